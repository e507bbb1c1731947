/*
 * Opens the database and creates a table for each model class listed in AA_MODELS. Unlike
 * ActiveAndroid, the file name is fixed, AA_DB_NAME and AA_DB_VERSION are not read, and no package
 * scan finds models that AA_MODELS leaves out.
 */
package com.activeandroid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.activeandroid.annotation.Column;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the ActiveAndroid ORM, which no package registry serves: a small ORM over the
 * platform SQLiteDatabase with only what this app calls.
 */
public final class ActiveAndroid {

	private static SQLiteDatabase database;
	private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();

	/**
	 * Opens the app's database and creates the tables of the models named in the application's
	 * manifest meta-data "AA_MODELS", storing field types through the serializers named in
	 * "AA_SERIALIZERS" (class names separated by commas).
	 */
	public static void initialize(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
			for (String name : classNames(metaData, "AA_SERIALIZERS")) {
				TypeSerializer serializer = (TypeSerializer) Class.forName(name).newInstance();
				serializers.put(serializer.getDeserializedType(), serializer);
			}
			for (String name : classNames(metaData, "AA_MODELS")) {
				createTable(Class.forName(name).asSubclass(Model.class));
			}
		} catch (Exception e) {
			throw new IllegalStateException("The database could not be set up", e);
		}
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}

	static TypeSerializer getSerializer(Class<?> type) {
		return serializers.get(type);
	}

	private static String[] classNames(Bundle metaData, String key) {
		String names = metaData != null ? metaData.getString(key) : null;
		return names == null || names.trim().isEmpty() ? new String[0] : names.trim().split("\\s*,\\s*");
	}

	private static void createTable(Class<? extends Model> type) {
		String table = Model.tableName(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
				.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : Model.columns(type)) {
			sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType(field));
		}
		database.execSQL(sql.append(')').toString());
		for (Field field : Model.columns(type)) {
			String column = field.getAnnotation(Column.class).name();
			if (field.getAnnotation(Column.class).index()) {
				database.execSQL("CREATE INDEX IF NOT EXISTS index_" + table + "_" + column + " ON " + table + " (" + column + ")");
			}
		}
	}

	private static String sqlType(Field field) {
		Class<?> type = Model.storedType(field);
		if (type == long.class || type == Long.class || type == int.class || type == Integer.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		return type == double.class || type == Double.class ? "REAL" : "TEXT";
	}
}
