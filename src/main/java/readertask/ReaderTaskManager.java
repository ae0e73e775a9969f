package readertask;

import readflow.ReadingSessionInfo;

/** The open reader's session work: started when a book opens. */
public class ReaderTaskManager {

    private static final ReaderTaskManager INSTANCE = new ReaderTaskManager();

    public static ReaderTaskManager getInstance() {
        return INSTANCE;
    }

    /** A book is being read from now on. */
    public void start() {
        ReadingSessionInfo.getInstance().isReading = true;
    }
}
