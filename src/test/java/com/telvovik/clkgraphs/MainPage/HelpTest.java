/*
 * Checks the two ways into the tutorial: the help screen's button and the tutorial entry in the
 * pick screen's preference list. It also checks that each of the help screen's video links starts
 * a view intent. Because the tutorial's images arrive in real time, the first test polls until all
 * five image views have a drawable before it goes on.
 */
package com.telvovik.clkgraphs.MainPage;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvovik.clkgraphs.Flows;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Tutorial.TutorialActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends Flows {

    @Test
    public void helpOpensTheTutorialWithItsImagesAndTheVideosInAViewer() throws Exception {
        MainActivity main = launch().get();
        drawer(main, R.id.help_and_about);
        HelpActivity help = next(main, HelpActivity.class).get();
        click(help, R.id.bttn_tutorial);
        TutorialActivity tutorial = next(help, TutorialActivity.class).get();
        // The five image views the tutorial fills.
        int[] images = {R.id.img_add_var, R.id.img_add_ele, R.id.img_edit_ele, R.id.img_slide, R.id.img_features};
        int loaded = 0;
        // Glide decodes on its own threads, in real time
        for (long end = System.currentTimeMillis() + 20000; loaded < 5 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(50);
            loaded = 0;
            for (int id : images) {
                if (((ImageView) tutorial.findViewById(id)).getDrawable() != null) loaded++;
            }
        }
        assertEquals(5, loaded);
        // Each link starts an ACTION_VIEW intent carrying its own video address.
        click(help, R.id.tv_openPieChart);
        Intent video = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://youtu.be/pV-3l3W2srU"), video.getData());
        click(help, R.id.tv_openComboChart);
        video = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://youtu.be/CFVd9jNKBpk"), video.getData());
        // The back buttons finish the tutorial and then the help screen.
        click(tutorial, R.id.bttn_back);
        assertTrue(tutorial.isFinishing());
        click(help, R.id.bttn_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void pickScreensTutorialEntryOpensTheTutorial() {
        MainActivity main = launch().get();
        click(main, R.id.fab);
        PickGraphActivity pick = next(main, PickGraphActivity.class).get();
        // Idling lets the pick screen build its preference list, which lives in the fragment at
        // R.id.settings.
        idle(100);
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) pick.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView rows = list.getListView();
        // The row at adapter position 1 is the tutorial entry.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(next(pick, TutorialActivity.class));
    }
}
