package dialogbuttons;

import guideui.OptionClickListener;

/** The "to the bookshelf" dialog button: it does its guide option like ReadContinueListener. */
public class ShelfJumpListener extends ReadContinueListener {

    public ShelfJumpListener(OptionClickListener option) {
        super(option);
    }
}
