/*
 * Wraps an inflated EditText with a clear button and an optional password-visibility toggle, and
 * acts as its own TextWatcher and click listener. init wires the three child views once, from
 * either constructor. afterTextChanged then sets the clear button's visibility and passes
 * emptiness to the optional ITextListener, so callers hear about every change, including the one
 * caused by the clear button. updateType only shows or hides the toggle and resets it to hidden;
 * onClick flips isPwdShown and rewrites the field's input type to match.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.ITextListener;

/**
 * An EditText with a clear button that shows while there is text. Type TYPE_PWD (16) adds a
 * button that shows or hides the password. Every text change is reported to the ITextListener
 * as onTxtState(isEmpty).
 */
public class ExtendEditText extends LinearLayout implements TextWatcher, View.OnClickListener {

    public static final int TYPE_PWD = 16;

    private EditText mEdit;
    private TextView mTxtClear;
    private ImageView mImgPwd;
    /**
     * Whether the password is shown as plain text; updateType(TYPE_PWD) resets it to false and
     * each toggle tap flips it.
     */
    private boolean isPwdShown;
    private ITextListener mTxtListener;

    public ExtendEditText(Context context) {
        super(context);
        init();
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search its children; they must come after the inflate.
        LayoutInflater.from(getContext()).inflate(R.layout.extend_edit_layout, this, true);
        mEdit = (EditText) findViewById(R.id.extend_edit);
        mTxtClear = (TextView) findViewById(R.id.extend_clear);
        mImgPwd = (ImageView) findViewById(R.id.extend_pwd_show);
        // Registering itself as watcher sends every edit to afterTextChanged, including the
        // setText("") of the clear button.
        mEdit.addTextChangedListener(this);
        mTxtClear.setOnClickListener(this);
        mImgPwd.setOnClickListener(this);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public EditText getEditTxt() {
        return mEdit;
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);
    }

    /**
     * Replaces the whole input type; a later toggle tap in onClick overwrites it again with
     * TYPE_CLASS_TEXT plus a password variation.
     */
    public void setInputType(int type) {
        mEdit.setInputType(type);
    }

    public void setImeOptions(int options) {
        mEdit.setImeOptions(options);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEdit.setOnEditorActionListener(listener);
    }

    public void setTxtChangeListener(ITextListener listener) {
        mTxtListener = listener;
    }

    /**
     * Any type other than TYPE_PWD hides the toggle; neither branch changes the field's input
     * type, so callers set that with setInputType.
     */
    public void updateType(int type) {
        if (type == TYPE_PWD) {
            isPwdShown = false;
            mImgPwd.setImageResource(R.drawable.icon_pwd_hide);
            mImgPwd.setVisibility(VISIBLE);
        } else {
            mImgPwd.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTxtClear) {
            // Clearing fires afterTextChanged, which hides this button and reports isEmpty true.
            mEdit.setText("");
        } else if (v == mImgPwd) {
            isPwdShown = !isPwdShown;
            // Starting hidden (false), the first tap sets true and picks VISIBLE_PASSWORD; the
            // second tap goes back to PASSWORD.
            int variation = isPwdShown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_TEXT_VARIATION_PASSWORD;
            mEdit.setInputType(InputType.TYPE_CLASS_TEXT | variation);
            // Puts the cursor after the last character once the input type has been replaced.
            mEdit.setSelection(mEdit.getText().length());
            mImgPwd.setImageResource(isPwdShown ? R.drawable.icon_pwd_show : R.drawable.icon_pwd_hide);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is visible only while there is text, and the listener gets the same
        // flag; for example, deleting the only character gives true.
        boolean isEmpty = s.length() == 0;
        mTxtClear.setVisibility(isEmpty ? GONE : VISIBLE);
        // The listener is optional; with none set, only the clear button reacts.
        if (mTxtListener != null) {
            mTxtListener.onTxtState(isEmpty);
        }
    }
}
