package bookmodel;

import java.util.ArrayList;

import bookshelf.ChapterInfo;
import ym.ChapterItem;

/** The chapters of a book in reading order. */
public class ChapterList {

    public ArrayList<ChapterItem> items = new ArrayList<>();

    public ChapterItem get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return items.size();
    }

    /** The chapter at index as a chapter row, or null past the end. */
    public ChapterInfo getChapter(int index) {
        ChapterItem item = get(index);
        if (item == null) {
            return null;
        }
        ChapterInfo info = new ChapterInfo();
        info.index = index;
        info.chapterId = item.chapterId;
        info.title = item.title;
        info.status = item.status;
        info.version = item.version;
        return info;
    }
}
