// Stand-in for the reader engine's catalogue of a book.
package ym;

import bookmodel.ChapterList;

public class Catalog extends ChapterList {

    public String gid;
    /** Built from a file on this device rather than from the server. */
    public boolean local;
    public String version;

    public Catalog(String gid, boolean local, String version) {
        this.gid = gid;
        this.local = local;
        this.version = version;
    }

    public void addItem(ChapterItem item) {
        items.add(item);
    }

    public ChapterItem getItem(int index) {
        return get(index);
    }
}
