/*
 * Holds one url plus an isSelect flag for a selectable list item.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class VAblumItemEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url;
	public boolean isSelect;

}
