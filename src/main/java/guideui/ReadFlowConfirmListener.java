package guideui;

import android.app.Activity;

import mf.ConfirmStatistics;

/** "Continue reading": the reader stays where it is, the click goes to the statistics and the guide closes. */
public class ReadFlowConfirmListener extends DismissClickListener {

    public ReadFlowConfirmListener(Activity activity, String extraJson, int code) {
        super(activity, code);
    }

    @Override
    protected void close() {
        ConfirmStatistics.report("click", "confirm_button");
        super.close();
    }
}
