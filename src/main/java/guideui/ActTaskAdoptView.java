/*
 * Builds a padded, rounded card that shows an activity task's name and subtitle from its JSON,
 * followed by two clickable text rows. The "adopt" row passes the original JSON string to
 * ActTaskManager.adopt and then finishes the activity. The "close" row only finishes it. addText
 * appends every row to the card in call order, so the order of the calls is the order on screen.
 */
package guideui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import acttask.ActTaskManager;
import res.ResourceUtil;

/**
 * An activity task offered to the user (JSON: act_name, act_subtitle): "adopt" takes it on,
 * "close" leaves it; either closes the guide.
 */
public class ActTaskAdoptView extends LinearLayout {

    public ActTaskAdoptView(Activity activity, final String taskJson) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(ResourceUtil.getDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
        int pad = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        setPadding(pad, pad, pad, pad);
        JSONObject task;
        try {
            // A string that is not valid JSON falls back to an empty object, so optString returns
            // an empty string and the name and subtitle rows show blank instead of the constructor
            // failing.
            task = new JSONObject(taskJson);
        } catch (JSONException e) {
            task = new JSONObject();
        }
        addText(activity, task.optString("act_name"), R.color.GC1, pad);
        addText(activity, task.optString("act_subtitle"), R.color.GC4, pad);
        TextView adopt = addText(activity, activity.getString(R.string.novel_act_task_adopt), R.color.NC1, pad);
        adopt.setOnClickListener(new DismissClickListener(activity, 1) {
            @Override
            protected void close() {
                ActTaskManager.adopt(taskJson);
                super.close();
            }
        });
        TextView close = addText(activity, activity.getString(R.string.novel_dialog_close), R.color.GC4, pad);
        close.setOnClickListener(new DismissClickListener(activity, 0));
    }

    private TextView addText(Activity activity, String text, int colorRes, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextColor(ResourceUtil.getColor(colorRes));
        addView(view);
        return view;
    }
}
