package com.activeandroid.query;

import com.activeandroid.Model;

/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): deletes rows of a
 * model when executed.
 */
public final class Delete {

	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}
