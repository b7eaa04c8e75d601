/*
 * Plays a "slide" Graphic as a pager of chart pages. The intent's graphic_id either names a
 * database record or marks the slide as held in MainActivity.graphic_for_slide. The slide's
 * variable JSON lists Chart ids, and each id is resolved through GraphicsDatabase into a
 * SingleChartFragment for an InfinitivePagerAdapter. Page selection and the arrow buttons keep
 * current_position, which onResume restores after rebuilding the pager. The arrow overlay uses the
 * same fade-in and delayed-hide scheme as the fragments. When no chart resolves, the add-new
 * layout is shown instead.
 */
package com.telvovik.clkgraphs.Slide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telvovik.clkgraphs.ChartScreen.chart_interfaces.CallMethods;
import com.telvovik.clkgraphs.ChartScreen.models.Chart;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.firestore.SetUserLogs;
import com.telvovik.clkgraphs.utils.Animations;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SlideActivity extends AppCompatActivity implements CallMethods {
    private static final String TAG = "clk_SlideActivity";
    private SlideActivity activity = this;
    private List<Chart> chart_list, images;
    private List<SingleChartFragment> fragments;
    private InfinitivePagerAdapter adapter;
    private LinearLayout layoutAddNew;
    private Button bttn_create_chart;
    private ImageButton bttn_left, bttn_right;
    private RecyclerView recycler_view;
    private RelativeLayout layoutDirectionButton;
    /**
     * Becomes true once a fragment has shown the overlays on its first view. It also keeps
     * onResume from rebuilding the pager that init has just built on the first resume.
     */
    public boolean check_first = false;
    private ViewPager viewPager;
    private Graphic graphic;
    /**
     * Last page reached by swiping or the arrows; onResume returns to it after the pager is
     * rebuilt.
     */
    int current_position = 0;
    /**
     * Cleared by arrow presses and by taps on a chart. The pending hide timer then waits another 2
     * seconds before fading the arrows out.
     */
    public boolean check = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_activity);

        layoutAddNew = findViewById(R.id.layoutAddNew);
        bttn_create_chart = findViewById(R.id.bttn_create_chart);
        bttn_left = findViewById(R.id.bttn_left);
        bttn_right = findViewById(R.id.bttn_right);
        layoutDirectionButton = findViewById(R.id.layoutDirectionButton);
        viewPager = findViewById(R.id.viewPager);

        getIncomingIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rebuild creates fresh fragments, so the page is set again. If that throws a
        // RuntimeException, it is ignored and the pager stays on its default page.
        if (check_first) {
            setViewPager();
            try {
                viewPager.setCurrentItem(current_position);
            } catch (RuntimeException ignored) { }
        }
    }

    public void init() {
        setViewPager();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) { current_position = i; }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        bttn_create_chart.setOnClickListener(v -> createChart());
        bttn_left.setOnClickListener(v -> pagerPrevious());
        bttn_right.setOnClickListener(v -> pagerNext());
    }

    /**
     * chart_list starts empty, so setViewPager sees no charts when the graphic is not of type
     * "slide".
     */
    public void getIncomingIntent() {
        chart_list = new ArrayList<>();
        chart_list.clear();
        if (getIntent() != null) {
            String graphic_id = getIntent().getStringExtra("graphic_id");
            // "from_the_group" means the slide is not looked up by id but read from the static
            // field MainActivity filled before starting this activity.
            if (graphic_id.equals("from_the_group")) {
                //coming from groups
                graphic = MainActivity.graphic_for_slide;
                if (graphic != null && graphic.getType().equals("slide")) {
                    String json = graphic.getVariableJson();
                    chart_list = Chart.getFromJson(json);
                    Log.d(TAG, "getIncomingIntent: " + chart_list.size());
                }
            } else {
                graphic = new GraphicsDatabase(activity).GetGraphicById(graphic_id);
                if (graphic != null && graphic.getType().equals("slide")) {
                    String json = graphic.getVariableJson();
                    chart_list = Chart.getFromJson(json);
                }
            }
        }
        // init runs for any graphic that was found, even one that is not a slide. In that case the
        // empty list makes the add-new layout appear. With no graphic, only the toast shows and no
        // listeners are attached.
        if (graphic != null) {
            init();
        } else {
            Toast.makeText(activity, "Group contains incorrect graphics", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call builds new fragments from the database. A chart id with no matching record is
     * skipped, so the page count can be lower than chart_list.size().
     */
    private void setViewPager() {
        GraphicsDatabase db = new GraphicsDatabase(activity);
        List<SingleChartFragment> list = new ArrayList<>();
        if (chart_list != null && chart_list.size() != 0) {
            for (Chart chart : chart_list) {
                Graphic graphic = db.GetGraphicById(chart.getId());
                if (graphic != null) {
                    SingleChartFragment singleChartFragment = new SingleChartFragment();
                    singleChartFragment.addGraphic(graphic);
                    list.add(singleChartFragment);
                }
            }
            adapter = new InfinitivePagerAdapter(getSupportFragmentManager());
            adapter.removeView();
            adapter.setData(list);
            viewPager.setAdapter(adapter);
        }

        // Covers both an empty slide and a slide whose charts all failed to resolve: the user sees
        // the create option and no arrows.
        if (chart_list.size() == 0 || list.size() == 0) {
            try {
                if (layoutAddNew != null) {
                    layoutAddNew.setVisibility(View.VISIBLE);
                }
                layoutDirectionButton.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RuntimeException e) { e.printStackTrace(); }
        }
    }

    public void pagerNext() {
        // The target position is recorded before the move so onResume can restore it. Clearing
        // check delays the pending hide.
        current_position = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        check = false;
    }

    public void pagerPrevious() {
        current_position = viewPager.getCurrentItem() - 1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        check = false;
    }

    /**
     * A NullPointerException here is logged to SetUserLogs with the current time instead of
     * crashing.
     */
    public void showButtons() {
        try {
            if (layoutDirectionButton.getVisibility() == View.GONE) {
                Animations.fadeIn(activity, layoutDirectionButton);
                hideButtons();
            }
        } catch (NullPointerException exe) {
            SetUserLogs.exception(activity, "SlideActivity_showButtons", exe.getMessage(), Calendar.getInstance().getTime());
        }
    }
    /**
     * Same recheck loop as in the fragment: it hides only when no arrow press or tap has cleared
     * check during the last 2 seconds.
     */
    public void hideButtons() {
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (check) {
                Animations.fadeGone(activity, layoutDirectionButton);
            } else {
                check = true;
                hideButtons();
            }
        }, 2000);
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getCheck_first() {
        return check_first;
    }

    public void setCheck_first(boolean check_first) {
        this.check_first = check_first;
    }

    /**
     * Finishing this activity means going back from the picker does not return to this slide.
     */
    public void createChart() {
        startActivity(new Intent(this, PickGraphActivity.class));
        finish();
    }

    /**
     * Does nothing here; each fragment opens fullscreen through its own button.
     */
    @Override
    public void callFullScreen() { }
}
