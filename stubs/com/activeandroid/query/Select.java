package com.activeandroid.query;

import com.activeandroid.Model;

/*
 * Stand-in for the ActiveAndroid ORM (see com.activeandroid.ActiveAndroid): reads rows of a model.
 */
public final class Select {

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}
