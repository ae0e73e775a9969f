package model;

/** How a voice book's text is had: from the novel server, or from a plain local text file. */
public enum ReadType {
    ONLINE,
    PLAIN_OFFLINE
}
