/*
 * Callback reporting an image click and whether the add button was the one clicked.
 */
package com.daldabex.dashengloan.interfaces;

public interface ImgClickListener {

    void clicked(boolean isAddBtnClicked);
}
