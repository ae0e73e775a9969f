package common;

/** Where reading aloud was started from, for its statistics. */
public class TtsStatHolder {

    private static final TtsStatHolder INSTANCE = new TtsStatHolder();

    public String source = "";

    public static TtsStatHolder getInstance() {
        return INSTANCE;
    }
}
