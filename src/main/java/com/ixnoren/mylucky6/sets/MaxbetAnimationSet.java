package com.ixnoren.mylucky6.sets;

import android.view.animation.Animation;

/**
 * A pair of animations: one that shows a view and one that hides it.
 */
public class MaxbetAnimationSet {
    private final Animation in;
    private final Animation out;

    public MaxbetAnimationSet(Animation in, Animation out) {
        this.in = in;
        this.out = out;
    }

    public Animation getIn() {
        return in;
    }

    public Animation getOut() {
        return out;
    }
}
