/*
 * Splash screen that collects drawables named game_splash_1, game_splash_2 and so on up to the
 * first gap, shows each one full-screen with a fade in and a fade out, and then starts the game
 * activity and finishes itself. onCreate and onActivityResult both call loadSplashImages, which
 * builds a black layout and calls showSplash(0). Each animation set reports to a
 * SplashAnimationListener built with the current index. launchGame reads the target activity name
 * from manifest metadata.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的SDK启动动画Activity
 */
public class SDKSplashActivity extends Activity {
    /**
     * One image view is reused for every splash; only its drawable changes for each index.
     */
    private ImageView splashImage;
    RelativeLayout splashLayout;
    /**
     * Guards against starting a second animation while one is running; showSplash only ever sets
     * it to true.
     */
    boolean animating = false;

    // 启动图片资源ID列表，资源命名规则：drawable/game_splash_${index}
    // index从1开始连续递增，程序会自动加载并展示
    private List<Integer> imageIds = new ArrayList<>();

    /**
     * 函数描述：显示启动logo
     * 
     * @param index 当前展示图片索引
     */
    final void showSplash(int index) {
        // An index at or past the list size means every image has been shown; for example, with 2
        // images, showSplash(2) launches the game.
        if (imageIds.size() <= index) {
            // 所有启动图片都已展示完，进入到游戏之中
            launchGame();
        } else if (!animating) {
            animating = true;

            this.splashImage.setImageResource(imageIds.get(index));

            AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new DecelerateInterpolator());
            fadeIn.setDuration(500);

            // Timeline per image: fade in from 0 to 500 ms, hold until 1500 ms, then fade out from
            // 1500 to 2000 ms, so each image takes about 2 s.
            AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setStartOffset(1500); // 1.5秒后开始淡出
            fadeOut.setDuration(500);

            // false lets each child keep its own interpolator instead of sharing one set on the
            // AnimationSet.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(fadeIn);
            animationSet.addAnimation(fadeOut);
            animationSet.setAnimationListener(new SplashAnimationListener(this, index));

            this.splashLayout.startAnimation(animationSet);
            this.splashLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result restarts the flow from image loading, which either launches the game
        // or shows index 0.
        loadSplashImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before any setContentView call, which loadSplashImages may make.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadSplashImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 函数描述：启动第一个Activity并关闭加载(启动画面)界面
     */
    private void launchGame() {
        // This default is used when the metadata key is absent, and it is also the name logged if
        // the package lookup throws.
        String activityName = "org.cocos2dx.lua.AppActivity";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            activityName = appInfo.metaData != null ? appInfo.metaData.getString("FS_GAME_ACTIVITY_NAME") : null;
            if (activityName == null) {
                activityName = "org.cocos2dx.lua.AppActivity";
            }

            Intent intent = new Intent();
            intent.setClassName(this, activityName);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // A missing class is only logged, so the game is not started.
            JyLog.e("未找到对应游戏Activity类:" + activityName, e);
        } finally {
            // Runs on success and on failure alike, so this activity is finished in every case.
            finish();
        }
    }

    /**
     * 函数描述：加载启动画面图片
     */
    private void loadSplashImages() {
        // A zero id means the drawable does not exist; without game_splash_1, the game starts at
        // once.
        if (getResources().getIdentifier("game_splash_1", "drawable", getPackageName()) == 0) {
            // 无启动画面图片,则直接进入游戏
            launchGame();
        } else {
            // 有启动画面图片，加载并展示
            int index = 1;
            // The loop stops at the first missing index, so with game_splash_1, _2 and _4 only the
            // first two are loaded.
            while (true) {
                int id = getResources().getIdentifier("game_splash_" + index, "drawable", getPackageName());
                index++;
                if (id != 0) {
                    imageIds.add(id);
                } else {
                    break; // 不连续，加载结束
                }
            }

            this.splashLayout = new RelativeLayout(this);
            this.splashLayout.setBackgroundColor(Color.BLACK); // 黑色背景
            this.splashLayout.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            this.splashImage = new ImageView(this);
            this.splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.splashLayout.addView(this.splashImage,
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            setContentView(this.splashLayout, lp);

            // 开始展示启动图片
            showSplash(0);
        }
    }
}
