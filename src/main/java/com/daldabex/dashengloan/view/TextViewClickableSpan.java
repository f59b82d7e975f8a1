/*
 * A ClickableSpan that sets its paint each time the text is drawn. On a tap, it passes its stored
 * context to IntentUtils to open the page.
 */
package com.daldabex.dashengloan.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.util.IntentUtils;

/**
 * The link on 《用户注册协议》 in the privacy prompt: link-coloured, not underlined, and opens the
 * user registration agreement page.
 */
public class TextViewClickableSpan extends ClickableSpan {

    private final Context mContext;

    public TextViewClickableSpan(Context context) {
        this.mContext = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mContext.getResources().getColor(R.color.util_clickable_span));
        // ClickableSpan underlines link text by default; this turns the underline off while
        // keeping the colour set above.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        IntentUtils.startWebViewActivity(mContext, LoginAndRegisterActivity.PREGISTER, "");
    }
}
