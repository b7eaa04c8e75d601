package com.telvovik.clkgraphs.SplashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.ChangeStatusBarColor;

public class SplashActivity extends AppCompatActivity {

    /**
     * Log tag gets the "clk_" prefix so this app's messages can be filtered together.
     */
    private static final String TAG = "clk_" + SplashActivity.class.getSimpleName();
    private SplashActivity splashActivity = this;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //---- Change status bar color Start

        ChangeStatusBarColor.setColor(splashActivity, getResources().getColor(R.color.white));
        
        //---- Change status bar color Finished

        callMainPage();
    }


    public void callMainPage() {

        // After one second, opens MainActivity and finishes this screen, so back from the main
        // page does not come back here.
        handler.postDelayed(() -> {
            Intent intent = new Intent(splashActivity, MainActivity.class);
            startActivity(intent);
            finish();
        }, 1000);

    }


    /**
     * A screen destroyed before its launch, as on rotation, leaves the launch to the new one.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back is ignored so the splash cannot be left before the delayed launch runs.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }
}
