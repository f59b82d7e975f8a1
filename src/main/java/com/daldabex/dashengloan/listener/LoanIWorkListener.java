/*
 * Work description item contract: show or hide the star using a logo flag, attach a
 * LoanSecWorkDescItemView.LoanIWorkDescListener, and set the student ID card bitmap with its
 * LoanPicEntity.
 */
package com.daldabex.dashengloan.listener;

import android.graphics.Bitmap;

import com.daldabex.dashengloan.component.LoanSecWorkDescItemView;
import com.daldabex.dashengloan.entity.LoanPicEntity;

public interface LoanIWorkListener {
    void showStar(boolean isShowLogo);
    void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener iWorkDescListener);
    void setStuIDCardInfo(Bitmap stuIDCardBit, LoanPicEntity stuIDCardPic);
}
