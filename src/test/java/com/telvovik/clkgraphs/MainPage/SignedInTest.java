/*
 * Drives the main screen through signing in and out, then checks what each state shows and what
 * reaches the account's remote store. Each test creates or signs into an account, launches the
 * main activity, and compares several things: the drawer header, the visibility of drawer and
 * popup items, preference flags, the local database and the documents kept under the user's uid.
 * The header is read as one "name|email|letter" string, so a single equality covers all three
 * fields. Sign-out always passes through a confirmation dialog, whose buttons are reached
 * statically through OptionsDialog.
 */
package com.telvovik.clkgraphs.MainPage;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telvovik.clkgraphs.ChartScreen.ChartActivity;
import com.telvovik.clkgraphs.Flows;
import com.telvovik.clkgraphs.Login.SigninActivity;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.Setting.SettingsActivity;
import com.telvovik.clkgraphs.database.Graphic;
import com.telvovik.clkgraphs.database.GraphicsDatabase;
import com.telvovik.clkgraphs.firestore.models.UserAppBilling;
import com.telvovik.clkgraphs.utils.OptionsDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignedInTest extends Flows {

    /**
     * Reads the private field named "popup" by reflection, so it works on both MainActivity and
     * ChartActivity as long as each declares a PopupMenu under that name; getDeclaredField looks
     * only at the runtime class itself, so a field declared in a superclass would throw
     * NoSuchFieldException.
     */
    private static Menu popup(Activity a) throws Exception {
        Field f = a.getClass().getDeclaredField("popup");
        f.setAccessible(true);
        return ((PopupMenu) f.get(a)).getMenu();
    }

    /** Signs in as "Ada Lovelace" through the sign-in screen's Google button; returns the address. */
    private static String googleSignIn(ActivityController<MainActivity> main) {
        drawer(main.get(), R.id.sign_in);
        ActivityController<SigninActivity> in = next(main.get(), SigninActivity.class);
        // Main is paused while the sign-in screen is in front, as on a device, so returning
        // through back runs main's resume afterwards.
        main.pause();
        String email = newEmail();
        google(in.get(), email, "Ada Lovelace");
        back(in, main);
        return email;
    }

    private static boolean shown(MainActivity main, int id) {
        // Reports whether a drawer menu item is visible, not whether the drawer is open; an id
        // missing from the menu makes findItem return null and this line throws.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(id).isVisible();
    }

    /** The drawer header: name, e-mail and the profile letter. */
    private static String header(MainActivity main) {
        // For an e-mail account the expected value is built from the part before '@', the full
        // address, and that part's first character, as the first test does.
        return text(main, R.id.tv_header_name) + "|" + text(main, R.id.tv_header_email) + "|"
                + text(main, R.id.tv_header_profile_img);
    }

    private String offline() {
        // Expected header while signed out: the offline label, a fixed placeholder address and the
        // letter C.
        return string(R.string.offline) + "|mail@example.com|C";
    }

    @Test
    public void signedInMainShowsTheAccountUploadsOldChartsAndPullsTheAccountsOnes() throws Exception {
        String email = newEmail();
        String uid = account(email, "secret1");
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        Graphic other = new Graphic(0, "from_phone", "From the phone", "pie", "", new Date(), "", "");
        // Seeds the account with a pie chart the phone does not have yet, under
        // user_accounts/uid/graphics, so sign-in has something to pull down.
        store.collection("user_accounts").document(uid).collection("graphics").document("from_phone").set(other);
        UserAppBilling paid = new UserAppBilling();
        paid.setSku("get_premium");
        paid.setStatus(true);
        // A paid get_premium purchase stored under the account; after sign-in it must set both
        // remove_ads and remove_holograms locally.
        store.collection("user_billings").document(uid).collection("purchases").document("get_premium").set(paid);

        ActivityController<MainActivity> main = launch();
        String made = makeChart(main, "pie_chart_sample", "pie");
        // remote(uid) is read as a map from chart id to stored Graphic; a chart made while signed
        // out must not be there yet.
        assertFalse(remote(uid).containsKey(made));
        signIn(main, email, "secret1");

        String name = email.substring(0, email.indexOf('@'));
        assertEquals(name + "|" + email + "|" + name.charAt(0), header(main.get()));
        assertFalse(shown(main.get(), R.id.sign_in));
        assertTrue(shown(main.get(), R.id.sign_out));
        assertFalse(popup(main.get()).findItem(R.id.login).isVisible());
        assertEquals(string(R.string.pie_chart_sample), remote(uid).get(made).getName());
        assertTrue(pref("sync_to_account"));
        assertNotNull(new GraphicsDatabase(context).GetGraphicById("from_phone"));
        // Two rows: the chart made on this phone and the one pulled from the account.
        assertEquals(2, ((RecyclerView) main.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(pref("remove_ads"));
        assertTrue(pref("remove_holograms"));
    }

    @Test
    public void chartsSavedUpdatedRegroupedAndDeletedReachTheAccount() throws Exception {
        String email = newEmail();
        String uid = account(email, "secret1");
        ActivityController<MainActivity> main = launch();
        signIn(main, email, "secret1");
        String group = openNewGroup(main.get(), "Work");
        // Groups are stored remotely as rows whose type is "group".
        assertEquals("group", remote(uid).get(group).getType());
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(0).select();

        ActivityController<ChartActivity> controller = openChart(main, "pie_chart_sample", "pie");
        ChartActivity chart = controller.get();
        click(chart, R.id.bttn_save);
        String id = latestId();
        assertEquals(string(R.string.pie_chart_sample), remote(uid).get(id).getName());
        // Saving again after renaming must update the same document id rather than add a new one.
        type(chart, R.id.edit_title, "Budget");
        click(chart, R.id.bttn_save);
        assertEquals("Budget", remote(uid).get(id).getName());

        popup(chart).performIdentifierAction(R.id.move_to_group, 0);
        idle(100);
        ((RecyclerView) latestDialog().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.layoutMain).performClick();
        assertEquals(group, remote(uid).get(id).getGroup_id());
        popup(chart).performIdentifierAction(R.id.remove_group, 0);
        // Removing the group stores an empty group_id, not a missing one.
        assertEquals("", remote(uid).get(id).getGroup_id());
        back(controller, main);

        // A long press opens the list's edit mode; the delete button marks the row, and fab_save
        // applies the deletion both remotely and locally.
        row(main.get(), 0).findViewById(R.id.layoutMain).performLongClick();
        row(main.get(), 0).findViewById(R.id.bttn_delete).performClick();
        click(main.get(), R.id.fab_save);
        assertNull(remote(uid).get(id));
        assertNull(new GraphicsDatabase(context).GetGraphicById(id));
    }

    @Test
    public void oldChartsAreUploadedOnceASignInAndNeverToAnUnverifiedAccount() {
        String email = newEmail();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ActivityController<MainActivity> main = launch();
        String made = makeChart(main, "bar_chart_sample", "bar");
        assertEquals(offline(), header(main.get()));
        assertTrue(shown(main.get(), R.id.sign_in));
        assertTrue(remote(uid).isEmpty());
        assertFalse(pref("sync_to_account"));

        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        // Once verification has been sent, the next resume uploads the chart made earlier.
        main.pause().resume();
        assertTrue(remote(uid).containsKey(made));
        FirebaseFirestore.getInstance().collection("user_accounts").document(uid).collection("graphics")
                .document(made).delete();
        // Deleting the remote copy and resuming again must not re-upload it: the upload runs once
        // per sign-in.
        main.pause().resume();
        assertFalse(remote(uid).containsKey(made));

        drawer(main.get(), R.id.sign_out);
        OptionsDialog.getButton_ok().performClick();
        // A fresh sign-in after signing out uploads the old chart again.
        signIn(main, email, "secret1");
        assertTrue(remote(uid).containsKey(made));
    }

    @Test
    public void drawerSignOutAfterItsConfirmationSignsOutOfBothServices() {
        ActivityController<MainActivity> main = launch();
        String email = googleSignIn(main);
        assertEquals("Ada Lovelace|" + email + "|A", header(main.get()));

        drawer(main.get(), R.id.sign_out);
        assertEquals(string(R.string.sure_logout), dialogText());
        // Cancelling the confirmation must leave the Firebase user signed in.
        OptionsDialog.getButton_cancel().performClick();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        drawer(main.get(), R.id.sign_out);
        OptionsDialog.getButton_ok().performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // OK signs out of both Firebase and Google, shows a toast, resets the header and menu
        // items, and clears the sync flag.
        assertNull(GoogleSignIn.getLastSignedInAccount(context));
        assertEquals(string(R.string.sign_out_info), ShadowToast.getTextOfLatestToast());
        assertEquals(offline(), header(main.get()));
        assertTrue(shown(main.get(), R.id.sign_in));
        assertFalse(shown(main.get(), R.id.sign_out));
        assertFalse(pref("sync_to_account"));
    }

    @Test
    public void settingsLogoutSignsOutAndMainComesBackOffline() {
        ActivityController<MainActivity> main = launch();
        String email = googleSignIn(main);
        drawer(main.get(), R.id.settings);
        ActivityController<SettingsActivity> settings = next(main.get(), SettingsActivity.class);
        main.pause();
        assertEquals(email, text(settings.get(), R.id.tv_email));
        ViewGroup root = (ViewGroup) settings.get().findViewById(R.id.layout_info).getParent();
        // The logout button is taken as the last child of the info layout's parent, so its label
        // is checked before it is clicked.
        View logout = root.getChildAt(root.getChildCount() - 1);
        assertEquals(string(R.string.sign_out), ((Button) logout).getText().toString());
        logout.performClick();
        OptionsDialog.getButton_ok().performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(GoogleSignIn.getLastSignedInAccount(context));
        assertFalse(pref("sync_to_account"));
        // Logging out finishes the settings screen itself; back then resumes main, which must show
        // the offline header.
        assertTrue(settings.get().isFinishing());
        back(settings, main);
        assertEquals(offline(), header(main.get()));
        assertTrue(shown(main.get(), R.id.sign_in));
    }
}
