package ko;

/** Hears that the module's day/night theme changed. */
public interface ThemeChangeListener {

    void onThemeChanged(boolean nightMode);
}
