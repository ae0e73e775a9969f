package model;

/** Where a voice book's chapter is: being downloaded, ready to read aloud, or not to be had. */
public enum ChapterStatus {
    PREPARING,
    READY,
    FAILED
}
