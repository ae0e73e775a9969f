package theme;

/** A view whose animation follows the reader's theme (0: day, otherwise night). */
public interface ThemeableView {

    void setAnimationTheme(int themeStyle);

    void resetAnimation(int themeStyle);
}
