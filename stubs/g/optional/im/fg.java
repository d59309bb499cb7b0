// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

public class fg {
    String msgUuid;
    String localPath;
    String remoteUrl;
}
