package model;

/** A book as the download and statistics parts know it: its server id and downloaded file. */
public class BookInfo {

    public String gid;
    public String fileName;
    /** "1" when the book is free to download. */
    public String free;
    public String extInfo;
    /** The book's text comes from another site than its own (a hijacked page). */
    public boolean hijacked;
}
