/*
 * Builds text-entry dialogs from layout resources and keeps their widgets in static fields, so a
 * caller can wire the buttons and read the text after a show call. Each show variant creates a new
 * Dialog and replaces the shared references. It then sets the hint, the initial text and the
 * button labels, focuses the field with the cursor at the end, and sizes and centres the window
 * before showing it. Only the two WithCancel variants attach a listener, which dismisses on
 * cancel; other button actions are left to the caller through the getters. dismiss and the getters
 * act on whatever the latest show call stored.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.telvovik.clkgraphs.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditDialog {
    private static Dialog dialog;
    private Activity activity;
    private static final String TAG = "clk_OptionsDialog";

    /**
     * Because these are static, they always point at the widgets of the last dialog shown.
     * button_third is assigned only by showWithThird, so after the other variants it still holds
     * its earlier value.
     */
    public static Button button_ok, button_cancel,button_third;
    private static EditText edit_text;
    private static TextInputLayout layoutEdit;

    public static void show(Activity activity, String title,String initText,String textOk,String textCancel ){

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_edit);
        RelativeLayout layout=dialog.findViewById(R.id.layoutAdd);

        button_ok=dialog.findViewById(R.id.button_ok);
        button_cancel=dialog.findViewById(R.id.button_cancel);
        edit_text=dialog.findViewById(R.id.edit_text);
        layoutEdit=dialog.findViewById(R.id.layoutEdit);
        layoutEdit.setHint(title);
        edit_text.setText(initText);

        // EditTextAutoFocus requests focus and the soft keyboard; setSelection then puts the
        // cursor after the prefilled text, so "abc" leaves it at index 3.
        EditTextAutoFocus.focus(activity,edit_text);
        edit_text.setSelection(initText.length());


        button_ok.setText(textOk);
        button_cancel.setText(textCancel);

        DialogMethods.setWidth(activity,dialog);
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        DialogMethods.setAnimation(activity,layout);
        dialog.show();

    }
    public static void showWithCancel(Activity activity, String title,String initText,String textOk ){

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_edit);
        RelativeLayout layout=dialog.findViewById(R.id.layoutAdd);

        button_ok=dialog.findViewById(R.id.button_ok);
        button_cancel=dialog.findViewById(R.id.button_cancel);
        edit_text=dialog.findViewById(R.id.edit_text);
        layoutEdit=dialog.findViewById(R.id.layoutEdit);
        layoutEdit.setHint(title);
        edit_text.setText(initText);

        EditTextAutoFocus.focus(activity,edit_text);
        // A null initText becomes "" so the selection goes to index 0; setText above has already
        // received the original value.
        if(initText==null){
            initText="";
        }
        edit_text.setSelection(initText.length());


        button_ok.setText(textOk);
        // Unlike show, the cancel label comes from R.string.cancel rather than from a parameter.
        button_cancel.setText(activity.getString(R.string.cancel));

        //Dismiss
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field is read at click time, so this closes whichever dialog is
                // current then; that is this one unless another show call has replaced it.
                dialog.dismiss();
            }
        });

        DialogMethods.setWidth(activity,dialog);
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        dialog.show();

    }
    public static void alphabetWithCancel(Activity activity, String title,String initText,String textOk ){

        dialog = new Dialog(activity);
        // Same flow as showWithCancel but with the alphabet layout, so that layout must contain
        // the button_ok, button_cancel, edit_text and layoutEdit ids read below.
        dialog.setContentView(R.layout.global_dialog_edit_alphabet);
        RelativeLayout layout=dialog.findViewById(R.id.layoutAdd);

        button_ok=dialog.findViewById(R.id.button_ok);
        button_cancel=dialog.findViewById(R.id.button_cancel);
        edit_text=dialog.findViewById(R.id.edit_text);
        layoutEdit=dialog.findViewById(R.id.layoutEdit);
        layoutEdit.setHint(title);
        edit_text.setText(initText);

        EditTextAutoFocus.focus(activity,edit_text);
        edit_text.setSelection(initText.length());


        button_ok.setText(textOk);
        button_cancel.setText(activity.getString(R.string.cancel));

        //Dismiss
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        DialogMethods.setWidth(activity,dialog);
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        dialog.show();

    }
    public static void showWithThird(Activity activity, String title,String initText,String textOk,String textThird,String textCancel ){

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_edit);
        RelativeLayout layout=dialog.findViewById(R.id.layoutAdd);

        button_ok=dialog.findViewById(R.id.button_ok);
        button_cancel=dialog.findViewById(R.id.button_cancel);
        button_third=dialog.findViewById(R.id.button_third);
        edit_text=dialog.findViewById(R.id.edit_text);
        layoutEdit=dialog.findViewById(R.id.layoutEdit);
        layoutEdit.setHint(title);
        button_ok.setText(textOk);
        edit_text.setText(initText);

        EditTextAutoFocus.focus(activity,edit_text);
        edit_text.setSelection(initText.length());


        button_cancel.setText(textCancel);
        button_third.setText(textThird);
        // The other variants never change this button's visibility, so it keeps whatever
        // global_dialog_edit gives it.
        button_third.setVisibility(View.VISIBLE);

        DialogMethods.setWidth(activity,dialog);
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        DialogMethods.setAnimation(activity,layout);
        dialog.show();

    }
    /**
     * Closes the last dialog that any show variant created; before the first show it does nothing.
     */
    public static void dismiss(){
        if (dialog!=null) {
            dialog.dismiss();
        }
    }

    public static Button getButton_ok() {
        return button_ok;
    }

    public static Button getButton_cancel() {
        return button_cancel;
    }

    public static Button getButton_third() {
        return button_third;
    }

    public static EditText getEdit_text() {
        return edit_text;
    }
}
