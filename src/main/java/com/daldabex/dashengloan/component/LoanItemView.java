/*
 * Builds a configurable form row from one inflated layout, with many small setters that switch its
 * parts on or off. setType picks the row kind and, for ID numbers, installs a character filter.
 * applyFilters merges the type, caller and length filters into the field, so every setter that
 * changes one filter reapplies all three. Icon and SMS-button taps go to two
 * IDialogButtonListeners with the row type, while field, row and arrow taps go to one click
 * listener depending on setEditAble. startTimerDown runs a CountDownTimer on the SMS button, which
 * reSetTimer or detaching cancels.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.ITextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One form row: star, title, input field, tail text, right icon, SMS button, arrow and a bottom
 * line. setType chooses the row kind (1 SMS code, 3 ID number, 4 phone with contact icon,
 * 5 number with a unit, 6 card number with camera icon).
 */
public class LoanItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Row kinds for setType, passed back as the second argument of btnOk; values not listed here
     * change nothing in setType.
     */
    private static final int TYPE_SMS = 1;
    private static final int TYPE_ID_NO = 3;
    private static final int TYPE_PHONE = 4;
    private static final int TYPE_TAIL = 5;
    private static final int TYPE_BANK_NO = 6;

    /**
     * SMS countdown length and step, in milliseconds.
     */
    private static final long SMS_COUNT_DOWN = 60000L;
    /**
     * With these values the button counts 60 seconds in steps of one second.
     */
    private static final long SMS_COUNT_STEP = 1000L;

    /**
     * Character caps for the ID-number and card-number fields, applied through LengthFilter.
     */
    private static final int ID_NO_LENGTH = 18;
    private static final int BANK_NO_LENGTH = 19;

    private TextView mTxtStar;
    private TextView mTxtTitle;
    private TextView mTxtStarV2;
    private EditText mEditTxt;
    private TextView mTxtTail;
    private ImageView mImgRight;
    private TextView mBtnSms;
    private TextView mTxtArrow;
    private View mLineBottom;

    /**
     * The last value given to setType; 0 until it is called.
     */
    private int mType;
    /**
     * True by default; when false, row and arrow taps are forwarded as field taps.
     */
    private boolean mEditAble = true;
    private View.OnClickListener mEditTxtBtnListener;
    private IDialogButtonListener mImgListener;
    private IDialogButtonListener mBtnListener;
    private CountDownTimer mTimer;

    /**
     * The three filters are kept in separate slots so that changing one and calling applyFilters
     * does not drop the others.
     */
    private InputFilter mLengthFilter;
    private InputFilter mTypeFilter;
    private InputFilter mEditFilter;

    public LoanItemView(Context context) {
        super(context);
        init(context);
    }

    public LoanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoanItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.loan_itemview_layout, this, true);
        mTxtStar = (TextView) findViewById(R.id.loan_item_star);
        mTxtTitle = (TextView) findViewById(R.id.loan_item_title);
        mTxtStarV2 = (TextView) findViewById(R.id.loan_item_star_v2);
        mEditTxt = (EditText) findViewById(R.id.loan_item_edit);
        mTxtTail = (TextView) findViewById(R.id.loan_item_tail);
        mImgRight = (ImageView) findViewById(R.id.loan_item_img);
        mBtnSms = (TextView) findViewById(R.id.loan_item_btn);
        mTxtArrow = (TextView) findViewById(R.id.loan_item_arrow);
        mLineBottom = findViewById(R.id.loan_item_line);

        // The row itself is also a click target, so onClick receives the field, the arrow, the
        // icon, the SMS button or this view.
        mEditTxt.setOnClickListener(this);
        mTxtArrow.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        mBtnSms.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mImgRight) {
            if (mImgListener != null) {
                mImgListener.btnOk(this, mType);
            }
        } else if (v == mBtnSms) {
            if (mBtnListener != null) {
                mBtnListener.btnOk(this, mType);
            }
        } else if (v == mEditTxt) {
            // A tap on the field itself is reported whether or not it can be typed into.
            if (mEditTxtBtnListener != null) {
                mEditTxtBtnListener.onClick(mEditTxt);
            }
        } else if (!mEditAble) {
            // Row and arrow taps stand for a tap on a field that opens a picker.
            if (mEditTxtBtnListener != null) {
                mEditTxtBtnListener.onClick(mEditTxt);
            }
        }
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void hideTitle() {
        mTxtTitle.setVisibility(View.GONE);
    }

    /**
     * 3 gives the title a fixed width so the fields of a form line up; any other value lets the
     * title take the width of its text.
     */
    public void setLeftTxtWidthType(int type) {
        // The existing params are changed and set back so the next layout pass uses the new width.
        ViewGroup.LayoutParams params = mTxtTitle.getLayoutParams();
        if (type == 3) {
            params.width = getResources().getDimensionPixelSize(R.dimen.loan_item_title_width);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mTxtTitle.setLayoutParams(params);
    }

    public void setHint(String hint) {
        mEditTxt.setHint(hint);
    }

    public void setEditTxt(String txt) {
        // A null value becomes empty text.
        mEditTxt.setText(txt == null ? "" : txt);
    }

    /**
     * The typed text without leading and trailing blanks; never null.
     */
    public String getInputTxt() {
        return mEditTxt.getText().toString().trim();
    }

    public EditText getEditTxt() {
        return mEditTxt;
    }

    /**
     * A field that is not editable only shows its text; taps on it, the row or the arrow go to the
     * listener of setEditTxtBtnListener.
     */
    public void setEditAble(boolean editAble) {
        mEditAble = editAble;
        // Without focus the keyboard does not open, while clicks on the field still reach onClick.
        mEditTxt.setFocusable(editAble);
        mEditTxt.setFocusableInTouchMode(editAble);
        mEditTxt.setCursorVisible(editAble);
        mEditTxt.setLongClickable(editAble);
    }

    public void setEditTxtBtnListener(View.OnClickListener listener) {
        mEditTxtBtnListener = listener;
    }

    public void showArrow() {
        mTxtArrow.setVisibility(View.VISIBLE);
    }

    public void hideArrow() {
        mTxtArrow.setVisibility(View.GONE);
    }

    public void hideBottomLine() {
        mLineBottom.setVisibility(View.GONE);
    }

    public void setType(int type) {
        mType = type;
        // setType only adds: a later call with another kind does not hide views or remove filters
        // set by an earlier one.
        switch (type) {
            case TYPE_SMS:
                mBtnSms.setVisibility(View.VISIBLE);
                // Sets the idle label that reSetTimer also restores.
                mBtnSms.setText(getResources().getString(R.string.loan_item_sms_get));
                break;
            case TYPE_ID_NO:
                // Digits and the check letter X only.
                mTypeFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               android.text.Spanned dest, int dstart, int dend) {
                        // Rebuilds the inserted text; for example, pasting "12a x3" gives "12X3",
                        // because other letters, spaces and punctuation are dropped and a
                        // lowercase x becomes X.
                        StringBuilder sb = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (Character.isDigit(c)) {
                                sb.append(c);
                            } else if (c == 'x' || c == 'X') {
                                sb.append('X');
                            }
                        }
                        // The rebuilt string is always returned, never null, so every insertion is
                        // replaced by its filtered form.
                        return sb.toString();
                    }
                };
                // ID numbers are capped at ID_NO_LENGTH characters after filtering.
                mLengthFilter = new InputFilter.LengthFilter(ID_NO_LENGTH);
                applyFilters();
                break;
            case TYPE_PHONE:
                // A tap on this icon reaches mImgListener with TYPE_PHONE.
                mImgRight.setImageResource(R.drawable.loan_item_icon_contact);
                mImgRight.setVisibility(View.VISIBLE);
                break;
            case TYPE_TAIL:
                mTxtTail.setVisibility(View.VISIBLE);
                break;
            case TYPE_BANK_NO:
                // Shows the icon with whatever image the layout or updateBitmap gives it.
                mImgRight.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 1 digits, 2 a card number (digits, at most 19).
     */
    public void setInputTypeNumber(int type) {
        // Every type value sets the numeric keyboard; only 2 also sets the length cap, so 1 keeps
        // any earlier cap.
        mEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (type == 2) {
            mLengthFilter = new InputFilter.LengthFilter(BANK_NO_LENGTH);
            applyFilters();
        }
    }

    public void setMaxCntInput(int cnt) {
        // Replaces any earlier length cap, including one set by setType or setInputTypeNumber.
        mLengthFilter = new InputFilter.LengthFilter(cnt);
        applyFilters();
    }

    public void setEditFilter(InputFilter filter) {
        mEditFilter = filter;
        applyFilters();
    }

    private void applyFilters() {
        // Order matters: the field runs filters in array order, so the type filter cleans the text
        // first, the caller's filter sees the cleaned text and the length cap cuts last. On the ID
        // row, typed "1x" arrives as "1X" and counts as two characters.
        List<InputFilter> list = new ArrayList<>();
        if (mTypeFilter != null) {
            list.add(mTypeFilter);
        }
        if (mEditFilter != null) {
            list.add(mEditFilter);
        }
        if (mLengthFilter != null) {
            list.add(mLengthFilter);
        }
        // setFilters replaces the whole array, so filters added elsewhere through getEditTxt() are
        // removed here.
        mEditTxt.setFilters(list.toArray(new InputFilter[list.size()]));
    }

    public void setTxtTail(String tail) {
        // Setting a tail also shows it, whether or not setType chose TYPE_TAIL.
        mTxtTail.setText(tail);
        mTxtTail.setVisibility(View.VISIBLE);
    }

    /**
     * The listener hears true when the field gets the focus and false when it loses it, so a
     * typed value can be checked once the user leaves the field.
     */
    public void setITxtChangeListener(final ITextListener listener) {
        // Null removes any focus listener set before.
        if (listener == null) {
            mEditTxt.setOnFocusChangeListener(null);
            return;
        }
        mEditTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports focus, not text: true on entering the field, false on leaving it.
                listener.onTxtState(hasFocus);
            }
        });
    }

    public void setEditTextColor(int color) {
        mEditTxt.setTextColor(color);
    }

    /**
     * Colours the title and the field, e.g. grey for a locked row.
     */
    public void setTextColor(int color) {
        mTxtTitle.setTextColor(color);
        mEditTxt.setTextColor(color);
    }

    /**
     * Tap on the right icon: btnOk(this view, row type).
     */
    public void setImgClickListener(IDialogButtonListener listener) {
        mImgListener = listener;
    }

    /**
     * Tap on the SMS button: btnOk(this view, row type).
     */
    public void setBtnListener(IDialogButtonListener listener) {
        mBtnListener = listener;
    }

    public void updateBitmap(int resId) {
        // Also shows the icon, so it works without setType.
        mImgRight.setImageResource(resId);
        mImgRight.setVisibility(View.VISIBLE);
    }

    /**
     * Disables the SMS button and counts down on it; it comes back when the count ends or on
     * reSetTimer.
     */
    public void startTimerDown() {
        // Cancelling first means a second call restarts the count instead of running two timers
        // that overwrite each other's text.
        cancelTimer();
        mBtnSms.setEnabled(false);
        mTimer = new CountDownTimer(SMS_COUNT_DOWN, SMS_COUNT_STEP) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ceiling division turns the remaining milliseconds into whole seconds, so a
                // partial second still counts as one: 59400 ms gives (59400 + 999) / 1000 = 60,
                // and 400 ms gives 1.
                long seconds = (millisUntilFinished + SMS_COUNT_STEP - 1) / SMS_COUNT_STEP;
                mBtnSms.setText(getResources().getString(R.string.loan_item_sms_countdown, seconds));
            }

            @Override
            public void onFinish() {
                // Finishing restores the button exactly as reSetTimer does.
                reSetTimer();
            }
        };
        mTimer.start();
        // Shows the full count at once (60000 / 1000 = 60) instead of waiting for the first tick.
        mBtnSms.setText(getResources().getString(R.string.loan_item_sms_countdown, SMS_COUNT_DOWN / SMS_COUNT_STEP));
    }

    public void reSetTimer() {
        // Stopping the count first keeps a later tick from overwriting the reset label.
        cancelTimer();
        mBtnSms.setEnabled(true);
        mBtnSms.setText(getResources().getString(R.string.loan_item_sms_get));
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // Null marks that no count is running.
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps ticks from updating the button after the view has left the window.
        cancelTimer();
    }

    public void showStar() {
        mTxtStar.setVisibility(View.VISIBLE);
    }

    public void hideStar() {
        mTxtStar.setVisibility(View.GONE);
    }

    /**
     * The second star sits after the title.
     */
    public void showStartV2() {
        mTxtStarV2.setVisibility(View.VISIBLE);
    }

    public void hideStarV2() {
        // Hides the star that sits after the title; showStar and hideStar control the other one.
        mTxtStarV2.setVisibility(View.GONE);
    }
}
