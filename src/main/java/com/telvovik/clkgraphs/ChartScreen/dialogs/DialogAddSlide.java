/*
 * Shows a centered, full-width dialog listing every stored graphic of type "group", plus one extra
 * entry appended at the end, in a vertical list handed to AdapterPickGroup along with the chart
 * key. The dialog is kept in a static field so dissmiss() can close the most recently opened one
 * from code that holds no reference to it.
 */
package com.telvovik.clkgraphs.ChartScreen.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.adapters.AdapterPickGroup;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.DialogMethods;

import java.util.List;

public class DialogAddSlide {
    private static final String TAG = "clk_DialogAddSlide";
    /**
     * Holds only the latest dialog opened by addGroup. Each call replaces it, so dissmiss() closes
     * that one and leaves any earlier, still-open dialog alone.
     */
    private static Dialog dialog;

    public static void addGroup(Activity activity , String chart_key){

        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.chart_activity_dialog_pick_group);

        LinearLayout layoutMain = dialog.findViewById(R.id.layoutMain);
        ImageButton bttn_back = dialog.findViewById(R.id.bttn_back);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        GraphicsDatabase graphicsDatabase = new GraphicsDatabase(activity);
        // The returned list is appended to right after this call, so it must be a mutable list.
        List<Graphic> listGroups = graphicsDatabase.GetGraphicsByType("group");
        // extra entry that lets the user create a new slideshow
        listGroups.add(new Graphic(0,"-999",activity.getString(R.string.create_new_slideshow),"","",null,"",""));

        // chart_key is passed through unchanged, and the appended entry sits last, after all
        // stored groups.
        AdapterPickGroup adapter = new AdapterPickGroup( activity,listGroups , chart_key );
        recyclerView.setAdapter(adapter);


        bttn_back.setOnClickListener(v -> dialog.dismiss());

        DialogMethods.setGravity(dialog,Gravity.CENTER);
        DialogMethods.setAnimation( activity , layoutMain);
        DialogMethods.setFullWidth( activity,dialog );
        dialog.show();

    }



    /**
     * Does nothing if addGroup has not run yet.
     */
    public static void dissmiss(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

}
