/*
 * Login outcome callback, with one method for success and one for failure.
 */
package com.daldabex.dashengloan.listener;

/**
 * 登陆结果的处理
 */
public interface ILoginListener {

    public void loginSucc();

    public void loginFail();
}
