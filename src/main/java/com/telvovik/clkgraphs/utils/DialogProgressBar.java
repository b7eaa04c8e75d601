/*
 * Shows a bottom-anchored progress dialog that holds a CustomProgress view and a message, and
 * closes it on request. run builds a new Dialog, stores it in the static field in place of any
 * earlier one, and applies the DialogMethods animation, width and gravity before showing it.
 * dissmiss closes whichever dialog run stored last.
 */
package com.telvovik.clkgraphs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvovik.clkgraphs.R;

public class DialogProgressBar extends Activity {

    public static Dialog dialog;

    public static void run(Activity activity, String message){

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.global_dialog_progress);
        RelativeLayout layout =dialog.findViewById(R.id.layoutMain);
        LinearLayout layoutProgress=dialog.findViewById(R.id.layoutProgress);
        CustomProgress progress=new CustomProgress(activity);
        layoutProgress.addView(progress);
        progress.swapColor();
        TextView tv_info=dialog.findViewById(R.id.tv_info);
        tv_info.setText(message);

        DialogMethods.setAnimation(activity,layout);
        DialogMethods.setWidth(activity,dialog);
        DialogMethods.setGravity(dialog,Gravity.BOTTOM);
        dialog.show();

    }

    public static void dissmiss() {
        // The field starts null, so calling this before any run does nothing.
        if(dialog!=null){
            dialog.dismiss();
        }
    }

}
