// Stand-in for the hijacked reader's style settings: the first style.
package hijackresponse;

public class StyleConfig {

    private static final StyleConfig INSTANCE = new StyleConfig();

    public int styleIndex;

    public static StyleConfig getInstance() {
        return INSTANCE;
    }
}
