/*
 * Shows the main list of graphics. Each row has a name, a calendar date, a type icon, element and
 * variable counts parsed from the graphic's variable JSON, and a thumbnail read from
 * clkGraphs/<id>.jpg under the app's external files directory. Tapping a slide starts
 * SlideActivity, and tapping a group asks the host activity through EditGraphicList to list that
 * group and set its title. Tapping any other type toggles an expandable panel, whose state
 * isExpandedList keeps per position. The edit controls open ChartActivity in edit mode, and a long
 * press asks the host to switch to editing.
 */
package com.telvovik.clkgraphs.MainPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Slide.SlideActivity;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.utils.BitmapHelper;
import com.telvovik.clkgraphs.utils.StorageFrameWork;
import com.telvovik.clkgraphs.utils.TimeFormats;

import java.util.ArrayList;
import java.util.List;

public class AdapterGraphicsList extends RecyclerView.Adapter<AdapterGraphicsList.Holder> {
    private static final String TAG = "clk_AdapterGraphicsList";

    private List<Graphic> graphics;
    private Activity activity;
    private EditGraphicList editGraphicList;
    /**
     * One flag per adapter position. True means the row's expandable panel is shown. It grows
     * lazily during binding and is cleared by setData.
     */
    public List<Boolean> isExpandedList;


    public AdapterGraphicsList(Activity activity, List<Graphic> graphics) {
        this.activity = activity;
        this.graphics = graphics;
        // The hosting activity must implement EditGraphicList, or this cast throws
        // ClassCastException.
        editGraphicList = (EditGraphicList)activity;
        isExpandedList = new ArrayList<>();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_main_adapter_graphs_list, parent, false);
        return new Holder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final Graphic graphic = graphics.get(position);
        // The expansion lookup below reads index position from this list, so it is filled up to
        // that index before any early return.
        while (isExpandedList.size() <= position) isExpandedList.add(false);
        if(graphic == null) return;

        String g_type = graphic.getType();

        holder.tv_name.setText(graphic.getName());
        holder.tv_date.setText(TimeFormats.cal_date().format(graphic.getDate()));

        BitmapHelper.getBitmap(StorageFrameWork.getFilePath(activity, graphic.getId()));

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

        // Only the first element's variables are counted. Each one is copied into a new Variable.
        // If the JSON yields no elements, get(0) throws, the catch leaves variables empty, and the
        // row shows 0 variables.
        List<Element> elements = Element.getElementsFromJson(graphic.getVariableJson());
        List<Variable> variables = new ArrayList<>();
        try{
            for(Variable v : elements.get(0).getVariables()){
                variables.add(new Variable(v.getNo(), v.getId(), v.getName(), v.getValue()));
            }
        }catch (IndexOutOfBoundsException e){

        }

        // For example, three parsed elements show the elements label followed by " 3".
        holder.tv_elements.setText(activity.getString(R.string.elements)+ " " + elements.size());
        holder.tv_variables.setText(activity.getString(R.string.variables)+ " " + variables.size());

        // Both Glide caches are skipped, so every bind reads the file again and picks up a
        // thumbnail rewritten under the same name. A missing or unreadable file shows the
        // loading_error drawable.
        Glide.with(activity)
                .load(activity.getExternalFilesDir(null) + "/clkGraphs"+"/"+ graphic.getId() + ".jpg")
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading_error)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image_tmp);


        // Visibility comes from the stored flag on every bind, so a recycled holder does not keep
        // another row's expansion.
        holder.layoutExpandable.setVisibility(isExpandedList.get(position) ? View.VISIBLE : View.GONE);

        holder.layoutMain.setOnClickListener(view -> {
            if(graphic.getType().equals("slide")){
                Intent intent = new Intent(activity, SlideActivity.class);
                intent.putExtra("graphic_id", graphic.getId());
                activity.startActivity(intent);

                // Clears the pending or shown thumbnail load on this row before leaving for the
                // slide screen.
                Glide.with(activity).clear(holder.image_tmp);
            }else if(graphic.getType().equals("group")){
                // The host reloads the list with this group's contents and shows a title made of
                // the groups label and the group's name.
                editGraphicList.callGraphicsList(graphic.getId());
                editGraphicList.setTitle(activity.getString(R.string.groups) + "/" + graphic.getName());

                Glide.with(activity).clear(holder.image_tmp);
            }else{
            // Flips the stored flag: false becomes true on the first tap and false again on the
            // second. notifyItemChanged then rebinds the row, and the rebind applies the flag at
            // the visibility line, so the VISIBLE set just before only lasts until that rebind.
            this.isExpandedList.set(position, !isExpandedList.get(position));
            holder.layoutExpandable.setVisibility(View.VISIBLE);
                notifyItemChanged(position);
             }
            });

        // The text link and the edit button both start the same intent, carrying calling_type
        // "edit" and the graphic's id.
        holder.tv_edit.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ChartActivity.class);
            intent.putExtra("calling_type", "edit");
            intent.putExtra("id", graphic.getId());
            activity.startActivity(intent);
        });

        holder.bttn_edit.setOnClickListener(view -> {
            Intent intent = new Intent(activity, ChartActivity.class);
            intent.putExtra("calling_type", "edit");
            intent.putExtra("id", graphic.getId());
            activity.startActivity(intent);
        });

        // Returning true consumes the long press, so releasing it does not click layoutMain too.
        holder.layoutMain.setOnLongClickListener(view -> {
            editGraphicList.editList();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return graphics == null ? 0 : graphics.size();
    }

    /**
     * Replaces the data and redraws every row, all collapsed.
     */
    public void setData(List<Graphic> items_){
        graphics = items_;
        isExpandedList.clear();
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView tv_name;
        public final ImageView imageView;
        public final ImageView image_tmp;
        public final TextView tv_date;
        public final TextView tv_elements;
        public final TextView tv_variables;
        public final TextView tv_edit;
        public final RelativeLayout layoutMain;
        public final RelativeLayout layoutExpandable;
        public final Button bttn_edit;

        public Holder(View view) {
            super(view);

            tv_name = view.findViewById(R.id.tv_name);
            imageView = view.findViewById(R.id.imageView);
            image_tmp = view.findViewById(R.id.image_tmp);
            tv_date = view.findViewById(R.id.tv_date);
            tv_elements = view.findViewById(R.id.tv_elements);
            tv_variables = view.findViewById(R.id.tv_variables);
            tv_edit = view.findViewById(R.id.tv_edit);
            layoutMain = view.findViewById(R.id.layoutMain);
            layoutExpandable = view.findViewById(R.id.layoutExpandable);
            bttn_edit = view.findViewById(R.id.bttn_edit);
        }
    }



}
