/*
 * Most conversions go through c, which serializes the source to a JSON tree with en.a and reads it
 * back as the target type. The result is therefore always a new object, and a null source gives
 * null.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMAttachment;
import com.bytedance.ttgame.module.im.api.model.IMBlockListInfo;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMConversationUserCount;
import com.bytedance.ttgame.module.im.api.model.IMError;
import com.bytedance.ttgame.module.im.api.model.IMMember;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.IMMsgPageData;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Converts between the core's models and the API's; the fields of the same name carry over. */
public class hx {
    public static IMError a(int code, String msg) {
        return new IMError(code, msg);
    }

    public static IMError a(fr error) {
        // A null error gives null rather than a default error.
        return error == null ? null : new IMError(error.a, error.b);
    }

    public static ConversationOpResult b(fr error) {
        return error == null ? null : new ConversationOpResult(error.a);
    }

    public static IMConversation a(fh conversation) {
        return c(conversation, IMConversation.class);
    }

    public static IMMessage a(fy message) {
        return c(message, IMMessage.class);
    }

    public static fy a(IMMessage message) {
        fy result = c(message, fy.class);
        // A game-built message without a uuid gets a random one, so the core message always has
        // the key that hh uses for upload tasks.
        if (result != null && result.uuid == null) {
            result.uuid = UUID.randomUUID().toString();
        }
        return result;
    }

    public static fy a(fy message, List<Long> mentionedUsers) {
        // Changes the given message in place and returns the same instance; null passes through.
        if (message != null) {
            message.mentionedUsers = mentionedUsers;
        }
        return message;
    }

    public static List<IMMember> b(List<fx> members) {
        return c(members, d(IMMember.class));
    }

    public static List<fg> e(List<IMAttachment> attachments) {
        // A null list becomes an empty list, unlike the other list conversions, which return null
        // for null.
        return attachments == null ? new ArrayList<>() : c(attachments, d(fg.class));
    }

    public static List<IMConversationUserCount> f(List<fh> conversations) {
        return c(conversations, d(IMConversationUserCount.class));
    }

    public static List<fh> g(List<IMConversationUserCount> counts) {
        return c(counts, d(fh.class));
    }

    public static IMMsgPageData a(gb page) {
        return c(page, IMMsgPageData.class);
    }

    public static IMBlockListInfo a(ff page) {
        if (page == null) {
            return null;
        }
        IMBlockListInfo info = new IMBlockListInfo();
        // The ids list is assigned, not copied, so the info and the page share it.
        info.userIds = page.users;
        info.nextCursor = page.nextCursor;
        info.hasMore = page.hasMore;
        return info;
    }

    private static <T> T c(Object from, Type to) {
        // Round trip through a JSON tree: fields match by their JSON names, and a target field
        // with no match in the source is left unset.
        return from == null ? null : en.a.fromJson(en.a.toJsonTree(from), to);
    }

    private static Type d(Class<?> item) {
        // Builds the Type for List<item>, which fromJson needs so that list elements come back as
        // that class instead of generic maps.
        return TypeToken.getParameterized(List.class, item).getType();
    }
}
