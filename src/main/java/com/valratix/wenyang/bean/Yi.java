package com.valratix.wenyang.bean;

/** A poem's translation, notes or appreciation, as HTML. */
public class Yi {
    public String cont;
}
