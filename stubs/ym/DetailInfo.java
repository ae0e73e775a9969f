// Stand-in for the reader engine's chapter content: what it shows on a chapter's pages.
package ym;

public class DetailInfo {

    public String chapterId;
    public String title;
    public String content;
    /** Json with the chapter's extra values (cid, status_code, ...). */
    public String extraInfo;
    /** The chapter id the content was loaded for. */
    public String loadedCid;

    public DetailInfo(String chapterId, String title, String content, String extraInfo) {
        this.chapterId = chapterId;
        this.title = title;
        this.content = content;
        this.extraInfo = extraInfo;
    }
}
