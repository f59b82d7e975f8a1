/*
 * Question detail header callbacks for focus with a state string, share, and not logged in.
 */
package com.daldabex.dashengloan.listener;

/**
 * 今日问答
 */
public interface IQuestionDetailHeaderListener {

    void btnFocus(String isfocus);

    void btnShare();

    void noLogin();
}
