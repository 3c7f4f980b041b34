// Stand-in for springdialog's AnimSpring (com.newland.springdialog), which no reachable registry serves:
// turns a view from one angle to another with a springy overshoot.
package com.newland.springdialog;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimSpring {

    private final View mView;

    private AnimSpring(View view) {
        mView = view;
    }

    public static AnimSpring getInstance(View view) {
        return new AnimSpring(view);
    }

    public AnimSpring startRotateAnim(float startValue, float endValue) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "rotation", startValue, endValue);
        animator.setInterpolator(new OvershootInterpolator(3f));
        animator.setDuration(600);
        animator.start();
        return this;
    }
}
