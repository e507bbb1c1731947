/*
 * Gives FormObject implementations working defaults: each typed getter answers zero, false or
 * null, both validity checks report invalid, and each setValue stores nothing but records its key
 * as the last modified field and reports success. Subclasses override the getters and setters for
 * the fields they hold, and a subclass setter that calls super also keeps that record current.
 */
package com.daltetra.utils.data;

import java.io.Serializable;

public abstract class SimpleFormObject implements FormObject {

    /**
     * Empty until the first setValue, so a new object reports no field rather than null.
     */
    private String lastModifiedField = "";

    @Override
    public String getLastModifiedField() {
        return lastModifiedField;
    }

    @Override
    public boolean getValueBoolean(String key) {
        return false;
    }

    @Override
    public double getValueDouble(String key) {
        return 0d;
    }

    @Override
    public float getValueFloat(String key) {
        return 0;
    }

    @Override
    public int getValueInt(String key) {
        return 0;
    }

    @Override
    public long getValueLong(String key) {
        return 0;
    }

    @Override
    public Serializable getValueSerializable(String key) {
        return null;
    }

    @Override
    public String getValueString(String key) {
        return null;
    }

    @Override
    public boolean hasValidData() {
        return false;
    }

    @Override
    public boolean hasValidData(String key) {
        return false;
    }

    protected void setLastModifiedField(String lastModifiedField) {
        this.lastModifiedField = lastModifiedField;
    }

    /**
     * Returning true tells callers the write was accepted; FormFragment's spinner binding redraws
     * only when a setter returns true.
     */
    @Override
    public boolean setValue(String key, double value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, float value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, int value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, long value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, Serializable value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, String value) {
        setLastModifiedField(key);
        return true;
    }

    @Override
    public boolean setValue(String key, boolean value) {
        setLastModifiedField(key);
        return true;
    }

    /**
     * The form title is the display text, which an ArrayAdapter such as FormObjectAdapter shows
     * for each entry.
     */
    @Override
    public String toString() {
        return getFormTitle();
    }
}
