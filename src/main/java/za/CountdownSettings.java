package za;

/** Who follows the reading-aloud countdown setting; nothing here changes it, so none is told. */
public class CountdownSettings {

    private static final CountdownSettings INSTANCE = new CountdownSettings();

    public static CountdownSettings getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
    }

    public void unregister(Object listener) {
    }
}
