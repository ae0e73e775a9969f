/*
 * Shows a game's row: only its name, so TextRowViewHolder hides the second line.
 */
package com.valratix.wenyang.viewholder;

import android.view.ViewGroup;

import com.valratix.wenyang.bean.Game;

public class GameViewHolder extends TextRowViewHolder<Game> {

    public GameViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void setData(Game data) {
        show(data.name, null);
    }
}
