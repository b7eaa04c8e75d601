/*
 * Opens a dialog for editing one chart element: its name, its color, its drawing type where the
 * chart allows a per-element type, and its variables through AdapterElementVariables. Each change
 * is reported to the hosting activity, which must implement EditElement, keyed by the element id.
 * The chart type decides which type icon shows and which help text appears. With no variables, the
 * help button offers to close this dialog and open DialogEditVariables. OK saves the name, closes
 * the dialog and calls expandGraph(true).
 */
package com.telvovik.clkgraphs.ChartScreen.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.ChartScreen.adapters.AdapterElementVariables;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditElement;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.DialogMethods;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.utils.ParseColor;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;

public class DialogEditElements {
    private static final String TAG = "clk_DialogLineAddValue";
    /**
     * The color shown on the swatch and used as the picker's starting value. It is static, so it
     * is shared across dialogs and reset on each edit() call.
     */
    private static String picked_color;
    /**
     * The type the toggle button cycles from. It is assigned only in the two chart-type branches
     * below.
     */
    private static String picked_type;

    public static void edit(final Activity activity , Element element , String chart_type){

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.chart_activity_dialog_edit_elements);

        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        EditText edit_name = dialog.findViewById(R.id.edit_name);
        ImageButton bttn_help = dialog.findViewById(R.id.bttn_help);
        ImageButton bttn_type = dialog.findViewById(R.id.bttn_type);
        ImageButton bttn_save_name = dialog.findViewById(R.id.bttn_save_name);
        ImageView bttn_color = dialog.findViewById(R.id.bttn_color);
        ImageButton bttn_cancel = dialog.findViewById(R.id.bttn_cancel);
        Button bttn_ok = dialog.findViewById(R.id.bttn_ok);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Throws ClassCastException if the activity does not implement EditElement.
        EditElement editElement = (EditElement)activity;

        edit_name.setText(element.getName());
        // Places the cursor at the end of the existing name.
        edit_name.setSelection(element.getName().length());


        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit, even one that restores the original text, reveals the save button. Nothing
            // is saved until that button is pressed.
            @Override
            public void afterTextChanged(Editable s) {
                bttn_save_name.setVisibility(View.VISIBLE);
            }
        });
        bttn_save_name.setOnClickListener(v -> {
            String new_name = edit_name.getText().toString().trim();
            // A blank name, a lone dot or a lone comma is replaced with the default new-element
            // string. For example, "  ,  " trims to "," and is saved as that default.
            if(new_name.equals("")
                    ||new_name.equals(".")
                    ||new_name.equals(",") ){
                new_name=activity.getString(R.string.new_element);
            }
            editElement.setName( element.getId() , new_name );
            // Hidden again so that it reappears only after the next edit.
            bttn_save_name.setVisibility(View.GONE);
        });


        picked_color= element.getColor_code();
        bttn_color.setBackgroundColor(ParseColor.color(picked_color));
        bttn_color.setOnClickListener(v -> {

            // Nothing is written until the positive button is pressed, because the selection
            // listener does nothing.
            final ColorPickerDialogBuilder d = ColorPickerDialogBuilder
                    .with(activity)
                    .setTitle(activity.getString(R.string.pick_color))
                    .initialColor(ParseColor.color(picked_color))
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(10)
                    .setOnColorSelectedListener(selectedColor -> { })
                    .setPositiveButton(activity.getString(R.string.okey), (dialogInterface, color, colors) -> {
                        // Integer.toHexString drops leading zeros. Opaque red 0xFFFF0000 becomes
                        // "#ffff0000", but a fully transparent 0x00FF0000 becomes "#ff0000".
                        picked_color = "#" + Integer.toHexString(color);
                        // If ParseColor throws IllegalArgumentException, the swatch keeps its old
                        // color, but the new value is still sent to the activity.
                        try {
                            bttn_color.setBackgroundColor( ParseColor.color(picked_color));
                        }catch (IllegalArgumentException ignored){ }
                        editElement.setColor( element.getId() , picked_color );
                        Log.d(TAG, "edit: picked_color :" + picked_color);
                    })
                    .setNegativeButton(activity.getString(R.string.cancel), (dialogInterface, which) -> { });
            d.build().show();
        });

        // This chart type only gets the line icon here. The button's visibility and click
        // behaviour are left as the layout defines them.
        if(chart_type.equals("line_with_boundaries")) {
            bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_line));
        }

        // These chart types allow no per-element type, so the button is hidden and picked_type
        // takes the chart type.
        if(chart_type.equals("bar")
                ||chart_type.equals("pie")
                ||chart_type.equals("doughnut")
                ||chart_type.equals("radar")) {
            bttn_type.setVisibility(View.GONE);
            picked_type=chart_type;
        }

        // For mixed-type charts the button is shown and starts from the element's own type.
        if(chart_type.equals("column")
                ||chart_type.equals("line")
                ||chart_type.equals("area")
                ||chart_type.equals("combo")) {
            bttn_type.setVisibility(View.VISIBLE);
            picked_type=element.getType();
            if(picked_type.equals("column"))
                bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_column));
            else if(picked_type.equals("line"))
                bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_line));
            // This check is not chained with else, but the three checks are mutually exclusive, so
            // at most one icon is set. Any other type keeps the layout's icon.
            if(picked_type.equals("area"))
                bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_area));

            // cycles the element type: column -> line -> area -> column
            bttn_type.setOnClickListener(v -> {
                // Each branch updates the field, the icon and the activity together so they stay
                // in step. An unknown type matches no branch, and the click does nothing.
                if(picked_type.equals("column")){
                    picked_type="line";
                    bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_line));
                    editElement.setType(  element.getId() , picked_type  );
                }else if(picked_type.equals("line")){
                    picked_type="area";
                    bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_area));
                    editElement.setType(  element.getId() , picked_type  );
                }else if(picked_type.equals("area")){
                    picked_type="column";
                    bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_column));
                    editElement.setType( element.getId() ,  picked_type  );
                }
            });
        }


        // The help button reads this same list's size when it is clicked, not when the dialog
        // opens.
        List variables = element.getVariables();

        AdapterElementVariables adapter =
                new AdapterElementVariables( activity,element , element.getId() , variables , chart_type );
        recyclerView.setAdapter(adapter);


        bttn_help.setOnClickListener(v -> {
            // Pie and doughnut charts get their own help text regardless of variables. Otherwise
            // the text depends on whether any variable exists.
            if(chart_type.equals("pie")
            ||chart_type.equals("doughnut")) {
                OptionsDialog.info(activity , activity.getString(R.string.help_elements_for_pie_doughnut) , Gravity.CENTER );
            }
            else if(variables.size()>0){
                OptionsDialog.info(activity , activity.getString(R.string.element_help) , Gravity.CENTER );
            }else{
                OptionsDialog.showWithCancel(activity , activity.getString(R.string.zero_var_help)
                        , activity.getString(R.string.define_var) , Gravity.CENTER );

                // Rebinds the OK button of the options dialog just shown, so it closes both
                // dialogs and opens the variable editor on ChartActivity.initial_variables.
                OptionsDialog.getButton_ok().setOnClickListener(vv -> {
                    dialog.dismiss();
                    OptionsDialog.dismiss();
                    DialogEditVariables.add( activity , ChartActivity.initial_variables );
                });

            }
        });


        // Applies the same name rule as the save button, so closing with OK also commits a name
        // that was typed but not saved, and then expands the graph.
        bttn_ok.setOnClickListener(v -> {
            String new_name = edit_name.getText().toString().trim();
            if(new_name.equals("")
                    ||new_name.equals(".")
                    ||new_name.equals(","))
                new_name=activity.getString(R.string.new_element);
            editElement.setName(
                            element.getId() , new_name );
            bttn_save_name.setVisibility(View.GONE);
            dialog.dismiss();
            editElement.expandGraph(true);
        });
        // Cancel only closes the dialog. Color and type changes, and any name already saved, have
        // already reached the activity and stay applied.
        bttn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        DialogMethods.setFullWidth(activity ,dialog);
        DialogMethods.setGravity(dialog,Gravity.CENTER);
        DialogMethods.setAnimation(activity , layoutMain);
        dialog.show();

    }






}
