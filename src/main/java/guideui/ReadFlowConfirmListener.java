package guideui;

import android.app.Activity;

import mf.ConfirmStatistics;

/** "Continue reading": the reader stays where it is and the guide closes; the offer's JSON goes to the statistics. */
public class ReadFlowConfirmListener extends DismissClickListener {

    public final String extraJson;

    public ReadFlowConfirmListener(Activity activity, String extraJson, int code) {
        super(activity, code);
        this.extraJson = extraJson;
    }

    @Override
    protected void close() {
        ConfirmStatistics.report("click", "confirm_button");
        super.close();
    }
}
