/*
 * Shows an author's row: the name with the dynasty in 〔〕 as the title, and the life beneath it.
 */
package com.valratix.wenyang.viewholder;

import android.view.ViewGroup;

import com.valratix.wenyang.bean.Author;

public class AuthorViewHolder extends TextRowViewHolder<Author> {

    public AuthorViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void setData(Author data) {
        show(data.nameStr + "〔" + data.chaodai + "〕", data.cont);
    }
}
