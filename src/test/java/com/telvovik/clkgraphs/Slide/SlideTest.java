/*
 * Tests drive the slideshow screen from the main screen. Each test builds a group holding a pie
 * chart and then a bar chart, opens a SlideActivity from the slide button or from a stored slide
 * row, and reads the ViewPager through the page and pages helpers to see which chart is shown. The
 * three tests cover paging and the fullscreen dialog, stored slides (one whose only chart is
 * gone), and the direction buttons that hide after a delay.
 */
package com.telvovik.clkgraphs.Slide;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.telvovik.clkgraphs.ChartScreen.models.Chart;
import com.telvovik.clkgraphs.Flows;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.views.canvas.BarChart;
import com.telvovik.clkgraphs.views.canvas.PieChart;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SlideTest extends Flows {

    /** The chart view drawn on the page the pager shows. */
    private static View page(SlideActivity slide) {
        ViewPager pager = slide.findViewById(R.id.viewPager);
        // The current item's fragment supplies the page view. The cast fails if the pager's
        // adapter is not an InfinitivePagerAdapter.
        View page = ((InfinitivePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        // The chart view is taken as the first child of layoutGraphic, so the tests can tell pages
        // apart by the chart class.
        return ((RelativeLayout) page.findViewById(R.id.layoutGraphic)).getChildAt(0);
    }

    private static int pages(SlideActivity slide) {
        // The tests expect this count to equal the number of charts shown, 2 here.
        return ((ViewPager) slide.findViewById(R.id.viewPager)).getAdapter().getCount();
    }

    /** A group holding a pie chart and then a bar chart, made through the main screen. */
    private List<String> groupWithTwoCharts(ActivityController<MainActivity> main) {
        openNewGroup(main.get(), "Sales");
        List<String> ids = new ArrayList<>();
        // The order matters: the tests rely on ids.get(0) being the pie chart and ids.get(1) the
        // bar chart.
        ids.add(makeChart(main, "pie_chart_sample", "pie"));
        ids.add(makeChart(main, "bar_chart_sample", "bar"));
        return ids;
    }

    @Test
    public void groupSlideshowPagesThroughTheChartsInListOrder() {
        ActivityController<MainActivity> main = launch();
        groupWithTwoCharts(main);
        // The slide button shows only once the group holds charts; the last test checks that an
        // empty group hides it.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.fab_slide).getVisibility());
        click(main.get(), R.id.fab_slide);
        SlideActivity slide = next(main.get(), SlideActivity.class).get();
        idle(100);
        assertEquals(2, pages(slide));
        assertTrue(page(slide) instanceof PieChart);
        assertEquals(View.VISIBLE, slide.findViewById(R.id.layoutDirectionButton).getVisibility());
        // Right moves to the second chart and left comes back to the first, following the order
        // the charts were made in.
        click(slide, R.id.bttn_right);
        assertTrue(page(slide) instanceof BarChart);
        click(slide, R.id.bttn_left);
        assertTrue(page(slide) instanceof PieChart);

        // The dialog's image must be exactly as wide as the chart view on the page, so fullscreen
        // shows a snapshot of the chart at its drawn size.
        View shown = page(slide);
        ((View) shown.getParent().getParent()).findViewById(R.id.bttn_fullscreen).performClick();
        assertTrue(latestDialog().isShowing());
        ImageView image = latestDialog().findViewById(R.id.imageView);
        assertEquals(shown.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void storedSlideShowsItsChartsAndOneWithoutChartsOffersToMakeOne() {
        ActivityController<MainActivity> main = launch();
        List<String> ids = groupWithTwoCharts(main);
        GraphicsDatabase db = new GraphicsDatabase(context);
        List<Chart> charts = new ArrayList<>();
        // The slide is stored in the order bar, missing id, pie. The assertions below expect two
        // pages with the bar chart first, so the stored order is kept and the missing id is
        // dropped.
        charts.add(new Chart(ids.get(1)));
        charts.add(new Chart("deleted_chart"));
        charts.add(new Chart(ids.get(0)));
        db.save("show1", "Show", "slide", MainActivity.selected_type, new Date(), "", Chart.toArrayString(charts));
        charts.clear();
        charts.add(new Chart("deleted_chart"));
        db.save("show2", "Empty show", "slide", MainActivity.selected_type, new Date(), "", Chart.toArrayString(charts));
        // Pausing and resuming the main screen is what lets its list show the two slides saved
        // straight to the database.
        main.pause().resume();

        // Rows 2 and 3 are taken to be show1 and show2, which were saved in that order.
        row(main.get(), 2).findViewById(R.id.layoutMain).performClick();
        SlideActivity slide = next(main.get(), SlideActivity.class).get();
        idle(100);
        assertEquals(2, pages(slide));
        assertTrue(page(slide) instanceof BarChart);
        click(slide, R.id.bttn_right);
        assertTrue(page(slide) instanceof PieChart);

        // show2 names only the missing chart, so its screen shows no pages and offers to make a
        // chart instead.
        row(main.get(), 3).findViewById(R.id.layoutMain).performClick();
        slide = next(main.get(), SlideActivity.class).get();
        assertEquals(View.VISIBLE, slide.findViewById(R.id.layoutAddNew).getVisibility());
        assertEquals(View.GONE, slide.findViewById(R.id.layoutDirectionButton).getVisibility());
        click(slide, R.id.bttn_create_chart);
        assertNotNull(next(slide, PickGraphActivity.class));
        // Creating a chart opens PickGraphActivity and finishes the slide screen at the same
        // moment.
        assertTrue(slide.isFinishing());
    }

    @Test
    public void buttonsHideTwoSecondsAfterTheLastTapAndThePageOutlivesAPause() {
        ActivityController<MainActivity> main = launch();
        openNewGroup(main.get(), "Empty");
        // A group with no charts hides the slide button; going back leaves room to build the group
        // with two charts.
        assertEquals(View.GONE, main.get().findViewById(R.id.fab_slide).getVisibility());
        main.get().onBackPressed();
        groupWithTwoCharts(main);
        click(main.get(), R.id.fab_slide);
        ActivityController<SlideActivity> controller = next(main.get(), SlideActivity.class);
        SlideActivity slide = controller.get();
        View buttons = slide.findViewById(R.id.layoutDirectionButton);
        // Timeline: the tap comes 1500 ms after opening, and the check at 2500 ms still sees the
        // buttons. A timer counted from opening would have hidden them at 2000 ms, so the tap
        // restarted it; they are gone by 4500 ms, 3000 ms after the tap.
        idle(1500);
        click(slide, R.id.bttn_right);
        idle(1000);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        idle(2000);
        assertEquals(View.GONE, buttons.getVisibility());
        ((View) page(slide).getParent()).performClick();
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // After the right tap the bar chart is current, and it must still be current after a pause
        // and resume.
        controller.pause().resume();
        idle(100);

        assertEquals(2, pages(slide));
        assertTrue(page(slide) instanceof BarChart);
    }
}
