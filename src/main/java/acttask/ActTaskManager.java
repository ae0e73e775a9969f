package acttask;

/** The activity tasks the user adopted in this session: the reporter counts them until it flushes. */
public final class ActTaskManager {

    private ActTaskManager() {
    }

    public static synchronized void adopt(String task) {
        ActTaskReporter.pending++;
    }

    /** The adopted tasks are kept nowhere but in the reporter's count, which its flush clears. */
    public static void clearTasks() {
    }
}
