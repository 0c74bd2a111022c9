/*
 * Maps entity objects to SQLite tables by reflection. Fields carrying a @DbColumn with a non-blank
 * name and type become columns, and the @Table annotation supplies the table name. getColumnFields
 * supplies the mapped fields, and the column-name, CREATE TABLE, write and read methods each walk
 * its list. They build the table text, the ContentValues for a write, or fill fields from the
 * current cursor row. Field values are read and written directly, so entity setters are bypassed
 * in both directions.
 */
package com.talvavia.dysdk.database.account;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvavia.dysdk.annotation.DbColumn;
import com.talvavia.dysdk.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * EntityBase是数据库实体对象的基类，该基类封装了从实体对象到数据表的通用转换方法
 */
public class EntityBase {

    /**
     * 获取实体表的名称
     *
     * @return 表名
     */
    public String getTableName() {
        // Reads @Table from the runtime class and trims its name; without the annotation the
        // result is empty.
        Table table = this.getClass().getAnnotation(Table.class);
        return table == null ? "" : (table.name() == null ? "" : table.name().trim());
    }

    /**
     * 获取实体表的列名列表
     *
     * @return 列名列表
     */
    public List<String> getColumnNames() {
        // Names come out in getColumnFields order, which follows getDeclaredFields, and Java
        // guarantees no order there.
        List<String> names = new ArrayList<String>();
        List<java.lang.reflect.Field> fields = getColumnFields();
        if (fields.size() == 0) return names;

        for (Field f : fields) {
            DbColumn column = f.getAnnotation(DbColumn.class);
            names.add(column.name());
        }

        return names;
    }

    /**
     * 创建表的SQL语句
     *
     * @return SQL语句
     */
    public String getCreateTableSql() {
        List<Field> fields = getColumnFields();
        if (fields.size() == 0) return "";

        StringBuilder builder = new StringBuilder();

        // For example, this gives "CREATE TABLE IF NOT EXISTS account (uid TEXT,... primary key
        // (platform_id,uid));". DbColumn.type holds the SQL type text.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName() + " (");

        for (Field f : fields) {
            DbColumn column = f.getAnnotation(DbColumn.class);
            // Every column is followed by a comma, so the list always ends with one that the next
            // step either removes or follows with the key clause.
            builder.append(column.name() + " " + column.type() + ",");
        }

        // 不包含主键从句
        if (getPrimaryKeyClause().trim().isEmpty()) {
            // No key clause: the dangling comma goes, e.g. "a TEXT,b INTEGER," becomes "a TEXT,b
            // INTEGER" before ");" is added.
            builder.deleteCharAt(builder.length() - 1);
        } else {
            builder.append(getPrimaryKeyClause());
        }

        builder.append(");");

        return builder.toString();
    }

    /**
     * 子类可重写此函数，获取对应的主键从句
     *
     * @return 主键从句 例如：" primary key (id)"
     */
    protected String getPrimaryKeyClause() {
        // With this default of no key, getCreateTableSql drops the trailing comma instead.
        return "";
    }

    /**
     * 生成插入数据表的记录
     *
     * @return 一条插入记录
     */
    public ContentValues toContentValues() {
        List<Field> fields = getColumnFields();
        // An entity with no mapped field gets null rather than empty ContentValues;
        // AccountSqliteDao.insert treats that as nothing to write.
        if (fields.size() == 0) return null;

        ContentValues values = new ContentValues();

        for (Field f : fields) {
            DbColumn column = f.getAnnotation(DbColumn.class);
            String key;
            Class<?> type;
            Object value;
            try {
                key = column.name();
                type = f.getType();
                // f.get boxes primitive values and the casts below unbox them. A null boxed field
                // therefore throws, is caught, and leaves its key out.
                value = f.get(this);

                // Boolean
                if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                    // Booleans are stored as 1 or 0, the same encoding updateLoginFlags writes and
                    // fillFromCursor reads back.
                    values.put(key, (boolean) value ? 1 : 0);
                }
                // Byte
                else if (type.equals(Byte.class) || type.equals(byte.class)) {
                    values.put(key, (byte) value);
                }
                // byte[]
                else if (type.equals(new byte[0].getClass())) {
                    values.put(key, (byte[]) value);
                }
                // Double
                else if (type.equals(Double.class) || type.equals(double.class)) {
                    values.put(key, (double) value);
                }
                // Float
                else if (type.equals(Float.class) || type.equals(float.class)) {
                    values.put(key, (float) value);
                }
                // Integer
                else if (type.equals(Integer.class) || type.equals(int.class)) {
                    values.put(key, (int) value);
                }
                // Long
                else if (type.equals(Long.class) || type.equals(long.class)) {
                    values.put(key, (long) value);
                }
                // Short
                else if (type.equals(Short.class) || type.equals(short.class)) {
                    values.put(key, (short) value);
                }
                // String
                else if (type.equals(String.class)) {
                    values.put(key, (String) value);
                }
            } catch (Exception e) {
                // A failure on one field is only logged; the loop goes on and the remaining fields
                // are still written.
                e.printStackTrace();
            }
        }

        return values;
    }

    /**
     * 从游标中读取数据数据以填充实体对象
     * @param cursor 游标
     * @return 成功，返回true，否则，返回false
     */
    public boolean fillFromCursor(Cursor cursor) {
        // Fills only the cursor's current row, so the caller must position it first and advance it
        // afterwards.
        boolean result = false;
        if (cursor == null) return result;

        for (Field f : getColumnFields()) {
            DbColumn column = f.getAnnotation(DbColumn.class);
            int index = cursor.getColumnIndex(column.name());
            // getColumnIndex returns -1 for a column absent from the result set, and that field
            // keeps its current value.
            if (index > -1) {
                Class<?> type = f.getType();
                try {
                    // Boolean
                    if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                        // Any nonzero integer reads back as true.
                        f.set(this, cursor.getInt(index) == 0 ? false : true);
                    }
                    // Byte
                    else if (type.equals(Byte.class) || type.equals(byte.class)) {
                        f.set(this, cursor.getInt(index));
                    }
                    // byte[]
                    else if (type.equals(new byte[0].getClass())) {
                        // The blob goes straight into the field, bypassing
                        // Account.setEncryptedPassword, so no decryption happens here.
                        f.set(this, cursor.getBlob(index));
                    }
                    // Double
                    else if (type.equals(Double.class) || type.equals(double.class)) {
                        f.set(this, cursor.getDouble(index));
                    }
                    // Float
                    else if (type.equals(Float.class) || type.equals(float.class)) {
                        f.set(this, cursor.getFloat(index));
                    }
                    // Integer
                    else if (type.equals(Integer.class) || type.equals(int.class)) {
                        f.set(this, cursor.getInt(index));
                    }
                    // Long
                    else if (type.equals(Long.class) || type.equals(long.class)) {
                        f.set(this, cursor.getLong(index));
                    }
                    // Short
                    else if (type.equals(Short.class) || type.equals(short.class)) {
                        f.set(this, cursor.getShort(index));
                    }
                    // String
                    else if (type.equals(String.class)) {
                        f.set(this, cursor.getString(index));
                    }
                    // result turns true once any mapped column is present, whether or not
                    // assigning it succeeded. false means a null cursor or no mapped column in the
                    // result set.
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * 获取所有映射了数据库表的字段
     *
     * @return 字段集合
     */
    public List<Field> getColumnFields() {
        List<Field> fields = new ArrayList<Field>();

        // Only this class and its direct superclass are scanned, the class's own fields first.
        // Mapped fields declared two or more levels up are not found.
        Class selfClass = this.getClass();
        Class superClass = selfClass.getSuperclass();

        Field[] selfFields = selfClass.getDeclaredFields();
        fields.addAll(filterAnnotatedFields(selfFields));

        if (superClass != null) {
            Field[] superFields = superClass.getDeclaredFields();
            fields.addAll(filterAnnotatedFields(superFields));
        }

        return fields;
    }

    /**
     * Returns a new list, empty for a null or empty array, holding only the fields that pass every
     * filter below, in array order.
     */
    private List<Field> filterAnnotatedFields(Field[] fields) {

        List<Field> annotatedFields = new ArrayList<Field>();
        if (fields == null || fields.length == 0) return annotatedFields;

        for (final Field field : fields) {
            // 允许访问私有属性
            field.setAccessible(true);
            // 获取注解
            final DbColumn column = field.getAnnotation(DbColumn.class);
            // 字段没有数据库注解，则过滤掉
            if (column == null) continue;
            // 没有表字段名，则过滤掉
            if (column.name() == null || column.name().trim().isEmpty()) continue;
            // 没有字段类型描述，则过滤掉
            if (column.type() == null || column.type().trim().isEmpty()) continue;

            annotatedFields.add(field);
        }

        return annotatedFields;
    }

    /**
     * Null becomes an empty string, so the Account getters that use this never return null.
     */
    protected String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }
}
