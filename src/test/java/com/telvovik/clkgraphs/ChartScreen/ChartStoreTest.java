/*
 * Drives the chart screen through Robolectric as a user would, to check that saving, save as,
 * groups, full screen, export and share work from end to end. Each test reaches the screen through
 * ChartTest's helpers: pickScreen or launch opens the app, and chart picks a tile, defines
 * variables and types one element's values. The test then presses buttons or menu entries and
 * checks what they produced: database rows read through a fresh GraphicsDatabase, files, toasts,
 * the texts the preview draws, or the resolver's writes. The main and pick fields set by
 * pickScreen are shared with the helpers, so they must be called first.
 */
package com.telvovik.clkgraphs.ChartScreen;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.EditDialog;
import com.telvovik.clkgraphs.views.canvas.BarChart;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the chart screen does with a chart: save and edit, save as and groups, full screen, export
 * and share.
 */
public class ChartStoreTest extends ChartTest {

    @Test
    public void savingInsertsThenUpdatesTheRowAndTheListReopensTheChart() {
        pickScreen();
        // quotes in names and titles are kept by the stored JSON
        ChartActivity chart = chart(R.string.bar_charts, R.id.layoutBar, new String[]{"Jan", "Feb \"est.\""}, "3", "4");
        // The features dialog's value option is toggled here and confirmed. The reopened chart at
        // the end must show it unchecked, which shows the option is kept with the chart.
        click(chart.findViewById(R.id.bttn_features));
        click(dialogWith(R.id.check_value), R.id.check_value);
        click(dialogWith(R.id.check_value), R.id.bttn_ok);
        // The first save inserts the only row. It also writes a JPEG named by the row's id under
        // the app's external files folder.
        click(chart.findViewById(R.id.bttn_save));
        Graphic row = rows().get(0);
        assertEquals("bar", row.getType());
        assertTrue(new File(context.getExternalFilesDir(null), "clkGraphs/" + row.getId() + ".jpg").length() > 0);
        ((TextView) chart.findViewById(R.id.edit_title)).setText("Harvest \"A\"");
        // A second save after the title changes must update that row: the count stays at 1 and the
        // id stays the same.
        click(chart.findViewById(R.id.bttn_save));
        assertEquals(1, rows().size());
        assertEquals(row.getId(), rows().get(0).getId());
        assertEquals("Harvest \"A\"", rows().get(0).getName());

        // Pausing and resuming the main screen makes it reload its list, so the saved chart shows
        // up there.
        main.pause().resume();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        // row is looked up again for the edit entry because it returns whichever child view shows
        // the text at that moment, and the first click may rebind the list.
        click(row(list, "Harvest").findViewById(R.id.layoutMain));
        click(row(list, "Harvest").findViewById(R.id.tv_edit));
        ChartActivity edit = next(main.get(), ChartActivity.class).get();
        idle(100);
        assertEquals(string(R.string.edit), ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Harvest \"A\"", ((TextView) edit.findViewById(R.id.edit_title)).getText().toString());
        assertEquals(BarChart.class, preview(edit).getClass());
        // The element made by define gets the default name new_element plus "_1". drawn records
        // every string passed to drawText.
        assertTrue(drawn(edit).containsAll(List.of("Harvest \"A\"", "Jan", "Feb \"est.\"", string(R.string.new_element) + "_1")));
        // The reopened preview must draw the same texts, in the same order, as the one drawn
        // before saving.
        assertEquals(drawn(chart), drawn(edit));
        click(row(edit.findViewById(R.id.recycler_view), string(R.string.new_element)));
        RecyclerView values = dialogWith(R.id.bttn_color).findViewById(R.id.recycler_view);
        // chart typed "3" into the first row and "4" into the second, so the child at index 1 must
        // still hold "4".
        assertEquals("4", ((TextView) values.getChildAt(1).findViewById(R.id.edit_value)).getText().toString());
        click(edit.findViewById(R.id.bttn_features));
        assertFalse(((CheckBox) dialogWith(R.id.check_value).findViewById(R.id.check_value)).isChecked());
    }

    @Test
    public void saveAsCopiesOutsideGroupsAndMoveToGroupCreatesAGroupAndMovesTheChart() {
        pickScreen();
        ChartActivity chart = chart(R.string.column_charts, R.id.layoutColumn, new String[]{"Jan"}, "3");
        // a chart never saved is stored once by save as, and later saves update that copy
        menu(chart, R.string.save_as);
        EditDialog.getEdit_text().setText("Visits");
        click(EditDialog.getButton_ok());
        click(chart.findViewById(R.id.bttn_save));
        // Save as stored the chart, and the later save updated that copy rather than adding
        // another, so one row named Visits remains.
        assertEquals(1, rows().size());
        assertEquals("Visits", rows().get(0).getName());
        String id = rows().get(0).getId();
        menu(chart, R.string.move_to_group);
        RecyclerView groups = dialogWith(R.id.bttn_back).findViewById(R.id.recycler_view);
        // With no group yet, the move dialog lists only the entry that creates a new group.
        assertEquals(1, groups.getAdapter().getItemCount());
        click(row(groups, string(R.string.create_new_slideshow)));
        EditDialog.getEdit_text().setText("Team");
        click(EditDialog.getButton_ok());
        click(row(dialogWith(R.id.bttn_back).findViewById(R.id.recycler_view), "Team"));
        assertEquals(string(R.string.moved_in_group, "Team"), ShadowToast.getTextOfLatestToast());
        GraphicsDatabase database = new GraphicsDatabase(context);
        // Team is the only group, so the first row of type "group" is its id.
        String team = database.GetGraphicsByType("group").get(0).getId();
        assertEquals(team, database.GetGraphicById(id).getGroup_id());

        // Save as on a chart that is already stored adds a new row and shows the save_as_new
        // toast.
        menu(chart, R.string.save_as);
        EditDialog.getEdit_text().setText("Copy");
        click(EditDialog.getButton_ok());
        assertEquals(string(R.string.save_as_new), ShadowToast.getTextOfLatestToast());
        // GetChartGraphics lists only charts outside groups (it is empty at 133 while the only
        // chart is in a group). So its first entry is the copy, which has a new id and the same
        // variable JSON.
        Graphic copy = database.GetChartGraphics().get(0);
        assertNotEquals(id, copy.getId());
        assertEquals("Copy", copy.getName());
        assertEquals("column", copy.getType());
        assertEquals(database.GetGraphicById(id).getVariableJson(), copy.getVariableJson());
        assertEquals(team, database.GetGraphicById(id).getGroup_id());
    }

    @Test
    public void aChartMadeInAGroupIsRemovedFromIt() {
        main = launch();
        // Tab index 1 is the groups tab. The fab there makes a group through EditDialog, and
        // clicking the group's row opens it.
        click(((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).view);
        click(main.get().findViewById(R.id.fab));
        EditDialog.getEdit_text().setText("Team");
        click(EditDialog.getButton_ok());
        click(row(main.get().findViewById(R.id.recycler_view), "Team").findViewById(R.id.layoutMain));
        // The pick screen is opened from inside the group, so the chart saved next gets the
        // group's id.
        fab();
        ChartActivity chart = chart(R.string.column_charts, R.id.layoutColumn, new String[]{"Jan"}, "3");
        click(chart.findViewById(R.id.bttn_save));
        GraphicsDatabase database = new GraphicsDatabase(context);
        String team = database.GetGraphicsByType("group").get(0).getId();
        assertEquals(team, database.GetGraphicsByType("column").get(0).getGroup_id());
        assertTrue(database.GetChartGraphics().isEmpty());

        menu(chart, R.string.remove_from_group);
        assertEquals(string(R.string.removed_from_group), ShadowToast.getTextOfLatestToast());
        assertEquals(1, database.GetChartGraphics().size());
        assertTrue(database.GetGraphicsByGroupId(team).isEmpty());
    }

    /**
     * NATIVE graphics mode draws real pixels, so the bitmap checks below compare rendered output.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullScreenShowsTheRenderedChartTheSameEveryTime() {
        pickScreen();
        ChartActivity chart = chart(R.string.line_charts, R.id.layoutLineWithBoundaries, new String[]{"Jan", "Feb", "Mar"}, "3", "14", "8");
        Bitmap[] shown = new Bitmap[2];
        // Full screen is opened twice to check that each opening renders the same image.
        for (int i = 0; i < 2; i++) {
            click(chart.findViewById(R.id.bttn_fullscreen));
            shown[i] = ((BitmapDrawable) ((ImageView) latestDialog().findViewById(R.id.imageView)).getDrawable()).getBitmap();
        }
        assertEquals(preview(chart).getWidth(), shown[0].getWidth());
        assertEquals(preview(chart).getHeight(), shown[0].getHeight());
        Set<Integer> colours = new HashSet<>();
        // One row of pixels across the middle is sampled. More than two colours means the chart
        // itself was drawn, not just a background.
        for (int x = 0; x < shown[0].getWidth(); x++) colours.add(shown[0].getPixel(x, shown[0].getHeight() / 2));
        assertTrue(colours.size() > 2);
        assertTrue(shown[1].sameAs(shown[0]));
    }

    @Test
    public void exportWritesAPngThroughMediaStoreAndShareOffersIt() {
        pickScreen();
        ChartActivity chart = chart(R.string.column_charts, R.id.layoutColumn, new String[]{"Jan"}, "3");
        ((TextView) chart.findViewById(R.id.edit_title)).setText("Sales");
        // The shadow resolver serves the registered streams for the two MediaStore URIs. The test
        // expects export's insert to get the URI ending in 1 and share's the one ending in 2.
        ShadowContentResolver resolver = shadowOf(chart.getContentResolver());
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        List<Uri> closed = new ArrayList<>();
        // close is overridden to record which stream was closed and in what order, while the bytes
        // stay readable afterwards.
        ByteArrayOutputStream png = new ByteArrayOutputStream() {
            @Override
            public void close() { closed.add(image); }
        };
        resolver.registerOutputStream(image, png);
        Uri shared = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2");
        resolver.registerOutputStream(shared, new ByteArrayOutputStream() {
            @Override
            public void close() { closed.add(shared); }
        });
        click(chart.findViewById(R.id.bttn_export));
        assertEquals(string(R.string.exported_your_chart), ShadowToast.getTextOfLatestToast());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        // The display name is the chart title followed by an underscore and a suffix.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("Sales_"));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/clkGraphics", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Bytes 1 to 3 of a PNG file's signature spell "PNG", so this checks the export wrote PNG
        // data.
        assertEquals("PNG", new String(png.toByteArray(), 1, 3));

        click(chart.findViewById(R.id.bttn_share));
        // Share starts a chooser that wraps the ACTION_SEND intent, which is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(chart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals("Sales", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(shared, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Both streams must be closed, the export's first, then the share's.
        assertEquals(List.of(image, shared), closed);
    }
}
