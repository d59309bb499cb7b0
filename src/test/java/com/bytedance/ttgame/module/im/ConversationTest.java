/*
 * Checks the conversation side of IMService on top of ImTestBase's setup: observers, list
 * positions and copies, creation, setters, drafts and read marks, deletion, and members. Each test
 * creates its own conversations. It reads results from the callbacks right after each call, so it
 * relies on the callbacks having run by then.
 */
package com.bytedance.ttgame.module.im;

import static org.junit.Assert.*;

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
    /**
     * Both kinds of observer hear a creation; once they are unregistered, a further creation
     * changes neither the number of lists heard nor the counter.
     */
    @Test
    public void observersHearChangesUntilUnregistered() {
        List<List<IMConversation>> full = new ArrayList<>();
        // A one-element array, so the lambda can increment it.
        int[] simple = {0};
        IIMConversationObserver observer = full::add;
        IIMSimpleConversationObserver simpleObserver = () -> simple[0]++;
        im.registerConversationObserver(observer);
        im.registerConversationObserver(simpleObserver);
        String id = create();
        // The newest conversation leads the last pushed list.
        assertEquals(id, full.get(full.size() - 1).get(0).conversationId);
        assertTrue(simple[0] > 0);
        im.unregisterConversationObserver(observer);
        im.unregisterConversationObserver(simpleObserver);
        int heard = full.size() + simple[0];
        create();
        assertEquals(heard, full.size() + simple[0]);
    }

    /**
     * Positions clamp to the ends of the list: -1 gives the newest entry, as position 0 does, and
     * position count gives the same entry as count - 1 (position 5 of five conversations gives the
     * one at 4). The list is newest first, so older sits at 1.
     */
    @Test
    public void listPositionsCopiesLogoutAndSync() {
        String older = create(), newer = create();
        int count = im.getConversationCount();
        assertEquals(newer, im.getConversationByPosition(-1).conversationId);
        assertEquals(older, im.getConversationByPosition(1).conversationId);
        assertEquals(im.getConversationByPosition(count - 1).conversationId, im.getConversationByPosition(count).conversationId);
        // The uncopied list hands back the same object on every call; the copied list gives a new
        // object with the same data.
        IMConversation cached = im.getConversationList(false).get(0), copy = im.getConversationList(true).get(0);
        assertSame(cached, im.getConversationList(false).get(0));
        assertNotSame(cached, copy);
        assertEquals(newer, copy.conversationId);
        // Logout empties the list. A sync afterwards is expected to bring back the full count, and
        // so is a fresh login, with the newest conversation first again.
        im.logout();
        assertNull(im.getConversationByPosition(0));
        im.syncConversationList();
        assertEquals(count, im.getConversationCount());
        im.logout();
        im.login(app, UID, "token");
        assertEquals(newer, im.getConversationList(false).get(0).conversationId);
    }

    @Test
    public void createKeepsItsParamsAddsTheUserAndReusesABizId() {
        List<Long> members = Collections.singletonList(7L);
        im.createConversation(3, 1, members, "biz-" + System.nanoTime(), Collections.singletonMap("k", "v"), conversationOp);
        IMConversation created = opConversation;
        assertEquals(Arrays.asList(7L), members);
        assertEquals("3 1 {k=v}", created.inboxType + " " + created.conversationType + " " + created.ext);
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
        IMConversation c = opConversation;
        assertEquals("name desc icon notice true", c.name + " " + c.desc + " " + c.icon + " " + c.notice + " " + c.mute);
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
        Result<Boolean> cleared = new Result<>(), deleted = new Result<>(), unknown = new Result<>();
        im.clearConversationMsg(id, cleared);
        im.initMessageList(id);
        assertTrue(cleared.value && im.getMessageCount(id) == 0);
        im.deleteConversation(id, true, deleted);
        assertTrue(deleted.value && im.getConversation(id) == null);
        assertNotEquals(id, im.getConversationByPosition(0).conversationId);
        im.clearConversationMsg(id, unknown);
        assertNotEquals(0, unknown.error.code);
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
        im.setMemberName(id, 8, "eight", conversationOp);
        assertEquals(0, opResult.code);
        im.setMemberName(id, 99, "none", conversationOp);
        assertNotEquals(0, opResult.code);
        im.getConversationMembers(id, members);
        IMMember eight = members.value.get(2);
        assertEquals("3 8 2 eight", members.value.size() + " " + eight.uid + " " + eight.role + " " + eight.alias);
        im.leaveConversation(id, conversationOp);
        // members is reused, so its value now holds this second query's list.
        im.getConversationMembers(id, members);
        assertTrue(opResult.code == 0 && im.getConversation(id) == null && members.value.size() == 2);
        String other = create(7L);
        im.dissolveConversation(other, conversationOp);
        im.getConversationMembers(other, members);
        assertTrue(opResult.code == 0 && members.value.isEmpty());
        im.dissolveConversation(other, conversationOp);
        assertNotEquals(0, opResult.code);
    }
}
