/*
 * Abstract event receiver holding a list of event ids; subclasses implement onReceiveMsg(action,
 * id, data).
 */
package com.daldabex.dashengloan.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件接收通知
 */
public abstract class IEventReciever {

    public List<Integer> eventId = new ArrayList<Integer>();

    public abstract void onReceiveMsg(int action, int id, Object data);
}
