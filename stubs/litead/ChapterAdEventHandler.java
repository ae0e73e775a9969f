// Stand-in for the chapter-tail ads' handler: the page in view, and an AdInitEvent drops its cached state.
package litead;

import adhost.ChapterAdMap;
import gk.AdStatsReporter;
import readerhost.AdInitEvent;

public class ChapterAdEventHandler implements AdStatsReporter.Subscriber<AdInitEvent> {

    private static final ChapterAdEventHandler INSTANCE = new ChapterAdEventHandler(null, null);

    public final ChapterAdMap adMap;
    public final String dataId;
    public String curPageId;

    public ChapterAdEventHandler(ChapterAdMap adMap, String dataId) {
        this.adMap = adMap;
        this.dataId = dataId;
    }

    public static ChapterAdEventHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(AdInitEvent event) {
        if (adMap != null && dataId != null) {
            adMap.remove(dataId);
        }
    }
}
