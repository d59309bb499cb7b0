package com.bytedance.ttgame.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ConversationTest extends ImTestBase {
    @Test
    public void observersHearChangesUntilUnregistered() {
        List<List<IMConversation>> full = new ArrayList<>();
        int[] simple = {0};
        IIMConversationObserver observer = full::add;
        IIMSimpleConversationObserver simpleObserver = () -> simple[0]++;
        im.registerConversationObserver(observer);
        im.registerConversationObserver(simpleObserver);
        String id = create();
        assertEquals(id, full.get(full.size() - 1).get(0).conversationId);
        assertTrue(simple[0] > 0);
        im.unregisterConversationObserver(observer);
        im.unregisterConversationObserver(simpleObserver);
        int heard = full.size() + simple[0];
        create();
        assertEquals(heard, full.size() + simple[0]);
    }

    @Test
    public void listCountPositionsAndCopies() {
        String older = create(), newer = create();
        int count = im.getConversationCount();
        assertEquals(newer, im.getConversationByPosition(-1).conversationId);
        assertEquals(older, im.getConversationByPosition(1).conversationId);
        assertEquals(im.getConversationList(false).get(count - 1).conversationId, im.getConversationByPosition(count).conversationId);
        IMConversation cached = im.getConversationList(false).get(0), copy = im.getConversationList(true).get(0);
        assertSame(cached, im.getConversationList(false).get(0));
        assertNotSame(cached, copy);
        assertEquals(cached.conversationId, copy.conversationId);
        assertEquals(older, im.getConversation(older).conversationId);
        im.logout();
        assertEquals(0, im.getConversationCount());
        assertNull(im.getConversationByPosition(0));
        im.syncConversationList();
        assertEquals(count, im.getConversationCount());
        im.logout();
        im.login(app, UID, "token");
        assertEquals(newer, im.getConversationByPosition(0).conversationId);
    }

    @Test
    public void createKeepsItsParamsAddsTheUserAndReusesABizId() {
        List<Long> members = new ArrayList<>(Collections.singletonList(7L));
        im.createConversation(3, 1, members, "biz-" + System.nanoTime(), Collections.singletonMap("k", "v"), conversationOp);
        IMConversation created = opConversation;
        assertEquals(0, opResult.code);
        assertEquals(Arrays.asList(7L, UID), members);
        assertEquals(3, created.inboxType);
        assertEquals(1, created.conversationType);
        assertEquals("v", created.ext.get("k"));
        Result<List<IMMember>> result = new Result<>();
        im.getConversationMembers(created.conversationId, result);
        assertEquals(2, result.value.size());
        im.createConversation(3, 1, new ArrayList<>(), created.bizId, null, conversationOp);
        assertEquals(created.conversationId, opConversation.conversationId);
    }

    @Test
    public void updateAndSettersAnswerTheChangedConversation() {
        String id = create();
        im.setConversationName(id, "name", conversationOp);
        im.setConversationDesc(id, "desc", conversationOp);
        im.setConversationIcon(id, "icon", conversationOp);
        im.setConversationNotice(id, "notice", conversationOp);
        im.setConversationMute(id, true, conversationOp);
        im.updateConversation(id, conversationOp);
        assertEquals(0, opResult.code);
        assertEquals("name desc icon notice true", opConversation.name + " " + opConversation.desc + " "
                + opConversation.icon + " " + opConversation.notice + " " + opConversation.mute);
        im.setConversationName("none", "name", conversationOp);
        assertNotEquals(0, opResult.code);
        assertNull(opConversation);
    }

    @Test
    public void draftAndReadMarks() {
        String id = create();
        im.saveDraft(id, "draft");
        assertEquals("draft", im.getConversation(id).draft);
        push(id, 9, "a");
        push(id, 9, "b");
        assertEquals(2, im.getConversation(id).unreadCount);
        im.markRead(id);
        assertEquals(0, im.getConversation(id).unreadCount);
        push(id, 9, "c");
        im.setConversationRead(id);
        assertEquals(0, im.getConversationByPosition(0).unreadCount);
    }

    @Test
    public void deleteAndClear() {
        String id = create();
        send(id, "hi");
        Result<Boolean> cleared = new Result<>();
        im.clearConversationMsg(id, cleared);
        assertTrue(cleared.value);
        im.initMessageList(id);
        assertEquals(0, im.getMessageCount(id));
        Result<Boolean> deleted = new Result<>();
        im.deleteConversation(id, true, deleted);
        assertTrue(deleted.value);
        assertNull(im.getConversation(id));
        assertNotEquals(id, im.getConversationByPosition(0).conversationId);
        Result<Boolean> unknown = new Result<>(), unknownClear = new Result<>();
        im.deleteConversation(id, false, unknown);
        im.clearConversationMsg(id, unknownClear);
        assertTrue(unknown.error.code != 0 && unknownClear.error.code != 0);
    }

    @Test
    public void membersRolesNamesLeaveAndDissolve() {
        String id = create(7L);
        Result<List<IMMember>> added = new Result<>(), removed = new Result<>(), members = new Result<>();
        im.addMembers(id, Arrays.asList(7L, 8L, 9L), null, added);
        assertEquals(2, added.value.size());
        im.removeMembers(id, Arrays.asList(9L, 10L), null, removed);
        assertEquals(9L, removed.value.get(0).uid);
        im.setMemberRole(id, 8, 2, conversationOp);
        assertEquals(0, opResult.code);
        im.setMemberName(id, 8, "eight", conversationOp);
        assertEquals(0, opResult.code);
        im.setMemberName(id, 99, "none", conversationOp);
        assertNotEquals(0, opResult.code);
        im.getConversationMembers(id, members);
        assertEquals("7 42 8:2:eight", members.value.get(0).uid + " " + members.value.get(1).uid + " "
                + members.value.get(2).uid + ":" + members.value.get(2).role + ":" + members.value.get(2).alias);
        im.leaveConversation(id, conversationOp);
        assertEquals(0, opResult.code);
        assertNull(im.getConversation(id));
        im.getConversationMembers(id, members);
        assertEquals(2, members.value.size());
        String other = create(7L);
        im.dissolveConversation(other, conversationOp);
        assertEquals(0, opResult.code);
        im.getConversationMembers(other, members);
        assertTrue(members.value.isEmpty());
        im.dissolveConversation(other, conversationOp);
        assertNotEquals(0, opResult.code);
    }
}
