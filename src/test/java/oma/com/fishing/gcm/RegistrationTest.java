/*
 * Checks GCM registration from both ends. A token refresh must start RegistrationIntentService. A
 * successful run must leave REGISTRATION_READY true, REGISTRATION_GENERATING false and a
 * REGISTRATION_COMPLETE broadcast. MainActivity must then turn those preferences into its progress
 * bar and message. The success path relies on the InstanceID stub, which returns a token for any
 * non-empty sender id.
 */
package oma.com.fishing.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import oma.com.fishing.MainActivity;
import oma.com.fishing.R;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Application app;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        preferences = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void tokenRefreshStartsRegistrationIntentService() {
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void registrationSetsKeysAndMainActivityShowsTokenIsReady() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.registrationButton).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.registrationProgressBar).getVisibility());

        // handleIntent runs onHandleIntent on the test thread, so the preference writes and the
        // broadcast are done when it returns; the activity's receiver gets the broadcast only once
        // the looper is idled.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        assertTrue(preferences.getBoolean(QuickstartPreferences.REGISTRATION_READY, false));
        // A default of true makes this pass only if the key was actually written as false.
        assertFalse(preferences.getBoolean(QuickstartPreferences.REGISTRATION_GENERATING, true));
        assertEquals(QuickstartPreferences.REGISTRATION_COMPLETE,
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        // Delivers the queued REGISTRATION_COMPLETE to the receiver that MainActivity registered
        // in onResume.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.registrationProgressBar).getVisibility());
        assertEquals("GCM token is ready.",
                ((TextView) activity.findViewById(R.id.informationTextView)).getText().toString());
    }

    @Test
    public void mainActivityShowsRegistrationStillRunningAndFailure() {
        // commit writes synchronously, so the flag is in place before onCreate reads it, as it
        // would be while a service run has not finished.
        preferences.edit().putBoolean(QuickstartPreferences.REGISTRATION_GENERATING, true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.registrationProgressBar).getVisibility());

        preferences.edit().putBoolean(QuickstartPreferences.REGISTRATION_READY, false).commit();
        // Sent without running the service, so the activity's message depends only on the
        // REGISTRATION_READY value written above.
        app.sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.registrationProgressBar).getVisibility());
        assertEquals("GCM token could not be had.",
                ((TextView) activity.findViewById(R.id.informationTextView)).getText().toString());
    }
}
