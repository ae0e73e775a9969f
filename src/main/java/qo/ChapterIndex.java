package qo;

import java.util.ArrayList;

import dp.ChapterEntry;

/** The chapters found in a local text file, in file order. */
public class ChapterIndex {

    public ArrayList<ChapterEntry> entries = new ArrayList<>();

    public void add(ChapterEntry entry) {
        entries.add(entry);
    }

    public void clear() {
        entries.clear();
    }

    public ChapterEntry get(int index) {
        return entries.get(index);
    }

    public int size() {
        return entries.size();
    }
}
