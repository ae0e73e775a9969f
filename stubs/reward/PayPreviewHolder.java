// Stand-in for the reward-ad hook of the pay preview: holds its listener.
package reward;

public class PayPreviewHolder {

    private static final PayPreviewHolder INSTANCE = new PayPreviewHolder();

    public Object listener;

    public static PayPreviewHolder getInstance() {
        return INSTANCE;
    }
}
