package com.valratix.wenyang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import run.StandServers;

/** Starts the poetry screens against the stand-in server and waits for its answers. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper, its clock moving on, at least once and then until done holds (5 s at
     * most). The first run lets a tap's debouncing end, which ButterKnife keeps in a static.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        int i = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (!done.getAsBoolean() && ++i < 250);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for 0.3 s, for answers that may or may not come. */
    public static void settle() throws InterruptedException {
        int[] runs = {0};
        until(() -> ++runs[0] >= 15);
    }

    /** Whether the list under root shows its "no more" row after its rows. */
    public static boolean ended(View root) {
        RecyclerView rows = rows(root);
        rows.scrollToPosition(list(root).getCount());
        RecyclerView.ViewHolder footer = rows.findViewHolderForAdapterPosition(list(root).getCount());
        return footer != null && ((TextView) footer.itemView).getText().toString().equals("没有更多了");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        StandServers.start();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The fragment in a plain activity, as a tab or tools page shows it. */
    public static AppCompatActivity host(Fragment fragment) throws Exception {
        AppCompatActivity activity = start(AppCompatActivity.class, new Intent());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Types page into the dialog that the page label under root opens, and goes; returns the dialog. */
    public static Dialog goToPage(View root, String page) {
        root.findViewById(R.id.text_page).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.page_input)).setText(page);
        dialog.findViewById(R.id.page_go).performClick();
        return dialog;
    }

    /** The adapter of the list named recyclerView under root. */
    public static RecyclerArrayAdapter<?> list(View root) {
        return (RecyclerArrayAdapter<?>) rows(root).getAdapter();
    }

    public static RecyclerView rows(View root) {
        return ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** Taps row position (laid out first) and returns the intent it started. */
    public static Intent tapRow(View root, int position) throws InterruptedException {
        RecyclerView rows = rows(root);
        rows.scrollToPosition(position);
        until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
