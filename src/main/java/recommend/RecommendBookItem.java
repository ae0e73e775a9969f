package recommend;

/** The module's book recommendations; its one instance exists as soon as the module is loaded. */
public final class RecommendBookItem {

    public static final RecommendBookItem instance = new RecommendBookItem();

    private RecommendBookItem() {
    }
}
