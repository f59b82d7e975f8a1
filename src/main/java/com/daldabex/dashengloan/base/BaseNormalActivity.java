/*
 * Connects an activity to the app's event bus and to network request callbacks. A subclass calls
 * registMsgRecevier with a flag so that EventController delivers matching messages through
 * mReceiver to handleReceiveMsg, and onDestroy unregisters that receiver. getCallBack hands
 * request code a callback that forwards responses to handleRsp, unless the activity is already
 * finishing. handleRsp does nothing by default, so only subclasses that send requests need to
 * override it.
 */
package com.daldabex.dashengloan.base;

import com.daldabex.dashengloan.controller.EventController;
import com.daldabex.dashengloan.http.listener.ICallBack;
import com.daldabex.dashengloan.listener.IEventReciever;

public abstract class BaseNormalActivity extends BaseActivity {
    @Override
    protected void onDestroy() {
        // Unregistering in onDestroy ends event delivery to a destroyed activity.
        super.onDestroy();
        //解注册事件接受委托
        EventController.getInstance().unRegisterReceiver(mReceiver);
    }

    /**
     * 注册事件
     *
     * @param flag
     */
    protected void registMsgRecevier(int flag) {
        // The flag selects which events EventController delivers to this activity's single
        // receiver.
        EventController.getInstance().registerReceiver(mReceiver, flag);
    }

    /**
     * One callback instance per activity; pass it to requests whose responses should reach
     * handleRsp.
     */
    protected ICallBack<Object> getCallBack() {
        return callBack;
    }

    /**
     * 组件事件委托回调
     */
    protected IEventReciever mReceiver = new IEventReciever() {
        @Override
        public void onReceiveMsg(int biz, int cmd, Object msg) {
            handleReceiveMsg(biz, cmd, msg);
        }

    };

    /**
     * 请求事件回调方法
     */
    private ICallBack<Object> callBack = new ICallBack<Object>() {

        @Override
        public void getResponse(Object rspEntity, boolean isSuccess, int biz, int cmd, int code) {
            // Responses that arrive after finish() are dropped, so handleRsp never updates a page
            // that is closing.
            if (!isFinishing()) {
                handleRsp(rspEntity, isSuccess, biz, cmd, code);
            }
        }

    };

    /**
     * 处理请求事件回调方法
     *
     * @param rspEntity
     * @param isSuccess
     * @param biz
     * @param cmd
     * @param code
     */
    protected void handleRsp(Object rspEntity, boolean isSuccess, int biz, int cmd, int code) {
    }

    /**
     * 处理事件通知回调方法
     *
     * @param biz
     * @param cmd
     * @param msg
     */
    public abstract void handleReceiveMsg(int biz, int cmd, Object msg);
}
