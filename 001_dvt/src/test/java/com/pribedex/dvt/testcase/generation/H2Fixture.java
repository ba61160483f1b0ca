package com.pribedex.dvt.testcase.generation;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.apache.commons.io.FileUtils;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Two databases on the Teradata stand-in, reached as the target connection: EMP differs between
 * SRC and TGT (one row changed, one missing), DEPT matches; EMPTY_DB has no tables. The log window
 * is replaced by a silent one and the working project is an empty folder.
 */
final class H2Fixture {

    static Connection con;
    static String stubDir;

    static synchronized Connection open() throws SQLException, IOException {
        // other test classes share these statics, so they are set again on every call
        OutPutLogsTopComponent.controller = new OutputEditorFXMLDocumentController() {
            @Override
            public void writeLog(String text) {
            }
        };
        JDBCDatabase jd = JDBCDatabase.getInstance();
        jd.database = "TERADATA";
        boolean make = con == null;
        if (make) {
            // under the build folder, made afresh each run
            Path dir = Paths.get("target", "generation-test").toAbsolutePath();
            FileUtils.deleteDirectory(dir.toFile());
            project(dir);
            stubDir = project.resolve("teradata").toString();
        }
        if (make || con.isClosed() || jd.getDbTargetCon() != con) {
            System.setProperty("teradata.stub.dir", stubDir);
            jd.connectionType = "Target";
            jd.database = "TERADATA";
            jd.driver = "com.pribedex.jdbc.TeraDriver";
            jd.ldap = "yes";
            jd.jdbcUrl = "jdbc:teradata://gentest";
            jd.userName = "dbc";
            jd.pwd = "dbc";
            jd.CreateDBConnection();
            con = jd.getDbTargetCon();
        }
        if (make) {
            try (Statement st = con.createStatement()) {
                st.execute("CREATE SCHEMA EMPTY_DB");
                for (String s : new String[]{"SRC", "TGT"}) {
                    st.execute("CREATE SCHEMA " + s);
                    st.execute("CREATE TABLE " + s + ".EMP(ID INTEGER PRIMARY KEY, NAME VARCHAR(20), SAL DECIMAL(10,2), HIRED DATE)");
                    st.execute("CREATE TABLE " + s + ".DEPT(ID INTEGER PRIMARY KEY, TITLE VARCHAR(20), OPENED TIMESTAMP)");
                    st.execute("INSERT INTO " + s + ".DEPT VALUES (1,'sales',TIMESTAMP '2019-05-06 07:08:09'),(2,'ops',NULL)");
                }
                st.execute("INSERT INTO SRC.EMP VALUES (1,'ann',10.50,DATE '2020-01-02'),(2,'bob',20.00,DATE '2021-03-04'),(3,'cy',NULL,NULL)");
                st.execute("INSERT INTO TGT.EMP VALUES (1,'ann',10.50,DATE '2020-01-02'),(2,'bobby',20.00,DATE '2021-03-04')");
                // one table name in two databases: unique primary and secondary index in ZA, a
                // unique secondary index alone in ZB
                st.execute("CREATE SCHEMA ZA");
                st.execute("CREATE SCHEMA ZB");
                st.execute("CREATE TABLE ZA.K1(ID INTEGER PRIMARY KEY, CODE VARCHAR(5))");
                st.execute("CREATE TABLE ZB.K1(ID INTEGER, CODE VARCHAR(5))");
                st.execute("CREATE UNIQUE INDEX ZA.K1_CODE ON ZA.K1(CODE)");
                st.execute("CREATE UNIQUE INDEX ZB.K1_CODE ON ZB.K1(CODE)");
                st.execute("INSERT INTO ZA.K1 VALUES (1,'b'),(2,'a')");
                st.execute("INSERT INTO ZB.K1 VALUES (5,'y'),(6,'x')");
            }
        }
        return con;
    }

    static Path project;

    /** Makes dir the working project. */
    static void project(Path dir) throws IOException {
        Files.createDirectories(dir.resolve("Connections"));
        project = dir;
        ProjectBo bo = new ProjectBo();
        bo.setDirectoryPath(dir.toString());
        bo.setProjectName("P");
        ProjectUtilities.setWorkingProject(bo);
    }

    /** Runs sql and returns its rows, each as the list of its values. */
    static List<List<Object>> rows(String sql) throws SQLException, IOException {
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
    static List<String> labels(String sql) throws SQLException, IOException {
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
