package com.valratix.wenyang.listener;

/** A poem row's buttons: type is "yi", "yizhu" or "shang", position the row's adapter position. */
public interface OnItemListener {
    void itemClick(String type, int position);
}
