/*
 * A LinearLayout that acts as a bottom overlay. slideFrombottom shows it by sliding its first
 * child up from below the root view's height while fading its own background from transparent to a
 * translucent black, and hidePanel plays both the other way. Only child 0 is animated, so the
 * panel content must be the first child. Each method checks visibility first, so repeating the
 * same call does nothing until the other one has run.
 */
package com.brironia.customViews;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.brironia.R;

public class SlidingLinearLayout extends LinearLayout {


    Context context;
    AttributeSet attributeSet;

    public SlidingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
    }


    /**
     * Plays the animation that slides the first child up from the bottom and fades in the background.
     */
    public void slideFrombottom() {

        // Runs before the visibility check, so it applies on every call; on an already visible
        // layout nothing animates afterward and the background stays this color.
        this.setBackgroundColor(context.getResources().getColor(R.color.black));
        // INVISIBLE counts as hidden here as well as GONE.
        boolean isHidden = getVisibility() != View.VISIBLE;
        if (isHidden) {
            // A clickable view consumes touches, so taps on the dimmed area do not reach views
            // behind the overlay.
            this.setClickable(true);
            if (this.getChildCount() > 0) {
                View panel = this.getChildAt(0);
                panel.animate().cancel();
                // Y goes from the root view's height down to 0, e.g. from 1920 px to 0, so the
                // panel starts fully below the screen and ends at its laid-out position; X does
                // not move.
                TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE,
                        0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, this.getRootView().getHeight(),
                        Animation.ABSOLUTE, 0);
                anim.setDuration(300);
                anim.setFillAfter(false);
                panel.startAnimation(anim);
            }

            ObjectAnimator animation = ObjectAnimator.ofObject(this, "backgroundColor",
                    new ArgbEvaluator(), context.getResources().getColor(R.color.transparent),
                    context.getResources().getColor(R.color.transblack));
            animation.setDuration(300);
            animation.start();
            // Made visible right after the animations start so their first frame is drawn.
            this.setVisibility(View.VISIBLE);
        }
    }

    public void hidePanel() {
        // Only GONE counts as hidden, so an INVISIBLE layout still runs the hide animation.
        boolean isVisible = getVisibility() != View.GONE;
        if (isVisible) {
            if (this.getChildCount() > 0) {
                View panel = this.getChildAt(0);
                panel.animate().cancel();
                TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE,
                        0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, this.getRootView().getHeight());
                anim.setDuration(300);
                panel.startAnimation(anim);
                anim.setFillAfter(false);
            }
            // A zero-distance translation: while a child has a running animation its parent keeps
            // drawing it even after it turns GONE, so starting this before setVisibility(GONE)
            // keeps the sliding panel and fading background visible for the full 300 ms.
            TranslateAnimation layoutAnim = new TranslateAnimation(Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            layoutAnim.setDuration(300);

            ObjectAnimator animation = ObjectAnimator.ofObject(this, "backgroundColor",
                    new ArgbEvaluator(), context.getResources().getColor(R.color.transblack),
                    context.getResources().getColor(R.color.transparent));
            animation.setDuration(300);
            animation.start();
            layoutAnim.setFillAfter(false);
            this.startAnimation(layoutAnim);
            this.setVisibility(View.GONE);
        }
    }
}
