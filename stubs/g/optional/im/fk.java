// Stand-in for the IM core library: in memory, also its own server.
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
