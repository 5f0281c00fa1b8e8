/*
 * RecyclerView that adds a single call to animate itself from nothing to full size about its
 * centre. It is otherwise unchanged and can be inflated from layout XML through its two-argument
 * constructor.
 */
package com.brironia.customViews;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A RecyclerView that can grow into place from its centre.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void expandFraomCentre() {
        // Both axes scale from 0 to 1 with the pivot at half the view's own width and height, over
        // 300 ms.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        startAnimation(animation);
    }
}
