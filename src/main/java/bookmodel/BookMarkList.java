package bookmodel;

import java.util.ArrayList;

import bookshelf.ChapterInfo;

/** A book's bookmarks, each at a chapter. */
public class BookMarkList extends ArrayList<ChapterInfo> {
}
