package book;

/** A book of the user's cloud shelf. */
public class NovelItemEntry {
}
