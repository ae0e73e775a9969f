package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import static com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.geometerplus.fbreader.book.Book;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import controller.ChapterCallback;
import data.ChapterData;
import fp.LocalBookItem;
import model.ReadType;
import of.NovelBookDataManager;
import price.ChapterPriceInfo;
import run.StandServers;
import ym.BrowserManager;

/** J7: the voice player's chapters come through the repository and the download queue; nothing is spoken. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBookControllerImplTest {

    private final StringBuilder heard = new StringBuilder();

    private final ChapterCallback callback = new ChapterCallback() {
        @Override
        public void onLoaded(int index) {
            heard.append("loaded ").append(index).append(';');
        }

        @Override
        public void onFailed(int code, int index) {
            heard.append("failed ").append(code).append(' ').append(index).append(';');
        }
    };

    @After
    public void clearShelf() {
        new NovelCoreDownloadStoryReceiverTest().clearShelf();
    }

    @Test
    public void aChapterLoadsAsParagraphsALockedOneFailsAndTheReaderKeepsWhereTheVoiceIs() throws Exception {
        StandServers.start();
        Application app = RuntimeEnvironment.getApplication();
        VoiceBookControllerImpl controller = new VoiceBookControllerImpl(app);
        controller.book = new Book("1001", "山间小站", ReadType.ONLINE);

        // Chapter 1, from its second paragraph.
        controller.loadChapter(0, "1", callback);
        await(() -> heard.length() > 0);
        assertEquals("loaded 0;", heard.toString());
        ChapterData chapter = ChapterPriceInfo.getInstance().getChapterData(0);
        assertEquals(3, chapter.entries.size());
        assertEquals(1, chapter.selectedIndex);
        assertEquals("第一章 末班车", controller.getChapterTitle(0));

        // Chapter 4 is locked: nothing is bought.
        heard.setLength(0);
        controller.loadChapter(3, "0", callback);
        await(() -> heard.length() > 0);
        assertEquals("failed 1 3;", heard.toString());

        // The reader callback hears where the voice is, and keeps it for a book on the shelf.
        LocalBookItem shelved = new LocalBookItem();
        shelved.gid = 1001L;
        NovelBookDataManager.getInstance().updateBook(shelved);
        BrowserManager.init(app);
        BrowserManager.sInstance.readerCallback = new NovelCoreReaderManagerCallbackImpl(app);
        controller.updateBookInfo(2, "1");
        await(() -> "rps:2_1".equals(NovelBookDataManager.getInstance().queryBook(1001L).viewPosition));
        assertEquals("rps:2_1", NovelBookDataManager.getInstance().queryBook(1001L).viewPosition);
    }
}
