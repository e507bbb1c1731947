/*
 * Maps a model object to one table row by reflection over its @Column fields, converting each
 * through a registered serializer.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the ActiveAndroid ORM (see ActiveAndroid): a row of the table named by @Table,
 * with one column per @Column field.
 */
public abstract class Model {

	private Long id;

	public final Long getId() {
		return id;
	}

	/**
	 * Writes this object's row: a new row the first time, and the row with the same id after
	 * that, even if it was deleted in the meantime.
	 */
	public final Long save() {
		ContentValues values = new ContentValues();
		if (id != null) {
			values.put("Id", id);
		}
		try {
			for (Field field : columns(getClass())) {
				put(values, field.getAnnotation(Column.class).name(), field.get(this), ActiveAndroid.getSerializer(field.getType()));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// ActiveAndroid updates the row with that id instead of replacing it, so a row deleted in
		// the meantime is not written back there.
		id = ActiveAndroid.getDatabase().insertWithOnConflict(tableName(getClass()), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		return id;
	}

	public static String tableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	/** Reads the cursor's current row into a new object of the given model class. */
	public static <T extends Model> T load(Class<T> type, Cursor cursor) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			// Always a new object, whereas ActiveAndroid returns the instance it has cached for an
			// id it has already loaded.
			Model model = constructor.newInstance();
			model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				if (!cursor.isNull(index)) {
					TypeSerializer serializer = ActiveAndroid.getSerializer(field.getType());
					Object value = read(cursor, index, storedType(field));
					field.set(model, serializer != null ? serializer.deserialize(value) : value);
				}
			}
			return type.cast(model);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static List<Field> columns(Class<?> type) {
		List<Field> result = new ArrayList<>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					result.add(field);
				}
			}
		}
		return result;
	}

	static Class<?> storedType(Field field) {
		TypeSerializer serializer = ActiveAndroid.getSerializer(field.getType());
		return serializer != null ? serializer.getSerializedType() : field.getType();
	}

	private static void put(ContentValues values, String column, Object value, TypeSerializer serializer) {
		if (serializer != null) {
			value = serializer.serialize(value);
		}
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			// A field of a Model type is stored here as its text, whereas ActiveAndroid stores the
			// id of the referenced row.
			values.put(column, value.toString());
		}
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getString(index);
	}
}
