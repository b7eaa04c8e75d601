/*
 * Shows a full-width dialog whose image view displays whatever bitmap the BitmapHelper singleton
 * holds at the moment of the call. No bitmap is loaded here.
 */
package com.telvovik.clkgraphs.ChartScreen.dialogs;

import android.app.Activity;
import android.app.Dialog;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.BitmapHelper;
import com.telvovik.clkgraphs.utils.CustomImageView;
import com.telvovik.clkgraphs.utils.DialogMethods;

public class DialogImage {



    public static void show(Activity activity){
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.chart_activity_dialog_image);

        CustomImageView imageView = dialog.findViewById(R.id.imageView);
        imageView.setImageBitmap(BitmapHelper.getInstance().getBitmap());

        DialogMethods.setFullWidth(activity ,dialog);
        // Unlike the other dialogs, no gravity or animation is applied, and no close button is
        // wired in code.
        dialog.show();

    }



}
