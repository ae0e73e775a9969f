package download;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import priority.DownloadPriority;

/**
 * The queue voice-book downloads run on: one at a time, by priority, and in the order queued
 * among equals.
 */
public class DouYinVideoHandler {

    private static final DouYinVideoHandler INSTANCE = new DouYinVideoHandler();

    private final AtomicLong sequence = new AtomicLong();
    private ThreadPoolExecutor executor;

    public static DouYinVideoHandler getInstance() {
        return INSTANCE;
    }

    private static final class Entry implements Runnable, Comparable<Entry> {
        final String key;
        final DownloadPriority priority;
        final long order;
        final Runnable task;

        Entry(String key, DownloadPriority priority, long order, Runnable task) {
            this.key = key;
            this.priority = priority;
            this.order = order;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Entry other) {
            int byPriority = priority.compareTo(other.priority);
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }

    /** Starts the queue's worker if it is not running. */
    public synchronized void prepare() {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Queues a download: type 1 loads a whole book, 0 a chapter; key is the book. With
     * replaceQueued, a book's downloads still waiting are dropped first.
     */
    public synchronized void enqueue(int type, String key, DownloadPriority priority, Runnable task,
                                     boolean replaceQueued) {
        prepare();
        if (replaceQueued) {
            for (Runnable queued : executor.getQueue().toArray(new Runnable[0])) {
                if (key != null && key.equals(((Entry) queued).key)) {
                    executor.remove(queued);
                }
            }
        }
        executor.execute(new Entry(key, priority, sequence.incrementAndGet(), task));
    }
}
