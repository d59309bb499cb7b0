// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class eh {
    @SuppressWarnings("unchecked")
    public static void a(eg task, ef result) {
        result.a(task.b());
    }
}
