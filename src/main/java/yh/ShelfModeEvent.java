package yh;

/** The shelf's mode was switched: 1 shows covers in a grid, 2 a list. */
public class ShelfModeEvent {

    public final int mode;

    public ShelfModeEvent(int mode) {
        this.mode = mode;
    }
}
