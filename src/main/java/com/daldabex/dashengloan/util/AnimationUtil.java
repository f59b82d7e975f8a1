/*
 * One ValueAnimator runs from 0 to 1 over 400 ms, and its fraction drives first a left translation
 * and then a shrinking layout height of the given row. mAnimator is kept so that recyle can stop
 * the run. The single listener is read at every callback, so replacing it mid-run takes effect at
 * once.
 */
package com.daldabex.dashengloan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.daldabex.dashengloan.listener.IAnimatorListener;

/**
 * Animates a list row out: it slides off to the left, then its height collapses. The listener
 * hears onStart, onDoing on every frame and onFinish at the end. The row is put back as it was
 * before onFinish, because list rows are reused for other items.
 */
public class AnimationUtil {

    private static final long DURATION_MS = 400;

    private IAnimatorListener mListener;
    private ValueAnimator mAnimator;

    public void setListener(IAnimatorListener listener) {
        this.mListener = listener;
    }

    public void onItemViewDismiss(final View view) {
        // A null view skips the animation but still reports onFinish (never onStart or onDoing),
        // so callers waiting for the end carry on.
        if (view == null) {
            if (mListener != null) {
                mListener.onFinish();
            }
            return;
        }
        // Size is read once at the start. A row not laid out yet has width and height 0, and then
        // it neither slides nor shrinks.
        final int width = view.getWidth();
        final int height = view.getHeight();
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Kept so the end callback restores the exact height setting, such as WRAP_CONTENT, rather
        // than the measured pixels.
        final int originalLpHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                // First half: slide out; second half: collapse.
                view.setTranslationX(-width * Math.min(1f, f * 2));
                if (f > 0.5f && lp != null) {
                    // Example: height 200 at f = 0.75 gives 200 * (1 - 0.5) = 100. At f = 1 the
                    // product is 0, and Math.max keeps it at 1.
                    lp.height = Math.max(1, (int) (height * (1f - (f - 0.5f) * 2)));
                    view.setLayoutParams(lp);
                }
                if (mListener != null) {
                    mListener.onDoing();
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0);
                if (lp != null) {
                    lp.height = originalLpHeight;
                    view.setLayoutParams(lp);
                }
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a running animation and drops the listener.
     */
    public void recyle() {
        if (mAnimator != null) {
            // Listeners are removed before cancel, because cancel would otherwise trigger
            // onAnimationEnd, which resets the view and reports onFinish.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mListener = null;
    }
}
