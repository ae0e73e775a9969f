// Stand-in for an ad's video player: no ad video plays.
package litead;

public class AdVideoController {

    public void onAdStart() {
    }

    public void onAdShow() {
    }

    public void onAdHide() {
    }

    public void onAdEnd() {
    }
}
