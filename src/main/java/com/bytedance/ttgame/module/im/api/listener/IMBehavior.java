/*
 * Callback for each login report, with its success flag and uid, as ho.a forwards it.
 */
package com.bytedance.ttgame.module.im.api.listener;

public interface IMBehavior {
    void onLogin(boolean success, long uid);
}
