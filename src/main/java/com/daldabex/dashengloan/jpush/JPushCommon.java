/*
 * String keys for push notification extras; MyReceiver reads the link key.
 */
package com.daldabex.dashengloan.jpush;

public class JPushCommon {
    // JPush
    public static final String JPUSH_TYPE_KEY= "type";
    public static final String JPUSH_LINK= "link";
    public static final String JPSUH_FROM_JPSUH= "from_jpush";
}
