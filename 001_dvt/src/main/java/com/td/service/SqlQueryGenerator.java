package com.td.service;

import java.util.List;

/**
 * The SQL shared by the Teradata, Oracle and Hive query generators: table count, column
 * statistics and compare-all-columns queries. Each subclass gives its dialect's types and date
 * formatting. Every query starts with an upper-case SELECT and two label columns (database and
 * table name), so that the callers' DB_TYPE tag makes three label columns before the compared
 * values, and the table count and statistics queries end with "FROM db.table" so a filter clause
 * can be appended.
 */
public abstract class SqlQueryGenerator {

    public boolean DISTINCT_COUNT, MAX, MIN, MEAN, NO_OF_NULL, SUM_OF_ALL_VALUES;

    /** Exact numeric type with the given scale, e.g. DECIMAL(38,2). */
    protected abstract String decimalType(int scale);

    /** Type the row count is cast to. */
    protected abstract String countType();

    /** The value of expr (a date, or a timestamp when withTime) as 'YYYY-MM-DD[ HH:MI:SS]' text. */
    protected abstract String dateText(String expr, boolean withTime);

    protected String tableCountQuery(String database, String table) {
        return "SELECT '" + database + "' AS DATABASE_NAME, '" + table + "' AS TABLE_NAME, CAST(COUNT(*) AS "
                + countType() + ") AS TABLE_COUNT FROM " + database + "." + table;
    }

    protected String allColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        StringBuilder sql = new StringBuilder("SELECT '" + database + "' AS DATABASE_NAME , '" + table + "' AS TABLE_NAME");
        for (String column : columns) {
            sql.append(" , ").append(column).append(" AS ").append(column);
        }
        sql.append(" FROM ").append(database).append('.').append(table);
        if (orderByClause != null && !orderByClause.trim().isEmpty()) {
            sql.append(" ORDER BY ").append(orderByClause.trim());
        }
        return sql.toString();
    }

    /**
     * One row of aggregates over the table, chosen by the flags. Types are the dictionary codes
     * (CF, CV, I, N, D, F, DA, TS, AT...) or type names (VARCHAR2, NUMBER, DATE...); scales are
     * the fractional digits of decimal columns. Aliases depend only on the column name and its
     * position, so source and target get the same ones, and stay within 30 characters.
     */
    protected String statsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        StringBuilder sql = new StringBuilder("SELECT '" + database + "' AS DATABASE_NAME, '" + table + "' AS TABLE_NAME");
        for (int k = 0; k < columns.size(); k++) {
            String c = columns.get(k);
            String alias = c.length() > 20 ? c.substring(0, 17) + (k + 1) : c;
            String kind = kind(k < types.size() ? types.get(k) : null);
            int scale = scale(k < scales.size() ? scales.get(k) : null);
            if (MIN) {
                append(sql, valueOf("MIN", c, kind, scale), alias, kind.equals("CHAR") ? "_MIN_LEN" : "_MIN");
            }
            if (MAX) {
                append(sql, valueOf("MAX", c, kind, scale), alias, kind.equals("CHAR") ? "_MAX_LEN" : "_MAX");
            }
            if (SUM_OF_ALL_VALUES) {
                append(sql, sumOf(c, kind, scale), alias, kind.equals("CHAR") ? "_SUM_LEN" : "_SUM");
            }
            if (MEAN) {
                append(sql, meanOf(c, kind, scale), alias, kind.equals("CHAR") ? "_AVG_LEN" : "_AVG");
            }
            if (DISTINCT_COUNT) {
                append(sql, "CAST(COUNT(DISTINCT " + c + ") AS " + decimalType(0) + ")", alias, "_DIST_CNT");
            }
            if (NO_OF_NULL) {
                append(sql, "CAST(COUNT(*) - COUNT(" + c + ") AS " + decimalType(0) + ")", alias, "_NULL_CNT");
            }
        }
        return sql.append(" FROM ").append(database).append('.').append(table).toString();
    }

    private static void append(StringBuilder sql, String expr, String alias, String suffix) {
        if (expr != null) {
            sql.append(", ").append(expr).append(" AS ").append(alias).append(suffix);
        }
    }

    private String valueOf(String fn, String c, String kind, int scale) {
        switch (kind) {
            case "CHAR":
                return "CAST(" + fn + "(LENGTH(TRIM(" + c + "))) AS " + decimalType(0) + ")";
            case "INT":
                return "CAST(" + fn + "(" + c + ") AS " + decimalType(0) + ")";
            case "DEC":
                return "CAST(" + fn + "(" + c + ") AS " + decimalType(scale) + ")";
            case "FLOAT":
                return "CAST(" + fn + "(" + c + ") AS FLOAT)";
            case "DATE":
                return dateText(fn + "(" + c + ")", false);
            case "TS":
                return dateText(fn + "(" + c + ")", true);
            case "TIME":
                return fn + "(" + c + ")";
            default:
                return null;
        }
    }

    private String sumOf(String c, String kind, int scale) {
        switch (kind) {
            case "CHAR":
                return "CAST(SUM(CAST(LENGTH(TRIM(" + c + ")) AS " + decimalType(0) + ")) AS " + decimalType(0) + ")";
            case "INT":
                return "CAST(SUM(CAST(" + c + " AS " + decimalType(0) + ")) AS " + decimalType(0) + ")";
            case "DEC":
                return "CAST(SUM(" + c + ") AS " + decimalType(scale) + ")";
            case "FLOAT":
                return "CAST(SUM(" + c + ") AS FLOAT)";
            default:
                return null;
        }
    }

    private String meanOf(String c, String kind, int scale) {
        String type = decimalType(Math.max(scale, 4));
        switch (kind) {
            case "CHAR":
                return "CAST(AVG(CAST(LENGTH(TRIM(" + c + ")) AS " + type + ")) AS " + type + ")";
            case "INT":
            case "DEC":
                return "CAST(AVG(CAST(" + c + " AS " + type + ")) AS " + type + ")";
            case "FLOAT":
                return "CAST(AVG(" + c + ") AS FLOAT)";
            default:
                return null;
        }
    }

    /** CHAR, INT, DEC, FLOAT, DATE, TS, TIME or OTHER. */
    static String kind(String type) {
        String t = type == null ? "" : type.trim().toUpperCase();
        int paren = t.indexOf('(');
        if (paren > 0) {
            t = t.substring(0, paren).trim();
        }
        switch (t) {
            case "CF": case "CV": case "CHAR": case "CHARACTER": case "VARCHAR": case "VARCHAR2":
            case "NCHAR": case "NVARCHAR2": case "STRING":
                return "CHAR";
            case "I": case "I1": case "I2": case "I8": case "INT": case "INTEGER": case "SMALLINT":
            case "BIGINT": case "TINYINT": case "BYTEINT":
                return "INT";
            case "N": case "D": case "NUMBER": case "DECIMAL": case "NUMERIC":
                return "DEC";
            case "F": case "FLOAT": case "DOUBLE": case "DOUBLE PRECISION": case "REAL":
            case "BINARY_FLOAT": case "BINARY_DOUBLE":
                return "FLOAT";
            case "DA": case "DATE":
                return "DATE";
            case "AT": case "TIME":
                return "TIME";
            default:
                return t.equals("TS") || t.startsWith("TIMESTAMP") ? "TS" : "OTHER";
        }
    }

    /** Fractional digits; a missing or negative scale (-128: NUMBER without scale) gives 11. */
    static int scale(String digits) {
        try {
            int s = Integer.parseInt(digits.trim());
            return s < 0 ? 11 : Math.min(s, 30);
        } catch (RuntimeException e) {
            return 11;
        }
    }
}
