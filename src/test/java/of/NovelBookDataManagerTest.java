/*
 * Checks that an update giving only a gid and updateFlag changes that flag and keeps the name and
 * source written earlier (cpsrc is read back as cpSource). It also checks that the one row shows
 * among local books, not download books, and that the shelf sync's raw query finds it.
 */
package of;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fp.LocalBookItem;

@RunWith(RobolectricTestRunner.class)
public class NovelBookDataManagerTest {

    @Test
    public void anUpdateWritesOnlyTheFieldsItGivesAndTheShelfQueryFindsTheBook() {
        NovelBookDataManager store = new NovelBookDataManager(RuntimeEnvironment.getApplication());
        LocalBookItem book = new LocalBookItem();
        book.gid = 1001;
        book.bookName = "山间小站";
        book.cpsrc = "legal";
        book.updateFlag = 1;
        // The first write has no row to update yet, so it stores a full row for gid 1001.
        store.updateBook(book);

        // Clearing the red dot gives only the gid and the flag: the rest of the row stays.
        LocalBookItem seen = new LocalBookItem();
        seen.gid = 1001;
        seen.updateFlag = 0;
        store.updateBook(seen);

        // The gid is passed as a string and the result is cast back to LocalBookItem; an unknown
        // gid gives null, as the check on 1002 shows.
        LocalBookItem stored = (LocalBookItem) store.getBookByGid("1001");
        assertEquals("山间小站", stored.bookName);
        assertEquals("legal", stored.cpSource);
        assertEquals(0, stored.updateFlag);
        assertEquals(1, store.getLocalBooks().size());
        assertTrue(store.getDownloadBooks().isEmpty());
        assertNull(store.getBookByGid("1002"));

        // The shelf sync's own query of server books.
        Cursor cursor = store.dbHelper.getReadableDatabase().rawQuery(
                "select gid from searchboxdownload where booktype = ? AND contenttype = ? " + store.getExtraWhereClause(),
                new String[]{"1", "1"});
        // The only row matches both filters of this query, so the first result row holds gid 1001.
        assertTrue(cursor.moveToFirst());
        assertEquals(1001L, cursor.getLong(0));
        cursor.close();
    }
}
