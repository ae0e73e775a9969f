/*
 * Loads chapters for voice reading and reports the current chapter to the reader. loadChapter
 * first serves chapters that already have data in ChapterPriceInfo. Otherwise, while fetched is
 * false, it builds a new OfflineStatusUtil in voiceBook and has the repository load the whole
 * book; once fetched is true it downloads the single chapter. voiceBook is shared by every other
 * method, and each of them does nothing or returns null until it exists.
 */
package org.geometerplus.fbreader.fbreader.tts.controller.impl;

import controller.ChapterCallback;
import controller.NoOpCallback;

import android.content.Context;

import callback.ChapterCallbackImpl;

import bookmodel.ChapterList;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import data.ChapterData;
import data.ChapterEntry;

import download.DouYinVideoHandler;

import io.UrlUtil;

import java.util.ArrayList;
import java.util.Map;

import result.ResultHolder;

import text.ReadPosition;

import wrapper.ChapterCallbackWrapper;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import bookshelf.ChapterInfo;
import model.ChapterStatus;
import model.OfflineStatusUtil;
import model.ReadType;

import price.ChapterPriceInfo;

import priority.DownloadPriority;

import readerapi.BookInfo;
import ym.BrowserManager;

import repository.VoiceBookRepository;

import request.RequestFactory;

import task.ChapterDownloadTask;

import theme.NightMode;

import tts.TtsManager;

public class VoiceBookControllerImpl implements NoOpCallback {

	public Context context;
	public VoiceBookRepository repository;

	/**
	 * Only read in this class: false sends loadChapter to a whole-book load, true to a
	 * single-chapter download.
	 */
	public boolean fetched = false;
	public Book book;
	public TtsManager ttsManager;
	public OfflineStatusUtil voiceBook;

	public VoiceBookControllerImpl(Context context) {
		this.context = context;
		this.repository = new VoiceBookRepositoryImpl(context);
	}


	/**
	 * 更新书籍的当前章节信息并通知阅读器回调
	 *
	 * @param currentIndex
	 * @param chapterOffset
	 */
    public void updateBookInfo(int currentIndex, String chapterOffset) {
        if (voiceBook != null) {
            ChapterList chapterList = this.voiceBook.chapters;
            if (chapterList != null && currentIndex >= 0 && currentIndex < ((ArrayList) chapterList.items).size()) {
                float price = voiceBook.getChapterPrice(currentIndex, chapterOffset);
                ChapterInfo chapter = chapterList.getChapter(currentIndex);
                String title = null;
                int index = 0;
                if (chapter != null) {
                    title = chapter.title;
                    // If the chapter entry is missing, title stays null and chapterCount becomes
                    // 0.
                    index = chapter.getIndex();
                }
                BookInfo bookInfo = this.book.createBookInfo();
                bookInfo.chapterIndex = currentIndex;
                // The reader callback keeps the position from paragraphIndex/paragraphOffset.
                bookInfo.paragraphIndex = currentIndex;
                bookInfo.paragraphOffset = chapterOffset;
                bookInfo.chapterPrice = price;
                bookInfo.currentChapter = title;
                bookInfo.currentChapterId = chapter != null ? chapter.chapterId : null;
                // Progress counts the current chapter as read, e.g. index 4 of 10 chapters gives
                // (4+1)*100/10 = 50.
                bookInfo.readProgress = (currentIndex + 1) * 100f / chapterList.size();
                bookInfo.chapterCount = index;
                bookInfo.price = NightMode.priceFor(price, currentIndex);
                bookInfo.nightMode = NightMode.nightModeFor(bookInfo.chapterIndex);
                this.book.setChapterIndex(currentIndex);
                this.book.setChapterOffset(chapterOffset);
                // Initialization has to run before sInstance is read below.
                BrowserManager.initialize(this.context);
                if (BrowserManager.sInstance.readerCallback != null) {
                    NovelCoreReaderManagerCallbackImpl readerCallback =
                            (NovelCoreReaderManagerCallbackImpl) BrowserManager.sInstance.readerCallback;
                    readerCallback.startReader(bookInfo);
                    // The same BookInfo is sent a second time with its id prefixed by "-".
                    bookInfo.id = "-" + bookInfo.id;
                    readerCallback.startReader(bookInfo);
                }
            }
        }

    }


    /**
     * Synchronized so that concurrent calls cannot build voiceBook twice or interleave the fetched
     * check.
     */
    public synchronized void loadChapter(int index, String offset, ChapterCallback callback) {
        if (this.repository != null) {
            // Cached chapter data lets the callback report success at once, without any network
            // work.
            boolean hasPrice = ChapterPriceInfo.getInstance().getChapterData(index) != null;
            if (hasPrice) {
                this.fillChapterInfo(index, offset, ChapterPriceInfo.getInstance().getChapterData(index));
                callback.onLoaded(index);
                return;
            }

            if (!fetched) {
                if (book != null) {
                    String novelId = this.book.getNovelId();
                    // A new status holder is created on every call made before fetching completes,
                    // replacing any earlier one; the final 0 passed to ChapterCallbackImpl marks a
                    // whole-book load, and downloadChapter passes 1.
                    voiceBook = new OfflineStatusUtil(novelId, "zh", book.getReadType());
                    ((VoiceBookRepositoryImpl) repository).loadVoiceBook(
                            book.getNovelId(),
                            this.book,
                            voiceBook,
                            new ChapterCallbackImpl(this, index, offset, callback, 0));
                }
            } else {
                this.downloadChapter(index, offset, callback);
            }
        }
    }

	/**
	 * Resolves the read position for index and offset and rewinds it when it has run past its
	 * paragraphs or reached the end. It then scans entries under keys 0 to size-1 for the first
	 * entry with the same position key. That entry's value becomes selectedIndex; if none matches,
	 * selectedIndex keeps whatever value ResultHolder(1) starts with.
	 */
	public final void fillChapterInfo(int index, String offset, ChapterData entries) {
		Map<Integer, ChapterEntry> chapterEntries = entries.entries;
		ReadPosition readPosition = null;
		if (voiceBook!=null){
			readPosition = voiceBook.findPosition(index, offset);
		}
        ResultHolder result = new ResultHolder(1);
		if (this.voiceBook != null) {
			// The returned price is ignored here.
			this.voiceBook.getChapterPrice(index, offset);
			if (readPosition != null && readPosition.content != null && readPosition.content.paragraphs != null && (readPosition.index >= readPosition.content.paragraphs.size() || readPosition.isEnd())) {
				readPosition.reset();
			}
		}
		if (chapterEntries != null && readPosition!=null) {
			int size = chapterEntries.size();

			// Keys outside 0 to size-1 are never visited, so an entry map with gaps leaves some
			// entries unchecked.
			for(int i = 0; i < size; ++i) {
				ChapterEntry entry = chapterEntries.get(i);
				if (entry != null && readPosition.getKey() == entry.position.getKey()) {
					int order = entry.position.order;
                    result.value = entry.value;
					break;
				}
			}
		}
        entries.selectedIndex = result.value;
        entries.result = result;
	}

    public String getChapterTitle(int index) {
        OfflineStatusUtil voiceBook = this.voiceBook;
        return voiceBook != null ? voiceBook.getChapterName(index) : null;
    }

	/**
	 * Returns without any callback when callback, voiceBook or repository is null, and also when
	 * the context, video handler or book is missing. A negative index fails with onFailed(0,
	 * index). PLAIN_OFFLINE books fail through the wrapper with code 0. Any other read type marks
	 * the chapter PREPARING and enqueues an immediate online download.
	 */
	public final void downloadChapter(int index, String offset, ChapterCallback callback) {
		if (callback != null && this.voiceBook != null && this.repository != null) {
			if (index < 0) {
				callback.onFailed(0, index);
			} else {
				Book book = this.book;
                ChapterCallbackImpl callbackWrapper = new ChapterCallbackImpl(this, index, offset, callback, 1);
                VoiceBookRepositoryImpl repositoryImpl = (VoiceBookRepositoryImpl) this.repository;
                Context repositoryContext = repositoryImpl.context;
                if (repositoryContext != null) {
                    DouYinVideoHandler handler = UrlUtil.getVideoHandler(repositoryContext);
                    if (handler != null && book != null) {
                        if (book.getReadType() == ReadType.PLAIN_OFFLINE) {
                            callbackWrapper.onFailure(0);
                        } else {
                            handler.prepare();
                            // The status is set before enqueueing, so the chapter already reads as
                            // preparing while the task waits in the queue.
                            this.voiceBook.updateChapterStatus(index, 1, ChapterStatus.PREPARING);
                            ChapterDownloadTask task = new ChapterDownloadTask(repositoryImpl.context,
                                    RequestFactory.createChapterRequest(book.getNovelId(), index, book.getReadType(), 3),
                                    book, index, 2, this.voiceBook, new ChapterCallbackWrapper(callbackWrapper));
                            handler.enqueue(0, book.getNovelId(), DownloadPriority.ONLINEIMMEDIATELY, task, false);
                        }
                    }
                }
			}
		}
	}
}
