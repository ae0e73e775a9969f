/*
 * Supplies catalog and chapter data to a reader. loadChapter works out where the catalog for a gid
 * comes from. It can reuse the catalog already held, build one from a local text file when
 * loadFlag is 4, convert a cached book directory, or fall back to requestChapter, which fetches
 * the catalog asynchronously. All paths share the static fields below. Most paths end in
 * notifyCatalogLoaded, which answers the caller's callback and, when pendingGid is positive,
 * pushes the catalog or a failure state to BrowserManager. buildTxtCatalog splits a local text
 * file into chapters by matching heading patterns. Static helpers turn BalanceInfo data into
 * DetailInfo chapter content.
 */
package com.baidu.searchbox.story;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import dp.AdLinkOpener;
import dp.BookDataManager;
import dp.BookLinkParser;
import dp.ChapterEntry;
import dp.ChapterTextCache;
import dp.TextPatterns;

import ep.ChapterFetcher;

import fp.BalanceInfo;
import fp.DownloadBookItem;
import fp.NovelBook;
import fp.NovelChapter;
import fp.NovelSource;
import fp.ShelfBook;

import gk.AdStatsReporter;
import gk.ChapterLoadListener;

import gp.ReadStatsReporter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;

import of.BookShelfManager;

import ok.NovelWriteTask;

import appcontext.AppContextHolder;

import op.NumberTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import qo.ChapterIndex;

import s0.PathChecks;

import up.CatalogRequest;
import up.ContentRequest;

import vm.AdUtils;

import vp.TaskCallback;
import vp.TransparentStyleHelper;

import wf.ResourceCache;

import xe.ReadTimeRecord;

import yd.ChapterLoadCallback;

import readerapi.BookInfo;
import ym.BrowserManager;
import ym.Catalog;
import ym.ChapterItem;
import ym.DataServiceCallback;
import ym.DetailInfo;

public class DataServiceCallbackImpl implements DataServiceCallback {
    /**
     * Holds the application context taken from the constructor argument, not the context passed
     * in.
     */
    public Context appContext;
    public boolean enabled = true;
    /**
     * Catalog of the book currently open. loadChapter reuses it when its gid matches the request,
     * and notifyCatalogLoaded hands it to the callback and BrowserManager.
     */
    public static Catalog currentCatalog;
    /**
     * Directory of the current book as loaded from disk by AdLinkOpener.loadBookDirectory, or null
     * when none is cached. loadChapter resets it before each full load.
     */
    public static NovelBook currentBook;
    /**
     * True when the last load produced no usable catalog; notifyCatalogLoaded then reports
     * onNoCatalog even if currentCatalog is non-null.
     */
    public static boolean catalogFailed;
    /**
     * Set to true before a network catalog request is started and cleared by notifyCatalogLoaded.
     * While it is true, loadChapter leaves pendingGid alone.
     */
    public static boolean loadingChapter;
    /**
     * Id of the chapter that requestFirstChapter last asked for.
     */
    public static String currentChapterId;
    /**
     * Gid whose catalog should be pushed to BrowserManager; only values above zero trigger a push,
     * and -1 means none.
     */
    public static long pendingGid;
    /**
     * Cleared on every full catalog reload; requestChapter only requests the first chapter while
     * this map is empty.
     */
    public static HashMap<String, BalanceInfo> chapterCache;
    /**
     * Holds the startTime of the last full load, which loadChapter compares against the next
     * startTime to decide whether the held catalog can be reused.
     */
    public static long lastChapterId;

    // 定义获取目录回调接口
    public interface CatalogCallback {
        /**
         * Called by notifyCatalogLoaded when catalogFailed is set or no catalog is held.
         */
        void onNoCatalog();

        /**
         * Called by notifyCatalogLoaded with currentCatalog when loading succeeded.
         */
        void onCatalogLoaded(Catalog catalog);
    }

    static {
        // 初始化静态变量
        catalogFailed = false;
        loadingChapter = false;
        // -1 starts with no host page waiting for a catalog push.
        pendingGid = -1L;
        chapterCache = new HashMap<>();
    }

    public DataServiceCallbackImpl(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only reports problems and parses the book's source data; it returns nothing. The reports
     * carry the gid argument, not the gid text inside bookInfo.
     */
    public void onReadOver(long gid, BookInfo bookInfo) {
        if (bookInfo == null) {
            ReadStatsReporter.report(gid, "-135", "book null in readover", "");
        } else {
            String gidText = bookInfo.gid;
            boolean empty = TextUtils.isEmpty(gidText);
            long parsedGid = -1L;
            // Empty or non-numeric gid text leaves parsedGid at -1, so text such as "abc" reports
            // -136 with detail "-1". Negative text such as "-5" reports with "-5".
            if (!empty) {
                try {
                    parsedGid = Long.valueOf(gidText);
                } catch (NumberFormatException e) {
                    // a malformed gid keeps -1
                }
            }
            if (parsedGid < 0L) {
                ReadStatsReporter.report(gid, "-136", "gid < 0 in readover", String.valueOf(parsedGid));
            } else {
                new BookLinkParser(null, null, -1, null, null).parse(bookInfo.sourceData);
            }
        }
    }

    /**
     * Starts an asynchronous catalog request for gid. flag 4 lets a failed request fall back to a
     * local text catalog. loadFlag is passed to mergeBook and suppresses the book-changed event
     * when it is 2. hasCachedAllChapter skips writing the merged directory to disk. The callback
     * is answered from onFinished, from onResult when a book arrives, or at once if the request
     * cannot start.
     */
    public static void requestChapter(final int flag, final long gid, String handler,
                                      final int loadFlag, String chapterId,
                                      final CatalogCallback callback, final boolean hasCachedAllChapter) {
        // Stored in both the static field and a final local, so onResult merges against the
        // directory known when the request began even if a later loadChapter resets currentBook.
        final NovelBook cachedBook = currentBook = AdLinkOpener.loadBookDirectory(String.valueOf(gid));
        CatalogRequest req = new CatalogRequest(gid, "");
        // Used only to log the elapsed milliseconds when either callback returns.
        final long startTime = System.currentTimeMillis();
        // An empty chapterId leaves the request's own chapterId unchanged.
        if (!TextUtils.isEmpty(chapterId)) {
            req.chapterId = chapterId;
        }
        final Context context = AppContextHolder.getContext();
        req.callback = new TaskCallback() {
            @Override
            public void onFinished() {
                ReadTimeRecord.logEvent("request_return", "chapter",
                        "" + (System.currentTimeMillis() - startTime),
                        "" + gid, "");
                // onFinished treats the request as failed unless flag is 4 and buildTxtCatalog can
                // supply a local catalog instead.
                catalogFailed = true;
                if (flag == 4 && (currentCatalog = DataServiceCallbackImpl.buildTxtCatalog()) != null) {
                    catalogFailed = false;
                }
                notifyCatalogLoaded(context, callback, true);
            }

            @Override
            public void onResult(Object data) {
                NovelBook newBook = (NovelBook) data;
                ReadTimeRecord.logEvent("request_return", "chapter",
                        "" + (System.currentTimeMillis() - startTime),
                        "" + gid, "");
                // Books reporting an update raise a change event, except when loadFlag is 2, which
                // the online-first path in loadChapter always passes.
                if (newBook != null && newBook.hasUpdate && loadFlag != 2) {
                    AdLinkOpener.onBookChanged("" + gid);
                }

                if (newBook != null) {
                    // Merges the freshly fetched book into the cached directory. The gid is then
                    // forced to the requested one, so the catalog and the written directory carry
                    // the gid that loadChapter will later compare against.
                    NovelBook mergedBook = AdLinkOpener.mergeBook(cachedBook, "",
                            newBook, loadFlag,
                            true, newBook.localFile, false);
                    mergedBook.gid = String.valueOf(gid);
                    currentCatalog = AdLinkOpener.toCatalog(mergedBook);
                    // The callback is answered before the directory write and the first-chapter
                    // request, so the reader gets the catalog without waiting for either.
                    notifyCatalogLoaded(context, callback, true);

                    // When the shelf book is fully cached, the merged directory is not written
                    // back.
                    if (!hasCachedAllChapter) {
                        String gidText = "" + gid;
                        AdUtils.postTask(new NovelWriteTask(mergedBook, gidText), "novel_writeBookDirectory", 3, 0L);
                    }

                    String newHandler = newBook.handler;
                    // Set to true again after notifyCatalogLoaded has just cleared it, so a
                    // following loadChapter keeps pendingGid.
                    loadingChapter = true;
                    NovelBook book = currentBook;
                    // A reload event fires when no directory was cached or the handler changed.
                    // TextUtils.equals treats two null handlers as equal.
                    if (book == null || !TextUtils.equals(newHandler, book.handler)) {
                        // 触发重载
                        NumberTextUtils.sendEvent("reload", "");
                    }

                    // 请求首章内容
                    if (currentCatalog != null && chapterCache.size() == 0) {
                        requestFirstChapter(gid);
                    }
                }
            }
        };
        req.handler = handler;
        // If the request cannot start, failure is reported synchronously and neither TaskCallback
        // method should be relied on.
        if (!req.start()) {
            catalogFailed = true;
            notifyCatalogLoaded(context, callback, true);
        }
    }

    /**
     * Runs loadChapter later on a posted task with a null callback. The result therefore reaches
     * only BrowserManager, and only when pendingGid is set.
     */
    public static void schedulePreload(final long gid, final int loadFlag, final String chapterId,
                                       final long startTime, CatalogCallback callback) {
        AdUtils.postTask(new Runnable() {
            @Override
            public void run() {
                DataServiceCallbackImpl.loadChapter(gid, loadFlag, chapterId, startTime, null);
            }
        }, "preloadChapter", 1, 0L);
    }

    /**
     * Builds a catalog for the local text book held by BookDataManager, or returns null. It works
     * in three stages. First it fills the shared manager.chapterIndex, either from a cached
     * directory of more than 100 chapters or by scanning the file for headings. If any entry's
     * size reaches 25 MiB, it rebuilds the index as fixed 4096-character parts. Finally it
     * converts the index to a Catalog keyed by the book key.
     */
    public static Catalog buildTxtCatalog() {
        NovelSource localBook = BookDataManager.getInstance().localBook;
        ChapterIndex localBookIndex = null;
        if (localBook == null) {
            return null;
        }
        if (!PathChecks.isValid(localBook.filePath)) {
            return null;
        }
        String novelKey = localBook.bookKey;
        String novelFilepath = localBook.filePath;
        String novelId = String.valueOf(localBook.id);
        // Every "break build" jumps past the block with localBookIndex as it stands. Falling out
        // of the block's end nulls it, which happens when the file is missing or empty or the
        // heading scan throws.
        build:
        {
            if (TextUtils.isEmpty(novelFilepath)) {
                break build;
            }
            File localfile = new File(novelFilepath);
            if (localfile.exists() && localfile.length() != 0L) {
                BookDataManager manager = BookDataManager.getInstance();
                if (manager.chapterIndex == null) {
                    manager.chapterIndex = new ChapterIndex();
                }
                localBookIndex = manager.chapterIndex;
                if (localBookIndex != null) {
                    // Charset used for the main heading scan; it is detected again for each of the
                    // other reads.
                    String charset = BookDataManager.getInstance().detectCharset(AppContextHolder.getContext(), novelFilepath);

                    // 统计整个文件的字符数
                    int totalChars = 0;
                    File countFile = new File(novelFilepath);
                    if (countFile.exists()) {
                        FileInputStream countStream = null;
                        BufferedInputStream countInput = null;
                        BufferedReader countReader = null;
                        try {
                            countStream = new FileInputStream(countFile);
                            countInput = new BufferedInputStream(countStream);
                            if (countFile.length() > 0L) {
                                String countCharset = BookDataManager.getInstance().detectCharset(AppContextHolder.getContext(), novelFilepath);
                                countReader = new BufferedReader(new InputStreamReader(countInput, countCharset));
                                char[] buffer = new char[4096];
                                int read;
                                while ((read = countReader.read(buffer)) != -1) {
                                    totalChars += read;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            totalChars = 0;
                        } finally {
                            try {
                                if (countStream != null) {
                                    countStream.close();
                                }
                                if (countInput != null) {
                                    countInput.close();
                                }
                                if (countReader != null) {
                                    countReader.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The index object is the shared one held by BookDataManager, so entries left
                    // from an earlier build must be dropped first.
                    if (localBookIndex.size() > 0) {
                        ArrayList entries = (ArrayList) localBookIndex.entries;
                        if (entries != null) {
                            entries.clear();
                        }
                    }
                    NovelBook cacheBook = AdLinkOpener.loadBookDirectory(novelId);
                    if (cacheBook != null) {
                        List<NovelChapter> cachedChapters = cacheBook.chapters;
                        // A cached directory longer than 100 chapters is reused without scanning.
                        // Ids follow list positions (key_0, key_1, ...), including positions whose
                        // chapter is null and skipped.
                        if (cachedChapters != null && cachedChapters.size() > 100) {
                            int size = cacheBook.chapters.size();
                            for (int i = 0; i < size; i++) {
                                NovelChapter cachedChapter = cacheBook.chapters.get(i);
                                if (cachedChapter != null) {
                                    ChapterEntry chapter = new ChapterEntry();
                                    chapter.id = novelKey + "_" + i;
                                    chapter.title = cachedChapter.title;
                                    chapter.start = cachedChapter.start;
                                    chapter.setEnd(cachedChapter.end);
                                    localBookIndex.add(chapter);
                                }
                            }
                            break build;
                        }
                    }

                    // 读取第一个非空行
                    Context context = AppContextHolder.getContext();
                    File lineFile = new File(novelFilepath);
                    String line;
                    if (lineFile.exists()) {
                        FileInputStream lineStream = null;
                        BufferedInputStream lineInput = null;
                        BufferedReader lineReader = null;
                        line = "";
                        try {
                            lineStream = new FileInputStream(lineFile);
                            lineInput = new BufferedInputStream(lineStream);
                            if (lineFile.length() > 0L) {
                                String lineCharset = BookDataManager.getInstance().detectCharset(context, novelFilepath);
                                lineReader = new BufferedReader(new InputStreamReader(lineInput, lineCharset));
                                while ((line = lineReader.readLine()) != null) {
                                    line = line.replaceAll("\u3000", "").trim();
                                    if (!TextUtils.isEmpty(line)) {
                                        break;
                                    }
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            line = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            line = "";
                        } finally {
                            try {
                                if (lineStream != null) {
                                    lineStream.close();
                                }
                                if (lineInput != null) {
                                    lineInput.close();
                                }
                                if (lineReader != null) {
                                    lineReader.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        line = "";
                    }
                    if (!TextUtils.isEmpty(line)) {
                        Matcher mat = TextPatterns.chapterPattern.matcher(line);
                        if (mat.find()) {
                            String changeStore = mat.group();
                            if (changeStore.charAt(0) == '\u7b2c') {
                                line = changeStore;
                            }
                        }
                    }
                    // Chapter 0 always starts at offset 0, so any text before the first heading
                    // belongs to it.
                    ChapterEntry lastChapter = new ChapterEntry();
                    lastChapter.id = novelKey + "_0";
                    lastChapter.index = 0;
                    lastChapter.start = 0;
                    lastChapter.title = line;
                    localBookIndex.add(lastChapter);

                    // 逐块扫描正文，按章节标题切分目录
                    FileInputStream fis = null;
                    BufferedReader reader = null;
                    try {
                        fis = new FileInputStream(localfile);
                        BufferedInputStream bis = new BufferedInputStream(fis);
                        reader = new BufferedReader(new InputStreamReader(bis, charset));
                        // pos is the character offset of the current buffer's first character;
                        // indexsize is the index the next new chapter gets.
                        int pos = 0;
                        int indexsize = 1;
                        while (true) {
                            char[] temp = TextPatterns.readBuffer;
                            int len = reader.read(temp);
                            if (len == -1) {
                                break;
                            }
                            String text = new String(temp, 0, len);
                            Matcher mat = TextPatterns.chapterPattern.matcher(text);
                            while (mat.find()) {
                                String changeStore = mat.group();
                                if (changeStore.charAt(0) == '\u7b2c') {
                                    // A match becomes an absolute offset. For example, a match at
                                    // 100 in the buffer starting at 4096 gives 4196, and the
                                    // previous chapter ends there.
                                    int matchplace = mat.start() + pos;
                                    lastChapter.setEnd(matchplace);
                                    if (matchplace <= totalChars) {
                                        boolean match;
                                        // A heading equal to the previous entry's title updates
                                        // that entry in place: its id and index take indexsize and
                                        // its start moves past the heading. No entry is added and
                                        // indexsize stays the same.
                                        if (!changeStore.equals(lastChapter.title)) {
                                            lastChapter = new ChapterEntry();
                                            match = true;
                                        } else {
                                            match = false;
                                        }
                                        lastChapter.id = novelKey + "_" + indexsize;
                                        lastChapter.index = indexsize;
                                        // The title is cut at its first CRLF, and the chapter
                                        // starts after the title. A 12-character title at 4196
                                        // gives start 4208.
                                        if (changeStore.contains("\r\n")) {
                                            changeStore = changeStore.substring(0, changeStore.indexOf("\r\n"));
                                        }
                                        lastChapter.title = changeStore;
                                        if (!TextUtils.isEmpty(changeStore)) {
                                            matchplace += changeStore.length();
                                        }
                                        lastChapter.start = matchplace;
                                        if (match) {
                                            localBookIndex.add(lastChapter);
                                            indexsize++;
                                        }
                                    }
                                }
                            }
                            pos += len;
                        }
                        // The last chapter ends at the final character offset. With totalChars
                        // 10000 its end is 9999.
                        totalChars--;
                        lastChapter.setEnd(totalChars);
                        // The finished index is bound to the book id and saved, so the cached
                        // directory can be reused next time.
                        AdLinkOpener.saveChapterIndex(BookDataManager.getInstance().bindIndex(novelId, localBookIndex), novelId);
                        break build;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            localBookIndex = null;
        }

        if (localBookIndex != null) {
            // 25 * 1024 * 1024 = 26,214,400; each entry's size field is compared against it.
            int maxSizeLimit = 25 * 1024 * 1024;
            int count = localBookIndex.size();
            for (int i = 0; i < count; i++) {
                ChapterEntry chapter = localBookIndex.get(i);
                // The first oversized entry triggers a rebuild of the whole index, and the loop
                // stops at the break below whether or not the rebuild succeeds.
                if (chapter != null && chapter.size >= maxSizeLimit) {
                    // 章节过大时按固定长度重新切分
                    Context context = AppContextHolder.getContext();
                    NovelSource book = BookDataManager.getInstance().localBook;
                    boolean split = false;
                    if (book != null) {
                        String bookPath = book.filePath;
                        File localfile = new File(bookPath);
                        if (localfile.exists()) {
                            BookDataManager manager = BookDataManager.getInstance();
                            if (manager.chapterIndex == null) {
                                manager.chapterIndex = new ChapterIndex();
                            }
                            localBookIndex = manager.chapterIndex;
                            if (localBookIndex != null) {
                                if (localBookIndex.size() > 0) {
                                    localBookIndex.clear();
                                }
                                FileInputStream splitStream = null;
                                BufferedInputStream splitInput = null;
                                BufferedReader splitReader = null;
                                try {
                                    // An empty file yields a single blank entry covering offsets 0
                                    // to 0.
                                    if (localfile.length() <= 0L) {
                                        ChapterEntry emptyEntry = new ChapterEntry();
                                        emptyEntry.id = book.bookKey + "_0";
                                        emptyEntry.index = 0;
                                        emptyEntry.title = " ";
                                        emptyEntry.start = 0;
                                        emptyEntry.setEnd(0);
                                        emptyEntry.size = 0;
                                        localBookIndex.add(emptyEntry);
                                    } else {
                                        String splitCharset = BookDataManager.getInstance().detectCharset(context, bookPath);
                                        splitStream = new FileInputStream(localfile);
                                        splitInput = new BufferedInputStream(splitStream);
                                        splitReader = new BufferedReader(new InputStreamReader(splitInput, splitCharset));
                                        // Splits into 4096-character parts, and a read shorter
                                        // than 4096 is taken as the final part. For 10000
                                        // characters, parts are [0,4096], [4096,8192] and a final
                                        // part starting at 8192, ending at 9999, sized 1808. For
                                        // exactly 8192 characters, the loop ends on -1 with two
                                        // parts ending at 4096 and 8192.
                                        char[] buffer = new char[4096];
                                        int total = 0;
                                        int start = 0;
                                        int part = 0;
                                        while (true) {
                                            int read = splitReader.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            total += read;
                                            if (read < 4096) {
                                                ChapterEntry lastEntry = new ChapterEntry();
                                                lastEntry.id = book.bookKey + "_" + part;
                                                lastEntry.index = part;
                                                lastEntry.title = " ";
                                                lastEntry.start = start;
                                                total--;
                                                lastEntry.setEnd(total);
                                                lastEntry.size = read;
                                                localBookIndex.add(lastEntry);
                                                break;
                                            }
                                            ChapterEntry partEntry = new ChapterEntry();
                                            partEntry.id = book.bookKey + "_" + part;
                                            partEntry.index = part;
                                            partEntry.title = " ";
                                            partEntry.start = start;
                                            start += read;
                                            partEntry.setEnd(start);
                                            partEntry.size = read;
                                            localBookIndex.add(partEntry);
                                            part++;
                                        }
                                    }
                                    // Only reached without an exception; a failed split nulls the
                                    // index, so the method returns null.
                                    split = true;
                                } catch (Exception e) {
                                    AdStatsReporter.report(e);
                                } finally {
                                    try {
                                        if (splitStream != null) {
                                            splitStream.close();
                                        }
                                        if (splitInput != null) {
                                            splitInput.close();
                                        }
                                        if (splitReader != null) {
                                            splitReader.close();
                                        }
                                    } catch (Exception e) {
                                        AdStatsReporter.report(e);
                                    }
                                }
                            }
                        }
                    }
                    if (!split) {
                        localBookIndex = null;
                    }
                    break;
                }
            }
        }

        // Uses the book captured at the start, which is non-null here because the method returned
        // earlier otherwise. Null index entries are skipped.
        String catalogKey = localBook.bookKey;
        Catalog catalog;
        if (localBookIndex == null) {
            catalog = null;
        } else {
            catalog = new Catalog(catalogKey, true, "");
            int count = localBookIndex.size();
            for (int i = 0; i < count; i++) {
                ChapterEntry entry = localBookIndex.get(i);
                if (entry != null) {
                    catalog.addItem(new ChapterItem(entry.id, entry.title, ""));
                }
            }
        }
        return catalog;
    }

    /**
     * Clears loadingChapter first, then answers the callback with the catalog or onNoCatalog.
     * isCatalog only matters for the failure push: state 1 is sent to BrowserManager only when it
     * is true, and every call shown passes true.
     */
    public static void notifyCatalogLoaded(Context context, CatalogCallback callback, boolean isCatalog) {
        loadingChapter = false;

        if (callback != null) {
            if (!catalogFailed && currentCatalog != null) {
                callback.onCatalogLoaded(currentCatalog);
            } else {
                callback.onNoCatalog();
            }
        }

        if (pendingGid > 0) {
            if (!catalogFailed && currentCatalog != null) {
                Log.d("lastPageInHost", "load new catalog");
                // BrowserManager.init runs before each use of sInstance.
                BrowserManager.init(context);
                BrowserManager.sInstance.updateCatalog(pendingGid, 0, currentCatalog);
            } else {
                if (isCatalog) {
                    BrowserManager.init(context);
                    BrowserManager.sInstance.updateCatalogState(pendingGid, 1);
                }
            }
            // Builds a timing message of milliseconds since ReadTimeRecord.startTime.
            NumberTextUtils.builder("s2-end1:notifyCatalogLoadFinished() :")
                    .append(System.currentTimeMillis() - ReadTimeRecord.startTime);
        }
    }

    /**
     * Requests only the catalog's first item. Nothing is requested when the catalog is empty,
     * getItem throws, or the item's serverCid is empty or "0". The content goes online unless the
     * shelf has a downloaded item for this gid, in which case it is read locally.
     */
    public static void requestFirstChapter(long gid) {
        if (currentCatalog != null && currentCatalog.size() != 0) {
            ChapterItem chapterItem = null;
            boolean requestOnline = false;
            try {
                chapterItem = currentCatalog.getItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (chapterItem != null && !TextUtils.isEmpty(chapterItem.serverCid) && !chapterItem.serverCid.equals("0")) {
                DownloadBookItem downloadItem = BookShelfManager.getInstance().getDownloadItem(gid);
                if (downloadItem == null || !downloadItem.downloaded) {
                    requestOnline = true;
                }
                String chapterId = chapterItem.id;
                currentChapterId = chapterId;
                ContentRequest params = new ContentRequest(gid, null, chapterId, false);
                params.source = "viewcontent";
                params.callback = new ChapterLoadListener(chapterId, requestOnline);
                if (requestOnline) {
                    params.start();
                } else {
                    params.startLocal();
                }
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Entry point for opening a book. It rejects negative gids, reuses the held catalog when the
     * gid and session match, and builds a text catalog when loadFlag is 4. Otherwise it goes
     * online at once in online-first mode with no cached directory, or uses the cached directory
     * and refreshes it in the background. If no catalog results, it falls back to requestChapter.
     * A gid of 0 passes the first check.
     */
    public static void loadChapter(long gid, int loadFlag, String chapterId,
                                   long startTime, CatalogCallback callback) {
        String handlerStr = "";
        if (gid < 0) {
            ReadTimeRecord.logError("-108",
                    "gid < 0 error",
                    NumberTextUtils.joinLong(gid, ""),
                    "");
            catalogFailed = true;
            notifyCatalogLoaded(AppContextHolder.getContext(), callback, true);
            return;
        }
        boolean isCachedFirstChapter = false;
        // Cleared before any attempt, so a stale failure does not leak into this load.
        catalogFailed = false;

        boolean isLocalCache = false;
        try {
            // The held catalog is reused only for the same gid and, when both times are positive,
            // the same startTime. For example, lastChapterId 1000 with startTime 2000 forces a
            // reload, while startTime 0 reuses.
            if (currentCatalog != null) {
                if (String.valueOf(gid).equals(currentCatalog.gid)) {
                    isLocalCache = true;

                    // 起始时间与上次记录不同时重新加载目录
                    if (startTime > 0
                            && lastChapterId > 0
                            && lastChapterId != startTime) {
                        isLocalCache = false;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any throwable during the check forces a full reload.
            isLocalCache = false;
        }
        if (isLocalCache) {
            notifyCatalogLoaded(AppContextHolder.getContext(), callback, true);
            return;
        }

        lastChapterId = startTime;

        // pendingGid survives while a network request is in flight, so notifyCatalogLoaded can
        // still push that request's result.
        if (!loadingChapter) {
            pendingGid = -1;
        }

        // All shared state is cleared before rebuilding, including the ResourceCache entries.
        currentBook = null;
        currentCatalog = null;
        chapterCache.clear();
        ConcurrentHashMap<String, String> resourceEntries = ResourceCache.getInstance().entries;
        if (resourceEntries != null) {
            resourceEntries.clear();
        }
        Context context = AppContextHolder.getContext();
        // loadFlag 4 means a local text book: the catalog comes only from buildTxtCatalog, and a
        // null result is logged as -109 and reported as failure.
        if (loadFlag == 4) {
            currentCatalog = DataServiceCallbackImpl.buildTxtCatalog();
            chapterCache.clear();
            if (currentCatalog == null) {
                ReadTimeRecord.logError("-109",
                        "txt create catalog error",
                        NumberTextUtils.joinLong(gid, ""),
                        "");
                catalogFailed = true;
            }
            notifyCatalogLoaded(context, callback, true);
            return;
        }
        ShelfBook curBook = BookShelfManager.getInstance().findShelfBook(gid);
        // Whether the shelf book is fully cached. When true, the local-directory path below is
        // skipped and the catalog is fetched, with the directory write suppressed.
        boolean localFlag = BookShelfManager.getInstance().isFullyCached(curBook);
        long stime = System.currentTimeMillis();
        currentBook = AdLinkOpener.loadBookDirectory(gid + "");
        ReadTimeRecord.logEvent("start_reader_s2", "load_local_directory",
                (System.currentTimeMillis() - stime) + "",
                NumberTextUtils.joinLong(gid, ""),
                "");

        // In online-first mode with no cached directory, the catalog is requested directly,
        // passing 2 as requestChapter's loadFlag.
        boolean getAptitude = TransparentStyleHelper.isOnlineFirst() && currentBook == null;

        if (getAptitude) {
            loadingChapter = true;
            ReadTimeRecord.catalogRequested = true;
            requestChapter(loadFlag, gid, "", 2, chapterId, callback, localFlag);
            return;
        }

        int aptitude = 0;
        if (!localFlag && currentBook != null) {
            // Counts as bought when either the purchase or the unlock check passes.
            boolean isVip = AdLinkOpener.isBought(gid) ? true : AdLinkOpener.isUnlocked(gid);
            if (currentBook != null && TextUtils.isEmpty(currentBook.gid)) {
                currentBook.gid = String.valueOf(gid);
            }
            List<NovelChapter> chapterList = null;
            if (currentBook != null) {
                chapterList = currentBook.chapters;
            }
            if (chapterList != null && chapterList.size() > 0) {
                NovelChapter firstChapter = chapterList.get(0);
                String sourceFilepath;
                // Picks handler, local path and aptitude from the first chapter and the book. A
                // type-2 first chapter without purchase gives no handler and aptitude 0. A
                // non-empty sourceId gives no handler and 2. Otherwise the book's handler is used,
                // with its local path and 0 for local files and 2 for others. aptitude only
                // reaches the fallback request at the end.
                if (firstChapter != null && firstChapter.type == 2 && !isVip) {
                    sourceFilepath = "";
                    handlerStr = "";
                    aptitude = 0;
                } else if (currentBook != null
                        && currentBook.sourceId != null
                        && !currentBook.sourceId.equals("")) {
                    sourceFilepath = "";
                    handlerStr = "";
                    aptitude = 2;
                } else {
                    if (currentBook != null && currentBook.localFile) {
                        sourceFilepath = currentBook.localPath;
                        aptitude = 0;
                    } else {
                        sourceFilepath = "";
                        aptitude = 2;
                    }
                    if (currentBook != null) {
                        handlerStr = currentBook.handler;
                    } else {
                        handlerStr = "";
                    }
                }

                currentCatalog = AdLinkOpener.toCatalog(currentBook);
                // The first chapter is requested before the callback is answered.
                requestFirstChapter(gid);
                if (loadFlag != 4 && currentCatalog != null) {

                    notifyCatalogLoaded(context, callback, true);

                    // 后台请求正文
                    BookInfo bookInfo = new BookInfo();
                    bookInfo.gid = NumberTextUtils.joinLong(gid, "");
                    // The first chapter counts as cached when it is type 2 or has a non-zero end.
                    if (firstChapter != null && (firstChapter.type == 2 || firstChapter.end != 0)) {
                        isCachedFirstChapter = true;
                    }

                    // The reader has already received the local catalog; this request refreshes it
                    // in the background with ChapterLoadCallback, carrying the handler and local
                    // path chosen above.
                    CatalogRequest params = new CatalogRequest(AdLinkOpener.parseGid(bookInfo.gid), null);
                    final long chapterStartTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(chapterId)) {
                        params.chapterId = chapterId;
                    }
                    params.callback = new ChapterLoadCallback(chapterStartTime, bookInfo,
                            null,
                            isCachedFirstChapter, sourceFilepath, context);
                    params.handler = handlerStr;
                    params.localPath = sourceFilepath;
                    params.start();
                    return;
                }
            }
        }
        // Reached when the book is fully cached, the directory has no chapters, or toCatalog
        // returned null; the catalog is then fetched over the network.
        if (currentCatalog == null) {
            loadingChapter = true;
            ReadTimeRecord.catalogRequested = true;
            requestChapter(loadFlag, gid, handlerStr, aptitude,
                    chapterId, callback, localFlag);
        }
    }

    /**
     * Collapses every run of CR and LF characters into one CRLF and adds a trailing CRLF, so blank
     * lines disappear. For example, "a\n\nb" becomes "a\r\nb\r\n". Null or empty input is returned
     * unchanged.
     */
    public static String normalizeLineEnds(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        content = content.replaceAll("[\\r\\n]+", "\r\n");
        if (!content.endsWith("\r\n")) {
            content = NumberTextUtils.join(content, "\r\n");
        }
        return content;
    }

    /**
     * Returns the MD5 digest as lowercase hex, or "" for empty input or a missing algorithm.
     * BigInteger drops leading zeros, so a digest whose first byte is 0x0f yields 31 characters
     * instead of 32. Bytes come from the platform default charset.
     */
    public static String md5(String password) {
        String s = "";
        if (TextUtils.isEmpty(password)) {
            return s;
        }
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] inputByteArray = password.getBytes();
            m.update(inputByteArray, 0, inputByteArray.length);
            return new BigInteger(1, m.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            return s;
        }
    }

    /**
     * Builds chapter content with purchase data in the extra JSON; a JSON error leaves extra as
     * "". Offline content is decoded from balanceInfo and normalized. Online content comes from
     * ChapterTextCache under cacheKey; a cache hit is normalized without decoding.
     */
    public static DetailInfo buildChapterContent(String gidStr, BalanceInfo balanceInfo, long gid,
                                                 String cid) {
        String extra = "";
        try {
            JSONObject json = new JSONObject();
            json.put("show_autobuy_setting", balanceInfo.showAutoBuySetting);
            json.put("buy_info", balanceInfo.buyInfo);
            json.put("bonus_info", balanceInfo.bonusInfo);
            json.put("gid", gid);
            json.put("cid", cid);
            extra = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cached;
        String content;
        boolean fetched;
        // Offline content comes inline in balanceInfo. Online content is looked up under
        // cacheKey in ChapterTextCache and fetched on a miss.
        if (!balanceInfo.online) {
            cached = AdLinkOpener.decodeContent(balanceInfo.content);
            content = normalizeLineEnds(cached);
            fetched = false;
        } else {
            // Cache reads and writes lock on ChapterTextCache.class; the fetch itself runs outside
            // the lock.
            synchronized (ChapterTextCache.class) {
                cached = ChapterTextCache.cache.get(balanceInfo.cacheKey);
            }
            if (TextUtils.isEmpty(cached)) {
                content = ChapterFetcher.fetchContent(balanceInfo.contentUrl, balanceInfo.token);
                fetched = true;
            } else {
                content = normalizeLineEnds(cached);
                fetched = false;
            }
        }

        if (fetched) {
            String decoded = AdLinkOpener.decodeContent(content);
            // Fetched content is decoded and cut to its first 240 characters before normalizing. A
            // 1000-character text keeps 240, and normalizing may change that count. The result is
            // cached for the next call.
            content = normalizeLineEnds(decoded.length() > 240 ? decoded.substring(0, 240) : decoded);
            String cacheKey = balanceInfo.cacheKey;
            synchronized (ChapterTextCache.class) {
                ChapterTextCache.cache.put(cacheKey, content);
            }
        }
        return new DetailInfo(gidStr, balanceInfo.title, content, extra);
    }

    /**
     * Builds a chapter from already loaded data. It returns null when the cid is empty, the
     * trimmed title is empty or the content is empty. Content is decoded and only gets a trailing
     * CRLF; inner line ends are kept. The incoming detailInfo's loadedCid is copied onto the
     * result.
     */
    public static DetailInfo buildFallbackChapter(String gidStr,
                                                  DetailInfo detailInfo,
                                                  BalanceInfo loadedBalanceInfo) {
        String loadedCid = detailInfo.loadedCid;
        String cid = loadedBalanceInfo.cid;
        String title = loadedBalanceInfo.title;
        String content = loadedBalanceInfo.content;
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(title.trim()) || TextUtils.isEmpty(content)) {
            return null;
        }
        content = AdLinkOpener.decodeContent(content);
        if (!content.endsWith("\r\n")) {
            content = NumberTextUtils.join(content, "\r\n");
        }
        String extra;
        try {
            JSONObject json = new JSONObject();
            json.put("use_native_cache", false);
            json.put("cid", cid);
            json.put("status_code", String.valueOf(loadedBalanceInfo.statusCode));
            extra = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            extra = "";
        }
        DetailInfo chapterInfo = new DetailInfo(gidStr, title, content, extra);
        chapterInfo.loadedCid = loadedCid;
        return chapterInfo;
    }

    /**
     * Parses the book's source data with a new parser on each call and returns the parser's
     * result; bookInfo must not be null.
     */
    public final String extractText(BookInfo bookInfo) {
        BookLinkParser parser = new BookLinkParser(null, null, -1, null, null);
        parser.parse(bookInfo.sourceData);
        return parser.result;
    }
}
