// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public class fr {
    final int a;
    final String b;

    public fr(int code, String msg) {
        a = code;
        b = msg;
    }
}
