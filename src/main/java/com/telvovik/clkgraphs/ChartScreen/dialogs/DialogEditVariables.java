/*
 * Opens a dialog that lists a chart's variables through AdapterSettingVariables and lets the user
 * add new ones by name. Adding goes through the hosting activity, which must implement
 * EditVariable. The dialog then refreshes the adapter and the count label from the same list it
 * was given. OK closes the dialog and asks the activity to check the elements. The dialog and
 * adapter sit in static fields so dissmiss() can close the latest dialog from outside.
 */
package com.telvovik.clkgraphs.ChartScreen.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.adapters.AdapterSettingVariables;
import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditVariable;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.DialogMethods;
import com.telvovik.clkgraphs.utils.EditTextAutoFocus;
import com.telvovik.clkgraphs.utils.OptionsDialog;

import java.util.List;

public class DialogEditVariables {
    private static final String TAG = "clk_DialogEditVariables";
    private static Dialog dialog;
    /**
     * Adapter for the latest dialog, replaced on each add() call.
     */
    private static AdapterSettingVariables adapter;


    public static void add(final Activity activity , List<Variable> variables ){
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.chart_activity_dialog_edit_variables);

        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        EditText edit_name = dialog.findViewById(R.id.edit_name);
        ImageButton bttn_help = dialog.findViewById(R.id.bttn_help);
        ImageButton bttn_add = dialog.findViewById(R.id.bttn_add);
        ImageButton bttn_cancel = dialog.findViewById(R.id.bttn_cancel);
        Button bttn_ok = dialog.findViewById(R.id.bttn_ok);
        TextView tv_info = dialog.findViewById(R.id.tv_info);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Throws ClassCastException if the activity does not implement EditVariable.
        EditVariable editVariable = (EditVariable)activity;

        // The count is converted to a string and passed as the format argument of the
        // variable_number resource.
        tv_info.setText(activity.getString(R.string.variable_number , variables.size()+""  ));

        adapter =  new AdapterSettingVariables( activity , variables , dialog );
        recyclerView.setAdapter(adapter);
        // With no variables yet, focus goes straight to the name field.
        if(variables.size() == 0){
            EditTextAutoFocus.focus(activity,edit_name);
        }

        bttn_add.setOnClickListener(v -> {
            String new_name = edit_name.getText().toString().trim();
            boolean already_exists = false;
            // The match is exact and case-sensitive against the trimmed input: typing "x "
            // collides with an existing "x", but "X" does not.
            for(Variable var:variables){
                if(var.getName().equals(new_name)) {
                    already_exists = true;
                    break;
                }
            }
            // The empty check runs first, so an empty name always shows the empty-name error.
            if(TextUtils.isEmpty(new_name)) {
                edit_name.setError(activity.getString(R.string.enter_variable_name));
            }else if(already_exists){
                edit_name.setError(activity.getString(R.string.same_variable_name));
            }else {
                // This handler does not change the dialog's list itself. The refresh and count
                // below show the new entry only if addVariable adds it to this same list.
                editVariable.addVariable(new_name);
                edit_name.setText("");
                Log.d(TAG, "add: click");
                adapter.notifyDataSetChanged();
                tv_info.setText(activity.getString(R.string.variable_number , variables.size()+""  ));
                // Shows OK once any variable exists. Nothing here hides it again.
                if(variables.size() > 0){
                    bttn_ok.setVisibility(View.VISIBLE);
                }
            }
        });

        bttn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            editVariable.checkElements();
        });
        bttn_help.setOnClickListener(v -> {
            OptionsDialog.info(activity , activity.getString(R.string.help_variables) , Gravity.CENTER);
        });
        // Unlike OK, cancel closes without calling checkElements().
        bttn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        DialogMethods.setFullWidth(activity ,dialog);
        DialogMethods.setGravity(dialog, Gravity.CENTER);
        DialogMethods.setAnimation(activity , layoutMain);
        dialog.show();
    }



    /**
     * Does nothing before the first add() call.
     */
    public static void dissmiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }







}
