// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class l {
    /** Conversation types; d is the broadcast one. */
    public interface d {
        int a = 1, b = 2, c = 3, d = 4;
    }
}
