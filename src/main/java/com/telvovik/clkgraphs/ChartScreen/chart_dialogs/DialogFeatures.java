/*
 * Builds a bottom-anchored dialog of chart options, choosing which rows appear from the callerPage
 * string. It edits a working copy of the given ChartFeatures rather than the object itself.
 * Checkboxes, seekbars, the axis row (through DialogAxis) and the doughnut text row (through
 * EditDialog) write into that copy as the user changes them. Ok hands the copy to the activity
 * through EditFeature.setFeatures, while back dismisses the dialog and drops the copy, leaving the
 * passed object unchanged. The help button picks an info string by chart type and shows it with
 * OptionsDialog.
 */
package com.telvovik.clkgraphs.ChartScreen.chart_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditFeature;
import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.AmountAccetable;
import com.telvovik.clkgraphs.utils.DialogMethods;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.OptionsDialog;

/**
 * Shows a DialogFeatures for different chart types
 * Scope:
 *      - shows different items based on the tipe of chart
 * */

public class DialogFeatures {
    private static final String TAG = "clk_DialogFeatures";

    /**
     * callerPage selects rows by exact string match: "radar", "bar", "pie", "doughnut" and
     * "line_with_boundaries" change visibility here, and any other value keeps the rows the layout
     * file shows, minus the slice distance and doughnut rows.
     */
    public static void show(Activity activity, final ChartFeatures setParams, final String callerPage){

        /// Creates the Dialog Box
        final Dialog dialog=new Dialog(activity);
        dialog.setContentView(R.layout.dialog_edit_features);

        /// Links the Id's from XML to Java
        // CheckBoxes
        RelativeLayout layoutTitle=dialog.findViewById(R.id.layoutTitle);
        CheckBox checkBoxTitle = dialog.findViewById(R.id.check_title);
        RelativeLayout layoutVariable=dialog.findViewById(R.id.layoutVariable);
        CheckBox checkBoxVariable=dialog.findViewById(R.id.check_variable);
        RelativeLayout layoutElement=dialog.findViewById(R.id.layoutElement);
        CheckBox checkBoxElement=dialog.findViewById(R.id.check_element);
        RelativeLayout layoutValue=dialog.findViewById(R.id.layoutValue);
        CheckBox checkBoxValue=dialog.findViewById(R.id.check_value);

        // Axis, Doughnut
        RelativeLayout layoutAxis=dialog.findViewById(R.id.layoutAxis);
        final TextView text_axis=dialog.findViewById(R.id.tv_axis);
        RelativeLayout layoutDoughnutMiddle=dialog.findViewById(R.id.layoutDoughnutMiddle);
        final TextView tv_middle_text=dialog.findViewById(R.id.tv_middle_text);

        // ProgressBars
        LinearLayout layoutHeight=dialog.findViewById(R.id.layoutHeight);
        SeekBar seekBarHeight=dialog.findViewById(R.id.seekbar_height);
        LinearLayout layoutStep=dialog.findViewById(R.id.layoutStep);
        SeekBar seekBarStep=dialog.findViewById(R.id.seekbar_step);
        LinearLayout layoutSliceDistance=dialog.findViewById(R.id.layoutSliceDistance);
        SeekBar sliceDistance=dialog.findViewById(R.id.seekbar_slice_distance);

        // Buttons, Main Layout
        LinearLayout layoutMain=dialog.findViewById(R.id.layoutMain);
        Button bttn_ok=dialog.findViewById(R.id.bttn_ok);
        ImageButton bttn_back=dialog.findViewById(R.id.bttn_back);
        ImageButton bttn_help=dialog.findViewById(R.id.bttn_help);



        /// Hides the height and limits the steps of radar chart
        if (callerPage.equals("radar")){
            // Radar caps the step seekbar at 5, so the step chosen here for a radar chart lies in
            // 0..5.
            layoutHeight.setVisibility(View.GONE);
            seekBarStep.setMax(5);
        }

        /// Hides the steps of bar chart
        if (callerPage.equals("bar")){
            layoutStep.setVisibility(View.GONE);
        }

        /// Hides the height, step, variable and doughnut middle text of pie chart,
        /// the slice distance of all other charts
        if (callerPage.equals("pie")){
            // Any page other than "pie" falls into the else branch below, which hides the slice
            // distance row, including for "doughnut".
            layoutHeight.setVisibility(View.GONE);
            layoutStep.setVisibility(View.GONE);
            layoutVariable.setVisibility(View.GONE);
            layoutDoughnutMiddle.setVisibility(View.GONE);
        }else {
            layoutSliceDistance.setVisibility(View.GONE);
        }


        /// Shows the middle text and slice distance of doughnut chart
        if (callerPage.equals("doughnut")){
            // This block must run after the pie block: for "doughnut", the pie block's else branch
            // has just hidden the slice distance row, and this block shows it again.
            layoutHeight.setVisibility(View.GONE);
            layoutStep.setVisibility(View.GONE);
            layoutVariable.setVisibility(View.GONE);
            layoutDoughnutMiddle.setVisibility(View.VISIBLE);
            layoutSliceDistance.setVisibility(View.VISIBLE);
        }else {
            // Every page except "doughnut" hides the middle text row here, so for "pie" it is
            // hidden twice with no other effect.
            layoutDoughnutMiddle.setVisibility(View.GONE);
        }

        /// Displays the axis feature
        if (callerPage.equals("line_with_boundaries")){
            // The axis row is made visible only for this page; for every other page it keeps the
            // visibility set in the layout file.
            layoutAxis.setVisibility(View.VISIBLE);
            layoutStep.setVisibility(View.GONE);
        }

        /// Works on a copy of the features until ok is clicked
        final ChartFeatures features=new ChartFeatures();
        // These fifteen fields are the only ones carried over. Every listener below, and
        // DialogAxis, writes to this copy, so nothing reaches setParams or the chart until ok
        // passes the copy on.
        features.setShow_title(setParams.isShow_title());
        features.setTitle(setParams.getTitle());
        features.setTs_constant_primary(setParams.getTs_constant_primary());
        features.setTs_constant_secondary(setParams.getTs_constant_secondary());
        features.setStep_number(setParams.getStep_number());
        features.setShow_variables_info(setParams.isShow_variables_info());
        features.setShow_elements_info(setParams.isShow_elements_info());
        features.setShow_values_info(setParams.isShow_values_info());
        features.setScreen_height(setParams.getScreen_height());
        features.setSlice_distance(setParams.getSlice_distance());
        features.setDoughnut(setParams.isDoughnut());
        features.setDoughnut_middle_text(setParams.getDoughnut_middle_text());
        features.setAxis_max(setParams.getAxis_max());
        features.setAxis_min(setParams.getAxis_min());
        features.setAxis_step(setParams.getAxis_step());



        /// Features for  chart types
        // Checkbox values
        if (features.isShow_title()) {
            // The checkboxes are set before their listeners are attached, so filling in the
            // initial state does not write back into the copy.
            checkBoxTitle.setChecked(true);
        } else {
            checkBoxTitle.setChecked(false);
        }
        if (features.isShow_elements_info()) {
            checkBoxElement.setChecked(true);
        } else {
            checkBoxElement.setChecked(false);
        }
        if (features.isShow_values_info()) {
            checkBoxValue.setChecked(true);
        } else {
            checkBoxValue.setChecked(false);
        }
        if (features.isShow_variables_info()) {
            checkBoxVariable.setChecked(true);
        } else {
            checkBoxVariable.setChecked(false);
        }

        // TextView
        text_axis.setText(features.getAxis_step() == 0 ? "auto" : AmountAccetable.sValue(setParams.getAxis_step()));
        // DialogAxis gets the copy and this text view, so a saved step updates both the copy and
        // the auto/number label here, and is still dropped if back is pressed.
        layoutAxis.setOnClickListener(v -> DialogAxis.show(activity,features,callerPage,text_axis));




            // ProgressBars values
        seekBarHeight.setProgress(features.getScreen_height());
        // As with the checkboxes, progress is set before the listeners exist. SeekBar clamps
        // progress to its max, so for radar a stored step_number above 5 shows as 5, while the
        // copy keeps the old number unless the user moves the bar.
        seekBarStep.setProgress(features.getStep_number());
        sliceDistance.setProgress(features.getSlice_distance());


        /// On button and check click
        // Does something when checkBox are checked or not checked
        checkBoxTitle.setOnCheckedChangeListener((buttonView, isChecked) -> features.setShow_title(isChecked));
        // Each checkbox maps one-to-one to a boolean flag in the copy.
        checkBoxVariable.setOnCheckedChangeListener((buttonView, isChecked) -> features.setShow_variables_info(isChecked));
        checkBoxElement.setOnCheckedChangeListener((buttonView, isChecked) -> features.setShow_elements_info(isChecked));
        checkBoxValue.setOnCheckedChangeListener((buttonView, isChecked) -> features.setShow_values_info(isChecked));

        // Every progress change, whether from the user or from code, overwrites the copy's screen
        // height with the bar's current value.
        seekBarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                features.setScreen_height(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Stores the raw bar position as the step number; for radar this is at most 5 because of
        // the max set earlier.
        seekBarStep.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                features.setStep_number(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Slice distance is only visible for pie and doughnut charts, but the listener is attached
        // for every page.
        sliceDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                features.setSlice_distance(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Logs the doughnut flag carried over into the copy; the flag is copied but no control in
        // this dialog changes it.
        Log.d(TAG, "setParams: " + features.isDoughnut());


        //* //////////////////////////////////////////////// Doughnut ////////////////////////////////////////
        /// Shows and edits the doughnut middle text
        tv_middle_text.setText(features.getDoughnut_middle_text());

        // EditDialog is used through static methods. It is shown first and its ok button is
        // fetched afterwards, so the listener attached below belongs to the dialog just opened.
        layoutDoughnutMiddle.setOnClickListener(v -> {
            EditDialog.showWithCancel(activity,"",features.getDoughnut_middle_text(),activity.getString(R.string.okey));
            EditDialog.getButton_ok().setOnClickListener(v1 -> {
                EditDialog.dismiss();
                // The text is trimmed before it is stored, so input of only spaces becomes an
                // empty middle text in both the label and the copy.
                String s=EditDialog.getEdit_text().getText().toString().trim();
                tv_middle_text.setText(s);
                features.setDoughnut_middle_text(s);

            });
        });


        /// On button click
        // ok button, back button
        bttn_ok.setOnClickListener(view -> {
            ((EditFeature) activity).setFeatures(features);
            // The activity must implement EditFeature, because the cast above throws
            // ClassCastException otherwise. The copy is handed over before the dialog is
            // dismissed.
            dialog.dismiss();
        });

        /// Displays a QuickView with helpful info
        bttn_help.setOnClickListener(view -> {
            // The axis help text is the default, so pages matched by none of the branches below,
            // such as "line_with_boundaries", also get it. The first branch compares against
            // "coloumn" exactly as spelled.
            String info = activity.getString(R.string.help_features_for_axis);
            // * /////////////////////////////// Axis /////////////////////////////////////
            if (callerPage.equals("coloumn") || callerPage.equals("line") ||
                    callerPage.equals("area") || callerPage.equals("combo")) {
                info = activity.getString(R.string.help_features_for_axis);
            } // --------------------------------------------------------------------------
            else if (callerPage.equals("bar")) {
                info = activity.getString(R.string.help_features_for_bar);
            } // --------------------------------------------------------------------------
            else if (callerPage.equals("pie")) {
                info = activity.getString(R.string.help_features_for_pie);
            } // --------------------------------------------------------------------------
            else if (callerPage.equals("doughnut")) {
                info = activity.getString(R.string.help_features_for_doughnut);
            } // --------------------------------------------------------------------------
            else if (callerPage.equals("radar")) {
                info = activity.getString(R.string.help_features_for_radar);
            }

            // The help view is shown anchored to the bottom, over this dialog, which stays open.
            OptionsDialog.info(activity, info, Gravity.BOTTOM);
        });

        // Back only dismisses, so every change held in the copy, including a saved axis step or
        // middle text, is dropped.
        bttn_back.setOnClickListener(v -> dialog.dismiss());

        /// Set the gravity, animation and layout of the dialog box
        DialogMethods.setGravity(dialog,Gravity.BOTTOM);
        // Unlike DialogAxis, which centers itself, this dialog is placed at the bottom, then
        // animated and stretched to full width before being shown.
        DialogMethods.setAnimation(activity,layoutMain);
        DialogMethods.setFullWidth(activity,dialog);


        /// Show the dialog box
        dialog.show();


    }

}
