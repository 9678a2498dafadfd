// Replacement for LitePal's DataSupport (not taken from a registry here), written from this
// app's callers, over Android's SQLite. A model's table is named after its class and has one
// column per int/long/boolean/float/double/String field (names lower-cased); a field named id
// is the row id. Tables are made on first use. Needs LitePal.initialize(Context) first.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> madeTables = new HashSet<>();

    /** Inserts this model, or updates its row when its id is already set; the new row id goes into id. */
    public boolean save() {
        SQLiteDatabase db = db(getClass());
        Field idField = field(getClass(), "id");
        long id = idField == null ? 0 : ((Number) get(idField, this)).longValue();
        if (id > 0 && update(id) > 0) {
            return true;
        }
        long rowId = db.insert(table(getClass()), null, values(this));
        if (rowId == -1) {
            return false;
        }
        if (idField != null) {
            set(idField, this, idField.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
        }
        return true;
    }

    /** Writes this model's values into the row whose id is given; returns the number of rows changed. */
    public int update(long id) {
        // Every column is written, including zeros, false and null, unlike LitePal's update, which
        // skips fields that still hold their type's default value unless setToDefault names them.
        return db(getClass()).update(table(getClass()), values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions[0] is an SQL where clause with ? marks; the rest are its values, in order. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /**
     * This takes no ids, unlike LitePal's findAll(Class, long...), which limits the rows to the
     * ids given; here every row comes back, ordered by id.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query(new String[0]).find(modelClass, null);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> T findFirst(Class<T> modelClass) {
            List<T> rows = find(modelClass, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }

        <T> List<T> find(Class<T> modelClass, String limit) {
            String clause = conditions.length == 0 ? null : conditions[0];
            String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            List<T> models = new ArrayList<>();
            Cursor c = db(modelClass).query(table(modelClass), null, clause, args, null, null, "id", limit);
            try {
                while (c.moveToNext()) {
                    models.add(read(modelClass, c));
                }
            } finally {
                c.close();
            }
            return models;
        }
    }

    // --- mapping between fields and columns ---

    private static String table(Class<?> c) {
        return c.getSimpleName();
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> c, String name) {
        for (Field f : columns(c)) {
            if (f.getName().equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        for (Field f : columns(model.getClass())) {
            String col = f.getName().toLowerCase();
            Object v = get(f, model);
            if (col.equals("id")) {
                continue;
            } else if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean) {
                values.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(col, ((Number) v).longValue());
            } else {
                values.put(col, v.toString());
            }
        }
        return values;
    }

    private static <T> T read(Class<T> c, Cursor cursor) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : columns(c)) {
                int i = cursor.getColumnIndex(f.getName().toLowerCase());
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v;
                if (t == int.class || t == Integer.class) {
                    v = cursor.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    v = cursor.getLong(i);
                } else if (t == short.class) {
                    v = cursor.getShort(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    v = cursor.getInt(i) != 0;
                } else if (t == float.class || t == Float.class) {
                    v = cursor.getFloat(i);
                } else if (t == double.class || t == Double.class) {
                    v = cursor.getDouble(i);
                } else {
                    v = cursor.getString(i);
                }
                f.set(model, v);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read a " + c.getName() + " row", e);
        }
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object model, Object value) {
        try {
            f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // --- the database ---

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (helper == null) {
            // The file name and version are fixed and both callbacks are empty, unlike LitePal,
            // which reads the database name and version from litepal.xml and alters its tables
            // when the version rises. A table made once is never changed, so a field added to a
            // model later gets no column, and inserting that model then fails, making save return
            // false.
            helper = new SQLiteOpenHelper(LitePal.getContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (madeTables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
