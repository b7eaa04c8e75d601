package com.telvovik.clkgraphs.MainPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.AppTest;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the main screen's tests: the rows its list shows, taps on what its windows show
 * (list, drawer, popup, dialogs), and rows stored for a test.
 */
public abstract class MainScreenTest extends AppTest {

    private int ids;

    /** Stores a row as the screens do and returns its id. */
    protected String store(String name, String type, String group_id) {
        String id = "t" + (++ids);
        new GraphicsDatabase(context).save(id, name, type, group_id, new Date(), "", "");
        return id;
    }

    protected List<String> stored() {
        List<String> names = new ArrayList<>();
        for (Graphic graphic : new GraphicsDatabase(context).GetGraphics()) names.add(graphic.getName());
        return names;
    }

    protected static RecyclerView list(MainActivity main) {
        idle(100);
        return main.findViewById(R.id.recycler_view);
    }

    /** Names of the rows on the list, in their order. */
    protected static List<String> rows(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(main).getAdapter().getItemCount(); i++)
            names.add(((TextView) row(main, i).findViewById(R.id.tv_name)).getText().toString());
        return names;
    }

    /** Taps the shown text: its row in a list or popup, or the clickable view that holds it. */
    protected static void tap(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        for (View v = view; ; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> items = (AdapterView<?>) v.getParent();
                items.performItemClick(v, items.getPositionForView(v), 0);
                break;
            }
            if (v.isClickable()) {
                v.performClick();
                break;
            }
        }
        idle(100);
    }

    /** The shown text view with this text, looking through the windows from the top one down. */
    protected static View find(String text) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) return view;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Checks that the screen started the given one last. */
    protected static void assertStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * Runs the screen for the given time, drawing it frame by frame as a display does: the
     * drawer's slide moves on only while it is drawn.
     */
    protected static void frames(Activity screen, long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Types into the open text dialog and confirms it. */
    protected static void answer(String text) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.button_ok).performClick();
        idle(100);
    }

    /**
     * Makes the bar chart sample as a user does, through the fab, the pick screen and the chart
     * screen's save, then comes back to the list. Returns the chart's name.
     */
    protected String newChart(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.fab).performClick();
        ActivityController<PickGraphActivity> pick = next(main.get(), PickGraphActivity.class);
        idle(300);
        tap(string(R.string.bar_charts));
        idle(300);
        pick.get().findViewById(R.id.layoutBarSample).performClick();
        ActivityController<ChartActivity> chart = next(pick.get(), ChartActivity.class);
        idle(500);
        chart.get().findViewById(R.id.bttn_save).performClick();
        idle(500);
        String name = ((EditText) chart.get().findViewById(R.id.edit_title)).getText().toString();
        chart.pause().stop().destroy();
        pick.pause().stop().destroy();
        main.pause().resume();
        idle(500);
        return name;
    }
}
