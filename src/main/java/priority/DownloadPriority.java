package priority;

/** The order queued voice downloads run in: earlier constants first. */
public enum DownloadPriority {
    ONLINEIMMEDIATELY,
    OFFLINEIMMEDIATELY
}
