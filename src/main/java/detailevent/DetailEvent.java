package detailevent;

/** Posted on the module's event bus for an open book detail page. */
public class DetailEvent {
}
