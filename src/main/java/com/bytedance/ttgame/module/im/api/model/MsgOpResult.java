/*
 * Result of a message operation. hw copies code and msg from a core error and always sets
 * statusCode to 0; success gives 0, 0 and null.
 */
package com.bytedance.ttgame.module.im.api.model;

public class MsgOpResult {
    public int code;
    public int statusCode;
    public String msg;

    public MsgOpResult(int code, int statusCode, String msg) {
        this.code = code;
        this.statusCode = statusCode;
        this.msg = msg;
    }
}
