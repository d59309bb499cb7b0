// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public interface u<T> {
    void a(T result);

    void a(fr error);
}
