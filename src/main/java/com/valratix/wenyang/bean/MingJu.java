package com.valratix.wenyang.bean;

/** A famous line (nameStr) and the poem it comes from (shiIDnew, shiName, author). */
public class MingJu {
    public String nameStr;
    public String shiIDnew;
    public String shiName;
    public String author;
}
