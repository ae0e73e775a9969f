package download;

import task.DownloadTask;

/** The book download of this process: the one running, and the one waiting for the list screen. */
public final class NovelDownloadState {

    /** The gid of the book being downloaded; null when none is. */
    public static volatile String downloadingGid;
    /** Built by the download receiver; the download list screen starts it. */
    public static DownloadTask pendingTask;

    private NovelDownloadState() {
    }
}
