package acttask;

import java.util.ArrayList;
import java.util.List;

/** The activity tasks the user adopted in this session (their JSON texts). */
public final class ActTaskManager {

    private static final List<String> TASKS = new ArrayList<>();

    private ActTaskManager() {
    }

    public static synchronized void adopt(String task) {
        TASKS.add(task);
        ActTaskReporter.pending++;
    }

    public static synchronized void clearTasks() {
        TASKS.clear();
    }
}
