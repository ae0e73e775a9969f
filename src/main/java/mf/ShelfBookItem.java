package mf;

import tf.ShelfItem;

/** A book on the shelf as its row shows it. */
public class ShelfBookItem extends ShelfItem {

    public long gid;
    public String title;
    public String author;
    public String category;
    public String coverUrl;
    /** Where the book was added from (1: a book of the novel server). */
    public int bookSource;
    /** 4 and 5: an ad book, opened from the stored book of adKey. */
    public int displayType;
    public String adKey;
    public String extra;
    public String sourceTag;
    /** A limited-free book, whose access is checked before it opens. */
    public String freeFlag;
    /** The chapter last read, as the reader stored it. */
    public String lastRead;
    /** The book came with the shelf (a preset, recommended book). */
    public boolean recommend;
    /** Download state of a book kept as a file: 0 done, 1 running, 2 failed; its texts and percent. */
    public int state;
    public String stateText;
    public String updateInfo;
    public int progress;
    public long downloadId = -1L;

    @Override
    public int getType() {
        return TYPE_BOOK;
    }
}
