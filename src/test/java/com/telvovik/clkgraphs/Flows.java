package com.telvovik.clkgraphs;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.Login.SigninActivity;
import com.telvovik.clkgraphs.MainPage.MainActivity;
import com.telvovik.clkgraphs.PickGraph.PickGraphActivity;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.utils.EditDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps that several screens' tests take on the way to the screen they test. */
public abstract class Flows extends AppTest {
    private static int n;

    /** The Google sign-in stand-in keeps its last account in the process, past a test. */
    @Before
    @After
    public void signOutOfGoogle() {
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    /** An address no earlier test has used. */
    protected static String newEmail() {
        return "user" + (++n) + "x" + System.nanoTime() % 100000 + "@example.com";
    }

    /** An account whose verification mail was sent (verified), left signed out. */
    protected static String account(String email, String password) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, password);
        auth.getCurrentUser().sendEmailVerification();
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();
        return uid;
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /** The message of the dialog shown last (OptionsDialog and its kin). */
    protected static String dialogText() {
        return ((TextView) latestDialog().findViewById(R.id.tv_info)).getText().toString();
    }

    /** Picks an item of the main screen's drawer, as a tap on it does. */
    protected static void drawer(MainActivity main, int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        idle(300);
    }

    /** Opens the groups tab, makes a group of that name through the add button and opens it. */
    protected static String openNewGroup(MainActivity main, String name) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        click(main, R.id.fab);
        EditDialog.getEdit_text().setText(name);
        EditDialog.getButton_ok().performClick();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        row(main, list.getAdapter().getItemCount() - 1).findViewById(R.id.layoutMain).performClick();
        idle(100);
        return MainActivity.selected_type;
    }

    /** Opens a chart of the pick screen's entry (calling type, chart type) from the main screen. */
    protected static ActivityController<ChartActivity> openChart(ActivityController<MainActivity> main,
                                                                   String calling, String type) {
        click(main.get(), R.id.fab);
        ActivityController<PickGraphActivity> pick = next(main.get(), PickGraphActivity.class);
        main.pause();
        PickGraphActivity.callChartActivity(pick.get(), calling, type);
        ActivityController<ChartActivity> chart = next(pick.get(), ChartActivity.class);
        pick.get().finish();
        idle(100);
        return chart;
    }

    /** Leaves a screen opened from the main screen and returns to the main screen. */
    protected static void back(ActivityController<? extends Activity> screen, ActivityController<MainActivity> main) {
        screen.get().finish();
        screen.pause().stop().destroy();
        main.resume();
        idle(600);
    }

    /** Makes and saves a sample chart from the main screen; returns its id. */
    protected static String makeChart(ActivityController<MainActivity> main, String calling, String type) {
        ActivityController<ChartActivity> chart = openChart(main, calling, type);
        click(chart.get(), R.id.bttn_save);
        String id = latestId();
        back(chart, main);
        return id;
    }

    /** Id of the row stored last. */
    protected static String latestId() {
        List<Graphic> all = new GraphicsDatabase(RuntimeEnvironment.getApplication()).GetGraphics();
        return all.get(all.size() - 1).getId();
    }

    /** Signs in through the drawer's sign-in screen and comes back to the main screen. */
    protected static void signIn(ActivityController<MainActivity> main, String email, String password) {
        drawer(main.get(), R.id.sign_in);
        ActivityController<SigninActivity> in = next(main.get(), SigninActivity.class);
        main.pause();
        type(in.get(), R.id.edit_email, email);
        type(in.get(), R.id.edit_password, password);
        click(in.get(), R.id.bttn_signin);
        back(in, main);
    }

    /** Taps the Google button of the sign-in screen and answers its sign-in Intent with the account. */
    protected static void google(SigninActivity in, String email, String name) {
        click(in, R.id.bttn_signup_google);
        ShadowActivity.IntentForResult asked = shadowOf(in).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, asked.intent.getAction());
        Intent account = email == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name);
        shadowOf(in).receiveResult(asked.intent, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, account);
        idle(100);
    }

    protected boolean pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /** The charts kept in the account's Firestore documents, by id. */
    protected static Map<String, Graphic> remote(String uid) {
        Map<String, Graphic> out = new HashMap<>();
        for (QueryDocumentSnapshot d : FirebaseFirestore.getInstance().collection("user_accounts")
                .document(uid).collection("graphics").get().getResult()) {
            Graphic g = d.toObject(Graphic.class);
            out.put(g.getId(), g);
        }
        return out;
    }
}
