// Stand-in for the ad-free reading purchase dialog of the top notice (nothing can be bought here).
package buydialogs;

public class TopNoticeAdAuthDialog extends ShelfAdAuthDialog {

    public TopNoticeAdAuthDialog() {
        this(null);
    }

    public TopNoticeAdAuthDialog(String offerJson) {
        super(offerJson);
    }
}
