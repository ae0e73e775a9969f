package com.valratix.wenyang.bean;

/** A classic (古籍): its id selects its famous lines. */
public class Guwen {
    public int id;
    public String nameStr;
    public String cont;
}
