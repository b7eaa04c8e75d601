/*
 * Exercises the main screen's edit mode. A long press swaps the list to AdapterGraphicsEditing,
 * where rows can be dragged through the activity's ItemTouchHelper callback, renamed through a
 * dialog or deleted. Saving writes the result, and back throws it away. Tests seed graphics with
 * store(name, type, groupId), where store returns the new id and an empty group id means no group.
 * They then drive the screen and compare rows(main) with stored(), or, for a signed-in user, with
 * the account's Firestore collection read by account(). edit(...) must come before any drag,
 * rename or delete, and only save(...) or back returns the list to AdapterGraphicsList.
 */
package com.telvovik.clkgraphs.MainPage;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.telvovik.clkgraphs.R;
import com.telvovik.clkgraphs.database.Graphic;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Edit mode of the lists: drag, rename, delete, then save or back. */
public class EditModeTest extends MainScreenTest {

    private static MainActivity edit(MainActivity main) {
        // Long-pressing row 0's main layout enters edit mode. The method returns the same activity
        // so calls can be chained.
        row(main, 0).findViewById(R.id.layoutMain).performLongClick();
        assertTrue(list(main).getAdapter() instanceof AdapterGraphicsEditing);
        return main;
    }

    /** Drags a row to another place one row at a time, as ItemTouchHelper does, and drops it. */
    private static void drag(MainActivity main, int from, int to) {
        // Each step moves the held row to its neighbour in the direction of to minus from. For
        // example, from 2 to 0 calls onMove with positions 1 and then 0, which turns A, B, C into
        // C, A, B. The held view holder is fetched only once and is passed to every step.
        RecyclerView list = list(main);
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        for (int at = from; at != to; at += Integer.signum(to - from)) {
            assertTrue(main.callback.onMove(list, held, list.findViewHolderForAdapterPosition(at + Integer.signum(to - from))));
            // Idling after each move lets the move be applied before the next neighbour is looked
            // up by position.
            idle(50);
        }
        // clearView ends the drag the way a drop does.
        main.callback.clearView(list, held);
        idle(50);
    }

    private static int dragFlags(MainActivity main) {
        RecyclerView list = list(main);
        // Reads the flags for row 0: up and down with no swipe in edit mode, and 0 outside it.
        return main.callback.getMovementFlags(list, list.findViewHolderForAdapterPosition(0));
    }

    private static void save(MainActivity main) {
        main.findViewById(R.id.fab_save).performClick();
        // Idling lets the save finish before the list or the store is read.
        idle(100);
    }

    @Test
    public void longPressEditsTheListAndSaveStoresOrderNamesAndDeletions() {
        store("A", "column", "");
        store("B", "bar", "");
        store("C", "pie", "");
        MainActivity main = edit(launch().get());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_save).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab).getVisibility());
        drag(main, 2, 0);
        assertEquals(Arrays.asList("C", "A", "B"), rows(main));
        // a second tap before the rows are bound again deletes nothing more
        View delete = row(main, 1).findViewById(R.id.bttn_delete);
        delete.performClick();
        delete.performClick();
        // Row 1 holds B now that A has been deleted, so B is the row renamed to Beta.
        row(main, 1).findViewById(R.id.tv_name).performClick();
        answer("Beta");
        assertEquals(Arrays.asList("C", "Beta"), rows(main));
        save(main);
        // The store keeps the new order and the new name, and A is gone.
        assertEquals(Arrays.asList("C", "Beta"), stored());
        assertTrue(list(main).getAdapter() instanceof AdapterGraphicsList);
        assertEquals(Arrays.asList("C", "Beta"), rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab_save).getVisibility());
        // With edit mode already left, back on the top lists gives the exit toast.
        main.onBackPressed();
        assertEquals(string(R.string.exit_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesRowsUpAndDownOnlyInEditMode() {
        for (String name : new String[]{"A", "B", "C", "D"}) store(name, "line", "");
        MainActivity main = edit(launch().get());
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0), dragFlags(main));
        // The drag moves D up: A, B, C, D becomes A, B, D, C and then A, D, B, C. The next drag
        // moves A down: D, A, B, C becomes D, B, A, C.
        drag(main, 3, 1);
        assertEquals(Arrays.asList("A", "D", "B", "C"), rows(main));
        drag(main, 0, 2);
        assertEquals(Arrays.asList("D", "B", "A", "C"), rows(main));
        save(main);
        assertEquals(Arrays.asList("D", "B", "A", "C"), stored());
        // Once saved, row 0 has no drag flags, so rows cannot be dragged outside edit mode.
        assertEquals(0, dragFlags(main));
    }

    @Test
    public void blankRenameGivesTheDefaultNameOfTheRowType() {
        store("Trips", "group", "");
        store("Rome", "column", "");
        MainActivity main = edit(launch().get());
        // Row 0 on the charts tab is Rome. An answer of spaces only counts as blank and gives the
        // default chart name.
        row(main, 0).findViewById(R.id.tv_name).performClick();
        answer(" ");
        save(main);
        tap(string(R.string.groups));
        edit(main);
        // On the groups tab, an empty name gives Trips the default group name.
        row(main, 0).findViewById(R.id.tv_name).performClick();
        answer("");
        assertEquals(Collections.singletonList(string(R.string.new_group)), rows(main));
        save(main);
        assertEquals(Arrays.asList(string(R.string.new_chart), string(R.string.new_group)), stored());
    }

    @Test
    public void backLeavesEditModeAndDropsTheChanges() {
        store("A", "column", "");
        store("B", "area", "");
        MainActivity main = edit(launch().get());
        drag(main, 1, 0);
        row(main, 0).findViewById(R.id.tv_name).performClick();
        answer("X");
        row(main, 1).findViewById(R.id.bttn_delete).performClick();
        // Back leaves edit mode and drops the drag, the rename and the delete, both on screen and
        // in the store.
        main.onBackPressed();
        idle(100);
        assertTrue(list(main).getAdapter() instanceof AdapterGraphicsList);
        assertEquals(Arrays.asList("A", "B"), rows(main));
        assertEquals(Arrays.asList("A", "B"), stored());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fab_save).getVisibility());
        assertEquals(0, dragFlags(main));
        // A second back, now on the top lists, gives the exit toast.
        main.onBackPressed();
        assertEquals(string(R.string.exit_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingADeletedGroupDeletesItsCharts() {
        String trips = store("Trips", "group", "");
        store("Rome", "column", trips);
        store("Oslo", "bar", trips);
        String work = store("Work", "group", "");
        store("Plan", "line", work);
        store("Loose", "pie", "");
        MainActivity main = launch().get();
        tap(string(R.string.groups));
        edit(main);
        // Row 0 on the groups tab is Trips. After saving, its two charts are gone as well, while
        // Work's chart and the loose chart remain.
        row(main, 0).findViewById(R.id.bttn_delete).performClick();
        save(main);
        assertEquals(Collections.singletonList("Work"), rows(main));
        assertEquals(Arrays.asList("Plan", "Loose", "Work"), stored());
    }

    @Test
    public void signedInSavingADeletedGroupDeletesItsChartsFromTheAccount() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Creating the user signs it in, so the screen launched below runs for a signed-in user.
        auth.createUserWithEmailAndPassword("groups.user@example.com", "secret12");
        auth.getCurrentUser().sendEmailVerification();
        String trips = store("Trips", "group", "");
        store("Rome", "column", trips);
        store("Work", "group", "");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        // Launching while signed in puts the stored graphics into the account.
        assertEquals(Arrays.asList("Rome", "Trips", "Work"), account());
        tap(string(R.string.groups));
        edit(main);
        row(main, 0).findViewById(R.id.bttn_delete).performClick();
        save(main);
        // Rome left the account together with its group.
        assertEquals(Collections.singletonList("Work"), account());
        // a return to the screen fetches the account's charts again
        controller.pause().resume();
        idle(100);
        // After the refetch, the local store holds only what the account holds.
        assertEquals(Collections.singletonList("Work"), stored());
    }

    /** Sorted names of the graphics kept in the signed-in account. */
    private static List<String> account() {
        // Reads the user_accounts/{uid}/graphics collection and takes the task's result at once,
        // so it relies on the query having completed. The names are sorted so the comparison does
        // not depend on document order.
        List<String> names = new ArrayList<>();
        for (QueryDocumentSnapshot document : FirebaseFirestore.getInstance().collection("user_accounts")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("graphics").get().getResult())
            names.add(document.toObject(Graphic.class).getName());
        Collections.sort(names);
        return names;
    }
}
