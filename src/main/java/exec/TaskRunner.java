package exec;

import java.util.ArrayList;
import java.util.List;

import vm.AdUtils;

/**
 * Background tasks a screen queues while it starts; they run once it is in front (runPending),
 * each on a background thread.
 */
public final class TaskRunner {

    private static final List<Object[]> PENDING = new ArrayList<>();

    private TaskRunner() {
    }

    public static synchronized void postTask(Runnable task, String name, int priority, long delayMillis) {
        PENDING.add(new Object[]{task, name, priority, delayMillis});
    }

    public static void runPending() {
        List<Object[]> tasks;
        synchronized (TaskRunner.class) {
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Object[] task : tasks) {
            AdUtils.postTask((Runnable) task[0], (String) task[1], (Integer) task[2], (Long) task[3]);
        }
    }
}
