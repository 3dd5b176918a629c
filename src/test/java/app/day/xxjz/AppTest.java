/*
 * Base for the Robolectric tests. It starts the stub API server before each test and stops it
 * after each one. Its helpers pump the main looper until a condition holds, count and read list
 * rows, collect visible texts, and check the next started activity. Tests can restart the server
 * with another jobs file.
 */
package app.day.xxjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Runs the stub API server around each test, on the port that the proxy setting names. */
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        startServer("stubs/apiserver/jobs.json");
    }

    protected void startServer(String jobsFile) throws IOException {
        // Subclasses call this after stopServer to swap the jobs file. The @After method then
        // stops the new server.
        server = ApiServer.start(Integer.getInteger("http.proxyPort"), jobsFile);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, clock moving, until the app's answers from the server have come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms of real time so network threads can answer, then advances the
        // looper clock by 200 ms to run posted callbacks and timers. After 400 rounds, about 10 s
        // of real sleep, it gives up.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Checked once more so that a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    protected static int rows(RecyclerView list) {
        // A list with no adapter yet counts as having no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) {
        // Works only for rows already bound to a view holder, which is why the waits also check
        // that the holder exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that a view and the views in it show, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false for hidden views and for views with a hidden ancestor, so those texts
        // are left out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, so a parent's own text comes before its children's, which follow in
            // child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static Intent nextStarted() {
        // Each call takes one started intent off the queue, so successive checks see successive
        // screens.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the next screen started is the given one, with the given int extra (-1 when it has none). */
    protected static void assertStarts(Class<?> activity, String extra, int value) {
        Intent intent = nextStarted();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        // getIntExtra returns -1 when the extra is absent, so passing -1 asserts that the extra is
        // missing.
        assertEquals(value, intent.getIntExtra(extra, -1));
    }
}
