package adhost;

import java.util.concurrent.ConcurrentHashMap;

import ym.DetailInfo;

/** The chapter contents of the open book by chapter id, and the state of the pirated-source menu. */
public class ReaderDetailCache {

    private static final ReaderDetailCache INSTANCE = new ReaderDetailCache();

    public final ConcurrentHashMap<String, DetailInfo> detailMap = new ConcurrentHashMap<>();
    public DetailInfo lastDetail;
    public String hijackSlog;
    public boolean menuShowing;

    public static ReaderDetailCache getInstance() {
        return INSTANCE;
    }

    public void resetMenu() {
        menuShowing = false;
    }
}
