/*
 * A pass-through response listener whose parsed type is whatever a subclass binds T to, with empty
 * server messages replaced by a default text. It has no downstream listener, so the inherited
 * callbacks forward nothing and a subclass overrides them.
 */
package com.daltetra.utils.comm;

import lib.common.util.StringUtils;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ActivityCommListener<T> extends BaseCommListener<T, T> {

    private String defaultErrorMessage;

    public ActivityCommListener(String defaultErrorMessage) {
        super();
        this.defaultErrorMessage = defaultErrorMessage;
    }

    @Override
    protected T processResult(T result) {
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected TypeToken<Response<T>> getToken() {
        // T as the screen's own subclass gives it, e.g. Void for new CommCallback<Void>() {}
        Type type = $Gson$Types.resolve(getClass(), getClass(), ActivityCommListener.class.getTypeParameters()[0]);
        return (TypeToken<Response<T>>) TypeToken.getParameterized(Response.class, type);
    }

    protected String getErrorMessage(String errorMessage) {
        // For example, null or an empty string gives the default message, while "Timeout" stays
        // "Timeout".
        return StringUtils.isEmpty(errorMessage) ? this.defaultErrorMessage : errorMessage;
    }
}
