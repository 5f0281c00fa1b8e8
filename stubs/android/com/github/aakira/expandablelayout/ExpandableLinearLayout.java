package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for ExpandableLinearLayout of com.github.aakira:expandable-layout: a LinearLayout
 * whose toggle() expands it when collapsed and collapses it when expanded. It starts as the
 * layout file sets its visibility (gone = collapsed).
 */
public class ExpandableLinearLayout extends LinearLayout {

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        // Here toggle only flips visibility at once, while the library animates the layout's
        // height instead.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
