/*
 * Shows group members as a five-column grid of round avatars with names, followed by optional add
 * and remove buttons and an optional "view more" row. Taps are reported to a MemberActionListener.
 * Each setter that changes what is shown stores its value and calls rebuildLayout. That method
 * discards all child views and recreates them from members, the two button flags and showMoreRow.
 * onSizeChanged schedules the same rebuild when the width changes, because column widths depend on
 * it.
 */
package com.renvodex.mi.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 群成员网格视图
 * 支持添加成员、移除成员按钮
 */
public class GroupMemberGridView extends LinearLayout {

    public static final int COLUMNS = 5;
    /**
     * Upper bound on members plus action buttons; with at most two buttons it leaves room for at
     * least eight members, so MAX_MEMBERS_SHOWN is the limit that takes effect.
     */
    public static final int MAX_TOTAL_SLOTS = 10;
    public static final int AVATAR_SIZE = 46;
    public static final int ICON_SIZE = 24;
    public static final int LABEL_MARGIN = 5;
    public static final int DEFAULT_PADDING = 2;
    public static final int MAX_MEMBERS_SHOWN = 8;
    public static final int TEXT_COLOR_GRAY = 0xFF666666;

    /**
     * setMembers replaces this with a new ArrayList; rebuildLayout reads it by position, and
     * members fill the grid first.
     */
    public List<Member> members = new ArrayList<>();
    public boolean showAddButton;
    public boolean showRemoveButton;
    /**
     * May be null; each click handler checks it and otherwise ignores the tap.
     */
    public MemberActionListener listener;

    /**
     * When true and at least one member exists, a centred "view more" row is added below the grid.
     */
    public boolean showMoreRow;

    public interface MemberActionListener {
        void onMemberClick(Member member);
        void onAddMember();
        void onRemoveMember();
        void onViewMoreMembers();
    }

    public GroupMemberGridView(Context context) {
        super(context);
        initView();
    }

    public GroupMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupMemberGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setOrientation(VERTICAL);
    }

    public final int dp(int value) {
        // Math.round rounds to the nearest pixel, e.g. 46 dp at density 2.75 gives 126.5, rounded
        // to 127 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public final void rebuildLayout() {
        removeAllViews();

        int avatarSize = dp(AVATAR_SIZE);
        int labelMargin = dp(LABEL_MARGIN);
        int rowTopMargin = dp(10);

        // Before layout, getWidth is 0, so the screen width is used until onSizeChanged triggers a
        // rebuild with the real width.
        int containerWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Each cell is a fifth of the width but never narrower than an avatar, e.g. 1080 px at
        // density 3 gives 216 px cells holding 138 px avatars.
        int itemWidth = Math.max(avatarSize, containerWidth / COLUMNS);

        int actionCount = 0;
        if (showAddButton) actionCount++;
        if (showRemoveButton) actionCount++;
        // With both buttons on, min(8, 10 - 2) gives 8, and with fewer buttons the result is still
        // 8; at most eight members are shown and the rest are left out of the grid.
        int maxMembersToShow = Math.max(0, Math.min(MAX_MEMBERS_SHOWN, MAX_TOTAL_SLOTS - actionCount));
        int finalMemberCount = Math.min(members.size(), maxMembersToShow);
        int totalItems = finalMemberCount + actionCount;
        // Ceiling division: 12 members and both buttons give 8 + 2 = 10 items, and (10 + 4) / 5 =
        // 2 rows. A totalItems of 0 still yields one empty row.
        int rows = Math.max(1, (totalItems + COLUMNS - 1) / COLUMNS);

        int currentIndex = 0;
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setGravity(Gravity.START);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (row > 0) {
                rowParams.topMargin = rowTopMargin;
            }
            rowLayout.setLayoutParams(rowParams);

            for (int col = 0; col < COLUMNS; col++) {
                if (currentIndex >= totalItems) {
                    break;
                }

                // One running index fills the slots: members first, then the add button at index
                // finalMemberCount when it is enabled, then the remove button. When add is off,
                // the remove button takes that same index.
                if (currentIndex < finalMemberCount) {
                    rowLayout.addView(createMemberItem(members.get(currentIndex), itemWidth, avatarSize, labelMargin));
                } else if (showAddButton && currentIndex == finalMemberCount) {
                    View addView = createActionItem(itemWidth, avatarSize, labelMargin, R.drawable.ic_im_chat_info_member_add, "添加");
                    addView.setOnClickListener(this::onAddClicked);
                    rowLayout.addView(addView);
                } else {
                    View removeView = createActionItem(itemWidth, avatarSize, labelMargin, R.drawable.ic_im_chat_info_member_remove, "移除");
                    removeView.setOnClickListener(this::onRemoveClicked);
                    rowLayout.addView(removeView);
                }

                currentIndex++;
            }

            addView(rowLayout);
        }

        // Checks members rather than finalMemberCount, so the row appears even when every member
        // already fits in the grid.
        if (showMoreRow && !members.isEmpty()) {
            LinearLayout moreLayout = new LinearLayout(getContext());
            moreLayout.setOrientation(HORIZONTAL);
            moreLayout.setGravity(Gravity.CENTER);
            LayoutParams moreParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp(21));
            moreParams.topMargin = dp(18);
            moreLayout.setLayoutParams(moreParams);

            TextView tv = new TextView(getContext());
            tv.setText("查看更多群成员");
            tv.setTextColor(Color.parseColor("#FF999999"));
            tv.setTextSize(15);
            moreLayout.addView(tv);

            ImageView arrow = new ImageView(getContext());
            arrow.setImageResource(R.drawable.app_ic_arrow_right);
            LayoutParams arrowParams = new LayoutParams(dp(16), dp(16));
            arrowParams.leftMargin = dp(2);
            arrow.setLayoutParams(arrowParams);
            moreLayout.addView(arrow);

            moreLayout.setOnClickListener(this::onViewMoreClicked);
            addView(moreLayout);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero and unchanged widths. Posting runs the rebuild after the current layout pass
        // instead of adding children from inside it.
        if (w > 0 && w != oldw) {
            post(this::rebuildLayout);
        }
    }

    /**
     * 创建成员项
     */
    public final LinearLayout createMemberItem(Member member, int itemWidth, int avatarSize, int labelMargin) {
        LinearLayout memberItem = new LinearLayout(getContext());
        memberItem.setOrientation(VERTICAL);
        memberItem.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams itemParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        memberItem.setLayoutParams(itemParams);

        // 头像
        ShapeImageView avatar = new ShapeImageView(getContext());
        avatar.setShapeType(ShapeImageView.ShapeType.OVAL);
        LayoutParams avatarParams = new LayoutParams(avatarSize, avatarSize);
        avatar.setLayoutParams(avatarParams);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setBackground(null);
        avatar.setClipToOutline(true);
        
        if (member.avatarUrl != null && !member.avatarUrl.isEmpty()) {
            // The placeholder shows while the image loads and the error image shows on failure; a
            // null or empty URL sets that same image directly.
            Glide.with(getContext()).load(member.avatarUrl)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .circleCrop()
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.live_question_head);
        }
        memberItem.addView(avatar);

        // 昵称
        String displayName = member.name != null ? member.name : "";
        // A null name is shown as an empty label rather than passed to setText.
        TextView nameLabel = createLabel(displayName, avatarSize, labelMargin);
        memberItem.addView(nameLabel);

        // 点击事件
        memberItem.setOnClickListener(v -> onMemberItemClicked(member, v));

        return memberItem;
    }

    /**
     * 创建添加/移除按钮项
     */
    public final LinearLayout createActionItem(int itemWidth, int avatarSize, int labelMargin, int iconRes, String text) {
        LinearLayout actionItem = new LinearLayout(getContext());
        actionItem.setOrientation(VERTICAL);
        actionItem.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams itemParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        actionItem.setLayoutParams(itemParams);

        // 按钮容器
        FrameLayout buttonContainer = new FrameLayout(getContext());
        LayoutParams containerParams = new LayoutParams(avatarSize, avatarSize);
        buttonContainer.setLayoutParams(containerParams);
        // The avatar-sized frame gives each action button the same footprint as a member avatar,
        // with the 24 dp icon centred inside.
        buttonContainer.setBackgroundResource(R.drawable.bg_group_member_action);

        // 图标
        ImageView icon = new ImageView(getContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                dp(ICON_SIZE),
                dp(ICON_SIZE)
        );
        iconParams.gravity = Gravity.CENTER;
        icon.setLayoutParams(iconParams);
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        buttonContainer.addView(icon);

        actionItem.addView(buttonContainer);

        // 文字标签
        TextView label = createLabel(text, avatarSize, labelMargin);
        actionItem.addView(label);

        return actionItem;
    }

    /**
     * 创建文字标签
     */
    public final TextView createLabel(String text, int avatarSize, int labelMargin) {
        TextView label = new TextView(getContext());
        // Width equals the avatar size, and text is single-line with an end ellipsis, so long
        // names are cut at the avatar width rather than the cell width.
        LayoutParams labelParams = new LayoutParams(avatarSize, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = labelMargin;
        label.setLayoutParams(labelParams);
        label.setText(text);
        label.setTextColor(TEXT_COLOR_GRAY);
        label.setTextSize(10);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setEllipsize(android.text.TextUtils.TruncateAt.END);
        label.setIncludeFontPadding(false);
        label.setMaxWidth(avatarSize);
        return label;
    }

    // ==================== 公共方法 ====================

    /**
     * 设置成员列表
     */
    public void setMembers(List<Member> memberList) {
        // Copies the list so later changes to the caller's list do not alter the grid; the Member
        // objects themselves are still shared.
        this.members = memberList != null ? new ArrayList<>(memberList) : new ArrayList<>();
        rebuildLayout();
    }

    /**
     * 获取当前成员列表
     */
    public List<Member> getMembers() {
        // Returns a new list on each call; editing it does not change what is shown.
        return new ArrayList<>(members);
    }

    /**
     * 设置权限（是否显示添加/移除按钮）
     */
    public void setPermissions(boolean showAdd, boolean showRemove) {
        this.showAddButton = showAdd;
        this.showRemoveButton = showRemove;
        rebuildLayout();
    }

    /**
     * 设置成员操作监听器
     */
    public void setOnMemberActionListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public void setShowMoreRow(boolean show) {
        this.showMoreRow = show;
        rebuildLayout();
    }

    public final void onViewMoreClicked(android.view.View v) {
        if (listener != null) {
            listener.onViewMoreMembers();
        }
    }

    /**
     * 按ID更新第一个匹配成员的昵称并刷新
     */
    public void updateMemberName(String uuid, String newName) {
        // Matches on id and renames only the first match, skipping null entries; nothing is
        // rebuilt when no member matches.
        if (TextUtils.isEmpty(uuid) || members == null || members.isEmpty()) {
            return;
        }
        for (Member m : members) {
            if (m == null) {
                continue;
            }
            if (uuid.equals(m.id)) {
                // Member objects are shared with the list passed to setMembers, so the caller's
                // object gets the new name too.
                m.name = newName;
                rebuildLayout();
                return;
            }
        }
    }

    // ==================== 内部点击处理 ====================

    public final void onMemberItemClicked(Member member, View view) {
        if (listener != null) {
            listener.onMemberClick(member);
        }
    }

    public final void onAddClicked(View view) {
        if (listener != null) {
            listener.onAddMember();
        }
    }

    public final void onRemoveClicked(View view) {
        if (listener != null) {
            listener.onRemoveMember();
        }
    }

    // ==================== 成员数据类 ====================

    public static class Member {
        public String id;      // 用户ID
        public String name;    // 昵称
        public String avatarUrl; // 头像URL

        public Member(String id, String name, String avatarUrl) {
            this.id = id;
            this.name = name;
            this.avatarUrl = avatarUrl;
        }
    }
}
