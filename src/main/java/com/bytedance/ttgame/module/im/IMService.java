/*
 * Serves as the facade for the instant-messaging API, and onInit is the InitHook entry that must
 * run first: it builds an n parameter object from the SDK's IM config and hands it to k.a(). For
 * an Application context, it also registers a channel listener that forwards each incoming
 * WsChannelMsg payload back into k.a(). Session state lives in static fields on ho: setConfig
 * fills the role, server, shark and paging fields, and login fills the uid and token that
 * connectWebSocket and message building read later. Each operation passes an "im-g, ..." trace
 * string to ep.c and then delegates to cj, fj, hu, gm, hh or ga. Caller listeners are wrapped in
 * hr, hw or anonymous u callbacks whose results pass through hx before they reach the caller. When
 * a message has attachments, it is stored (or, for broadcasts, handed straight to hh) and uploaded
 * first, and the actual send runs from the ht upload handler.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.im.IMConfig;
import com.bytedance.ttgame.framework.module.applog.AppLogContext;
import com.bytedance.ttgame.module.im.api.IIMService;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMBehavior;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMAttachment;
import com.bytedance.ttgame.module.im.api.model.IMBlockListInfo;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMDetailUserInfo;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMMessageObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.InitHook;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import g.main.ahr;
import g.main.ahs;
import g.main.rs;
import g.main.st;
import g.optional.im.ab;
import g.optional.im.cj;
import g.optional.im.ef;
import g.optional.im.eg;
import g.optional.im.eh;
import g.optional.im.en;
import g.optional.im.ep;
import g.optional.im.fd;
import g.optional.im.ff;
import g.optional.im.fh;
import g.optional.im.fj;
import g.optional.im.fk;
import g.optional.im.fm;
import g.optional.im.fr;
import g.optional.im.fx;
import g.optional.im.fy;
import g.optional.im.ga;
import g.optional.im.gb;
import g.optional.im.gl;
import g.optional.im.gm;
import g.optional.im.hh;
import g.optional.im.ho;
import g.optional.im.hp;
import g.optional.im.hq;
import g.optional.im.hr;
import g.optional.im.hs;
import g.optional.im.ht;
import g.optional.im.hu;
import g.optional.im.hv;
import g.optional.im.hw;
import g.optional.im.hx;
import g.optional.im.k;
import g.optional.im.l;
import g.optional.im.n;
import g.optional.im.u;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements both the public IIMService contract and InitHook, so one instance serves as the SDK
 * init callback and as the API object. It keeps no instance fields: all session state it reads and
 * writes sits in ho's static fields.
 */
public class IMService implements IIMService, InitHook {
    private final static String TAG = IMService.class.getSimpleName();

    /**
     * Copies httpHost, and inboxes only when non-null, from sdkConfig.imConfig; a null sdkConfig
     * or imConfig leaves n at its own defaults. The log switch, log level and z are then fixed
     * regardless of the config. k.a() receives the parameters first and then ho.a(), and only
     * afterwards is hp installed through fd.a.
     */
    public void onInit(final Context context, @Nullable SdkConfig sdkConfig) {
        n params = new n();
        if (sdkConfig != null && sdkConfig.imConfig != null) {
            params.h = sdkConfig.imConfig.httpHost;
            if (sdkConfig.imConfig.inboxes != null) {
                params.s = sdkConfig.imConfig.inboxes;
            }
        }
        params.a = false;//日志开关
        params.b = 2;//日志等级
        params.z = true;
        k.a().a(context, params);
        k.a().a(ho.a());

        fd.a(new hp());

        ep.c("im-g, onInit");

        // The channel listener is registered only when the context is an Application. With any
        // other Context, no WsChannelMsg payloads are forwarded to k.a() by this class.
        if (context instanceof Application) {
            Timber.tag(TAG).d("WSMessageManager init");
            ahr.yE().a((Application) context, new rs() {
                public void a(st connectEvent, JSONObject jsonObject) {
                    Timber.tag(TAG).d("onReceiveConnectEvent, connectEvent:" + connectEvent + ", connectJson:" + jsonObject);
                }

                // Channel messages arrive here. A null message is dropped; otherwise its payload
                // encoding and payload are forwarded unchanged to k.a().a(...).
                public void b(WsChannelMsg msg) {
                    if (msg != null) {
                        k.a().a(msg.getPayloadEncoding(), msg.getPayload());
                    }
                }
            });
        }
    }

    /**
     * Delegates with 20 for both initCount and pullCount.
     */
    @Override
    public void setConfig(String roleId, String serverId, boolean openShark) {
        setConfig(roleId, serverId, openShark, 20, 20);
    }

    @Override
    public void setConfig(String roleId, String serverId, boolean openShark, int initCount, int pullCount) {
        ho.d = roleId;
        ho.e = serverId;
        ho.f = openShark;
        ho.g = initCount;
        ho.h = pullCount;
    }

    @Override
    public void login(Context context, long uid, String token) {
        login(context, uid, token,null);
    }

    /**
     * The checks run in order: init state, uid == 0, empty token, then already logged in
     * (k.a().h()). The first three failures each report ho.a(false, uid) before the listener gets
     * codes 999, 1001 or 1002. The already-logged-in case reports nothing through ho and answers
     * 999. A negative uid passes these checks, but connectWebSocket then returns early because it
     * needs ho.b > 0.
     */
    @Override
    public void login(Context context, long uid, String token, IMRequestListener<Long> listener) {
        if(!isInited()){
            Timber.tag(TAG).e("login failed, not inited yet");
            ho.a(false, uid);
            if(listener != null){
                listener.onFailure(hx.a(999, "login failed, not inited yet"));
            }
            return;
        }
        if (uid == 0) {
            Timber.tag(TAG).e("login failed, uid=0");
            ho.a(false, uid);
            if(listener != null){
                listener.onFailure(hx.a(1001, "login failed, uid=0"));
            }
            return;
        }
        if (TextUtils.isEmpty(token)) {
            Timber.tag(TAG).e("login failed, token empty");
            ho.a(false, uid);
            if(listener != null){
                listener.onFailure(hx.a(1002, "login failed, token empty"));
            }
            return;
        }
        if(k.a().h()){
            Timber.tag(TAG).d("login abort, already login");
            if(listener != null){
                listener.onFailure(hx.a(999, "login abort, already login"));
            }
            return;
        }
        ep.c("im-g, login, uid:" + uid);
        Timber.tag(TAG).d("login, uid:" + uid);
        // The uid and token must be stored before connectWebSocket runs, because that method reads
        // ho.b for its uid guard and ho.c as the channel token.
        ho.b = uid;
        ho.c = token;
        // k.a().e() is called before the socket connect starts.
        k.a().e();
        connectWebSocket(context);

        //登录成功上报
        ho.a(true, uid);

        // Success is reported synchronously as soon as the connect call returns. It does not wait
        // for the channel to be established, and it fires even when connectWebSocket returned
        // early.
        if(listener != null){
            listener.onSuccess(uid);
        }
    }

    /**
     * The session teardown (k.a().f() and hq.c()) runs only while k.a().h() holds, but the socket
     * is disconnected in every case. ho.b and ho.c are not cleared here, so getCurrentUid keeps
     * returning the last uid.
     */
    @Override
    public void logout() {
        if(k.a().h()){
            ep.c("im-g, logout");
            Timber.tag(TAG).d("logout");
            k.a().f();
            hq.c();
        }
        disconnectWebSocket();
    }

    /**
     * Updates the shared n object when k.a().c() has one; before init it returns null and only
     * ep.a(open) takes effect.
     */
    @Override
    public void setLogOpen(boolean open) {
        n params = k.a().c();
        if(params != null){
            params.a = open;
        }
        ep.a(open);
    }

    @Override
    public void setIMBehavior(IMBehavior behavior) {
        ho.a(behavior);
    }

    /**
     * Returns the uid stored by the last successful pass through login's checks. The value
     * persists across logout because nothing here resets it.
     */
    @Override
    public long getCurrentUid(){
        return ho.b;
    }

    @Override
    public int getAppId() {
        return ho.a().j();
    }

    /**
     * Does nothing before init. The new token goes into ho.c before the reconnect, since
     * connectWebSocket reads ho.c when it builds the channel config; only after the reconnect does
     * k.a().m() run.
     */
    @Override
    public void refreshToken(Context context, String token){
        if(!isInited()){
            Timber.tag(TAG).e("refreshToken, not inited yet");
            return;
        }
        ep.c("im-g, refreshToken");
        Timber.tag(TAG).d("refreshToken");
        //重连ws
        ho.c = token;
        disconnectWebSocket();
        connectWebSocket(context);
        k.a().m();
    }

    /**
     * Returns silently when there is no IM config or no positive uid; for example, uid 0 from a
     * never-logged-in session connects nothing. Because getImConfig returned non-null,
     * SdkCoreData's config is known to be non-null here, so reading mIsBoe cannot hit a null
     * config. The mIsBoe flag chooses between wsHostBoe and wsHost.
     */
    @Override
    public void connectWebSocket(Context context) {
        ep.c("im-g, connectWebSocket");
        Timber.tag(TAG).d("connectWebSocket");
        IMConfig imConfig = getImConfig();
        if (imConfig == null) {
            Timber.tag(TAG).e("connectWebSocket, imConfig is null");
            return;
        }
        if (ho.b <= 0) {
            Timber.tag(TAG).e("connectWebSocket, uid <= 0");
            return;
        }

        String wsUrl;
        if (SdkCoreData.getInstance().getConfig().mIsBoe) {
            wsUrl = imConfig.wsHostBoe;
        } else {
            wsUrl = imConfig.wsHost;
        }

        // The install id and server device id go through safeString, so empty values become
        // "unknown" instead of empty fields. Exactly one URL is offered, and the token is whatever
        // login or refreshToken last stored.
        ahs wsConfig = new ahs();
        wsConfig.UR = safeString(AppLogContext.getInstance().getInstallId());
        wsConfig.fpid = imConfig.fpid;
        wsConfig.aEw = imConfig.aid;
        wsConfig.appKey = imConfig.appKey;
        wsConfig.urls = Collections.singletonList(wsUrl);
        wsConfig.UQ = safeString(AppLogContext.getInstance().getServerDeviceId());
        wsConfig.token = ho.c;

        ahr.yE().a(context, imConfig.aid, wsConfig);
    }

    /**
     * Maps null or empty input to "unknown" and returns any other value unchanged: "" gives
     * "unknown" and "123" gives "123".
     */
    private String safeString(String value){
        if(TextUtils.isEmpty(value)){
            value = "unknown";
        }
        return value;
    }

    /**
     * yF() is called only when ahr.yE().yG() returns true, so calling this with no open connection
     * is a no-op apart from the trace lines.
     */
    @Override
    public void disconnectWebSocket() {
        ep.c("im-g, disconnectWebSocket");
        Timber.tag(TAG).d("disconnectWebSocket");
        //断开连接
        if (ahr.yE().yG()) {
            ahr.yE().yF();
        }
    }

    /**
     * Only stores the flag in ho.i; nothing in this class reads it back.
     */
    @Override
    public void setReverseMessagerOrder(boolean reverse){
        ho.i = reverse;
    }

    /**
     * The full and simple observer interfaces are both routed to overloads of hs.a and hs.b, so
     * each kind is registered and removed separately.
     */
    @Override
    public void registerConversationObserver(IIMConversationObserver observer) {
        ep.c("im-g, registerConversationObserver");
        hs.a(observer);
    }

    @Override
    public void unregisterConversationObserver(IIMConversationObserver observer) {
        ep.c("im-g, unregisterConversationObserver");
        hs.b(observer);
    }

    @Override
    public void registerConversationObserver(IIMSimpleConversationObserver observer) {
        ep.c("im-g, registerConversationObserver simple");
        hs.a(observer);
    }

    @Override
    public void unregisterConversationObserver(IIMSimpleConversationObserver observer) {
        ep.c("im-g, unregisterConversationObserver simple");
        hs.b(observer);
    }

    @Override
    public void syncConversationList() {
        ep.c("im-g, syncConversationList");
        fj.a().b();
    }

    /**
     * Returns hq.a(deepCopy) as is, which may be null. The trace then records null instead of a
     * size.
     */
    @Override
    public List<IMConversation> getConversationList(boolean deepCopy) {
        List<IMConversation> list = hq.a(deepCopy);
        ep.c("im-g, getConversationList, sort:" + deepCopy + ", result:" + (list == null ? null : list.size()));
        return list;
    }

    /**
     * Looks the conversation up through fj.a().a(conversationId) and passes whatever comes back
     * through hx.a, including a missing result.
     */
    @Override
    public IMConversation getConversation(String conversationId) {
        ep.c("im-g, getConversation:" + conversationId);
        return hx.a(fj.a().a(conversationId));
    }

    @Override
    public int getConversationCount() {
        int count = hq.a();
        ep.c("im-g, getConversationCount:" + count);
        return count;
    }

    /**
     * Clamps the position to the ordered id list from hq.b() instead of rejecting it. With three
     * ids, -2 becomes 0 and 7 becomes 2, and the trace line records the clamped value. A null or
     * empty list returns null.
     */
    @Override
    public IMConversation getConversationByPosition(int position) {
        List<String> list = hq.b();
        if (list == null || list.isEmpty()) {
            ep.c("im-g, getConversationByPosition, pos:" + position + ", conversation:" + null);
            return null;
        }
        if (position < 0) {
            position = 0;
        }
        if (position >= list.size()) {
            position = list.size() - 1;
        }

        // The lookup goes through getConversation, so it adds its own trace line and the same hx.a
        // step.
        IMConversation imConversation = getConversation(list.get(position));

        ep.c("im-g, getConversationByPosition, pos:" + position + ", conversation:" + (imConversation == null ? null : imConversation.conversationId));

        return imConversation;
    }

    /**
     * fk.a takes the draft first and the conversation id second, the reverse of this method's
     * parameter order.
     */
    @Override
    public void saveDraft(String conversationId, String draft) {
        ep.c("im-g, saveDraft:" + conversationId);
        fk.a(draft, conversationId);
    }

    /**
     * Marks read through fj.a().c(conversationId), while setConversationRead below goes through
     * cj.a().d(conversationId).
     */
    @Override
    public void markRead(String conversationId) {
        ep.c("im-g, markRead:" + conversationId);
        fj.a().c(conversationId);
    }

    /**
     * The listener is handed to hr. The name, desc, icon, notice and mute setters below use the
     * same hr adapter, each calling a different cj.a() overload.
     */
    @Override
    public void updateConversation(String conversationId, ConversationOpListener listener) {
        ep.c("im-g, updateConversation:" + conversationId);
        cj.a().a(conversationId, new hr(listener));
    }

    @Override
    public void setConversationName(String conversationId, String name, ConversationOpListener listener) {
        cj.a().a(conversationId, name, new hr(listener));
    }

    @Override
    public void setConversationDesc(String conversationId, String desc, ConversationOpListener listener) {
        cj.a().c(conversationId, desc, new hr(listener));
    }

    @Override
    public void setConversationIcon(String conversationId, String icon, ConversationOpListener listener) {
        cj.a().b(conversationId, icon, new hr(listener));
    }

    @Override
    public void setConversationNotice(String conversationId, String notice, ConversationOpListener listener) {
        cj.a().d(conversationId, notice, new hr(listener));
    }

    /**
     * The trace serializes members and ext through en.a.toJson before any change to members.
     */
    @Override
    public void createConversation(int inboxType, int conversationType, List<Long> members, String bizId, Map<String, String> ext, ConversationOpListener listener) {
        ep.c("im-g, createConversation, inbox:" + inboxType + ", convType:" + conversationType + ", ids:" + en.a.toJson(members) + ", uniqueId:" + bizId + ", map:" + en.a.toJson(ext));

        // Adds the current uid to a copy of the caller's list when it is absent. A null list is
        // passed through untouched.
        if (members != null && !members.contains(getCurrentUid())) {
            // The copy keeps the caller's list unchanged and allows immutable lists such as
            // Collections.singletonList. For example, members [5, 7] with current uid 9 gives the
            // copy [5, 7, 9].
            members = new ArrayList<>(members);
            members.add(getCurrentUid());
        }

        // The field mapping is: a is the inbox type, b the conversation type, c the bizId and d
        // the member list, and e the ext map.
        fm createParams = new fm();
        createParams.a = inboxType;
        createParams.b = conversationType;
        createParams.d = members;
        createParams.c = bizId;
        createParams.e = ext;
        cj.a().a(createParams, new hr(listener));
    }

    /**
     * The request id from a successful delete is discarded, and the listener always receives true;
     * errors go through hx.a.
     */
    @Override
    public void deleteConversation(String conversationId, boolean localOnly, IMRequestListener<Boolean> listener) {
        ep.c("im-g, deleteConversation:" + conversationId + ", localOnly:" + localOnly);
        cj.a().a(conversationId, localOnly, new u<String>() {
            @Override
            public void a(String requestId) {
                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * The Boolean from fj.a().c(...) is passed to onSuccess unchanged.
     */
    @Override
    public void clearConversationMsg(String conversationId, IMRequestListener<Boolean> listener) {
        ep.c("im-g, clearConversationMsg:" + conversationId);
        fj.a().c(conversationId, new u<Boolean>() {
            @Override
            public void a(Boolean clearServerRet) {
                if (listener != null) {
                    listener.onSuccess(clearServerRet);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * The list cj reports on success passes through hx.b before reaching the listener.
     * removeMembers follows the same shape with cj.a().b.
     */
    @Override
    public void addMembers(final String conversationId, List<Long> ids, Map<String, String> map, final IMRequestListener<List<IMMember>> listener) {
        ep.c("im-g, addMembers, conversationId:" + conversationId + ", ids:" + en.a.toJson(ids) + ", map:" + en.a.toJson(map));
        cj.a().a(conversationId, ids, map, new u<List<fx>>() {
            @Override
            public void a(List<fx> successList) {
                if (listener != null) {
                    listener.onSuccess(hx.b(successList));
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    @Override
    public void removeMembers(final String conversationId, List<Long> ids, Map<String, String> map, final IMRequestListener<List<IMMember>> listener) {
        ep.c("im-g, removeMembers, conversationId:" + conversationId + ", ids:" + en.a.toJson(ids) + ", map:" + en.a.toJson(map));
        cj.a().b(conversationId, ids, map, new u<List<fx>>() {
            @Override
            public void a(List<fx> successList) {
                if (listener != null) {
                    listener.onSuccess(hx.b(successList));
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * Success becomes ConversationOpResult(0). Errors go through hx.b, not the hx.a used for
     * IMRequestListener failures. Both paths pass null as the second onResult argument, and
     * dissolveConversation below reports the same way.
     */
    @Override
    public void leaveConversation(String conversationId, final ConversationOpListener listener) {
        ep.c("im-g, leaveConversation, conversationId:" + conversationId);
        cj.a().d(conversationId, new u<String>() {
            @Override
            public void a(String requestId) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onResult(hx.b(error), null);
                }
            }
        });
    }

    @Override
    public void dissolveConversation(String conversationId, final ConversationOpListener listener) {
        ep.c("im-g, dissolveConversation, conversationId:" + conversationId);
        cj.a().b(conversationId, true, new u<String>() {
            @Override
            public void a(String requestId) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onResult(hx.b(error), null);
                }
            }
        });
    }

    /**
     * The updated member returned by cj is ignored; the listener sees only
     * ConversationOpResult(0). The fourth argument is passed as null, and setMemberName uses the
     * same pattern.
     */
    @Override
    public void setMemberRole(String conversationId, long userId, int role, final ConversationOpListener listener) {
        ep.c("im-g, setMemberRole, conversationId:" + conversationId + ", id:" + userId + ", role:" + role);
        cj.a().a(conversationId, userId, role, null, new u<fx>() {
            @Override
            public void a(fx member) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onResult(hx.b(error), null);
                }
            }
        });
    }

    @Override
    public void setMemberName(String conversationId, long userId, String name, final ConversationOpListener listener) {
        ep.c("im-g, setMemberName, conversationId:" + conversationId + ", id:" + userId + ", name:" + name);
        cj.a().a(conversationId, userId, name, null, new u<fx>() {
            @Override
            public void a(fx member) {
                if (listener != null) {
                    listener.onResult(new ConversationOpResult(0), null);
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onResult(hx.b(error), null);
                }
            }
        });
    }

    @Override
    public void setConversationMute(String conversationId, boolean mute, ConversationOpListener listener) {
        ep.c("im-g, setConversationMute, conversationId:" + conversationId + ", mute:" + mute);
        cj.a().d(conversationId, mute, new hr(listener));
    }

    /**
     * eh.a gets an eg whose b() delegates to a(), which reads ab.b(conversationId), and an ef that
     * receives that list. No failure callback is supplied, so this listener only ever receives
     * onSuccess.
     */
    @Override
    public void getConversationMembers(final String conversationId, final IMRequestListener<List<IMMember>> listener) {
        ep.c("im-g, getConversationMembers, conversationId:" + conversationId);
        eh.a(new eg() {
            public List<fx> a() {
                return ab.b(conversationId);
            }

            @Override
            public Object b() {
                return a();
            }
        }, new ef<List<fx>>() {
            @Override
            public void a(List<fx> list) {
                if (listener != null) {
                    listener.onSuccess(hx.b(list));
                }
            }
        });
    }

    @Override
    public void setConversationRead(String conversationId) {
        ep.c("im-g, setConversationRead, conversationId:" + conversationId);
        cj.a().d(conversationId);
    }

    /**
     * hu.a(conversationId) yields the ga for the conversation, or null; with null, neither the
     * observer is attached nor the list initialised. The observer is wrapped in hv and attached
     * before innerInitMessageList runs.
     */
    @Override
    public void enterChatRoom(String conversationId, IIMMessageObserver observer) {
        ep.c("im-g, enterChatRoom, conversationId:" + conversationId);
        ga chatRoom = hu.a(conversationId);
        if (chatRoom != null) {
            chatRoom.a(new hv(observer));
            innerInitMessageList(chatRoom);
        }
    }

    /**
     * Shared by both enterChatRoom overloads and initMessageList. ho.g is the initCount from
     * setConfig (20 through the short overload), passed in before chatRoom.f() is called.
     */
    private void innerInitMessageList(@NonNull ga chatRoom) {
        chatRoom.a(ho.g);
        chatRoom.f();
    }

    @Override
    public void enterChatRoom(String conversationId, IIMSimpleMessageObserver observer) {
        ep.c("im-g, enterChatRoom simple, conversationId:" + conversationId);
        ga chatRoom = hu.a(conversationId);
        if (chatRoom != null) {
            chatRoom.a(new hv(observer));
            innerInitMessageList(chatRoom);
        }
    }

    @Override
    public void exitChatRoom(String conversationId) {
        ep.c("im-g, exitChatRoom, conversationId:" + conversationId);
        hu.b(conversationId);
    }

    @Override
    public void resumeChatRoom(String conversationId) {
        ep.c("im-g, resumeChatRoom, conversationId:" + conversationId);
        hu.c(conversationId);
    }

    @Override
    public void stopChatRoom(String conversationId) {
        ep.c("im-g, stopChatRoom, conversationId:" + conversationId);
        hu.d(conversationId);
    }

    /**
     * Returns hu.g's list directly, which may be null.
     */
    @Override
    public List<IMMessage> getMessageList(String conversationId) {
        List<IMMessage> list = hu.g(conversationId);
        ep.c("im-g, getMessageList, conversationId:" + conversationId + ", messages:" + (list == null ? null : list.size()));
        return list;
    }

    @Override
    public void loadOldMessages(String conversationId) {
        ep.c("im-g, loadOldMessages, conversationId:" + conversationId);
        hu.h(conversationId);
    }

    @Override
    public void loadNewMessages(String conversationId) {
        ep.c("im-g, loadNewMessages, conversationId:" + conversationId);
        hu.i(conversationId);
    }

    /**
     * hu.a with an id and a callback looks up one stored message. The same lookup front-ends
     * resendMessage, recallMessage and deleteMessage.
     */
    @Override
    public void getMessage(String conversationId, String bizMsgId, final IMRequestListener<IMMessage> listener) {
        ep.c("im-g, getMessage, conversationId:" + conversationId + ", uuid:" + bizMsgId);
        hu.a(conversationId, bizMsgId, new u<fy>() {
            @Override
            public void a(fy message) {
                if (listener != null) {
                    listener.onSuccess(hx.a(message));
                }
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * constructMessage already told the listener why it failed, so a null result just returns null
     * to the caller. The upload listener comes from msgSendData.
     */
    @Override
    public String sendMessage(final String conversationId, final MsgSendData msgSendData, final MsgOpListener listener) {
        final fy message = constructMessage(conversationId, msgSendData, listener);
        if(message == null){
            return null;
        }

        return sendMessage(conversationId, message, msgSendData.mediaMsgUploadListener, listener);
    }

    /**
     * A caller-built IMMessage passes through hx.a first. A null result returns null without
     * notifying the listener.
     */
    @Override
    public String sendMessage(final String conversationId, final IMMessage message, MediaMsgUploadListener mediaMsgUploadListener, final MsgOpListener listener) {
        fy fyMessage = hx.a(message);
        if(fyMessage == null){
            return null;
        }

        return sendMessage(conversationId, fyMessage, mediaMsgUploadListener, listener);
    }

    /**
     * Both public overloads converge here. The uuid is returned at once and the outcome arrives
     * later through hw. A message without attachments goes straight to ga.a; otherwise it is
     * stored, then uploaded, then sent by the handler.
     */
    private String sendMessage(final String conversationId, final fy message, MediaMsgUploadListener mediaMsgUploadListener, final MsgOpListener listener) {
        if(message == null){
            return null;
        }

        ep.c("im-g, sendMessage, conversationId:" + conversationId + ", uuid:" + message.getUuid());

        final hw callback = new hw(listener);
        List attachments = message.getAttachments();
        if (attachments == null || attachments.isEmpty()) {
            ga.a(message, callback);
        } else {
            // The handler's a(...) hands the message to ga.f, and its b(...) sends it through ga.a
            // with the same hw callback used by the direct path.
            ht.a handler = new ht.a() {
                @Override
                public void a(fy _msg) {
                    ga.f(_msg);
                }

                @Override
                public void b(fy _msg) {
                    ga.a(_msg, callback);
                }
            };

            // The message must be stored locally before the upload starts. If the conversation has
            // disappeared by then, the upload is skipped and the listener told.
            ga.d(message, new u<fy>() {
                // The conversation is fetched again by id after the message is stored. The ht
                // upload handler is registered with hh before the upload for the conversation's
                // inbox type starts. Both calls use the original message object, not addedMessage.
                @Override
                public void a(fy addedMessage) {
                    fh conversation = fj.a().a(conversationId);
                    if (conversation == null) {
                        callback.a(new fr(4, "conversation not found"));
                        return;
                    }
                    hh.a().a(new ht(mediaMsgUploadListener, message, handler));
                    hh.a().a(conversation.getInboxType(), message);
                }

                // A failure to store is reported directly as MsgOpResult(1, 0, ...) together with
                // hx.a(message), bypassing hw. The upload never starts in that case.
                @Override
                public void a(fr error) {
                    if (listener != null) {
                        listener.onResult(new MsgOpResult(1, 0, "add message failed"), hx.a(message));
                    }
                }
            });
        }

        // The uuid is returned even when the attachment upload and send are still pending.
        return message.getUuid();
    }

    /**
     * Builds the message the same way as sendMessage but only stores it through ga.d with an hw
     * callback. Nothing is uploaded or sent.
     */
    @Override
    public String addMessage(final String conversationId, final MsgSendData msgSendData, final MsgOpListener listener) {
        final fy message = constructMessage(conversationId, msgSendData, listener);
        if(message == null){
            return null;
        }

        ep.c("im-g, addMessage, conversationId:" + conversationId + ", uuid:" + message.getUuid());
        ga.d(message, new hw(listener));
        return message.getUuid();
    }

    /**
     * Error codes come from this method: 2 for null msgSendData and 3 for an unknown conversation,
     * each reported with a null message before returning null. On success the message is built
     * from the stored conversation, type and content, then given the shark ext, the optional
     * localExt and the attachments. The result of hx.a(message, mentionedUsers) is returned.
     */
    private fy constructMessage(final String conversationId, final MsgSendData msgSendData, final MsgOpListener listener) {
        if (msgSendData == null) {
            if (listener != null) {
                listener.onResult(new MsgOpResult(2, 0, "msgSendData is null"), null);
            }
            return null;
        }

        fh conversation = fj.a().a(conversationId);
        if (conversation == null) {
            if (listener != null) {
                listener.onResult(new MsgOpResult(3, 0, "conversation is null"), null);
            }
            return null;
        }

        final fy message = new fy.a()
                .a(conversation)
                .a(msgSendData.msgType)
                .a(msgSendData.content)
                .a();
        message.setExt(constructSharkExt(conversation, msgSendData));
        if (msgSendData.localExt != null) {
            message.putLocalExt(msgSendData.localExt);
        }
        List<IMAttachment> imAttachments = msgSendData.imAttachments;
        // Each caller-supplied IMAttachment is stamped with the new message's uuid before hx.e
        // builds the attachment list. The caller's objects are modified in place.
        if (imAttachments != null && !imAttachments.isEmpty()) {
            for (IMAttachment attachment : imAttachments) {
                attachment.msgUuid = message.getUuid();
            }
        }
        message.setAttachments(hx.e(msgSendData.imAttachments));

        return hx.a(message, msgSendData.mentionedUsers);
    }

    /**
     * When the caller passed an ext map, that same map is returned and receives the added keys;
     * otherwise a fresh HashMap is used. With ho.f false the map comes back without shark keys.
     * Conversation type l.d.a maps to "203", l.d.b to "202", and l.d.c or l.d.d to "201"; any
     * other type gets no a:im_shark_msg_type key.
     */
    private Map<String, String> constructSharkExt(fh conversation, MsgSendData msgSendData) {
        Map<String, String> extMap = msgSendData.ext == null ? new HashMap<String, String>() : msgSendData.ext;
        if (!ho.f) {
            return extMap;
        }
        String sharkMsgType = null;
        if (conversation.getConversationType() == l.d.a) {
            sharkMsgType = "203";
        } else if (conversation.getConversationType() == l.d.b) {
            sharkMsgType = "202";
        } else if (conversation.getConversationType() == l.d.d
                || conversation.getConversationType() == l.d.c) {
            sharkMsgType = "201";
        }

        // The server id, sender open id and sender role id are always added when shark is on,
        // using the values stored by setConfig and GameSdkConfig.
        extMap.put("a:im_shark_server_id", ho.e);
        extMap.put("a:im_shark_sender_open_id", GameSdkConfig.getUniqueId());
        extMap.put("a:im_shark_sender_role_id", ho.d);
        // Receiver keys are added only when non-null, so a broadcast without a receiver carries
        // just the sender-side keys.
        if (msgSendData.receiverRoleId != null) {
            extMap.put("a:im_shark_recv_role_id", msgSendData.receiverRoleId);
        }
        if (msgSendData.receiverSDKOpenId != null) {
            extMap.put("a:im_shark_recv_open_id", msgSendData.receiverSDKOpenId);
        }
        if (sharkMsgType != null) {
            extMap.put("a:im_shark_msg_type", sharkMsgType);
        }
        return extMap;
    }

    @Override
    public void resendMessage(final String conversationId, String msgId, final MsgOpListener listener) {
        ep.c("im-g, resendMessage, conversationId:" + conversationId + ", uuid:" + msgId);

        // Looks up the stored message, then resends it through the regular send path.
        hu.a(conversationId, msgId, new u<fy>() {
            @Override
            public void a(fy message) {
                ga.a(message, new hw(listener));
            }

            @Override
            public void a(fr error) {
                // A failed lookup is reported through hw.a(error), the same route a failed send
                // takes, so the listener sees both errors the same way.
                new hw(listener).a(error);
            }
        });
    }

    /**
     * Runs two async steps: the message lookup, then ga.c on the found message. A failure in
     * either step goes to onFailure through hx.a.
     */
    @Override
    public void recallMessage(String conversationId, String msgId, final IMRequestListener<IMMessage> listener) {
        ep.c("im-g, recallMessage, conversationId:" + conversationId + ", uuid:" + msgId);
        hu.a(conversationId, msgId, new u<fy>() {
            @Override
            public void a(fy message) {
                ga.c(message, new u<fy>() {
                    @Override
                    public void a(fy message) {
                        if (listener != null) {
                            listener.onSuccess(hx.a(message));
                        }
                    }

                    @Override
                    public void a(fr error) {
                        if (listener != null) {
                            listener.onFailure(hx.a(error));

                        }
                    }
                });
            }

            @Override
            public void a(fr error) {
                if (listener != null) {
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * A found message is passed to ga.a with false as the middle argument and an hw callback. A
     * failed lookup is reported through hw as in resendMessage.
     */
    @Override
    public void deleteMessage(String conversationId, String msgId, final MsgOpListener listener) {
        ep.c("im-g, deleteMessage, conversationId:" + conversationId + ", uuid:" + msgId);
        hu.a(conversationId, msgId, new u<fy>() {
            @Override
            public void a(fy message) {
                ga.a(message, false, new hw(listener));
            }

            @Override
            public void a(fr error) {
                new hw(listener).a(error);
            }
        });
    }

    /**
     * A null uuid list from hu.f counts as 0.
     */
    @Override
    public int getMessageCount(String conversationId) {
        List<String> uuids = hu.f(conversationId);
        int count = uuids == null ? 0 : uuids.size();
        ep.c("im-g, getMessageCount, conversationId:" + conversationId + ", count:" + count);
        return count;
    }

    /**
     * Unlike getConversationByPosition, the position is not clamped. With three uuids, position 2
     * returns the third message while 3 or -1 returns null. The uuid at that position is resolved
     * through hu.b and hx.a.
     */
    @Override
    public IMMessage getMessageByPosition(String conversationId, int position) {
        ep.c("im-g, getMessageCount, conversationId:" + conversationId + ", position:" + position);

        List<String> uuids = hu.f(conversationId);
        if (uuids == null || uuids.isEmpty() || position < 0 || position > uuids.size() - 1) {
            return null;
        }
        return hx.a(hu.b(conversationId, uuids.get(position)));
    }

    /**
     * Returns hu.a's position as is; no range check happens here.
     */
    @Override
    public int getMessagePosition(String conversationId, String msgId) {
        int pos = hu.a(conversationId, msgId);
        ep.c("im-g, getMessagePosition, conversationId:" + conversationId + ", msgId:" + msgId + ", pos:" + pos);

        return pos;
    }

    /**
     * Performs the same list initialisation as enterChatRoom but attaches no observer. An unknown
     * conversation does nothing.
     */
    @Override
    public void initMessageList(String conversationId) {
        ep.c("im-g, initMessageList, conversationId:" + conversationId);

        ga chatRoom = hu.a(conversationId);
        if (chatRoom != null) {
            innerInitMessageList(chatRoom);
        }
    }

    /**
     * The conversation is not looked up through fj: a temporary fh is built with id
     * String.valueOf(conversationShortId), so 42 gives "42", and type l.d.d. That makes
     * constructSharkExt add "201" when shark is on. localExt from msgSendData is not applied here.
     */
    @Override
    public String broadcastSendMessage(final int inboxType, long conversationShortId, MsgSendData msgSendData, MsgOpListener listener) {
        if (msgSendData == null) {
            if (listener != null) {
                listener.onResult(new MsgOpResult(2, 0, "msgSendData is null"), null);
            }
            return null;
        }

        fh conversation = new fh();
        conversation.setConversationId(String.valueOf(conversationShortId));
        conversation.setConversationShortId(conversationShortId);
        conversation.setConversationType(l.d.d);

        final fy message = new fy.a()
                .a(conversation)
                .a(msgSendData.msgType)
                .a(msgSendData.content)
                .a();
        message.setExt(constructSharkExt(conversation, msgSendData));
        //附件消息发送相关的东西
        List<IMAttachment> imAttachments = msgSendData.imAttachments;
        // As in constructMessage, attachments are stamped with the message uuid before hx.e runs,
        // modifying the caller's objects.
        if (imAttachments != null && !imAttachments.isEmpty()) {
            for (IMAttachment attachment : imAttachments) {
                attachment.msgUuid = message.getUuid();
            }
        }
        message.setAttachments(hx.e(msgSendData.imAttachments));
        hx.a(message, msgSendData.mentionedUsers);
        return broadcastSendMessage(inboxType, message, msgSendData.mediaMsgUploadListener, listener);
    }

    /**
     * A caller-built IMMessage passes through hx.a; a null result returns null and the listener is
     * not called.
     */
    @Override
    public String broadcastSendMessage(final int inboxType, IMMessage imMessage, final MediaMsgUploadListener uploadListener, final MsgOpListener listener) {
        fy message = hx.a(imMessage);
        if(message == null){
            return null;
        }

        return broadcastSendMessage(inboxType, message, uploadListener, listener);
    }

    /**
     * Unlike sendMessage, nothing is stored locally first: without attachments the message goes
     * directly to g.optional.im.a.a for the inbox type. With attachments, the ht handler is
     * registered before hh starts the upload, and only its b(...) sends. The uuid is returned
     * immediately.
     */
    private String broadcastSendMessage(final int inboxType, fy message, MediaMsgUploadListener uploadListener, MsgOpListener listener) {
        if(message == null){
            return null;
        }

        final hw callback = new hw(listener);

        List attachments = message.getAttachments();
        if (attachments == null || attachments.isEmpty()) {
            //广播消息直接发送到inbox
            g.optional.im.a.a(inboxType, message, callback);
        } else {

            hh.a().a(new ht(uploadListener, message, new ht.a() {
                @Override
                public void a(fy _msg) {
                    //ignore
                }

                @Override
                public void b(fy _msg) {
                    //广播消息直接发送到inbox
                    g.optional.im.a.a(inboxType, _msg, callback);
                }
            }));
            hh.a().a(inboxType, message);
        }

        return message.getUuid();
    }

    /**
     * Forwards the order range and count unchanged and passes the resulting page through hx.a. The
     * listener is called without a null check, so a listener must be supplied.
     */
    @Override
    public void broadcastRecvNewMessage(final int type, final long minOrder, final long maxOrder, final int count, final IMRequestListener<IMMsgPageData> listener) {

        g.optional.im.a.a(type, minOrder, maxOrder, count, new u<gb>() {
            @Override
            public void a(gb result) {
                listener.onSuccess(hx.a(result));
            }

            @Override
            public void a(fr error) {
                listener.onFailure(hx.a(error));
            }
        });
    }

    /**
     * The caller's counts go through hx.g and the returned conversations through hx.f. The
     * listener is called without a null check on both paths.
     */
    @Override
    public void getUserCount(int inboxType, List<IMConversationUserCount> convUserCount, IMRequestListener<List<IMConversationUserCount>> listener) {

        g.optional.im.a.a(inboxType, hx.g(convUserCount), new u<List<fh>>() {
            @Override
            public void a(List<fh> conversationList) {
                listener.onSuccess(hx.f(conversationList));
            }

            @Override
            public void a(fr error) {
                listener.onFailure(hx.a(error));

            }
        });
    }

    /**
     * IMDetailUserInfo is filled from gl's a(), b(), c() and d() in that order. The listener must
     * be non-null since it is called unchecked.
     */
    @Override
    public void getUserInfo(long id, IMRequestListener<IMDetailUserInfo> listener) {

        gm.a(id, new u<gl>() {
            @Override
            public void a(gl userInfo) {
                listener.onSuccess(new IMDetailUserInfo(userInfo.a(), userInfo.b(), userInfo.c(), userInfo.d()));
            }
            @Override
            public void a(fr error) {
                listener.onFailure(hx.a(error));
            }
        });

    }

    /**
     * Same mapping as getUserInfo, but the lookup is scoped to an inbox through the three-argument
     * gm.a.
     */
    @Override
    public void fetchUserInfoInInbox(int inbox, long userID, IMRequestListener<IMDetailUserInfo> listener){
        gm.a(inbox, userID,new u<gl>() {
            @Override
            public void a(gl userInfo) {
                listener.onSuccess(new IMDetailUserInfo(userInfo.a(), userInfo.b(), userInfo.c(), userInfo.d()));
            }
            @Override
            public void a(fr error) {
                listener.onFailure(hx.a(error));
            }
        });
    }

    /**
     * toBlockList chooses between gm.a (true) and gm.b (false). Either way the listener receives
     * the id list gm reports, and a null listener is tolerated.
     */
    @Override
    public void modifyUsersBlockList(int inbox, final List<Long> userIDs, boolean toBlockList, final IMRequestListener<List<Long>> listener) {
        ep.c("im-g, modifyUsersBlockList inbox="+inbox+", toBlockList="+toBlockList);
        if (toBlockList){
            gm.a(inbox,userIDs,new u<List<Long>>() {
                @Override
                public void a(List<Long> blockedUserIDs) {
                    if (listener!=null) {
                        listener.onSuccess(blockedUserIDs);
                    }
                }

                @Override
                public void a(fr error) {
                    if(listener!=null){
                        listener.onFailure(hx.a(error));
                    }
                }
            });
        }else {
            gm.b(inbox, userIDs, new u<List<Long>>() {
                @Override
                public void a(List<Long> unBlockedUserIDs) {
                    if (listener!=null){
                        listener.onSuccess(unBlockedUserIDs);
                    }
                }

                @Override
                public void a(fr error) {
                    if (listener!=null){
                        listener.onFailure(hx.a(error));
                    }
                }
            });

        }
    }

    /**
     * The Boolean from gm.b is passed through unchanged; errors go through hx.a.
     */
    @Override
    public void fetchUserBlockStatusInInbox(int inbox, long userId, final IMRequestListener<Boolean> listener) {
        ep.c("im-g, fetchUserBlockStatusInInbox, inbox="+inbox+", userID="+userId);
        gm.b(inbox,userId,new u<Boolean>() {
            @Override
            public void a(Boolean isBlocked) {
                if (listener!=null){
                    listener.onSuccess(isBlocked);
                }
            }

            @Override
            public void a(fr error) {
                if (listener!=null){
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }

    /**
     * The cursor and count are forwarded as given, and the ff result passes through hx.a before
     * onSuccess.
     */
    @Override
    public void fetchBlockListUsersInInbox(int inbox, long cursor, int count, final IMRequestListener<IMBlockListInfo> listener) {
        ep.c("im-g, fetchBlockListUsersInInbox inbox="+inbox+", cursor="+cursor+", limit="+count);
        gm.a(inbox,cursor,count,new u<ff>() {
            @Override
            public void a(ff imUserBlockResult) {
                if (listener!=null){
                    listener.onSuccess(hx.a(imUserBlockResult));
                }
            }

            @Override
            public void a(fr error) {
                if (listener!=null){
                    listener.onFailure(hx.a(error));
                }
            }
        });
    }
  
    /**
     * Returns null when SdkCoreData has no config or the config has no imConfig. connectWebSocket
     * depends on this null check before it reads the config's mIsBoe flag.
     */
    public static IMConfig getImConfig() {
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        return config == null ? null : config.imConfig;
    }
    
    /**
     * True once k.a().d() returns non-null. login and refreshToken check it first and bail out
     * otherwise.
     */
    private boolean isInited(){
        return k.a().d() != null;
    }

}
