package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): the rows of a Select
 * or Delete, narrowed by where clauses whose values are bound as parameters.
 */
public final class From {

	private final Class<? extends Model> type;
	private final boolean delete;
	private final StringBuilder where = new StringBuilder();
	private final List<String> arguments = new ArrayList<>();

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	/** Adds a condition with "?" placeholders; several conditions must all hold. */
	public From where(String clause, Object... values) {
		where.append(where.length() == 0 ? "(" : " AND (").append(clause).append(')');
		for (Object value : values) {
			arguments.add(String.valueOf(value));
		}
		return this;
	}

	/** The selected rows in the order they were stored; a Delete removes them and returns none. */
	public <T extends Model> List<T> execute() {
		if (delete) {
			ActiveAndroid.getDatabase().delete(Model.tableName(type), selection(), selectionArgs());
			return new ArrayList<>();
		}
		return query(null);
	}

	public <T extends Model> T executeSingle() {
		List<T> rows = query("1");
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	private <T extends Model> List<T> query(String limit) {
		SQLiteDatabase database = ActiveAndroid.getDatabase();
		List<T> result = new ArrayList<>();
		try (Cursor cursor = database.query(Model.tableName(type), null, selection(), selectionArgs(), null, null, "Id", limit)) {
			while (cursor.moveToNext()) {
				result.add((T) Model.load(type, cursor));
			}
		}
		return result;
	}

	private String selection() {
		return where.length() == 0 ? null : where.toString();
	}

	private String[] selectionArgs() {
		return arguments.toArray(new String[0]);
	}
}
