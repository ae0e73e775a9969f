// Stand-in for the ad-free purchase rules dialog (nothing can be bought here).
package buydialogs;

import android.content.DialogInterface;

import com.example.novelaarmerge.R;

public class FraudDialog extends BuyDialog {

    public DialogInterface.OnDismissListener ruleListener;

    public FraudDialog() {
        super(R.string.novel_pay_ad_auth_rule_title);
    }

    @Override
    protected DialogInterface.OnDismissListener closeListener() {
        return ruleListener;
    }
}
