/*
 * Error given to failure callbacks: a numeric code and a message, which hx copies from the core's
 * error.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMError {
    public int code;
    public String msg;

    public IMError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
