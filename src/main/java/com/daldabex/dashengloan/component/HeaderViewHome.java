/*
 * Hosts a ViewPager built in code whose adapter reads the shared mList, and turns its pages
 * automatically through a Handler on the main looper. setMsg stops the timer, replaces the list,
 * refreshes the adapter, restores or resets the page and starts the timer again. mTurnTask reposts
 * itself every TURN_DELAY_MS until stopTimer removes it. Detaching from the window also stops it,
 * so no posts outlive the view.
 */
package com.daldabex.dashengloan.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daldabex.dashengloan.entity.HomeBannerEntity;
import com.daldabex.dashengloan.entity.HomeEntity;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.ArrayList;

/**
 * 首页广告栏: a pager of banner pictures that the user can swipe and that turns by itself every
 * few seconds. Tapping a picture opens HomeBannerDetailsActivity with that banner.
 */
public class HeaderViewHome extends FrameLayout {

    /**
     * Four seconds between automatic page turns.
     */
    private static final long TURN_DELAY_MS = 4000;

    private final ViewPager mPager;
    /**
     * The main-looper handler runs the turn task on the UI thread, where the pager may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<HomeBannerEntity> mList = new ArrayList<>();

    /**
     * Wraps from the last page to the first: with 3 banners, page 2 gives (2 + 1) % 3 = 0. mList
     * only changes in setMsg, between stopTimer and startTimer, and startTimer posts only for more
     * than one banner, so the divisor is at least 2 whenever this runs.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mList.size(), true);
            // Reposting keeps the cycle going; removeCallbacks in stopTimer is what ends it.
            mHandler.postDelayed(this, TURN_DELAY_MS);
        }
    };

    public HeaderViewHome(Context context) {
        super(context);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.setAdapter(new BannerAdapter());
    }

    /**
     * Shows the banners of the home data and restarts the automatic turning.
     *
     * @param keepPosition true keeps the page shown now (if it still exists); false starts again
     *                     from the first banner
     */
    public void setMsg(HomeEntity entity, boolean keepPosition) {
        stopTimer();
        // The page index is read before the list is replaced so it can be restored afterwards.
        int position = mPager.getCurrentItem();
        mList.clear();
        if (entity != null && entity.banner != null) {
            mList.addAll(entity.banner);
        }
        // The adapter was set in the constructor; because getItemPosition returns POSITION_NONE,
        // this rebuilds every page from the new list.
        mPager.getAdapter().notifyDataSetChanged();
        // Example: on page 3 with keepPosition true and 2 new banners, the pager falls back to 0
        // because 3 is not below 2; smooth scroll is off, so the jump is immediate.
        mPager.setCurrentItem(keepPosition && position < mList.size() ? position : 0, false);
        startTimer();
    }

    public void stopTimer() {
        mHandler.removeCallbacks(mTurnTask);
    }

    /** Starts the automatic turning again when there is more than one banner. */
    public void startTimer() {
        // Removing first keeps at most one pending turn, so repeated calls do not speed up the
        // cycle.
        stopTimer();
        // With zero or one banner nothing is posted and the pager stays still.
        if (mList.size() > 1) {
            mHandler.postDelayed(mTurnTask, TURN_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the reposting task would keep running after the view has left the window.
        stopTimer();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // The list is replaced on every refresh, so every page is rebuilt.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new ImageView; the final banner reference makes a tap open the banner
            // this page was built from.
            final HomeBannerEntity banner = mList.get(position);
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(banner.img).into(img);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires this view to be created with an Activity context.
                    IntentUtils.startHomeBannerDetailsActivity((Activity) getContext(), banner);
                }
            });
            // The container must receive the view here, and the same view is returned as the key
            // that isViewFromObject compares against.
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view instantiateItem added, since the key object is that view.
            container.removeView((View) object);
        }
    }
}
