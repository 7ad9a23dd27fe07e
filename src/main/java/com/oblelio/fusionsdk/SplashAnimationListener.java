/*
 * Serves either launch or splash activity: the constructor used sets exactly one of the two
 * references and leaves the other null. When an animation ends, that activity's running flag is
 * cleared first and then it is asked for image index + 1, so the end of image 0 asks for image 1.
 */
package com.oblelio.fusionsdk;

import android.view.animation.Animation;

/**
 * 启动画面动画结束后展示下一张图片, 最后一张之后进入游戏
 */
final class SplashAnimationListener implements Animation.AnimationListener {
    final SDKLaunchActivity launchActivity;
    final SDKSplashActivity splashActivity;
    final int index;

    SplashAnimationListener(SDKLaunchActivity activity, int index) {
        this.launchActivity = activity;
        this.splashActivity = null;
        this.index = index;
    }

    SplashAnimationListener(SDKSplashActivity activity, int index) {
        this.launchActivity = null;
        this.splashActivity = activity;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (launchActivity != null) {
            launchActivity.splashRunning = false;
            launchActivity.showSplash(index + 1);
        } else {
            splashActivity.animating = false;
            splashActivity.showSplash(index + 1);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
