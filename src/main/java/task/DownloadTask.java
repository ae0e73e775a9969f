/*
 * Fetches the catalogue first, then each chapter's content in order, each result callback starting
 * the next request and appending to one text buffer. When all are done, finish either writes the
 * buffer to a .txt under the app's files directory or adds a shelf row, then saves the directory
 * with NovelWriteTask. NovelDownloadState.downloadingGid names the book while it runs and is
 * cleared on failure or success; each status change goes through setStatus.
 */
package task;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import appcontext.AppContextHolder;
import download.NovelDownloadState;
import dp.AdLinkOpener;
import fp.BalanceInfo;
import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.NovelBook;
import fp.NovelChapter;
import model.BookInfo;
import of.NovelBookDataManager;
import ok.NovelWriteTask;
import up.CatalogRequest;
import up.ContentRequest;
import vp.TaskCallback;

/**
 * Downloads a book from the novel server, chapter by chapter. SAVE_FILE keeps it as a text file
 * (a file row of the shelf: status, chapters done of all while running, then the file's size);
 * SAVE_SHELF puts it on the shelf as a server book with its directory kept. Locked chapters are
 * left out: nothing is bought here. The callbacks run on the main thread.
 */
public class DownloadTask {

    public static final int SAVE_FILE = 1;
    public static final int SAVE_SHELF = 2;
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_FAILED = 194;
    /** Text files are of type 1. */
    public static final int FILE_TYPE_TXT = 1;

    public final BookInfo book;
    public final int saveMode;
    public final long gid;
    public String title;
    public int status = STATUS_PENDING;
    public int done;
    public int total;
    public File file;
    /** Told each time status or progress changes. */
    public Runnable onChange;

    private NovelBook directory;
    private final StringBuilder text = new StringBuilder();

    public DownloadTask(BookInfo book, int saveMode) {
        this.book = book;
        this.saveMode = saveMode;
        this.gid = AdLinkOpener.parseGid(book.gid);
        // The title is the gid until the catalogue gives the real one.
        this.title = book.gid;
    }

    public void start() {
        NovelDownloadState.downloadingGid = book.gid;
        CatalogRequest request = new CatalogRequest(gid, null);
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                directory = (NovelBook) data;
                directory.gid = book.gid;
                title = directory.title;
                total = directory.chapters.size();
                // Status is set before next(0) so the first file row already shows 0 of total
                // chapters.
                setStatus(STATUS_RUNNING);
                next(0);
            }

            @Override
            public void onFinished() {
                setStatus(STATUS_FAILED);
            }
        };
        if (!request.start()) {
            setStatus(STATUS_FAILED);
        }
    }

    private void next(final int index) {
        // An empty catalogue goes straight to finish with an empty text.
        if (index >= total) {
            finish();
            return;
        }
        final NovelChapter chapter = directory.chapters.get(index);
        ContentRequest request = new ContentRequest(gid, null, chapter.cid, false);
        request.source = "download";
        request.callback = new TaskCallback() {
            @Override
            public void onResult(Object data) {
                BalanceInfo info = (BalanceInfo) data;
                if (info.statusCode != BalanceInfo.STATUS_LOCKED) {
                    // The heading on its own line, then the text; the chapter's place is the text's.
                    text.append(chapter.title).append("\r\n");
                    // start and end are offsets in the buffer: start falls after the heading's
                    // CRLF and end after the text's trailing CRLF; e.g. a first chapter titled
                    // "Ch1" gets start 5.
                    chapter.start = text.length();
                    // Outer white space is trimmed and each run of newlines becomes one CRLF, so
                    // blank lines vanish.
                    text.append(AdLinkOpener.decodeContent(info.content).trim().replaceAll("\\n+", "\r\n"))
                            .append("\r\n");
                    chapter.end = text.length();
                }
                // done counts chapters handled, locked ones included, so progress reaches total
                // even when some text was left out.
                done = index + 1;
                setStatus(STATUS_RUNNING);
                next(index + 1);
            }

            @Override
            public void onFinished() {
                setStatus(STATUS_FAILED);
            }
        };
        if (!request.start()) {
            setStatus(STATUS_FAILED);
        }
    }

    private void finish() {
        if (saveMode == SAVE_SHELF) {
            LocalBookItem item = new LocalBookItem();
            item.gid = gid;
            item.bookName = title;
            NovelBookDataManager.getInstance().updateBook(item);
        } else {
            // Characters not allowed in file names become underscores, e.g. "a/b:c" is saved as
            // "a_b_c.txt"; with no file name the gid is used.
            String name = TextUtils.isEmpty(book.fileName) ? book.gid : book.fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
            file = new File(new File(AppContextHolder.getContext().getFilesDir(), "novel_download"),
                    name.endsWith(".txt") ? name : name + ".txt");
            if (!write(file, text.toString())) {
                setStatus(STATUS_FAILED);
                return;
            }
            // Only the file mode marks the directory as local, with the file's path, before it is
            // saved.
            directory.localFile = true;
            directory.localPath = file.getPath();
        }
        new NovelWriteTask(directory, book.gid).run();
        // Called after file is set, so the last file row carries the file's path and byte size
        // instead of chapter counts.
        setStatus(DownloadBookItem.STATUS_SUCCESS);
    }

    private static boolean write(File file, String content) {
        File parent = file.getParentFile();
        // Fails only when the folder is missing and cannot be made.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as UTF-8, replacing any earlier file of that name.
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        // Clearing the marker only at a final state keeps it set while chapters are fetched.
        if (status == STATUS_FAILED || status == DownloadBookItem.STATUS_SUCCESS) {
            NovelDownloadState.downloadingGid = null;
        }
        // No file row is written before the catalogue arrives, since directory is still null; a
        // catalogue failure therefore leaves no row.
        if (saveMode == SAVE_FILE && directory != null) {
            DownloadBookItem item = new DownloadBookItem();
            item.gid = gid;
            item.bookName = title;
            item.downloadStatus = status;
            item.fileType = FILE_TYPE_TXT;
            if (file != null) {
                item.filePath = file.getPath();
                // With the file, all three sizes are its length in bytes; before it, currentBytes
                // and totalBytes hold chapter counts, e.g. 3 of 10.
                item.fileSize = item.currentBytes = item.totalBytes = file.length();
            } else {
                item.currentBytes = done;
                item.totalBytes = total;
            }
            NovelBookDataManager.getInstance().updateDownload(item);
        }
        if (onChange != null) {
            onChange.run();
        }
    }
}
