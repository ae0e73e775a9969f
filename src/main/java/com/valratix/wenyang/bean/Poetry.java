package com.valratix.wenyang.bean;

/**
 * A poem in the lists. The list endpoints leave yi, zhu and shang out: the row fetches one of them
 * when its button is tapped, stores it here and sets showCont to say which one to show.
 */
public class Poetry {
    public int cid;
    public String nameStr;
    public String author;
    public String chaodai;
    public String cont;
    public String yi;
    public String zhu;
    public String shang;
    /** 1 shows yi, 2 zhu, 3 shang; 0 none. */
    public int showCont;
}
