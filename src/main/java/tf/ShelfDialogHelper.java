package tf;

/** What raises the shelf's dialogs; the shelf page makes sure it is there first. */
public final class ShelfDialogHelper {

    public static final ShelfDialogHelper INSTANCE = new ShelfDialogHelper();

    private ShelfDialogHelper() {
    }
}
