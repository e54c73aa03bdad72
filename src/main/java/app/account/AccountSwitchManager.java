/*
 * Keeps the list of accounts the user can switch between, cached as one object, and tracks which
 * of them is current. Login results, session state, profile queries and server account lists come
 * in through the save, sync, refresh and merge methods. Each of these holds LOCK while it loads
 * the list with loadAccountList, finds the matching entry with findInList by user id or login id,
 * edits it, and writes the whole list back with saveAccounts. Switch tokens are kept apart:
 * saveAccounts moves them into AccountCredentialStore and blanks them in the cached copy, and
 * loadAccountList puts them back. loadAccounts returns the list sorted with the current account
 * first and the others by most recent use.
 */
package app.account;

import android.text.TextUtils;

import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.common.entity.SwitchAccountListEntity;
import com.renvodex.mi.common.entity.UserqueryEntity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AccountSwitchManager {
    /**
     * Guards the load, modify and save sequences on the cached list and on the current key;
     * without it two writers could each load the old list and one update would be lost.
     */
    public static final Object LOCK = new Object();
    /**
     * Once this cache flag is true, importLegacyAccounts returns at once on every later call.
     */
    public static final String LEGACY_IMPORTED_FLAG = "saved_accounts_legacy_imported";

    /**
     * Wrapper stored under the "saved_accounts" cache key, so the whole list is written and read
     * as a single object.
     */
    public static class AccountListHolder {
        public List<SwitchAccount> accounts = new ArrayList<>();
    }

    public static List<SwitchAccount> loadAccounts() {
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            String currentUserId = getCurrentAccountKey();
            // The sort works on the new list built by loadAccountList, so reordering it does not
            // change the cache.
            Collections.sort(accounts, (a, b) -> compareAccounts(currentUserId, a, b));
            return accounts;
        }
    }

    public static void importLegacyAccounts(StatusCode statusCode) {
        if (CacheUtils.getBoolean(LEGACY_IMPORTED_FLAG)) {
            return;
        }
        if (statusCode != null) {
            // The employee type comes from the older "userstatus" cache entry; the flag below is
            // set even when statusCode is null, so a later call imports nothing.
            saveLoginStatus(statusCode, CacheUtils.getObject("userstatus", String.class));
        }
        CacheUtils.putBoolean(LEGACY_IMPORTED_FLAG, true);
    }

    public static void saveLoginStatus(StatusCode statusCode, String employeeType) {
        // An empty preferred id makes findInList return null, so the account is matched by the
        // login key alone.
        saveLoginResult(statusCode, employeeType, "");
    }

    public static void saveLoginResult(StatusCode statusCode,
                                       String employeeType,
                                       String preferredUserId) {
        if (statusCode == null || statusCode.getData() == null) {
            return;
        }
        StatusCode.data data = statusCode.getData();
        // Token and key each come from the first non-empty source in the order given; for example,
        // with no token on statusCode but a tokenValue "abc" on data, "abc" is stored.
        String token = firstNonEmpty(statusCode.getToken(), data.getTokenValue(), data.getToken());
        String accountKey = firstNonEmpty(data.getLoginId(), data.getOpenId(), statusCode.getOpenId());
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accountKey)) {
            return;
        }
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            // A preferred id lets a login update the entry the user picked even when the response
            // carries a different login id; the login key decides only when the preferred id is
            // empty or unknown.
            SwitchAccount account = findInList(accounts, preferredUserId);
            if (account == null) {
                account = findInList(accounts, accountKey);
            }
            if (account == null) {
                account = new SwitchAccount();
                account.setUserId(accountKey);
                accounts.add(account);
            }
            account.setLoginId(accountKey);
            account.setToken(token);
            // An empty switch token in the response keeps the one already held, which
            // loadAccountList restored from the credential store.
            if (!TextUtils.isEmpty(data.getSwitchToken())) {
                account.setSwitchToken(data.getSwitchToken());
            }
            account.setTokenName(data.getTokenName());
            account.setLoginType(data.getLoginType());
            account.setEmployeeType(employeeType);
            account.setTokenTimeout(data.getTokenTimeout());
            account.setLastLoginTime(System.currentTimeMillis());
            account.setLoggedOut(false);
            saveAccounts(accounts);
            // Called while LOCK is held; Java monitors are reentrant, so setCurrentAccount takes
            // it again, reloads the list just saved, stamps the time and saves once more.
            setCurrentAccount(account.getUserId());
        }
    }

    public static void refreshUserInfo(UserqueryEntity userqueryEntity) {
        // Passing -1 skips the generation checks, leaving only the logged-in and user id checks.
        refreshUserInfoIfCurrent(userqueryEntity, -1L);
    }

    public static boolean refreshUserInfoIfCurrent(UserqueryEntity userqueryEntity, long expectedGeneration) {
        if (userqueryEntity == null || userqueryEntity.getData() == null) {
            return false;
        }
        SessionSnapshot session = SessionControllerHolder.getInstance().getSession();
        // First check, made without the lock: give up if the session is logged out or a generation
        // given by the caller is no longer current.
        if (!session.isLoggedIn()
                || (expectedGeneration >= 0
                && !SessionControllerHolder.getInstance().isCurrentGeneration(expectedGeneration))) {
            return false;
        }
        UserqueryEntity.data dataItem = userqueryEntity.getData();
        // The profile id must be positive and equal the session's user id, so a late answer for a
        // previous user is dropped; id 42 with session user "42" passes, id 0 never does.
        String userId = String.valueOf(dataItem.getId());
        if (dataItem.getId() <= 0
                || !TextUtils.equals(session.getUserId(), userId)) {
            return false;
        }
        synchronized (LOCK) {
            // Checked again under LOCK because a switch may start between the first check and
            // taking the lock; the session's own generation must still be current as well.
            if (!SessionControllerHolder.getInstance().isCurrentGeneration(session.getGeneration())
                    || (expectedGeneration >= 0
                    && !SessionControllerHolder.getInstance().isCurrentGeneration(expectedGeneration))) {
                return false;
            }
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, userId);
            if (account == null) {
                // Falls back to the current account for an entry stored under a key other than the
                // numeric id; its loginId is then set to that id below.
                account = findInList(accounts, getCurrentAccountKey());
            }
            if (account == null) {
                return false;
            }
            account.setLoginId(userId);
            bindPhone(account, dataItem.getPhone());
            account.setNickName(dataItem.getNickName());
            account.setProfilePhoto(dataItem.getHeadUrl());
            // An existing userId is kept, and with it the key under which its switch token sits in
            // the credential store.
            if (TextUtils.isEmpty(account.getUserId())) {
                account.setUserId(userId);
            }
            saveAccounts(accounts);
            return true;
        }
    }

    public static void syncFromSession() {
        SessionSnapshot session = SessionControllerHolder.getInstance().getSession();
        if (session == null || !session.isLoggedIn() || TextUtils.isEmpty(session.getUserId())) {
            return;
        }
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            // Only the session's user id picks or creates the entry; the switch token and token
            // timeout are left as they were.
            SwitchAccount account = findInList(accounts, session.getUserId());
            if (account == null) {
                account = new SwitchAccount();
                account.setUserId(session.getUserId());
                accounts.add(account);
            }
            account.setLoginId(session.getUserId());
            account.setToken(session.getToken());
            account.setTokenName(session.getTokenName());
            account.setLoginType(session.getLoginType());
            account.setEmployeeType(session.getUserStatus());
            account.setLastLoginTime(System.currentTimeMillis());
            account.setLoggedOut(false);
            saveAccounts(accounts);
            setCurrentAccount(account.getUserId());
        }
    }

    public static void mergeAccountList(List<SwitchAccountListEntity.Data> accountList) {
        if (accountList == null) {
            return;
        }
        synchronized (LOCK) {
            List<SwitchAccount> saved = loadAccountList();
            // Every saved account is kept, including ones absent from the server list; server
            // items only add entries or update them.
            List<SwitchAccount> merged = new ArrayList<>(saved);
            for (SwitchAccountListEntity.Data item : accountList) {
                if (item == null || TextUtils.isEmpty(item.getUserId())) {
                    continue;
                }
                SwitchAccount target = findInList(merged, item.getUserId());
                if (target == null) {
                    target = new SwitchAccount();
                    target.setUserId(item.getUserId());
                    merged.add(target);
                }
                // A blank nickname or photo from the server keeps the stored value, and a null
                // last login time keeps the local one.
                target.setLoginId(item.getUserId());
                bindPhone(target, item.getPhone());
                if (!TextUtils.isEmpty(item.getNickName())) {
                    target.setNickName(item.getNickName());
                }
                if (!TextUtils.isEmpty(item.getProfilePhoto())) {
                    target.setProfilePhoto(item.getProfilePhoto());
                }
                if (item.getLastLoginTime() != null) {
                    target.setLastLoginTime(item.getLastLoginTime());
                }
            }
            saveAccounts(merged);
        }
    }

    public static SwitchAccount findAccount(String accountKey) {
        if (TextUtils.isEmpty(accountKey)) {
            return null;
        }
        // Goes through loadAccounts, so it takes LOCK and sorts; when several entries match, the
        // current or most recently used one is returned.
        List<SwitchAccount> accounts = loadAccounts();
        for (SwitchAccount account : accounts) {
            if (TextUtils.equals(accountKey, account.getUserId())
                    || TextUtils.equals(accountKey, account.getLoginId())) {
                return account;
            }
        }
        return null;
    }

    public static void setCurrentAccount(String accountKey) {
        synchronized (LOCK) {
            String value = accountKey == null ? "" : accountKey;
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, value);
            // A matching entry's userId is stored as current, so a login id key resolves to the
            // user id: key "u7" on an account with userId "100" stores "100". With no match the
            // given key is stored as it is.
            String currentUserId = account != null && !TextUtils.isEmpty(account.getUserId())
                    ? account.getUserId()
                    : value;
            CacheUtils.putString("current_account_key", currentUserId);
            if (account != null) {
                account.setLastLoginTime(System.currentTimeMillis());
                saveAccounts(accounts);
            }
        }
    }

    public static String getCurrentAccountKey() {
        String value = CacheUtils.getString("current_account_key");
        // Returns "" rather than null when no account has been made current.
        return value == null ? "" : value;
    }

    // A masked or invalid phone only fills an empty one and never replaces a known phone
    public static void bindPhone(SwitchAccount account, String phone) {
        if (account == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (isMaskedPhone(phone) || !isValidPhone(phone)) {
            if (TextUtils.isEmpty(account.getPhone())) {
                account.setPhone(phone);
            }
            return;
        }
        account.setPhone(phone);
    }

    public static void updatePhone(String accountKey, String phone) {
        // Unlike bindPhone, a phone that fails isValidPhone is dropped outright, and a valid one
        // always replaces the stored phone.
        if (TextUtils.isEmpty(accountKey) || !isValidPhone(phone)) {
            return;
        }
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, accountKey);
            if (account != null) {
                account.setPhone(phone);
                saveAccounts(accounts);
            }
        }
    }

    public static void removeAccount(String accountKey) {
        if (TextUtils.isEmpty(accountKey)) {
            return;
        }
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, accountKey);
            if (account != null) {
                accounts.remove(account);
                // The switch token is removed from the credential store under the account's
                // userId, not under the key passed in, which may be a login id.
                AccountCredentialStore.removeCredential(account.getUserId());
                saveAccounts(accounts);
            }
        }
    }

    /**
     * A null or unknown key matches nothing; a match stays in the list with its stored switch
     * token and is only flagged as logged out.
     */
    public static void logout(String accountKey) {
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, accountKey);
            if (account != null) {
                account.setLoggedOut(true);
                saveAccounts(accounts);
            }
        }
    }

    public static void logoutCurrent() {
        synchronized (LOCK) {
            List<SwitchAccount> accounts = loadAccountList();
            SwitchAccount account = findInList(accounts, getCurrentAccountKey());
            if (account != null) {
                account.setLoggedOut(true);
                saveAccounts(accounts);
            }
        }
    }

    // Switch tokens go to the credential store; the cached list keeps them empty
    public static void saveAccounts(List<SwitchAccount> accounts) {
        // Copies are written so the caller's objects keep their switch tokens in memory after
        // saving.
        List<SwitchAccount> cacheAccounts = new ArrayList<>();
        for (SwitchAccount account : accounts) {
            if (account != null
                    && !TextUtils.isEmpty(account.getUserId())
                    && !TextUtils.isEmpty(account.getSwitchToken())) {
                AccountCredentialStore.putCredential(account.getUserId(), account.getSwitchToken());
            }
            // Null entries are left out of the cached list.
            if (account != null) {
                SwitchAccount copy = new SwitchAccount(account);
                copy.setSwitchToken("");
                cacheAccounts.add(copy);
            }
        }
        AccountListHolder holder = new AccountListHolder();
        holder.accounts = cacheAccounts;
        CacheUtils.putObject("saved_accounts", holder);
    }

    public static SwitchAccount findInList(List<SwitchAccount> accounts,
                                           String accountKey) {
        // Empty keys are rejected first because new accounts default userId and loginId to "",
        // which would otherwise match any of them.
        if (TextUtils.isEmpty(accountKey)) {
            return null;
        }
        for (SwitchAccount account : accounts) {
            if (TextUtils.equals(accountKey, account.getUserId())
                    || TextUtils.equals(accountKey, account.getLoginId())) {
                return account;
            }
        }
        return null;
    }

    public static List<SwitchAccount> loadAccountList() {
        AccountListHolder holder = CacheUtils.getObject("saved_accounts", AccountListHolder.class);
        // A missing holder or a null list gives an empty list, so callers never get null.
        List<SwitchAccount> accounts = holder != null && holder.accounts != null
                ? new ArrayList<>(holder.accounts)
                : new ArrayList<>();
        decryptSwitchTokens(accounts);
        return accounts;
    }

    // Restores switch tokens from the credential store; tokens still held in the list are moved into it
    public static void decryptSwitchTokens(List<SwitchAccount> accounts) {
        for (SwitchAccount account : accounts) {
            if (account == null || TextUtils.isEmpty(account.getUserId())) {
                continue;
            }
            String decryptedToken = AccountCredentialStore.getCredential(account.getUserId());
            // A credential found in the store wins over any token still held in the cached entry.
            if (!TextUtils.isEmpty(decryptedToken)) {
                account.setSwitchToken(decryptedToken);
                continue;
            }
            if (!TextUtils.isEmpty(account.getSwitchToken())) {
                AccountCredentialStore.putCredential(account.getUserId(), account.getSwitchToken());
            }
        }
    }

    public static boolean isValidPhone(String phone) {
        // The empty check comes before the call to PhoneUtils, so empty or null input is false.
        return !TextUtils.isEmpty(phone) && PhoneUtils.isValidPhone(phone);
    }

    public static boolean isMaskedPhone(String phone) {
        // Any asterisk marks a phone as masked, for example "138****5678".
        return !TextUtils.isEmpty(phone) && phone.indexOf('*') >= 0;
    }

    // Current account first, then most recently used
    public static int compareAccounts(String currentUserId, SwitchAccount left, SwitchAccount right) {
        boolean leftCurrent = TextUtils.equals(currentUserId, left.getUserId());
        boolean rightCurrent = TextUtils.equals(currentUserId, right.getUserId());
        if (leftCurrent != rightCurrent) {
            return leftCurrent ? -1 : 1;
        }
        // Descending by lastLoginTime, so an entry stamped 2000 ms sorts before one stamped 1000
        // ms.
        return Long.compare(right.getLastLoginTime(), left.getLastLoginTime());
    }


    /**
     * Returns "" rather than null when every value is empty or null.
     */
    public static String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }


}
