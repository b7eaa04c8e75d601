/*
 * Static helpers that set up a Dialog's window and animate its root view before the dialog is
 * shown. The width helpers read the Activity's screen width in pixels, make the window background
 * transparent, and size the window to that width or to 95% of it, with wrapped height. setGravity
 * rewrites the window's layout attributes, and setAnimation plays the custom_window animation on
 * either kind of root layout. Every window helper calls dialog.getWindow(), so the Dialog needs a
 * window when they run.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvovik.clkgraphs.R;

public class DialogMethods  {

    public static void setWidth(Activity activity, Dialog dialog){

        DisplayMetrics dis = activity.getResources().getDisplayMetrics();
        int thisWidth=dis.widthPixels;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The multiplication comes before the division so the fraction survives integer math: a
        // 1080-pixel screen gives 1080*95/100 = 1026, whereas 95/100 alone is 0.
        dialog.getWindow().setLayout((thisWidth*95/100), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public static void setFullWidth(Activity activity, Dialog dialog){

        DisplayMetrics dis = activity.getResources().getDisplayMetrics();
        int thisWidth=dis.widthPixels;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout((thisWidth), ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    public static void setAnimation(Activity activity, RelativeLayout root){
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.custom_window);
        // Resetting the animation and clearing the view's current one lets a repeated call start
        // again from the first frame.
        animation.reset();
        root.clearAnimation();
        root.startAnimation(animation);
    }
    public static void setAnimation(Activity activity, LinearLayout root){
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.custom_window);
        animation.reset();
        root.clearAnimation();
        root.startAnimation(animation);
    }
    public static void setGravity(Dialog dialog,int gravity){
        Window window=dialog.getWindow();
        // The change is written back with setAttributes, because that call is what applies new
        // attributes to the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
