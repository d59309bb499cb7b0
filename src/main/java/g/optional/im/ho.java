/*
 * Holds the module's session state in static fields shared by every caller. b is the current uid,
 * which the core reads through b(). i reverses message order in hu.f, and h is the count hu passes
 * to a chat room's paging calls. An IMBehavior set through a(IMBehavior) gets each login report.
 */
package g.optional.im;

import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.module.im.IMService;
import com.bytedance.ttgame.module.im.api.listener.IMBehavior;

/** The module's session state, and the current uid for the core. */
public class ho implements k.a {
    private static final ho a = new ho();
    public static long b;
    public static String c;
    public static String d;
    public static String e;
    public static boolean f;
    public static int g = 20;
    public static int h = 20;
    public static boolean i;
    private static IMBehavior m;

    public static ho a() {
        return a;
    }

    public static void a(IMBehavior behavior) {
        m = behavior;
    }

    /** The login report. */
    public static void a(boolean success, long uid) {
        ep.c("im-g, login report, success:" + success + ", uid:" + uid);
        // With no behavior set, the report is only logged.
        if (m != null) {
            m.onLogin(success, uid);
        }
    }

    public int j() {
        IMConfig config = IMService.getImConfig();
        // Gives 0 when no IMConfig is available, otherwise the configured aid.
        return config == null ? 0 : config.aid;
    }

    @Override
    public long b() {
        return b;
    }
}
