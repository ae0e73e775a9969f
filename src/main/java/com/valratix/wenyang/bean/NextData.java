package com.valratix.wenyang.bean;

/** The data of chengyu/next; the app reads none of its fields. */
public class NextData {
}
