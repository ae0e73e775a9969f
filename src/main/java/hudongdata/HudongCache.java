/*
 * Static lookups shared across the reader: a concurrent map of chapter interaction data keyed by
 * chapter id, the current entry found through the session's last chapter id, and pass-throughs to
 * the bookshelf and the text-to-speech flag.
 */
package hudongdata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adhost.NovelReaderSession;
import hudongmodel.HudongData;
import of.BookShelfManager;
import readerstatus.ReaderStatusManager;

/** The interaction data of the open book by chapter id, and the reading-aloud state it follows. */
public final class HudongCache {

    public static final Map<String, HudongData> cidMap = new ConcurrentHashMap<>();
    private HudongCache() {
    }

    public static HudongData getCurrentData() {
        String cid = NovelReaderSession.session.lastChapterId;
        // A missing current chapter id gives null, and so does an id with no entry.
        return cid != null ? cidMap.get(cid) : null;
    }

    public static boolean isInShelf(long gid) {
        return BookShelfManager.getInstance().contains(gid);
    }

    public static boolean isVoicePlaying() {
        return ReaderStatusManager.getInstance().isTtsPlaying();
    }

    public static void stopVoice() {
        ReaderStatusManager.getInstance().ttsPlaying = false;
    }
}
