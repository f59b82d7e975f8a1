/*
 * Draws a vertical wheel of VISIBLE_ITEMS rows, each mItemHeight tall, from a LoanWheelAdapter,
 * with the current index on the centre row between two lines and, optionally, white fades above
 * and below. A drag shifts the rows by mOffset, and scrollByOffset turns every item height of
 * offset (counted from half an item) into a one-step change of mCurrentItem. Every index change
 * goes through changeCurrent, which tells the listener. On release the rows snap back to the
 * centre; a release without moving past the touch slop turns the wheel to the tapped row.
 */
package com.daldabex.dashengloan.component.datepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.daldabex.dashengloan.component.datepicker.adapter.LoanWheelAdapter;

/**
 * Vertical wheel that shows the items of its adapter, the current one in the middle. Drag it to
 * turn it; a tap on an item above or below the middle turns it to that item.
 */
public class LoanWheelView extends View {

    /**
     * Called only when the current index really changes, with the index before and after; the
     * change may come from setViewAdapter, setCurrentItem or a drag.
     */
    public interface OnItemChangedListener {
        void onItemChanged(LoanWheelView wheel, int oldItem, int newItem);
    }

    private static final int VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int TEXT_SIZE_SP = 16;
    private static final int COLOR_TEXT = 0xff999999;
    private static final int COLOR_TEXT_CENTER = 0xff333333;
    private static final int COLOR_LINE = 0xffdddddd;
    private static final int COLOR_SHADOW = 0xeeffffff;

    private LoanWheelAdapter<?> mAdapter;
    /**
     * Index of the item on the centre row; it stays 0 while there are no items.
     */
    private int mCurrentItem;
    private boolean mDrawShadows = true;
    private OnItemChangedListener mListener;

    private final int mItemHeight;
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Paint mShadowPaint = new Paint();

    /**
     * Drag distance not yet turned into whole items, in pixels; positive when dragged down.
     */
    private float mOffset;
    private float mDownY;
    private float mLastY;
    /**
     * Becomes true once the finger has gone more than the touch slop from where it went down. On
     * release it decides between a drag and a tap.
     */
    private boolean mMoved;

    public LoanWheelView(Context context) {
        this(context, null);
    }

    public LoanWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 40 dp converted to pixels and cut to a whole number; for example, at density 2.75 it
        // gives 110.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(COLOR_TEXT);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(COLOR_TEXT_CENTER);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(COLOR_LINE);
        // Makes the view clickable, so the plain View touch handling used while the wheel is
        // disabled or empty still consumes the touches.
        setClickable(true);
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    /**
     * Shows the items of adapter, keeping the current index when it still exists.
     */
    public void setViewAdapter(LoanWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Any drag offset belongs to the old items, so it is dropped.
        mOffset = 0;
        int count = getItemsCount();
        int item = mCurrentItem;
        // A current index past the new count is pulled back to the last item, e.g. 7 with 3 items
        // becomes 2. With no items it becomes 0, and changeCurrent may then tell the listener.
        if (item >= count) {
            item = count > 0 ? count - 1 : 0;
        }
        changeCurrent(item);
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Turns the wheel to index, kept inside the adapter's items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items the index stays as it is and no listener is called.
        if (count == 0) {
            return;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= count) {
            index = count - 1;
        }
        mOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mListener = listener;
    }

    private int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    /**
     * The only place mCurrentItem changes, so the listener hears of every change exactly once and
     * never of setting the same index again.
     */
    private void changeCurrent(int item) {
        int old = mCurrentItem;
        mCurrentItem = item;
        if (old != item && mListener != null) {
            mListener.onItemChanged(this, old, item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, e.g. 5 × 110 + 0 = 550 px. resolveSize keeps the height
        // within an AT_MOST limit and gives way to an EXACTLY size.
        int height = mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        int count = getItemsCount();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
        // down until the middle of the text sits on y.
        float textShift = (fm.ascent + fm.descent) / 2f;
        // Draws one row more than half the visible rows on each side, -3 to 3 for 5 rows, so a row
        // sliding in during a drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i item heights from the centre, shifted by the drag; e.g. i = -1, centre
            // 275, height 110 and offset 30 give 195.
            float y = centerY + i * mItemHeight + mOffset;
            // Only the row at i = 0 gets the darker paint, even while a drag moves it off centre.
            Paint paint = (i == 0) ? mCenterPaint : mTextPaint;
            canvas.drawText(mAdapter.getItemText(index), width / 2f, y - textShift, paint);
        }
        float top = centerY - mItemHeight / 2f;
        float bottom = centerY + mItemHeight / 2f;
        canvas.drawLine(0, top, width, top, mLinePaint);
        canvas.drawLine(0, bottom, width, bottom, mLinePaint);
        if (mDrawShadows) {
            // Each fade runs from COLOR_SHADOW at the wheel's edge to transparent at the centre
            // row's line. The shaders are rebuilt on every draw because their ends depend on the
            // current height.
            mShadowPaint.setShader(new LinearGradient(0, 0, 0, top, COLOR_SHADOW, 0x00ffffff,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, top, mShadowPaint);
            mShadowPaint.setShader(new LinearGradient(0, getHeight(), 0, bottom, COLOR_SHADOW,
                    0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom, width, getHeight(), mShadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to View's handling and never turns.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mMoved = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag once the finger
                    // is down.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, mMoved stays true until the next ACTION_DOWN, even if the finger comes
                // back near the start.
                if (Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                // Adds only the move since the last event, so the rows follow the finger. Moving
                // down makes the offset positive, which steps to lower indices.
                mOffset += y - mLastY;
                mLastY = y;
                scrollByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // Row of the tap counted from the centre: with height 550 and item height 110,
                    // a tap at y 420 gives (420 - 275) / 110 = 1.32, rounded to 1, so the wheel
                    // turns one item on. setCurrentItem keeps the result inside the list.
                    int row = Math.round((y - getHeight() / 2f) / mItemHeight);
                    setCurrentItem(mCurrentItem + row);
                    performClick();
                }
                // Whatever part of an item is left snaps back to the centre at once, without
                // animation.
                mOffset = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Turns each half item of drag into a step of the current item; the ends stop the wheel.
     */
    private void scrollByOffset() {
        int count = getItemsCount();
        // More than half an item of downward offset steps to the previous index and takes one item
        // height off the offset. For example, with height 110 an offset of 70 becomes -40 at index
        // - 1, so the rows do not jump.
        while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
            mOffset -= mItemHeight;
            changeCurrent(mCurrentItem - 1);
        }
        while (mOffset < -mItemHeight / 2f && mCurrentItem < count - 1) {
            mOffset += mItemHeight;
            changeCurrent(mCurrentItem + 1);
        }
        // At either end, any drag further past the end is dropped, so the first and last rows
        // cannot be pulled off centre.
        if ((mCurrentItem == 0 && mOffset > 0) || (mCurrentItem == count - 1 && mOffset < 0)) {
            mOffset = 0;
        }
    }
}
