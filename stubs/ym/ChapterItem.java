// Stand-in for the reader engine's catalogue entry.
package ym;

import tuple.Triple;

/** One chapter of a catalogue. Its id is known as both id and chapterId (the constructor sets both). */
public class ChapterItem {

    public String id;
    public String chapterId;
    public String title;
    /** The chapter's id on the novel server; "0" or empty when it has none. */
    public String serverCid;
    public int status;
    public String version;
    /** Where the chapter lies in another source (its id, start and end), when it has one. */
    public Triple extInfo;

    public ChapterItem(String id, String title, String serverCid) {
        this.id = id;
        this.chapterId = id;
        this.title = title;
        this.serverCid = serverCid;
    }
}
