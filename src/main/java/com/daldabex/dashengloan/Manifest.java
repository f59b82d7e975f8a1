/*
 * Holds the custom permission name the app uses for receiving JPush messages.
 */
package com.daldabex.dashengloan;

/**
 * 自定义权限
 */
public final class Manifest {

    public static final class permission {

        /**
         * 接收消息服务权限
         */
        public static final String JPUSH_MESSAGE = "com.daldabex.dashengloan.permission.JPUSH_MESSAGE";
    }
}
