// Stand-in for the game SDK host's hook that it calls on each module at init.
package com.bytedance.ttgame.sdk.module.core.internal;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;

public interface InitHook {
    void onInit(Context context, SdkConfig sdkConfig);
}
