/*
 * Full-screen splash that fades a frame in, holds it and fades it out, then opens GuidanceActivity
 * on first launch or MainActivity2 otherwise. The AnimationSet listener is the only thing that
 * navigates, and it finishes this activity so Back does not return to the splash.
 */
package com.lanterio.zgclcapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.lanterio.zgclcapp.R;
import com.lanterio.zgclcapp.base.App;
import com.lanterio.zgclcapp.utils.SPUtils;

public class WelcomeActivity extends AppCompatActivity {

    Animation.AnimationListener animListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The first-open flag comes from SPUtils. Returning users also get
            // App.setShowLockOnLogin called before the main screen starts.
            boolean isFirstOpen = SPUtils.getInstance(WelcomeActivity.this).getIsFirstOpenApp();
            Intent intent =null;
            if (isFirstOpen){
                intent =new Intent(WelcomeActivity.this,GuidanceActivity.class);

            }else {
                intent =new Intent(WelcomeActivity.this, MainActivity2.class);
                App.setShowLockOnLogin();
            }
            startActivity(intent);
            // Finishing removes the splash from the back stack once the next screen is started.
            finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        FrameLayout ivWelcomeImg = (FrameLayout) findViewById(R.id.iv_wa_welcome_img);
        // Planned timeline: fade in from 0 to 1000 ms, hold at full opacity from 1000 to 2000 ms,
        // and fade out from 2000 to 2500 ms. setFillAfter keeps the last frame in place until
        // navigation.
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setStartOffset(0);
        alphaAnimation.setFillAfter(true);

        Animation alphaAnimation0 = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimation0.setDuration(1000);
        alphaAnimation0.setStartOffset(1000);
        alphaAnimation0.setFillAfter(true);

        Animation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setStartOffset(2000);
        alphaAnimation2.setFillAfter(true);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(alphaAnimation0);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.setAnimationListener(animListener);
        animationSet.setDuration(2500);
        animationSet.setFillAfter(true);
        ivWelcomeImg.startAnimation(animationSet);

    }

}
