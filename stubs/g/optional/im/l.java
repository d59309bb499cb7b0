// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public class l {
    /** Conversation types; d is the broadcast one. */
    public interface d {
        int a = 1, b = 2, c = 3, d = 4;
    }
}
