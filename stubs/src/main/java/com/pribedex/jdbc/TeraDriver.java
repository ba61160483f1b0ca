/*
 * STAND-IN for the Teradata JDBC driver, which can't be had here. It is not the real driver: it
 * accepts jdbc:teradata://HOST[:PORT][/...] URLs and hands every call on to an H2 database kept
 * per host under the folder named by the system property teradata.stub.dir (default
 * ~/.dvt/teradata-stub). The host is never contacted. H2 is opened with AUTO_SERVER=TRUE so
 * several processes (the application, BatchDriver, H2's own Shell) can share it. On connect it
 * makes the schema DBC with the dictionary views the application's SQL reads, over H2's
 * INFORMATION_SCHEMA. It also takes Teradata's CREATE MULTISET TABLE ... PRIMARY INDEX (...) DDL,
 * resolves labels such as "tableName" on a column selected as TRIM(tableName), and its
 * connections say TERADATA in toString().
 */
package com.pribedex.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeraDriver implements Driver {

    static final String PREFIX = "jdbc:teradata://";

    static {
        try {
            DriverManager.registerDriver(new TeraDriver());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    /** Teradata ColumnType codes (CHAR(2), padded) for H2's data types. */
    private static final String COLUMN_TYPE = "CAST(CASE c.DATA_TYPE"
            + " WHEN 'CHARACTER' THEN 'CF' WHEN 'CHARACTER VARYING' THEN 'CV'"
            + " WHEN 'VARCHAR_IGNORECASE' THEN 'CV' WHEN 'CHARACTER LARGE OBJECT' THEN 'CO'"
            + " WHEN 'BINARY' THEN 'BF' WHEN 'BINARY VARYING' THEN 'BV' WHEN 'BINARY LARGE OBJECT' THEN 'BO'"
            + " WHEN 'TINYINT' THEN 'I1' WHEN 'SMALLINT' THEN 'I2' WHEN 'INTEGER' THEN 'I' WHEN 'BIGINT' THEN 'I8'"
            + " WHEN 'NUMERIC' THEN 'D' WHEN 'DECFLOAT' THEN 'N' WHEN 'REAL' THEN 'F' WHEN 'DOUBLE PRECISION' THEN 'F'"
            + " WHEN 'DATE' THEN 'DA' WHEN 'TIME' THEN 'AT' WHEN 'TIME WITH TIME ZONE' THEN 'TZ'"
            + " WHEN 'TIMESTAMP' THEN 'TS' WHEN 'TIMESTAMP WITH TIME ZONE' THEN 'SZ'"
            + " ELSE 'CV' END AS CHAR(2))";

    private static final String[] DICTIONARY = {
        "CREATE SCHEMA IF NOT EXISTS DBC",
        "CREATE OR REPLACE VIEW DBC.DATABASES AS SELECT SCHEMA_NAME AS DatabaseName FROM INFORMATION_SCHEMA.SCHEMATA",
        "CREATE OR REPLACE VIEW DBC.TABLES AS SELECT TABLE_SCHEMA AS DatabaseName, TABLE_NAME AS TableName,"
        + " CAST(CASE WHEN TABLE_TYPE = 'VIEW' THEN 'V' ELSE 'T' END AS CHAR(1)) AS TableKind FROM INFORMATION_SCHEMA.TABLES",
        "CREATE OR REPLACE VIEW DBC.COLUMNSV AS SELECT c.TABLE_SCHEMA AS DatabaseName, c.TABLE_NAME AS TableName,"
        + " c.COLUMN_NAME AS ColumnName, CAST(c.ORDINAL_POSITION AS SMALLINT) AS ColumnId, " + COLUMN_TYPE + " AS ColumnType,"
        + " CAST(CASE WHEN c.DATA_TYPE = 'DECFLOAT' THEN -128 ELSE c.NUMERIC_SCALE END AS SMALLINT) AS DecimalFractionalDigits,"
        + " CAST(COALESCE(c.CHARACTER_MAXIMUM_LENGTH, c.NUMERIC_PRECISION) AS INTEGER) AS ColumnLength"
        + " FROM INFORMATION_SCHEMA.COLUMNS c",
        "CREATE OR REPLACE VIEW DBC.COLUMNS AS SELECT * FROM DBC.COLUMNSV",
        "CREATE OR REPLACE VIEW DBC.INDICESV AS SELECT i.TABLE_SCHEMA AS DatabaseName, i.TABLE_NAME AS TableName,"
        + " i.INDEX_NAME AS IndexName, CAST(CASE WHEN i.INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 'P' ELSE 'S' END AS CHAR(1)) AS IndexType,"
        + " CAST(CASE WHEN i.INDEX_TYPE_NAME IN ('PRIMARY KEY', 'UNIQUE INDEX') THEN 'Y' ELSE 'N' END AS CHAR(1)) AS UniqueFlag,"
        + " ic.COLUMN_NAME AS ColumnName, CAST(ic.ORDINAL_POSITION AS SMALLINT) AS ColumnPosition"
        + " FROM INFORMATION_SCHEMA.INDEXES i JOIN INFORMATION_SCHEMA.INDEX_COLUMNS ic"
        + " ON ic.INDEX_SCHEMA = i.INDEX_SCHEMA AND ic.INDEX_NAME = i.INDEX_NAME"
        + " WHERE i.INDEX_TYPE_NAME IN ('PRIMARY KEY', 'UNIQUE INDEX', 'INDEX')",
        "CREATE OR REPLACE VIEW DBC.INDICES AS SELECT * FROM DBC.INDICESV"
    };

    private static final Pattern MULTISET = Pattern.compile("(?is)^\\s*CREATE\\s+(MULTISET|SET)\\s+TABLE\\b");
    private static final Pattern PRIMARY_INDEX = Pattern.compile("(?is)\\)\\s*(UNIQUE\\s+)?PRIMARY\\s+INDEX\\s*\\([^)]*\\)\\s*;?\\s*$");

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        // Anything after the host (":port", "/" parameters) is ignored in this stub, unlike the
        // Teradata driver, which reads connection parameters such as the default database from
        // there.
        String host = rest.split("[:/,;]", 2)[0].trim();
        if (host.isEmpty()) {
            throw new SQLException("No host in " + url);
        }
        String dir = System.getProperty("teradata.stub.dir",
                System.getProperty("user.home") + File.separator + ".dvt" + File.separator + "teradata-stub");
        // The user and password are passed only to H2, so an unknown host name gives a new empty
        // database here instead of failing, unlike the Teradata driver, which logs on to that
        // host.
        Connection h2 = new org.h2.Driver().connect("jdbc:h2:file:" + new File(dir, host).getAbsolutePath()
                + ";AUTO_SERVER=TRUE", info);
        if (h2 == null) {
            throw new SQLException("H2 refused " + url);
        }
        try (Statement st = h2.createStatement()) {
            // The dictionary views are created again on every connect, and an H2 error there
            // closes the connection before it is thrown.
            for (String ddl : DICTIONARY) {
                st.execute(ddl);
            }
        } catch (SQLException ex) {
            h2.close();
            throw ex;
        }
        return wrap(Connection.class, h2, "TERADATA stand-in (H2) " + host);
    }

    /** Teradata DDL turned into H2's: no MULTISET/SET keyword, no PRIMARY INDEX clause. */
    static String rewrite(String sql) {
        Matcher m = MULTISET.matcher(sql);
        if (m.find()) {
            sql = m.replaceFirst("CREATE TABLE");
            sql = PRIMARY_INDEX.matcher(sql).replaceFirst(")");
        }
        return sql;
    }

    @SuppressWarnings("unchecked")
    static <T> T wrap(Class<T> type, Object target, String name) {
        return (T) Proxy.newProxyInstance(TeraDriver.class.getClassLoader(), new Class<?>[]{type}, new Handler(target, name));
    }

    /** Hands calls on, rewriting SQL text and resolving TRIM(x) column labels as x. */
    private static final class Handler implements InvocationHandler {

        private final Object target;
        private final String name;

        Handler(Object target, String name) {
            this.target = target;
            this.name = name;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("toString") && args == null) {
                return name != null ? name : target.toString();
            }
            if (args != null && args.length > 0 && args[0] instanceof String) {
                if (target instanceof ResultSet && (method.getName().startsWith("get") || method.getName().equals("findColumn"))) {
                    int index = trimmedLabel((ResultSet) target, (String) args[0]);
                    if (index > 0) {
                        if (method.getName().equals("findColumn")) {
                            return index;
                        }
                        Class<?>[] types = method.getParameterTypes().clone();
                        types[0] = int.class;
                        method = ResultSet.class.getMethod(method.getName(), types);
                        args = args.clone();
                        args[0] = index;
                    }
                } else if (!(target instanceof ResultSet)) {
                    args = args.clone();
                    args[0] = rewrite((String) args[0]);
                }
            }
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            }
            Class<?> type = method.getReturnType();
            if (result != null && (Statement.class.isAssignableFrom(type) || type == ResultSet.class)) {
                return wrap(type, result, null);
            }
            return result;
        }

        /** The index of the column labelled TRIM(label) when no column is labelled label, else 0. */
        private static int trimmedLabel(ResultSet rs, String label) throws SQLException {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                if (md.getColumnLabel(i).equalsIgnoreCase(label)) {
                    return 0;
                }
            }
            for (int i = 1; i <= md.getColumnCount(); i++) {
                if (md.getColumnLabel(i).replaceAll("\\s", "").equalsIgnoreCase("TRIM(" + label + ")")) {
                    return i;
                }
            }
            return 0;
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
