package com.daltetra.utils.comm;

import lib.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;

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
    protected TypeToken<Response<T>> getToken() {
        return new TypeToken<Response<T>>(){};
    }

    protected String getErrorMessage(String errorMessage) {
        return StringUtils.isEmpty(errorMessage) ? this.defaultErrorMessage : errorMessage;
    }
}
