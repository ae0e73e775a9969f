// Stand-in for the reader's ad display rule: no page asks for an ad.
package readercache;

public class AdShowPolicy {

    public static boolean needShowAd(String pageInfo) {
        return false;
    }

    public static void onPause() {
    }
}
