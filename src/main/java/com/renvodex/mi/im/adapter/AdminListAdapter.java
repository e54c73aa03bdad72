/*
 * Lists group admins and then one trailing add row, with the view type chosen by position. setList
 * replaces the admins and rebinds everything; the count is always one more than the admin count,
 * so the add row shows even when there are no admins. Remove taps hand the row's item to the
 * remove listener and add taps run the add callback; the adapter never changes the list itself, so
 * the caller must call setList again after a change.
 */
package com.renvodex.mi.im.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.FriendListEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AdminAddRowBinding;
import app.ui.binding.AdminManageItemBinding;

/**
 * 管理员列表：每位管理员一行（头像、名称、移除），最后固定一行「添加管理员」。
 */
public class AdminListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ADMIN = 1;
    private static final int TYPE_ADD = 2;

    public interface OnRemoveClickListener {
        void onRemove(FriendListEntity.FriendItem item);
    }

    /**
     * Own list filled by setList, so later changes to the caller's list do not show until setList
     * is called again.
     */
    private final List<FriendListEntity.FriendItem> admins = new ArrayList<>();
    @Nullable
    private Runnable onAddClickListener;
    @Nullable
    private OnRemoveClickListener onRemoveClickListener;

    public void setOnAddClickListener(@Nullable Runnable listener) {
        this.onAddClickListener = listener;
    }

    public void setOnRemoveClickListener(@Nullable OnRemoveClickListener listener) {
        this.onRemoveClickListener = listener;
    }

    public void setList(@Nullable List<FriendListEntity.FriendItem> list) {
        admins.clear();
        if (list != null) {
            admins.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row; with no admins the count is 1.
        return admins.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are admins and position size is the add row, e.g. with 3 admins
        // position 3 is the add row.
        return position < admins.size() ? TYPE_ADMIN : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than the add row gets the admin layout.
        if (viewType == TYPE_ADD) {
            return new AddHolder(AdminAddRowBinding.inflate(inflater, parent, false));
        }
        return new AdminHolder(AdminManageItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the layout chosen in onCreateViewHolder.
        if (holder instanceof AddHolder) {
            // The add row's divider separates it from the admins above; none when the list is empty.
            ((AddHolder) holder).binding.divider.setVisibility(admins.isEmpty() ? View.GONE : View.VISIBLE);
            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            holder.itemView.setOnClickListener(v -> {
                if (onAddClickListener != null) {
                    onAddClickListener.run();
                }
            });
            return;
        }
        AdminManageItemBinding b = ((AdminHolder) holder).binding;
        // The add row returned above, so here position is below admins.size() and indexes an
        // admin.
        FriendListEntity.FriendItem item = admins.get(position);
        b.nameText.setText(item.getDisplayName());
        Glide.with(b.avatar)
                .load(item.getProfilePhoto())
                .placeholder(R.drawable.bg_avatar_friend)
                .error(R.drawable.bg_avatar_friend)
                .into(b.avatar);
        // The first admin has no divider above it; every later row shows one.
        b.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The item is captured at bind time; since setList uses notifyDataSetChanged, each row is
        // rebound with its new item after a list change.
        b.removeText.setOnClickListener(v -> {
            if (onRemoveClickListener != null) {
                onRemoveClickListener.onRemove(item);
            }
        });
    }

    static final class AdminHolder extends RecyclerView.ViewHolder {
        final AdminManageItemBinding binding;

        AdminHolder(@NonNull AdminManageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class AddHolder extends RecyclerView.ViewHolder {
        final AdminAddRowBinding binding;

        AddHolder(@NonNull AdminAddRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
