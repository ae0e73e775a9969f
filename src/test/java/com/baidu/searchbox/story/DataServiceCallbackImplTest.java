package com.baidu.searchbox.story;

import static com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import dp.AdLinkOpener;
import dp.BookDataManager;
import fp.NovelSource;
import run.StandServers;
import ym.Catalog;
import ym.DetailInfo;

/** The reader's and the detail page's data service: catalogues and chapters from the server, or from a local txt file. */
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

    @Test
    public void aLocalTxtBooksCatalogueIsCutAtItsChapterHeadings() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.txt");
        Files.write(file.toPath(), "  楔子\r\n开头的话。\r\n第一章 出发\r\n正文一。\r\n　第二章 到达\r\n正文二，提到第三章。\r\n"
                .getBytes(StandardCharsets.UTF_8));
        // What the reader engine sets when it opens a file book.
        BookDataManager.getInstance().localBook = new NovelSource(77L, "txt77", file.getPath());
        DataServiceCallbackImpl.loadChapter(77L, 4, null, 0L, callback);
        assertEquals(3, loaded.size());
        assertEquals("txt77_0", loaded.getItem(0).id);
        assertEquals("楔子", loaded.getItem(0).title);
        assertEquals("第一章 出发", loaded.getItem(1).title);
        assertEquals("txt77_2", loaded.getItem(2).id);
        assertEquals("第二章 到达", loaded.getItem(2).title);

        // A file that is gone gives no catalogue.
        loaded = null;
        DataServiceCallbackImpl.currentCatalog = null;
        assertTrue(file.delete());
        DataServiceCallbackImpl.loadChapter(77L, 4, null, 0L, callback);
        assertNull(loaded);
        assertTrue(none);
    }
}
