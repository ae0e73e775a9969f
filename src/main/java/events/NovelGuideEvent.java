package events;

/** Posted on the module's event bus to close the guide screen that is open. */
public class NovelGuideEvent {
}
