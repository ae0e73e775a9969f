/*
 * Shows a famous line as the title and, beneath it, a dash, the author and the poem's name in 《》.
 */
package com.valratix.wenyang.viewholder;

import android.view.ViewGroup;

import com.valratix.wenyang.bean.MingJu;

public class MingjuViewHolder extends TextRowViewHolder<MingJu> {

    public MingjuViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void setData(MingJu data) {
        show(data.nameStr, "——" + data.author + "《" + data.shiName + "》");
    }
}
