package com.daltetra.utils.data;

import java.io.Serializable;

/**
 * Forms edit a duplicate of one of these and copy it back with getContents on submit. Being
 * Serializable lets it travel in fragment arguments.
 */
public interface FormObject extends Serializable {

    /**
     * Create a new FormObject with equal data
     * @return A new FormObject with equal data
     */
    public FormObject duplicate();

    /**
     * Fill this object contents with the object passed as parameter
     */
    public void getContents(FormObject original);

    /**
     * Get the title of this specific form object
     * @return the title of this FormObject
     */
    public String getFormTitle();

    /**
     * Get last modified field name for dataChanged event
     */
    public String getLastModifiedField();

    /**
     * Get a value of this FormObject as a float
     * @param key The name of the field
     * @return a float value if the field is valid and the data can be converted. It returns 0 otherwise
     */
    public float getValueFloat(String key);

    /**
     * Get a value of this FormObject as a double
     * @param key The name of the field
     * @return a double value if the field is valid and the data can be converted. It returns 0.0 otherwise
     */
    public double getValueDouble(String key);

    /**
     * Get a value of this FormObject as an int
     * @param key The name of the field
     * @return an int value if the field is valid and the data can be converted. It returns 0 otherwise
     */
    public int getValueInt(String key);

    /**
     * Get a value of this FormObject as a long
     * @param key The name of the field
     * @return a long value if the field is valid and the data can be converted. It returns 0 otherwise
     */
    public long getValueLong(String key);

    /**
     * Get a value of this FormObject as a boolean
     * @param key The name of the field
     * @return a boolean value if the field is valid and the data can be converted. It returns false otherwise
     */
    public boolean getValueBoolean(String key);

    /**
     * Get a value of this FormObject as a String
     * @param key The name of the field
     * @return a String value if the field is valid and the data can be converted. It returns null otherwise
     */
    public String getValueString(String key);

    /**
     * Get a value of this FormObject as a Serializable
     * @param key The name of the field
     * @return an Object value if the field is valid and the data can have full access. It returns null otherwise
     */
    public Serializable getValueSerializable(String key);

    /**
     * Check if the contents of this FormObject are in a valid status to submit it
     * @return a boolean value ie true when the FormObject is valid and false otherwise.
     */
    public boolean hasValidData();

    /**
     * Check if the value of the specified field in this FormObject are in a valid status
     * @return a boolean value ie true when the FormObject is valid and false otherwise.
     */
    public boolean hasValidData(String key);

    /**
     * The title is what SimpleFormObject.toString returns, so list adapters show it as the row
     * text.
     */
    public void setFormTitle(String title);

    /**
     * Each setter returns whether the value was accepted, and FormFragment's spinner binding
     * refreshes the form only on true. Implementations should record the key so
     * getLastModifiedField names the field just changed.
     */
    public boolean setValue(String key, boolean value);

    public boolean setValue(String key, double value);

    public boolean setValue(String key, float value);

    public boolean setValue(String key, int value);

    public boolean setValue(String key, long value);

    public boolean setValue(String key, Serializable value);

    /**
     * A text field writes through this overload on every keystroke, so it must accept partial
     * input and leave checking to hasValidData(key).
     */
    public boolean setValue(String key, String value);
}
