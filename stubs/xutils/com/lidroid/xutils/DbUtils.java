/*
 * Part of the small working replacement of xUtils 2 (com.lidroid.xutils), written for this app
 * from its callers: only the members the app uses.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps entities in an SQLite database, one table a class (its name with '_' for '.'), one column
 * a field of a number, boolean or string type, the @Id field (also on a superclass) as the key.
 * Static fields and fields of other types are not kept.
 */
public class DbUtils {

	private static final Map<String, DbUtils> DATABASES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils db = DATABASES.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			DATABASES.put(path, db);
		}
		return db;
	}

	/** Answers the entity with that id, or null where there is none. */
	public <T> T findById(Class<T> entityType, Object id) throws DbException {
		if (!tableExists(entityType)) {
			return null;
		}
		try (Cursor cursor = database.rawQuery("SELECT * FROM " + table(entityType) + " WHERE "
				+ idField(entityType).getName() + " = ?", new String[] { String.valueOf(id) })) {
			return cursor.moveToFirst() ? read(cursor, entityType) : null;
		} catch (ReflectiveOperationException | SQLException e) {
			throw new DbException(e);
		}
	}

	/** Every entity of the type, in the order they were written. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		List<T> entities = new ArrayList<T>();
		if (!tableExists(entityType)) {
			return entities;
		}
		try (Cursor cursor = database.rawQuery("SELECT * FROM " + table(entityType), null)) {
			while (cursor.moveToNext()) {
				entities.add(read(cursor, entityType));
			}
			return entities;
		} catch (ReflectiveOperationException | SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		if (tableExists(entityType)) {
			try {
				database.delete(table(entityType), null, null);
			} catch (SQLException e) {
				throw new DbException(e);
			}
		}
	}

	public void save(Object entity) throws DbException {
		write(entity, SQLiteDatabase.CONFLICT_ABORT);
	}

	public void saveOrUpdate(Object entity) throws DbException {
		write(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** Writes the named columns of the entity's row, or all of them when none is named. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		ContentValues values = values(entity);
		if (updateColumnNames.length > 0) {
			ContentValues named = new ContentValues();
			for (String name : updateColumnNames) {
				named.putObject(name, values.get(name));
			}
			values = named;
		}
		Field id = idField(entity.getClass());
		try {
			database.update(table(entity.getClass()), values, id.getName() + " = ?",
					new String[] { String.valueOf(id.get(entity)) });
		} catch (IllegalAccessException | SQLException e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		if (!tableExists(entity.getClass())) {
			return;
		}
		Field id = idField(entity.getClass());
		try {
			database.delete(table(entity.getClass()), id.getName() + " = ?",
					new String[] { String.valueOf(id.get(entity)) });
		} catch (IllegalAccessException | SQLException e) {
			throw new DbException(e);
		}
	}

	private static <T> T read(Cursor cursor, Class<T> entityType) throws ReflectiveOperationException {
		T entity = entityType.getDeclaredConstructor().newInstance();
		for (Field field : columns(entityType)) {
			int index = cursor.getColumnIndex(field.getName());
			if (index >= 0 && !cursor.isNull(index)) {
				field.set(entity, read(cursor, index, field.getType()));
			}
		}
		return entity;
	}

	private void write(Object entity, int conflictAlgorithm) throws DbException {
		try {
			createTable(entity.getClass());
			if (database.insertWithOnConflict(table(entity.getClass()), null, values(entity), conflictAlgorithm) < 0) {
				throw new DbException(new SQLException("not written: " + entity));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void createTable(Class<?> entityType) {
		// The key is never made AUTOINCREMENT, and write() always stores the id the entity already
		// holds, with or without @NoAutoIncrement. xUtils 2 instead lets the database make int and
		// long ids and sets them back on the saved entity.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
		Field id = idField(entityType);
		for (Field field : columns(entityType)) {
			sql.append(field.getName()).append(' ').append(columnType(field.getType()))
					.append(field.equals(id) ? " PRIMARY KEY" : "").append(", ");
		}
		sql.setLength(sql.length() - 2);
		database.execSQL(sql.append(')').toString());
	}

	private boolean tableExists(Class<?> entityType) {
		try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table(entityType) })) {
			return cursor.moveToFirst();
		}
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				values.put(field.getName(), value instanceof Boolean ? (((Boolean) value) ? "1" : "0")
						: value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static Field idField(Class<?> entityType) {
		for (Field field : columns(entityType)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		// With no @Id this stub throws, whereas xUtils 2 falls back to a field named id or _id.
		throw new IllegalArgumentException("no @Id in " + entityType);
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> columns = new ArrayList<Field>();
		for (Class<?> type = entityType; type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				// Only number, boolean and string fields become columns here; xUtils 2 also keeps
				// fields such as Date or byte[] through its column converters.
				if (!Modifier.isStatic(field.getModifiers()) && columnType(field.getType()) != null) {
					field.setAccessible(true);
					columns.add(field);
				}
			}
		}
		return columns;
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		} else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		} else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
			return "INTEGER";
		}
		return null;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return (short) cursor.getInt(index);
	}
}
