package vp;

/** What a shelf request reports: its result, or that it ended without one. */
public interface RequestCallback extends TaskCallback {
}
