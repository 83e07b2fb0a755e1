package com.pelvinix.block.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvinix.block.R;
import com.pelvinix.block.broadcast.PhoneListener;

/**
 * Start screen: hosts the black list and the white list fragments, opens the settings from its
 * menu and registers the call-state listener.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The list fragments come in with activity_main, so they exist before the call-state listener
     * is registered below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .listen(new PhoneListener(this), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds a single item with no id, so onOptionsItemSelected need not check which
        // one was chosen.
        menu.add(R.string.title_activity_setting);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item opens the settings; only the one added above exists.
        startActivity(new Intent(this, SettingActivity.class));
        return true;
    }
}
