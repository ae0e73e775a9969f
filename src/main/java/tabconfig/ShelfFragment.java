package tabconfig;

/** A tab page that shows the bookshelf. */
public class ShelfFragment extends TabFragment {
}
