// Stand-in for the event that clears a page's bullet comments.
package danmuevent;

public class ClearDanmuEvent {

    public final int type;

    public ClearDanmuEvent(int type) {
        this.type = type;
    }
}
