/*
 * Decides whether to stamp a watermark on a chart canvas and draws it. Unless holograms were
 * removed, or the stored hologram time is at most one hour ahead, checkHologram draws the corner
 * sign for a selected graphic size above 5. Above 10 it also draws the large centered text. Each
 * drawing method loads its fonts from assets and uses a fresh Paint.
 */
package com.telvovik.clkgraphs.views.methods;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.utils.SharedPref;

import java.util.Calendar;

public class Hologram {
    //*************************************************DECLARATIONS*****************************************************//
    private static final String TAG = "clk_Hologram";





    //************************************************MAIN_ACTION*******************************************************//
    public static void checkHologram(Activity context, Canvas canvas ) {


        // unless holograms were removed
        if(!SharedPref.getBoolean(context, "remove_holograms", false)) {


            //time left until the stored hologram time
            long time_for_holo_set = SharedPref.getLong(context, "time_for_hologram", 0);

            Calendar calendar = Calendar.getInstance();
            long current_time_millis = calendar.getTimeInMillis();

            // A stored time 20 minutes ahead gives a diff of 1,200,000 ms, inside 0 to 3,600,000,
            // so nothing is drawn. The default 0 gives a negative diff, so drawing goes ahead.
            long diff = time_for_holo_set - current_time_millis;
            Log.d(TAG, "checkHologram: diff : " + diff);

            if(diff < 0 || diff > 60 * 60 * 1000) { //stored time passed or more than 1 hour ahead
                //Show or not Hologram, depending on size user selected to draw
                int selected_size = SharedPref.getInteger(context, "graphic_size", 30);

                // With the default size 30, both the sign and the full text are drawn; sizes 6 to
                // 10 get only the sign.
                if(selected_size > 5) {
                    //Draw the "Created with clkGraphs" sign
                    drawSign(context,canvas);

                    if (selected_size > 10) {
                        //Draw the hologram
                        drawFullHologram(context, canvas);
                    }
                }
            }

        }



    }

    public static void drawFullHologram(Activity context, Canvas canvas) {

        Typeface tommy_bold = Typeface.createFromAsset(context.getAssets(), "fonts/tommy_soft_bold.otf");
        Typeface.createFromAsset(context.getAssets(), "fonts/tommy_soft_regular.otf");

        float width = canvas.getWidth();
        float height = canvas.getHeight();
        float center_x = width / 2;
        float center_y = height / 2;


        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);


        String text = "clkGraphs";


        // The text is one eighth of the canvas width in size and centered on the canvas center.
        float text_size = width / 8;

        //rotation degree
        float deg = 0f;

        p.setColor(context.getResources().getColor(R.color.grey_hologram_light));


        p.setTypeface(tommy_bold);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(text_size);

        //noinspection ConstantConditions
        canvas.rotate(0f - deg, center_x, center_y);

        // The rotations before and after use opposite angles, so the canvas matrix is left as it
        // was; with deg at 0, both change nothing.
        canvas.drawText(text, center_x, center_y, p);

        //noinspection ConstantConditions
        canvas.rotate(0f + deg, center_x, center_y);

    }

    public static void drawSign(Activity context, Canvas canvas) {

        Typeface.createFromAsset(context.getAssets(), "fonts/tommy_soft_bold.otf");
        Typeface tommy_regular = Typeface.createFromAsset(context.getAssets(), "fonts/tommy_soft_regular.otf");

        float width = canvas.getWidth();
        float height = canvas.getHeight();

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setColor(context.getResources().getColor(R.color.grey_hologram_dark));
        p.setTypeface(tommy_regular);
        p.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at width - 10 with its baseline at height - 10, the sign sits 10 px in
        // from the bottom-right corner, at one sixtieth of the width in size.
        p.setTextSize(width/ 60);

        canvas.drawText("Created with clkGraphs", width-10, height-10, p);
    }
}
