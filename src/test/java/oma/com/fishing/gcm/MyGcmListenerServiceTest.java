/*
 * Checks how MyGcmListenerService handles GCM pushes by their kind extra. Kind 1 posts
 * notification id 0, which opens MainActivity. Kind 3 sends the message to the Unity scene, which
 * appears as a log line with tag Unity. Kind 2 does neither. Each push is first resolved through
 * the manifest, so the tests also fail if the RECEIVE intent filter stops pointing at the service.
 */
package oma.com.fishing.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import oma.com.fishing.MainActivity;
import oma.com.fishing.R;

@RunWith(RobolectricTestRunner.class)
public class MyGcmListenerServiceTest {

    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs AsyncTask work inline on the calling thread, so any AsyncTask started during a push
        // has finished before the assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Delivers a push as Android does: to the service that the manifest registers for RECEIVE. */
    private void push(String kind, String msg) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "123456789012").putExtra("kind", kind).putExtra("msg", msg);
        ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
        assertEquals(MyGcmListenerService.class.getName(), service.serviceInfo.name);
        // startCommand with start id 1 drives onStartCommand directly, and idling the main looper
        // afterwards runs anything that was posted to it.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void kindOneShowsNotificationThatOpensMainActivity() {
        push("1", "Big catch today");

        // getNotification(0) reads only the notification posted with id 0; the kind 2 test checks
        // size() instead, which covers every id.
        Notification notification = shadowOf(notificationManager).getNotification(0);
        assertEquals("fishing", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Big catch today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // No Unity log line means that the kind 1 push did not also reach the scene.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void kindThreeSendsBoardMessageToUnity() {
        push("3", "Tournament at noon");

        assertEquals("AndroidManager.ShowBoardMessage(Tournament at noon)",
                ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertNull(shadowOf(notificationManager).getNotification(0));
    }

    @Test
    public void otherKindDoesNothing() {
        push("2", "ignored");

        assertEquals(0, shadowOf(notificationManager).size());
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
