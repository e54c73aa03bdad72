package com.renvodex.mi.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.network.ApiResult;

/**
 * Reads the data type a generic callback class was declared with.
 */
public final class TypeUtils {

    /**
     * The first type argument of the nearest parameterized superclass, for example Foo for a
     * subclass of ApiCallback<Foo>. Object when the class gives none.
     */
    public static Type getGenericType(Class<?> clazz) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 0) {
                    return args[0];
                }
            }
            current = current.getSuperclass();
        }
        return Object.class;
    }

    /**
     * The envelope the data arrives in: ApiResult of the generic type.
     */
    public static Type getResponseType(Class<?> clazz) {
        return new ParameterizedTypeImpl(ApiResult.class, new Type[]{getGenericType(clazz)});
    }
}
