package adapters;

import android.content.Context;

import com.bytedance.sdk.dp.DPDrama;

/**
 * adapter.DramaSearchAdapter for a listener that takes the click as onDramaClick (IndexThirdView)
 * rather than openDramaDetail.
 */
public class DramaSearchAdapter extends adapter.DramaSearchAdapter {

    public interface DramaClickListener {
        void onDramaClick(DPDrama drama);
    }

    public DramaSearchAdapter(Context context, DramaClickListener listener) {
        super(context, listener::onDramaClick);
    }
}
