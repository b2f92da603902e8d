package com.school.itacschool.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.bosphere.filelogger.FL;

/**
 * Registered by the login screen for SMS_RECEIVED while it waits for the OTP. The login screen
 * keeps its views to itself, so the messages' text is only logged.
 */
public class IncommingSMS extends BroadcastReceiver {
    private static final String TAG = "IncommingSMS";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            for (SmsMessage message : messages) {
                FL.i(TAG, "SMS received: " + message.getDisplayMessageBody());
            }
        } catch (Exception e) {
            FL.e(TAG, "onReceive: ", e);
        }
    }
}
