/*
 * Shows one stored chart as a page of a slide. The Graphic handed in through addGraphic is turned
 * by refreshChart into a canvas chart view, sized from the saved screen width and placed in
 * layoutGraphic. A tap on the chart area marks the user as active here and in the owning
 * SlideActivity and fades in both button overlays; each overlay's hideButtons timer then hides it
 * at the first 2-second check with no tap in between. The fullscreen button captures the chart
 * layout as a bitmap, parks it in the BitmapHelper singleton and opens DialogImage. The host must
 * be a SlideActivity, because onCreateView casts to it.
 */
package com.telvovik.clkgraphs.Slide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.telvovik.clkgraphs.ChartScreen.dialogs.DialogImage;
import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.utils.Animations;
import com.telvovik.clkgraphs.utils.BitmapHelper;
import com.telvovik.clkgraphs.utils.CanvasToBitmap;
import com.telvovik.clkgraphs.utils.LayoutMeasurements;
import com.telvovik.clkgraphs.utils.SharedPref;
import com.telvovik.clkgraphs.views.canvas.AxisCharts;
import com.telvovik.clkgraphs.views.canvas.BarChart;
import com.telvovik.clkgraphs.views.canvas.LineWithBoundariesCharts;
import com.telvovik.clkgraphs.views.canvas.PieChart;
import com.telvovik.clkgraphs.views.canvas.RadarChart;

import java.util.List;

public class SingleChartFragment extends Fragment {
    private static final String TAG = "clk_SingleChartFragment";
    private SlideActivity activity;
    private Context context;
    private View view;
    private RelativeLayout layoutGraphic, layoutTopButtons;
    private Graphic graphic;
    private ImageButton bttn_fullscreen;
    /**
     * Set to false by a tap on the chart area. A pending hide timer that finds it false sets it
     * back to true and waits another 2 seconds instead of hiding, so each tap extends how long the
     * buttons stay up.
     */
    public boolean check = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (SlideActivity) getActivity();
        view = inflater.inflate(R.layout.slide_activity_single_chart_fragment, container, false);
        context = getActivity().getApplicationContext();

        layoutTopButtons = view.findViewById(R.id.layoutTopButtons);
        layoutGraphic = view.findViewById(R.id.layoutGraphic);
        bttn_fullscreen = view.findViewById(R.id.bttn_fullscreen);
        // addGraphic must run before the view is created. Otherwise the chart area stays empty,
        // since nothing else calls refreshChart.
        if (graphic != null) {
            //designing chart
            refreshChart(graphic);
        }

        // Only the first fragment whose view is built while the activity flag is false shows both
        // overlays on entry. Setting the flag stops later pages from doing it again.
        if (!activity.getCheck_first()) {
            activity.showButtons();
            this.showButtons();
            activity.setCheck_first(true);
        }

        layoutGraphic.setOnClickListener(v -> {
            check = false;
            activity.setCheck(false);
            activity.showButtons();
            showButtons();
        });
        bttn_fullscreen.setOnClickListener(v-> sendFullscreen());

        return view;
    }

    public void sendFullscreen() {
        // The bitmap is taken from layoutGraphic at its current size and handed over through the
        // shared singleton rather than as an argument.
        BitmapHelper.getInstance().setBitmap(CanvasToBitmap.sourceView(layoutGraphic));
        DialogImage.show(activity);
    }

    public void addGraphic(Graphic graph) {
        graphic = graph;
    }

    public void showButtons() {
        // Acting only while the overlay is GONE keeps repeated taps from starting extra timers;
        // those taps only clear check.
        if (layoutTopButtons.getVisibility() == View.GONE) {
            Animations.fadeIn(activity, layoutTopButtons);
            hideButtons();
        }
    }
    public void hideButtons() {
        Handler handler = new Handler();
        // The runnable goes to the current thread's looper, which is the main thread for these UI
        // calls. Each time it finds check false, it schedules itself again.
        handler.postDelayed(() -> {
            if (check) {
                Animations.fadeGone(activity, layoutTopButtons);
            } else {
                check = true;
                hideButtons();
            }
        }, 2000);
    }

    /**
     * Chooses the chart view by type string and draws only the first element's variables. For
     * axis-style types the width is 90% of the saved screen_width and the height is (screen_height
     * feature + 9) × width / 16. With a width of 1080 and screen_height 0, width is 972 and height
     * is 9 × 972 / 16 = 546.75, stored as 546, which gives 16:9. Unknown types and a null or empty
     * element list leave the layout untouched.
     */
    public void refreshChart(Graphic graphic) {
        String graphic_type = graphic.getType();
        String feature_json = graphic.getFeatureJson();
        String variable_json = graphic.getVariableJson();
        ChartFeatures chartFeatures = ChartFeatures.getFromJson(feature_json);
        List<Element> elements = Element.getElementsFromJson(variable_json);
        if (elements != null && elements.size() > 0) {
            List<Variable> variables = elements.get(0).getVariables();
            if (graphic_type.equals("column") || graphic_type.equals("line") || graphic_type.equals("area") || graphic_type.equals("combo")) {
                int mul = chartFeatures.getScreen_height() + 9;
                float width = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9);
                float height = mul * width / 16;
                LayoutMeasurements.setRelativeLayoutMeasure(layoutGraphic, (int) width, (int) height);
                AxisCharts charts = new AxisCharts(activity, elements, variables, chartFeatures);
                // Clearing first means a second refresh replaces the chart instead of stacking
                // another view on top.
                layoutGraphic.removeAllViews();
                layoutGraphic.addView(charts);
            } else if (graphic_type.equals("line_with_boundaries")) {
                int mul = chartFeatures.getScreen_height() + 9;
                float width = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9);
                float height = mul * width / 16;
                LayoutMeasurements.setRelativeLayoutMeasure(layoutGraphic, (int) width, (int) height);
                LineWithBoundariesCharts charts = new LineWithBoundariesCharts(activity, elements, variables, chartFeatures);
                layoutGraphic.removeAllViews();
                layoutGraphic.addView(charts);
            } else if (graphic_type.equals("bar")) {
                int mul = chartFeatures.getScreen_height() + 9;
                float width = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9);
                float height = mul * width / 16;
                LayoutMeasurements.setRelativeLayoutMeasure(layoutGraphic, (int) width, (int) height);
                BarChart charts = new BarChart(activity, elements, variables, chartFeatures);
                layoutGraphic.removeAllViews();
                layoutGraphic.addView(charts);
            } else if (graphic_type.equals("pie") || graphic_type.equals("doughnut")) {
                // Pie and doughnut are square at 80% of the screen width and take no variable
                // list. If screen_width was never saved, the default of 0 gives a zero-sized area.
                float width = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.8);
                LayoutMeasurements.setRelativeLayoutMeasure(layoutGraphic, (int) width, (int) width);
                PieChart charts = new PieChart(activity, elements, chartFeatures);
                layoutGraphic.removeAllViews();
                layoutGraphic.addView(charts);
            } else if (graphic_type.equals("radar")) {
                // Radar is square at the same 90% width as the axis charts.
                float width = (float) (SharedPref.getInteger(activity, "screen_width", 0) * 0.9);
                LayoutMeasurements.setRelativeLayoutMeasure(layoutGraphic, (int) width, (int) width);
                RadarChart charts = new RadarChart(activity, elements, variables, chartFeatures);
                layoutGraphic.removeAllViews();
                layoutGraphic.addView(charts);
            }
        }
    }
}
