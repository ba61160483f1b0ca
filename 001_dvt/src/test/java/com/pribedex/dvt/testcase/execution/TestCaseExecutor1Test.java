/*
 * Exercises TestCaseExecutor1.TestCaseExecute in batch mode over five test kinds. Other tests
 * cover SQLExecutor's row counts, the grid's addrow, abort, filter clauses, database and flat-file
 * compare logs, and BTEQ query-file generation. Source and target connections are opened once
 * through the JDBCDatabase singleton to two hosts. An Output Logs controller is loaded once on the
 * JavaFX thread and left in OutPutLogsTopComponent.controller. Each test gets a fresh project P
 * registered under its temp folder. run() turns the cases into grid rows and hands them to the
 * executor with a log writer; results are read from the rows, the executor's static counters,
 * reportPath and the report folders.
 */
package com.pribedex.dvt.testcase.execution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.bteqexecution.service.BTEQExecutionService;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXMLLoader;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs test-case files through the executor in batch mode against two Teradata stand-in hosts: S.T1 and
 * D.T1 hold the same three rows, S.T2 two rows, D.T2 three rows of which one differs, D.T6 six.
 */
class TestCaseExecutor1Test {

    /**
     * The order in which the main test runs the kinds, each with the same three cases.
     */
    static final String[] KINDS = {"TableCount", "Minus", "Stats", "Custom_Query", "CompareAllColumns"};
    /**
     * Held for the whole class; src also serves to read the LOGS tables, since that schema is on
     * the source host.
     */
    static Connection src;
    static Connection tgt;

    @TempDir
    Path dir;
    Path project;

    @TempDir
    static Path teradata;

    @BeforeAll
    static void databases() throws Exception {
        System.setProperty("teradata.stub.dir", teradata.toString());
        src = connect("Source", "execsrc");
        tgt = connect("Target", "exectgt");
        // S.T2 keeps IDs 1 and 2, D.T2 copies D.T1 and changes ID 2's name to 'x', and
        // SYSTEM_RANGE(1, 6) gives D.T6 IDs 1 to 6 with names n1 to n6.
        src.createStatement().execute("CREATE SCHEMA S; CREATE SCHEMA LOGS; CREATE TABLE S.T1(ID INT, NAME VARCHAR(10));"
                + "INSERT INTO S.T1 VALUES (1,'a'),(2,'b'),(3,'c'); CREATE TABLE S.T2 AS SELECT * FROM S.T1 WHERE ID < 3");
        tgt.createStatement().execute("CREATE SCHEMA D; CREATE TABLE D.T1(ID INT, NAME VARCHAR(10));"
                + "INSERT INTO D.T1 VALUES (1,'a'),(2,'b'),(3,'c'); CREATE TABLE D.T2 AS SELECT * FROM D.T1; UPDATE D.T2 SET NAME='x' WHERE ID=2;"
                + "CREATE TABLE D.T6 AS SELECT X AS ID, 'n' || X AS NAME FROM SYSTEM_RANGE(1, 6)");
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        // Keeps JavaFX running when no window is open; the compare-log test checks that this stays
        // false after lines are written to Output Logs.
        Platform.setImplicitExit(false);
        // The controller has to be made on the FX thread; get waits up to 20 seconds for it.
        FutureTask<OutputEditorFXMLDocumentController> output = new FutureTask<>(() -> {
            FXMLLoader loader = new FXMLLoader(OutPutLogsTopComponent.class.getResource("output.fxml"));
            loader.load();
            return loader.getController();
        });
        Platform.runLater(output);
        OutPutLogsTopComponent.controller = output.get(20, TimeUnit.SECONDS);
    }

    /** Connects one side to the Teradata stand-in the way the connection dialog does. */
    static Connection connect(String side, String host) {
        // Fills the fields as the connection dialog would. connectionType decides which held
        // connection CreateDBConnection sets, and therefore which one is returned.
        JDBCDatabase jd = JDBCDatabase.getInstance();
        jd.connectionType = side;
        jd.database = "TERADATA";
        jd.driver = "com.pribedex.jdbc.TeraDriver";
        jd.jdbcUrl = "jdbc:teradata://";
        jd.hostName = host;
        jd.userName = "dbc";
        jd.pwd = "secret";
        jd.ldap = "no";
        assertEquals(side + " database connected", jd.CreateDBConnection());
        return side.equals("Source") ? jd.getDbSourceCon() : jd.getDbTargetCon();
    }

    @BeforeEach
    void project() throws Exception {
        // Redirects the registry into the temp folder before createProjectInfo registers P there.
        // project is then dir/P, whose Connections folder the filter test writes into.
        ProjectUtilities.projectInfoPropsFile = dir.resolve("projectInfo.properties").toFile();
        ProjectUtilities.createProjectInfo(new ProjectBo("P", dir.toString(), null, null));
        project = dir.resolve("P");
        ProjectUtilities.setWorkingProject(new ProjectBo("P", project.toString(), null, null));
        // Cleared so that only the tests that set LOGS write to the log tables.
        JDBCDatabase.getInstance().logSourceDBName = "";
    }

    /** Runs one file's cases ({source table, source query, target table, target query}) in batch mode. */
    List<TestCaseExecutionPOJO> run(String kind, String[]... cases) throws Exception {
        return run(new TestCaseExecutor1(), kind, cases);
    }

    /**
     * Each case becomes a checked row with serial i+1, category Regression and empty result
     * fields. The executor gets a new list holding the same row objects, so the statuses it sets
     * show on the returned rows. The log writer is closed once the run ends.
     */
    List<TestCaseExecutionPOJO> run(TestCaseExecutor1 executor, String kind, String[]... cases) throws Exception {
        List<TestCaseExecutionPOJO> rows = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            rows.add(new TestCaseExecutionPOJO(true, "" + (i + 1), "Regression", kind, cases[i][0], cases[i][1], cases[i][2], cases[i][3], "", "", "", null));
        }
        TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList(rows);
        try (FileWriter log = new FileWriter(project.resolve("run.log").toFile())) {
            executor.TestCaseExecute(null, true, log, new ArrayList<>(rows));
        }
        return rows;
    }

    /**
     * For example, ("TableCount", "T1", "S", "S.T1") gives {"T1", "SELECT
     * 'SOURCE','S','T1',COUNT(*) FROM S.T1"}. Minus always labels TARGET and subtracts D.T1, so
     * S.T1, S.T2 and D.T1 count 0 and D.T2 counts 1 for its changed row. Custom_Query and
     * CompareAllColumns fall to the default and return every row ordered by ID.
     */
    static String[] query(String kind, String table, String schema, String from) {
        String side = schema.equals("S") ? "SOURCE" : "TARGET";
        switch (kind) {
            case "TableCount":
                return new String[]{table, "SELECT '" + side + "','" + schema + "','" + table + "',COUNT(*) FROM " + from};
            case "Minus":
                return new String[]{table, "SELECT 'TARGET','" + table + "',COUNT(*) FROM (SELECT ID, NAME FROM " + from + " MINUS SELECT ID, NAME FROM D.T1) x"};
            case "Stats":
                return new String[]{table, "SELECT '" + side + "','" + schema + "','" + table + "',COUNT(*),MAX(NAME) FROM " + from};
            default:
                return new String[]{table, "SELECT '" + side + "','" + schema + "','" + table + "',ID,NAME FROM " + from + " ORDER BY ID"};
        }
    }

    /**
     * Both sides use the same table label; only the schema and the FROM text differ.
     */
    static String[] testCase(String kind, String table, String srcFrom, String tgtFrom) {
        String[] s = query(kind, table, "S", srcFrom);
        String[] t = query(kind, table, "D", tgtFrom);
        return new String[]{s[0], s[1], t[0], t[1]};
    }

    @Test
    void eachKindGivesPassFailAndErrorAndWritesTheReports() throws Exception {
        for (String kind : KINDS) {
            // T1 matches on both sides, T2 differs, and T9's target reads D.MISSING, so the
            // expected statuses are PASS, FAIL and ERROR, with only the target result starting
            // with "Error".
            List<TestCaseExecutionPOJO> rows = run(kind, testCase(kind, "T1", "S.T1", "D.T1"),
                    testCase(kind, "T2", "S.T2", "D.T2"), testCase(kind, "T9", "S.T1", "D.MISSING"));
            assertEquals("PASS", rows.get(0).getStatus(), kind);
            assertEquals("FAIL", rows.get(1).getStatus(), kind);
            assertEquals("ERROR", rows.get(2).getStatus(), kind);
            assertTrue(rows.get(2).getTargetResult().startsWith("Error"), kind);
            assertTrue(!rows.get(2).getSourceResult().startsWith("Error"), kind);
            // The per-row kinds count compared rows. T1 adds 3 passes. T2 adds a pass for ID 1, a
            // fail for ID 2 ('b' against 'x') and a fail for ID 3, which only the target has,
            // giving 4 and 2.
            boolean perRow = kind.equals("Custom_Query") || kind.equals("CompareAllColumns");
            assertEquals(perRow ? 4 : 1, TestCaseExecutor1.pass, kind);
            assertEquals(perRow ? 2 : 1, TestCaseExecutor1.fail, kind);
            assertEquals(kind.equals("TableCount") || kind.equals("Minus") ? 1 : 0, TestCaseExecutor1.error, kind);

            // reportPath names the workbook of the last run: an .xlsm starting with project,
            // category and kind.
            File report = new File(TestCaseExecutor1.reportPath);
            assertTrue(report.getName().startsWith("P_Regression_" + kind + "_Reports_") && report.getName().endsWith(".xlsm"), report.getName());
            try (Workbook wb = WorkbookFactory.create(report)) {
                Sheet results = wb.getSheet("TEST_RESULTS");
                assertTrue(results.getLastRowNum() >= 2, kind);
                Sheet queries = wb.getSheet("TEST_QUERIES");
                // Row 0 is a header, then each case takes a source row and a target row, so row 1
                // is case 1's source and row 6 is case 3's target.
                assertEquals("SOURCE", queries.getRow(1).getCell(1).getStringCellValue(), kind);
                assertEquals(rows.get(0).getSourceQuery(), queries.getRow(1).getCell(3).getStringCellValue(), kind);
                assertEquals(rows.get(2).getTargetQuery(), queries.getRow(6).getCell(3).getStringCellValue(), kind);
            }
        }
        String[] logs = project.resolve("Reports/TestCases_Log_Reports").toFile().list();
        assertEquals(4, logs.length, String.join(",", logs));

        // With a log database set, a source query with one column fewer than the target must give
        // FAIL.
        JDBCDatabase.getInstance().logSourceDBName = "LOGS";
        List<TestCaseExecutionPOJO> fewerColumns = run("Stats", new String[]{"T1", "SELECT 'SOURCE','S','T1',COUNT(*) FROM S.T1",
            "T1", "SELECT 'TARGET','D','T1',COUNT(*),MAX(NAME) FROM D.T1"});
        assertEquals("FAIL", fewerColumns.get(0).getStatus());
    }

    @Test
    void rowCountsCloseTheirStatementsAndReportAMissingTable() throws Exception {
        List<Statement> made = new ArrayList<>();
        // Only Connection calls pass through the proxy; each Statement it hands out is recorded so
        // that all of them can be checked as closed afterwards.
        Connection watched = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[]{Connection.class}, (p, m, a) -> {
            Object made1 = m.invoke(src, a);
            if (made1 instanceof Statement) {
                made.add((Statement) made1);
            }
            return made1;
        });
        SQLExecutor sql = new SQLExecutor();
        // S.T1 has 3 rows, and the query on S.T2 returns 2.
        assertEquals(3, sql.getTableCountSQL(watched, "S", "T1"));
        assertEquals(2, sql.getResultSetCountByQuery(watched, "SELECT * FROM S.T2"));
        // A missing table surfaces as SQLException, and the statement opened for it must still end
        // up closed.
        assertThrows(SQLException.class, () -> sql.getTableCountSQL(watched, "S", "MISSING"));
        for (Statement st : made) {
            assertTrue(st.isClosed());
        }
    }

    @Test
    void addRowAddsABlankRowAlsoToAnEmptyGrid() {
        TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList();
        // The controller is created without FXML; addrow on an empty static list must still add
        // one row.
        new TestCaseExecutionController().addrow(null);
        assertEquals(1, TestCaseExecutionController.testCaseExecutionPOJO.size());
    }

    @Test
    void aSecondRunOfTheSameWindowCountsOnlyItsOwnCases() throws Exception {
        TestCaseExecutor1 executor = new TestCaseExecutor1();
        // Both runs use one executor, and the counters must reflect only the second run: 1, not 2.
        run(executor, "TableCount", testCase("TableCount", "T1", "S.T1", "D.T1"));
        run(executor, "TableCount", testCase("TableCount", "T1", "S.T1", "D.T1"));
        assertEquals(1, TestCaseExecutor1.pass);
    }

    @Test
    void abortStopsBeforeTheNextCaseAndStillWritesTheReport() throws Exception {
        TestCaseExecutor1 executor = new TestCaseExecutor1();
        // Set before the run, so the single case never executes and its status stays "", yet the
        // report workbook is still written.
        executor.abortFlag = true;
        List<TestCaseExecutionPOJO> rows = run(executor, "TableCount", testCase("TableCount", "T1", "S.T1", "D.T1"));
        assertEquals("", rows.get(0).getStatus());
        assertTrue(new File(TestCaseExecutor1.reportPath).getName().startsWith("P_Regression_TableCount_Reports_"));
    }

    @Test
    void filterClausesApplyWithAndWithoutOrderBy() throws Exception {
        // filterClauses.properties maps table T2 to the extra condition "ID < 2", which is added
        // to both queries. Each side then counts 1, so the case passes with target result "1".
        Files.writeString(project.resolve("Connections/filterClauses.properties"), "T2=ID < 2\n");
        List<TestCaseExecutionPOJO> counts = run("TableCount", new String[]{"T2", "SELECT 'SOURCE','S','T2',COUNT(*) FROM S.T2 WHERE ID > 0",
            "T2", "SELECT 'TARGET','D','T2',COUNT(*) FROM D.T2 WHERE ID > 0"});
        assertEquals("PASS", counts.get(0).getStatus());
        assertEquals("1", counts.get(0).getTargetResult());
        // For the compare query the condition must go before ORDER BY; only ID 1 is compared,
        // which gives exactly one counted row.
        List<TestCaseExecutionPOJO> compare = run("CompareAllColumns", new String[]{"T2", "SELECT 'SOURCE','S','T2',ID,NAME FROM S.T2 WHERE ID > 0 ORDER BY ID",
            "T2", "SELECT 'TARGET','D','T2',ID,NAME FROM D.T2 WHERE ID > 0 ORDER BY ID"});
        assertEquals("PASS", compare.get(0).getStatus());
        assertEquals(1, TestCaseExecutor1.pass + TestCaseExecutor1.fail);
        // lower-case keywords, and ORDER in a name of a query without ORDER BY
        counts = run("TableCount", new String[]{"T2", "SELECT 'SOURCE','S','T2',COUNT(*) AS ORDERS FROM S.T2 where ID > 0",
            "T2", "SELECT 'TARGET','D','T2',COUNT(*) AS ORDERS FROM D.T2 where ID > 0"});
        assertEquals("1", counts.get(0).getTargetResult());
        compare = run("CompareAllColumns", new String[]{"T2", "select 'SOURCE','S','T2',ID,NAME from S.T2 where ID > 0 order by ID",
            "T2", "select 'TARGET','D','T2',ID,NAME from D.T2 where ID > 0 order by ID"});
        assertEquals("PASS", compare.get(0).getStatus());
        assertEquals(1, TestCaseExecutor1.pass + TestCaseExecutor1.fail);
    }

    @Test
    void compareLogsKeepAtMostFiveRowsAndRowsMissingOnOneSide() throws Exception {
        // Four cases: T6, T2, T1 against a target stopping at ID 2, and T1 against names with a
        // trailing space. Rows with a blank STATUS are left out of the counts below.
        JDBCDatabase.getInstance().logSourceDBName = "LOGS";
        List<TestCaseExecutionPOJO> rows = run("CompareAllColumns", new String[]{"T6", "SELECT 'SOURCE','S','T6',ID,NAME FROM S.T6 ORDER BY ID",
            "T6", "SELECT 'TARGET','D','T6',ID,NAME FROM D.T6 ORDER BY ID"}, testCase("CompareAllColumns", "T2", "S.T2", "D.T2"),
                testCase("CompareAllColumns", "T1", "S.T1", "D.T1 WHERE ID < 3"), new String[]{"T1", "SELECT 'SOURCE','S','T1',ID,NAME FROM S.T1 ORDER BY ID",
            "T1", "SELECT 'TARGET','D','T1',ID,NAME || ' ' FROM D.T1 ORDER BY ID"});
        assertEquals("FAIL", rows.get(1).getStatus());
        assertEquals("FAIL", rows.get(3).getStatus());
        assertFalse(Platform.isImplicitExit(), "a line written to Output Logs lets JavaFX exit with its last window");
        ResultSet logged = src.createStatement().executeQuery("SELECT SR_NUMBER, COUNT(*), COUNT(DISTINCT COLUMN_VALUE) FROM LOGS.DVT_COMPARE_ALL_COLUMNS_LOG"
                + " WHERE STATUS <> ' ' GROUP BY SR_NUMBER ORDER BY SR_NUMBER");
        logged.next();
        assertEquals(10, logged.getInt(2));
        assertEquals(10, logged.getInt(3));
        logged.next();
        assertEquals(6, logged.getInt(2));
        logged.next();
        assertEquals(6, logged.getInt(2));
        // Cases 3 (a row missing on the target) and 4 (the trailing-space names) must each leave a
        // FAIL summary row.
        ResultSet summary = src.createStatement().executeQuery("SELECT STATUS FROM LOGS.DVT_COMP_ALL_COL_LOGS_SUMMARY WHERE SR_NUMBER IN ('3', '4') AND STATUS <> ' '");
        summary.next();
        assertEquals("FAIL", summary.getString(1));
        summary.next();
        assertEquals("FAIL", summary.getString(1));
    }

    @Test
    void compareFlatFileLogsEveryRowWithTheSideThatRanOutBlank() throws Exception {
        Path logs = project.resolve("Reports/TestCases_Log_Reports");
        for (String kind : new String[]{"Custom_Query", "CompareAllColumns"}) {
            // Each kind leaves one file, which is deleted after reading, so the next kind's file
            // is again the only one in the folder.
            run(kind, testCase(kind, "T2", "S.T2", "D.T1"), testCase(kind, "T1", "S.T1", "D.T1 WHERE ID < 3"));
            File[] written = logs.toFile().listFiles();
            List<String> lines = Files.readAllLines(written[0].toPath());
            assertTrue(written[0].delete());
            assertEquals(18, lines.size(), kind + lines);
            assertEquals(List.of(" |1||||||", "FAIL|1|TARGET|D|T2|3|c|"), lines.subList(7, 9), kind);
            assertEquals(List.of(" |2|SOURCE|S|T1|3|c|", "FAIL|2||||||"), lines.subList(16, 18), kind);
        }
    }

    @Test
    void bteqRunsTheWrittenQueryFilesOnTheStandIn() throws Exception {
        TestCaseExecutionPOJO t1 = new TestCaseExecutionPOJO(true, "1", "Regression", "TableCount", "T1", "SELECT 'SOURCE','S','T1',COUNT(*) FROM S.T1",
                "T1", "SELECT 'TARGET','D','T1',COUNT(*) FROM D.T1", "", "", "", null);
        // The second row is unchecked, so the target query file must hold only t1's query.
        TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList(t1,
                new TestCaseExecutionPOJO(false, "2", "Regression", "TableCount", "T2", "SELECT 1", "T2", "SELECT 1", "", "", "", null));
        Path bteq = dir.resolve("bteq");
        // A wrapper script that runs the bteq script at ../stubs/bin/bteq, taken from the working
        // directory, with teradata.stub.dir in BTEQ_OPTS so that it reaches the same data; the
        // dvt.bteq property names it as the bteq to run.
        Files.writeString(bteq, "#!/bin/sh\nBTEQ_OPTS=-Dteradata.stub.dir=" + teradata + " exec " + new File("../stubs/bin/bteq").getAbsolutePath() + " \"$@\"\n");
        assertTrue(bteq.toFile().setExecutable(true));
        System.setProperty("dvt.bteq", bteq.toString());
        JDBCDatabase jd = JDBCDatabase.getInstance();
        try {
            // A successful write returns true and fills Bteq_Queries with a login file and
            // per-kind query files.
            assertTrue(new Utility().writeQueriesForBteqExecution(project.toString()));
            Path folder = project.resolve("Bteq_Queries");
            assertEquals(List.of(t1.getTargetQuery()), Files.readAllLines(folder.resolve("TableCount_tgtQueries.txt")));
            List<String> output = new BTEQExecutionService().executeBTEQScript(folder.resolve("src_login.txt").toString(),
                    folder.resolve("TableCount_srcQueries.txt").toString(), List.of("T1"));
            assertTrue(output.contains(" SOURCE | S | T1 | 3"), output.toString());
            // Three cases must return false: a target query on a missing table, an empty source
            // host name, and a dvt.bteq path with nothing behind it.
            t1.setTargetQuery("SELECT COUNT(*) FROM D.MISSING");
            assertTrue(!new Utility().writeQueriesForBteqExecution(project.toString()));
            t1.setTargetQuery("SELECT COUNT(*) FROM D.T1");
            jd.srcHostName = "";
            assertTrue(!new Utility().writeQueriesForBteqExecution(project.toString()));
            System.setProperty("dvt.bteq", project.resolve("no-bteq").toString());
            assertTrue(!new Utility().writeQueriesForBteqExecution(project.toString()));
        } finally {
            // Restores the host name connect() set and drops the property so that later tests see
            // neither change.
            jd.srcHostName = "execsrc";
            System.clearProperty("dvt.bteq");
        }
    }
}
