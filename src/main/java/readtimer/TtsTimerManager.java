package readtimer;

import android.os.CountDownTimer;

/** The reading-aloud stop timer: its countdown and listener while one runs. */
public class TtsTimerManager {

    private static final TtsTimerManager INSTANCE = new TtsTimerManager();

    public static boolean sRunning;
    public static Object sListener;

    public CountDownTimer countdown;

    public static TtsTimerManager getInstance() {
        return INSTANCE;
    }
}
