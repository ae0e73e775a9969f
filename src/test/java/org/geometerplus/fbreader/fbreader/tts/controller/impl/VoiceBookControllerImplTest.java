package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import static com.baidu.searchbox.story.NovelCoreDownloadStoryReceiverTest.await;
import static org.junit.Assert.assertEquals;

import org.geometerplus.fbreader.book.Book;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import controller.ChapterCallback;
import data.ChapterData;
import model.ReadType;
import price.ChapterPriceInfo;
import run.StandServers;

/** The voice player's chapters come through the repository as paragraphs; a locked chapter is not read aloud. */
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

    @Test
    public void aChapterLoadsAsParagraphsFromTheGivenOneAndALockedOneFails() throws Exception {
        StandServers.start();
        VoiceBookControllerImpl controller = new VoiceBookControllerImpl(RuntimeEnvironment.getApplication());
        controller.book = new Book("1001", "山间小站", ReadType.ONLINE);
        // As the reader does when a voice starts: chapters kept for another book are not this one's.
        ChapterPriceInfo.getInstance().clear();

        controller.loadChapter(0, "1", callback);
        await(() -> heard.length() > 0);
        assertEquals("loaded 0;", heard.toString());
        ChapterData chapter = ChapterPriceInfo.getInstance().getChapterData(0);
        assertEquals(3, chapter.entries.size());
        assertEquals(1, chapter.selectedIndex);

        // Chapter 4 is locked: nothing is bought.
        heard.setLength(0);
        controller.loadChapter(3, "0", callback);
        await(() -> heard.length() > 0);
        assertEquals("failed 1 3;", heard.toString());
    }
}
