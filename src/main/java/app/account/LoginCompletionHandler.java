package app.account;

import com.renvodex.mi.common.entity.StatusCode;

import io.reactivex.functions.Consumer;

/**
 * Carries the switch operation's id, generation, account and callback until the login response
 * arrives.
 */
public final class LoginCompletionHandler implements Consumer {
    public final AccountSwitcher manager;
    public final long operationId;
    public final SwitchAccount account;
    public final long generation;
    public final String switchedUserId;
    public final AccountSwitcher.SwitchCallback callback;

    public LoginCompletionHandler(AccountSwitcher manager,
                                  long operationId,
                                  SwitchAccount account,
                                  long generation,
                                  String switchedUserId,
                                  AccountSwitcher.SwitchCallback callback) {
        this.manager = manager;
        this.operationId = operationId;
        this.account = account;
        this.generation = generation;
        this.switchedUserId = switchedUserId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // A value that is not a StatusCode throws ClassCastException; null is passed on as null.
        AccountSwitcher.dispatchResponse(manager, operationId, account, generation, switchedUserId, callback,
                (StatusCode) value);
    }
}
