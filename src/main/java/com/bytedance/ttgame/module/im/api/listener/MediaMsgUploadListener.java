/*
 * Callback for a message's attachment upload: the message on success, or the message and an
 * IMError on failure.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.*;

public interface MediaMsgUploadListener {
    void onSuccess(IMMessage message);
    void onFailure(IMMessage message, IMError error);
}
