/*
 * Shows one editable row per variable of a chart element and lets the user type a new number for
 * it. Binding a row first removes the text watcher left by the last bind, then attaches a new one
 * that parses the input, rejects negatives on some chart pages and writes accepted values into the
 * model. The row's save button then passes the value to the host activity through
 * EditVariable.changeValue. The activity passed in must implement EditVariable.
 */
package com.telvovik.clkgraphs.ChartScreen.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditVariable;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.AmountAccetable;

import java.util.List;

public class AdapterElementVariables extends RecyclerView.Adapter<AdapterElementVariables.Holder>{

    private static final String TAG = "clk_AdapterVariables";

    /**
     * Used for strings, colors and resources, and cast to EditVariable in the constructor.
     */
    private Activity activity;
    private List<Variable> variables;
    private String element_id;
    private Element element;
    private EditVariable editVariable;
    private String page;

    public AdapterElementVariables(Activity activity, Element element, String element_id, List<Variable> variables, String page) {
        this.activity = activity;
        this.variables = variables;
        this.element_id = element_id;
        this.element = element;
        // A host activity that does not implement EditVariable makes this throw ClassCastException
        // when the adapter is built.
        this.editVariable = (EditVariable) activity;
        this.page = page;
    }

    @NonNull
    @Override
    public AdapterElementVariables.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_activity_adapter_element_variables, parent, false);
        return new AdapterElementVariables.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterElementVariables.Holder holder, int position) {
        Variable variable = variables.get(position);
        // The watcher of the variable this holder showed before goes, so setText below cannot
        // write into it; the row starts unsaved.
        holder.edit_value.removeTextChangedListener(holder.watcher);
        holder.bttn_save.setVisibility(View.GONE);
        // Restores the colors captured when the holder was made, because a recycled row may still
        // show the blue set after an earlier save.
        holder.tv_name.setTextColor(holder.name_colors);
        if(variable != null){
            holder.tv_name.setText(variable.getName());
            holder.edit_value.setText(AmountAccetable.sValue(variable.getValue()));
        }

        // A one-slot array, so both lambdas below can read and replace the value from this bind.
        // It starts at the bound value.
        double[] new_value = {variable.getValue()};

        // Stored in the holder so the next bind of this holder can detach it.
        holder.edit_value.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse leaves val at 0. For example "", "-" or "1.2.3" all
                // count as 0 and show the save button.
                String value = holder.edit_value.getText().toString();
                double val = 0;
                try {
                    val = Double.valueOf(value);
                } catch (NumberFormatException e) { }

                //check for negative values
                if (page.equals("bar") || page.equals("pie") || page.equals("doughnut") || page.equals("radar")) {
                    if (val < 0) {
                        holder.bttn_save.setVisibility(View.GONE);
                        String message = "";
                        if (page.equals("bar")) {
                            message = activity.getString(R.string.bar_value_negative_warn);
                        } else if (page.equals("pie") || page.equals("doughnut")) {
                            message = activity.getString(R.string.pie_value_negative_warn);
                        } else if (page.equals("radar")) {
                            message = activity.getString(R.string.radar_value_negative_warn);
                        }
                        holder.edit_value.setError(message);
                        return;
                    }
                }

                holder.bttn_save.setVisibility(View.VISIBLE);
                new_value[0] = val;
                // The model object in the list is changed as the user types, before save, so a
                // later rebind shows the typed value.
                variable.setValue(val);
            }
        });

        holder.bttn_save.setOnClickListener( view -> {
            // Sends the last accepted value, or the bound value if nothing was typed since binding.
            editVariable.changeValue(element_id, variable.getId(), new_value[0]);
            holder.bttn_save.setVisibility(View.GONE);
            // Blue marks the row as saved until the next bind resets the color.
            holder.tv_name.setTextColor(activity.getResources().getColor(R.color.blue));
        });

        holder.layoutMain.setOnClickListener( view -> {
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(variables == null){
            return 0;
        } else {
            return variables.size();
        }
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<Variable> items_){
        this.variables = items_;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views. It also keeps the name's starting colors and the currently attached
     * watcher, so binds can undo what earlier binds did.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public final TextView tv_name;
        public final ImageButton bttn_save;
        public final EditText edit_value;
        public final LinearLayout layoutMain;
        public final ColorStateList name_colors;
        public TextWatcher watcher;

        public Holder(View view){
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            bttn_save = view.findViewById(R.id.bttn_save);
            edit_value = view.findViewById(R.id.edit_value);
            layoutMain = view.findViewById(R.id.layoutMain);
            name_colors = tv_name.getTextColors();
        }
    }
}
