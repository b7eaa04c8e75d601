/*
 * Lists a chart's variables so they can be renamed or deleted inside a dialog. Tapping a name
 * opens a shared edit dialog whose OK button renames the model and tells the host through
 * EditVariable.changeVariable. It then redraws the list. Delete asks for confirmation, then calls
 * deleteVariable on the host and closes both the confirmation and the dialog holding this list.
 * The adapter's own deleteVariable filters rows by id. The host activity must implement
 * EditVariable.
 */
package com.telvovik.clkgraphs.ChartScreen.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditVariable;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.views.models.CombinedPeriodItem;

import java.util.ArrayList;
import java.util.List;

public class AdapterSettingVariables extends RecyclerView.Adapter<AdapterSettingVariables.Holder>{

    private static final String TAG = "clk_AdapterVariables";

    private Activity activity;
    private List<Variable> initial_variables, deleted_variables;
    /**
     * The dialog that holds this list. It is closed after a deletion is confirmed.
     */
    private Dialog dialog;
    private String new_name = "";
    private EditVariable editVariable;
    private CombinedPeriodItem periodItem;

    public AdapterSettingVariables(Activity activity, List<Variable> initial_variables, Dialog dialog){
        this.activity = activity;
        this.initial_variables = initial_variables;
        this.dialog = dialog;
        this.editVariable = (EditVariable) activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_activity_adapter_variables, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Variable variable = initial_variables.get(position);
        if(variable != null){
            holder.tv_name.setText(variable.getName());
            holder.edit_name.setText(variable.getName());
            // The inline editor and its save button are hidden on every bind, so reused rows start
            // in display mode.
            holder.edit_name.setVisibility(View.GONE);
            holder.bttn_save_name.setVisibility(View.GONE);

            holder.tv_name.setOnClickListener( view -> {
                EditDialog.showWithCancel(activity, activity.getString(R.string.change_variable_name), variable.getName(), activity.getString(R.string.save));
                EditDialog.getButton_ok().setOnClickListener( view1 -> {
                    // Input is trimmed but not checked. A name of only spaces is stored and sent
                    // as an empty name.
                    String new_name = EditDialog.getEdit_text().getText().toString().trim();
                    variable.setName(new_name);
                    editVariable.changeVariable(variable.getId(), new_name);
                    EditDialog.dismiss();
                    // Redraws every row so the changed name appears in its row.
                    notifyDataSetChanged();
                });
            });

            holder.bttn_save_name.setOnClickListener( view -> {
                // Inline rename: it restores display mode, shows the new name, tells the host,
                // then updates the model.
                String new_vname = holder.edit_name.getText().toString().trim();
                holder.edit_name.setVisibility(View.GONE);
                holder.bttn_save_name.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_name.setText(new_vname);
                editVariable.changeVariable(variable.getId(), new_vname);
                variable.setName(new_vname);
            });

            holder.layoutMain.setOnClickListener( view -> {
            });
        }

        // The confirmation's OK listener is replaced on each show, so it always deletes the
        // variable of the row tapped last.
        holder.bttn_delete.setOnClickListener( view -> {
            OptionsDialog.showWithCancel(activity, activity.getString(R.string.delete_variables, variable.getName()), activity.getString(R.string.delete), Gravity.BOTTOM);
            OptionsDialog.getButton_ok().setOnClickListener( view1 -> {
                ((EditVariable) activity).deleteVariable(variable.getId());
                // This does not change the rows of this adapter. Removing the row is left to
                // deleteVariable below.
                dialog.dismiss();
                OptionsDialog.dismiss();
            });
        });
    }

    /**
     * Builds a new list of every variable whose id differs, then sets it, leaving the old list
     * untouched. With ids [a, b, a], removing "a" leaves [b].
     */
    public void deleteVariable(String variable_id){
        List<Variable> remaining_variables = new ArrayList<>();
        for(Variable variable : initial_variables){
            if(!variable.getId().equals(variable_id))
                remaining_variables.add(variable);
        }
        setData(remaining_variables);
    }

    /**
     * Returns the list the adapter currently uses, not a copy.
     */
    public List<Variable> getInitial_variables(){
        return initial_variables;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(initial_variables == null){
            return 0;
        } else {
            return initial_variables.size();
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<Variable> items_){
        this.initial_variables = items_;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views. The name edit field and its save button start hidden on each bind.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public final EditText edit_name;
        public final TextView tv_name;
        public ImageButton bttn_delete, bttn_save_name;
        public final RelativeLayout layoutMain;

        public Holder(View view){
            super(view);
            edit_name = view.findViewById(R.id.edit_name);
            tv_name = view.findViewById(R.id.tv_name);
            bttn_delete = view.findViewById(R.id.bttn_delete);
            bttn_save_name = view.findViewById(R.id.bttn_save_name);
            layoutMain = view.findViewById(R.id.layoutMain);
        }
    }
}
