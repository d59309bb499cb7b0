// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class fx {
    String conversationId;
    long uid;
    int role;
    String alias;
}
