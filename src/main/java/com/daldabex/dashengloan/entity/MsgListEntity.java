/*
 * One page of messages, with page number, page size and total kept as strings beside the list.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgListEntity implements Serializable{

    public String page;
    public String pagesize;
    public String total;
    public ArrayList<MsgEntity> list;

}
