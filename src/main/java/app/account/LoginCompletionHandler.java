/*
 * RxJava Consumer that carries the context of one account switch: operation id, target account,
 * session generation, original user id and callback. When the login response arrives, accept casts
 * it to StatusCode and passes it with that context to AccountSwitcher.dispatchResponse.
 */
package app.account;

import com.renvodex.mi.common.entity.StatusCode;

import io.reactivex.functions.Consumer;

public final class LoginCompletionHandler implements Consumer {
    public final AccountSwitcher switcher;
    public final long operationId;
    public final SwitchAccount account;
    public final long generation;
    public final String originUserId;
    public final AccountSwitcher.SwitchCallback callback;

    public LoginCompletionHandler(AccountSwitcher switcher,
                                  long operationId,
                                  SwitchAccount account,
                                  long generation,
                                  String originUserId,
                                  AccountSwitcher.SwitchCallback callback) {
        this.switcher = switcher;
        this.operationId = operationId;
        this.account = account;
        this.generation = generation;
        this.originUserId = originUserId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) throws Exception {
        // A value of another type fails the cast with ClassCastException, which accept lets
        // through since it declares throws Exception.
        AccountSwitcher.dispatchResponse(switcher, operationId, account, generation, originUserId, callback,
                (StatusCode) value);
    }
}
