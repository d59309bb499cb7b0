/*
 * Checks how the IM module takes its options at init, reports uid, app id and logging, logs in and
 * out, and drives the WebSocket channel. Results are read from k.a().c(), from Robolectric's
 * ShadowLog and from the channel stub ahr, whose field d keeps the config of the last open.
 */
package com.bytedance.ttgame.module.im;

import static org.junit.Assert.*;

import com.bytedance.ttgame.framework.module.applog.AppLogContext;

import g.main.ahr;
import g.main.ahs;
import g.optional.im.k;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SessionTest extends ImTestBase {
    @Test
    public void onInitPassesOptionsAndBridgesTheCore() {
        // After onInit the test expects h to hold the HTTP host and s[1] to be 7.
        assertEquals("http://127.0.0.1:1", k.a().c().h);
        assertEquals(7, k.a().c().s[1]);
        String id = create();
        assertEquals(id, im.getConversationByPosition(0).conversationId);
        send(id, "hi");
        // A sent message carries the logged-in UID as its sender.
        assertEquals(UID, msgMessage.sender);
    }

    @Test
    public void setConfigDefaultsTo20AtATime() {
        String id = create();
        // With 21 messages stored and no page size set, initMessageList loads 20.
        for (int i = 0; i < 21; i++) {
            send(id, "m" + i);
        }
        im.initMessageList(id);
        assertEquals(20, im.getMessageCount(id));
    }

    @Test
    public void reportsUidAppIdAndSwitchesTheLog() {
        assertEquals(UID, im.getCurrentUid());
        assertEquals(1128, im.getAppId());
        ShadowLog.clear();
        // With the log on, field a is set and the next call writes under tag "im"; once it is off,
        // that call writes nothing there.
        im.setLogOpen(true);
        im.getConversationCount();
        assertTrue(k.a().c().a);
        assertFalse(ShadowLog.getLogsForTag("im").isEmpty());
        im.setLogOpen(false);
        ShadowLog.clear();
        im.getConversationCount();
        assertTrue(ShadowLog.getLogsForTag("im").isEmpty());
    }

    @Test
    public void loginOpensTheChannelAndTellsTheBehavior() {
        List<String> reports = new ArrayList<>();
        im.setIMBehavior((success, uid) -> reports.add(success + ":" + uid));
        AppLogContext.getInstance().serverDeviceId = "device-1";
        AppLogContext.getInstance().installId = null;
        config.mIsBoe = true;
        Result<Long> result = new Result<>();
        // Logout comes first because a login while logged in is refused with 999.
        im.logout();
        im.login(app, 43, "t43", result);
        assertEquals(Long.valueOf(43), result.value);
        assertEquals("[true:43]", reports.toString());
        // ahr.yE().d holds the config passed to the last channel open.
        ahs ws = ahr.yE().d;
        assertTrue(ahr.yE().yG());
        assertEquals("t43", ws.token);
        assertEquals("ws://127.0.0.1:3", ws.urls.get(0));
        assertEquals("unknown", ws.UR);
        assertEquals("device-1", ws.UQ);
        assertEquals(1128, ws.aEw);
    }

    @Test
    public void loginRefusals() {
        List<String> reports = new ArrayList<>();
        im.setIMBehavior((success, uid) -> reports.add(success + ":" + uid));
        Result<Long> already = new Result<>();
        im.login(app, UID, "token", already);
        // This 999 refusal is not reported to the behavior: the reports begin at "false:0".
        assertEquals(999, already.error.code);
        im.logout();
        Result<Long> noUid = new Result<>();
        im.login(app, 0, "token", noUid);
        assertEquals(1001, noUid.error.code);
        Result<Long> noToken = new Result<>();
        im.login(app, 5, "", noToken);
        assertEquals(1002, noToken.error.code);
        // After onInit with a null context, login is refused with 999 and no value.
        im.onInit(null, config);
        Result<Long> notInited = new Result<>();
        im.login(app, 6, "token", notInited);
        assertEquals(999, notInited.error.code);
        assertNull(notInited.value);
        // Each refusal made after logout reports false with the uid that was tried.
        assertEquals("[false:0, false:5, false:6]", reports.toString());
    }

    @Test
    public void logoutRefreshTokenAndChannel() {
        // refreshToken opens the channel with the new token.
        im.refreshToken(app, "fresh");
        assertTrue(ahr.yE().yG());
        assertEquals("fresh", ahr.yE().d.token);
        im.disconnectWebSocket();
        assertFalse(ahr.yE().yG());
        im.connectWebSocket(app);
        assertTrue(ahr.yE().yG());
        im.logout();
        assertFalse(ahr.yE().yG());
        // A second logout leaves the channel closed without error, and no conversations remain.
        im.logout();
        assertFalse(ahr.yE().yG());
        assertEquals(0, im.getConversationCount());
    }
}
