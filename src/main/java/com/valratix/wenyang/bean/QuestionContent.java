package com.valratix.wenyang.bean;

/** The data of chengyu/getChengyu; the app reads none of its fields. */
public class QuestionContent {
}
