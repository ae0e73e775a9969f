package model;

import java.util.HashMap;
import java.util.Map;

import bookmodel.ChapterList;
import bookshelf.ChapterInfo;
import text.ReadPosition;

/**
 * A book as the voice player reads it: its chapters and the text of the chapters downloaded so far.
 */
public class OfflineStatusUtil {

    public final String novelId;
    public final ReadType readType;
    public ChapterList chapters;
    private final Map<Integer, ReadPosition.Content> contents = new HashMap<>();

    public OfflineStatusUtil(String novelId, String language, ReadType readType) {
        this.novelId = novelId;
        this.readType = readType;
    }

    public String getChapterName(int index) {
        ChapterInfo chapter = chapters != null ? chapters.getChapter(index) : null;
        return chapter != null ? chapter.title : null;
    }

    /** What reading the chapter costs: nothing is sold here, so 0. */
    public float getChapterPrice(int index, String offset) {
        return 0f;
    }

    /** The paragraph an offset ("12" or "12_345": paragraph, then character) points at. */
    public ReadPosition findPosition(int index, String offset) {
        String[] parts = offset != null ? offset.split("_", 2) : new String[0];
        return new ReadPosition(index, number(parts, 0), number(parts, 1), contents.get(index));
    }

    /** The part as a number; 0 when it is missing or not one. */
    private static int number(String[] parts, int part) {
        try {
            return part < parts.length ? Math.max(0, Integer.parseInt(parts[part].trim())) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Hears the status of count chapters from index on; nothing here asks for it again. */
    public void updateChapterStatus(int index, int count, ChapterStatus status) {
    }

    public synchronized void setContent(int index, ReadPosition.Content content) {
        contents.put(index, content);
    }
}
