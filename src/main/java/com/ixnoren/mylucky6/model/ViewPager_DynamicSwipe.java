/*
 * A ViewPager whose swiping can be turned off at runtime with setPagingEnabled. While paging is
 * disabled, both touch handlers return false without passing the event on to ViewPager, so drags
 * no longer change pages.
 */
package com.ixnoren.mylucky6.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ViewPager_DynamicSwipe extends ViewPager {

    private boolean pagingEnabled;

    public ViewPager_DynamicSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // An IllegalArgumentException thrown by ViewPager here is treated as not intercepting the
        // event.
        try {
            return this.pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
        }
        return false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
