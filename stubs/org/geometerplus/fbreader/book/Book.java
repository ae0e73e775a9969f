// Stand-in for the reader engine's book model: the book the voice player reads aloud.
package org.geometerplus.fbreader.book;

import model.ReadType;
import readerapi.BookInfo;

public class Book {

    public final String novelId;
    public final String title;
    public final ReadType readType;
    public int chapterIndex;
    public String chapterOffset;

    public Book(String novelId, String title, ReadType readType) {
        this.novelId = novelId;
        this.title = title;
        this.readType = readType;
    }

    public String getNovelId() {
        return novelId;
    }

    public ReadType getReadType() {
        return readType;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setChapterOffset(String chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    /** The reader's description of this book at its current chapter and offset. */
    public BookInfo createBookInfo() {
        BookInfo info = new BookInfo(novelId, title, readType == ReadType.PLAIN_OFFLINE ? 0 : BookInfo.TYPE_ONLINE,
                null, chapterIndex, null, 0f, null, null);
        info.chapterOffset = chapterOffset;
        return info;
    }
}
