package statusbar;

import bar.BarController;

/** Something that styles a screen's system bars when applied. */
public abstract class SearchBarBase implements BarController {

    public abstract void apply();
}
