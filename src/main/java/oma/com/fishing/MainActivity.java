/*
 * Shows the state of GCM registration on one screen: the button starts RegistrationIntentService,
 * and a receiver for the REGISTRATION_COMPLETE broadcast hides the progress bar and reports
 * success or failure. The default shared preferences are the state shared with the service. The
 * service sets REGISTRATION_GENERATING while it runs, and onCreate reads that flag, so a screen
 * reopened during a registration still shows progress. The receiver is registered only between
 * onResume and onPause, so it does not see a broadcast sent while the screen is paused.
 */
package oma.com.fishing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import oma.com.fishing.gcm.QuickstartPreferences;
import oma.com.fishing.gcm.RegistrationIntentService;

/**
 * Main screen: starts the GCM registration and, as its listener, shows how it went.
 */
public class MainActivity extends Activity {

    private Context context;
    private ProgressBar registrationProgressBar;
    private TextView informationTextView;
    private BroadcastReceiver registrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        registrationProgressBar = findViewById(R.id.registrationProgressBar);
        informationTextView = findViewById(R.id.informationTextView);

        // A registration that is still running when the screen opens keeps its progress bar.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.getBoolean(QuickstartPreferences.REGISTRATION_GENERATING, false)) {
            registrationProgressBar.setVisibility(View.VISIBLE);
        }

        // Reads the flags the service wrote before it broadcast and ignores the intent's extras,
        // so any REGISTRATION_COMPLETE broadcast is judged from the preferences alone; a missing
        // REGISTRATION_READY key counts as failure.
        registrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                registrationProgressBar.setVisibility(View.GONE);
                if (sharedPreferences.getBoolean(QuickstartPreferences.REGISTRATION_READY, false)) {
                    informationTextView.setText("GCM token is ready.");
                } else {
                    informationTextView.setText("GCM token could not be had.");
                }
            }
        };

        Button btn = findViewById(R.id.registrationButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown at once, before the service writes REGISTRATION_GENERATING; only the
                // receiver hides it again.
                registrationProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, RegistrationIntentService.class);
                startService(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(registrationBroadcastReceiver,
                new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(registrationBroadcastReceiver);
        super.onPause();
    }
}
