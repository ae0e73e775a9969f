package detaillistener;

/** Hears that a detail page's book went on the shelf. */
public class ShelfListener {

    public void onShelfChanged(String gid, boolean inShelf) {
    }
}
