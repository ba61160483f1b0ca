/*
 * Tests ExecutionService against a Teradata-style JDBC connection opened through the
 * com.pribedex.jdbc.TeraDriver class, whose files go to a temporary directory. Setup runs once: it
 * creates the SALES and HR schemas and an ORDERS table with thirteen columns of different types, a
 * primary key, a unique CODE and an index on NOTE. It also creates A_B and AXB, whose names differ
 * only in the character an SQL LIKE pattern treats as a wildcard. Every test shares this
 * connection and data.
 */
package com.execution.service;

import com.pribedex.db.connectivity.JDBCDatabase;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class ExecutionServiceTest {

    /**
     * Static, so one directory is made for the whole class and exists before the static setup
     * runs.
     */
    @TempDir
    static Path dir;
    static Connection con;
    final ExecutionService es = new ExecutionService();

    @BeforeAll
    static void standIn() throws Exception {
        // Set before the driver class is loaded and the connection opened.
        System.setProperty("teradata.stub.dir", dir.toString());
        // Loads the driver class so it can register with DriverManager before getConnection.
        Class.forName("com.pribedex.jdbc.TeraDriver");
        con = DriverManager.getConnection("jdbc:teradata://tdhost/DATABASE=SALES", "dbc", "dbc");
        try (Statement st = con.createStatement()) {
            st.execute("CREATE SCHEMA SALES");
            st.execute("CREATE SCHEMA HR");
            st.execute("CREATE TABLE SALES.ORDERS(ID INTEGER PRIMARY KEY, CODE CHAR(3) UNIQUE, AMT DECIMAL(10,2),"
                    + " NOTE VARCHAR(20), QTY SMALLINT, B TINYINT, BI BIGINT, F DOUBLE, N DECFLOAT, D DATE, T TIME,"
                    + " TS TIMESTAMP(3), BV VARBINARY(4))");
            st.execute("CREATE INDEX ORD_NOTE ON SALES.ORDERS(NOTE)");
            // AXB would match "A_B" used as a LIKE pattern, so the listing and existence tests can
            // tell literal name matching from pattern matching.
            st.execute("CREATE TABLE SALES.A_B(X INTEGER, Y INTEGER)");
            st.execute("CREATE TABLE SALES.AXB(Z INTEGER)");
            // Inserted out of order, so the ORDER BY in the result-set test decides which row
            // comes first.
            st.execute("INSERT INTO SALES.A_B VALUES (2, 1), (1, 2), (3, 3)");
        }
    }

    @AfterAll
    static void close() throws Exception {
        con.close();
    }

    /**
     * Skips row 0, the header row in ExecutionService's lists, and returns field i of every later
     * row.
     */
    private static List<String> column(List<String[]> rows, int i) {
        List<String> out = new ArrayList<>();
        for (String[] row : rows.subList(1, rows.size())) {
            out.add(row[i]);
        }
        return out;
    }

    @Test
    void listsDatabasesTablesAndColumnsOfTheStandIn() throws Exception {
        // containsAll rather than equals, because other schemas, such as DBC, are listed too.
        List<String> dbs = column(es.getDatabaseList(con), 0);
        assertTrue(dbs.containsAll(Arrays.asList("SALES", "HR")), dbs.toString());
        // AXB sorts before A_B because 'X' (0x58) comes before '_' (0x5F).
        assertEquals(Arrays.asList("AXB", "A_B", "ORDERS"), column(es.getTableList(con, "SALES"), 0));
        // Row 0 is a three-field header; rows follow table name order, so A_B's columns come
        // first, whatever order the tables are given in.
        List<String[]> cols = es.getColumnsMetadataList(con, "SALES", Arrays.asList("ORDERS", "A_B"));
        assertEquals(3, cols.get(0).length);
        assertArrayEquals(new String[]{"SALES", "A_B", "X"}, cols.get(1));
        assertEquals(Arrays.asList("X", "Y", "ID", "CODE"), column(cols, 2).subList(0, 4));
        assertEquals(2 + 13, cols.size() - 1);
    }

    @Test
    void typeCodesAndFractionalDigits() throws Exception {
        // The lower-case table name still finds ORDERS; fields 2 to 4 are the column, its type
        // code and its fractional digits.
        List<String[]> rows = es.getTableMetadataList(con, Arrays.asList("SALES"), Arrays.asList("orders"));
        List<String> got = new ArrayList<>();
        for (String[] r : rows.subList(1, rows.size())) {
            got.add(r[2] + ":" + r[3] + ":" + r[4]);
        }
        assertEquals(Arrays.asList("ID:I:0", "CODE:CF:0", "AMT:D:2", "NOTE:CV:0", "QTY:I2:0", "B:I1:0", "BI:I8:0",
                "F:F:0", "N:N:-128", "D:DA:0", "T:AT:0", "TS:TS:3", "BV:BV:0"), got);
        // The overload that takes one database name returns as many rows as the list form.
        assertEquals(rows.size(), es.getTableMetadataList(con, "SALES", Arrays.asList("ORDERS")).size());
    }

    @Test
    void indexRowsInEachProductsShape() throws Exception {
        // The shape of the index rows follows the shared singleton's database field, so it is set
        // before each call; HIVE is left set when this test ends.
        JDBCDatabase jd = JDBCDatabase.getInstance();
        List<String> tables = Arrays.asList("ORDERS");
        jd.database = "TERADATA";
        List<String> got = new ArrayList<>();
        // Rows 1 to 3 for TERADATA: index type, unique flag and column.
        for (String[] r : es.getIndexMetadataList(con, "SALES", tables).subList(1, 4)) {
            got.add(String.join(",", r));
        }
        assertEquals(Arrays.asList("P,Y,ID", "S,Y,CODE", "S,N,NOTE"), got);
        jd.database = "ORACLE";
        assertArrayEquals(new String[]{"UNIQUE", "ID"}, es.getIndexMetadataList(con, "SALES", tables).get(1));
        assertArrayEquals(new String[]{"NONUNIQUE", "NOTE"}, es.getIndexMetadataList(con, "SALES", tables).get(3));
        jd.database = "HIVE";
        // HIVE rows keep the column but carry null instead of the uniqueness word.
        assertArrayEquals(new String[]{null, "NOTE"}, es.getIndexMetadataList(con, "SALES", tables).get(3));
        // A_B has no index, so only the header row comes back.
        assertEquals(1, es.getIndexMetadataList(con, "SALES", Arrays.asList("A_B")).size());
    }

    @Test
    void resultSetStaysOpenAndRowsAreCounted() throws Exception {
        String sql = "SELECT X FROM SALES.A_B ORDER BY X";
        // The result set is taken before getRowCount runs the same SQL, and it must still be
        // readable afterwards.
        ResultSet rs = es.getDataResultset(con, sql);
        assertEquals(3, es.getRowCount(con, sql));
        assertTrue(rs.next());
        assertEquals(1, rs.getInt(1));
        Statement st = rs.getStatement();
        rs.close();
        // Closing the result set also closes the statement that getDataResultset made for it.
        assertTrue(st.isClosed());
    }

    @Test
    void logTableIsCreatedFromTeradataDdlOnce() throws Exception {
        assertTrue(con.toString().toUpperCase().contains("TERADATA"));
        // Checked in lower case before the table exists and in upper case after, so the lookup
        // must ignore case.
        assertFalse(es.isTableExists(con, "hr", "dvt_log"));
        es.execute(con, "CREATE MULTISET TABLE hr.DVT_LOG(STATUS VARCHAR(50),DATABASE_NAME VARCHAR(50),"
                + "TABLE_NAME VARCHAR(50),TEST_EXECUTION_CYCLE VARCHAR(100))PRIMARY INDEX (DATABASE_NAME, TABLE_NAME, TEST_EXECUTION_CYCLE)");
        assertTrue(es.isTableExists(con, "hr", "DVT_LOG"));
        // "A%B" must not match A_B or AXB, so the name is not treated as a LIKE pattern.
        assertFalse(es.isTableExists(con, "SALES", "A%B"));
    }

    @Test
    void dictionaryViewsAnswerTheGivenSql() throws Exception {
        // Scrollable, so last() and getRow() can count the rows.
        try (Statement st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            // Dictionary SQL as ExecutionService sends it, with mixed case and no space before
            // AND, which the driver must still accept.
            ResultSet rs = st.executeQuery("Select TRIM(databaseName), TRIM(tableName), TRIM(columnName), TRIM(columnType),"
                    + " TRIM(DecimalFractionalDigits) from dbc.columnsV where databaseName in('SALES')AND tableName in('ORDERS')"
                    + " ORDER BY databasename, tablename, columnid , columnType");
            rs.next();
            assertEquals("ORDERS", rs.getString("tableName"));
            assertEquals("ID", rs.getString("columnName"));
            assertEquals("I", rs.getString("columnType"));
            rs.next();
            assertEquals("CF", rs.getString("columnType"));
            rs.next();
            assertEquals("2", rs.getString("DecimalFractionalDigits"));
            rs.last();
            // Thirteen rows, one for each ORDERS column.
            assertEquals(13, rs.getRow());

            // The UniqueFlag='Y' filter leaves ID and CODE and drops the non-unique NOTE index.
            rs = st.executeQuery("select  trim(IndexType), trim(UniqueFlag),trim(ColumnName)   from dbc.indicesV "
                    + "where databasename = 'SALES' and tablename ='ORDERS' and UniqueFlag='Y' order by 1");
            rs.next();
            assertEquals("P Y ID", rs.getObject(1) + " " + rs.getObject(2) + " " + rs.getObject(3));
            rs.next();
            assertEquals("S Y CODE", rs.getObject(1) + " " + rs.getObject(2) + " " + rs.getObject(3));
            assertFalse(rs.next());

            rs = st.executeQuery("SELECT d.DatabaseName FROM dbc.databases d order by DatabaseName");
            rs.next();
            assertEquals("DBC", rs.getString("DatabaseName").trim());
        }
        try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM DBC.TABLES WHERE DATABASENAME=? AND TABLENAME=?")) {
            ps.setString(1, "SALES");
            ps.setString(2, "AXB");
            ResultSet rs = ps.executeQuery();
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }
}
