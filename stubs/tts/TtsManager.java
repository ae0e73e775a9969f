// Stand-in for the reader engine's text-to-speech player: nothing is spoken; it goes through a chapter's paragraphs, one a second.
package tts;

import android.os.Handler;
import android.os.Looper;

public class TtsManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The paragraph being read. */
    public int paragraph;

    /** Reads the paragraphs of a chapter of count from the given one on; then done runs. */
    public void speak(final int count, int from, final Runnable done) {
        paragraph = from;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paragraph + 1 < count) {
                    paragraph++;
                    handler.postDelayed(this, 1000L);
                } else {
                    done.run();
                }
            }
        }, 1000L);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
