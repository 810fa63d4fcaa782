// Stand-in for the xUtils library, which no registry serves: own code written from this app's calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stores entities over Android's SQLite: a table per entity class (named after the class), a TEXT
 * column per non-static String field, made on first use. Values always go in as bound parameters. An
 * entity read or saved here is updated by its row.
 */
public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static DbUtils instance;
	private final Context app;
	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();
	private final Map<Object, Long> rowIds = new WeakHashMap<Object, Long>();

	private DbUtils(Context app) {
		this.app = app;
		db = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public static synchronized DbUtils create(Context context) {
		// One database per running application.
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new DbUtils(context.getApplicationContext());
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		String table = table(type);
		Cursor cursor = null;
		try {
			String where = selector.getWhere() == null ? "" : " WHERE " + selector.getWhere();
			cursor = db.rawQuery("SELECT rowid AS _rowid_, * FROM \"" + table + "\"" + where + " ORDER BY rowid LIMIT 1",
					selector.getArgs());
			if (!cursor.moveToFirst()) return null;
			T entity = (T) type.getDeclaredConstructor().newInstance();
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndex(field.getName());
				if (index >= 0 && !cursor.isNull(index)) field.set(entity, cursor.getString(index));
			}
			rowIds.put(entity, cursor.getLong(0));
			return entity;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	public synchronized void save(Object entity) throws DbException {
		String table = table(entity.getClass());
		try {
			long rowId = db.insertOrThrow(table, null, values(entity));
			rowIds.put(entity, rowId);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Writes the entity's row. */
	public synchronized void update(Object entity) throws DbException {
		String table = table(entity.getClass());
		// The row is found by the rowid remembered when this instance read or saved the entity,
		// and an entity it never read or saved gets a DbException; xUtils itself updates by the
		// value of the entity's id column.
		Long rowId = rowIds.get(entity);
		if (rowId == null) throw new DbException("no row known for this " + entity.getClass().getSimpleName());
		try {
			db.update(table, values(entity), "rowid = ?", new String[] { String.valueOf(rowId) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType), null, null);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** The entity's table name, making the table first if needed. */
	private String table(Class<?> type) throws DbException {
		String name = type.getName().replace('.', '_');
		if (tables.contains(type)) return name;
		try {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
			List<Field> fields = columns(type);
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" TEXT");
			}
			db.execSQL(sql.append(')').toString());
			tables.add(type);
			return name;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Only String fields become columns here, while xUtils also stores number, boolean
				// and date fields, so a field of any other type is neither written nor read back
				// by this stub.
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || field.getType() != String.class) continue;
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues values(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) values.put(field.getName(), (String) field.get(entity));
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return values;
	}
}
