package com.valratix.wenyang.bean;

/** The data of authordetails/getdetails; the app reads none of its fields. */
public class AuthorDetails {
}
