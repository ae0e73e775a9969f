/*
 * Stores every shelf book in one table and maps rows to item objects. getInstance opens the store
 * for the current application context. Reads go through query and read, which pick the item class
 * by contenttype and return rows most recently opened first. Writes go through updateBook,
 * updateDownload and insertShelfRecord. The first two write only the fields an item has set, so a
 * partial item leaves the other columns alone. Rows the reader inserts with booktype 2 stay hidden
 * from gid lookups and the shelf list until updateBook writes booktype 1 onto them.
 */
package of;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;

import appcontext.AppContextHolder;
import fp.DownloadBookItem;
import fp.LocalBookItem;
import fp.NovelItemBase;
import gk.AdStatsReporter;
import novelmodel.ShelfRecord;

/**
 * The shelf store: one SQLite table, searchboxdownload, with a row per book. contenttype tells
 * a book read from the server (CONTENT_ONLINE, a LocalBookItem) from a book kept as a file
 * (CONTENT_FILE, a DownloadBookItem); booktype is the reader's book type (1 for a server book).
 */
public class NovelBookDataManager {

    public static final String TABLE = "searchboxdownload";
    /**
     * read makes a DownloadBookItem only for CONTENT_FILE; every other contenttype value is read
     * as a LocalBookItem.
     */
    public static final int CONTENT_ONLINE = 1;
    public static final int CONTENT_FILE = 2;
    /** Leaves out the rows that the reader inserts (booktype 2) for a book read off the shelf. */
    private static final String ON_SHELF = " AND booktype <> 2";

    /**
     * Kept per application context; getInstance replaces it when AppContextHolder returns a
     * different context object.
     */
    private static NovelBookDataManager instance;

    public final SQLiteOpenHelper dbHelper;

    /**
     * onCreate builds the table only when the database file is new; onUpgrade changes nothing.
     */
    private static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "novel_shelf.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // booktype and contenttype default to 1, so a row inserted without them counts as a
            // server book on the shelf.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid INTEGER,"
                    + " booktype INTEGER DEFAULT 1, contenttype INTEGER DEFAULT 1, bookname TEXT, author TEXT,"
                    + " category TEXT, coverurl TEXT, cpsrc TEXT, source TEXT, chapterid TEXT, chapterindex INTEGER,"
                    + " chapterinfo TEXT, lastread TEXT, readprogress REAL, readextra TEXT, extratag TEXT,"
                    + " extrainfo TEXT, freeflag TEXT, updateflag INTEGER DEFAULT 0, booksource INTEGER,"
                    + " sourcetype INTEGER, docid TEXT, viewposition TEXT, downloadinfo TEXT, owneruid TEXT,"
                    + " catalogfrom INTEGER, bookkey TEXT, autobuy TEXT, opentime INTEGER, filepath TEXT,"
                    + " filetype INTEGER, filesize INTEGER, downloadstatus INTEGER, currentbytes INTEGER,"
                    + " totalbytes INTEGER, updatetime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The application the store was opened for (a test host starts a new one per test). */
    private final Context context;

    NovelBookDataManager(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
    }

    public static synchronized NovelBookDataManager getInstance() {
        // The contexts are compared by identity, so any new context object, such as a test's new
        // application, gets a fresh store and helper.
        if (instance == null || instance.context != AppContextHolder.getContext()) {
            instance = new NovelBookDataManager(AppContextHolder.getContext());
        }
        return instance;
    }

    /** Added to the shelf queries: every book on this device belongs to its one user. */
    public String getExtraWhereClause() {
        return "";
    }

    public ArrayList<LocalBookItem> getLocalBooks() {
        // In SQL a NULL booktype fails "<> 2" too, so such rows are left out along with booktype
        // 2.
        return queryAs(LocalBookItem.class, "contenttype = ?" + ON_SHELF, String.valueOf(CONTENT_ONLINE));
    }

    public ArrayList<LocalBookItem> getAllBooks() {
        // Same rows as getLocalBooks; file books are not part of it.
        return getLocalBooks();
    }

    public ArrayList<DownloadBookItem> getDownloadBooks() {
        // Every file row, with no booktype filter.
        return queryAs(DownloadBookItem.class, "contenttype = ?", String.valueOf(CONTENT_FILE));
    }

    /** The file books whose download is pending, running, paused or just finished (190..200). */
    public ArrayList<DownloadBookItem> getDownloadingBooks() {
        // BETWEEN includes both ends; rows with a NULL downloadstatus never match.
        return queryAs(DownloadBookItem.class, "contenttype = ? AND downloadstatus BETWEEN 190 AND 200",
                String.valueOf(CONTENT_FILE));
    }

    public NovelItemBase getBookByGid(String gid) {
        // Takes the first row in query order. A gid with both a server row and a file row returns
        // whichever was opened or changed last, as a LocalBookItem or a DownloadBookItem.
        return first(query("gid = ?" + ON_SHELF, gid));
    }

    public NovelItemBase getBookById(long gid) {
        return getBookByGid(String.valueOf(gid));
    }

    public NovelItemBase queryByGid(String gid) {
        return getBookByGid(gid);
    }

    public NovelItemBase queryBook(long gid) {
        return getBookByGid(String.valueOf(gid));
    }

    public NovelItemBase queryBook(Long gid) {
        // A null Long returns null instead of failing on unboxing.
        return gid == null ? null : queryBook(gid.longValue());
    }

    public NovelItemBase queryByDocId(String docId) {
        // Unlike the gid lookups, docid lookups also find booktype 2 rows.
        return first(query("docid = ?", docId));
    }

    public NovelItemBase getBookByKey(String key) {
        // An empty or null key returns null without a query.
        return TextUtils.isEmpty(key) ? null : first(query("bookkey = ?", key));
    }

    /** The file record of a book; an empty one (no path) when the book has none. */
    public DownloadBookItem queryDownload(Long gid) {
        // Only file rows match. The result is never null, so callers check the item's fields, as
        // BookShelfManager.getDownloadItem does with gid.
        NovelItemBase item = gid == null ? null
                : first(query("gid = ? AND contenttype = ?", String.valueOf(gid), String.valueOf(CONTENT_FILE)));
        return item != null ? (DownloadBookItem) item : new DownloadBookItem();
    }

    /** The shelf's server books, for a caller that only counts them. */
    public Cursor queryShelfBooks() {
        // The cursor is returned open; the caller must close it.
        return dbHelper.getReadableDatabase().query(TABLE, null, "contenttype = ?" + ON_SHELF + " " + getExtraWhereClause(),
                new String[]{String.valueOf(CONTENT_ONLINE)}, null, null, null);
    }

    /** All columns of the rows of one book. */
    public Cursor queryShelfCursor(long gid) {
        // Returns every row of the gid, server and file, on or off the shelf, in table order.
        return dbHelper.getReadableDatabase().query(TABLE, null, "gid = ?",
                new String[]{String.valueOf(gid)}, null, null, null);
    }

    /** The time a book was last opened from the shelf, which orders the shelf. */
    public void markBookOpened(long gid) {
        ContentValues values = new ContentValues();
        // Set on every row of the gid. query sorts by opentime first, so the book moves to the
        // front of the shelf.
        values.put("opentime", System.currentTimeMillis());
        update(values, "gid = ?", String.valueOf(gid));
    }

    public String getAutoBuy(long gid) {
        // Reads the first row of the gid in table order. Returns null when the gid has no row or
        // the column is empty.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"autobuy"}, "gid = ?",
                new String[]{String.valueOf(gid)}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            AdStatsReporter.closeSafely(cursor);
        }
    }

    /**
     * Written onto every existing row of the gid; no row is made when there is none.
     */
    public void setAutoBuy(long gid, String flag) {
        ContentValues values = new ContentValues();
        values.put("autobuy", flag);
        update(values, "gid = ?", String.valueOf(gid));
    }

    /** Takes a book (every row of its gid) off the shelf. */
    public void deleteBook(long gid) {
        // Removes server and file rows alike, including any booktype 2 row.
        dbHelper.getWritableDatabase().delete(TABLE, "gid = ?", new String[]{String.valueOf(gid)});
    }

    /**
     * Each call adds a new row, even when the gid already has one. booktype comes from the record,
     * so a record of type 2 stays out of the shelf queries.
     */
    public void insertShelfRecord(ShelfRecord record) {
        ContentValues values = new ContentValues();
        values.put("gid", record.rawId);
        values.put("bookname", record.bookName);
        values.put("author", record.author);
        values.put("category", record.category);
        values.put("coverurl", record.coverUrl);
        values.put("downloadinfo", record.downloadInfo);
        values.put("source", record.source);
        values.put("booktype", record.bookType);
        values.put("contenttype", CONTENT_ONLINE);
        // The timestamp places the row in query's order until the book is opened.
        values.put("updatetime", System.currentTimeMillis());
        dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Writes the given fields of a server book: onto its row (found by gid, else by row id), or as
     * a new row when the book has a gid and no row yet.
     */
    public void updateBook(LocalBookItem item) {
        // Every put helper skips null and UNSET, so only the fields set on the item overwrite
        // columns.
        ContentValues values = new ContentValues();
        putBase(values, item);
        putText(values, "bookname", item.bookName);
        putText(values, "author", item.author);
        // cpsrc wins over cpSource when both are set. chapterInfo over lastReadInfo and
        // readProgress over progress work the same way; read fills each pair from one column.
        putText(values, "cpsrc", item.cpsrc != null ? item.cpsrc : item.cpSource);
        putText(values, "chapterid", item.chapterId);
        putText(values, "chapterinfo", item.chapterInfo != null ? item.chapterInfo : item.lastReadInfo);
        putText(values, "lastread", item.lastRead);
        putText(values, "extratag", item.extraTag);
        putText(values, "extrainfo", item.extraInfo);
        putText(values, "readextra", item.readExtra);
        putText(values, "freeflag", item.freeFlag);
        Float progress = item.readProgress != null ? item.readProgress : item.progress;
        if (progress != null) {
            values.put("readprogress", progress);
        }
        putInt(values, "updateflag", item.updateFlag);
        putInt(values, "booksource", item.bookSource);
        putInt(values, "sourcetype", item.sourceType);
        values.put("updatetime", System.currentTimeMillis());
        // Written books are shelf books: a row the reader kept for the book joins the shelf.
        values.put("booktype", 1);
        // Example: an item with a valid gid updates that gid's server rows. An item without one
        // but with a bookId updates that row by _id. An item with neither writes nothing.
        int updated = 0;
        if (NovelItemBase.isValidGid(item.gid)) {
            updated = update(values, "gid = ? AND contenttype = ?", String.valueOf(item.gid), String.valueOf(CONTENT_ONLINE));
        } else if (item.bookId != NovelItemBase.UNSET) {
            updated = update(values, "_id = ?", String.valueOf(item.bookId));
        }
        if (updated == 0 && NovelItemBase.isValidGid(item.gid)) {
            // contenttype is put only on insert. An update by _id therefore keeps the row's own
            // contenttype, though booktype still becomes 1.
            values.put("contenttype", CONTENT_ONLINE);
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        }
    }

    /**
     * Writes the given fields of a downloaded book: onto the file row of its gid, or as a new
     * file row. Returns the row id, -1 when the book has no gid.
     */
    public long updateDownload(DownloadBookItem item) {
        // A book with no gid writes nothing and returns -1 before any query.
        if (!NovelItemBase.isValidGid(item.gid)) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        putBase(values, item);
        putText(values, "bookname", item.bookName);
        // Written only when set; a new row without it takes the column default of 1.
        putInt(values, "booktype", item.bookType);
        // filePath wins over localPath; read fills both from the filepath column, localPath only
        // on file books.
        putText(values, "filepath", item.filePath != null ? item.filePath : item.localPath);
        putInt(values, "filetype", item.fileType);
        putInt(values, "downloadstatus", item.downloadStatus);
        putLong(values, "filesize", item.fileSize);
        putLong(values, "currentbytes", item.currentBytes);
        putLong(values, "totalbytes", item.totalBytes);
        values.put("updatetime", System.currentTimeMillis());
        String gid = String.valueOf(item.gid);
        String file = String.valueOf(CONTENT_FILE);
        // Zero updated rows means the gid has no file row yet, so one is inserted.
        // SQLiteDatabase.insert returns the new row id, or -1 on error.
        if (update(values, "gid = ? AND contenttype = ?", gid, file) == 0) {
            values.put("contenttype", CONTENT_FILE);
            return dbHelper.getWritableDatabase().insert(TABLE, null, values);
        }
        // After an update the id is read back with a second query. With several file rows for the
        // gid, it is the id of the most recently opened or changed one.
        return queryDownload(item.gid).bookId;
    }

    /**
     * Fills the columns that server and file rows share; gid and chapterIndex are skipped when
     * UNSET.
     */
    private static void putBase(ContentValues values, NovelItemBase item) {
        if (item.gid != NovelItemBase.UNSET) {
            values.put("gid", item.gid);
        }
        if (item.chapterIndex != NovelItemBase.UNSET) {
            values.put("chapterindex", item.chapterIndex);
        }
        putText(values, "coverurl", item.coverUrl);
        putText(values, "docid", item.docId);
        putText(values, "viewposition", item.viewPosition);
        putText(values, "downloadinfo", item.downloadInfo);
        putText(values, "owneruid", item.ownerUid);
        putInt(values, "catalogfrom", item.catalogFrom);
    }

    private static void putText(ContentValues values, String column, String value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    /**
     * UNSET marks a field as not set. An int or long field holding exactly UNSET leaves its column
     * as it is in the row.
     */
    private static void putInt(ContentValues values, String column, int value) {
        if (value != NovelItemBase.UNSET) {
            values.put(column, value);
        }
    }

    private static void putLong(ContentValues values, String column, long value) {
        if (value != NovelItemBase.UNSET) {
            values.put(column, value);
        }
    }

    /**
     * Returns how many rows changed, which updateBook and updateDownload use to decide on an
     * insert.
     */
    private int update(ContentValues values, String where, String... args) {
        return dbHelper.getWritableDatabase().update(TABLE, values, where, args);
    }

    private static NovelItemBase first(ArrayList<NovelItemBase> items) {
        // Returns null for no match, so every single-book lookup can return null.
        return items.isEmpty() ? null : items.get(0);
    }

    private <T extends NovelItemBase> ArrayList<T> queryAs(Class<T> type, String where, String... args) {
        ArrayList<T> books = new ArrayList<>();
        for (NovelItemBase item : query(where, args)) {
            // type.cast throws ClassCastException if a row's class differs from type. Each
            // caller's where clause fixes contenttype, which keeps a list to one class.
            books.add(type.cast(item));
        }
        return books;
    }

    /** The rows matching where, most recently opened or changed first. */
    private ArrayList<NovelItemBase> query(String where, String... args) {
        ArrayList<NovelItemBase> items = new ArrayList<>();
        // In SQLite NULL sorts below every value, so with DESC the never-opened books follow the
        // opened ones and are ordered among themselves by updatetime.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, where, args, null, null,
                "opentime DESC, updatetime DESC");
        try {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        } finally {
            AdStatsReporter.closeSafely(cursor);
        }
        return items;
    }

    private static NovelItemBase read(Cursor c) {
        NovelItemBase item;
        // contenttype alone picks the class. File rows get the file fields; all other rows get the
        // reading fields.
        if (getInt(c, "contenttype") == CONTENT_FILE) {
            DownloadBookItem book = new DownloadBookItem();
            book.bookName = getText(c, "bookname");
            book.bookType = getInt(c, "booktype");
            book.extraTag = getText(c, "extratag");
            book.fileSize = getLong(c, "filesize");
            book.readExtra = getText(c, "readextra");
            book.lastRead = getText(c, "lastread");
            book.localPath = getText(c, "filepath");
            book.downloaded = getInt(c, "downloadstatus") == DownloadBookItem.STATUS_SUCCESS;
            item = book;
        } else {
            LocalBookItem book = new LocalBookItem();
            book.bookName = getText(c, "bookname");
            book.author = getText(c, "author");
            book.cpsrc = book.cpSource = getText(c, "cpsrc");
            book.chapterId = getText(c, "chapterid");
            book.chapterInfo = book.lastReadInfo = getText(c, "chapterinfo");
            book.lastRead = getText(c, "lastread");
            book.extraTag = getText(c, "extratag");
            book.extraInfo = getText(c, "extrainfo");
            book.readExtra = getText(c, "readextra");
            book.freeFlag = getText(c, "freeflag");
            // Unlike the other number columns, readprogress is read without a null check.
            book.readProgress = book.progress = c.getFloat(c.getColumnIndexOrThrow("readprogress"));
            book.updateFlag = getInt(c, "updateflag");
            book.bookSource = getInt(c, "booksource");
            book.sourceType = getInt(c, "sourcetype");
            item = book;
        }
        item.bookId = getLong(c, "_id");
        item.gid = getLong(c, "gid");
        item.chapterIndex = getLong(c, "chapterindex");
        item.coverUrl = getText(c, "coverurl");
        item.docId = getText(c, "docid");
        item.viewPosition = getText(c, "viewposition");
        item.downloadInfo = getText(c, "downloadinfo");
        item.ownerUid = getText(c, "owneruid");
        item.catalogFrom = getInt(c, "catalogfrom");
        // The download id is the row id, so a file book's download is tied to its row.
        item.downloadId = item.bookId;
        item.downloadStatus = getInt(c, "downloadstatus");
        item.filePath = getText(c, "filepath");
        item.fileType = getInt(c, "filetype");
        item.currentBytes = getLong(c, "currentbytes");
        item.totalBytes = getLong(c, "totalbytes");
        return item;
    }

    private static String getText(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /** A number column, UNSET when empty. */
    private static int getInt(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // A NULL column reads as UNSET, and the put helpers skip UNSET. Writing a read item back
        // therefore leaves empty columns empty instead of filling them with 0.
        return c.isNull(index) ? NovelItemBase.UNSET : c.getInt(index);
    }

    private static long getLong(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? NovelItemBase.UNSET : c.getLong(index);
    }
}
