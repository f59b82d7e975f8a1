/*
 * Keeps the pick in three wheel views and derives the date from their indexes. The year wheel
 * spans mStartYear to mEndYear, the month wheel is fixed at 01-12, and the day wheel is rebuilt
 * whenever the year or month wheel changes. updateType resets the range and title and then jumps
 * to today, so any position set before it is replaced. Call setPos after updateType.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanStrAdapter;
import com.daldabex.dashengloan.component.datepicker.view.LoanWheelView;
import com.daldabex.dashengloan.entity.LoanVDateEntity;
import com.daldabex.dashengloan.listener.LoanIDatePickerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom date picker with year, month and day wheels. updateType picks the kind of date:
 * 1 an expiry date (years around today and far ahead), 3 a past date, 5 a past year only.
 * It opens on today; OK reports the picked date (month 1-12) and closes.
 */
public class LoanMDateSelectorDialog extends Dialog implements View.OnClickListener {

    private static final int TYPE_EXPIRY = 1;
    private static final int TYPE_DATE = 3;
    private static final int TYPE_YEAR = 5;

    /**
     * Offsets from the current year Y: expiry runs Y-30 to Y+50 (81 entries), date runs Y-100 to
     * Y, and year-only runs Y-50 to Y.
     */
    private static final int EXPIRY_YEARS_BACK = 30;
    private static final int EXPIRY_YEARS_AHEAD = 50;
    private static final int DATE_YEARS_BACK = 100;
    private static final int YEAR_YEARS_BACK = 50;

    private TextView mTxtTitle;
    private TextView mBtnOk;
    private TextView mBtnCancel;
    private LoanWheelView mWheelYear;
    private LoanWheelView mWheelMonth;
    private LoanWheelView mWheelDay;

    private int mType;
    private int mStartYear;
    private int mEndYear;
    private LoanIDatePickerListener mListener;

    public LoanMDateSelectorDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.loan_date_selector_dialog_layout, null);
        mTxtTitle = (TextView) view.findViewById(R.id.loan_date_title);
        mBtnOk = (TextView) view.findViewById(R.id.loan_date_ok);
        mBtnCancel = (TextView) view.findViewById(R.id.loan_date_cancel);
        mWheelYear = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_year);
        mWheelMonth = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_month);
        mWheelDay = (LoanWheelView) view.findViewById(R.id.loan_date_wheel_day);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Zero-padded, so wheel index m-1 shows month m, e.g. index 0 is "01".
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(twoDigits(m));
        }
        mWheelMonth.setViewAdapter(new LoanStrAdapter(context, months));
        // Both wheels trigger updateDays because the month length depends on both, e.g. February
        // has 29 days only in a leap year.
        LoanWheelView.OnItemChangedListener dayUpdater = new LoanWheelView.OnItemChangedListener() {
            @Override
            public void onItemChanged(LoanWheelView wheel, int oldItem, int newItem) {
                updateDays();
            }
        };
        mWheelYear.setOnItemChangedListener(dayUpdater);
        mWheelMonth.setOnItemChangedListener(dayUpdater);

        int width = context.getResources().getDisplayMetrics().widthPixels;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Runs after the wheels and listeners are wired, because updateType fills the year wheel
        // and setCurDaySelected calls updateDays.
        updateType(TYPE_DATE);
    }

    public void updateType(int type) {
        mType = type;
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        int title;
        switch (type) {
            case TYPE_EXPIRY:
                mStartYear = curYear - EXPIRY_YEARS_BACK;
                mEndYear = curYear + EXPIRY_YEARS_AHEAD;
                title = R.string.loan_date_title_expiry;
                break;
            case TYPE_YEAR:
                mStartYear = curYear - YEAR_YEARS_BACK;
                mEndYear = curYear;
                title = R.string.loan_date_title_year;
                break;
            default:
                // Every type other than 1 and 5, including 3, gets the past-date range and title.
                mStartYear = curYear - DATE_YEARS_BACK;
                mEndYear = curYear;
                title = R.string.loan_date_title_date;
                break;
        }
        mTxtTitle.setText(getContext().getString(title));
        List<String> years = new ArrayList<>();
        for (int y = mStartYear; y <= mEndYear; y++) {
            years.add(String.valueOf(y));
        }
        mWheelYear.setViewAdapter(new LoanStrAdapter(getContext(), years));
        // Year-only mode hides month and day, and onClick then does not set entity.month or
        // entity.date.
        int vis = type == TYPE_YEAR ? View.GONE : View.VISIBLE;
        mWheelMonth.setVisibility(vis);
        mWheelDay.setVisibility(vis);
        setCurDaySelected();
    }

    public void setIDatePickerListener(LoanIDatePickerListener listener) {
        mListener = listener;
    }

    /**
     * Turns the wheels to year-month-day (month 1-12); values outside the wheels are ignored.
     */
    public void setPos(int year, int month, int day) {
        // An out-of-range year keeps the wheel's current index, e.g. Y+5 on a past-date wheel
        // ending at Y is ignored.
        if (year >= mStartYear && year <= mEndYear) {
            mWheelYear.setCurrentItem(year - mStartYear);
        }
        if (month >= 1 && month <= 12) {
            mWheelMonth.setCurrentItem(month - 1);
        }
        // Days are rebuilt first so the new month's length is in place. Only the lower bound of
        // day is checked here, so 31 in a 30-day month is passed on as index 30.
        updateDays();
        if (day >= 1) {
            mWheelDay.setCurrentItem(day - 1);
        }
    }

    /**
     * Turns the wheels to today.
     */
    public void setCurDaySelected() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1 to match setPos's 1-12 months.
        setPos(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private int getYear() {
        // Start year plus wheel index, e.g. index 30 on a wheel starting at Y-30 gives Y.
        return mStartYear + mWheelYear.getCurrentItem();
    }

    private int getMonth() {
        return mWheelMonth.getCurrentItem() + 1;
    }

    /**
     * The day wheel holds the days of the chosen month; the day stays when the month has it.
     */
    private void updateDays() {
        // clear() drops the current time fields, so only the year and month set next decide the
        // maximum. Day 1 makes sure the date cannot roll into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            list.add(twoDigits(d));
        }
        mWheelDay.setViewAdapter(new LoanStrAdapter(getContext(), list));
    }

    private static String twoDigits(int value) {
        // Pads one-digit values only: 7 gives "07" and 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            if (mListener != null) {
                LoanVDateEntity entity = new LoanVDateEntity();
                entity.year = getYear();
                if (mType != TYPE_YEAR) {
                    entity.month = getMonth();
                    // The day index is 0-based, so adding 1 gives the day of the month.
                    entity.date = mWheelDay.getCurrentItem() + 1;
                }
                mListener.onPickerClick(entity);
            }
        } else if (v == mBtnCancel) {
            if (mListener != null) {
                mListener.onPickCancle();
            }
        }
        // Any click, OK or cancel, closes the dialog after the listener has been told.
        dismiss();
    }
}
