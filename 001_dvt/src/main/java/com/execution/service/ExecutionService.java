package com.execution.service;

import com.pribedex.db.connectivity.JDBCDatabase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Metadata and query calls on a JDBC connection, through DatabaseMetaData so they answer on any
 * driver. Every list starts with a header row that the callers skip, but a database without
 * tables gives an empty table list. A "database" is a schema;
 * column types come out as Teradata ColumnType
 * codes, index rows in the shape DatabaseQuery reads for the product in JDBCDatabase.database.
 */
public class ExecutionService {

    /** [database name] per schema. */
    public List<String[]> getDatabaseList(Connection conn) throws Exception {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"DatabaseName"});
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = md.getSchemas()) {
            while (rs.next()) {
                list.add(new String[]{rs.getString("TABLE_SCHEM")});
            }
        }
        return list;
    }

    /** [table name] per table or view of the database, by name; an empty list when it has none. */
    public List<String[]> getTableList(Connection conn, String database) throws Exception {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"TableName"});
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = tables(md, database, "%")) {
            TreeSet<String> names = new TreeSet<>();
            while (rs.next()) {
                names.add(rs.getString("TABLE_NAME"));
            }
            for (String name : names) {
                list.add(new String[]{name});
            }
        }
        return list.size() > 1 ? list : new ArrayList<>();
    }

    /** [database, table, column] of the given tables, by table name, in column order. */
    public List<String[]> getColumnsMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"DatabaseName", "TableName", "ColumnName"});
        for (String[] row : columns(conn, Arrays.asList(database), tables)) {
            list.add(new String[]{row[0], row[1], row[2]});
        }
        return list;
    }

    /**
     * Index rows of the given tables: TERADATA [IndexType P or S, UniqueFlag Y or N, column];
     * ORACLE [UNIQUE or NONUNIQUE, column]; HIVE [flag, column], the flag null when not unique.
     * The primary key is the P index; the other indexes are S.
     */
    public List<String[]> getIndexMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        String product = JDBCDatabase.getInstance().database.trim();
        List<String[]> list = new ArrayList<>();
        if (product.equalsIgnoreCase("TERADATA")) {
            list.add(new String[]{"IndexType", "UniqueFlag", "ColumnName"});
        } else {
            list.add(new String[]{"Uniqueness", "ColumnName"});
        }
        DatabaseMetaData md = conn.getMetaData();
        for (String table : tables) {
            List<String> key = new ArrayList<>();
            try (ResultSet rs = md.getPrimaryKeys(null, database, table)) {
                while (rs.next()) {
                    key.add(rs.getString("COLUMN_NAME"));
                }
            }
            Map<String, List<String>> indexes = new LinkedHashMap<>();
            Map<String, Boolean> unique = new LinkedHashMap<>();
            try (ResultSet rs = md.getIndexInfo(null, database, table, false, false)) {
                while (rs.next()) {
                    String column = rs.getString("COLUMN_NAME");
                    if (rs.getShort("TYPE") == DatabaseMetaData.tableIndexStatistic || column == null) {
                        continue;
                    }
                    String name = rs.getString("INDEX_NAME");
                    indexes.computeIfAbsent(name, k -> new ArrayList<>()).add(column);
                    unique.put(name, !rs.getBoolean("NON_UNIQUE"));
                }
            }
            boolean primaryDone = false;
            List<String[]> secondary = new ArrayList<>();
            for (Map.Entry<String, List<String>> index : indexes.entrySet()) {
                boolean isUnique = unique.get(index.getKey());
                boolean primary = !primaryDone && isUnique && !key.isEmpty()
                        && new TreeSet<>(index.getValue()).equals(new TreeSet<>(key));
                primaryDone |= primary;
                for (String column : primary ? key : index.getValue()) {
                    String[] row = indexRow(product, primary ? "P" : "S", isUnique, column);
                    if (primary) {
                        list.add(row);
                    } else {
                        secondary.add(row);
                    }
                }
            }
            if (!primaryDone) {
                for (String column : key) {
                    list.add(indexRow(product, "P", true, column));
                }
            }
            list.addAll(secondary);
        }
        return list;
    }

    private static String[] indexRow(String product, String type, boolean unique, String column) {
        if (product.equalsIgnoreCase("TERADATA")) {
            return new String[]{type, unique ? "Y" : "N", column};
        }
        if (product.equalsIgnoreCase("HIVE")) {
            return new String[]{unique ? "UNIQUE" : null, column};
        }
        return new String[]{unique ? "UNIQUE" : "NONUNIQUE", column};
    }

    /** [database, table, column, Teradata type code, fractional digits] by database, table and column order. */
    public List<String[]> getTableMetadataList(Connection conn, List<String> databases, List<String> tables) throws Exception {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"DatabaseName", "TableName", "ColumnName", "ColumnType", "DecimalFractionalDigits"});
        list.addAll(columns(conn, databases, tables));
        return list;
    }

    public List<String[]> getTableMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        return getTableMetadataList(conn, Arrays.asList(database), tables);
    }

    /** The caller reads and closes the ResultSet; its Statement closes with it. */
    public ResultSet getDataResultset(Connection conn, String sql) throws Exception {
        Statement st = conn.createStatement();
        try {
            ResultSet rs = st.executeQuery(sql);
            st.closeOnCompletion();
            return rs;
        } catch (SQLException ex) {
            st.close();
            throw ex;
        }
    }

    /** The number of rows the query returns, counted as they are read. */
    public int getRowCount(Connection conn, String sql) throws Exception {
        int count = 0;
        try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                count++;
            }
        }
        return count;
    }

    /** Whether the table exists, its names taken as given or as the database stores unquoted names. */
    public boolean isTableExists(Connection conn, String database, String table) throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        try (ResultSet rs = tables(md, database, escape(md, table))) {
            if (rs.next()) {
                return true;
            }
        }
        if (md.storesUpperCaseIdentifiers() || md.storesLowerCaseIdentifiers()) {
            boolean upper = md.storesUpperCaseIdentifiers();
            String db = upper ? database.toUpperCase() : database.toLowerCase();
            String tb = upper ? table.toUpperCase() : table.toLowerCase();
            try (ResultSet rs = tables(md, db, escape(md, tb))) {
                return rs.next();
            }
        }
        return false;
    }

    public boolean execute(Connection conn, String sql) throws Exception {
        try (Statement st = conn.createStatement()) {
            st.execute(sql);
        }
        return true;
    }

    private static ResultSet tables(DatabaseMetaData md, String database, String tablePattern) throws SQLException {
        return md.getTables(null, escape(md, database), tablePattern, null);
    }

    private static String escape(DatabaseMetaData md, String name) throws SQLException {
        String esc = md.getSearchStringEscape();
        if (esc == null || esc.isEmpty()) {
            return name;
        }
        return name.replace(esc, esc + esc).replace("_", esc + "_").replace("%", esc + "%");
    }

    /** Column rows of the tables named (any case) in each database, by database, table and column order. */
    private static List<String[]> columns(Connection conn, List<String> databases, List<String> tables) throws SQLException {
        TreeSet<String> wanted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        wanted.addAll(tables);
        List<String[]> rows = new ArrayList<>();
        DatabaseMetaData md = conn.getMetaData();
        for (String database : new TreeSet<>(databases)) {
            try (ResultSet rs = md.getColumns(null, escape(md, database), "%", "%")) {
                while (rs.next()) {
                    String table = rs.getString("TABLE_NAME");
                    if (!wanted.contains(table)) {
                        continue;
                    }
                    String typeName = rs.getString("TYPE_NAME");
                    int type = rs.getInt("DATA_TYPE");
                    int digits = rs.getInt("DECIMAL_DIGITS");
                    boolean noScale = rs.wasNull() || digits < 0;
                    String code = typeCode(type, typeName);
                    // -128: a NUMBER with no fixed scale, as Teradata's dictionary says it
                    boolean floating = code.equals("N") && (noScale || "DECFLOAT".equalsIgnoreCase(typeName));
                    String fraction = floating ? "-128" : String.valueOf(noScale ? 0 : digits);
                    rows.add(new String[]{rs.getString("TABLE_SCHEM"), table, rs.getString("COLUMN_NAME"), code, fraction});
                }
            }
        }
        return rows;
    }

    /** Teradata's ColumnType code for a JDBC type. */
    static String typeCode(int type, String typeName) {
        if ("DECFLOAT".equalsIgnoreCase(typeName) || "NUMBER".equalsIgnoreCase(typeName)) {
            return "N";
        }
        switch (type) {
            case Types.CHAR:
            case Types.NCHAR:
                return "CF";
            case Types.CLOB:
            case Types.NCLOB:
                return "CO";
            case Types.BINARY:
                return "BF";
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                return "BV";
            case Types.BLOB:
                return "BO";
            case Types.TINYINT:
                return "I1";
            case Types.SMALLINT:
                return "I2";
            case Types.INTEGER:
                return "I";
            case Types.BIGINT:
                return "I8";
            case Types.DECIMAL:
            case Types.NUMERIC:
                return "D";
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return "F";
            case Types.DATE:
                return "DA";
            case Types.TIME:
                return "AT";
            case Types.TIME_WITH_TIMEZONE:
                return "TZ";
            case Types.TIMESTAMP:
                return "TS";
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return "SZ";
            default:
                return "CV";
        }
    }
}
