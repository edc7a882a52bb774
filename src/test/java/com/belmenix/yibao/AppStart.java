package com.belmenix.yibao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmenix.yibao.mstart.activity.GuideActivity;
import com.belmenix.yibao.mstart.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric stands in for Android. It starts the API server
 * stand-in, runs the app's launcher from its manifest on a fresh install, follows it to the guide
 * and then to the main window, and prints what each screen shows (and saves its picture).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the home entries' slide-in animation ends before the picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(main);
    }

    /**
     * Prints the texts of the screen as its window laid it out on the 720x1280 display
     * (robolectric.properties) and saves its picture in target/screens.
     */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collect(root, shown);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + ":" + shown);
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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
