package tabconfig;

/** How one tab of the novel home is made: type "na" (a native page) or "h5" (a web page at url). */
public class TabConfig {

    public String key;
    /** "1": the tab is on. */
    public String status;
    public String type;
    public String url;
}
