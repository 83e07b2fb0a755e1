/*
 * Opens SettingActivity afresh through open, which runs the full lifecycle, and checks what the
 * screen writes to the "ShareName" preferences and to the database. The tests cover the
 * blocking-mode radio buttons, the reply text saved on leaving, the reply checkbox and the two
 * list add buttons. Reopening after a write checks that the screen reads the stored value back.
 * The contacts fake is registered so that picked contacts resolve.
 */
package com.pelvinix.block;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toolbar;

import com.pelvinix.block.activity.SettingActivity;
import com.pelvinix.block.storage.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // Android hands out one SharedPreferences instance per file name within a process, so this
        // object sees the activity's writes at once.
        preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ShareName", Context.MODE_PRIVATE);
    }

    @Test
    public void blockingModeIsStoredAndCheckedOnReopen() {
        SettingActivity activity = open();
        // With nothing stored yet, the screen checks Allow all, and the first open already stores
        // "all".
        assertTrue(((RadioButton) activity.findViewById(R.id.radioAllowall)).isChecked());
        assertEquals("all", preferences.getString("mode", null));

        // Each click stores its mode string straight away, with no separate save step.
        activity.findViewById(R.id.radioBlockall).performClick();
        assertEquals("none", preferences.getString("mode", null));
        activity.findViewById(R.id.radioAllWhitelst).performClick();
        assertEquals("allowwhiteList", preferences.getString("mode", null));
        activity.findViewById(R.id.radioBlockonlyBlacklist).performClick();
        assertEquals("allowonlyblacklist", preferences.getString("mode", null));

        // A fresh activity checks the button that matches the stored mode and leaves the stored
        // value unchanged.
        assertTrue(((RadioButton) open().findViewById(R.id.radioBlockonlyBlacklist)).isChecked());
        assertEquals("allowonlyblacklist", preferences.getString("mode", null));
    }

    @Test
    public void replyMessageIsStoredOnBackAndEmptyKeepsIt() {
        SettingActivity activity = open();
        ((EditText) activity.findViewById(R.id.editText1)).setText("In a meeting");
        // The toolbar's up arrow both finishes the activity and stores the typed text.
        upArrow(activity).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("In a meeting", preferences.getString("sms", null));

        activity = open();
        EditText message = (EditText) activity.findViewById(R.id.editText1);
        assertEquals("In a meeting", message.getText().toString());
        // Leaving with empty text keeps the earlier message instead of storing an empty string.
        message.setText("");
        activity.onBackPressed();
        assertEquals("In a meeting", preferences.getString("sms", null));
    }

    @Test
    public void replyCheckboxStoresYesOrNoAndShowsItOnReopen() {
        CheckBox reply = (CheckBox) open().findViewById(R.id.checkBox1);
        reply.performClick();
        // The checkbox stores the strings "yes" and "no", not a boolean.
        assertEquals("yes", preferences.getString("allowSms", null));
        reply = (CheckBox) open().findViewById(R.id.checkBox1);
        assertTrue(reply.isChecked());
        reply.performClick();
        assertEquals("no", preferences.getString("allowSms", null));
        assertFalse(((CheckBox) open().findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void addsPickedContactToBlackOrWhiteList() {
        SettingActivity activity = open();
        pick(activity, R.id.btnAddBlackList, ContactsProvider.ANN);
        pick(activity, R.id.btnAddWhiteList, ContactsProvider.CID);
        // Android requeries an activity's managed cursors when it restarts; a closed one crashes.
        for (Cursor cursor : shadowOf(activity).getManagedCursors()) {
            // Each cursor the activity registered must still be open after both picks.
            assertFalse(cursor.isClosed());
        }

        DbHelper db = new DbHelper(activity);
        // A new DbHelper on the same context opens the database the activity wrote to, and it
        // lists rows in the order they were added.
        assertArrayEquals(new String[]{"5550001;Ann", "5550002;Ann"}, db.listBlockedNumbers());
        assertArrayEquals(new String[]{"5550003;Cid"}, db.listWhiteList());
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void pick(SettingActivity activity, int buttonId, long contactId) {
        activity.findViewById(buttonId).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
                Activity.RESULT_OK, ContactsProvider.pick(contactId));
    }

    private static View upArrow(SettingActivity activity) {
        // The up arrow has no id of its own. The framework Toolbar adds it as an ImageButton
        // child, so the loop finds it by type.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Reached when the toolbar has no ImageButton child, for example when the screen shows no
        // up navigation.
        throw new AssertionError("no up arrow");
    }
}
