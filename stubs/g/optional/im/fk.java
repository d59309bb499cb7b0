// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public class fk {
    public static void a(String draft, String conversationId) {
        fh conversation = fj.a().a(conversationId);
        if (conversation != null) {
            conversation.draft = draft;
            fj.a().d(conversation);
        }
    }
}
