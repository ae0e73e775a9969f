package com.valratix.wenyang.bean;

/** The data of zuowen/getwen; the app reads none of its fields. */
public class Write {
}
