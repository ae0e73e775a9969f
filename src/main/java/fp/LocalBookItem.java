package fp;

/**
 * A book of the shelf read from the novel server. Some values are known under two names
 * (cpsrc/cpSource, readProgress/progress, chapterInfo/lastReadInfo, lastRead): the store fills
 * both and writes whichever is given.
 */
public class LocalBookItem extends NovelItemBase {

    public String bookName;
    public String author;
    public String cpsrc;
    public String cpSource;
    public String chapterId;
    public String chapterInfo;
    public String lastReadInfo;
    /** The chapter last read, as the reader stored it. */
    public String lastRead;
    public String extraTag;
    public String extraInfo;
    public String readExtra;
    public String freeFlag;
    public Float readProgress;
    public Float progress;
    public int updateFlag = UNSET;
    public int bookSource = UNSET;
    public int sourceType = UNSET;

    public String getLastRead() {
        return lastRead;
    }

    public String getCurrentChapter() {
        return lastRead;
    }
}
