package com.valratix.wenyang.bean;

/** One section (translation, notes, appreciation) of a poem's details, as HTML. */
public class Details {
    public String cont;
}
