/*
 * Answer item callbacks with empty defaults: up-click with id and like state, long press with the
 * entity, not logged in, and a five-string item click.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.PQuestionAnswerEntity;

/**
 * 问答次详情
 */
public abstract class IQuestionDetailItemListener {
    public void upClick(String id, String isLike) {

    }

    public void onItemLongClick(PQuestionAnswerEntity entity) {

    }

    public void noLogin() {

    }

    public void itemClick(String from, String page, String isPraise, String id, String openid) {

    }
}
