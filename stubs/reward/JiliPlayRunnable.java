// Stand-in for restarting reading aloud after a reward ad: no reward ad is ever offered.
package reward;

import android.util.Log;

import hudongmodel.TtsJiliInfo;

public class JiliPlayRunnable implements Runnable {

    public final TtsJiliInfo info;
    public final String ttsParams;

    public JiliPlayRunnable(TtsJiliInfo info, String ttsParams) {
        this.info = info;
        this.ttsParams = ttsParams;
    }

    @Override
    public void run() {
        Log.d("NovelAd", "no reward ad to play " + ttsParams);
    }
}
