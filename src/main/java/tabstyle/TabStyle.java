package tabstyle;

/** The colours of one tab title: normal and selected. */
public class TabStyle {

    public int textColorRes;
    public int selectedColorRes;
}
