package fp;

import java.util.ArrayList;

/** The shelf's books as read from the store: those read from the server and those kept as files. */
public class ShelfLoadResult {

    public final ArrayList<LocalBookItem> localBooks;
    public final ArrayList<DownloadBookItem> downloadBooks;

    public ShelfLoadResult(ArrayList<LocalBookItem> localBooks, ArrayList<DownloadBookItem> downloadBooks) {
        this.localBooks = localBooks;
        this.downloadBooks = downloadBooks;
    }
}
