/*
 * Receives call-state changes as a PhoneStateListener and logs each state with the incoming number
 * under the CallRecorder tag; no state triggers further work in the shown code. The constructor
 * opens the private ShareName preferences and an editor for them, and keeps both as fields for
 * later use.
 */
package com.pelvinix.block.broadcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solravia.android.telephony.ITelephony;

public class PhoneListener extends PhoneStateListener {
	private Context context;
	private ITelephony telephonyService;
	private static final String NO = "no";
	private static final String YES = "yes";
	private static final String SHAREPREFERENCE_NAME = "ShareName";
	private static final String BLOCK = "block";

	SharedPreferences msharePrefernce;
	SharedPreferences.Editor mEdt;

	public PhoneListener(Context c) {
		Log.i("CallRecorder", "PhoneListener constructor");
		 context = c;
		 // A null Context fails here with a NullPointerException, so the listener must be built
		 // with a live Context.
		 msharePrefernce = context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		 mEdt = msharePrefernce.edit();
	
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		Log.d("CallRecorder", "PhoneListener::onCallStateChanged state:" + state + " incomingNumber:" + incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Log.d("CallRecorder", "CALL_STATE_IDLE, stoping recording");
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.d("CallRecorder", "CALL_STATE_OFFHOOK starting recording");
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Log.d("CallRecorder", "CALL_STATE_RINGING");
			break;
		}
	}

}
