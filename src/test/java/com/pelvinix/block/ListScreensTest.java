/*
 * Drives the start screen's two lists from end to end. pick clicks an add button and feeds a
 * picker result back, chooseOnRow and confirm step through the row dialogs, and rows reads what
 * each ListView's adapter holds. Every test starts from a new activity built in setUp, and
 * Robolectric gives each test fresh app storage, so the lists begin empty.
 */
package com.pelvinix.block;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvinix.block.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Registers the contacts fake under the contacts authority, so queries for picked contacts
        // land in ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void blackListAddsPickedContactAndDeletesRow() {
        pick(R.id.button1, ContactsProvider.ANN);
        // Ann's two numbers become two rows in the order added, and each row pairs a number with
        // the same name.
        assertArrayEquals(new String[]{"5550001;Ann", "5550002;Ann"}, rows(R.id.listBlack));
        ListView list = (ListView) activity.findViewById(R.id.listBlack);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("5550001", ((TextView) first.findViewById(R.id.txtSize)).getText().toString());
        // Row backgrounds alternate: row 0 uses strip and row 1 uses strip_second.
        assertEquals(R.mipmap.strip, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.strip_second,
                shadowOf(list.getAdapter().getView(1, null, list).getBackground()).getCreatedFromResId());

        // Choosing Delete only opens a confirmation, and the row goes once the positive button is
        // pressed.
        chooseOnRow(R.id.listBlack, 0, "Delete");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"5550002;Ann"}, rows(R.id.listBlack));
    }

    @Test
    public void whiteListAddsPickedContactAndDeletesRow() {
        pick(R.id.btnWhite, ContactsProvider.ANN);
        assertArrayEquals(new String[]{"5550001;Ann", "5550002;Ann"}, rows(R.id.listWhite));

        // Deleting row 1 checks that the tapped row's number is removed, not simply the first row.
        chooseOnRow(R.id.listWhite, 1, "Delete");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"5550001;Ann"}, rows(R.id.listWhite));
    }

    @Test
    public void refusesDuplicatesAndContactsWithoutNumber() {
        pick(R.id.button1, ContactsProvider.ANN);
        pick(R.id.button1, ContactsProvider.ANN);
        // The toast puts the name and the message together with no space between them, exactly as
        // asserted.
        assertEquals("Annalready exits", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(R.id.listBlack).length);

        // A contact already on the black list is still accepted into the white list, so duplicates
        // are checked per list.
        pick(R.id.btnWhite, ContactsProvider.ANN);
        assertEquals(2, rows(R.id.listWhite).length);
        pick(R.id.btnWhite, ContactsProvider.ANN);
        assertEquals("Annalready exits", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(R.id.listWhite).length);

        // Bob has no numbers, so both add buttons turn him away with a toast.
        pick(R.id.button1, ContactsProvider.BOB);
        assertEquals("No no available", ShadowToast.getTextOfLatestToast());
        pick(R.id.btnWhite, ContactsProvider.BOB);
        assertEquals("No no available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAndDeleteAllLeaveTheOtherListAlone() {
        pick(R.id.button1, ContactsProvider.ANN);
        pick(R.id.btnWhite, ContactsProvider.CID);

        chooseOnRow(R.id.listBlack, 0, "Delete");
        // The negative button leaves both rows in place.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows(R.id.listBlack).length);

        // Delete All acts at once, with no confirmation, and clears only the list that was tapped.
        chooseOnRow(R.id.listBlack, 0, "Delete All");
        assertEquals(0, rows(R.id.listBlack).length);
        assertArrayEquals(new String[]{"5550003;Cid"}, rows(R.id.listWhite));

        // The black list is refilled first, so the test can show that clearing the white list
        // leaves these two rows.
        pick(R.id.button1, ContactsProvider.ANN);
        chooseOnRow(R.id.listWhite, 0, "Delete All");
        assertEquals(0, rows(R.id.listWhite).length);
        assertEquals(2, rows(R.id.listBlack).length);
    }

    /** Taps the add image and picks the contact in the contact picker. */
    private void pick(int buttonId, long contactId) {
        activity.findViewById(buttonId).performClick();
        // getNextStartedActivity returns the picker Intent that the click recorded. receiveResult
        // sends RESULT_OK with the contact URI back to the activity, as if the user had chosen
        // that contact.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, ContactsProvider.pick(contactId));
    }

    /** Taps a row and chooses an option in the "Select Option" dialog. */
    private void chooseOnRow(int listId, int position, String option) {
        ListView list = (ListView) activity.findViewById(listId);
        // getChildAt counts only rows that are laid out on screen, which holds for the short lists
        // used here.
        list.performItemClick(list.getChildAt(position), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Option", shadowOf(dialog).getTitle().toString());
        // Delete is item 0 and Delete All is item 1, so any other text picks item 1.
        shadowOf(dialog).clickOnItem(option.equals("Delete") ? 0 : 1);
    }

    /** Answers the "Do you want to Delete?" dialog. */
    private void confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to Delete?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work the button posted, so the list is updated before
        // the next assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] rows(int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            // Each item is the adapter's "number;name" string.
            rows[i] = (String) list.getItemAtPosition(i);
        }
        return rows;
    }
}
