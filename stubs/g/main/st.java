// Stand-in for the host's WebSocket connect events: a connected, b closed.
package g.main;

public enum st {
    a, b
}
