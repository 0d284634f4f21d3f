/*
 * Stand-in for LitePal (org.litepal.guolindev:core), which no registry here serves: the calls the
 * app makes, over Android's own SQLite. Each model class gets a table named after it, made from
 * its fields on first use, with an "id" key.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    private LitePal() {
    }

    public static synchronized void initialize(Context appContext) {
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
        context = appContext.getApplicationContext();
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Rows of modelClass matching where (all rows when where is null), in id order. */
    public static <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(table(modelClass), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else {
                        field.set(model, cursor.getDouble(index));
                    }
                }
                ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The model's field values, nulls left out. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value != null) {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** The open database, with modelClass's table made if it is new. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            // The file name is fixed here; LitePal takes the database name and version from
            // litepal.xml.
            database = context.openOrCreateDatabase("resume.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
                        : type == float.class || type == double.class ? " REAL" : " INTEGER");
            }
            // A table that already exists is never altered here, so a field added later gets no
            // column; LitePal upgrades tables when the version in litepal.xml rises.
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                // Only strings, primitives, numbers and booleans become columns here; LitePal also
                // maps Date fields and associations to other models.
                boolean stored = type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type)
                        || type == Boolean.class;
                if (stored && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.getName().equals("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
