// Stand-in for the statistics file mover: there are no statistics files to move, it only logs.
package stats;

import android.util.Log;

public class FileMoveTask implements Runnable {

    private final int kind;

    public FileMoveTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("NovelStats", "no statistics files to move (" + kind + ")");
    }
}
