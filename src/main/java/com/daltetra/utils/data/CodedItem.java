/*
 * Pairs a code with a description. Items sort by description, while equality takes code and
 * description together, or the code alone when compared with a plain String.
 */
package com.daltetra.utils.data;

import lib.common.util.StringUtils;

import java.io.Serializable;

public class CodedItem implements Serializable, java.lang.Comparable<CodedItem>
{
    protected String id = "";
    protected String desc = "";

    public CodedItem()
    {}

    public CodedItem(String id)
    {
        this.id = id;
    }

    public CodedItem(String id, String desc)
    {
        this.id = id;
        this.desc = desc;
    }

    public CodedItem(CodedItem other)
    {
        if (other != null)
        {
            this.id = other.id;
            this.desc = other.desc;
        }
    }

    /**
     * Sorts by description, with null after any non-null text and two nulls equal: "Apple" comes
     * before "Pear", and a null description comes after both.
     */
    @Override
    public int compareTo(CodedItem another)
    {
        if (desc == null) {
            return another.desc == null ? 0 : 1;
        }
        if (another.desc == null) {
            return -1;
        }
        return desc.compareTo(another.desc);
    }

    /**
     * A String argument is matched against the code only, so an item with code "A" equals "A"
     * whatever its description; any other type fails the cast and the catch returns false.
     */
    @Override
    public boolean equals(Object o)
    {
        if (id==null || o == null) return false;
        try
        {
            if (o instanceof String) return id.equals(o);
            CodedItem co = (CodedItem) o;
            return (this.id.equals(co.id) && this.desc.equals(co.desc));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public String getCode()
    {
        return id;
    }
    public String getDescription()
    {
        return desc;
    }
    public boolean hasCode()
    {
        return !StringUtils.isEmpty(id);
    }

    @Override
    public int hashCode()
    {
        return (id + desc).hashCode();
    }

    @Override
    public String toString()
    {
        return getCode() + " - " + getDescription();
    }
}
