/*
 * Describes a generic type at runtime as a raw class plus its type arguments, with no owner type,
 * for reflection-based code that needs a ParameterizedType instance.
 */
package com.renvodex.mi.core.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    public final Class<?> rawType;

    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type[] typeArguments) {
        super();
        this.rawType = rawType;
        // Null arguments become an empty array, so getActualTypeArguments never returns null.
        this.typeArguments = (typeArguments == null) ? new Type[]{} : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

}
