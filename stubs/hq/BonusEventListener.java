// Stand-in for the bonus offer's listener: a claimed bonus hides the offer.
package hq;

import android.view.View;

import com.baidu.searchbox.discovery.novel.view.pay.BonusPreviewManager;

import gk.AdStatsReporter;
import uf.BonusEvent;

public class BonusEventListener implements AdStatsReporter.Subscriber<BonusEvent> {

    public final BonusPreviewManager manager;

    public BonusEventListener(BonusPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(BonusEvent event) {
        if (manager.rootView != null) {
            manager.rootView.setVisibility(View.GONE);
        }
    }
}
