package com.valratix.wenyang.bean;

/** A history story: a web page at contentUrl. */
public class Yeshi {
    public String title;
    public String contentUrl;
}
