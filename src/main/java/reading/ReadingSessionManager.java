package reading;

import readflow.ReadingSessionInfo;

/** Lets go of the reading session when no book is open any more. */
public final class ReadingSessionManager {

    private static final ReadingSessionManager INSTANCE = new ReadingSessionManager();

    public static ReadingSessionManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        ReadingSessionInfo.getInstance().reset();
    }
}
