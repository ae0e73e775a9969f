package bar;

/** The settings of one system bar's style, turned into a style by titlebar.BarStyle. */
public class BarStyleBuilder {

    /** Which bar the style is for (1: a bar of the module's screens). */
    public final int barType;
    public int color;
    public boolean showShadow;
    public boolean showDivider;
    /** The screen draws under the bar, which only tints it. */
    public boolean immersive;
    /** 0: the bar's icons follow the theme (dark by day, light by night). */
    public int styleType;

    public BarStyleBuilder(int barType) {
        this.barType = barType;
    }
}
