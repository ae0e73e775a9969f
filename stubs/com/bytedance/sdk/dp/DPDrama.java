// Stand-in for the short-play SDK's drama record (com.bytedance.sdk.dp, not served): the fields
// that the app reads, filled from the stand-in's catalogue (dramas.json).
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    /** The category, e.g. the tab that TypeActivity shows it under. */
    public String type;
    public String desc;
    /** A local image URI, or null for none. */
    public String coverImage;
    /** Number of episodes. */
    public int total;

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", type=" + type + ", total=" + total + "}";
    }
}
