package download;

/** The states of an app download started from an ad's download button, in their order. */
public enum DownloadState {
    NOT_START,
    WAITING,
    PREPARING,
    DOWNLOADING,
    PAUSED,
    RESUMED,
    FAILED,
    RETRYING,
    DOWNLOADED,
    INSTALLED
}
