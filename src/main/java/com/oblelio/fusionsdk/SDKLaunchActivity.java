/*
 * Launch screen that shows each drawable named game_splash_1, game_splash_2 and so on in turn,
 * then opens the game activity and finishes itself. loadSplashImages collects the ids up to the
 * first missing number and builds a full-screen black container. showSplash fades one image in and
 * out, and the listener it attaches gets the current index; an index past the last image starts
 * the game. Without game_splash_1 the game activity opens at once. The window is made fullscreen
 * and immersive on create, resume and regained focus.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.List;

public class SDKLaunchActivity extends Activity {
    private ImageView splashImage;
    RelativeLayout splashContainer;
    /**
     * Set when a fade starts; while it is true, showSplash does nothing.
     */
    boolean splashRunning = false;
    /**
     * Drawable ids in number order, game_splash_1 first, as filled by loadSplashImages.
     */
    private List<Integer> splashIds = new ArrayList<>();


    /**
     * index points into splashIds. An index past the end starts the game. Calls made while
     * splashRunning is true are ignored.
     */
    final void showSplash(final int index) {
        if (splashIds.size() <= index) {
            startGameActivity();
        } else {
            if (!splashRunning) {
                splashRunning = true;

                splashImage.setImageResource(splashIds.get(index));
                //alpha: 0->1
                Animation show = new AlphaAnimation(0, 1);
                show.setInterpolator(new DecelerateInterpolator());
                show.setDuration(500);

                //alpha: 1->0
                Animation hide = new AlphaAnimation(1, 0);
                hide.setInterpolator(new AccelerateInterpolator());
                // Each image runs for 2 s: it fades in over 0 to 500 ms, stays fully visible until
                // 1500 ms, then fades out from 1500 to 2000 ms because of this offset.
                hide.setStartOffset(1500);
                hide.setDuration(500);

                // set
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(show);
                animationSet.addAnimation(hide);
                animationSet.setAnimationListener(new SplashAnimationListener(this, index));

                splashContainer.startAnimation(animationSet);
                // The container starts invisible and becomes visible only as the first fade
                // begins, so no frame shows before the animation.
                splashContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another activity runs the splash setup again from index 0, or opens the
        // game at once when there is no game_splash_1.
        loadSplashImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setImmersive();

        loadSplashImages();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            setImmersive();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersive();
    }

    private void startGameActivity() {
        // Used when the manifest has no FS_GAME_ACTIVITY_NAME meta-data entry.
        String clsName = "org.cocos2dx.lua.AppActivity";
        try {
            //读取游戏Activity名配置
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String activityName = metaData != null ? metaData.getString("FS_GAME_ACTIVITY_NAME") : null;
            if (activityName != null) {
                clsName = activityName;
            }

            Intent intent = new Intent();
            intent.setClassName(SDKLaunchActivity.this, clsName);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            JyLog.e("未找到对应游戏Activity类:" + clsName, e);
        } finally {
            // finish runs in every case, even when no game activity is found, so the launch screen
            // never stays open after this call.
            finish();
        }
    }

    private void loadSplashImages() {
        String imageName = "game_splash_1";
        //读取启动画面配置
        if (getResources().getIdentifier(imageName, "drawable", getPackageName()) != 0) {
            // Counts up from 1 and stops at the first missing number: with game_splash_1, _2 and
            // _4, only the first two are shown.
            for (int ii = 1; ; ii++) {
                int imageId = getResources().getIdentifier("game_splash_" + ii, "drawable", getPackageName());
                if (imageId == 0) {
                    break;
                }
                splashIds.add(imageId);
            }
        } else {
            // No splash images: the view is never built, and the game starts straight away.
            startGameActivity();
            return;
        }
        splashContainer = new RelativeLayout(this);
        splashContainer.setBackgroundColor(Color.BLACK);
        //不可见
        splashContainer.setVisibility(View.INVISIBLE);

        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 图片显示容器
        splashImage = new ImageView(this);
        // 这将强制它保持长宽比,取得尽可能大的空间在父元素来填充它
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        splashContainer.addView(splashImage, imageLp);

        setContentView(splashContainer, containerLp);
        // Starts the chain at the first image.
        showSplash(0);
    }

    private void setImmersive() {
        // The immersive sticky flags need KITKAT or later; older versions keep only the fullscreen
        // flag set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


}
