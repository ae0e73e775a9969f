/*
 * One row of the countdown menu, with a label, a check icon and a divider line.
 * setCountdownProperty stores the row's own label, and setSelectedState switches the text color
 * and icon visibility. setSelectedState falls back to that stored label when it is given no text.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bm.ResourceUtil;

import com.example.novelaarmerge.R;

public class CountdownItemView extends LinearLayout {

    public TextView nameView;

    public ImageView iconView;

    /**
     * The row's default text. setSelectedState uses it whenever it is passed null or empty text.
     */
    public String label;

    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.novel_tts_countdown_item_layout, this);

        RelativeLayout mContainer = (RelativeLayout) findViewById(
                R.id.tts_countdown_item_rl_container);
        nameView = (TextView) findViewById(R.id.tts_countdown_tv_name);
        iconView = (ImageView) findViewById(R.id.tts_countdown_iv_icon);
        iconView.setImageDrawable(ResourceUtil.getDrawable(R.drawable.novel_tts_countdown_selected_icon));
        View line = findViewById(R.id.tts_countdown_view_line);
        line.setBackgroundColor(ResourceUtil.getColor(R.color.GC34));
    }

    /**
     * For example, passing null and false restores a row's own label in color NC3 with the icon
     * hidden. Passing a remaining time such as "12:34" and true shows that text in color NC1 with
     * the icon visible.
     */
    public void setSelectedState(String label, boolean isSelected) {
        if (TextUtils.isEmpty(label)) {
            label = this.label;
        }
        int color, isShowIcon;
        if (isSelected) {
            color = R.color.NC1;
            isShowIcon = View.VISIBLE;
        } else {
            color = R.color.NC3;
            isShowIcon = View.GONE;
        }
        nameView.setText(label);
        nameView.setTextColor(ResourceUtil.getColor(color));
        iconView.setVisibility(isShowIcon);
    }

    /**
     * Sets the fallback label and shows it right away, without changing the color or the icon.
     */
    public void setCountdownProperty(String label) {
        this.label = label;
        nameView.setText(label);
    }
}
