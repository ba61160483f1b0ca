/*
 * Runs SQL over a JDBC connection passed to each method, logging most queries to standard output.
 * The SQL is built either from database and table names or from text the caller supplies. The
 * counting methods read an int from the first column of the first row. The other methods return an
 * open ResultSet for the caller to read. getMinusSQL, selectAllRowsSQL and customQuerySQLStats
 * print errors and return null instead of throwing, so callers must check for null.
 */
package com.pribedex.dvt.testcase.execution;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLExecutor {

    Connection conn;
    String dataBase;
    String tablename;

    public int getTableCountSQL(Connection conn, String dataBase, String tablename) throws SQLException {

        int count = 0;
        ResultSet countRes = null;
        try (Statement st = conn.createStatement()) {

            // Names are joined as database.table. For example, dataBase "sales" and tablename
            // "orders" give Select count(*) from sales.orders.
            String countRowsSql = "Select count(*) from " + dataBase + "." + tablename;
            System.out.println("query " + countRowsSql);
            countRes = st.executeQuery(countRowsSql);
            // An ungrouped count(*) yields exactly one row, so the result of next() is not
            // checked.
            countRes.next();
            count = countRes.getInt(1);
            System.out.println("count " + count);

        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
            // Precise rethrow lets this compile while declaring only SQLException, since nothing
            // else checked can escape the try body. The Statement is still closed by
            // try-with-resources.
            throw e;
        }
        return count;

    }

    public ResultSet getMinusSQL(Connection conn, String dataBase, String srcTableName, String tgtTableName) {

        ResultSet minusResultSet = null;
        try {
            Statement st = conn.createStatement();

            // Example: database d with tables a and b gives Select * from d.a MINUS SELECT * FROM
            // d.b, the rows of a not found in b. This needs a database that supports the MINUS
            // operator.
            String minusSql = "Select * from " + dataBase + "." + srcTableName
                    + " MINUS"
                    + " SELECT * FROM " + dataBase + "." + tgtTableName;
            System.out.println("query " + minusSql);
            minusResultSet = st.executeQuery(minusSql);

        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return minusResultSet;

    }

    public ResultSet selectAllRowsSQL(Connection conn, String dataBase, String tablename) {

        ResultSet allRowsRes = null;
        try {
            Statement st = conn.createStatement();

            String selectAllSql = "Select * from " + dataBase + "." + tablename;
            System.out.println("query " + selectAllSql);
            allRowsRes = st.executeQuery(selectAllSql);

        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return allRowsRes;

    }

    public ResultSet customQuerySQL(Connection conn, String customQuery) throws SQLException {

        ResultSet res = null;
        Statement st = conn.createStatement();
        System.out.println("query " + customQuery);
        res = st.executeQuery(customQuery);
        return res;
    }

    public int customQuerySQLTableCount(Connection conn, String customQuery) throws SQLException {

        ResultSet res = null;
        int count = 0;
        Statement st = conn.createStatement();
        System.out.println("query " + customQuery);
        res = st.executeQuery(customQuery);
        // Reads the first column of the first row, so the query must return a numeric first
        // column.
        res.next();
        count = res.getInt(1);
        res.close();
        st.close();
        return count;
    }

    public int getResultSetCountByQuery(Connection conn, String customQuery) throws SQLException {
        // Wraps the query as a derived table; for example, select id from t becomes SELECT
        // COUNT(*) FROM (select id from t) temp. The alias is there because many databases reject
        // an unnamed subquery in FROM.
        String query = "SELECT COUNT(*) FROM (" + customQuery + ") temp";
        
        
        ResultSet res = null;
        int count = 0;
        try (Statement st = conn.createStatement()) {
            res = st.executeQuery(query);

            // If no row comes back, the method returns 0.
            if (res.next()) {
                count = res.getInt(1);
            }
        }

        return count;
    }

    public ResultSet customQuerySQLTableCount1(Connection conn, String customQuery) throws SQLException {

        ResultSet res = null;
        // Scroll-insensitive and read-only, so the caller can move both ways through the rows, for
        // example last() to find the row count, without seeing later changes.
        Statement st = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        res = st.executeQuery(customQuery);
        return res;
    }

    public ResultSet customQuerySQLStats(Connection conn, String customQuery) {

        ResultSet res = null;
        try {
            Statement st = conn.createStatement();
            System.out.println("query " + customQuery);
            res = st.executeQuery(customQuery);
        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());
        }
        return res;


    }
}
