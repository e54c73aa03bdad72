/*
 * Receives chat updates: set a message object, or delete one by its string id.
 */
package app.shop.listener;

public interface ChatListener {
    void setChatMessage(Object msg);
    void deleteChatMessage(String msgId);
}
