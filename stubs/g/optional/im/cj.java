// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class cj {
    private static final cj a = new cj();
    private static long b;

    public static cj a() {
        return a;
    }

    static fr e(String conversationId) {
        return new fr(4, "conversation not found: " + conversationId);
    }

    public void a(fm params, u<fh> result) {
        if (!TextUtils.isEmpty(params.c)) {
            for (fh conversation : fj.a().b) {
                if (params.c.equals(conversation.bizId)) {
                    result.a(conversation);
                    return;
                }
            }
        }
        fh conversation = new fh();
        conversation.conversationShortId = ++b;
        conversation.conversationId = String.valueOf(conversation.conversationShortId);
        conversation.inboxType = params.a;
        conversation.conversationType = params.b;
        conversation.bizId = params.c;
        conversation.ext = params.e;
        List<fx> members = new ArrayList<>();
        if (params.d != null) {
            for (Long uid : params.d) {
                members.add(f(conversation.conversationId, uid));
            }
        }
        ab.a.put(conversation.conversationId, members);
        fj.a().d(conversation);
        result.a(conversation);
    }

    public void a(String conversationId, u<fh> result) {
        g(conversationId, result, null);
    }

    public void a(String conversationId, String name, u<fh> result) {
        g(conversationId, result, c -> c.name = name);
    }

    public void b(String conversationId, String icon, u<fh> result) {
        g(conversationId, result, c -> c.icon = icon);
    }

    public void c(String conversationId, String desc, u<fh> result) {
        g(conversationId, result, c -> c.desc = desc);
    }

    public void d(String conversationId, String notice, u<fh> result) {
        g(conversationId, result, c -> c.notice = notice);
    }

    public void d(String conversationId, boolean mute, u<fh> result) {
        g(conversationId, result, c -> c.mute = mute);
    }

    public void a(String conversationId, boolean localOnly, u<String> result) {
        h(conversationId, result, false, false);
    }

    public void b(String conversationId, boolean dissolve, u<String> result) {
        h(conversationId, result, true, false);
    }

    public void d(String conversationId, u<String> result) {
        h(conversationId, result, false, true);
    }

    public void a(String conversationId, List<Long> uids, Map<String, String> ext, u<List<fx>> result) {
        i(conversationId, uids, true, result);
    }

    public void b(String conversationId, List<Long> uids, Map<String, String> ext, u<List<fx>> result) {
        i(conversationId, uids, false, result);
    }

    public void a(String conversationId, long uid, int role, Map<String, String> ext, u<fx> result) {
        fx member = j(conversationId, uid, result);
        if (member != null) {
            member.role = role;
            result.a(member);
        }
    }

    public void a(String conversationId, long uid, String alias, Map<String, String> ext, u<fx> result) {
        fx member = j(conversationId, uid, result);
        if (member != null) {
            member.alias = alias;
            result.a(member);
        }
    }

    public void d(String conversationId) {
        fj.a().c(conversationId);
    }

    private static fx f(String conversationId, long uid) {
        fx member = new fx();
        member.conversationId = conversationId;
        member.uid = uid;
        return member;
    }

    private void g(String conversationId, u<fh> result, Consumer<fh> change) {
        fh conversation = fj.a().a(conversationId);
        if (conversation == null) {
            result.a(e(conversationId));
            return;
        }
        if (change != null) {
            change.accept(conversation);
            fj.a().d(conversation);
        }
        result.a(conversation);
    }

    /** Delete, dissolve (members and messages go too) or leave (the current uid goes). */
    private void h(String conversationId, u<String> result, boolean dissolve, boolean leave) {
        fh conversation = fj.a().a(conversationId);
        if (conversation == null) {
            result.a(e(conversationId));
            return;
        }
        if (dissolve) {
            ab.a.remove(conversationId);
            ga.c(conversationId);
        }
        if (leave) {
            ab.a.get(conversationId).remove(m(conversationId, k.a().b()));
        }
        fj.a().b.remove(conversation);
        fj.a().b();
        result.a(conversationId);
    }

    private void i(String conversationId, List<Long> uids, boolean add, u<List<fx>> result) {
        if (fj.a().a(conversationId) == null) {
            result.a(e(conversationId));
            return;
        }
        List<fx> done = new ArrayList<>();
        for (Long uid : uids) {
            fx member = m(conversationId, uid);
            if (add && member == null) {
                member = f(conversationId, uid);
                ab.a.get(conversationId).add(member);
                done.add(member);
            } else if (!add && member != null) {
                ab.a.get(conversationId).remove(member);
                done.add(member);
            }
        }
        result.a(done);
    }

    private fx j(String conversationId, long uid, u<fx> result) {
        fx member = fj.a().a(conversationId) == null ? null : m(conversationId, uid);
        if (member == null) {
            result.a(new fr(5, "member not found: " + uid));
        }
        return member;
    }

    private static fx m(String conversationId, long uid) {
        for (fx member : ab.b(conversationId)) {
            if (member.uid == uid) {
                return member;
            }
        }
        return null;
    }
}
