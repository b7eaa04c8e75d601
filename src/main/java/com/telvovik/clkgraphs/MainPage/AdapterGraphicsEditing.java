/*
 * Shows the graphics as editable rows, each with its name, a date, a type icon, a delete button
 * and a swap button. Delete removes the row from the shared static graphics list and records the
 * removed graphic in deleted_graphics. Tapping a name opens the shared EditDialog and renames that
 * graphic in place. Both lists are static, so after editing, other code reads the result through
 * getEditingList() and deleted_graphics. Each new adapter replaces both lists.
 */
package com.telvovik.clkgraphs.MainPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.firestore.SetUserLogs;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.RandomNumber;
import com.telvovik.clkgraphs.utils.TimeFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterGraphicsEditing extends RecyclerView.Adapter<AdapterGraphicsEditing.Holder> {
    private static final String TAG = "clk_AdapterGraphicsList";

    /**
     * Shared across instances and edited in place. The constructor and setData both replace it.
     */
    public static List<Graphic> graphics;
    /**
     * Graphics removed during this editing session, in the order they were deleted. It is reset to
     * empty by each constructor call.
     */
    public static List<Graphic> deleted_graphics;
    private Activity activity;
    private EditGraphicList editGraphicList;
    public static boolean holding_swap;

    public AdapterGraphicsEditing(Activity activity, List<Graphic> graphics) {
        this.activity = activity;
        this.graphics = graphics;
        // The hosting activity must implement EditGraphicList, or this cast throws
        // ClassCastException.
        editGraphicList = (EditGraphicList)activity;
        deleted_graphics = new ArrayList<>();
        deleted_graphics.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_main_adapter_graphs_editing, parent, false);
        return new Holder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final Graphic graphic = graphics.get(position);
        // A null entry binds nothing. The holder keeps whatever it showed before.
        if(graphic == null) return;

        String g_type = graphic.getType();

        holder.tv_name.setText(graphic.getName());

        // Uses TimeFormats.time_format(). The list adapter uses cal_date() for the same field.
        holder.tv_date.setText(TimeFormats.time_format().format(graphic.getDate()));

        // set icon
        if(graphic.getType().equals("slide")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_slide));
        }else if(graphic.getType().equals("group")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_group));
        }else if(graphic.getType().equals("column")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_column_chart));
        }else if(graphic.getType().equals("bar")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_bar_chart));
        }else if(graphic.getType().equals("line") || graphic.getType().equals("line_with_boundaries")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_line_chart));
        }else if(graphic.getType().equals("combo")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_combo_chart));
        }else if(graphic.getType().equals("area")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_area_chart));
        }else if(graphic.getType().equals("pie")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_pie_chart));
        }else if(graphic.getType().equals("doughnut")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_doughnut_chart));
        }else if(graphic.getType().equals("radar")){
            holder.imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_radar_chart));
        }

        holder.bttn_delete.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_delete));
        holder.bttn_swap.setImageDrawable(activity.getResources().getDrawable(R.drawable.vector_swap));

        // The row's current place is removed, not the bound position, which a drag or an earlier
        // removal may have moved. A second tap before the rebind finds no place, so remove throws
        // and the graphic is added to deleted_graphics only once.
        holder.bttn_delete.setOnClickListener(view -> {
            try{
                int at = holder.getAdapterPosition();
                graphics.remove(at);
                notifyItemRemoved(at);
                // Rows from the removed place onward are rebound. Their rename listeners then
                // capture their new positions, since those listeners use the bound position rather
                // than the adapter position. The item count passed is the full list size, which
                // covers every row after at.
                notifyItemRangeChanged(at, graphics.size());
                deleted_graphics.add(graphic);
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
                // Logs the failure under a freshly generated id, with the exception message and
                // the current time.
                SetUserLogs.exception(activity, "exception_"+ RandomNumber.getId(), e.getMessage(), Calendar.getInstance().getTime());
            }
        });

        holder.tv_name.setOnClickListener(view -> {
            // The dialog opens prefilled with the current name. The OK listener is attached each
            // time the dialog is shown.
            EditDialog.showWithCancel(activity, activity.getString(R.string.rename), graphic.getName(), activity.getString(R.string.save));
            EditDialog.getButton_ok().setOnClickListener(v -> {
                String name = EditDialog.getEdit_text().getText().toString().trim();
                // The input is trimmed first, so a blank or whitespace-only entry falls back to a
                // default name. Groups get the new-group string and every other type gets the
                // new-chart string.
                if(TextUtils.isEmpty(name)){
                    if(graphic.getType().equals("group")){
                        name = activity.getString(R.string.new_group);
                    }else{
                        name = activity.getString(R.string.new_chart);
                    }
                }

                graphic.setName(name);

                EditDialog.dismiss();

                // Rebinds the row so the new name appears. The graphic object is already changed
                // in the shared list.
                notifyItemChanged(position);
            });
        });
    }

    /**
     * Returns the same list object the rows edit, so it reflects removals and renames made so far.
     */
    public static List<Graphic> getEditingList(){
        return graphics;
    }

    @Override
    public int getItemCount() {
        return graphics == null ? 0 : graphics.size();
    }

    /**
     * Swaps the shared static list and redraws every row. It leaves deleted_graphics as it is.
     */
    public void setData(List<Graphic> items_){
        graphics = items_;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView tv_name;
        public final ImageView imageView;
        public final ImageButton bttn_swap;
        public final ImageView bttn_delete;
        public final TextView tv_date;
        public final RelativeLayout layoutMain;

        public Holder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            imageView = view.findViewById(R.id.imageView);
            bttn_delete = view.findViewById(R.id.bttn_delete);
            bttn_swap = view.findViewById(R.id.bttn_swap);
            tv_date = view.findViewById(R.id.tv_date);
            layoutMain = view.findViewById(R.id.layoutMain);
        }
    }

}
