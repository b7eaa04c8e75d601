/*
 * Tests drive the chart editor by clicks and typed text, as a user does, then check the drawn
 * preview texts or the rows a save writes, read back as Element and Variable lists. Every test but
 * one starts from pickScreen and opens a tile; the other starts from launch. OptionsDialog and
 * EditDialog hand out their buttons through static getters, so each such call acts on the dialog
 * shown last. That makes the order of clicks part of each test, since a dialog opened by one step
 * must be answered before the next one opens.
 */
package com.telvovik.clkgraphs.ChartScreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.ChartScreen.models.Variable;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.utils.OptionsDialog;
import com.telvovik.clkgraphs.views.canvas.AxisCharts;
import com.telvovik.clkgraphs.views.canvas.BarChart;
import com.telvovik.clkgraphs.views.canvas.LineWithBoundariesCharts;
import com.telvovik.clkgraphs.views.canvas.PieChart;
import com.telvovik.clkgraphs.views.canvas.RadarChart;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The editing jobs of the chart screen: the kinds of new charts, variables, elements, values,
 * features and title.
 */
public class ChartEditorTest extends ChartTest {

    /**
     * Each table row opens a fresh chart screen, and rows run in table order, so after the loop
     * chart is the radar screen with its prompt still shown.
     */
    @Test
    public void everyTileOpensItsKindOfChartWithItsPreview() {
        pickScreen();
        // page, tile, calling_type, chart_type, preview, then the prompt shown first or a drawn text
        Object[][] tiles = {
                {R.string.column_charts, R.id.layoutColumn, "column_chart", "column", AxisCharts.class, R.string.first_adding_var},
                {R.string.column_charts, R.id.layoutColumnMonthly, "column_chart_monthly", "column", AxisCharts.class, null},
                {R.string.bar_charts, R.id.layoutBar, "bar_chart", "bar", BarChart.class, R.string.add_vars_for_bar},
                {R.string.bar_charts, R.id.layoutBarSample, "bar_chart_sample", "bar", BarChart.class, "Apples"},
                {R.string.line_charts, R.id.layoutLine, "line_chart", "line", AxisCharts.class, R.string.first_adding_var},
                {R.string.line_charts, R.id.layoutLineWithBoundaries, "line_with_boundaries", "line_with_boundaries", LineWithBoundariesCharts.class, R.string.first_adding_var},
                {R.string.area_charts, R.id.layoutArea, "area_chart", "area", AxisCharts.class, R.string.first_adding_var},
                {R.string.combo_charts, R.id.layoutComboSample, "combo_chart_sample", "combo", AxisCharts.class, "Sales"},
                {R.string.pie_charts, R.id.layoutPie, "pie_chart", "pie", PieChart.class, R.string.add_var_for_pie},
                {R.string.pie_charts, R.id.layoutPieSample, "pie_chart_sample", "pie", PieChart.class, "Rent"},
                {R.string.doughnut_charts, R.id.layoutDoughnut, "doughnut_chart", "doughnut", PieChart.class, R.string.add_var_for_pie},
                {R.string.doughnut_charts, R.id.layoutDoughnutSample, "doughnut_chart_sample", "doughnut", PieChart.class, "Phone"},
                {R.string.radar_charts, R.id.layoutRadar, "radar_chart", "radar", RadarChart.class, R.string.add_vars_for_radar},
        };
        ChartActivity chart = null;
        for (Object[] t : tiles) {
            chart = tile((int) t[0], (int) t[1]);
            assertEquals(t[2], chart.getIntent().getStringExtra("calling_type"));
            assertEquals(t[3], chart.getIntent().getStringExtra("chart_type"));
            // The calling_type is the failure message, so a wrong preview names its tile.
            assertEquals(t[2].toString(), t[4], preview(chart).getClass());
            List<String> drawn = drawn(chart);
            // A resource id means the tile opens on an info prompt, compared by its text in the
            // latest dialog.
            if (t[5] instanceof Integer) {
                assertEquals(string((int) t[5]), ((TextView) latestDialog().findViewById(R.id.tv_info)).getText().toString());
            } else if (t[5] != null) {
                // Sample tiles draw sample data at once, so one of its labels must be among the
                // drawn texts.
                assertTrue(t[2] + " " + drawn, drawn.contains(t[5]));
            } else {
                // the monthly column chart opens its element on the twelve months
                RecyclerView months = dialogWith(R.id.bttn_color).findViewById(R.id.recycler_view);
                assertEquals(12, months.getAdapter().getItemCount());
                // Only the first month's name is read; the count of 12 covers the rest.
                assertEquals(string(R.string.jan), ((TextView) months.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
            }
        }
        // the radar's prompt, cancelled, closes the screen
        click(OptionsDialog.getButton_cancel());
        assertTrue(chart.isFinishing());
    }

    @Test
    public void pickScreenKeepsItsPageWhenRecreated() {
        main = launch();
        click(main.get().findViewById(R.id.fab));
        ActivityController<PickGraphActivity> screen = next(main.get(), PickGraphActivity.class);
        idle(100);
        PreferenceFragmentCompat pages = (PreferenceFragmentCompat) screen.get().getSupportFragmentManager().findFragmentById(R.id.settings);
        click(row(pages.getListView(), string(R.string.pie_charts)));
        // recreate runs the full destroy and create cycle, as a rotation does.
        screen.recreate();
        idle(100);
        assertTrue(screen.get().findViewById(R.id.layoutPie).isShown());
        // Back from an open page returns to the page list instead of finishing the screen.
        screen.get().onBackPressed();
        idle(100);
        assertFalse(screen.get().isFinishing());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.settings) instanceof PreferenceFragmentCompat);
    }

    @Test
    public void variablesAreAddedRenamedAndDeletedInEveryElement() {
        pickScreen();
        ChartActivity chart = tile(R.string.column_charts, R.id.layoutColumn);
        click(OptionsDialog.getButton_ok());
        // A single space counts as no name, and the error shows on the name box.
        Dialog variables = addVariables(" ");
        TextView name = variables.findViewById(R.id.edit_name);
        assertEquals(string(R.string.enter_variable_name), name.getError().toString());
        // Jan entered twice: the second is refused as a duplicate, so Jan and Feb are the only two
        // and the count shows 2.
        addVariables("Jan", "Jan");
        assertEquals(string(R.string.same_variable_name), name.getError().toString());
        addVariables("Feb");
        assertEquals(string(R.string.variable_number, "2"), ((TextView) variables.findViewById(R.id.tv_info)).getText().toString());
        click(variables, R.id.bttn_ok);
        click(dialogWith(R.id.bttn_color), R.id.bttn_ok);
        // The second element is added once the variables exist, so it gets its own copy of them.
        click(chart.findViewById(R.id.bttn_add));
        click(dialogWith(R.id.bttn_color), R.id.bttn_ok);

        // Renaming Jan to Q1, deleting Feb and adding Mar through this dialog must reach both
        // elements, so each saved element lists [Q1, Mar] in that order.
        click(chart.findViewById(R.id.bttn_var));
        RecyclerView list = dialogWith(R.id.bttn_add).findViewById(R.id.recycler_view);
        click(row(list, "Jan").findViewById(R.id.tv_name));
        EditDialog.getEdit_text().setText("Q1");
        click(EditDialog.getButton_ok());
        click(row(list, "Feb").findViewById(R.id.bttn_delete));
        click(OptionsDialog.getButton_ok());
        addVariables("Mar");
        click(chart.findViewById(R.id.bttn_save));
        // The first saved row is read.
        List<Element> elements = elements(rows().get(0));
        assertEquals(2, elements.size());
        for (Element element : elements) {
            assertEquals("[Q1, Mar]", each(element.getVariables(), Variable::getName));
        }
    }

    @Test
    public void elementsAreAddedRenamedColouredTypedAndDeleted() {
        pickScreen();
        ChartActivity chart = tile(R.string.column_charts, R.id.layoutColumn);
        Dialog first = define("Jan");
        type(first, R.id.edit_name, "North");
        click(first, R.id.bttn_color);
        AlertDialog picker = (AlertDialog) latestDialog();
        ArrayList<View> red = new ArrayList<>();
        // Picker swatches are found by content description, which holds the colour text.
        picker.getWindow().getDecorView().findViewsWithText(red, "#ffff0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(red.get(0));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Two presses step the first element's type twice; the save shows it ends as area.
        click(first, R.id.bttn_type);
        click(first, R.id.bttn_type);
        click(first, R.id.bttn_ok);
        // The second name is only spaces and a comma.
        for (String name : new String[]{"South", " , "}) {
            click(chart.findViewById(R.id.bttn_add));
            Dialog element = dialogWith(R.id.bttn_color);
            type(element, R.id.edit_name, name);
            click(element, R.id.bttn_ok);
        }
        RecyclerView list = chart.findViewById(R.id.recycler_view);
        // a name of only "," falls back to the default one
        click(row(list, string(R.string.new_element)).findViewById(R.id.bttn_delete));
        click(OptionsDialog.getButton_ok());
        // One press on South's type button leaves it as line.
        click(row(list, "South"));
        click(dialogWith(R.id.bttn_color), R.id.bttn_type);
        click(dialogWith(R.id.bttn_color), R.id.bttn_ok);
        // Three elements were added and one was deleted, leaving 2.
        assertEquals(string(R.string.elements_number, "2"), ((TextView) chart.findViewById(R.id.tv_elements_info)).getText().toString());

        click(chart.findViewById(R.id.bttn_save));
        Graphic row = rows().get(0);
        List<Element> elements = elements(row);
        assertEquals("[North, South]", each(elements, Element::getName));
        assertEquals("[area, line]", each(elements, Element::getType));
        assertEquals("#ffff0000", elements.get(0).getColor_code());
        // Elements of different types make the saved chart combo, although it was started as a
        // column chart.
        assertEquals("combo", row.getType());
    }

    @Test
    public void valuesAreKeptPerElementAndVariable() {
        pickScreen();
        // Two variables with 12 and -3 for the first element; a column chart takes negative
        // values.
        ChartActivity chart = chart(R.string.column_charts, R.id.layoutColumn, new String[]{"Jan", "Feb"}, "12", "-3");
        click(chart.findViewById(R.id.bttn_add));
        Dialog second = dialogWith(R.id.bttn_color);
        values(second, "5", "7.5");
        click(second, R.id.bttn_ok);
        click(chart.findViewById(R.id.bttn_save));
        List<Element> elements = elements(rows().get(0));
        // Values come back as doubles, so 12 reads as 12.0.
        assertEquals("[12.0, -3.0]", each(elements.get(0).getVariables(), Variable::getValue));
        assertEquals("[5.0, 7.5]", each(elements.get(1).getVariables(), Variable::getValue));
        // Both elements kept their type, so the chart stays column, unlike the mixed case above.
        assertEquals("column", rows().get(0).getType());

        // rows scrolled out and back keep their own values
        ChartActivity months = tile(R.string.column_charts, R.id.layoutColumnMonthly);
        Dialog element = dialogWith(R.id.bttn_color);
        values(element, "7");
        RecyclerView list = element.findViewById(R.id.recycler_view);
        // Scrolling to the last month and back makes the first row bind again; the 7 must survive
        // that and not appear in reused rows, giving 7 and then eleven zeros.
        list.scrollToPosition(11);
        idle(100);
        list.scrollToPosition(0);
        idle(100);
        click(element, R.id.bttn_ok);
        click(months.findViewById(R.id.bttn_save));
        // The monthly chart is the second saved row.
        assertEquals("[7.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]", each(elements(rows().get(1)).get(0).getVariables(), Variable::getValue));
    }

    @Test
    public void negativeValuesAreRefusedForBarPieDoughnutAndRadar() {
        pickScreen();
        Object[][] kinds = {
                {R.string.bar_charts, R.id.layoutBar, R.string.bar_value_negative_warn},
                {R.string.pie_charts, R.id.layoutPie, R.string.pie_value_negative_warn},
                {R.string.doughnut_charts, R.id.layoutDoughnut, R.string.pie_value_negative_warn},
                {R.string.radar_charts, R.id.layoutRadar, R.string.radar_value_negative_warn},
        };
        for (Object[] kind : kinds) {
            tile((int) kind[0], (int) kind[1]);
            // bar and radar ask for variables first, pie and doughnut open their first element
            Dialog element = kind[0].equals(R.string.bar_charts) || kind[0].equals(R.string.radar_charts)
                    ? define("A") : dialogWith(R.id.bttn_color);
            // The first child is the row of the first variable, A for bar and radar.
            View row = ((RecyclerView) element.findViewById(R.id.recycler_view)).getChildAt(0);
            TextView value = row.findViewById(R.id.edit_value);
            // 4 is accepted and shows the row's save button; -5 hides it and puts the chart kind's
            // own warning on the value box.
            value.setText("4");
            assertTrue(row.findViewById(R.id.bttn_save).isShown());
            value.setText("-5");
            assertFalse(row.findViewById(R.id.bttn_save).isShown());
            assertEquals(string((int) kind[2]), value.getError().toString());
        }
    }

    @Test
    public void featuresChangeThePreviewAndBackDiscardsThem() {
        pickScreen();
        ChartActivity chart = chart(R.string.column_charts, R.id.layoutColumn, new String[]{"Jan", "Feb"}, "17", "43");
        List<String> before = drawn(chart);
        // With 17 and 43 the axis labels reach 60, above the largest value, followed by the
        // variable names.
        assertEquals("[15, 30, 45, 60, 0.0, Jan, Feb]", before.toString());
        click(chart.findViewById(R.id.bttn_features));
        Dialog features = dialogWith(R.id.check_title);
        click(features, R.id.check_title);
        click(features, R.id.check_variable);
        ((SeekBar) features.findViewById(R.id.seekbar_height)).setProgress(7);
        ((SeekBar) features.findViewById(R.id.seekbar_step)).setProgress(6);
        click(features, R.id.bttn_ok);
        List<String> after = drawn(chart);
        // the title shown, the variables hidden, more steps
        assertEquals("[5, 10, 15, 20, 25, 30, 35, 40, 0.0, New chart]", after.toString());
        // 0.9 of the 320 px wide screen, times (7 + 9) / 16
        assertEquals(288, chart.findViewById(R.id.layoutGraphics).getHeight());

        click(chart.findViewById(R.id.bttn_features));
        features = dialogWith(R.id.check_title);
        // Reopening shows the title box still ticked, so OK kept the change.
        assertTrue(((CheckBox) features.findViewById(R.id.check_title)).isChecked());
        click(features, R.id.check_title);
        // Back after unticking must leave the preview exactly as OK left it.
        click(features, R.id.bttn_back);
        assertEquals(after, drawn(chart));
    }

    @Test
    public void doughnutMiddleTextAndAxisStepOfLineWithBoundariesChangeThePreview() {
        pickScreen();
        ChartActivity doughnut = tile(R.string.doughnut_charts, R.id.layoutDoughnut);
        click(dialogWith(R.id.bttn_color), R.id.bttn_ok);
        click(doughnut.findViewById(R.id.bttn_features));
        click(dialogWith(R.id.check_title), R.id.layoutDoughnutMiddle);
        // The padded text is drawn as the separate words Total and share.
        EditDialog.getEdit_text().setText(" Total share ");
        click(EditDialog.getButton_ok());
        click(dialogWith(R.id.check_title), R.id.bttn_ok);
        assertTrue(drawn(doughnut).containsAll(List.of("Total", "share")));

        ChartActivity line = chart(R.string.line_charts, R.id.layoutLineWithBoundaries, new String[]{"Jan", "Feb"}, "0", "20");
        // With the auto step, values 0 and 20 give axis labels from -10 to 40 in tens.
        assertEquals("[-10, 0, 10, 20, 30, 40, Jan, 20, Feb, Element_1]", drawn(line).toString());
        click(line.findViewById(R.id.bttn_features));
        Dialog features = dialogWith(R.id.check_title);
        // Before any choice the step reads auto.
        assertEquals("auto", ((TextView) features.findViewById(R.id.tv_axis)).getText().toString());
        click(features, R.id.layoutAxis);
        Dialog axis = dialogWith(R.id.edit_step);
        type(axis, R.id.edit_step, "5");
        // Saving 5 shows it in the features dialog at once, but the preview changes only after OK:
        // -5 to 30 in fives.
        click(axis, R.id.bttn_save);
        assertEquals("5", ((TextView) features.findViewById(R.id.tv_axis)).getText().toString());
        click(features, R.id.bttn_ok);
        assertEquals("[-5, 0, 5, 10, 15, 20, 25, 30, Jan, 20, Feb, Element_1]", drawn(line).toString());
    }

    @Test
    public void titleBoxRenamesTheChartAndFallsBackWhenEmptied() {
        pickScreen();
        ChartActivity chart = tile(R.string.pie_charts, R.id.layoutPie);
        TextView title = chart.findViewById(R.id.edit_title);
        assertEquals(string(R.string.pie_chart), title.getText().toString());
        // Typing redraws the preview right away, before any save.
        title.setText("Shares");
        assertTrue(drawn(chart).contains("Shares"));
        // An empty title draws and saves the new_chart text, not the pie_chart name the box
        // started with.
        title.setText("");
        assertTrue(drawn(chart).contains(string(R.string.new_chart)));
        click(chart.findViewById(R.id.bttn_save));
        assertEquals(string(R.string.new_chart), rows().get(0).getName());
    }
}
