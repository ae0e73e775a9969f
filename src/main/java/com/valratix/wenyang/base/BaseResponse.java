package com.valratix.wenyang.base;

/** Every answer of the server: result 1 and its data, or another result when nothing was found. */
public class BaseResponse<T> {
    public int result;
    public T data;
}
