/*
 * Abstract callback for an API request with start, success, error and finish hooks. It reports its
 * data type and response type by passing its runtime subclass, not ApiCallback itself, to
 * TypeUtils.
 */
package app.network;

import com.renvodex.mi.core.network.ApiException;
import com.renvodex.mi.core.utils.TypeUtils;

import java.lang.reflect.Type;

/**
 * Callback for API requests with a reflected data type.
 */
public abstract class ApiCallback<T> implements TypeHolder<T> {

    public abstract void onStart();

    public abstract void onError(ApiException exception);

    public abstract void onFinish();

    public abstract void onSuccess(T data);

    @Override
    public Type getType() {
        return TypeUtils.getGenericType(getClass());
    }

    public Type getResponseType() {
        return TypeUtils.getResponseType(getClass());
    }
}
