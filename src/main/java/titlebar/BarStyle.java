package titlebar;

import bar.BarStyleBuilder;
import theme.NightMode;

/** A system bar style made from its builder: config is what SearchTopBar applies. */
public class BarStyle {

    public final SearchTopBar.Style config = new SearchTopBar.Style();

    public BarStyle(BarStyleBuilder builder) {
        config.color = builder.color;
        config.translucent = builder.immersive;
        config.darkIcons = builder.styleType == 0 && !NightMode.isNightMode();
        config.visible = true;
    }
}
