package oma.com.fishing.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDLS";

    /**
     * Called when the InstanceID token is refreshed; starts the registration service.
     */
    @Override
    public void onTokenRefresh() {
        // Token refresh goes through RegistrationIntentService, so the new token is obtained and
        // sent there rather than in this callback.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);

    }
}
