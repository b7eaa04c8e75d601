/*
 * Covers groups on the main screen. A group can be made from the groups tab's fab or from the pick
 * screen, and opening a group row lists its charts and lets its fab add charts to it. Back walks
 * from a group to the top lists and then out of the app. Tests seed rows with store, whose
 * returned id serves as the group of later rows. They switch tabs and open rows with tap(text),
 * then check rows(main), the title, fab visibility and what GraphicsDatabase holds.
 */
package com.telvovik.clkgraphs.MainPage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.GraphicsDatabase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Making groups, opening one, and back on the lists. */
public class GroupsTest extends MainScreenTest {

    private static String title(MainActivity main) {
        // Inside a group, the title reads as the groups label, a slash and the group's name. On
        // the top lists it shows the app name.
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        // Idling lets the back handling settle before rows or toasts are read.
        idle(100);
    }

    @Test
    public void groupsTabFabMakesAGroupNamedOrByDefault() {
        MainActivity main = launch().get();
        tap(string(R.string.groups));
        main.findViewById(R.id.fab).performClick();
        // The dialog asks for the group name and has the default name filled in already.
        assertEquals(string(R.string.enter_new_group_name), ((TextInputLayout) latestDialog().findViewById(R.id.layoutEdit)).getHint().toString());
        assertEquals(string(R.string.new_group), ((EditText) latestDialog().findViewById(R.id.edit_text)).getText().toString());
        answer("Sales");
        assertEquals(Collections.singletonList("Sales"), rows(main));
        main.findViewById(R.id.fab).performClick();
        // An answer of spaces only falls back to the default group name.
        answer("   ");
        assertEquals(Arrays.asList("Sales", string(R.string.new_group)), rows(main));
        assertEquals(2, new GraphicsDatabase(context).GetGroupGraphics().size());
    }

    @Test
    public void pickScreenMakesAGroupNamedOrByDefaultAndShowsTheGroupsTab() {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Two rounds: one named group, and one blank name that gets the default.
        for (String name : new String[]{"Q3", " "}) {
            tap(string(R.string.charts));
            main.findViewById(R.id.fab).performClick();
            ActivityController<PickGraphActivity> pick = next(main, PickGraphActivity.class);
            // Idling gives the pick screen time to show its entries before one is tapped by its
            // text.
            idle(300);
            tap(string(R.string.create_group));
            answer(name);
            assertTrue(pick.get().isFinishing());
            // The pick screen is torn down and main is paused and resumed, as on a return. Main
            // then shows the groups tab, at position 1.
            pick.pause().stop().destroy();
            controller.pause().resume();
            assertEquals(1, tabs.getSelectedTabPosition());
        }
        assertEquals(Arrays.asList("Q3", string(R.string.new_group)), rows(main));
    }

    @Test
    public void groupRowListsItsChartsAndItsFabMakesChartsInIt() {
        String trips = store("Trips", "group", "");
        store("Rome", "column", trips);
        store("Work", "group", "");
        store("Loose", "pie", "");
        store("Show", "slide", "");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        tap(string(R.string.groups));
        tap("Trips");
        assertEquals(string(R.string.groups) + "/Trips", title(main));
        assertEquals(Collections.singletonList("Rome"), rows(main));
        // The slide fab shows in Trips, which holds a chart, and is gone in the empty Work group.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_slide).getVisibility());

        // A chart made while Trips is open goes into Trips, so the database then holds two charts
        // for that group.
        String chart = newChart(controller);
        assertEquals(Arrays.asList("Rome", chart), rows(main));
        assertEquals(2, new GraphicsDatabase(context).GetGraphicsByGroupId(trips).size());

        back(main);
        assertEquals(string(R.string.app_name), title(main));
        assertEquals(Arrays.asList("Trips", "Work"), rows(main));
        tap("Work");
        assertTrue(rows(main).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.fab_slide).getVisibility());
        tap(string(R.string.charts));
        // The charts tab lists only the ungrouped pie chart. It shows neither a grouped chart nor
        // the slide entry.
        assertEquals(Collections.singletonList("Loose"), rows(main));
    }

    @Test
    public void backTwiceWithinTwoSecondsOnTheTopListsLeaves() {
        store("Trips", "group", "");
        MainActivity main = launch().get();
        // The first back on the top lists shows the exit toast and leaves the app open.
        back(main);
        assertEquals(string(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // Waiting 2000 ms lets the window of the first press run out.
        idle(2000);
        tap(string(R.string.groups));
        tap("Trips");
        // Inside a group, back returns to the groups list without a toast.
        back(main);
        assertEquals(Collections.singletonList("Trips"), rows(main));
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A second back within the window after the toast finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }
}
