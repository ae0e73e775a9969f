package detailmodel;

import detaildata.ButtonData;
import dp.ShelfBookAdder;

/** What a book's detail page tells native code: the book and its bottom buttons. */
public class DetailData {

    public ShelfBookAdder book;
    public ButtonData readButton;
    /** Null when the page offers no ad-free button. */
    public ButtonData removeAdButton;
    public String fromAction;
    public boolean needUpload;
    public String extParams;
}
