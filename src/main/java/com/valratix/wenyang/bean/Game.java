package com.valratix.wenyang.bean;

/** A game: a web page at url. */
public class Game {
    public String name;
    public String url;
}
