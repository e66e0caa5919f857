/*
 * Sizes the logo and text images to the screen and schedules a Runnable on a Handler. The Runnable
 * starts Setcaller, and onDestroy removes it if it has not yet run.
 */
package com.valdefen.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the logo and text, then opens the song list, Setcaller, after 2 seconds. finish is not
 * called, so Back from Setcaller returns here.
 */
public class SplashActivity extends Activity {
    ImageView logoImage,textImage;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs on
     * the main looper.
     */
    Handler handler = new Handler();
    /**
     * Kept in a field so onDestroy can remove this same instance from the handler.
     */
    Runnable openMain = new OpenMainRunnable();
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        logoImage = (ImageView) findViewById(R.id.splogo);
        textImage = (ImageView) findViewById(R.id.sptxt);

        // This is 347 by 466 on a 1080 by 1920 screen; on a 720 by 1280 screen, integer division
        // gives 231 by 310.
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(347* getResources().getDisplayMetrics().widthPixels/1080,
                466*getResources().getDisplayMetrics().heightPixels/1920);
        logoParam.gravity = Gravity.CENTER_HORIZONTAL;
        logoImage.setLayoutParams(logoParam);

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(670* getResources().getDisplayMetrics().widthPixels/1080,
                267*getResources().getDisplayMetrics().heightPixels/1920);
        textParam.gravity = Gravity.CENTER_HORIZONTAL;
        textImage.setLayoutParams(textParam);

        handler.postDelayed(openMain, 2000);
    }

    /**
     * Leaving the splash before the 2 seconds pass opens nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable here means no activity is started after this one is gone.
        handler.removeCallbacks(openMain);
    }

    class OpenMainRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, Setcaller.class));
        }
    }
}
