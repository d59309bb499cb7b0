// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class n {
    public boolean a;
    public int b;
    public String h;
    public int[] s;
    public boolean z;
}
