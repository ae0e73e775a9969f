/*
 * Stores a book as UTF-8 JSON at the path AdLinkOpener.bookDirectoryFile gives for the gid,
 * creating missing parent directories first. The JSON goes to a ".tmp" sibling that is then
 * renamed over the target. A write or JSON error is printed and ends the task before any rename.
 */
package ok;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import dp.AdLinkOpener;
import fp.NovelBook;

/** Keeps a book's directory on this device (read back by AdLinkOpener.loadBookDirectory). */
public class NovelWriteTask implements Runnable {

    public final NovelBook book;
    public final String gid;

    public NovelWriteTask(NovelBook book, String gid) {
        this.book = book;
        this.gid = gid;
    }

    @Override
    public void run() {
        File file = AdLinkOpener.bookDirectoryFile(gid);
        File parent = file.getParentFile();
        // If the parent directory is missing and cannot be created, the task stops. A null parent
        // or an existing directory goes on.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return;
        }
        // Written beside it first, so a reader never sees half a directory.
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(book.toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return;
        }
        // If the rename fails, the temp copy is deleted and the target file is left as it was.
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
