/*
 * Declares three calls to end, answer or silence a ringing phone call.
 */
package com.solravia.android.telephony;

public interface ITelephony {

    boolean endCall();
    void answerRingingCall();
    void silenceRinger();

}
