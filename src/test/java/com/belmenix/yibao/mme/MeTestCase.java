package com.belmenix.yibao.mme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.ListRows;
import com.belmenix.yibao.R;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import apiserver.State;

/** What the tests of the Me tab's screens share: the signed-in Me tab and moving between screens. */
public abstract class MeTestCase extends AppTestCase {

    protected static final String PHONE = "13800001111";

    protected State.User user() {
        return server.state().user(PHONE);
    }

    /** Signs in, opens tab 4 and waits for the user's data. */
    protected Activity meTab() {
        Activity main = startSignedIn(PHONE, "123456");
        user().nickname = "小明";
        user().money = new BigDecimal("88.5");
        drainStarted();
        click(main, R.id.tvModule4);
        waitFor(() -> text(main, R.id.tvPhone).equals("138****1111") && text(main, R.id.tvBalance).startsWith("¥")
                && !text(main, R.id.tvShiMingRenZheng).isEmpty() && !text(main, R.id.tvBangDingBank).isEmpty()
                && !text(main, R.id.tvBuyShiYongQuan).isEmpty());
        return main;
    }

    /** Forgets the screens started so far (the main window's permission request among them). */
    protected void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    protected <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return follow(from);
    }

    /** Clicks an entry and returns the name of the screen it starts. */
    protected String opens(Activity from, int id) {
        click(from, id);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The screen comes to the front again, as after the screen above it closed. */
    protected void back(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** The text of the view with this id in each row of the screen's list that holds one. */
    protected List<String> rows(Activity activity, int id) {
        return ListRows.rows(activity.findViewById(R.id.recyclerView), id);
    }
}
