package wn;

import we.ThreadType;

/** A step of a TaskChain: the work, the thread it runs on, its place in the chain. */
public class ChainTask {

    public final ThreadType threadType;
    public final Runnable work;
    public int order;

    public ChainTask(ThreadType threadType, Runnable work) {
        this.threadType = threadType;
        this.work = work;
    }
}
