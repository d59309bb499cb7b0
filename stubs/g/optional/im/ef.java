// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

public interface ef<T> {
    void a(T result);
}
