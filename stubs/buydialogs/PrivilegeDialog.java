// Stand-in for the 31-day reading privilege purchase dialog (nothing can be bought here).
package buydialogs;

import android.content.DialogInterface;

import com.example.novelaarmerge.R;

public class PrivilegeDialog extends BuyDialog {

    public DialogInterface.OnDismissListener privilegeListener;

    public PrivilegeDialog() {
        super(R.string.novel_pay_privilege_title);
    }

    @Override
    protected DialogInterface.OnDismissListener closeListener() {
        return privilegeListener;
    }
}
