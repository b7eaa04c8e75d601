/*
 * Tests the chart view classes directly. Each view is measured and laid out at an exact 1000 x 700
 * and drawn onto Drawn, a Canvas that records texts with their points, line ends and circle
 * centres. The tests then check those records: inflation from a layout, axis labels, points for
 * values that are all equal, radar axis angles, manual texts, and the redraw timers of the bar
 * chart. The static helpers variables, element and features build the inputs every test shares.
 */
package com.telvovik.clkgraphs.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvovik.clkgraphs.AppTest;
import com.telvovik.clkgraphs.ChartScreen.models.ChartFeatures;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.views.canvas.AxisCharts;
import com.telvovik.clkgraphs.views.canvas.BarChart;
import com.telvovik.clkgraphs.views.canvas.LineWithBoundariesCharts;
import com.telvovik.clkgraphs.views.canvas.PieChart;
import com.telvovik.clkgraphs.views.canvas.RadarChart;
import com.telvovik.clkgraphs.views.models.ManualText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chart views on their own, built as the chart screen builds them and drawn at 1000 x 700. */
public class ChartViewsTest extends AppTest {

    /**
     * JUnit makes a new instance of the test class for each test, so every test gets a fresh,
     * fully set-up activity to use as its context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void chartViewsInflateFromALayout() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        List<String> failed = new ArrayList<>();
        for (Class<?> type : List.of(AxisCharts.class, BarChart.class, LineWithBoundariesCharts.class, PieChart.class, RadarChart.class)) {
            try {
                // With a null prefix the full class name is used, and each class must have the
                // constructor that takes a Context and an AttributeSet. Failures are collected so
                // one assertion names every class that cannot be inflated.
                LayoutInflater.from(activity).createView(type.getName(), null, attrs);
            } catch (InflateException e) {
                failed.add(type.getSimpleName());
            }
        }
        assertEquals("[]", failed.toString());
    }

    @Test
    public void axisGridlinesAreLabelledByTheValueAtTheirHeight() {
        // The labels are checked on the joined list string, so they must be drawn one after
        // another in exactly this order.
        List<String> texts = draw(new AxisCharts(activity, List.of(element(-20, 80)), variables(-20, 80), features())).texts;
        // up from the zero line, down from it, then the zero line itself
        assertTrue(texts.toString(), texts.toString().contains("15, 30, 45, 60, 75, 90, -15, 0.0,"));
    }

    @Test
    public void chartsWhoseValuesAreAllEqualStillPlaceTheirPoints() {
        // Values that are all zero, or all five, give a data range of zero; each view must still
        // place its three points.
        View[] views = {new AxisCharts(activity, List.of(element(0, 0, 0)), variables(0, 0, 0), features()),
                new LineWithBoundariesCharts(activity, List.of(element(0, 0, 0)), variables(0, 0, 0), features()),
                new LineWithBoundariesCharts(activity, List.of(element(5, 5, 5)), variables(5, 5, 5), features()),
                new RadarChart(activity, List.of(element(0, 0, 0)), variables(0, 0, 0), features())};
        List<Integer> misplaced = new ArrayList<>();
        for (int i = 0; i < views.length; i++) {
            List<float[]> points = draw(views[i]).circles;
            assertEquals(3, points.size());
            // Adding x and y lets one NaN check cover both coordinates, since NaN plus any number
            // is NaN.
            if (points.stream().anyMatch(p -> Float.isNaN(p[0] + p[1]))) misplaced.add(i);
        }
        assertEquals("[]", misplaced.toString());
    }

    @Test
    public void radarSpacesSevenAxesEvenlyAndFindsEachValueByItsVariable() {
        // Element A lacks variable 0 (value 21). Element B lists its values in reverse order and
        // adds id 7, which is not one of the chart's seven variables.
        List<Variable> lacking = variables(21, 22, 23, 24, 25, 26, 27);
        lacking.remove(0);
        List<Variable> reversed = variables(31, 32, 33, 34, 35, 36, 37);
        Collections.reverse(reversed);
        reversed.add(new Variable(7, "gone", "Gone", 39));
        Drawn drawn = draw(new RadarChart(activity, List.of(new Element(0, "a", "A", "radar", lacking, "#1e9c0d"),
                new Element(1, "b", "B", "radar", reversed, "#ff0086a0")), variables(1, 2, 3, 4, 5, 6, 7), features()));

        List<Long> angles = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            float[] at = drawn.textsAt.get(drawn.texts.indexOf("N" + i));
            // Each name label's angle is measured around the view centre (500, 350) and moved into
            // the range 0..360. Seven axes are 360/7 ≈ 51.43 degrees apart, so the angles round to
            // 0, 51, 103 (102.86), 154, 206, 257, 309 (308.57). Screen y grows downward, so the
            // angles run clockwise.
            angles.add(Math.round((Math.toDegrees(Math.atan2(at[1] - 350, at[0] - 500)) + 360) % 360));
        }
        assertEquals("[0, 51, 103, 154, 206, 257, 309]", angles.toString());
        // A, lacking the first variable, draws no line to the corner
        assertTrue(drawn.lines.stream().noneMatch(l -> l[0] == 0 && l[1] == 0 || l[2] == 0 && l[3] == 0));
        // B's values 31, 34 and 37 show even though B lists its variables in reverse, so each
        // value is placed by its variable and not by its position in the list.
        assertTrue(drawn.texts.containsAll(List.of("22", "27", "31", "34", "37")));
    }

    @Test
    public void manualTextsKeepTheirTextThroughJsonAndShowOnTheNextDraws() {
        // The quote, backslash and newline are characters that JSON must escape, so the round trip
        // must keep each of them.
        ManualText note = new ManualText("t1", "Say \"hi\" \\ now\nthen", Color.BLUE, 100, 100, 40);
        List<ManualText> back = ManualText.getManualTextsFromJson(ManualText.toArrayString(List.of(note)));
        assertEquals(List.of(note.getText()), back.stream().map(ManualText::getText).collect(Collectors.toList()));

        AxisCharts chart = new AxisCharts(activity, List.of(element(3, 4)), variables(3, 4), features());
        draw(chart);
        // The flag is cleared after the first draw, so a set flag can only come from
        // drawManualTexts itself.
        shadowOf(chart).clearWasInvalidated();
        chart.drawManualTexts(note);
        assertTrue(shadowOf(chart).wasInvalidated());
        assertTrue(draw(chart).texts.contains(note.getText()));
    }

    @Test
    public void barChartRedrawTimersEndWithTheView() throws InterruptedException {
        BarChart bar = new BarChart(activity, List.of(element(3)), variables(3), features());
        activity.setContentView(bar);
        assertTrue(bar.isAttachedToWindow());
        Set<Thread> before = timers();
        // The timer is started twice; the test passes only if every timer thread started by these
        // calls ends, not just the most recent one.
        bar.startRedrawTimer();
        bar.startRedrawTimer();
        ((ViewGroup) bar.getParent()).removeView(bar);
        Set<Thread> started = timers();
        // Threads named Timer- that already existed are removed, so only timers started by this
        // test are waited on.
        started.removeAll(before);
        for (Thread timer : started) timer.join(2000);
        assertTrue(started.stream().noneMatch(Thread::isAlive));
    }

    private static Set<Thread> timers() {
        // java.util.Timer names its threads Timer-0, Timer-1 and so on by default, and the keys of
        // getAllStackTraces are the live threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    /** Values, names and variable-info shown, five steps, automatic axis. */
    private static ChartFeatures features() {
        return new ChartFeatures(false, null, 0, 0, 5, true, false, true, 0, 0, false, "", 0, 0, 0);
    }

    /** Variables with ids v0, v1, ... and names N0, N1, ... */
    private static List<Variable> variables(double... values) {
        List<Variable> variables = new ArrayList<>();
        for (int i = 0; i < values.length; i++) variables.add(new Variable(i, "v" + i, "N" + i, values[i]));
        return variables;
    }

    private static Element element(double... values) {
        // Every element gets id 0, type line and the same colour; the radar test builds its own
        // elements when it needs two distinct ones.
        return new Element(0, "e", "Element", "line", variables(values), "#1e9c0d");
    }

    private static Drawn draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        // Exact measure specs followed by layout make the view 1000 x 700, which gives the centre
        // (500, 350) that the radar test measures from.
        view.layout(0, 0, 1000, 700);
        Drawn drawn = new Drawn();
        view.draw(drawn);
        return drawn;
    }

    /** Records the texts a view draws with their points, and its lines and circles. */
    private static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> textsAt = new ArrayList<>(), lines = new ArrayList<>(), circles = new ArrayList<>();

        Drawn() {
            // The bitmap gives drawing calls that are not overridden, such as rectangles and
            // paths, a real target of the same size.
            super(Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            textsAt.add(new float[]{x, y});
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Only the centre is kept; the radius is dropped.
            circles.add(new float[]{cx, cy});
        }
    }
}
