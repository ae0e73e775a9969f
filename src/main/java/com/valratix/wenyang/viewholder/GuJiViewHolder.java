/*
 * Shows a classic's row: its name in 《》 title marks, with its cont beneath when that is not empty.
 */
package com.valratix.wenyang.viewholder;

import android.view.ViewGroup;

import com.valratix.wenyang.bean.Guwen;

public class GuJiViewHolder extends TextRowViewHolder<Guwen> {

    public GuJiViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void setData(Guwen data) {
        show("《" + data.nameStr + "》", data.cont);
    }
}
