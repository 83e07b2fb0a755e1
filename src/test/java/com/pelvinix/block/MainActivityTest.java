/*
 * Checks the start screen. Both list views have adapters once setup has run, and the one menu item
 * opens SettingActivity. Call-state changes pushed through Robolectric's TelephonyManager shadow
 * reach the listener that onCreate registers, and the test sees them through log lines under the
 * CallRecorder tag.
 */
package com.pelvinix.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;

import com.pelvinix.block.activity.MainActivity;
import com.pelvinix.block.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithBothListsAndMenuOpensSettings() {
        assertNotNull(((ListView) activity.findViewById(R.id.listBlack)).getAdapter());
        assertNotNull(((ListView) activity.findViewById(R.id.listWhite)).getAdapter());

        // RoboMenu is a plain in-memory Menu, so onCreateOptionsMenu can fill it without an
        // inflated action bar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Selecting through the options-panel feature routes to onOptionsItemSelected, which
        // starts the settings screen for any item.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));

        // getNextStartedActivity takes the Intent that startActivity recorded instead of launching
        // it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void callStateChangesReachPhoneListener() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);

        // The shadow tells each registered listener about every new state. RINGING followed by
        // IDLE mirrors a call that ends.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550001");
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallRecorder")) {
            messages.add(item.msg);
        }
        // The message argument is the whole log list, so a failure shows what was logged. state:1
        // is the value of CALL_STATE_RINGING.
        assertTrue(messages.toString(), messages.contains(
                "PhoneListener::onCallStateChanged state:1 incomingNumber:5550001"));
        assertTrue(messages.contains("CALL_STATE_RINGING"));
        assertTrue(messages.contains("CALL_STATE_IDLE, stoping recording"));
    }
}
