/*
 * Relays download-button state changes for a reward-video view: when the owning view holds ad
 * data, it branches on the state's ordinal, with ordinals 1 to 8 sharing one branch and 9 taking
 * another, and each branch reads the ad's package name.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import download.DownloadState;

public class DownloadStateListener implements NovelAdJiliVideoDownloadBtnView.StateChangeListener {
    public final NovelAdJiliVideoView owner;
    public DownloadStateListener(NovelAdJiliVideoView owner) {
        this.owner = owner;
    }

    public void onStateChanged(DownloadState downloadState) {
        // Until setNovelAdDataInfo gives the owner data, every state change is ignored.
        if (this.owner.adData != null) {
            switch (downloadState.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8: {
                    String dispName = this.owner.adData.pkgName;
                    break;
                }
                case 9: {
                    String dispName = this.owner.adData.pkgName;
                    break;
                }
                default:
                    break;
            }
        }
    }
}
