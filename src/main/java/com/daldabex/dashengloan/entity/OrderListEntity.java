/*
 * Wraps the list of order summaries returned for a user.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListEntity implements Serializable {
	
	public ArrayList<OrderEntity> list;

}
