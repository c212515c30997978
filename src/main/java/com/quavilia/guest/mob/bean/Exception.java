/*
 * Holds one error report: a numeric code, two messages and the API path, all set once by the
 * constructor. Inside this package its name hides java.lang.Exception.
 */
package com.quavilia.guest.mob.bean;

/**
 * 错误日志，以 Gson 序列化上报
 */
public class Exception {
    public int error_code;
    public String error_message;
    public String apiPath;
    public String err_msg;

    public Exception(int error_code, String error_message, String apiPath, String err_msg) {
        this.error_code = error_code;
        this.error_message = error_message;
        this.apiPath = apiPath;
        this.err_msg = err_msg;
    }
}
