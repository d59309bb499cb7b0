/*
 * Keeps the conversation list the core last pushed, in two forms: the core objects as given, and
 * one API conversion made at push time. a(false) returns that conversion itself, so repeated calls
 * share the same objects. a(true) converts again to give a private copy.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.IMConversation;

import java.util.ArrayList;
import java.util.List;

/** The conversation list as the core last pushed it. */
public class hq {
    private static List<fh> a = new ArrayList<>();
    private static List<IMConversation> b = new ArrayList<>();

    static void a(List<fh> conversations) {
        a = conversations;
        b = c(conversations);
    }

    public static List<IMConversation> a(boolean deepCopy) {
        return deepCopy ? c(a) : b;
    }

    public static int a() {
        return a.size();
    }

    public static List<String> b() {
        List<String> ids = new ArrayList<>();
        for (fh conversation : a) {
            ids.add(conversation.conversationId);
        }
        return ids;
    }

    public static void c() {
        // Clearing goes through the same push path, so the cached conversion is reset too.
        a(new ArrayList<>());
    }

    private static List<IMConversation> c(List<fh> conversations) {
        List<IMConversation> list = new ArrayList<>();
        for (fh conversation : conversations) {
            list.add(hx.a(conversation));
        }
        return list;
    }
}
