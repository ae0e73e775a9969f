package com.valratix.wenyang.listener;

/** Who loads a list's pages: the first again, the next one below the rows, or one by number. */
public interface RefreshLoad {
    void onReLoad();

    void onLoadNext();

    void onLoadPage(int page);
}
