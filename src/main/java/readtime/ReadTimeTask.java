package readtime;

import android.util.Log;

/** Times a reading stretch from its creation until destroy(). */
public class ReadTimeTask implements ReadTimeCallback {

    public final long startTime = System.currentTimeMillis();

    @Override
    public void destroy() {
        Log.d("NovelReader", "read time task " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
