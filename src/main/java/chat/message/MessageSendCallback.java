/*
 * Relays the progress and outcome of a message send from the Tencent IM SDK. Each callback
 * broadcasts an event through ObserverRegistry, keyed by the conversation ID and the message ID.
 * Failure and success are then passed to the optional completion handler. The conversation and
 * message given at construction are read on every callback, so both must be non-null or the
 * callbacks throw NullPointerException.
 */
package chat.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import listeners.ObserverRegistry;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class MessageSendCallback implements V2TIMSendCallback<V2TIMMessage> {

    public final ConversationMessageInput conversation;
    public final MessageInfo message;
    public final CompletionHandler handler;

    public MessageSendCallback(ConversationMessageInput conversation, MessageInfo message, CompletionHandler handler) {
        this.conversation = conversation;
        this.message = message;
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The failure event is broadcast before the handler hears of it, so observers update
        // first.
        ObserverRegistry.notifyObservers("onMessageSendFailed",
                MapsKt.mapOf(
                        TuplesKt.to("conversationID", conversation.getConversationID()),
                        TuplesKt.to("messageID", message.getMsgID())));
        if (handler != null) {
            // A null error message becomes an empty string, so the handler never receives null.
            handler.onFailure(errorCode, errorMsg != null ? errorMsg : "");
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress reaches only observers: the handler is told nothing until the send finishes.
        ObserverRegistry.notifyObservers("onMessageSendProgress",
                MapsKt.mapOf(
                        TuplesKt.to("conversationID", conversation.getConversationID()),
                        TuplesKt.to("messageID", message.getMsgID()),
                        TuplesKt.to("progress", progress)));
    }

    @Override
    public void onSuccess(V2TIMMessage timMessage) {
        // The IDs come from the MessageInfo given at construction, not from the timMessage
        // returned by the SDK.
        ObserverRegistry.notifyObservers("onMessageSendSuccess",
                MapsKt.mapOf(
                        TuplesKt.to("conversationID", conversation.getConversationID()),
                        TuplesKt.to("messageID", message.getMsgID())));
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
