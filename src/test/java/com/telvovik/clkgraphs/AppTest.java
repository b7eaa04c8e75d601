package com.telvovik.clkgraphs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.SplashScreen.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app as a user does: from its launcher, through its own screens.
 * Static state of the app and the stand-ins outlives a test inside Robolectric, so it is reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetStaticState() {
        MainActivity.selected_type = "charts";
        MainActivity.check_signin = false;
        MainActivity.check_editing = false;
        FirebaseAuth.getInstance().signOut();
    }

    /** Starts the launcher activity, lets the splash hand over, and returns the main screen. */
    protected ActivityController<MainActivity> launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(1000);
        ActivityController<MainActivity> main = next(splash, MainActivity.class);
        idle(600);
        return main;
    }

    /** Builds and starts the activity that the given screen started last. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs what the main thread has due within the given time. */
    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The row at that position of the screen's recycler_view list. */
    protected static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected String string(int id, Object... args) {
        return context.getString(id, args);
    }
}
