/*
 * Shows a list of switchable accounts, marks the current one and any that need a fresh login, and
 * forwards row taps to a listener. setAccounts replaces the rows and the selected id together and
 * rebinds every row. onBindViewHolder then builds each row's texts and badges from the
 * SwitchAccount and that stored id. Each inflated row caches its five child views once in an
 * AccountViewHolder.
 */
package app.profile.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import app.account.SwitchAccount;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitchAdapter extends RecyclerView.Adapter<AccountSwitchAdapter.AccountViewHolder> {
    public interface OnAccountClickListener {
        void onAccountSelected(SwitchAccount account);
    }

    /**
     * setAccounts copies the caller's items into this list, so later changes to the caller's own
     * list are not seen here.
     */
    public final List<SwitchAccount> accounts = new ArrayList<>();
    public final OnAccountClickListener listener;
    /**
     * Compared with each account's user id through TextUtils.equals, so null matches only an
     * account whose user id is also null.
     */
    public String selectedAccountId;

    public AccountSwitchAdapter(OnAccountClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing comes first, so a null accountList leaves the adapter empty rather than keeping the
     * old rows.
     */
    public void setAccounts(List<SwitchAccount> accountList, String selectedId) {
        accounts.clear();
        if (accountList != null) {
            accounts.addAll(accountList);
        }
        this.selectedAccountId = selectedId;
        // A full refresh is used because both the rows and the selected id may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_switch_account, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        SwitchAccount account = accounts.get(position);
        // The name falls back from nickname to phone to a fixed label. An account with an empty
        // nickname therefore shows its phone on both text lines.
        String displayName = !TextUtils.isEmpty(account.getNickName())
                ? account.getNickName()
                : (!TextUtils.isEmpty(account.getPhone()) ? account.getPhone() : "账号");
        holder.nameView.setText(displayName);
        // With no phone, the login id is shown instead, even if it is empty.
        String identity = !TextUtils.isEmpty(account.getPhone()) ? account.getPhone() : account.getLoginId();
        holder.identityView.setText(identity);
        boolean isCurrent = TextUtils.equals(selectedAccountId, account.getUserId());
        holder.currentView.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        // The relogin badge appears only on logged-out accounts that are not current, so one row
        // never shows both badges.
        holder.reloginView.setVisibility(!isCurrent && account.isLoggedOut() ? View.VISIBLE : View.GONE);

        // 头像圆角半径 8dp
        int radius = Math.round(8 * holder.avatarView.getResources().getDisplayMetrics().density);
        // The 8 dp radius becomes pixels through the screen density (8 × 3.0 = 24 px). CenterCrop
        // runs before the corners are cut, and the same default head image covers both loading and
        // failure.
        Glide.with(holder.avatarView.getContext())
                .load(account.getProfilePhoto())
                .placeholder(R.drawable.ic_head_default)
                .error(R.drawable.ic_head_default)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(holder.avatarView);

        // The listener is set again on every bind so a recycled row reports the account it now
        // shows.
        holder.itemView.setOnClickListener(v -> onAccountClick(account, v));
    }

    /**
     * Does nothing when no listener was given; the view argument is not used.
     */
    public final void onAccountClick(SwitchAccount account, View view) {
        if (listener != null) {
            listener.onAccountSelected(account);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView identityView;
        public final TextView currentView;
        public final TextView reloginView;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_account_avatar);
            nameView = itemView.findViewById(R.id.tv_account_name);
            identityView = itemView.findViewById(R.id.tv_account_identity);
            currentView = itemView.findViewById(R.id.tv_account_current);
            reloginView = itemView.findViewById(R.id.tv_account_relogin);
        }
    }
}
