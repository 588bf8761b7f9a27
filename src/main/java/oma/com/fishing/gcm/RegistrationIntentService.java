/*
 * Fetches a GCM token on the IntentService worker thread and records the outcome in the default
 * shared preferences. REGISTRATION_GENERATING is true while the request runs, then
 * REGISTRATION_READY holds whether a non-null token came back. The REGISTRATION_COMPLETE broadcast
 * goes out only after both keys are written, so listeners that read them on receipt see the final
 * values.
 */
package oma.com.fishing.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import oma.com.fishing.R;

/**
 * Obtains the GCM registration token and tells the listeners of QuickstartPreferences how it went.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().putBoolean(QuickstartPreferences.REGISTRATION_GENERATING, true).apply();

        boolean ready = false;
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM");
            Log.i(TAG, "GCM Registration Token: " + token);
            ready = token != null;
        } catch (IOException e) {
            // An IOException leaves ready false but still reaches the writes below, so the running
            // flag is cleared and failure is broadcast rather than the progress staying shown.
            Log.d(TAG, "Failed to complete token refresh", e);
        }

        sharedPreferences.edit()
                .putBoolean(QuickstartPreferences.REGISTRATION_READY, ready)
                .putBoolean(QuickstartPreferences.REGISTRATION_GENERATING, false)
                .apply();
        sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
