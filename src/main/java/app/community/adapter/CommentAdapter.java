/*
 * Displays a post's top-level comments in a RecyclerView, each row holding a nested list of its
 * replies that is shown either clipped to three or in full. Expand and collapse state lives in two
 * position-keyed structures: expandedPositions marks rows showing everything, and originalChildren
 * keeps a copy of the reply list as it was before a full list replaced it. Tapping a load button
 * calls onLoadReplies on the CommentActionListener; expandReplies then installs a full list and
 * marks the row, and collapseReplies restores the saved copy. bindComment reads that state on
 * every bind to choose which reply controls to show. Reply taps go to the same listener, which is
 * also handed to each row's nested adapter.
 */
package app.community.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityCommentEntity;
import com.renvodex.mi.community.view.CommunityUserProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 评论列表适配器（主评论）
 * 用于展示帖子的主评论，每条主评论包含子评论
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list of top-level comments. Its indexes are the keys of expandedPositions and
     * originalChildren, so inserting anywhere but the end must shift those keys, as prependComment
     * does.
     */
    public List<CommunityCommentEntity.CommentVo> data = new ArrayList<>();
    /**
     * May be null, and every forwarding method checks for that. It reaches a row's nested adapter
     * only when getChildAdapter first creates that adapter, so a listener set later does not reach
     * nested adapters that already exist.
     */
    public CommentActionListener listener;
    /**
     * Assigned in onAttachedToRecyclerView and null before then, which is why each method that
     * posts or scrolls checks it first.
     */
    public RecyclerView recyclerView;

    // 记录已展开的评论位置
    public Set<Integer> expandedPositions = new HashSet<>();

    // 记录原始子评论数据（用于在收起时恢复）
    public Map<Integer, List<CommunityCommentEntity.CommentVo>> originalChildren = new HashMap<>();   // position -> 原始子评论列表

    /**
     * onCommentReply fires for a tap on a top-level row, on its reply label, or on a nested
     * reply's label. onLoadReplies fires for both load buttons and receives the adapter position
     * read at click time.
     */
    public interface CommentActionListener {
        void onCommentReply(CommunityCommentEntity.CommentVo comment);
        void onLoadReplies(CommunityCommentEntity.CommentVo comment, int position);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. Any other list replaces the contents and
     * clears both position maps, because the old keys would otherwise point at different comments.
     */
    public void setData(List<CommunityCommentEntity.CommentVo> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            expandedPositions.clear();
            originalChildren.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appending leaves every existing index unchanged, so the expand state stays valid. For
     * example, with 10 rows, adding 5 notifies an insert of 5 items starting at index 10.
     */
    public void addData(List<CommunityCommentEntity.CommentVo> list) {
        if (list != null) {
            int startPos = data.size();
            data.addAll(list);
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    /**
     * 展开指定位置的子评论
     * @param position 主评论位置
     * @param children 子评论列表
     * @param totalCount 总回复数
     */
    public void expandReplies(int position, List<CommunityCommentEntity.CommentVo> children, int totalCount) {
        // An out-of-range position is ignored with no error.
        if (position >= 0 && position < data.size()) {
            CommunityCommentEntity.CommentVo comment = data.get(position);

            // 保存原始子评论列表（仅第一次展开时保存）
            if (!originalChildren.containsKey(position) && comment.getChildren() != null) {
                // Keeps a copy rather than the list itself, so replacing children below cannot
                // change the saved version. It is skipped if bindComment already saved one on an
                // earlier collapsed bind.
                originalChildren.put(position, new ArrayList<>(comment.getChildren()));
            }

            // 更新子评论数据：使用完整的子评论列表
            List<CommunityCommentEntity.CommentVo> newChildren = children != null ? children : new ArrayList<>();
            // A null children argument becomes an empty list, so bindComment never needs to handle
            // null for an expanded row.
            comment.setChildren(newChildren);
            // The row's visibility depends on this count: if totalCount is 0, bindComment hides
            // the whole reply section even though the row is marked expanded.
            comment.setReplyCommentCount(totalCount);  // 更新总数

            // 标记为已展开
            expandedPositions.add(position);

            // 刷新当前项
            notifyItemChanged(position);

            // 通过recyclerView更新列表以重新计算布局
            if (recyclerView != null) {
                // Posted so the relayout runs after the pending change has been handled, not in
                // the middle of the current call.
                recyclerView.post(this::relayoutAfterExpand);
            }
        }
    }

    /**
     * 收起子评论
     */
    public final void collapseReplies(int position, View view) {
        // 从展开集合中移除
        expandedPositions.remove(position);

        // 恢复原始子评论数据（只显示前3条）
        List<CommunityCommentEntity.CommentVo> originalList = originalChildren.get(position);
        // With no saved copy, the full list stays in place; because the row is no longer expanded,
        // bindComment then shows only its first three entries.
        if (originalList != null) {
            data.get(position).setChildren(originalList);
        }

        // 只刷新当前项
        notifyItemChanged(position);

        // 通过recyclerView更新列表以重新计算布局
        if (recyclerView != null) {
            recyclerView.post(this::relayoutAfterCollapse);
        }
    }

    /**
     * 展开更多回复
     */
    public final void onExpandRepliesClick(CommunityCommentEntity.CommentVo comment, int position, View view) {
        // Forwards to the same callback as onMoreRepliesClick; the host cannot tell which button
        // was tapped.
        if (listener != null) {
            listener.onLoadReplies(comment, position);
        }
    }

    /**
     * 查看更多回复
     */
    public final void onMoreRepliesClick(CommunityCommentEntity.CommentVo comment, int position, View view) {
        if (listener != null) {
            listener.onLoadReplies(comment, position);
        }
    }

    /**
     * 展开子评论后重新设置布局
     */
    public final void relayoutAfterExpand() {
        recyclerView.requestLayout();
    }

    /**
     * 收起子评论后重新设置布局
     */
    public final void relayoutAfterCollapse() {
        recyclerView.requestLayout();
    }

    public List<CommunityCommentEntity.CommentVo> getData() {
        return data;
    }

    /**
     * 在列表开头添加一条新评论
     * 同时调整展开/收起状态的索引，保证已展开的回复不会错乱
     */
    public void prependComment(CommunityCommentEntity.CommentVo comment) {
        // The new comment takes index 0, so every existing row moves down one.
        data.add(0, comment);
        // 所有位置+1
        Set<Integer> newExpanded = new HashSet<>();
        for (int pos : expandedPositions) {
            newExpanded.add(pos + 1);
        }
        Map<Integer, List<CommunityCommentEntity.CommentVo>> newOriginal = new HashMap<>();
        for (Map.Entry<Integer, List<CommunityCommentEntity.CommentVo>> entry : originalChildren.entrySet()) {
            newOriginal.put(entry.getKey() + 1, entry.getValue());
        }
        expandedPositions.clear();
        expandedPositions.addAll(newExpanded);
        originalChildren.clear();
        originalChildren.putAll(newOriginal);
        notifyItemInserted(0);
        if (recyclerView != null) {
            // Scrolls to the top so the newly added comment is visible.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 向指定父评论添加一条子回复
     * @param parentPosition 父评论位置
     * @param reply 新的子回复
     */
    public void addReply(int parentPosition, CommunityCommentEntity.CommentVo reply) {
        if (parentPosition >= 0 && parentPosition < data.size()) {
            CommunityCommentEntity.CommentVo parentComment = data.get(parentPosition);
            // 子评论列表为空时先创建
            if (parentComment.getChildren() == null) {
                parentComment.setChildren(new ArrayList<>());
            }
            // 在头部插入新回复
            parentComment.getChildren().add(0, reply);
            List<CommunityCommentEntity.CommentVo> originalList = originalChildren.get(parentPosition);
            // Also puts the reply into the saved copy so a later collapse still shows it. After a
            // collapse, children and the saved copy are the same object, and adding a second time
            // would duplicate the reply.
            if (originalList != null && originalList != parentComment.getChildren()) {
                originalList.add(0, reply);
            }
            // 更新回复总数
            parentComment.setReplyCommentCount(parentComment.getReplyCommentCount() + 1);
            // 刷新该条主评论
            notifyItemChanged(parentPosition);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        this.recyclerView = rv;
        // 将条目动画时长设为0
        if (rv.getItemAnimator() != null) {
            // With change duration 0, notifyItemChanged rebinds the row instantly, without a
            // cross-fade between its expanded and collapsed layouts.
            rv.getItemAnimator().setChangeDuration(0);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_post_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only ever creates CommentViewHolder.
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        CommunityCommentEntity.CommentVo comment = data.get(position);
        bindComment(commentHolder, comment, position);
    }

    /**
     * Chooses one of four layouts from the reply count, the expanded flag and the number of loaded
     * replies: all replies with "收起"; the first three, with a load button when more exist; only
     * the "展开更多回复 >" label; or nothing. Each branch sets every reply view's visibility, so a
     * recycled holder keeps nothing from an earlier row.
     */
    public final void bindComment(CommentViewHolder holder, CommunityCommentEntity.CommentVo comment, int position) {
        // 绑定主评论数据
        Glide.with(holder.avatarView.getContext())
                .load(comment.getUserProfilePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default)
                .into(holder.avatarView);
        holder.nicknameView.setText(comment.getUserNickName());
        holder.timeView.setText(comment.getCreateTime());
        holder.contentView.setText(comment.getContent());

        List<CommunityCommentEntity.CommentVo> children = comment.getChildren();
        boolean isExpanded = expandedPositions.contains(position);
        // The server-side reply total, not the loaded list size, decides whether any reply UI
        // appears.
        long totalChildCount = comment.getReplyCommentCount();

        int currentChildCount = children != null ? children.size() : 0;

        // 确保子评论列表设置了LayoutManager
        if (holder.childRecyclerView.getLayoutManager() == null) {
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(holder.childRecyclerView.getContext()));
        }

        // 处理子评论显示
        if (totalChildCount > 0) {
            if (isExpanded) {
                // 已展开状态：显示全部子评论 + 收起按钮
                holder.childCommentsLayout.setVisibility(View.VISIBLE);
                holder.viewRepliesView.setVisibility(View.GONE);

                // 显示所有已加载的子评论
                List<CommunityCommentEntity.CommentVo> displayChildren = children != null ? children : new ArrayList<>();
                RecyclerView.Adapter childAdapter = getChildAdapter(holder, displayChildren);
                holder.childRecyclerView.setAdapter(childAdapter);

                // 显示"收起" 按钮
                holder.viewMoreRepliesView.setVisibility(View.VISIBLE);
                holder.viewMoreRepliesView.setText("收起");
                // The lambda reads the holder's current adapter position when clicked, so a later
                // prepend without rebinding still targets this item.
                holder.viewMoreRepliesView.setOnClickListener(v -> {
                    // If the row is being removed or is waiting for layout, the adapter position
                    // is NO_POSITION, and the click is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        collapseReplies(pos, v);
                    }
                });
            } else {
                // 未展开状态：显示前3条子评论，如果有更多则显示"展开更多回复"
                if (currentChildCount > 0) {
                    // 保存原始子评论列表（仅首次保存）
                    if (!originalChildren.containsKey(position) && children != null) {
                        // Saved on the first collapsed bind so the clipped list is kept before an
                        // expand replaces it.
                        originalChildren.put(position, new ArrayList<>(children));
                    }

                    holder.childCommentsLayout.setVisibility(View.VISIBLE);
                    holder.viewRepliesView.setVisibility(View.GONE);

                    // 显示前3条子评论
                    int displayCount = Math.min(3, currentChildCount);
                    // subList is only a view of children, but the nested adapter's setData copies
                    // the entries into its own list.
                    List<CommunityCommentEntity.CommentVo> displayChildren = children != null
                            ? children.subList(0, displayCount)
                            : new ArrayList<>();

                    RecyclerView.Adapter childAdapter2 = getChildAdapter(holder, displayChildren);
                    holder.childRecyclerView.setAdapter(childAdapter2);

                    // 如果总数大于显示数，则显示"展开更多回复"按钮
                    if (totalChildCount > displayCount) {
                        holder.viewMoreRepliesView.setVisibility(View.VISIBLE);
                        holder.viewMoreRepliesView.setText("展开更多回复");
                        // The comment object is captured at bind time, while the position is read
                        // again at click time.
                        holder.viewMoreRepliesView.setOnClickListener(v -> {
                            int pos = holder.getAdapterPosition();
                            if (pos != RecyclerView.NO_POSITION) {
                                onMoreRepliesClick(comment, pos, v);
                            }
                        });
                    } else {
                        holder.viewMoreRepliesView.setVisibility(View.GONE);
                    }
                } else {
                    // 没有已加载的子评论时，显示"展开更多回复"按钮
                    holder.childCommentsLayout.setVisibility(View.GONE);
                    holder.viewRepliesView.setVisibility(View.VISIBLE);
                    holder.viewRepliesView.setText("展开更多回复 >");
                    holder.viewRepliesView.setOnClickListener(v -> {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            onExpandRepliesClick(comment, pos, v);
                        }
                    });
                    holder.viewMoreRepliesView.setVisibility(View.GONE);
                }
            }
        } else {
            // 没有子评论
            holder.childCommentsLayout.setVisibility(View.GONE);
            holder.viewRepliesView.setVisibility(View.GONE);
            holder.viewMoreRepliesView.setVisibility(View.GONE);
        }

        // 点击评论触发回复回调
        holder.itemView.setOnClickListener(v -> onItemClick(comment, v));
        holder.avatarView.setOnClickListener(v -> startUserProfile(comment, v));
        holder.replyView.setOnClickListener(v -> onReplyClick(comment, v));
    }

    /**
     * Each holder keeps one nested adapter and reuses it across binds, only swapping its data. The
     * listener is attached only when the adapter is created.
     */
    public final RecyclerView.Adapter getChildAdapter(CommentViewHolder holder, List<CommunityCommentEntity.CommentVo> children) {
        if (holder.childAdapter == null) {
            holder.childAdapter = new ChildCommentAdapter();
            holder.childAdapter.setListener(listener);
        }
        holder.childAdapter.setData(children);
        return holder.childAdapter;
    }

    // ===== 工具方法 =====

    /**
     * 跳转到用户主页
     */
    public static void startUserProfile(CommunityCommentEntity.CommentVo comment, View v) {
        Intent intent = new Intent(v.getContext(), CommunityUserProfileActivity.class);
        // String.valueOf makes the userId extra a String, whatever type getUserId returns.
        intent.putExtra("userId", String.valueOf(comment.getUserId()));
        intent.putExtra("nickName", comment.getUserNickName());
        intent.putExtra("profilePhoto", comment.getUserProfilePhoto());
        v.getContext().startActivity(intent);
    }

    // ===== 子适配器：评论回复列表 =====

    public static class ChildCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Owned copy of the replies shown in one row, filled by setData.
         */
        public List<CommunityCommentEntity.CommentVo> data = new ArrayList<>();
        public CommentActionListener listener;

        public void setListener(CommentActionListener listener) {
            this.listener = listener;
        }

        /**
         * A null list is ignored and the previous replies stay visible.
         */
        public void setData(List<CommunityCommentEntity.CommentVo> list) {
            if (list != null) {
                data.clear();
                data.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_post_comment_child, parent, false);
            return new ChildCommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChildCommentViewHolder childHolder = (ChildCommentViewHolder) holder;
            CommunityCommentEntity.CommentVo childComment = data.get(position);

            Glide.with(holder.itemView.getContext())
                    .load(childComment.getUserProfilePhoto())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default)
                    .into(childHolder.avatarView);
            childHolder.nicknameView.setText(childComment.getUserNickName());
            childHolder.timeView.setText(childComment.getCreateTime());
            childHolder.contentView.setText(childComment.getContent());

            // 如果有回复目标，显示"回复了xxx"
            if (childComment.getReplyUserNickName() != null && !childComment.getReplyUserNickName().isEmpty()) {
                // This replaces the plain nickname set above with "A 回复了 B" whenever a reply
                // target nickname is present and non-empty.
                childHolder.nicknameView.setText(childComment.getUserNickName() + " 回复了 " + childComment.getReplyUserNickName());
            }

            childHolder.replyView.setOnClickListener(v -> onReplyClick(childComment, v));
            childHolder.avatarView.setOnClickListener(v -> startUserProfile(childComment, v));
        }

        public static void startUserProfile(CommunityCommentEntity.CommentVo comment, View v) {
            Intent intent = new Intent(v.getContext(), CommunityUserProfileActivity.class);
            intent.putExtra("userId", String.valueOf(comment.getUserId()));
            intent.putExtra("nickName", comment.getUserNickName());
            intent.putExtra("profilePhoto", comment.getUserProfilePhoto());
            v.getContext().startActivity(intent);
        }

        /**
         * Forwards the nested reply itself, not its parent comment, so the host can reply to that
         * specific reply.
         */
        public final void onReplyClick(CommunityCommentEntity.CommentVo comment, View v) {
            if (listener != null) {
                listener.onCommentReply(comment);
            }
        }

        public static class ChildCommentViewHolder extends RecyclerView.ViewHolder {
            public ShapeImageView avatarView;
            public TextView nicknameView;
            public TextView timeView;
            public TextView contentView;
            public TextView replyView;

            public ChildCommentViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarView = itemView.findViewById(R.id.ivChildAvatar);
                nicknameView = itemView.findViewById(R.id.tvChildNickname);
                timeView = itemView.findViewById(R.id.tvChildTime);
                contentView = itemView.findViewById(R.id.tvChildContent);
                replyView = itemView.findViewById(R.id.tvChildReply);
            }
        }
    }

    public final void onItemClick(CommunityCommentEntity.CommentVo comment, View v) {
        if (listener != null) {
            listener.onCommentReply(comment);
        }
    }

    public final void onReplyClick(CommunityCommentEntity.CommentVo comment, View v) {
        if (listener != null) {
            listener.onCommentReply(comment);
        }
    }

    // ===== ViewHolder =====

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public ShapeImageView avatarView;
        public TextView nicknameView;
        public TextView timeView;
        public TextView contentView;
        public TextView viewRepliesView;
        public LinearLayout childCommentsLayout;
        public RecyclerView childRecyclerView;
        public TextView viewMoreRepliesView;
        public TextView replyView;
        /**
         * Stays null until getChildAdapter first runs for this holder, then is reused for every
         * later row bound to it.
         */
        public CommentAdapter.ChildCommentAdapter childAdapter;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivCommentAvatar);
            nicknameView = itemView.findViewById(R.id.tvCommentNickname);
            timeView = itemView.findViewById(R.id.tvCommentTime);
            contentView = itemView.findViewById(R.id.tvCommentContent);
            viewRepliesView = itemView.findViewById(R.id.tvViewReplies);
            childCommentsLayout = itemView.findViewById(R.id.llChildComments);
            childRecyclerView = itemView.findViewById(R.id.rvChildComments);
            viewMoreRepliesView = itemView.findViewById(R.id.tvViewMoreReplies);
            replyView = itemView.findViewById(R.id.tvCommentReply);
        }
    }
}
