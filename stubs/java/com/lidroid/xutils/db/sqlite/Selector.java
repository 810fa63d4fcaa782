// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A query on one entity class's table: column conditions joined by AND. */
public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** The value is bound as a parameter; op is one of =, !=, <>, <, <=, >, >=, LIKE. */
	public Selector where(String columnName, String op, Object value) {
		if (!op.matches("=|==|!=|<>|<|<=|>|>=|(?i)like")) throw new IllegalArgumentException("operator " + op);
		if (where.length() > 0) where.append(" AND ");
		if (value == null) {
			where.append('"').append(columnName).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
		} else {
			where.append('"').append(columnName).append("\" ").append(op).append(" ?");
			args.add(String.valueOf(value));
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String getWhere() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}
}
