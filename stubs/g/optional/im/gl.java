// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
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
