package com.valratix.wenyang.bean;

/** One poem as PoetryActivity shows it; cont is HTML. */
public class ShiWen {
    public String nameStr;
    public String author;
    public String chaodai;
    public String cont;
}
