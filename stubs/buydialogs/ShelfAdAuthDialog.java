// Stand-in for the ad-free reading purchase dialog (nothing can be bought here).
package buydialogs;

import android.content.DialogInterface;

import com.example.novelaarmerge.R;

public class ShelfAdAuthDialog extends BuyDialog {

    public DialogInterface.OnDismissListener authListener;

    public ShelfAdAuthDialog() {
        this(null);
    }

    public ShelfAdAuthDialog(String offerJson) {
        super(R.string.novel_pay_ad_auth_title);
    }

    @Override
    protected DialogInterface.OnDismissListener closeListener() {
        return authListener;
    }
}
