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
import java.util.function.Function;

/** What a RecyclerView of the app shows, row by row, and taps on its rows. */
public final class ListRows {

    private ListRows() {
    }

    /**
     * The shown texts of each row of the list as its window lays it out, read from its top down
     * as a finger scrolls it (the rows that come into view bind, and may ask for the next page);
     * none while the list is hidden.
     */
    public static List<String> rows(RecyclerView list) {
        return new ArrayList<>(read(list, ListRows::texts).values());
    }

    /** The text of the view with that id in each row that holds one, read in the same way. */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (String text : read(list, row -> row.findViewById(id) == null ? null : ((TextView) row.findViewById(id)).getText().toString()).values()) {
            if (text != null) texts.add(text);
        }
        return texts;
    }

    /** Scrolls the row showing that text into view and taps it. */
    public static void pick(RecyclerView list, String row) {
        Map<Integer, String> rows = read(list, ListRows::texts);
        assertTrue(row + " in " + rows.values(), rows.containsValue(row));
        for (Map.Entry<Integer, String> shown : rows.entrySet()) {
            if (shown.getValue().equals(row)) {
                scrollTo(list, shown.getKey()).performClick();
                return;
            }
        }
    }

    /** The row at that position once scrolled into view, or null while the list doesn't hold it. */
    public static View scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Lets the window lay out what changed, as the next frame does. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static <T> Map<Integer, T> read(RecyclerView list, Function<View, T> reader) {
        Map<Integer, T> rows = new TreeMap<>();
        frame();
        if (!list.isShown()) return rows;
        list.scrollToPosition(0);
        frame();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                if (position != RecyclerView.NO_POSITION) rows.put(position, reader.apply(list.getChildAt(i))); // not a removed row on its way out
            }
            if (!list.canScrollVertically(1)) return rows;
            list.scrollBy(0, list.getHeight());
            frame();
        }
    }

    private static String texts(View row) {
        List<String> texts = new ArrayList<>();
        collect(row, texts);
        return String.join(" ", texts);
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
