/*
 * Gates both touch paths on isEnabled(). While disabled, the pager neither intercepts a drag from
 * its children nor handles touches itself, so setEnabled(false) stops paging by touch.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A ViewPager that cannot be swiped while disabled. */
public class ComponentViewPager extends ViewPager {
    public ComponentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuits, so while disabled the pager's own drag tracking never sees the event.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && super.onTouchEvent(event);
    }
}
