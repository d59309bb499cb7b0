// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class k {
    /** Gives the current uid. */
    public interface a {
        long b();
    }

    private static final k b = new k();
    private Context c;
    private n d;
    private a e;
    private boolean f;

    public static k a() {
        return b;
    }

    public void a(Context context, n params) {
        c = context;
        d = params;
    }

    public void a(a uid) {
        e = uid;
    }

    long b() {
        return e == null ? 0 : e.b();
    }

    public n c() {
        return d;
    }

    public Context d() {
        return c;
    }

    public void e() {
        f = true;
        fj.a().b();
    }

    public void f() {
        f = false;
    }

    public boolean h() {
        return f;
    }

    public void m() {
        fj.a().b();
    }

    /** A message that the server pushed: "json" is an fy in Gson form. */
    public void a(String encoding, byte[] payload) {
        if (!"json".equals(encoding) || !ga.e(en.a.fromJson(new String(payload, StandardCharsets.UTF_8), fy.class))) {
            ep.c("im-core, message dropped, encoding:" + encoding);
        }
    }
}
