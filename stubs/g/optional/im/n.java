// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public class n {
    public boolean a;
    public int b;
    public String h;
    public int[] s;
    public boolean z;
}
