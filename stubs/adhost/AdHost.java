// Stand-in for the reader's ad host: the current page/chapter-tail ad states and their caches by data id.
package adhost;

import chapterad.ChapterTailAdState;
import litead.LiteAdState;

public class AdHost {

    private static final AdHost INSTANCE = new AdHost();

    public LiteAdState liteAd;
    /** The page ads' states (an AdStateMap; for the interaction data's host, its DanmuConfig). */
    public Object liteAdCache = new admanager.AdStateMap();
    public ChapterTailAdState chapterAd;
    public Object chapterAdCache = new ChapterAdMap();

    public static AdHost getInstance() {
        return INSTANCE;
    }
}
