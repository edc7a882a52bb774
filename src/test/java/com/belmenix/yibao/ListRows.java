package com.belmenix.yibao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** What a RecyclerView of the app shows, row by row, and taps on its rows. */
public final class ListRows {

    private ListRows() {
    }

    /**
     * The shown texts of each row of the list as its window lays it out, read from its top down
     * as a finger scrolls it (the rows that come into view bind, and may ask for the next page).
     */
    public static List<String> rows(RecyclerView list) {
        return new ArrayList<>(read(list).values());
    }

    /** Scrolls the row showing that text into view and taps it. */
    public static void pick(RecyclerView list, String row) {
        Map<Integer, String> rows = read(list);
        assertTrue(row + " in " + rows.values(), rows.containsValue(row));
        for (Map.Entry<Integer, String> shown : rows.entrySet()) {
            if (!shown.getValue().equals(row)) continue;
            list.scrollToPosition(shown.getKey());
            frame();
            list.findViewHolderForAdapterPosition(shown.getKey()).itemView.performClick();
            return;
        }
    }

    private static Map<Integer, String> read(RecyclerView list) {
        Map<Integer, String> rows = new TreeMap<>();
        frame();
        list.scrollToPosition(0);
        frame();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                if (position == RecyclerView.NO_POSITION) continue; // a removed row on its way out
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                rows.put(position, String.join(" ", texts));
            }
            if (!list.canScrollVertically(1)) return rows;
            list.scrollBy(0, list.getHeight());
            frame();
        }
    }

    /** Lets the window lay out what changed, as the next frame does. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
