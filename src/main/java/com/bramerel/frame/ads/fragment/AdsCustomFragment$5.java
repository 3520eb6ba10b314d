package com.bramerel.frame.ads.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class AdsCustomFragment$5 implements ViewGroup.OnHierarchyChangeListener {

    /**
     * The fragment is not kept.
     */
    public AdsCustomFragment$5(final AdsCustomFragment fragment) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Image children are center-cropped; an IllegalStateException while doing so is ignored.
        if (child instanceof ImageView) {
            try {
                ImageView imageView = (ImageView) child;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.requestLayout();
            } catch (IllegalStateException ignored) {

            }
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
