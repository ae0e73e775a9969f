/*
 * One shared holder, reached through getInstance, keeps the tone menu view that is on show.
 */
package litead;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

/** The reading-aloud voice menu on show. */
public class ToneMenuHolder {

    private static final ToneMenuHolder INSTANCE = new ToneMenuHolder();

    public ToneMenuView menuView;

    public static ToneMenuHolder getInstance() {
        return INSTANCE;
    }
}
