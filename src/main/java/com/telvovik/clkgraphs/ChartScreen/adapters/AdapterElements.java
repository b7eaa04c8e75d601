/*
 * Lists a chart's elements, each row showing the element's name, a color swatch, a type icon and a
 * delete button. Delete opens a shared confirmation dialog whose OK button calls deleteElement on
 * the host activity. Tapping the type icon or the row opens DialogEditElements for that element.
 * The host activity must implement EditElement, or the constructor throws ClassCastException.
 */
package com.telvovik.clkgraphs.ChartScreen.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.EditElement;
import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogEditElements;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.firestore.SetUserLogs;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.utils.ParseColor;
import com.telvovik.clkgraphs.utils.RandomNumber;

import java.util.Calendar;
import java.util.List;

public class AdapterElements extends RecyclerView.Adapter<AdapterElements.Holder>{

    private static final String TAG = "clk_AdapterElements";

    private Activity activity;
    private List<Element> elements;
    private List<Variable> initial_variables;
    private String page;
    /**
     * The host activity, cast once in the constructor and used for deletions.
     */
    private EditElement editElement;

    public AdapterElements(Activity activity, List<Element> elements, List<Variable> variables, String page) {
        this.activity = activity;
        this.elements = elements;
        this.initial_variables = variables;
        this.page = page;
        this.editElement = (EditElement) activity;
    }

    @NonNull
    @Override
    public AdapterElements.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_activity_adapter_elements, parent, false);
        return new AdapterElements.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterElements.Holder holder, int position) {
        Element element = elements.get(position);
        if(element != null){
            // On these page types the type icon is hidden. Since page is fixed per adapter, every
            // row on such a page hides it.
            if(page.equals("bar") || page.equals("radar") || page.equals("pie") || page.equals("doughnut") || page.equals("radar")){
                holder.bttn_type.setVisibility(View.GONE);
            }
            holder.tv_name.setText(element.getName());
            // A color code that ParseColor rejects with IllegalArgumentException is logged with a
            // random id and the current time. The swatch then keeps whatever background it already
            // had, and binding carries on.
            try{
                   holder.bttn_color.setBackgroundColor(ParseColor.color(element.getColor_code()));
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                SetUserLogs.exception(activity, "exception_" + RandomNumber.getId() , e.getMessage(), Calendar.getInstance().getTime());
            }
            // Only "column", "line" and "area" set an icon. Any other type leaves the icon the
            // holder already showed.
            if(element.getType().equals("column")) {
                holder.bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_column));
            } else if (element.getType().equals("line")){
                holder.bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_line));
            }
            if (element.getType().equals("area")){
                holder.bttn_type.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_area));
            }

            // OptionsDialog is reached through static methods, so the OK listener is attached
            // after each show. That ties the confirmation to this row's element.
            holder.bttn_delete.setOnClickListener( view -> {
                    OptionsDialog.showWithCancel(activity, activity.getString(R.string.wanna_delete_this_element), activity.getString(R.string.delete), Gravity.BOTTOM);
                    OptionsDialog.getButton_ok().setOnClickListener( view1 -> {
                        editElement.deleteElement(element);
                        OptionsDialog.dismiss();
                    });
            });

            // The type icon and the whole row open the same editor.
            holder.bttn_type.setOnClickListener( view -> {
                DialogEditElements.edit(activity, element, page);
            });

            holder.layoutMain.setOnClickListener( view -> {
                DialogEditElements.edit(activity, element, page);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(elements == null){
            return 0;
        } else {
            return elements.size();
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<Element> elements_){
        this.elements = elements_;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so binding does not look them up again.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public final TextView tv_name;
        private final ImageButton bttn_delete, bttn_type;
        private final ImageView bttn_color;
        public final RelativeLayout layoutMain;

        public Holder(View view){
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            bttn_delete = view.findViewById(R.id.bttn_delete);
            bttn_type = view.findViewById(R.id.bttn_type);
            bttn_color = view.findViewById(R.id.bttn_color);
            layoutMain = view.findViewById(R.id.layoutMain);
        }
    }
}
