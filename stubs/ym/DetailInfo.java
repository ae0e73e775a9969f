// Stand-in for the reader engine's chapter content: what it shows on a chapter's pages.
package ym;

import launch.NovelAccount;

public class DetailInfo {

    public String chapterId;
    public String title;
    public String content;
    /** Json with the chapter's extra values (cid, status_code, ...). */
    public String extraInfo;
    /** The chapter id the content was loaded for. */
    public String loadedCid;
    /** Whether the reader is logged in, for a locked chapter's pay preview. */
    public LoginStatus status = NovelAccount.isLogin() ? LoginStatus.STATUS_LOGIN : LoginStatus.STATUS_NOT_LOGIN;
    /** The chapter this content belongs to: its value is the chapter id. */
    public Chapter chapter;

    public static class Chapter {
        public final Object value;

        public Chapter(Object value) {
            this.value = value;
        }
    }

    public DetailInfo(String chapterId, String title, String content, String extraInfo) {
        this.chapterId = chapterId;
        this.title = title;
        this.content = content;
        this.extraInfo = extraInfo;
        this.chapter = new Chapter(chapterId);
    }
}
