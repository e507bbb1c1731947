/*
 * Wraps a CommListener for the processed type: start and error callbacks go to it unchanged, while
 * a success result first passes through processResult. With no wrapped listener, each callback
 * does nothing.
 */
package com.daltetra.utils.comm;

public abstract class BaseCommListener<Response, ProcessedResult> extends CommListener<Response> {

    private CommListener<ProcessedResult> listener;

    public BaseCommListener() {
        this.listener = null;
    }

    public BaseCommListener(CommListener<ProcessedResult> listener) {
        super();
        this.listener = listener;
    }

    protected CommListener<ProcessedResult> getListener() {
        return this.listener;
    }

    @Override
    protected boolean isSuccess(int code) {
        // Every code counts as success, so CommListener.onResponse always calls onCommSuccess with
        // the decoded response field.
        return true;
    }

    @Override
    public void onCommStart() {
        // Read once into a local so that the null check and the call use the same reference.
        CommListener<ProcessedResult> l = this.listener;
        if(l != null) {
            l.onCommStart();
        }
    }

    @Override
    public void onCommError(int code, String errorMessage) {
        CommListener<ProcessedResult> l = this.listener;
        if(l != null) {
            l.onCommError(code, errorMessage);
        }
    }

    @Override
    public void onCommSuccess(Response result) {
        CommListener<ProcessedResult> l = this.listener;
        if(l != null) {
            l.onCommSuccess(processResult(result));
        }
    }

    protected abstract ProcessedResult processResult(final Response result);

}
