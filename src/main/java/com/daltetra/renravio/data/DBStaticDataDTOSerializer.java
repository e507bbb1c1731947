/*
 * Converts objects to and from JSON strings with Gson so they can be stored as text columns.
 * Subclasses supply the concrete type through getDeserializedType(), which deserialize uses to
 * rebuild the object; null passes through in both directions.
 */
package com.daltetra.renravio.data;

import com.activeandroid.serializer.TypeSerializer;
import com.google.gson.Gson;

/**
 * Serializer to persist our static data model object with GSON.
 */
public abstract class DBStaticDataDTOSerializer extends TypeSerializer {

    @Override
    public Object deserialize(Object data) {
        if (data == null) {
            return null;
        }
        return new Gson().fromJson((String) data, getDeserializedType());
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public Object serialize(Object data) {
        if (data == null) {
            return null;
        }
        return new Gson().toJson(data);
    }

}
