package com.net.api.bean;

/**
 * HTTP status code and decoded body of one call.
 */
public class Response {
    public int code;
    public String body;
}
