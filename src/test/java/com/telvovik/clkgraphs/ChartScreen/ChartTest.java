package com.telvovik.clkgraphs.ChartScreen;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.AppTest;
import com.telvovik.clkgraphs.ChartScreen.models.Element;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.OptionsDialog;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the chart editor tests: the app is launched, the main screen's fab opens the pick screen,
 * and its tiles open the chart screen, whose dialogs get the typed values.
 */
public abstract class ChartTest extends AppTest {

    protected ActivityController<MainActivity> main;
    protected PickGraphActivity pick;

    /** Launches the app, lets it count the stored charts, and opens the pick screen from the fab. */
    protected void pickScreen() {
        main = launch();
        counted();
        fab();
    }

    protected void fab() {
        click(main.get().findViewById(R.id.fab));
        pick = next(main.get(), PickGraphActivity.class).get();
        idle(100);
    }

    /** Waits for the AsyncTask by which the main screen's resume stores the count of the charts. */
    protected static void counted() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(10);
    }

    /** Opens a page of the pick screen and clicks one of its tiles: the chart screen it starts. */
    protected ChartActivity tile(int page, int tile) {
        FragmentManager fragments = pick.getSupportFragmentManager();
        if (!(fragments.findFragmentById(R.id.settings) instanceof PreferenceFragmentCompat)) {
            pick.onBackPressed();
            idle(100);
        }
        row(((PreferenceFragmentCompat) fragments.findFragmentById(R.id.settings)).getListView(), string(page)).performClick();
        idle(100);
        pick.findViewById(tile).performClick();
        ChartActivity chart = next(pick, ChartActivity.class).get();
        idle(100);
        return chart;
    }

    /** The row of a list that shows the text, scrolled into view. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(10);
            for (int c = 0; c < list.getChildCount(); c++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(c).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The last dialog still showing that holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog");
    }

    protected static void click(View view) {
        view.performClick();
        idle(100);
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    protected static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Answers the first prompt with Define, adds the variables, and returns the new element's dialog. */
    protected static Dialog define(String... names) {
        click(OptionsDialog.getButton_ok());
        click(addVariables(names), R.id.bttn_ok);
        return dialogWith(R.id.bttn_color);
    }

    /** Types each name into the variables dialog and adds it. */
    protected static Dialog addVariables(String... names) {
        Dialog dialog = dialogWith(R.id.bttn_add);
        for (String name : names) {
            type(dialog, R.id.edit_name, name);
            click(dialog, R.id.bttn_add);
        }
        return dialog;
    }

    /** Types the values into the rows of an element's dialog, saving each. */
    protected static void values(Dialog element, String... values) {
        RecyclerView rows = element.findViewById(R.id.recycler_view);
        for (int i = 0; i < values.length; i++) {
            ((TextView) rows.getChildAt(i).findViewById(R.id.edit_value)).setText(values[i]);
            rows.getChildAt(i).findViewById(R.id.bttn_save).performClick();
        }
        idle(100);
    }

    /** A new chart from a tile that asks for variables first, with one element holding the values. */
    protected ChartActivity chart(int page, int tile, String[] variables, String... values) {
        ChartActivity chart = tile(page, tile);
        Dialog element = define(variables);
        values(element, values);
        click(element, R.id.bttn_ok);
        return chart;
    }

    /** The chart view of the preview. */
    protected static View preview(Activity chart) {
        return ((ViewGroup) chart.findViewById(R.id.layoutPreview)).getChildAt(0);
    }

    /** The texts the preview draws, drawing it once more. */
    protected static List<String> drawn(Activity chart) {
        idle(100);
        View view = preview(chart);
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Clicks the entry of the chart screen's menu that shows the title. */
    protected static void menu(Activity chart, int title) {
        click(chart.findViewById(R.id.bttn_settings));
        ArrayList<View> found = new ArrayList<>();
        shadowOf(chart.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, chart.getString(title), View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!(item.getParent() instanceof ListView)) item = (View) item.getParent();
        ListView list = (ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        idle(100);
    }

    protected List<Graphic> rows() {
        return new GraphicsDatabase(context).GetGraphics();
    }

    protected static List<Element> elements(Graphic row) {
        return Element.getElementsFromJson(row.getVariableJson());
    }

    protected static <T> String each(List<T> items, Function<T, Object> field) {
        return items.stream().map(field).collect(Collectors.toList()).toString();
    }
}
