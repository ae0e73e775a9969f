package vp;

/** What a request task reports: its parsed result, or that it ended without one. */
public interface TaskCallback {

    void onResult(Object data);

    /** The request failed, or the server had no data for it. */
    void onFinished();
}
