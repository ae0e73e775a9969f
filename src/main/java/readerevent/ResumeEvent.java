package readerevent;

/** The reader came back to the front. */
public class ResumeEvent {
}
