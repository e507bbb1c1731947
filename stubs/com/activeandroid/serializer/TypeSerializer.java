package com.activeandroid.serializer;

/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): converts a field type
 * that has no column type of its own to and from a stored type.
 */
public abstract class TypeSerializer {

	public abstract Class<?> getDeserializedType();

	public abstract Class<?> getSerializedType();

	public abstract Object serialize(Object data);

	public abstract Object deserialize(Object data);
}
