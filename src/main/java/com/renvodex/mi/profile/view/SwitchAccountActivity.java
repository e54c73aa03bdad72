/*
 * Lists the accounts known on this device, merged with the server's switch list, and highlights
 * the signed-in one. initView creates the view model and adapter that initData and
 * refreshAccountList then use. Choosing an account either switches directly through
 * AccountSwitcher with a stored switch token, or runs account cleanup and opens phone login with
 * extras naming the previous and target accounts. Two flags, switchInProgress and loadingAccounts,
 * stop overlapping switch requests and duplicate list loads. Account identifiers are masked before
 * they are logged.
 */
package com.renvodex.mi.profile.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.R;
import com.renvodex.mi.auth.view.LoginResultHandler;
import com.renvodex.mi.auth.view.PhoneLoginNavigator;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.StatusCodeUtils;

import app.account.AccountCleanup;
import app.account.AccountSwitchManager;
import app.account.AccountSwitcher;
import app.account.SessionController;
import app.account.SessionControllerHolder;
import app.account.SwitchAccount;
import app.profile.adapter.AccountSwitchAdapter;
import app.ui.binding.SwitchAccountBinding;

/**
 * The route path lets this page be opened by path through ARouter.
 */
@Route(path = "/extra/switchaccount")
public class SwitchAccountActivity extends SimpleTitleActivity<SwitchAccountBinding> {
    public static final String TAG = "account_switch";
    public AccountSwitchAdapter accountAdapter;
    /**
     * Set just before a direct switch starts. It is cleared in every callback, or right away when
     * the switch does not start.
     */
    public boolean switchInProgress;
    /**
     * Set while a server account-list request is pending and cleared when a response arrives.
     */
    public boolean loadingAccounts;
    public UserViewModel viewModel;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_switch_account;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getPageBackgroundRes() {
        return R.drawable.bg_switch_account_page;
    }

    @Override
    public int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return android.R.color.transparent;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public void initData() {
        Log.i(TAG, "page data init");
        // The locally stored list is shown at once, and the server list is merged in when it
        // arrives. A signed-in session also fetches fresh user info to update its entry.
        refreshAccountList();
        loadServerAccounts();
        if (SessionControllerHolder.getInstance().getSession().isLoggedIn()) {
            // The session generation is captured before the request and passed along with the
            // response to refreshUserInfoIfCurrent.
            long currentUserId = SessionControllerHolder.getInstance().getGeneration();
            viewModel.getFreshUserInfo().observe(this, userInfo -> onSwitchCredentials(currentUserId, userInfo));
        }
    }

    @Override
    public void initView() {
        Log.i(TAG, "page init, currentUser=" + maskAccount(SessionControllerHolder.getInstance().getSession().getUserId()) + ", currentKey=" + maskAccount(AccountSwitchManager.getCurrentAccountKey()));
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        View root = findViewById(R.id.ll_simple_title_root);
        if (root != null) {
            // With immersive mode and transparent bars, the root is padded so that content stays
            // below the status bar.
            applyStatusBarPadding(root);
        }
        if (getTitleBar() != null) {
            getTitleBar().setVisibility(View.VISIBLE);
        }

        accountAdapter = new AccountSwitchAdapter(this::onAccountSelected);
        getBinding().accountList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().accountList.setNestedScrollingEnabled(false);
        getBinding().accountList.setAdapter(accountAdapter);

        // The bottom button starts phone login with no target account.
        getBinding().switchAccount.setOnClickListener(v -> startPhoneLogin(null));
    }

    public final void loadServerAccounts() {
        if (loadingAccounts) {
            Log.d(TAG, "server account load skipped: already loading");
            return;
        }
        loadingAccounts = true;
        Log.i(TAG, "server account list request begin");
        viewModel.getSwitchAccountList().observe(this, entity -> {
            // The flag is cleared on any emission, whether success or failure, so a later call can
            // load again.
            loadingAccounts = false;
            if (entity != null && StatusCodeUtils.isSuccess(entity.getCode())) {
                // A successful response is expected to carry a non-null list, because
                // getData().size() is read here.
                Log.i(TAG, "server account list success, code=" + entity.getCode() + ", count=" + entity.getData().size());
                AccountSwitchManager.mergeAccountList(entity.getData());
                refreshAccountList();
            } else {
                String failure = entity == null ? "null" : ("code=" + entity.getCode() + ", msg=" + entity.getMsg());
                Log.w(TAG, "server account list failed, response=" + failure);
            }
        });
    }

    public final void refreshAccountList() {
        AccountSwitchManager.syncFromSession();
        // When nobody is signed in, an empty key is passed so that no row is marked as current.
        String currentAccountKey = SessionControllerHolder.getInstance().getSession().isLoggedIn()
                ? AccountSwitchManager.getCurrentAccountKey()
                : "";
        accountAdapter.setAccounts(AccountSwitchManager.loadAccounts(), currentAccountKey);
        Log.d(TAG, "accounts rendered, count=" + AccountSwitchManager.loadAccounts().size() + ", currentKey=" + maskAccount(currentAccountKey));
    }

    public final void onAccountSelected(SwitchAccount account) {
        if (account == null) {
            return;
        }
        String previousAccountKey = AccountSwitchManager.getCurrentAccountKey();
        Log.i(TAG, "account selected, target=" + maskAccount(account.getLoginId()) + ", targetKey=" + maskAccount(account.getUserId()) + ", currentKey=" + maskAccount(previousAccountKey)
                + ", needsRelogin=" + account.isLoggedOut() + ", hasToken=" + !TextUtils.isEmpty(account.getToken()) + ", hasSwitchToken=" + !TextUtils.isEmpty(account.getSwitchToken()));
        // Tapping the account that is already current, while signed in, does nothing.
        if (TextUtils.equals(previousAccountKey, account.getUserId()) && SessionControllerHolder.getInstance().getSession().isLoggedIn()) {
            Log.d(TAG, "account selection ignored: already current account");
            return;
        }
        // The checks run in order: a logged-out account or an empty token goes to phone login, a
        // missing switch token also goes to phone login, and only an account with both tokens is
        // switched directly. getToken must not be null here.
        if (account.isLoggedOut() || account.getToken().isEmpty()) {
            Log.i(TAG, "switch route: account requires phone login");
            routeToPhoneLogin(account, previousAccountKey);
            return;
        }
        if (TextUtils.isEmpty(account.getSwitchToken())) {
            Log.i(TAG, "switch route: switch token missing, requiring phone login");
            routeToPhoneLogin(account, previousAccountKey);
            return;
        }
        // A second tap while a direct switch is pending is ignored.
        if (switchInProgress) {
            return;
        }
        switchInProgress = true;
        Log.i(TAG, "direct switch request begin, target=" + maskAccount(account.getLoginId()));
        boolean started = AccountSwitcher.getInstance().switchAccount(account, new AccountSwitcher.SwitchCallback() {
            @Override
            public void onSuccess() {
                switchInProgress = false;
                Log.i(TAG, "direct switch accepted, completing established login, target=" + maskAccount(account.getLoginId()));
                // The same extras that phone login receives are put on this page's intent, so
                // redirectAfterLogin can treat the result as an account-switch login.
                getIntent().putExtra("extra_account_switch_login", true);
                getIntent().putExtra("extra_relogin_account_key", account.getUserId());
                LoginResultHandler.redirectAfterLogin(SwitchAccountActivity.this, viewModel);
            }

            @Override
            public void onError(int code, String message) {
                switchInProgress = false;
                Log.e(TAG, "direct switch failed, code=" + code + ", message=" + message);
                Toast.makeText(SwitchAccountActivity.this, TextUtils.isEmpty(message) ? "切换账号失败，请稍后重试" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                switchInProgress = false;
                Log.w(TAG, "direct switch credential expired, target=" + maskAccount(account.getLoginId()));
                Toast.makeText(SwitchAccountActivity.this, "该账号切换凭证已失效，请重新登录", Toast.LENGTH_SHORT).show();
                // An expired switch credential falls back to phone login for the same target.
                routeToPhoneLogin(account, previousAccountKey);
            }
        });
        // If the request is rejected locally, the flag is reset here so that later taps can try
        // again.
        if (!started) {
            switchInProgress = false;
            Log.w(TAG, "direct switch request rejected locally");
        }
    }

    public final void onSwitchCredentials(long currentUserId, UserqueryEntity userInfo) {
        AccountSwitchManager.refreshUserInfoIfCurrent(userInfo, currentUserId);
        // Re-renders so that any updated name or avatar of the current account shows in the list.
        refreshAccountList();
    }

    public final void startPhoneLogin(SwitchAccount switchAccount) {
        SessionController sessionManager = SessionControllerHolder.getInstance();
        // When signed out, the previous key stays empty.
        String currentKey = "";
        if (sessionManager.getSession().isLoggedIn()) {
            currentKey = AccountSwitchManager.getCurrentAccountKey();
        }
        routeToPhoneLogin(switchAccount, currentKey);
    }

    public final void routeToPhoneLogin(SwitchAccount targetAccount, String previousAccountKey) {
        Log.i(TAG, "phone login route begin, target=" + maskAccount(targetAccount == null ? "" : targetAccount.getLoginId()) + ", previousKey=" + maskAccount(previousAccountKey));
        // Phone login opens only from the cleanup callback, after the account-bound cleanup has
        // run.
        AccountCleanup.prepareSwitchAndCleanup(() -> openPhoneLogin(targetAccount, previousAccountKey));
    }

    public final void openPhoneLogin(SwitchAccount targetAccount, String previousAccountKey) {
        Log.i(TAG, "phone login route: account-bound cleanup completed");
        if (targetAccount != null) {
            // The target is made the current account before the login page opens.
            AccountSwitchManager.setCurrentAccount(targetAccount.getUserId());
        }

        Intent intent = PhoneLoginNavigator.createIntent(this);
        intent.putExtra("extra_account_switch_login", true);
        // The login page receives the previous key, and a target key only when a specific account
        // was chosen.
        intent.putExtra("extra_previous_account_key", previousAccountKey);
        if (targetAccount != null) {
            intent.putExtra("extra_relogin_account_key", targetAccount.getUserId());
        }
        startActivity(intent);
    }

    // Masks an account identifier for logging
    public static String maskAccount(String value) {
        // Examples: null or "" gives <empty>, "1234" gives ****, and "12345678" gives 12***78.
        if (TextUtils.isEmpty(value)) {
            return "<empty>";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "***" + value.substring(value.length() - 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initView runs. Once it exists, every resume re-renders from
        // AccountSwitchManager to show changes made while the page was hidden.
        if (accountAdapter != null) {
            refreshAccountList();
            Log.d(TAG, "page resumed, localAccountCount=" + AccountSwitchManager.loadAccounts().size());
        }
    }

    @Override
    public void onDestroy() {
        // Any pending direct switch is cancelled before the page goes away.
        AccountSwitcher.getInstance().cancelSwitch();
        super.onDestroy();
    }
}
