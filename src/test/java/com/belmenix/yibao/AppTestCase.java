package com.belmenix.yibao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmenix.yibao.mstart.activity.StartActvity;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in on a free loopback port and points the app at it through the
 * address setting; waitFor lets the main looper run until the server's answers have arrived.
 * The other helpers drive the app's own screens: the launcher, the screens it starts, clicks and
 * what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        server.start(0);
        System.setProperty("yibao.server", "http://127.0.0.1:" + server.getPort());
        MyApp.userData = null;
    }

    @After
    public void stopServer() {
        System.clearProperty("yibao.server");
        server.stop();
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launcher with a saved login: it signs in by itself and opens the main window. */
    protected Activity startSignedIn(String phone, String password) {
        server.addUser(phone, password);
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "loginPhone", phone);
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "loginPwd", password);
        Activity start = Robolectric.buildActivity(StartActvity.class).setup().get();
        Activity main = follow(start);
        assertTrue(MyApp.userData != null);
        return main;
    }

    /**
     * Waits for the screen that from starts next, and opens it with the intent it was given;
     * intents for no screen of the app (a permission request) are passed over.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(next[0].getComponent().getClassName());
            return Robolectric.buildActivity(cls, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of the list at that position, scrolled into view as a finger would, once its window has laid it out. */
    protected View row(RecyclerView list, int position) {
        waitFor(() -> ListRows.scrollTo(list, position) != null);
        return ListRows.scrollTo(list, position);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulls the refresh layout down from its top (the spinner's animation ended as its last frame would end it). */
    protected void pull(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_UP, 100, 800, 0));
        for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
            View spinner = ((ViewGroup) layout).getChildAt(i);
            if (spinner.getAnimation() == null) continue;
            try {
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A value with the label before it in its row, as the screen reads: "手续费 ¥7.52". */
    protected String labelled(View view, int id) {
        View value = view.findViewById(id);
        ViewGroup row = (ViewGroup) value.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(value) - 1)).getText() + " " + ((TextView) value).getText();
    }

    protected String labelled(Activity activity, int id) {
        return labelled(activity.getWindow().getDecorView(), id);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The picture Picasso put into the view once it arrived (its PicassoDrawable's); null before, or for a default. */
    protected static Bitmap picture(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable != null && drawable.getClass().getSimpleName().equals("PicassoDrawable")
                ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    protected static String decodeQr(Bitmap qr) throws Exception {
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The message of the latest dialog (notifyPopup and the app's prompts). */
    protected String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
