/*
 * Q&A list callbacks: delete, which receives the view, the ids and the entity, and doUp.
 */
package com.daldabex.dashengloan.listener;

import android.view.View;

import com.daldabex.dashengloan.entity.PMyQaItemEntity;

/**
 * 我的问答
 */
public interface IMyQaListener {
    void delQa(View view, String delIds, PMyQaItemEntity entity);

    void doUp();
}
