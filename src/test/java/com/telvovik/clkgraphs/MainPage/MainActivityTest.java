/*
 * Covers the main screen from launch onward: the splash delay and the values stored on first run,
 * the lists of the two tabs and an expanded chart row, and the settings popup and navigation
 * drawer for signed-out and signed-in users. Tests advance Robolectric's clock with idle and
 * frames, and read first-run values from the default SharedPreferences. The same three entries,
 * sign-in, settings and help, are checked from both the popup and the drawer, each by its label
 * text and the screen it starts.
 */
package com.telvovik.clkgraphs.MainPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.Login.SigninActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Setting.SettingsActivity;
import com.telvovik.clkgraphs.SplashScreen.SplashActivity;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.TimeFormats;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the lists of the two tabs, the settings popup and the drawer. */
public class MainActivityTest extends MainScreenTest {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Test
    public void splashOpensMainAfterOneSecondAndTheFirstRunIsStored() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The start time is taken before the splash is built. Idling up to start + 999 ms
        // therefore leaves nothing started. For example, if setup took 20 ms, idle(979) runs, and
        // one more millisecond reaches the 1000 ms mark.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(start + 999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertTrue(splash.isFinishing());
        MainActivity first = next(splash, MainActivity.class).get();
        // Idling lets the first-run work finish. It stores a non-empty user code, an install time
        // that TimeFormats can parse back, and the layout's size.
        idle(600);
        String code = prefs().getString("user_code", "");
        assertFalse(code.isEmpty());
        assertNotNull(TimeFormats.time_format().parse(prefs().getString("ins_time", "")));
        View screen = first.findViewById(R.id.layoutAdd);
        assertTrue(screen.getWidth() > 0);
        assertEquals(screen.getWidth(), prefs().getInt("screen_width", 0));
        assertEquals(screen.getHeight(), prefs().getInt("screen_height", 0));
        // The record-found layout shows only on the first run. A later launch hides it and keeps
        // the same user code.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutRecordFound).getVisibility());

        MainActivity later = launch().get();
        assertEquals(View.GONE, later.findViewById(R.id.layoutRecordFound).getVisibility());
        assertEquals(code, prefs().getString("user_code", ""));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeFirstRunStoresTheShorterSideAsWidth() {
        View screen = launch().get().findViewById(R.id.layoutAdd);
        // In landscape the width is the longer side, yet screen_width holds the height, so it
        // always stores the shorter side.
        assertTrue(screen.getWidth() > screen.getHeight());
        assertEquals(screen.getHeight(), prefs().getInt("screen_width", 0));
        assertEquals(screen.getWidth(), prefs().getInt("screen_height", 0));
    }

    @Test
    public void savedChartRowExpandsWithItsCountsAndThumbnailAndOpensForEditing() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        View info = main.findViewById(R.id.tv_info);
        // The info hint shows on the empty charts tab, is hidden on the groups tab, and hides
        // again once a chart exists.
        assertEquals(View.VISIBLE, info.getVisibility());
        tap(string(R.string.groups));
        assertEquals(View.GONE, info.getVisibility());
        tap(string(R.string.charts));
        assertEquals(View.VISIBLE, info.getVisibility());

        String name = newChart(controller);
        assertEquals(View.GONE, info.getVisibility());
        assertEquals(Collections.singletonList(name), rows(main));
        row(main, 0).findViewById(R.id.layoutMain).performClick();
        View row = row(main, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutExpandable).getVisibility());
        // The chart made by newChart expands to show 3 elements and 3 variables.
        assertEquals(string(R.string.elements) + " 3", ((TextView) row.findViewById(R.id.tv_elements)).getText().toString());
        assertEquals(string(R.string.variables) + " 3", ((TextView) row.findViewById(R.id.tv_variables)).getText().toString());
        // the placeholder and the error image are drawn shapes; the thumbnail is a decoded JPEG
        ImageView thumbnail = row.findViewById(R.id.image_tmp);
        // Polls for up to 100 rounds, each a 50 ms real sleep plus 10 ms of idling, so about 5 s,
        // until a BitmapDrawable appears.
        for (int i = 0; i < 100 && !(thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);

        // The only chart in the database, whose id the edit intent must carry.
        String id = new GraphicsDatabase(context).GetChartGraphics().get(0).getId();
        row.findViewById(R.id.tv_edit).performClick();
        // tv_edit starts ChartActivity with calling_type "edit" and the chart's id. bttn_edit
        // opens the same screen, which shows the edit title and the chart's name.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("calling_type"));
        assertEquals(id, edit.getStringExtra("id"));
        row.findViewById(R.id.bttn_edit).performClick();
        ChartActivity chart = next(main, ChartActivity.class).get();
        assertEquals(string(R.string.edit), ((TextView) chart.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(name, ((EditText) chart.findViewById(R.id.edit_title)).getText().toString());

        // Tapping the main layout again collapses the row.
        row(main, 0).findViewById(R.id.layoutMain).performClick();
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.layoutExpandable).getVisibility());
    }

    @Test
    public void aRowFarDownTheListShowsAndExpands() {
        for (int i = 0; i < 30; i++) store("Chart " + i, "line", "");
        MainActivity main = launch().get();
        RecyclerView list = list(main);
        // Scrolling first creates row 29's view, so it can be clicked and expanded.
        list.scrollToPosition(29);
        row(main, 29).findViewById(R.id.layoutMain).performClick();
        assertEquals(View.VISIBLE, row(main, 29).findViewById(R.id.layoutExpandable).getVisibility());
    }

    @Test
    public void settingsPopupOpensItsScreens() {
        MainActivity main = launch().get();
        int[] items = {R.string.signin, R.string.settings, R.string.help_and_about};
        Class<?>[] screens = {SigninActivity.class, SettingsActivity.class, HelpActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The popup is opened again each round because choosing an entry closes it. Idling
            // lets the popup appear.
            main.findViewById(R.id.bttn_settings).performClick();
            idle(100);
            tap(string(items[i]));
            assertStarted(main, screens[i]);
        }
    }

    @Test
    public void drawerOpensItsScreensAndItsHeaderShowsTheVersion() {
        MainActivity main = launch().get();
        TextView version = main.findViewById(R.id.tv_header_version);
        assertEquals("v" + string(R.string.app_version), version.getText().toString());
        version.performClick();
        // Tapping the version shows a toast with the app name, the version mode and the version on
        // three lines.
        assertEquals(string(R.string.app_name) + "\n" + string(R.string.version_mode) + "\n" + string(R.string.app_version),
                ShadowToast.getTextOfLatestToast());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // While signed out, the drawer hides its sign-out item.
        assertFalse(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.sign_out).isVisible());
        int[] items = {R.string.signin, R.string.settings, R.string.help_and_about};
        Class<?>[] screens = {SigninActivity.class, SettingsActivity.class, HelpActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.bttn_menu).performClick();
            // frames advances the drawer's animation until it is fully open.
            frames(main, 500);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            tap(string(items[i]));
            assertStarted(main, screens[i]);
            // After an entry is chosen, the drawer closes.
            frames(main, 500);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void signedInDrawerSignsOutAfterItsConfirmation() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Creating the user signs it in, so the launched screen shows the signed-in header and
        // menus.
        auth.createUserWithEmailAndPassword("drawer.user@example.com", "secret12");
        auth.getCurrentUser().sendEmailVerification();
        MainActivity main = launch().get();
        // The header name is the part of the address before the @.
        assertEquals("drawer.user", ((TextView) main.findViewById(R.id.tv_header_name)).getText().toString());
        assertEquals("drawer.user@example.com", ((TextView) main.findViewById(R.id.tv_header_email)).getText().toString());
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.sign_in).isVisible());
        main.findViewById(R.id.bttn_settings).performClick();
        idle(100);
        // For a signed-in user, the popup offers settings but no sign-in.
        assertNotNull(find(string(R.string.settings)));
        assertNull(find(string(R.string.signin)));
        main.findViewById(R.id.bttn_menu).performClick();
        frames(main, 500);

        tap(string(R.string.sign_out));
        // Sign-out asks for confirmation first. Cancel closes the dialog and keeps the user signed
        // in.
        assertEquals(string(R.string.sure_logout), ((TextView) latestDialog().findViewById(R.id.tv_info)).getText().toString());
        tap(string(R.string.cancel));
        assertFalse(latestDialog().isShowing());
        assertNotNull(auth.getCurrentUser());

        // The first tap hits the drawer item and opens the confirmation dialog.
        tap(string(R.string.sign_out));
        // the dialog's button, on top of the drawer item of the same text
        tap(string(R.string.sign_out));
        assertNull(auth.getCurrentUser());
        assertEquals(string(R.string.sign_out_info), ShadowToast.getTextOfLatestToast());
        assertTrue(nav.getMenu().findItem(R.id.sign_in).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.sign_out).isVisible());
        // After sign-out the menu shows sign-in again, the header reads offline, and the drawer
        // closes.
        assertEquals(string(R.string.offline), ((TextView) main.findViewById(R.id.tv_header_name)).getText().toString());
        frames(main, 500);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }
}
