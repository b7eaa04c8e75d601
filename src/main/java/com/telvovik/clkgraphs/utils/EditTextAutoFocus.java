/*
 * Gives an EditText focus and asks the input method to show the soft keyboard for it. The focus
 * listener is installed before requestFocus so that it catches the focus change that requestFocus
 * triggers.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextAutoFocus {
    public static void focus(Activity activity,EditText editText){
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when focus is gained and also when it is lost; post defers showSoftInput to
                // a later pass of the view's message queue.
                editText.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }

        });
        editText.requestFocus();
    }
}
