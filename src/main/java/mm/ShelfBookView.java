package mm;

/** A shelf row that shows a book. */
public interface ShelfBookView {

    /** The book came with the shelf as a recommendation. */
    boolean isRecommend();

    /** Takes the book's free-reading ad mark off. */
    void hideFreeAd();
}
