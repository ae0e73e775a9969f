package tabconfig;

/** The book store's categories, in the order of its pages. */
public enum StoreCategory {
    RECOMMEND,
    MALE,
    FEMALE
}
