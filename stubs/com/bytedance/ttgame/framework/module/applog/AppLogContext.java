// Stand-in for the game SDK host's app log context: the host sets the ids.
package com.bytedance.ttgame.framework.module.applog;

public class AppLogContext {
    private static final AppLogContext INSTANCE = new AppLogContext();
    public String installId;
    public String serverDeviceId;

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    public String getInstallId() {
        return installId;
    }

    public String getServerDeviceId() {
        return serverDeviceId;
    }
}
