/*
 * Checks the app's entry path under Robolectric: the package's launch intent must name
 * Test1Activity, and clicking its change button must start MainActivity.
 */
package oma.com.fishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Test1ActivityTest {

    @Test
    public void launcherOpensTest1ActivityWhoseButtonOpensMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("oma.com.fishing");
        assertEquals(Test1Activity.class.getName(), launch.getComponent().getClassName());

        Test1Activity activity = Robolectric.buildActivity(Test1Activity.class, launch).setup().get();
        activity.findViewById(R.id.button_test1_change).performClick();

        // getNextStartedActivity returns the intent that the click recorded instead of launching
        // it, so only the target class can be checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
