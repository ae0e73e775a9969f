package com.valratix.wenyang.bean;

/** The data of the chengyu endpoints; the app reads none of its fields. */
public class User {
}
