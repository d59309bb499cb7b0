/*
 * Shows the module's start-up in order: the host's config and ids go into the SDK before onInit. A
 * game then sets its role and server, logs in, creates a conversation, sends two messages, opens
 * its chat room and lists its conversations. ImTestBase reuses host before every test.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the host inits the module, then a game logs in, makes a conversation and chats in it. */
@RunWith(RobolectricTestRunner.class)
public class ImExample {
    /** The host's part: its config and ids into the SDK, then the module's init. */
    static SdkConfig host(IMService im, Application app) {
        SdkConfig config = new SdkConfig();
        config.imConfig = new IMConfig();
        config.imConfig.httpHost = "http://127.0.0.1:1";
        config.imConfig.wsHost = "ws://127.0.0.1:2";
        config.imConfig.wsHostBoe = "ws://127.0.0.1:3";
        config.imConfig.aid = 1128;
        config.imConfig.inboxes = new int[]{0, 7};
        // The config and ids are set first, and onInit is called last with the same config, so the
        // module starts with them in place.
        SdkCoreData.getInstance().setConfig(config);
        GameSdkConfig.setUniqueId("open-1");
        AppLogContext.getInstance().installId = "install-1";
        im.onInit(app, config);
        return config;
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        IMService im = new IMService();
        host(im, app);
        im.setConfig("role-1", "server-1", true);
        im.login(app, 42, "token");
        System.out.println("logged in as " + im.getCurrentUid() + ", app id " + im.getAppId());
        String[] id = new String[1];
        // Inbox 0, type 2, with user 7. The id comes out through a one-element array and the loop
        // below reads it at once, so the example relies on the callback having run during the
        // call.
        im.createConversation(0, 2, new ArrayList<>(Arrays.asList(7L)), null, null, (result, c) -> id[0] = c.conversationId);
        for (String text : new String[]{"hello", "how are you?"}) {
            MsgSendData data = new MsgSendData();
            data.content = text;
            // Each send prints the message's uuid and its result code.
            im.sendMessage(id[0], data, (result, m) -> System.out.println("sent " + m.uuid + ": " + result.code));
        }
        // The room observer prints every message of the room each time it is told of a change.
        im.enterChatRoom(id[0], (conversationId, messages) -> messages.forEach(m -> System.out.println(
                "room " + conversationId + ": " + m.sender + " says " + m.content + ", ext " + m.ext)));
        // false returns the cached list without copying, which is enough for reading.
        for (IMConversation c : im.getConversationList(false)) {
            System.out.println("conversation " + c.conversationId + ", type " + c.conversationType);
        }
    }
}
