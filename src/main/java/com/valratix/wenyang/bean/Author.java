package com.valratix.wenyang.bean;

/** An author: cont is the life in short, pic the head picture's name under Net.baseHeadUrl. */
public class Author {
    public String idnew;
    public String nameStr;
    public String chaodai;
    public String cont;
    public String pic;
    public int shiCount;
}
