package com.telvovik.clkgraphs.ChartScreen;

import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.RandomNumber;
import com.telvovik.clkgraphs.utils.SharedPref;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The "Created with" sign and the large watermark of the chart views, by the count of stored
 * charts that the main screen takes on resume, the purchase that removes them and the hour a
 * rewarded video buys.
 */
public class WatermarkTest extends ChartTest {

    @Test
    public void chartViewsDrawTheWatermarkByStoredCountUnlessRemovedOrRewarded() {
        pickScreen();
        ChartActivity chart = tile(R.string.radar_charts, R.id.layoutRadar);
        assertWatermark(chart, false, false);
        store(5);
        assertWatermark(chart, false, false);
        store(1);
        assertWatermark(chart, true, false);
        store(5);
        assertWatermark(chart, true, true);

        SharedPref.saveBoolean(chart, "remove_holograms", true);
        assertWatermark(chart, false, false);
        SharedPref.saveBoolean(chart, "remove_holograms", false);
        SharedPref.saveLong(chart, "time_for_hologram", Calendar.getInstance().getTimeInMillis() + 59 * 60 * 1000);
        assertWatermark(chart, false, false);
        SharedPref.saveLong(chart, "time_for_hologram", Calendar.getInstance().getTimeInMillis() + 61 * 60 * 1000);
        assertWatermark(chart, true, true);
        SharedPref.saveLong(chart, "time_for_hologram", Calendar.getInstance().getTimeInMillis() - 1000);
        assertWatermark(chart, true, true);

        int[][] others = {{R.string.column_charts, R.id.layoutColumn}, {R.string.line_charts, R.id.layoutLineWithBoundaries},
                {R.string.bar_charts, R.id.layoutBar}, {R.string.pie_charts, R.id.layoutPie}};
        for (int[] other : others) {
            assertWatermark(tile(other[0], other[1]), true, true);
        }
    }

    /** Stores more charts and returns to the main screen, which counts them. */
    private void store(int count) {
        for (int i = 0; i < count; i++) {
            new GraphicsDatabase(context).save(RandomNumber.getId(), "Chart", "column", "", Calendar.getInstance().getTime(), "", "");
        }
        main.pause().resume();
        counted();
    }

    private static void assertWatermark(ChartActivity chart, boolean sign, boolean large) {
        List<String> texts = drawn(chart);
        assertEquals(texts.toString(), sign, texts.contains("Created with clkGraphs"));
        assertEquals(texts.toString(), large, texts.contains("clkGraphs"));
    }
}
