package guideui;

import android.app.Activity;

import gk.AdStatsReporter;

/** "Later" on the "added to shelf" popup: the choice goes to the statistics and the popup closes. */
public class ShelfAddRecordClickListener extends DismissClickListener {

    public final String from;
    public final String page;
    public final String value;
    public final String gid;
    public final String cid;

    public ShelfAddRecordClickListener(Activity activity, boolean legal, String from, String page, String value,
                                       String gid, String cid) {
        super(activity, 0);
        this.from = from;
        this.page = page;
        this.value = value;
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    protected void close() {
        AdStatsReporter.reportEvent(page, "click", "reader_popup", value, from, gid, cid);
        super.close();
    }
}
