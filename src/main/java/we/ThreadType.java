package we;

/** Where a task of a TaskChain runs. */
public enum ThreadType {
    UI_THREAD,
    WORK_THREAD
}
