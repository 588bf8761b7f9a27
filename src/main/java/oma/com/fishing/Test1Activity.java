/*
 * Shows the activity_test1 layout and starts MainActivity whenever its change button is tapped.
 */
package oma.com.fishing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Test1Activity extends Activity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);

        // Kept as a field so the anonymous click listener can pass this activity as the intent's
        // context; it is assigned before the listener exists, so no click can see it unset.
        context = this;

        Button btn = findViewById(R.id.button_test1_change);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
