/*
 * Keeps the chat rooms the game has opened, one ga per conversation id, and answers message
 * queries through them. A room opens only for an id that fj.a().a resolves. The other methods do
 * nothing or return null or -1 when no room is open for the id. Display order is the room's uuid
 * list e, reversed when ho.i is set, and both positions and message lists follow that order.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The open chat rooms by conversation id. */
public class hu {
    private static final Map<String, ga> a = new HashMap<>();

    public static ga a(String conversationId) {
        if (fj.a().a(conversationId) == null) {
            return null;
        }
        // computeIfAbsent reuses a room that is already open, so opening twice yields the same ga.
        return a.computeIfAbsent(conversationId, ga::new);
    }

    public static void b(String conversationId) {
        ga room = a.remove(conversationId);
        if (room != null) {
            room.a(null);
        }
    }

    public static void c(String conversationId) {
        ga room = a.get(conversationId);
        if (room != null) {
            room.a(false);
        }
    }

    public static void d(String conversationId) {
        ga room = a.get(conversationId);
        if (room != null) {
            room.a(true);
        }
    }

    /** The uuids of the loaded messages in display order. */
    public static List<String> f(String conversationId) {
        ga room = a.get(conversationId);
        if (room == null) {
            return null;
        }
        // Copied first so reversing never alters the room's own list; for e = [u1, u2, u3] with
        // ho.i set, this returns [u3, u2, u1].
        List<String> uuids = new ArrayList<>(room.e);
        if (ho.i) {
            Collections.reverse(uuids);
        }
        return uuids;
    }

    public static List<IMMessage> g(String conversationId) {
        List<String> uuids = f(conversationId);
        if (uuids == null) {
            return null;
        }
        List<IMMessage> messages = new ArrayList<>();
        for (String uuid : uuids) {
            messages.add(hx.a(b(conversationId, uuid)));
        }
        return messages;
    }

    public static void h(String conversationId) {
        ga room = a.get(conversationId);
        if (room != null) {
            room.b(ho.h);
        }
    }

    public static void i(String conversationId) {
        ga room = a.get(conversationId);
        if (room != null) {
            room.c(ho.h);
        }
    }

    public static fy b(String conversationId, String uuid) {
        return ga.b(conversationId, uuid);
    }

    public static int a(String conversationId, String uuid) {
        List<String> uuids = f(conversationId);
        // Gives -1 both when no room is open and when the uuid is not among the loaded messages.
        return uuids == null ? -1 : uuids.indexOf(uuid);
    }

    public static void a(String conversationId, String uuid, u<fy> result) {
        fy message = ga.b(conversationId, uuid, result);
        // A message found at once goes to the callback here; otherwise this method calls nothing.
        if (message != null) {
            result.a(message);
        }
    }
}
