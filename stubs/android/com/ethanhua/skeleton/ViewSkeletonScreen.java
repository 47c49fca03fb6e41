// Stand-in for Skeleton 1.1.x (com.ethanhua:skeleton), not served on Maven Central. show() puts the
// skeleton layout in the place of the bound view (same parent, index and layout params); hide() puts
// the view back. The shimmer animation is left out (duration and angle are kept, not drawn).
package com.ethanhua.skeleton;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {
    private static final String TAG = "ViewSkeletonScreen";
    private final View mActualView;
    private final int mSkeletonResID;
    private final int mShimmerDuration;
    private final int mShimmerAngle;
    private View mSkeletonView;
    private ViewGroup mParent;
    private boolean mShown;

    private ViewSkeletonScreen(Builder builder) {
        mActualView = builder.mView;
        mSkeletonResID = builder.mSkeletonLayoutResID;
        mShimmerDuration = builder.mShimmerDuration;
        mShimmerAngle = builder.mShimmerAngle;
    }

    @Override
    public void show() {
        if (mShown) return;
        if (!(mActualView.getParent() instanceof ViewGroup)) {
            Log.e(TAG, "the source view have not attach to any view");
            return;
        }
        mParent = (ViewGroup) mActualView.getParent();
        int index = mParent.indexOfChild(mActualView);
        ViewGroup.LayoutParams lp = mActualView.getLayoutParams();
        mSkeletonView = LayoutInflater.from(mActualView.getContext()).inflate(mSkeletonResID, mParent, false);
        mParent.removeViewAt(index);
        mParent.addView(mSkeletonView, index, lp);
        mShown = true;
    }

    @Override
    public void hide() {
        if (!mShown) return;
        int index = mParent.indexOfChild(mSkeletonView);
        if (index >= 0) {
            ViewGroup.LayoutParams lp = mSkeletonView.getLayoutParams();
            mParent.removeViewAt(index);
            mParent.addView(mActualView, index, lp);
        }
        mShown = false;
    }

    /** Whether the skeleton is on screen now. */
    public boolean isShown() {
        return mShown;
    }

    public int getShimmerDuration() {
        return mShimmerDuration;
    }

    public int getShimmerAngle() {
        return mShimmerAngle;
    }

    public static class Builder {
        private final View mView;
        private int mSkeletonLayoutResID;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;

        public Builder(View view) {
            this.mView = view;
        }

        public Builder load(@LayoutRes int skeletonLayoutResID) {
            this.mSkeletonLayoutResID = skeletonLayoutResID;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            this.mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder angle(int shimmerAngle) {
            this.mShimmerAngle = shimmerAngle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen skeletonScreen = new ViewSkeletonScreen(this);
            skeletonScreen.show();
            return skeletonScreen;
        }
    }
}
