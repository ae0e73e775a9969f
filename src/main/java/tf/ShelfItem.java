package tf;

/** A row of the bookshelf. */
public abstract class ShelfItem {

    public static final int TYPE_BOOK = 0;
    public static final int TYPE_GROUP = 1;

    /** The book has news the reader has not seen yet. */
    public boolean hasRedDot;

    public abstract int getType();
}
