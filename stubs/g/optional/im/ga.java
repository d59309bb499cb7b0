// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The message store, a list per conversation, and the chat room of one conversation. */
public class ga {
    public interface a {
        void a(String conversationId);
    }

    private static final Map<String, List<fy>> b = new HashMap<>();
    /** The open room of each conversation. */
    private static final Map<String, ga> c = new HashMap<>();
    private final String d;
    /** The uuids of the loaded messages, oldest first. */
    final List<String> e = new ArrayList<>();
    private a g;
    private int h = 20;
    private boolean i;

    public ga(String conversationId) {
        d = conversationId;
        c.put(conversationId, this);
    }

    public void a(a observer) {
        g = observer;
    }

    public void a(int pageSize) {
        h = pageSize;
    }

    /** Loads the newest page. */
    public void f() {
        e.clear();
        b(h);
    }

    /** Loads count older messages. */
    void b(int count) {
        List<fy> messages = b(d);
        int end = e.isEmpty() ? messages.size() : k(messages, e.get(0));
        for (int j = end - 1; j >= Math.max(0, end - count); j--) {
            e.add(0, messages.get(j).uuid);
        }
        g();
    }

    /** Loads count newer messages, those that came while stopped among them. */
    void c(int count) {
        List<fy> messages = b(d);
        int start = e.isEmpty() ? 0 : k(messages, e.get(e.size() - 1)) + 1;
        for (int j = start; j < Math.min(messages.size(), start + count); j++) {
            e.add(messages.get(j).uuid);
        }
        g();
    }

    /** Stops (takes no new messages, tells nobody) or resumes. */
    void a(boolean stop) {
        i = stop;
        g();
    }

    private void g() {
        if (g != null && !i) {
            g.a(d);
        }
    }

    static List<fy> b(String conversationId) {
        return b.computeIfAbsent(conversationId, x -> new ArrayList<>());
    }

    static fy b(String conversationId, String uuid) {
        List<fy> messages = b(conversationId);
        int index = k(messages, uuid);
        return index < 0 ? null : messages.get(index);
    }

    /** The stored message, else an fr error to result and null. */
    static fy b(String conversationId, String uuid, u<fy> result) {
        fy stored = b(conversationId, uuid);
        if (stored == null) {
            result.a(new fr(6, "message not found: " + uuid));
        }
        return stored;
    }

    public static void a(fy message, u<fy> result) {
        h(message, 1, result);
    }

    public static void d(fy message, u<fy> result) {
        h(message, 0, result);
    }

    public static void c(fy message, u<fy> result) {
        fy stored = b(message.conversationId, message.uuid, result);
        if (stored == null) {
            return;
        }
        stored.recalled = true;
        j(stored);
        result.a(stored);
    }

    public static void a(fy message, boolean flag, u<fy> result) {
        fy stored = b(message.conversationId, message.uuid, result);
        if (stored == null) {
            return;
        }
        b(message.conversationId).remove(stored);
        ga room = c.get(message.conversationId);
        if (room != null) {
            room.e.remove(stored.uuid);
            room.g();
        }
        result.a(stored);
    }

    public static void f(fy message) {
        if (b(message.conversationId, message.uuid) != null) {
            j(message);
        }
    }

    /** A message that the server pushed; false when its conversation is unknown. */
    static boolean e(fy message) {
        fh conversation = j(message);
        if (conversation == null) {
            return false;
        }
        if (message.sender != k.a().b()) {
            conversation.unreadCount++;
        }
        fj.a().d(conversation);
        return true;
    }

    /** Clears the messages of a conversation. */
    static void c(String conversationId) {
        b.remove(conversationId);
        ga room = c.get(conversationId);
        if (room != null) {
            room.e.clear();
            room.g();
        }
    }

    private static void h(fy message, int status, u<fy> result) {
        if (fj.a().a(message.conversationId) == null) {
            result.a(cj.e(message.conversationId));
            return;
        }
        message.msgStatus = status;
        j(message);
        result.a(message);
    }

    /** Stores the message or replaces it by uuid and tells the open room; null when its conversation is unknown. */
    private static fh j(fy message) {
        fh conversation = fj.a().a(message.conversationId);
        if (conversation != null) {
            List<fy> messages = b(message.conversationId);
            int index = k(messages, message.uuid);
            ga room = c.get(message.conversationId);
            if (index >= 0) {
                messages.set(index, message);
            } else {
                messages.add(message);
                if (room != null && !room.i) {
                    room.e.add(message.uuid);
                }
            }
            if (room != null) {
                room.g();
            }
        }
        return conversation;
    }

    private static int k(List<fy> messages, String uuid) {
        for (int j = 0; j < messages.size(); j++) {
            if (messages.get(j).uuid.equals(uuid)) {
                return j;
            }
        }
        return -1;
    }
}
