// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class gl {
    private final long a;
    private final String b, c, d;

    public gl(long uid, String nickname, String avatar, String ext) {
        a = uid;
        b = nickname;
        c = avatar;
        d = ext;
    }

    public long a() {
        return a;
    }

    public String b() {
        return b;
    }

    public String c() {
        return c;
    }

    public String d() {
        return d;
    }
}
