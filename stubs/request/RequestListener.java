// Stand-in for the reader engine's download listener: a queued voice-book download reports an event.
package request;

public interface RequestListener {

    int EVENT_SUCCESS = 0;
    /** The book or chapter cannot be had. */
    int EVENT_FAILED = 1;
    /** The request failed or the server had nothing. */
    int EVENT_NETWORK = 5;
    /** The chapter is locked: nothing is bought here. */
    int EVENT_LOCKED = 6;

    void onEvent(int eventId, Object... params);
}
