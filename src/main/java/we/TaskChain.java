package we;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vm.AdUtils;
import wn.ChainTask;

/**
 * Steps run one after another, each on its own thread type: a step starts when the one before it
 * has ended. With ordered, the steps run by their order numbers, else as they were added.
 */
public class TaskChain {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final String name;
    public final List<ChainTask> tasks = new ArrayList<>();
    private final boolean ordered;

    public TaskChain(String name, boolean ordered) {
        this.name = name;
        this.ordered = ordered;
    }

    public void start() {
        List<ChainTask> steps;
        synchronized (tasks) {
            steps = new ArrayList<>(tasks);
        }
        if (ordered) {
            Collections.sort(steps, new Comparator<ChainTask>() {
                @Override
                public int compare(ChainTask a, ChainTask b) {
                    return Integer.compare(a.order, b.order);
                }
            });
        }
        runFrom(steps, 0);
    }

    private void runFrom(final List<ChainTask> steps, final int index) {
        if (index >= steps.size()) {
            return;
        }
        final ChainTask step = steps.get(index);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    step.work.run();
                } finally {
                    runFrom(steps, index + 1);
                }
            }
        };
        if (step.threadType == ThreadType.UI_THREAD) {
            MAIN.post(run);
        } else {
            AdUtils.postTask(run, name, 1, 0L);
        }
    }
}
