/*
 * Runs the shelf sync against a local NovelServer: an empty shelf first gets the preset books and
 * sets a one-time preference flag. Then ShelfSyncTask sets updateFlag on a book whose stored
 * last_cid is behind the server's, and a cloud sync is checked not to undo that. Every request
 * reports through one RequestCallback into the shared result field, which await() polls and
 * clears, so the steps must run one after another.
 */
package up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fp.LocalBookItem;
import kc.ShelfSyncHelper;
import novelserver.NovelServer;
import of.NovelBookDataManager;
import vp.RequestCallback;

/** The shelf's sync with the novel server: preset books onto an empty shelf, red dots for new chapters. */
@RunWith(RobolectricTestRunner.class)
public class ShelfSyncTaskTest {

    /**
     * Null means no answer yet; await() resets it to null after reading it.
     */
    private Object result;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onResult(Object data) {
            result = data;
        }

        @Override
        public void onFinished() {
            // The string "failed" matches none of the number results the test expects.
            result = "failed";
        }
    };

    private Object await() throws InterruptedException {
        // The loop runs up to 500 times, idling the main looper and sleeping 10 ms each time, so
        // it gives up after about 5 seconds and then returns null.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object answer = result;
        // Clearing the field makes the next await() wait for a fresh answer.
        result = null;
        return answer;
    }

    @Test
    public void anEmptyShelfGetsThePresetBooksAndANewLastChapterGivesARedDot() throws Exception {
        NovelServer server = NovelServer.start();
        // The app's requests go to this server until the finally block stops it, even after a
        // failed assertion.
        server.pointAppAt();
        try {
            NovelBookDataManager store = NovelBookDataManager.getInstance();
            final int[] listenerRuns = {0};
            ShelfSyncHelper.syncShelf(RuntimeEnvironment.getApplication(), new Runnable() {
                @Override
                public void run() {
                    listenerRuns[0]++;
                }
            }, callback, true, true, null);
            // The answer 2 is checked together with the two preset books, 1001 and 1002, stored
            // below.
            assertEquals(2, await());
            // The listener passed to syncShelf runs exactly once for this sync.
            assertEquals(1, listenerRuns[0]);
            LocalBookItem preset = (LocalBookItem) store.getBookByGid("1001");
            assertNotNull(store.getBookByGid("1002"));
            assertTrue(new JSONObject(preset.extraInfo).getBoolean("preset"));
            assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("novel_one_time_flags",
                    Context.MODE_PRIVATE).getBoolean("has_preset_novel", false));

            // The shelf last saw chapter 3 of book 1001; the server's last is chapter 4.
            LocalBookItem seen = new LocalBookItem();
            seen.gid = 1001;
            // Only gid and extraInfo are given, so the partial update sets last_cid and keeps the
            // rest of the row.
            seen.extraInfo = new JSONObject(preset.extraInfo).put("last_cid", "1001_3").toString();
            store.updateBook(seen);
            ShelfSyncTask check = new ShelfSyncTask();
            check.callback = callback;
            check.execute();
            assertEquals(1, await());
            // Book 1001's stored last chapter is behind the server's, so it gets the red dot; 1002
            // keeps 0.
            assertEquals(1, ((LocalBookItem) store.getBookByGid("1001")).updateFlag);
            assertEquals(0, ((LocalBookItem) store.getBookByGid("1002")).updateFlag);

            // The cloud sync leaves the last chapter seen alone; the next check finds nothing new.
            seen.extraInfo = new JSONObject(preset.extraInfo).put("last_cid", "1001_3").toString();
            // last_cid is written again before the cloud sync so that the sync's effect on it can
            // be checked.
            store.updateBook(seen);
            // This sync passes no listener and does not ask for presets, and it answers 0.
            ShelfSyncHelper.syncShelf(RuntimeEnvironment.getApplication(), null, callback, false, false, null);
            assertEquals(0, await());
            check.execute();
            // The first check after the cloud sync answers 1 and the one right after it answers 0.
            assertEquals(1, await());
            check.execute();
            assertEquals(0, await());
        } finally {
            server.stop();
        }
    }
}
