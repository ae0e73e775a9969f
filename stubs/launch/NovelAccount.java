// Stand-in for the user account: nobody is ever logged in.
package launch;

import java.util.HashMap;
import java.util.Map;

import book.NovelItemEntry;

public class NovelAccount {

    /** The books of the user's cloud shelf, by gid: none, as nobody logs in. */
    public static final Map<Long, NovelItemEntry> bookEntries = new HashMap<>();

    public static boolean isLogin() {
        return false;
    }
}
