package com.belmenix.yibao.mme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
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

    /** The rows of the screen's list (laid out so that they exist) that hold a view with this id. */
    protected List<View> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
