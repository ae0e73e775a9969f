package detaildata;

/** One bottom button of a detail page as the page describes it. */
public class ButtonData {

    public String text;
    /** The button's kind; "2" for the reading-aloud offer. */
    public String type;
    /** The statistics page the button reports under. */
    public String page;
    public String gid;
    /** More of the button's data, as JSON text. */
    public String extJson;
    public boolean showTag;
}
