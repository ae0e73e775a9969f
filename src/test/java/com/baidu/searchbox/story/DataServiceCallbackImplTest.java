package com.baidu.searchbox.story;

import static com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dp.AdLinkOpener;
import run.StandServers;
import ym.Catalog;
import ym.DetailInfo;

/** The reader's and the detail page's data service: catalogues and chapters from the server. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceCallbackImplTest {

    private Catalog loaded;
    private boolean none;

    private final DataServiceCallbackImpl.CatalogCallback callback = new DataServiceCallbackImpl.CatalogCallback() {
        @Override
        public void onNoCatalog() {
            none = true;
        }

        @Override
        public void onCatalogLoaded(Catalog catalog) {
            loaded = catalog;
        }
    };

    @Before
    public void servers() throws Exception {
        StandServers.start();
        // A fresh process: no book's catalogue is held yet, no book downloaded.
        DataServiceCallbackImpl.currentCatalog = null;
        new NovelCoreDownloadStoryReceiverTest().clearShelf();
    }

    @Test
    public void theDetailsCatalogueLoadsThoughItPassesAWordAsChapterIdAndTheFirstChapterFollows() throws Exception {
        DataServiceCallbackImpl.loadChapter(1001L, 2, "detail", 0L, callback);
        await(() -> loaded != null || none);
        assertEquals(4, loaded.size());
        assertEquals("1001_1", loaded.getItem(0).id);
        assertEquals("第四章 大雪封山", loaded.getItem(3).title);
        assertEquals(2, loaded.getItem(3).status);

        await(() -> DataServiceCallbackImpl.chapterCache.containsKey("1001_1"));
        DetailInfo page = DataServiceCallbackImpl.buildChapterContent("1001_1",
                DataServiceCallbackImpl.chapterCache.get("1001_1"), 1001L, "1001_1");
        assertEquals("第一章 末班车", page.title);
        assertTrue(page.content.startsWith("末班车进站的时候，天已经黑透了。\r\n陈舟拎着行李"));

        // The detail's background preload of another book leaves its catalogue and directory in place.
        DataServiceCallbackImpl.schedulePreload(1003L, 2, "preload", 0L, null);
        await(() -> DataServiceCallbackImpl.currentCatalog != null && "1003".equals(DataServiceCallbackImpl.currentCatalog.gid)
                && AdLinkOpener.bookDirectoryFile("1003").isFile());
        assertEquals("1003_2", DataServiceCallbackImpl.currentCatalog.getItem(1).id);

        // Opened again, the kept directory gives the catalogue at once (then it is refreshed).
        DataServiceCallbackImpl.currentCatalog = null;
        loaded = null;
        DataServiceCallbackImpl.loadChapter(1003L, 1, null, 0L, callback);
        assertEquals(2, loaded.size());
        assertEquals("1003", loaded.gid);
    }
}
