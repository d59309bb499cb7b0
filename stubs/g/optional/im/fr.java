// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class fr {
    final int a;
    final String b;

    public fr(int code, String msg) {
        a = code;
        b = msg;
    }
}
