// Stand-in for the paid-download screen (no payment here): only its catalogue-changed flag is kept.
package com.baidu.searchbox.story;

public class PayDownloadCoreStoryActivity {

    /** Set when a book's catalogue changed since that screen last read it. */
    public static boolean sCatalogChanged;
}
