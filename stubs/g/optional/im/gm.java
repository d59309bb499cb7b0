// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** User profiles and per inbox block lists, on the server. */
public class gm {
    private static final Map<Long, gl> b = new HashMap<>();
    private static final Map<Integer, List<Long>> c = new HashMap<>();

    /** Puts a profile on the server: the host's side. */
    public static void a(gl user) {
        b.put(user.a(), user);
    }

    public static void a(long uid, u<gl> result) {
        gl user = b.get(uid);
        if (user == null) {
            result.a(new fr(7, "user not found: " + uid));
        } else {
            result.a(user);
        }
    }

    public static void a(int inbox, long uid, u<gl> result) {
        a(uid, result);
    }

    public static void a(int inbox, List<Long> uids, u<List<Long>> result) {
        for (Long uid : uids) {
            if (!c(inbox).contains(uid)) {
                c(inbox).add(uid);
            }
        }
        result.a(uids);
    }

    public static void b(int inbox, List<Long> uids, u<List<Long>> result) {
        List<Long> unblocked = new ArrayList<>();
        for (Long uid : uids) {
            if (c(inbox).remove(uid)) {
                unblocked.add(uid);
            }
        }
        result.a(unblocked);
    }

    public static void b(int inbox, long uid, u<Boolean> result) {
        result.a(c(inbox).contains(uid));
    }

    public static void a(int inbox, long cursor, int count, u<ff> result) {
        List<Long> blocked = c(inbox);
        ff page = new ff();
        page.nextCursor = Math.min(blocked.size(), cursor + count);
        page.users = new ArrayList<>(blocked.subList((int) Math.min(cursor, page.nextCursor), (int) page.nextCursor));
        page.hasMore = page.nextCursor < blocked.size();
        result.a(page);
    }

    private static List<Long> c(int inbox) {
        return c.computeIfAbsent(inbox, x -> new ArrayList<>());
    }
}
