package cg;

/** The pay preview's state kept between chapters: the chapter it was last shown for. */
public class ConfigHolder {

    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public String lastChapterId;

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }
}
