/*
 * Shows message rows in a RecyclerView: an optional tab header row, then message items drawn with
 * one of three card layouts. setData stores a full copy of the list, and applyTabFilter builds the
 * visible dataList from it for the selected category; both setData and setTabFilter end in a full
 * refresh. getItemViewType picks the header layout for String entries and otherwise a card layout
 * fixed by the itemType given to the constructor. onCreateViewHolder and onBindViewHolder then
 * fill text and Glide images, turning null or "null" values into empty text. Taps on a header tab
 * refilter the list and are reported through OnTabClickListener, and taps on a row go to
 * OnItemClickListener.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Rows currently shown and indexed by the RecyclerView. It is replaced as a whole by
     * applyTabFilter and never edited in place, so positions stay in step with the last
     * notifyDataSetChanged.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Unfiltered copy of the last setData input. Every filter pass starts from this list, so
     * switching back to the all tab restores items hidden by an earlier filter.
     */
    private List<Object> fullDataList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Optional; selectHeaderTab checks it for null, so a tab tap still refilters when no listener
     * is set.
     */
    private OnTabClickListener onTabClickListener;
    private int itemType; // 0: 物流, 1: 通知, 其他: 售后
    private int selectedCategoryType = 0; // 0=全部, 1=商城, 2=本地生活
    /**
     * View-type ids used only inside the adapter. They are a separate numbering from itemType and
     * the message-type constants it is compared with.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_LOGISTICS = 1;
    private static final int TYPE_PLATFORM = 2;
    private static final int TYPE_AFTER_SALE = 3;

    public SimpleAdapter(Context context, OnItemClickListener listener, int itemType) {
        this.context = context;
        this.onItemClickListener = listener;
        this.itemType = itemType;
    }

    /**
     * Copies the list container, so later adds or removes on the caller's list do not change what
     * the adapter shows until setData is called again. The current tab filter is reapplied to the
     * new data.
     */
    public void setData(List<Object> data) {
        this.fullDataList = new ArrayList<>(data);
        applyTabFilter();
    }

    @Override
    public int getItemViewType(int position) {
        // 检查是否是Header（String 类型的条目）
        if (dataList.get(position) instanceof String) {
            return TYPE_HEADER;
        }
        // 根据itemType确定类型
        return itemType == NewMessageFragment.SimpleItem.MSG_TYPE_LOGISTICS ? TYPE_LOGISTICS : (itemType == NewMessageFragment.SimpleItem.MSG_TYPE_PLATFORM ? TYPE_PLATFORM : TYPE_AFTER_SALE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each viewType maps to one layout and holder class, and onBindViewHolder dispatches on
        // that holder class. A new view type needs a branch in both methods.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_tab_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_LOGISTICS) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
            return new LogisticsViewHolder(view);
        } else if (viewType == TYPE_PLATFORM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
            return new NotificationViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_after_sale, parent, false);
            return new AfterSaleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any position that does not hold the header holds a SimpleItem, because applyTabFilter
        // keeps only the leading String and SimpleItem entries. That makes the casts below hold.
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof LogisticsViewHolder) {
            LogisticsViewHolder logisticsHolder = (LogisticsViewHolder) holder;
                NewMessageFragment.SimpleItem item = (NewMessageFragment.SimpleItem) dataList.get(position);

                logisticsHolder.tvShopName.setText(displayText(item.getShopName()));
                // 置顶时间：缺省字段显示为空
                logisticsHolder.tvSendTimeTop.setText(formatLogisticsTopTime(item.getSendTime()));
                // 将标题放到「物流已到达」处并加「·」前缀；内容为空时不显示前缀
                String header = displayText(item.getTitle());
                logisticsHolder.tvLogisticsStatus.setText(header.isEmpty() ? "" : ("·" + header));
                bindLogisticsSubtypeRows(logisticsHolder, item);

                // 商城图标：无地址时直接使用占位图，避免 null load
                if (hasDisplayText(item.getShopLogo())) {
                    // Glide replaces the image asynchronously; the placeholder shows until the
                    // load finishes.
                    Glide.with(context)
                            .load(item.getShopLogo())
                            .placeholder(R.drawable.ic_icon_home_page_yes)
                            .into(logisticsHolder.ivShopIcon);
                } else {
                    // Clearing first cancels any load still pending from this recycled view's
                    // earlier item, so it cannot finish later and overwrite the placeholder set
                    // next.
                    Glide.with(context).clear(logisticsHolder.ivShopIcon);
                    logisticsHolder.ivShopIcon.setImageResource(R.drawable.ic_icon_home_page_yes);
                }

                // 商品图（虚拟示意图 R.drawable.live_question_head）；无地址时避免 null load
                if (hasDisplayText(item.getMessagePic())) {
                    Glide.with(context)
                            .load(item.getMessagePic())
                            .placeholder(R.drawable.live_question_head)
                            .into(logisticsHolder.ivProductImage);
                } else {
                    Glide.with(context).clear(logisticsHolder.ivProductImage);
                    logisticsHolder.ivProductImage.setImageResource(R.drawable.live_question_head);
                }

                // Listeners are set again on every bind, so a recycled view reports its current
                // item. The row and the detail button send the same item and position, so the
                // listener cannot tell which one was tapped.
                logisticsHolder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                });
                logisticsHolder.tvViewDetail.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                });
        } else if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder notificationHolder = (NotificationViewHolder) holder;
                NewMessageFragment.SimpleItem item = (NewMessageFragment.SimpleItem) dataList.get(position);

                String shopNameRaw = displayText(item.getShopName());
                int subType = item.getMessageSubType();
                // 子类型 300/301：店铺名称为空时固定显示「活动通知」
                String shopName = shopNameRaw;
                // shopName comes from displayText and is never null here; only the empty check
                // takes effect.
                if ((subType == NewMessageFragment.SimpleItem.SUB_TYPE_ACTIVITY_PAY_SUCCESS || subType == NewMessageFragment.SimpleItem.SUB_TYPE_ACTIVITY_REFUND) && (shopName == null || shopName.isEmpty())) {
                    shopName = "活动通知";
                }
                notificationHolder.tvShopName.setText(shopName);
                notificationHolder.tvUser.setText(displayText(item.getTitle()));
                notificationHolder.tvNotificationContent.setText(displayText(item.getContent()));
                notificationHolder.tvDate.setText(displayText(item.getDate()));

                // 子类型 300/301 使用系统图标
                if (subType == NewMessageFragment.SimpleItem.SUB_TYPE_ACTIVITY_PAY_SUCCESS || subType == NewMessageFragment.SimpleItem.SUB_TYPE_ACTIVITY_REFUND) {
                    Glide.with(context).clear(notificationHolder.ivShopIcon);
                    notificationHolder.ivShopIcon.setImageResource(android.R.drawable.ic_menu_today);
                } else {
                    if (hasDisplayText(item.getShopLogo())) {
                        Glide.with(context)
                                .load(item.getShopLogo())
                                .placeholder(R.drawable.ic_icon_home_page_yes)
                                .into(notificationHolder.ivShopIcon);
                    } else {
                        Glide.with(context).clear(notificationHolder.ivShopIcon);
                        notificationHolder.ivShopIcon.setImageResource(R.drawable.ic_icon_home_page_yes);
                    }
                }

                // 商品图（虚拟示意图）；无地址时避免 null load 不显示
                if (hasDisplayText(item.getMessagePic())) {
                    Glide.with(context)
                            .load(item.getMessagePic())
                            .placeholder(R.drawable.live_question_head)
                            .into(notificationHolder.ivProductImage);
                } else {
                    Glide.with(context).clear(notificationHolder.ivProductImage);
                    notificationHolder.ivProductImage.setImageResource(R.drawable.live_question_head);
                }

                // Unlike the other two card types, the notification card has no separate button;
                // only the whole row is clickable.
                notificationHolder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, position);
                    }
                });
        } else if (holder instanceof AfterSaleViewHolder) {
            AfterSaleViewHolder afterSaleHolder = (AfterSaleViewHolder) holder;
            NewMessageFragment.SimpleItem item = (NewMessageFragment.SimpleItem) dataList.get(position);

            // Same binding pattern as the notification card, without the subtype special cases,
            // plus a refund button.
            afterSaleHolder.tvShopName.setText(displayText(item.getShopName()));
            afterSaleHolder.tvUser.setText(displayText(item.getTitle()));
            afterSaleHolder.tvNotificationContent.setText(displayText(item.getContent()));
            afterSaleHolder.tvDate.setText(displayText(item.getDate()));

            if (hasDisplayText(item.getShopLogo())) {
                Glide.with(context)
                        .load(item.getShopLogo())
                        .placeholder(R.drawable.ic_icon_home_page_yes)
                        .into(afterSaleHolder.ivShopIcon);
            } else {
                Glide.with(context).clear(afterSaleHolder.ivShopIcon);
                afterSaleHolder.ivShopIcon.setImageResource(R.drawable.ic_icon_home_page_yes);
            }

            if (hasDisplayText(item.getMessagePic())) {
                Glide.with(context)
                        .load(item.getMessagePic())
                        .placeholder(R.drawable.live_question_head)
                        .into(afterSaleHolder.ivProductImage);
            } else {
                Glide.with(context).clear(afterSaleHolder.ivProductImage);
                afterSaleHolder.ivProductImage.setImageResource(R.drawable.live_question_head);
            }

            afterSaleHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            });
            // Sends the same item and position as a row tap, so the listener receives identical
            // arguments for both.
            afterSaleHolder.tvViewRefund.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item, position);
                }
            });
        }
    }

    /**
     * 按物流子类型填充第三行/第四行标签名与内容；收货地址为空时隐藏对应 TextView。
     */
    private void bindLogisticsSubtypeRows(LogisticsViewHolder holder, NewMessageFragment.SimpleItem item) {
        // The verified and received subtypes share the order-number label and differ only in the
        // time label. All other subtypes show the company, ship time and address rows.
        int sub = item.getMessageSubType();
        if (sub == NewMessageFragment.SimpleItem.SUB_TYPE_ORDER_VERIFIED) {
            setLabelValue(holder.tvLogisticsCompany, context.getString(R.string.message_logistics_order_no),
                    item.getOrderNo());
            setLabelValue(holder.tvSendTime, context.getString(R.string.message_logistics_verify_time),
                    item.getSendTime());
            // The address row must be hidden in these branches, because a recycled view may still
            // show an address from an earlier item.
            holder.tvReceiveAddress.setVisibility(View.GONE);
        } else if (sub == NewMessageFragment.SimpleItem.SUB_TYPE_ORDER_RECEIVED) {
            setLabelValue(holder.tvLogisticsCompany, context.getString(R.string.message_logistics_order_no),
                    item.getOrderNo());
            setLabelValue(holder.tvSendTime, context.getString(R.string.message_logistics_receive_time),
                    item.getSendTime());
            holder.tvReceiveAddress.setVisibility(View.GONE);
        } else {
            // 其他子类型：物流公司、发货时间、可选收货地址
            setLabelValue(holder.tvLogisticsCompany, context.getString(R.string.message_logistics_company),
                    item.getLogisticsCompany());
            setLabelValue(holder.tvSendTime, context.getString(R.string.message_logistics_ship_time),
                    item.getSendTime());
            String addr = displayText(item.getReceiveAddress());
            if (addr.isEmpty()) {
                holder.tvReceiveAddress.setVisibility(View.GONE);
            } else {
                // Visibility is set back to VISIBLE explicitly, because this holder may have been
                // hidden while bound to an item of another subtype.
                holder.tvReceiveAddress.setVisibility(View.VISIBLE);
                setLabelValue(holder.tvReceiveAddress,
                        context.getString(R.string.message_logistics_receive_address), addr);
            }
        }
    }

    /**
     * Shows the label alone when the value is empty, otherwise the label, two spaces and the
     * value. For example, the label "X" with the value "Y" gives "X  Y".
     */
    private void setLabelValue(TextView tv, String label, String value) {
        String v = displayText(value);
        if (v.isEmpty()) {
            tv.setText(label);
        } else {
            tv.setText(label + "  " + v);
        }
    }

    /**
     * Maps null and the literal text null (any case, surrounding spaces ignored) to an empty
     * string. Every other value is returned unchanged and untrimmed, so "  a " stays "  a ".
     */
    private String displayText(String value) {
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            return "";
        }
        return value;
    }

    /**
     * 物流消息置顶右上角时间：第 5 位为数字时取 [5,16)，第 5 位为「年」时取 [5,17)，
     * 长度不足时原样返回，保证下标安全。
     */
    private String formatLogisticsTopTime(String sendTime) {
        // Trimming happens before the length and index checks, so leading spaces do not shift the
        // index-4 test.
        String st = displayText(sendTime).trim();
        if (st.length() >= 16 && Character.isDigit(st.charAt(4))) {
            return st.substring(5, 16);
        }
        // Example: a 17-character text shaped like "yyyy年MM月dd日 HH:mm" fails the first test
        // because index 4 is not a digit. It matches here, and substring(5, 17) yields "MM月dd日
        // HH:mm".
        if (st.length() >= 17 && st.charAt(4) == '年') {
            return st.substring(5, 17);
        }
        // Shorter text, or text with any other character at index 4, is returned trimmed but
        // otherwise whole; an empty input gives "".
        return st;
    }

    /**
     * True only when displayText yields something non-empty. Image loads use it to skip null and
     * "null" URLs, and whitespace-only values still count as present.
     */
    private boolean hasDisplayText(String value) {
        return !displayText(value).isEmpty();
    }

    /**
     * Holds the three category tabs. Their colors and click handlers are set in bindHeader, not
     * here.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTabAll, tvTabMall, tvTabLocal;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTabAll = itemView.findViewById(R.id.tvTabAll);
            tvTabMall = itemView.findViewById(R.id.tvTabMall);
            tvTabLocal = itemView.findViewById(R.id.tvTabLocal);
        }
    }

    /**
     * Looks up every view once when the holder is created, so binding a recycled row only needs
     * field access.
     */
    public static class LogisticsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShopIcon, ivProductImage;
        TextView tvShopName, tvSendTimeTop, tvLogisticsStatus, tvViewDetail;
        TextView tvLogisticsCompany, tvSendTime, tvReceiveAddress;

        public LogisticsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShopIcon = itemView.findViewById(R.id.ivShopIcon);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvSendTimeTop = itemView.findViewById(R.id.tvSendTimeTop);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvLogisticsStatus = itemView.findViewById(R.id.tvLogisticsStatus);
            tvLogisticsCompany = itemView.findViewById(R.id.tvLogisticsCompany);
            tvSendTime = itemView.findViewById(R.id.tvSendTime);
            tvReceiveAddress = itemView.findViewById(R.id.tvReceiveAddress);
            tvViewDetail = itemView.findViewById(R.id.tvViewDetail);
        }
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShopIcon, ivProductImage, ivArrow, ivMore;
        TextView tvShopName, tvUser, tvDate, tvNotificationContent;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShopIcon = itemView.findViewById(R.id.ivShopIcon);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivMore = itemView.findViewById(R.id.ivMore);
            tvUser = itemView.findViewById(R.id.tvUser);
            tvNotificationContent = itemView.findViewById(R.id.tvNotificationContent);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
        }
    }

    /**
     * Same views as the notification holder, plus the refund button.
     */
    public static class AfterSaleViewHolder extends RecyclerView.ViewHolder {
        ImageView ivShopIcon, ivProductImage, ivArrow, ivMore;
        TextView tvShopName, tvUser, tvDate, tvNotificationContent, tvViewRefund;

        public AfterSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShopIcon = itemView.findViewById(R.id.ivShopIcon);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            ivArrow = itemView.findViewById(R.id.ivArrow);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivMore = itemView.findViewById(R.id.ivMore);
            tvUser = itemView.findViewById(R.id.tvUser);
            tvNotificationContent = itemView.findViewById(R.id.tvNotificationContent);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            tvViewRefund = itemView.findViewById(R.id.tvViewRefund);
        }
    }

    /**
     * Called for row taps and for the detail and refund buttons. The position is the one captured
     * when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(NewMessageFragment.SimpleItem item, int position);
    }
    
    /**
     * tabType is the category id passed to setTabFilter, and tabName is the fixed label text for
     * that tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int tabType, String tabName);
    }
    
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * 设置分类 Tab 过滤：categoryType 0=全部, 1=商城, 2=本地生活。
     */
    public void setTabFilter(int categoryType) {
        // Values other than 0 and the two category constants are kept as they are. They then match
        // only items with that exact category, and no tab shows as selected.
        selectedCategoryType = categoryType;
        applyTabFilter();
    }

    private void applyTabFilter() {
        // Rebuilt from fullDataList on each call, so filters never stack: choosing mall after
        // local still filters the full list.
        List<Object> filtered = new ArrayList<>();
        // 首项为 Tab 头部（如 String），始终保留
        if (!fullDataList.isEmpty() && fullDataList.get(0) instanceof String) {
            // The header is kept only when it is the first entry. Any other String entries, and
            // any objects that are not SimpleItem, are dropped by the loop below.
            filtered.add(fullDataList.get(0));
        }
        for (Object o : fullDataList) {
            if (o instanceof NewMessageFragment.SimpleItem) {
                NewMessageFragment.SimpleItem item = (NewMessageFragment.SimpleItem) o;
                // Category 0 keeps every item. Otherwise only items whose getCategoryType equals
                // the selection pass.
                if (selectedCategoryType != 0 && item.getCategoryType() != selectedCategoryType) {
                    continue;
                }
                filtered.add(o);
            }
        }
        dataList = filtered;
        // A full refresh rebinds the header too, and that is how the tab colors follow the new
        // selection.
        notifyDataSetChanged();
    }
    
    private void bindHeader(HeaderViewHolder holder) {
        // Colors come from selectedCategoryType at bind time. Because a tab tap triggers
        // notifyDataSetChanged, the header is rebound and recolored right after the change.
        updateHeaderSelection(holder);
        holder.tvTabAll.setOnClickListener(v -> selectHeaderTab(0, "全部"));
        holder.tvTabMall.setOnClickListener(v -> selectHeaderTab(NewMessageFragment.SimpleItem.CATEGORY_MALL, "商城"));
        holder.tvTabLocal.setOnClickListener(v -> selectHeaderTab(NewMessageFragment.SimpleItem.CATEGORY_LOCAL, "本地生活"));
    }

    private void selectHeaderTab(int tabType, String tabName) {
        // Filtering runs before the callback, so the listener sees the adapter already showing the
        // new category.
        setTabFilter(tabType);
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(tabType, tabName);
        }
    }

    private void updateHeaderSelection(HeaderViewHolder holder) {
        // Both colors are read again on each header bind, so a change of configuration resources
        // takes effect on the next rebind.
        int selectedColor = context.getResources().getColor(R.color.message_header_tab_selected);
        int normalColor = context.getResources().getColor(R.color.message_tab_text_normal);
        applyCategoryTab(holder.tvTabAll, selectedCategoryType == 0, selectedColor, normalColor);
        applyCategoryTab(holder.tvTabMall, selectedCategoryType == NewMessageFragment.SimpleItem.CATEGORY_MALL, selectedColor, normalColor);
        applyCategoryTab(holder.tvTabLocal, selectedCategoryType == NewMessageFragment.SimpleItem.CATEGORY_LOCAL, selectedColor, normalColor);
    }

    /**
     * Selected and unselected tabs differ only in color. The 13sp size and medium weight are
     * applied to both so that rebinding resets any other styling.
     */
    private void applyCategoryTab(TextView tv, boolean selected, int selectedColor, int normalColor) {
        int color = selected ? selectedColor : normalColor;
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        // Typeface.create with a numeric weight exists only from API 28. Older versions fall back
        // to the named medium sans-serif family for a similar 500 weight.
        if (Build.VERSION.SDK_INT >= 28) {
            tv.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
        } else {
            tv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }
}
