/*
 * Builds the pages of the chat "+" panel and shows each page as one full-size RecyclerView item
 * holding a fixed grid of eight tiles. buildPages assembles the ordered item list for a single or
 * group chat and slices it into PAGE_SIZE chunks. The constructor copies those page lists, and
 * onBindViewHolder fills the tile slots in order from the matching page, hiding unused slots and
 * the second row on short pages. Tile clicks are forwarded to the listener with the bound item,
 * whose action code tells the caller what was tapped.
 */
package com.renvodex.mi.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页「+」更多面板：2 行 × 4 列 = 每页 8 项。
 * <ul>
 *     <li>个人聊天：相册、拍摄、语音通话、视频通话、商品<strong>、位置</strong>（第 6 格）、转账、红包、名片、文件、我的 like、投诉（共 12 项，转账紧贴红包）。</li>
 *     <li>群聊：在「位置」「红包」之间插入答题打卡与接龙，转账移到红包之后（共 14 项）。</li>
 * </ul>
 */
public class ChatMorePagerAdapter extends RecyclerView.Adapter<ChatMorePagerAdapter.PageHolder> {

    /**
     * Receives the tapped tile's item; it is called only when a non-null listener was passed to
     * the constructor.
     */
    public interface OnItemClickListener {
        void onMoreItemClick(ChatMorePanelItem item);
    }

    /**
     * Must equal the number of slots in TILE_IDS: a larger value would put items past slot eight
     * that onBindViewHolder never shows, and a smaller one would leave trailing tiles invisible on
     * every page.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * 按位置构建分页列表；{@code groupChat} 为 true 时顺序为：…商品、位置、答题打卡、接龙、红包、转账…
     */
    public static List<List<ChatMorePanelItem>> buildPages(boolean groupChat) {
        // The insertion order here is the display order, filled slot by slot across pages.
        List<ChatMorePanelItem> all = new ArrayList<>();
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_ALBUM, R.mipmap.icon_chat_bar_xiangce,
                R.string.chat_panel_album));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_CAMERA, R.mipmap.icon_chat_bar_paise,
                R.string.chat_panel_camera));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_VOICE_CALL, R.mipmap.icon_chat_bar_yuyin_call,
                R.string.chat_panel_voice_call));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_VIDEO_CALL, R.mipmap.icon_chat_bar_shipin,
                R.string.chat_panel_video_call));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_GOODS, R.mipmap.icon_chat_bar_shangping,
                R.string.chat_panel_goods));
        // 位置：第 6 格（商品之后），群聊与单聊相同
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_LOCATION, R.mipmap.icon_chat_bar_weizhi,
                R.string.chat_panel_location));
        // A group chat inserts check-in and solitaire here, and adds transfer after the red packet
        // further down instead of before it.
        if (groupChat) {
            all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_CHECKIN, R.mipmap.icon_chat_bar_daka,
                    R.string.chat_panel_checkin));
            all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_SOLITAIRE, R.drawable.icon_chat_bar_jielong,
                    R.string.chat_panel_solitaire));
        } else {
            // 单聊：转账在位置之后，紧邻红包
            all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_TRANSFER, R.mipmap.icon_chat_bar_zhuanzhang,
                    R.string.chat_panel_transfer));
        }
        // 红包：单聊在转账之后，群聊在接龙之后
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_RED_PACKET, R.mipmap.icon_chat_bar_hongbao,
                R.string.chat_panel_red_packet));
        // Pairs with the else branch above, so transfer appears exactly once in either mode.
        if (groupChat) {
            all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_TRANSFER, R.mipmap.icon_chat_bar_zhuanzhang,
                    R.string.chat_panel_transfer));
        }
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_NAMECARD, R.mipmap.icon_chat_bar_pingpian,
                R.string.chat_panel_namecard));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_FILE, R.mipmap.icon_chat_bar_wenjian,
                R.string.chat_panel_file));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_MY_LIKES, R.mipmap.icon_chat_bar_xihuang,
                R.string.chat_panel_my_likes));
        all.add(new ChatMorePanelItem(ChatMorePanelItem.ACTION_COMPLAINT, R.mipmap.icon_chat_bar_tousu,
                R.string.chat_panel_complaint));
        // Slice into pages of PAGE_SIZE. A single chat has 12 items, giving pages of 8 and 4. A
        // group chat has 14 items, giving pages of 8 and 6.
        List<List<ChatMorePanelItem>> pages = new ArrayList<>();
        // Stepping by PAGE_SIZE, with the end clamped to the list size, leaves the last page
        // partial rather than overrunning; an empty list would yield no pages.
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            final int from = start;
            final int to = Math.min(start + PAGE_SIZE, all.size());
            // subList is a view backed by the full list, so it is copied into its own list before
            // being stored.
            pages.add(new ArrayList<>(all.subList(from, to)));
        }
        return pages;
    }

    /**
     * The outer list is the adapter's own copy, so later changes to the caller's outer list do not
     * change getItemCount; the inner page lists are shared with the caller.
     */
    private final List<List<ChatMorePanelItem>> pages = new ArrayList<>();
    private final OnItemClickListener listener;

    /**
     * A null pages argument leaves the adapter with zero pages; a null listener makes taps do
     * nothing.
     */
    public ChatMorePagerAdapter(List<List<ChatMorePanelItem>> pages, OnItemClickListener listener) {
        if (pages != null) {
            this.pages.addAll(pages);
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One adapter item per page, so this is the number of pages the user can page through.
        return pages.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chat_more_page, parent, false);
        // 内页宽高均铺满父容器
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Each page is made to fill the container on both axes whatever the inflated layout
        // declared; new RecyclerView.LayoutParams are created when the inflated root carries none.
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        v.setLayoutParams(lp);
        return new PageHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        List<ChatMorePanelItem> items = pages.get(position);
        // Loops over every slot rather than over the items, so slots filled by an earlier, fuller
        // page are reset when a holder is reused.
        for (int i = 0; i < TILE_IDS.length; i++) {
            View tile = holder.itemView.findViewById(TILE_IDS[i]);
            // A tile id missing from the layout is skipped instead of failing the bind.
            if (tile == null) {
                continue;
            }
            // Empty slots become INVISIBLE rather than GONE, so filled tiles keep their grid
            // positions, and their click listener is cleared so a recycled tile cannot fire the
            // previous page's item. Example: the 4-item single-chat second page leaves slots 4 to
            // 7 invisible.
            if (i >= items.size()) {
                tile.setVisibility(View.INVISIBLE);
                tile.setOnClickListener(null);
                continue;
            }
            final ChatMorePanelItem item = items.get(i);
            // Visibility is set explicitly because an earlier bind of this holder may have hidden
            // the tile.
            tile.setVisibility(View.VISIBLE);
            ImageView icon = tile.findViewById(R.id.ivTileIcon);
            TextView title = tile.findViewById(R.id.tvTileTitle);
            if (icon != null) {
                icon.setImageResource(item.iconRes);
            }
            if (title != null) {
                title.setText(item.titleRes);
            }
            // The lambda captures this slot's item, so a tap reports the item bound here, not one
            // looked up at tap time.
            tile.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMoreItemClick(item);
                }
            });
        }
        // 不超过 4 项时隐藏第二行
        View row2 = holder.itemView.findViewById(R.id.rowMore2);
        if (row2 != null) {
            // The single-chat second page has 4 items, so its second row is removed. The
            // group-chat second page has 6 and keeps it.
            row2.setVisibility(items.size() <= 4 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Holds only the page view; tiles are looked up by id on every bind instead of being cached.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {

        public PageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Slot i shows item i of the page, so the array length must stay equal to PAGE_SIZE.
     */
    private static final int[] TILE_IDS = new int[]{
            R.id.tile0, R.id.tile1, R.id.tile2, R.id.tile3,
            R.id.tile4, R.id.tile5, R.id.tile6, R.id.tile7
    };
}
