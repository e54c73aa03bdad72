/*
 * Builds a LiveInfo from a live list card before joining a room and stores the same display fields
 * as a LiveDisplaySeed in LiveDisplaySeedHolder. Empty card fields fall back to alternates, URLs
 * are normalized, and null values become empty strings in the seed.
 */
package com.renvodex.mi.live;

import android.text.TextUtils;

import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.callanex.uikit.livekit.common.LiveDisplaySeed;
import com.callanex.uikit.livekit.common.LiveDisplaySeedHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import app.network.ApiUrls;

/**
 * 用列表项拼出 {@link LiveInfo}，并写入 {@link LiveDisplaySeedHolder} 作为进房前的展示数据。
 */
public final class LiveJoinDisplaySeed {

    private LiveJoinDisplaySeed() {
    }

    /**
     * 将卡片数据拼成 {@link LiveInfo} 并写入 {@link LiveDisplaySeedHolder}。
     *
     * @param item      列表项，可为 null
     * @param roomId    直播间 id
     * @return 已写入种子时返回拼好的 {@link LiveInfo}，否则返回 null
     */
    @Nullable
    public static LiveInfo fromListItem(@Nullable LiveRoomEntity.LiveRoomItem item,
                                        @NonNull String roomId) {
        // Without a list item or room id nothing is built or stored.
        if (item == null || TextUtils.isEmpty(roomId)) {
            return null;
        }
        LiveInfo li = new LiveInfo();
        li.setLiveID(roomId);

        // The room title falls back to the room name; the same chosen title goes into the seed
        // below.
        String title = item.getRoomTitle();
        if (TextUtils.isEmpty(title)) {
            title = item.getRoomName();
        }
        if (!TextUtils.isEmpty(title)) {
            li.setLiveName(title);
        }
        if (!TextUtils.isEmpty(item.getRoomCover())) {
            li.setCoverURL(ApiUrls.normalizeUrl(item.getRoomCover()));
        }

        // Owner fields are written into the LiveInfo's own owner object; if it has none, no seed
        // is stored and null is returned.
        LiveUserInfo owner = li.getLiveOwner();
        if (owner == null) {
            return null;
        }
        // Non-positive anchor ids count as absent and leave the owner id as it was.
        if (item.getAnchorId() > 0) {
            owner.setUserID(String.valueOf(item.getAnchorId()));
        }
        // Anchor name and avatar each fall back to the shop's name and logo.
        String name = item.getAnchorName();
        if (TextUtils.isEmpty(name)) {
            name = item.getShopName();
        }
        if (!TextUtils.isEmpty(name)) {
            owner.setUserName(name);
        }
        String avatar = item.getAnchorAvatar();
        if (TextUtils.isEmpty(avatar)) {
            avatar = item.getShopLogo();
        }
        if (!TextUtils.isEmpty(avatar)) {
            owner.setAvatarURL(ApiUrls.normalizeUrl(avatar));
        }

        // The seed reads values back from owner and LiveInfo, so fields the item did not supply
        // keep whatever those objects already held.
        LiveDisplaySeed seed = new LiveDisplaySeed(roomId,
                owner.getUserID() == null ? "" : owner.getUserID(),
                owner.getUserName() == null ? "" : owner.getUserName(),
                owner.getAvatarURL() == null ? "" : owner.getAvatarURL(),
                title == null ? "" : title,
                li.getCoverURL() == null ? "" : li.getCoverURL());
        LiveDisplaySeedHolder.put(seed);
        return li;
    }
}
