package com.net.api.bean;

/**
 * The server's answer envelope: {"code":1,"message":"","data":...}. Code 1 means success.
 */
public class ResultInfo<T> {
    public int code;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
