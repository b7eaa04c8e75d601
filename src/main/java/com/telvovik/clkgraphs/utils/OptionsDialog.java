/*
 * Builds modal option dialogs from the global_dialog_options layout and exposes their buttons
 * through static fields and getters, so callers can attach their own click actions. Every show
 * variant replaces the shared static dialog and button references. As a result, only the most
 * recently shown dialog can be reached by dismiss() or the getters. Callers must call a show
 * method first and set listeners afterwards. show() and showWithThird() attach no listeners, so
 * their buttons do nothing until the caller adds some.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvovik.clkgraphs.R;

public class OptionsDialog {

    private static final String TAG = "clk_OptionsDialog";
    /**
     * Holds only the latest dialog; each show call overwrites it, so an earlier dialog still on
     * screen can no longer be dismissed through dismiss().
     */
    private static Dialog dialog;
    private Activity activity;
    private static TextView tv_info;

    /**
     * Reassigned by each show call; info() sets button_ok and button_third but not button_cancel,
     * which keeps whatever an earlier call stored, or null.
     */
    public static Button button_ok, button_cancel, button_third;

    /**
     * Shows the general options dialog with two buttons.
     *
     * @param activity     current activity
     * @param text_info    showing  info text
     * @param ok_text      button 1 names
     * @param cancel_text  button 2 name
     * @param dialog_gravity dialog gravity
     */
    public static void show(Activity activity, String text_info, String ok_text, String cancel_text, int dialog_gravity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_options);
        RelativeLayout layout = dialog.findViewById(R.id.layoutAdd);
        button_ok = dialog.findViewById(R.id.button_ok);
        button_cancel = dialog.findViewById(R.id.button_cancel);
        tv_info = dialog.findViewById(R.id.tv_info);
        tv_info.setText(text_info);
        button_ok.setText(ok_text);
        button_cancel.setText(cancel_text);
        // Sizing, gravity and the entry animation on layoutAdd are applied before dialog.show() so
        // the dialog appears already configured.
        DialogMethods.setWidth(activity, dialog);
        DialogMethods.setGravity(dialog, dialog_gravity);
        DialogMethods.setAnimation(activity, layout);
        dialog.show();
    }


    /***
     * Shows the options dialog with a cancel button that dismisses it.
     *
     * @param dialog_gravity dialog gravity
     */
    public static void showWithCancel(Activity activity, String text_info, String ok_text, int dialog_gravity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_options);
        RelativeLayout layout = dialog.findViewById(R.id.layoutAdd);
        button_ok = dialog.findViewById(R.id.button_ok);
        button_cancel = dialog.findViewById(R.id.button_cancel);
        tv_info = dialog.findViewById(R.id.tv_info);
        tv_info.setText(text_info);
        button_ok.setText(ok_text);
        button_cancel.setText(activity.getString(R.string.cancel));
        // The lambda reads the static field at click time, so if another dialog has been shown in
        // the meantime, this button dismisses that newer one.
        button_cancel.setOnClickListener(v -> dialog.dismiss());
        DialogMethods.setWidth(activity, dialog);
        DialogMethods.setGravity(dialog, dialog_gravity);
        DialogMethods.setAnimation(activity, layout);
        dialog.show();
    }

    /**
     * Shows an info dialog whose ok button dismisses it.
     */
    public static void info(Activity activity, String text_info, int dialog_gravity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_options);
        RelativeLayout layout = dialog.findViewById(R.id.layoutAdd);
        button_ok = dialog.findViewById(R.id.button_ok);
        button_third = dialog.findViewById(R.id.button_third);
        tv_info = dialog.findViewById(R.id.tv_info);
        tv_info.setText(text_info);
        button_ok.setText(activity.getString(R.string.okey));
        button_ok.setOnClickListener(v -> dialog.dismiss());
        DialogMethods.setWidth(activity, dialog);
        DialogMethods.setGravity(dialog, dialog_gravity);
        DialogMethods.setAnimation(activity, layout);
        dialog.show();
    }

    /**
     * @param text_third  button 3 names
     * @param dialog_gravity dialog gravity
     */
    public static void showWithThird(Activity activity, String text_info, String ok_text, String text_third, String cancel_text, int dialog_gravity) {
        // Same setup as show() plus a third button; the caller attaches listeners to all three
        // buttons through the getters after this returns.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_options);
        RelativeLayout layout = dialog.findViewById(R.id.layoutAdd);
        button_ok = dialog.findViewById(R.id.button_ok);
        button_cancel = dialog.findViewById(R.id.button_cancel);
        button_third = dialog.findViewById(R.id.button_third);
        tv_info = dialog.findViewById(R.id.tv_info);
        tv_info.setText(text_info);
        button_ok.setText(ok_text);
        button_cancel.setText(cancel_text);
        button_third.setText(text_third);
        DialogMethods.setWidth(activity, dialog);
        DialogMethods.setGravity(dialog, dialog_gravity);
        DialogMethods.setAnimation(activity, layout);
        dialog.show();
    }


    /**
     * Does nothing when no dialog has been created or it is already hidden. Dialog.dismiss() can
     * throw IllegalArgumentException when its window is no longer attached, for example after the
     * activity is gone; that exception is logged here instead of propagated.
     */
    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the button from the most recent show call, so read it after showing, not before.
     */
    public static Button getButton_ok() {
        return button_ok;
    }


    public static Button getButton_cancel() {
        return button_cancel;
    }


    public static Button getButton_third() {
        return button_third;
    }

}
