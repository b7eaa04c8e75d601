/*
 * Shows or hides a view with a fade or slide animation loaded from the app's anim resources. Each
 * method sets the view's final visibility first and then starts the animation on that same view,
 * so the visibility is already in its end state as soon as the call returns.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvovik.clkgraphs.R;

public class Animations {

    public static void fadeIn(Activity activity, View view){

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);

    }
    public static void fadeUp(Activity activity, View view){

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.down_to_up);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);

    }
    /**
     * Setting GONE before the fade-out means the view gives up its layout space as soon as this is
     * called.
     */
    public static void fadeGone(Activity activity, View view){

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);

    }
    public static void fadeDown(Activity activity, View view){

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_to_down);
        view.setVisibility(View.GONE);
        view.startAnimation(animation);

    }

    /**
     * Unlike fadeGone, INVISIBLE keeps the view's layout space, so neighbouring views do not
     * shift.
     */
    public static void fadeInvisible(Activity activity, View view){

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        view.setVisibility(View.INVISIBLE);
        view.startAnimation(animation);

    }
}
