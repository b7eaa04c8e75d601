/*
 * Shows a centered dialog for editing the axis step of a ChartFeatures object. The text field
 * starts at the current step. Save parses the typed text back into that same object, updates an
 * optional label, and closes the dialog; cancel closes without writing. DialogFeatures passes in
 * its working copy, so a saved step reaches the chart only after that dialog's ok is pressed.
 */
package com.telvovik.clkgraphs.ChartScreen.chart_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.AmountAccetable;
import com.telvovik.clkgraphs.utils.DialogMethods;

public class DialogAxis {
    private static final String TAG = "clk_DialogAxis";
    public static void show(Activity activity, final ChartFeatures setParams, final String callerPage,final TextView text_view){
        final Dialog dialog=new Dialog(activity);
        dialog.setContentView(R.layout.chart_dialog_axis);

        final LinearLayout layoutMain=dialog.findViewById(R.id.layoutMain);


        Button bttn_save=dialog.findViewById(R.id.bttn_save);
        Button bttn_cancel=dialog.findViewById(R.id.bttn_cancel);
        final EditText edit_step=dialog.findViewById(R.id.edit_step);


        // Steps above 999999999999.0 are capped only in the text field shown. The stored step is
        // not changed unless save is pressed, so a step of 5e12 appears as 999999999999 while 5e12
        // stays stored.
        double d_value=setParams.getAxis_step();
        if (setParams.getAxis_step()>999999999999.0){
            d_value=999999999999.0;
        }
        edit_step.setText(AmountAccetable.sValue(d_value));
        bttn_save.setOnClickListener(v -> {
            double dt=0;
            try{
                // Empty or unparsable text leaves dt at 0, so save then stores 0, which the label
                // shows as auto.
                dt=Double.valueOf(edit_step.getText().toString());
            }catch (NumberFormatException ignored){}
            setParams.setAxis_step(dt);
            if (text_view!=null){
                // Shows the text as typed, or "auto" for a step stored as 0, as DialogFeatures does.
                text_view.setText(dt == 0 ? "auto" : edit_step.getText().toString());
            }
            dialog.dismiss();
        });
        bttn_cancel.setOnClickListener(view -> dialog.dismiss());
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        DialogMethods.setAnimation(activity,layoutMain);
        DialogMethods.setFullWidth(activity,dialog);
        dialog.show();
    }

}
