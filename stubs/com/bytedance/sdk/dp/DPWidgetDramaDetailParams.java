// Stand-in for the short-play SDK's detail-screen settings (com.bytedance.sdk.dp, not served):
// what DramaApiDetailActivity hands to IDPWidgetFactory.createDramaDetail.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {

    /** Where the detail screen was opened from. */
    public enum DPDramaEnterFrom {
        DEFAULT
    }

    public DPDrama drama;
    public DPDramaEnterFrom from = DPDramaEnterFrom.DEFAULT;
    /** Episodes free to watch, then episodes opened per unlock. */
    public int freeSet;
    public int lockSet;
    /** Hides the episode tip at the top left. */
    public boolean hideLeftTopTips;
}
