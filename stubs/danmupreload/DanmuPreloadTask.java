// Stand-in for preloading a chapter's bullet comments: there is no bullet-comment service.
package danmupreload;

import android.util.Log;

import java.util.ArrayList;

import hudongmodel.DanmuRange;

public class DanmuPreloadTask {

    public final String gid;
    public final String cid;
    public final ArrayList<DanmuRange> ranges;

    public DanmuPreloadTask(String gid, String cid, ArrayList<DanmuRange> ranges) {
        this.gid = gid;
        this.cid = cid;
        this.ranges = ranges;
    }

    public void start() {
        Log.d("NovelDanmu", "no bullet comments for " + gid + "/" + cid);
    }
}
