package com.pribedex.dvt.testcase.generation;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Two schemas on an in-memory H2: EMP differs between SRC and TGT (one row changed, one missing),
 * DEPT matches. The log window is replaced by a silent one.
 */
final class H2Fixture {

    static Connection con;

    static synchronized Connection open() throws SQLException {
        if (con == null) {
            OutPutLogsTopComponent.controller = new OutputEditorFXMLDocumentController() {
                @Override
                public void writeLog(String text) {
                }
            };
            JDBCDatabase.getInstance().database = "TERADATA";
            con = DriverManager.getConnection("jdbc:h2:mem:genjobs;DB_CLOSE_DELAY=-1");
            try (Statement st = con.createStatement()) {
                for (String s : new String[]{"SRC", "TGT"}) {
                    st.execute("CREATE SCHEMA " + s);
                    st.execute("CREATE TABLE " + s + ".EMP(ID INTEGER, NAME VARCHAR(20), SAL DECIMAL(10,2), HIRED DATE)");
                    st.execute("CREATE TABLE " + s + ".DEPT(ID INTEGER, TITLE VARCHAR(20))");
                    st.execute("INSERT INTO " + s + ".DEPT VALUES (1,'sales'),(2,'ops')");
                }
                st.execute("INSERT INTO SRC.EMP VALUES (1,'ann',10.50,DATE '2020-01-02'),(2,'bob',20.00,DATE '2021-03-04'),(3,'cy',NULL,NULL)");
                st.execute("INSERT INTO TGT.EMP VALUES (1,'ann',10.50,DATE '2020-01-02'),(2,'bobby',20.00,DATE '2021-03-04')");
            }
        }
        return con;
    }

    /** Runs sql and returns its rows, each as the list of its values. */
    static List<List<Object>> rows(String sql) throws SQLException {
        List<List<Object>> out = new ArrayList<>();
        try (Statement st = open().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                List<Object> row = new ArrayList<>();
                for (int i = 1; i <= n; i++) {
                    row.add(rs.getObject(i));
                }
                out.add(row);
            }
        }
        return out;
    }

    /** Column labels of sql's result. */
    static List<String> labels(String sql) throws SQLException {
        List<String> out = new ArrayList<>();
        try (Statement st = open().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                out.add(rs.getMetaData().getColumnLabel(i));
            }
        }
        return out;
    }

    /** The text of a script file's statement: its lines joined, without the closing ";". */
    static String script(List<String> lines) {
        String text = String.join("\n", lines).trim();
        return text.endsWith(";") ? text.substring(0, text.length() - 1) : text;
    }

    private H2Fixture() {
    }
}
