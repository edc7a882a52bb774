package com.belmenix.yibao;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.yibao.mstart.activity.GuideActivity;
import com.belmenix.yibao.mstart.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The start command (README): Robolectric stands in for Android. It starts the API server
 * stand-in, runs the app's launcher from its manifest on a fresh install, follows it to the guide
 * and then to the main window, and prints what each screen shows.
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        android.content.Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        show(start);
        Activity guide = follow(start);
        assertTrue(guide instanceof GuideActivity);
        show(guide);
        guide.findViewById(R.id.guideTvTime).performClick();
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);
        // the home tab has loaded: its content, with the news line, shows in place of the loading view
        waitFor(() -> main.findViewById(R.id.marqueeTextView).isShown() && !text(main, R.id.marqueeTextView).isEmpty());
        show(main);
    }

    private void show(Activity activity) {
        StringBuilder shown = new StringBuilder();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
    }

    private void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
