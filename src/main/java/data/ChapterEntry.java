package data;

import text.ReadPosition;

/** One paragraph of a voice chapter: where it is, and its number in the chapter. */
public class ChapterEntry {

    public final ReadPosition position;
    public final int value;

    public ChapterEntry(ReadPosition position, int value) {
        this.position = position;
        this.value = value;
    }
}
