package data;

import java.util.HashMap;
import java.util.Map;

import result.ResultHolder;

/** A downloaded voice chapter: its paragraphs, and which one reading aloud starts from. */
public class ChapterData {

    public final Map<Integer, ChapterEntry> entries = new HashMap<>();
    public int selectedIndex;
    public ResultHolder result;
}
