/*
 * Empty subclass of the JPush SDK's JCommonService that inherits all of its behaviour.
 */
package com.daldabex.dashengloan.jpush;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {

}
