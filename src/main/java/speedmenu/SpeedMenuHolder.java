/*
 * Holds one process-wide instance whose menuView field callers set and read to reach the speed
 * menu on show.
 */
package speedmenu;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

/** The reading-aloud speed menu on show. */
public class SpeedMenuHolder {

    private static final SpeedMenuHolder INSTANCE = new SpeedMenuHolder();

    public SpeedMenuView menuView;

    public static SpeedMenuHolder getInstance() {
        return INSTANCE;
    }
}
