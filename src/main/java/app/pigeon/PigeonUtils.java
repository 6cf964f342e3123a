/*
 * Defines both sides of a message-channel bridge between the Android host and Flutter: the host
 * API contract, the UserInfo payload, a codec that can carry it, and a client that calls Dart-side
 * methods. Each client call opens a BasicMessageChannel named by a fixed prefix plus an optional
 * suffix, sends its arguments as a list encoded by the shared PigeonCodec, and passes the raw
 * reply to a static handler. Each handler decodes one reply convention: a list longer than one
 * entry is an error triple of code, message and details; a shorter list means success; anything
 * else becomes a channel error. wrapError builds the same three-entry error layout from any
 * Throwable.
 */
package app.pigeon;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pigeon 消息通道的公共逻辑：错误处理、消息编解码、宿主 API 与 Flutter API 定义。
 */
public class PigeonUtils {

    /**
     * Pigeon 错误类。
     * <p>
     * 用于在消息通道上传递错误信息，包含：
     * <ul>
     *   <li>{@code code}：错误码，如 "channel-error"</li>
     *   <li>{@code message}：错误消息</li>
     *   <li>{@code details}：错误详情</li>
     * </ul>
     */
    public static class FlutterError extends RuntimeException {

        /** 错误码。 */
        public final String code;

        /** 错误详情。 */
        public final Object details;

        /**
         * 构造函数。
         *
         * @param code 错误码
         * @param message 错误消息
         * @param details 错误详情
         */
        public FlutterError(@NonNull String code, @Nullable String message, @Nullable Object details) {
            // Passing message to the RuntimeException constructor makes getMessage return it,
            // which is how wrapError reads it back; code and details live only in the two fields
            // below.
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    /**
     * 把异常包装为消息通道的错误回复格式。
     *
     * @param exception 异常对象
     * @return 包含三个元素的 ArrayList
     */
    @NonNull
    public static ArrayList<Object> wrapError(@NonNull Throwable exception) {
        // Both branches add exactly three entries, matching the error layout that the reply
        // handlers read as code, message and details.
        ArrayList<Object> errorList = new ArrayList<>(3);

        // A FlutterError keeps its own code, message and details in that order, so a FlutterError
        // that passes through wrapError on one side can be rebuilt from the list on the other.
        if (exception instanceof FlutterError) {
            // FlutterError 自带 code/message/details，直接取出
            FlutterError error = (FlutterError) exception;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            // 其他异常：异常描述、异常类名、原因与堆栈
            errorList.add(exception.toString());
            // For any other Throwable, the slots hold toString, the simple class name, and cause
            // plus stack trace. For example, new IllegalStateException("bad") gives
            // "java.lang.IllegalStateException: bad", then "IllegalStateException", then "Cause:
            // null, Stacktrace: ...".
            errorList.add(exception.getClass().getSimpleName());
            errorList.add(
                "Cause: " + exception.getCause() +
                ", Stacktrace: " + Log.getStackTraceString(exception)
            );
        }
        // The list always has three entries, so a receiver that checks for more than one entry
        // treats it as an error.
        return errorList;
    }

    /**
     * 创建消息通道错误。
     * <p>
     * 当消息通道建立失败时使用此方法创建错误对象。
     *
     * @param channelName 通道名称
     * @return FlutterError 实例
     */
    @NonNull
    public static FlutterError createChannelError(@NonNull String channelName) {
        // Used by every reply handler when the reply is not a List. Details is an empty string
        // rather than null; for channel name "x" the message is "Unable to establish connection on
        // channel: x.".
        return new FlutterError(
            "channel-error",
            "Unable to establish connection on channel: " + channelName + ".",
            ""
        );
    }

    // =====================================================================================
    // 宿主 API
    // =====================================================================================

    /**
     * 宿主（Android 端）提供给 Flutter 侧的 API 接口。
     */
    public interface UserHostApi {

        /**
         * Methods with a return type answer synchronously. Methods taking a ResultCallback report
         * later through success with a non-null value, or through error.
         */
        @NonNull
        String getUserId();

        @NonNull
        String getAccessToken();

        @NonNull
        String getSessionId();

        @NonNull
        String getDeviceId();

        @NonNull
        Boolean hasPermission(@NonNull String permission);

        /**
         * All five arguments are non-null strings; the outcome arrives only through result, as a
         * UserInfo.
         */
        void authenticate(@NonNull String username, @NonNull String password, @NonNull String nickname, @NonNull String route, @NonNull ResultCallback<UserInfo> result);

        void loginByWechatWithCode(@NonNull String wechatCode, @NonNull ResultCallback<UserInfo> result);

        void loginByAccessToken(@NonNull String token, @NonNull ResultCallback<UserInfo> result);

        /**
         * Unlike the other login methods, the payload may be null, so implementations must handle
         * a missing map.
         */
        void loginByAppleWithData(@Nullable Map<String, Object> data, @NonNull ResultCallback<UserInfo> result);

        /**
         * logout, updateUserInfo, setLanguage, clearCache and setDeviceToken take no callback, so
         * their callers get no success or error signal.
         */
        void logout();

        void refreshToken(@NonNull ResultCallback<UserInfo> result);

        void syncAccount(@NonNull ResultCallback<UserInfo> result);

        void fetchUserInfo(@NonNull ResultCallback<UserInfo> result);

        void updateUserInfo(@NonNull Map<String, Object> updates);

        void uploadData(@NonNull Map<String, Object> data, @NonNull ResultCallback<UserInfo> result);

        void configurePush(@NonNull Boolean enabled, @NonNull String token, @NonNull ResultCallback<UserInfo> result);

        void bindWechatAccount(@NonNull String wechatOpenId, @NonNull String wechatAccessToken, @NonNull String wechatUnionId, @NonNull ResultCallback<UserInfo> result);

        /**
         * The only asynchronous method whose callback carries a Boolean instead of a UserInfo.
         */
        void isAccountBound(@NonNull String provider, @NonNull ResultCallback<Boolean> result);

        @NonNull
        Boolean isOneKeyLoginAvailable();

        void setLanguage(@NonNull String language);

        void clearCache();

        /**
         * Value is a boxed Long and must not be null; the result still arrives as a UserInfo.
         */
        void reportEvent(@NonNull String category, @NonNull String tag, @NonNull String action, @NonNull String label, @NonNull Long value, @NonNull ResultCallback<UserInfo> result);

        @NonNull
        String getChannel();

        void setDeviceToken(@NonNull String deviceToken);
    }

    // =====================================================================================
    // 数据类：用户信息结构体
    // =====================================================================================

    /**
     * 用户信息数据类。
     * <p>
     * 使用 {@link PigeonCodec} 进行序列化。
     */
    public static final class UserInfo {

        /** 用户 ID。 */
        @Nullable
        public Long userId;

        /** 昵称。 */
        @Nullable
        public String nickname;

        /** 访问令牌。 */
        @Nullable
        public String accessToken;

        /**
         * 从 ArrayList 构造 UserInfo。
         * <p>
         * 用于从消息通道接收数据时反序列化。
         *
         * @param list 包含字段值的 ArrayList
         * @return UserInfo 实例
         */
        @NonNull
        public static UserInfo fromList(@NonNull ArrayList<Object> list) {
            // Reads indexes 0, 1 and 2 in the same order toList writes them, so the two methods
            // must change together.
            UserInfo result = new UserInfo();
            // 用户 ID 可能以 Integer 或 Long 传来
            Object userIdValue = list.get(0);
            // Null is checked first because unboxing null would throw. Otherwise the Integer/Long
            // conditional unboxes, widens to long and reboxes as Long; an Integer 7 from the codec
            // becomes 7L.
            result.setUserId(userIdValue == null ? null : (userIdValue instanceof Integer ? (Integer)userIdValue : (Long)userIdValue));
            // These casts throw ClassCastException if the entries are not Strings or null.
            result.setNickname((String)list.get(1));
            result.setAccessToken((String)list.get(2));
            return result;
        }

        /**
         * 序列化为 [userId, nickname, accessToken]。
         */
        @NonNull
        public ArrayList<Object> toList() {
            // Order here defines the wire layout [userId, nickname, accessToken] that fromList
            // reads back by index.
            ArrayList<Object> list = new ArrayList<>(3);
            list.add(userId);
            list.add(nickname);
            list.add(accessToken);
            return list;
        }

        /**
         * 获取用户 ID。
         */
        @Nullable
        public Long getUserId() {
            return userId;
        }

        /**
         * 获取访问令牌。
         */
        @Nullable
        public String getAccessToken() {
            return accessToken;
        }

        /**
         * 获取昵称。
         */
        @Nullable
        public String getNickname() {
            return nickname;
        }

        /**
         * fromList and Builder.build fill instances through these setters rather than through the
         * public fields.
         */
        public void setUserId(@Nullable Long userId) {
            this.userId = userId;
        }

        public void setAccessToken(@Nullable String accessToken) {
            this.accessToken = accessToken;
        }

        public void setNickname(@Nullable String nickname) {
            this.nickname = nickname;
        }

        @Override
        public boolean equals(Object obj) {
            // The same instance is equal to itself without comparing fields.
            if (this == obj) {
                return true;
            }
            // Uses an exact class match; since UserInfo is final, this matches only other UserInfo
            // objects.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            UserInfo other = (UserInfo) obj;
            // Objects.equals treats two null fields as equal, so two empty UserInfo objects
            // compare equal.
            return Objects.equals(userId, other.userId)
                    && Objects.equals(nickname, other.nickname)
                    && Objects.equals(accessToken, other.accessToken);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal objects always produce
            // equal hash codes.
            return Objects.hash(userId, nickname, accessToken);
        }

        /**
         * 用户信息构建器。
         * <p>
         * 用于链式构建 UserInfo 对象。
         */
        public static final class Builder {

            /**
             * Builder fields start as null and mirror UserInfo one to one; anything not set stays
             * null in the built object.
             */
            @Nullable
            public Long userId;

            @Nullable
            public String nickname;

            @Nullable
            public String accessToken;

            /**
             * Each setter returns this so calls chain, for example new
             * Builder().setUserId(1L).setNickname("a").build().
             */
            @NonNull
            @BuilderSetter
            public Builder setUserId(@Nullable Long userId) {
                this.userId = userId;
                return this;
            }

            @NonNull
            @BuilderSetter
            public Builder setAccessToken(@Nullable String accessToken) {
                this.accessToken = accessToken;
                return this;
            }

            @NonNull
            @BuilderSetter
            public Builder setNickname(@Nullable String nickname) {
                this.nickname = nickname;
                return this;
            }

            /**
             * Each call creates a new UserInfo from the current builder values, so later setter
             * calls do not change an object already built.
             */
            @NonNull
            public UserInfo build() {
                UserInfo result = new UserInfo();
                result.setUserId(userId);
                result.setNickname(nickname);
                result.setAccessToken(accessToken);
                return result;
            }
        }
    }

    // =====================================================================================
    // 自定义编解码器：处理 UserInfo 数据类
    // =====================================================================================

    /**
     * pigeon 消息编解码器。
     * <p>
     * 继承自 {@link StandardMessageCodec}，添加对 {@link UserInfo} 的序列化支持。
     *
     * <p><strong>编码格式：</strong></p>
     * <ul>
     *   <li>类型标识（1 字节）：{@code (byte) 129}</li>
     *   <li>{@link UserInfo} 编码为 ArrayList，然后递归编码每个字段</li>
     * </ul>
     *
     * <p>通过 {@link #INSTANCE} 获取单例。</p>
     */
    public static class PigeonCodec extends StandardMessageCodec {
        /**
         * The single shared codec; getCodec hands out this instance for every channel the client
         * creates.
         */
        public static final PigeonCodec INSTANCE = new PigeonCodec();

        @Override
        public Object readValueOfType(byte type, @NonNull ByteBuffer buffer) {
            // Tag 129 is the one writeValue emits for UserInfo. The following value is read as a
            // list and passed to fromList; other tags fall through to StandardMessageCodec.
            switch (type) {
                case (byte) 129:
                    return UserInfo.fromList((ArrayList<Object>)readValue(buffer));
                default:
                    return super.readValueOfType(type, buffer);
            }
        }

        @Override
        public void writeValue(@NonNull ByteArrayOutputStream stream, Object value) {
            if (value instanceof UserInfo) {
                // The tag byte is written first, then the field list. The list is written through
                // this same method, which hands it to the super branch, so nesting ends after one
                // level.
                stream.write(129);
                writeValue(stream, ((UserInfo) value).toList());
            } else {
                // Any value that is not a UserInfo is written by StandardMessageCodec, including
                // the argument lists and maps the client sends.
                super.writeValue(stream, value);
            }
        }
    }

    // =====================================================================================
    // Flutter 侧 API
    // =====================================================================================

    /**
     * 从宿主调用 Flutter 侧 FlutterCommonApi 的客户端。
     *
     * <p><strong>channelSuffix 参数的作用：</strong></p>
     * <p>后缀非空时，每个方法的通道名后追加 "." 加后缀；为空字符串时不追加。</p>
     */
    public static class FlutterCommonApiClient {

        /** 二进制消息传递器，用于在 Dart 和宿主之间通信。 */
        @NonNull
        public final BinaryMessenger binaryMessenger;

        /** 消息通道后缀（已带前导 "."，或为空字符串）。 */
        public final String messageChannelSuffix;

        /**
         * 构造函数（无后缀）。
         *
         * @param argBinaryMessenger 二进制消息传递器
         */
        public FlutterCommonApiClient(@NonNull BinaryMessenger argBinaryMessenger) {
            // An empty suffix means channel names are used without any added part.
            this(argBinaryMessenger, "");
        }

        /**
         * 构造函数（完整）。
         *
         * @param argBinaryMessenger 二进制消息传递器
         * @param messageChannelSuffix 消息通道后缀
         */
        public FlutterCommonApiClient(@NonNull BinaryMessenger argBinaryMessenger, @NonNull String messageChannelSuffix) {
            this.binaryMessenger = argBinaryMessenger;
            // The dot is added once here. A suffix "main" is stored as ".main" and appended to
            // each channel name, while "" leaves names unchanged.
            this.messageChannelSuffix = messageChannelSuffix.isEmpty() ? "" : "." + messageChannelSuffix;
        }

        /**
         * 提供编解码器。
         *
         * @return 共享的 {@link PigeonCodec} 单例
         */
        @NonNull
        public static MessageCodec<Object> getCodec() {
            // Both directions on every channel must use this codec so that UserInfo values written
            // with tag 129 can be read back.
            return PigeonCodec.INSTANCE;
        }

        /**
         * 调用 Flutter 侧的 {@code loginByToken}。
         *
         * @param token 登录 Token
         * @param result 返回值回调
         */
        public void loginByToken(@NonNull String token, @NonNull ResultCallback<UserInfo> result) {
            // A new channel object is built for each call. Its name is the fixed method name plus
            // messageChannelSuffix, so the Dart side must listen on the same suffixed name.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.loginByToken" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            // The token goes as a one-element list. The reply arrives later in the lambda, which
            // passes channelName along so a channel error can name it.
            channel.send(
                    new ArrayList<Object>(Collections.singletonList(token)),
                    channelReply -> handleLoginByTokenReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code loginByApple}。
         *
         * @param data 登录数据
         * @param result 返回值回调
         */
        public void loginByApple(@Nullable Map<String, Object> data, @NonNull ResultCallback<UserInfo> result) {
            // Same pattern as loginByToken; a null data map is still sent as the single list
            // entry.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.loginByApple" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    new ArrayList<Object>(Collections.singletonList(data)),
                    channelReply -> handleLoginByAppleReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code loginByWechat}。
         *
         * @param code 微信登录凭证
         * @param result 返回值回调
         */
        public void loginByWechat(@NonNull String code, @NonNull ResultCallback<UserInfo> result) {
            // The WeChat code is sent as the only argument; the reply is decoded into a UserInfo
            // by handleLoginByWechatReply.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.loginByWechat" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    new ArrayList<Object>(Collections.singletonList(code)),
                    channelReply -> handleLoginByWechatReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code aliOneKeyLoginSuccess}。
         *
         * @param result 结果回调
         */
        public void aliOneKeyLoginSuccess(@NonNull VoidResult result) {
            // This call takes no arguments, so the message body is null rather than an empty list.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.aliOneKeyLoginSuccess" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    null,
                    channelReply -> handleAliOneKeyLoginReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code pushDeviceTokenReady}。
         *
         * @param result 结果回调
         */
        public void pushDeviceTokenReady(@NonNull VoidResult result) {
            // Like aliOneKeyLoginSuccess, this sends a null body and expects only a success or
            // error reply.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.pushDeviceTokenReady" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    null,
                    channelReply -> handlePushDeviceTokenReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code request}。
         *
         * @param requestName 请求名称
         * @param params 请求参数
         * @param result 返回值回调
         */
        public void request(
                @NonNull String requestName,
                @Nullable Map<String, Object> params,
                @NonNull ResultCallback<UserInfo> result
        ) {
            // Two arguments travel in fixed order, requestName then params, and the Dart side
            // reads them by position.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.request" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    new ArrayList<Object>(Arrays.asList(requestName, params)),
                    channelReply -> handleRequestReply(result, channelName, channelReply)
            );
        }

        /**
         * 调用 Flutter 侧的 {@code route}。
         *
         * @param params 路由参数
         * @param result 结果回调
         */
        public void route(@Nullable Map<String, Object> params, @NonNull VoidResult result) {
            // The route map may be null and is sent as the single entry; the reply carries no
            // value.
            final String channelName = "dev.flutter.pigeon.gzm_user.FlutterCommonApi.route" + messageChannelSuffix;
            BasicMessageChannel<Object> channel =
                    new BasicMessageChannel<>(binaryMessenger, channelName, getCodec());
            channel.send(
                    new ArrayList<Object>(Collections.singletonList(params)),
                    channelReply -> handleRouteReply(result, channelName, channelReply)
            );
        }

        /**
         * 处理 {@code loginByToken} 回调。
         */
        public static void handleLoginByTokenReply(@NonNull ResultCallback<UserInfo> callback, String channelName, Object reply) {
            // Set on every path that does not return early, then passed to callback.error at the
            // end.
            FlutterError error;
            // A reply that is not a List, such as null, becomes a channel-error.
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                // More than one entry means the Dart side sent an error in the layout that
                // wrapError also produces.
                if (errDetail.size() > 1) {
                    // Entries 0, 1 and 2 become code, message and details; code and message must
                    // be Strings or null.
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    // A one-entry list is a success whose only entry is the return value, already
                    // decoded to a UserInfo by PigeonCodec.
                    Object successResult = errDetail.get(0);
                    if (successResult != null) {
                        callback.success((UserInfo) successResult);
                        return;
                    } else {
                        // The return value is declared non-null, so a null value is reported as a
                        // "null-error" instead of being passed to success.
                        error = new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "");
                    }
                }
            } else {
                error = createChannelError(channelName);
            }
            // Each path that reaches this line ends with exactly one error call; the success path
            // has already returned.
            callback.error(error);
        }

        /**
         * 处理 {@code loginByApple} 回调。
         */
        public static void handleLoginByAppleReply(@NonNull ResultCallback<UserInfo> callback, String channelName, Object reply) {
            FlutterError error;
            // Decodes the reply the same way as handleLoginByTokenReply: non-list means channel
            // error, a longer list means error triple, one entry means value.
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    Object successResult = errDetail.get(0);
                    if (successResult != null) {
                        // The single entry is cast to UserInfo; the codec has produced it from tag
                        // 129.
                        callback.success((UserInfo) successResult);
                        return;
                    } else {
                        error = new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "");
                    }
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }

        /**
         * 处理 {@code loginByWechat} 回调。
         */
        public static void handleLoginByWechatReply(@NonNull ResultCallback<UserInfo> callback, String channelName, Object reply) {
            // Same decoding as the other UserInfo handlers, applied to replies from the
            // loginByWechat channel.
            FlutterError error;
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    Object successResult = errDetail.get(0);
                    if (successResult != null) {
                        callback.success((UserInfo) successResult);
                        return;
                    } else {
                        error = new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "");
                    }
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }

        /**
         * 处理 {@code aliOneKeyLoginSuccess} 回调。
         */
        public static void handleAliOneKeyLoginReply(@NonNull VoidResult callback, String channelName, Object reply) {
            // Handles replies to calls that return nothing, so no value is read.
            FlutterError error;
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    // Any list with at most one entry counts as success and its contents are
                    // ignored.
                    callback.success();
                    return;
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }

        /**
         * 处理 {@code pushDeviceTokenReady} 回调。
         */
        public static void handlePushDeviceTokenReply(@NonNull VoidResult callback, String channelName, Object reply) {
            // Same no-value decoding as handleAliOneKeyLoginReply, for the pushDeviceTokenReady
            // channel.
            FlutterError error;
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    // Success carries no data; the Dart side only confirms it handled the call.
                    callback.success();
                    return;
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }

        /**
         * 处理 {@code request} 回调。
         */
        public static void handleRequestReply(@NonNull ResultCallback<UserInfo> callback, String channelName, Object reply) {
            // Although request takes a free-form name and map, its reply must still decode to a
            // non-null UserInfo.
            FlutterError error;
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    Object successResult = errDetail.get(0);
                    if (successResult != null) {
                        callback.success((UserInfo) successResult);
                        return;
                    } else {
                        // A null return value is reported as the same "null-error" used by the
                        // login handlers.
                        error = new FlutterError("null-error", "Flutter api returned null value for non-null return value.", "");
                    }
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }

        /**
         * 处理 {@code route} 回调。
         */
        public static void handleRouteReply(@NonNull VoidResult callback, String channelName, Object reply) {
            // No-value handler for route; only a missing channel or an error triple goes to
            // callback.error.
            FlutterError error;
            if (reply instanceof List) {
                List<Object> errDetail = (List<Object>) reply;
                if (errDetail.size() > 1) {
                    error = new FlutterError((String) errDetail.get(0), (String) errDetail.get(1), errDetail.get(2));
                } else {
                    // A one-entry or empty list is treated as a completed route call.
                    callback.success();
                    return;
                }
            } else {
                error = createChannelError(channelName);
            }
            callback.error(error);
        }
    }

    // =====================================================================================
    // 回调接口定义
    // =====================================================================================

    /**
     * 结果回调接口。
     *
     * @param <T> 返回值类型
     */
    public interface ResultCallback<T> {

        /**
         * 成功回调。
         *
         * @param result 返回值
         */
        void success(@NonNull T result);

        /**
         * 错误回调。
         *
         * @param error 错误对象
         */
        void error(@NonNull Throwable error);
    }

    /**
     * 可空返回值结果回调接口。
     *
     * @param <T> 返回值类型
     */
    public interface NullableCallback<T> {

        /**
         * 成功回调。
         *
         * @param result 返回值，可为 null
         */
        void success(@Nullable T result);

        /**
         * 错误回调。
         *
         * @param error 错误对象
         */
        void error(@NonNull Throwable error);
    }

    /**
     * 无返回值结果回调接口。
     */
    public interface VoidResult {

        /**
         * 成功回调（无返回值）。
         */
        void success();

        /**
         * 错误回调。
         *
         * @param error 错误对象
         */
        void error(@NonNull Throwable error);
    }

    // =====================================================================================
    // Annotation 定义
    // =====================================================================================

    /**
     * 标记 Builder 中设置值的方法。
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    public @interface BuilderSetter {}
}
