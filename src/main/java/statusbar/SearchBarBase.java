package statusbar;

/** Something that styles a screen's system bars when applied. */
public abstract class SearchBarBase {

    public abstract void apply();
}
