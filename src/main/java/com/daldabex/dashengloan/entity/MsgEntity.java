/*
 * One message record: type, read flag, identifier, content, title, link and send time.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class MsgEntity implements Serializable {
    public int msg_type;//消息类型
    public String is_read;//是否已读  0 未读，  1 已读

    public String id;
    public String content;
    public String title;
    public String url;


    public String send_time;//发送时间
}
