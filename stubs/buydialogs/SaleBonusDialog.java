// Stand-in for the book sale-bonus purchase dialog (nothing can be bought here).
package buydialogs;

import com.example.novelaarmerge.R;

import shelfstats.ShelfStatsFlag;

public class SaleBonusDialog extends BuyDialog {

    public ShelfStatsFlag bonusListener;

    public SaleBonusDialog() {
        super(R.string.novel_pay_sale_bonus_title);
    }
}
