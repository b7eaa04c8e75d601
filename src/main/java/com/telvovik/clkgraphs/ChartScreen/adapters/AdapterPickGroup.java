/*
 * Lists groups that a chart can be moved into, for the chart whose id is given. Tapping a normal
 * group updates that chart's group in the local GraphicsDatabase, shows a toast and closes
 * DialogAddSlide. It also calls GraphicsMethods.updateGroupId when MainActivity.check_signin is
 * set. The entry whose id is "-999" is drawn in the accent color. Tapping it opens a naming dialog
 * that saves a new group locally and reopens the picker, and the chart itself is not moved.
 */
package com.telvovik.clkgraphs.ChartScreen.adapters;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogAddSlide;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.firestore.GraphicsMethods;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.RandomNumber;

import java.util.Calendar;
import java.util.List;

public class AdapterPickGroup extends RecyclerView.Adapter<AdapterPickGroup.Holder> {

    private static final String TAG = "clk_AdapterSlide";

    private Activity activity;
    private List<Graphic> graphics;
    /**
     * The chart being moved; each group choice applies to it.
     */
    private String chart_id;

    public AdapterPickGroup(Activity activity, List<Graphic> graphics, String chart_id) {
        this.activity = activity;
        this.graphics = graphics;
        this.chart_id = chart_id;
    }

    @NonNull
    @Override
    public AdapterPickGroup.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chart_activity_adapter_pick_group, parent, false);
        return new AdapterPickGroup.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPickGroup.Holder holder, int position) {
        Graphic graphic = graphics.get(position);
        if(graphic != null){
            // Both branches set the color because holders are reused, and a row once drawn in
            // accent color would otherwise keep it.
            if(graphic.getId().equals("-999")){
                holder.tv_name.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            } else {
                holder.tv_name.setTextColor(holder.name_colors);
            }
            holder.tv_name.setText(graphic.getName());
            holder.layoutMain.setOnClickListener( view -> {
                if (!graphic.getId().equals("-999")) {
                    // The local database is written first. The remote call follows only for
                    // signed-in users, so signed-out users get only the local change.
                    new GraphicsDatabase(activity).updateGroup(chart_id, graphic.getId());
                    Toast.makeText(activity, activity.getString(R.string.moved_in_group, graphic.getName()), Toast.LENGTH_LONG).show();
                    DialogAddSlide.dissmiss();
                    if (MainActivity.check_signin) {
                         GraphicsMethods.updateGroupId(chart_id, graphic.getId());
                    }
                } else {
                    EditDialog.showWithCancel(activity, activity.getString(R.string.enter_new_group_name), activity.getString(R.string.new_group), activity.getString(R.string.save));
                    EditDialog.getButton_ok().setOnClickListener( view1 -> {
                        // The new group's id comes from RandomNumber rather than from the
                        // database.
                        String graphic_id = RandomNumber.getId();
                        String new_name = EditDialog.getEdit_text().getText().toString().trim();
                        // Input is trimmed first, so a name of only spaces becomes "" and falls
                        // back to the default group name.
                        if(TextUtils.isEmpty(new_name)){
                            new_name = activity.getString(R.string.new_group);
                        }
                        // Stored with type "group", the current time and empty strings for the
                        // other fields.
                        new GraphicsDatabase(activity).save(graphic_id, new_name, "group", "", Calendar.getInstance().getTime(), "", "");
                        EditDialog.dismiss();
                        DialogAddSlide.dissmiss();
                        // The picker is closed and opened again for the same chart to rebuild its
                        // list. The user must then tap the new group to move the chart.
                        DialogAddSlide.addGroup(activity, chart_id);
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(graphics == null){
            return 0;
        } else {
            return graphics.size();
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<Graphic> graps){
        this.graphics = graps;
        notifyDataSetChanged();
    }

    /**
     * Keeps the name's starting colors so rows that are not special can be reset to them.
     */
    public class Holder extends RecyclerView.ViewHolder{
        private final TextView tv_name;
        public final RelativeLayout layoutMain;
        private final ColorStateList name_colors;

        public Holder(View view){
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            layoutMain = view.findViewById(R.id.layoutMain);
            name_colors = tv_name.getTextColors();
        }
    }
}
