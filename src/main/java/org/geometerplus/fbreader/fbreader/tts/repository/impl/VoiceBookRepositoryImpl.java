/*
 * Starts the download that loads a whole book for voice reading, choosing an online or offline
 * task by the ordinal of the book's read type. Online tasks report through TopNoticeListener.
 * Offline tasks report through CallbackAdapter, which turns task event ids into success or failure
 * codes on the ChapterCallbackImpl behind the RepositoryCallback.
 */
package org.geometerplus.fbreader.fbreader.tts.repository.impl;

import android.content.Context;
import android.text.TextUtils;

import callback.ChapterCallbackImpl;

import io.UrlUtil;

import request.RequestFactory;
import request.RequestListener;

import org.geometerplus.fbreader.book.Book;

import model.OfflineStatusUtil;

import download.DouYinVideoHandler;

import repository.RepositoryCallback;
import repository.VoiceBookRepository;

import priority.DownloadPriority;

import task.OfflineDownloadTask;
import task.OnlineDownloadTask;

import util.TopNoticeListener;

public class VoiceBookRepositoryImpl implements VoiceBookRepository {

    public Context context;

    public VoiceBookRepositoryImpl(Context context) {
        this.context = context;
    }

	/**
	 * A null context fails with code 0; an empty bookId or a null book, read type or statusUtil
	 * returns with no callback. Ordinals 0, 2, 3 and 4 load online and 1 loads offline, while any
	 * other ordinal does nothing. With no handler, the online branch fails with code 0 and the
	 * offline branch stays silent.
	 */
	public void loadVoiceBook(String bookId, Book book, OfflineStatusUtil statusUtil, RepositoryCallback callback) {
		if (this.context == null) {
			((ChapterCallbackImpl) callback).onFailure(0);
		} else {
			if (!TextUtils.isEmpty(bookId) && book != null) {
				if (book.getReadType() != null && statusUtil != null) {
					// 按阅读类型的序号区分在线与离线加载
					switch (book.getReadType().ordinal()) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                            DouYinVideoHandler handlerOnline = UrlUtil.getVideoHandler(context);
                            if (handlerOnline == null) {
                                ((ChapterCallbackImpl) callback).onFailure(0);
                            } else {
                                handlerOnline.prepare();
                                OnlineDownloadTask taskOnline = new OnlineDownloadTask(context,
                                        RequestFactory.createOfflineRequest(bookId, book.getReadType(), 3, true),
                                        book, statusUtil, new TopNoticeListener(callback), 1);
                                handlerOnline.enqueue(1, bookId, DownloadPriority.ONLINEIMMEDIATELY, taskOnline, false);
                            }
                            break;
                        case 1:
                            DouYinVideoHandler handlerOffline = UrlUtil.getVideoHandler(context);
                            if (handlerOffline != null) {
                                // A bookId of "-1" is passed to the offline task as a flag.
                                boolean isDefaultId = TextUtils.equals(bookId, "-1");
                                OfflineDownloadTask taskOffline = new OfflineDownloadTask(context,
                                        RequestFactory.createOfflineRequest(bookId, book.getReadType(), 2, true),
                                        book, statusUtil, isDefaultId, new CallbackAdapter(callback));
                                handlerOffline.enqueue(1, bookId, DownloadPriority.OFFLINEIMMEDIATELY, taskOffline, false);
                            }
                            break;
                    }

				}
			}

		}
	}

    /**
     * Maps task events to callback results: event 0 calls onSuccess, 6 gives onFailure(1), 5 gives
     * onFailure(2) and any other id gives onFailure(0); nothing happens when the callback is null.
     */
    public class CallbackAdapter implements RequestListener {
        public RepositoryCallback callback;

        public CallbackAdapter(RepositoryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(int eventId, Object... params) {
            RepositoryCallback cb;
            if (eventId == 0) {
                if (this.callback != null) {
                    cb = this.callback;
                    ((ChapterCallbackImpl) cb).onSuccess();
                }
            } else {
                if (this.callback != null) {
                    cb = this.callback;
                    int count = 0;
                    if (eventId == 6) {
                        count = 1;
                    } else {
                        if (eventId == 5) {
                            count = 2;
                        }
                    }

                    ((ChapterCallbackImpl) cb).onFailure(count);
                }

            }
        }
    }
}
