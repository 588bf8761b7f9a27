/*
 * Receives GCM push messages and routes each one by its numeric "kind" extra. Kind 1 becomes a
 * system notification that reopens MainActivity. Kind 3 is passed as text to the Unity scene on a
 * background task. Any other kind is only logged. The "msg" value goes unchanged to whichever path
 * is chosen.
 */
package oma.com.fishing.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.unity3d.player.UnityPlayer;

import oma.com.fishing.MainActivity;
import oma.com.fishing.R;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * These are the kind codes the switch matches; a message whose kind is neither 1 nor 3 falls
     * through without any action.
     */
    private final int PUSH_KIND_NOTIFICATION = 1;
    private final int PUSH_KIND_BOARD = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // The "kind" extra must be present and be a decimal integer; otherwise parseInt throws
        // before anything is logged.
        int kind = Integer.parseInt(data.getString("kind"));
        String message = data.getString("msg");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "kind: " + kind);
        Log.d(TAG, "Message: " + message);

        switch (kind)
        {
            case PUSH_KIND_NOTIFICATION:
                sendNotification(message);
                break;
            case PUSH_KIND_BOARD:
                try
                {
                    // The Unity call runs on an AsyncTask worker so its retry sleeps don't block
                    // this callback; this catch sees only failures to start the task, not errors
                    // inside it.
                    new UnityMessageTask(message).execute();
                }
                catch(Exception e)
                {
                    Log.e(TAG, "UnitySendMessage failed" + e.getMessage());
                }
                break;
        }
    }

    private void sendNotification(String message) {
        Log.d("10", "10");
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be fired once and then stops working.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("fishing")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the one still shown instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private class UnityMessageTask extends AsyncTask<Void, Void, Void> {

        private String message;

        public  UnityMessageTask(String message)
        {
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            boolean loading = true;

            // Unity may still be loading its native libraries, so retry a few times
            int repeatCount = 0;
            // Worked count: repeatCount reaches 6 on the sixth failed send and exceeds 5, so there
            // are at most six sends with five 300 ms sleeps, about 1.5 s, before the message is
            // dropped with only a log line.
            int MAX_REPEAT_COUNT = 5;

            while(loading)
            {
                try
                {
                    UnityPlayer.UnitySendMessage("AndroidManager", "ShowBoardMessage", this.message);
                    loading = false;
                }
                catch(UnsatisfiedLinkError sle)
                {
                    Log.i(TAG, "Unity is loading native libraries : " + repeatCount);
                    repeatCount++;
                    if(repeatCount > MAX_REPEAT_COUNT)
                    {
                        loading = false;
                    }
                    else
                    {
                        try {
                            // An interrupt only cuts this sleep short; the loop goes on retrying.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }
}
