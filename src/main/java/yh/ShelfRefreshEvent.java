package yh;

/** The shelf's books changed in the store: shelf pages load them again. */
public class ShelfRefreshEvent {
}
