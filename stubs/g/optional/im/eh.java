// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public class eh {
    @SuppressWarnings("unchecked")
    public static void a(eg task, ef result) {
        result.a(task.b());
    }
}
