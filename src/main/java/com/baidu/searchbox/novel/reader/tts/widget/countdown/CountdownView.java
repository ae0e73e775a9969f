/*
 * Lists the seven sleep-timer options as CountdownItemView rows. OPTION_LABEL, OPTION_TIME and
 * items share the same index. Selection, displayed text and the active timer live in static
 * CountdownSettings, so a newly built view picks up a countdown that is already running. Clicking
 * a row cancels any timer and records the index. For the timed options it starts a new timer, and
 * it starts or resumes playback if playback is idle. Timer ticks come back through tickListener,
 * which updates the selected row's text and falls back to option 0 when the countdown completes.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cg.TtsCountDownTimer;

import gk.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

import jk.PlayState;
import jk.ReaderStatusManager;
import jk.TtsPlayManager;

import sk.CountdownTickListener;

import uk.StatisticsManager;

import za.CountdownSettings;

public class CountdownView extends LinearLayout implements View.OnClickListener {

    /**
     * The row currently drawn as selected. selectIndex and onClick update it, and startCountdown
     * writes into it.
     */
    public CountdownItemView selectedItem;

    public String[] OPTION_LABEL = {
            "不开启", "听完本章", "15分钟", "30分钟", "60分钟", "90分钟", "120分钟"
    };

    /**
     * Minutes per option. Only indexes 2 to 6 start a timer; for example, index 2 gives 15 * 60 *
     * 1000 = 900000 ms.
     */
    public int[] OPTION_TIME = {
            -1, 0, 15, 30, 60, 90, 120
    };

    public List<CountdownItemView> items = new ArrayList<>(OPTION_LABEL.length);

    /**
     * Set when a click starts a timer. It is cleared on completion, on a new click, or once the
     * remaining time drops to 1 or below.
     */
    public boolean isCounting;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        int i = 0;
        for (String label : OPTION_LABEL) {
            CountdownItemView itemView = new CountdownItemView(getContext());
            itemView.setCountdownProperty(label);
            // The stored selection shows the saved countdown text instead of its own label.
            if (i == CountdownSettings.selectedIndex) {
                itemView.setSelectedState(CountdownSettings.countdownText, true);
                selectedItem = itemView;
            } else {
                itemView.setSelectedState(null, false);
            }
            itemView.setOnClickListener(this);
            items.add(itemView);
            addView(itemView);
            i++;
        }
        // a timed option is selected: reattach the tick listener to the running timer
        if (CountdownSettings.selectedIndex > 1) {
            TtsCountDownTimer countDownTimer = CountdownSettings.obtainTimer(0);
            if (countDownTimer != null) {
                countDownTimer.tickListener = tickListener;
            }
        }

    }

    public CountdownTickListener tickListener = new CountdownTickListener() {

        @Override
        public void onTick(String leftTime, long leftTimestamp, boolean isCompleted) {
            // On completion, a running countdown first has its timer cancelled and the stored
            // index reset. In every completed case, row 0 then becomes selected and shows its own
            // label.
            if (isCompleted) {
                if (isCounting) {
                    if (CountdownSettings.timer != null) {
                        CountdownSettings.timer.cancel();
                    }
                    isCounting = false;
                    CountdownSettings.selectedIndex = 0;
                    startCountdown("", 0, false);
                }
                isCounting = false;
                selectIndex(0);
                startCountdown(null, 0, false);
            } else {
                // While counting, the selected row shows the remaining time text.
                startCountdown(leftTime, leftTimestamp, false);
                if (leftTimestamp <= 1) {
                    isCounting = false;
                }
            }

        }

    };

    /**
     * Stores the index even when it is out of range, but moves the selection only for a valid row.
     * The old row is cleared with empty text so it reverts to its own label. The new row is not
     * redrawn here; startCountdown does that.
     */
    public void selectIndex(int selectIndex) {
        CountdownSettings.selectedIndex = selectIndex;
        if (this.items != null && this.items.size() > selectIndex) {
            if (selectedItem != null) {
                selectedItem.setSelectedState("", false);
            }
            selectedItem = this.items.get(selectIndex);
        }
    }

    /**
     * The stored chapter-end text is shown as the row's full label. With isClick, any existing
     * timer is cancelled and a new one runs for countdownTime ms. For example, option 3 passes
     * "30:00" and 1800000.
     */
    public void startCountdown(String countdownText, long countdownTime, boolean isClick) {
        if (selectedItem != null) {
            if ("本章".equals(countdownText)) {
                selectedItem.setSelectedState("听完本章", true);
            } else {
                selectedItem.setSelectedState(countdownText, true);
            }
        }
        if (isClick) {
            isCounting = true;
            if (CountdownSettings.timer != null) {
                CountdownSettings.timer.cancel();
            }
            TtsCountDownTimer timer = CountdownSettings.obtainTimer(countdownTime);
            timer.tickListener = tickListener;
            timer.start();
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < OPTION_LABEL.length; i++) {
            CountdownItemView item = items.get(i);
            // Every row other than the clicked one is cleared to its own label in this same loop.
            if (view == item) {
                selectedItem = item;
                if (CountdownSettings.timer != null) {
                    CountdownSettings.timer.cancel();
                }
                isCounting = false;
                CountdownSettings.selectedIndex = i;
                // Options 0 and 1 start no timer. Option 1's text is stored as "本章"; option 0's
                // is empty, so its row keeps its own label.
                if (i == 0 || i == 1) {
                    // Null text makes the clicked row show its own label.
                    startCountdown(null, 0, false);
                    CountdownSettings.setCountdownText(i == 0 ? "" : "本章");
                } else {
                    startCountdown(OPTION_TIME[i] + ":00",
                            OPTION_TIME[i] * 60 * 1000, true);
                }

                // If playback is idle, choosing an option also starts, continues or resumes
                // listening, depending on the stop or pause state.
                if (!ReaderStatusManager.getInstance().isPlaying()) {
                    if (TtsPlayManager.getInstance().playState == PlayState.STOP) {
                        ReaderStatusManager.getInstance().play();
                    } else if (TtsPlayManager.getInstance().playState ==
                            PlayState.STOP_WITH_CHAPTER_END) {
                        ReaderStatusManager.getInstance().continuePlay();
                    } else if (TtsPlayManager.getInstance().playState == PlayState.PAUSE) {
                        ReaderStatusManager.getInstance().resume();
                    }
                }

                StatisticsManager.getInstance();
                String type;
                // Index 0 and any unlisted index fall to the default event type.
                switch (i) {
                    case 1:
                        type = "timing_benzhang";
                        break;
                    case 2:
                        type = "timing15_tts";
                        break;
                    case 3:
                        type = "timing30_tts";
                        break;
                    case 4:
                        type = "timing60_tts";
                        break;
                    case 5:
                        type = "timing90_tts";
                        break;
                    case 6:
                        type = "timing120_tts";
                        break;
                    default:
                        type = "timing_no_tts";
                        break;
                }
                AdStatsReporter.onEvent("753", "click", "reader_setting", type, "novel", null, null);
            } else {
                item.setSelectedState(null, false);
            }
        }
    }

}
