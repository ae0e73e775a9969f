package model;

import java.util.HashMap;
import java.util.Map;

import bookmodel.ChapterList;
import bookshelf.ChapterInfo;
import text.ReadPosition;

/**
 * A book as the voice player reads it: its chapters, the text of the chapters downloaded so far,
 * and where each chapter's download is.
 */
public class OfflineStatusUtil {

    public final String novelId;
    public final String language;
    public final ReadType readType;
    public ChapterList chapters;
    private final Map<Integer, ChapterStatus> statuses = new HashMap<>();
    private final Map<Integer, ReadPosition.Content> contents = new HashMap<>();

    public OfflineStatusUtil(String novelId, String language, ReadType readType) {
        this.novelId = novelId;
        this.language = language;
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

    /** Sets the status of count chapters from index on. */
    public synchronized void updateChapterStatus(int index, int count, ChapterStatus status) {
        for (int i = index; i < index + count; i++) {
            statuses.put(i, status);
        }
    }

    public synchronized ChapterStatus getChapterStatus(int index) {
        return statuses.get(index);
    }

    public synchronized void setContent(int index, ReadPosition.Content content) {
        contents.put(index, content);
    }
}
