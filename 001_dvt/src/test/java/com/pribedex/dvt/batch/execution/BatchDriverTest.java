/*
 * Runs BatchDriver.main the way the command line would: with a project folder, the source and
 * target connection file names, and one test-case file name or "*". Afterwards the tests inspect
 * the log file, the flat-file and workbook reports it leaves in the project, and in one case the
 * rows it writes to a log database. Each test builds a fresh project in its own temp folder. The
 * database folder is static and filled once, so the tests share SRC, TGT and LOGDB. System.out is
 * captured around main to read the printed errors. The flags, grid list, output controller and log
 * database names that the driver keeps in static state are reset around each test.
 */
package com.pribedex.dvt.batch.execution;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutor1;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import javafx.collections.FXCollections;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs BatchDriver on a project folder whose connection files name the Teradata stand-in. The
 * stand-in's host "tdbatch" holds SRC.A and TGT.A with 2 rows each, SRC.B with 2 rows and TGT.B
 * with 1.
 */
class BatchDriverTest {

    /**
     * Static and filled once in databases(), while dir below is new for every test.
     */
    @TempDir
    static Path standIn;
    @TempDir
    Path dir;
    Path project;
    /**
     * Kept so that reset() can put back the output controller after a test sets it to null.
     */
    OutputEditorFXMLDocumentController outputWindow;

    @BeforeAll
    static void databases() throws Exception {
        System.setProperty("teradata.stub.dir", standIn.toString());
        Class.forName("com.pribedex.jdbc.TeraDriver");
        try (Connection c = DriverManager.getConnection("jdbc:teradata://tdbatch", "dbc", "dbc"); Statement st = c.createStatement()) {
            // Several statements in one execute, separated by semicolons: SRC.A, TGT.A and SRC.B
            // get IDs 1 and 2, and TGT.B gets only ID 1.
            st.execute("CREATE SCHEMA SRC; CREATE SCHEMA TGT; CREATE SCHEMA LOGDB;"
                    + "CREATE TABLE SRC.A(ID INT); INSERT INTO SRC.A VALUES (1),(2); CREATE TABLE TGT.A AS SELECT * FROM SRC.A;"
                    + "CREATE TABLE SRC.B AS SELECT * FROM SRC.A; CREATE TABLE TGT.B AS SELECT * FROM SRC.A WHERE ID = 1");
        }
    }

    /** A project as the application lays it out, with one TableCount file: row 1 unchecked, A passes, B fails. */
    @BeforeEach
    void project() throws Exception {
        project = dir.resolve("P");
        // The subfolders the application expects; the .dvt-project marker written next is what
        // makes the folder a valid project, as the last test shows by deleting it.
        for (String sub : new String[]{"Connections/Source", "Connections/Target", "TestCases", "Reports/TestCases_SQL", "Reports/TestCases_Reports", "Templates"}) {
            Files.createDirectories(project.resolve(sub));
        }
        Files.writeString(project.resolve(".dvt-project"), "Created Date:today");
        // An empty log database name writes logCheck=false, so these default files log to no
        // database.
        connection("Source", "src.properties", "");
        connection("Target", "tgt.properties", "");
        // Builds the test-case file in the layout JsonParser reads. Row 1 on table A is unchecked;
        // rows 2 and 3, on A and B, are checked. Each query selects the side, the side again as
        // schema, the table letter and COUNT(*).
        StringBuilder file = new StringBuilder("{ \n\"TestCases\"\n[ \n");
        String[][] rows = {{"false", "A"}, {"true", "A"}, {"true", "B"}};
        for (int i = 0; i < rows.length; i++) {
            file.append("{ \n\"checkbox\":\"").append(rows[i][0]).append("\",\n\"serial_no\":\"").append(i + 1)
                    .append("\",\n\"testCategory\":\"UT\",\n\"testSubCategory\":\"TableCount\",\n");
            for (String side : new String[]{"SRC", "TGT"}) {
                String key = side.equals("SRC") ? "source" : "target";
                file.append("\"").append(key).append("Tb\":\"").append(side).append('.').append(rows[i][1]).append("\",\n\"").append(key)
                        .append("Query\":\"SELECT '").append(side).append("','").append(side).append("','").append(rows[i][1])
                        .append("',COUNT(*) FROM ").append(side).append('.').append(rows[i][1]).append("\",\n");
            }
            // The " ," separator goes after every object except the last.
            file.append(" }").append(i < rows.length - 1 ? " ," : "").append('\n');
        }
        Files.writeString(project.resolve("TestCases/P_UT_TableCount.txt"), file.append(" ]\n }").toString());
        // Static state left by other tests is cleared so that each run starts with an empty grid
        // list.
        BatchDriver.executeAllTestCasesFlag = false;
        TestCaseExecutionController.testCaseExecutionPOJO = FXCollections.observableArrayList();
        outputWindow = OutPutLogsTopComponent.controller;
    }

    @AfterEach
    void reset() {
        OutPutLogsTopComponent.controller = outputWindow;
        // The log database names live on the shared singleton, so clearing them keeps a later test
        // from writing to LOGDB.
        JDBCDatabase.getInstance().logSourceDBName = "";
        JDBCDatabase.getInstance().logTargetDBName = "";
    }

    void connection(String type, String name, String logDB) throws Exception {
        // logCheck is written as true exactly when logDB is non-empty; the sid is SRC for Source
        // and TGT otherwise.
        Files.writeString(project.resolve("Connections/" + type + "/" + name), "connectionType=" + type + "\nconnectionName=" + name
                + "\ndatabase=TERADATA\ndriver=com.pribedex.jdbc.TeraDriver\njdbcUrl=jdbc\\:teradata\\://\nhostName=tdbatch\nportNumber=\n"
                + "sid=" + (type.equals("Source") ? "SRC" : "TGT") + "\nuserName=dbc\npassword=dbc\nldap=no\nlogCheck=" + !logDB.isEmpty()
                + "\nlogDBName=" + logDB + "\n");
    }

    /** Runs BatchDriver and returns what it printed. */
    String batch(String... args) {
        // System.out is swapped for an auto-flushing buffer and restored in finally, even if main
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            BatchDriver.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    String log() throws Exception {
        // A run that gets past argument checking writes exactly one TestCaseExecution*.log in the
        // project root.
        File[] logs = project.toFile().listFiles((d, n) -> n.startsWith("TestCaseExecution") && n.endsWith(".log"));
        assertEquals(1, logs.length);
        return Files.readString(logs[0].toPath());
    }

    @Test
    void runsOneTestCaseFileWithoutAScreenAndWritesLogAndReports() throws Exception {
        batch(project.toString(), "src.properties", "tgt.properties", "P_UT_TableCount.txt");

        String log = log();
        assertTrue(log.contains("Source Database Connection status :-  Source database connected"), log);
        assertTrue(log.contains("Target Database Connection status :-  Target database connected"), log);
        assertTrue(log.contains("Started Execution of File : P_UT_TableCount.txt"), log);
        assertTrue(log.contains("Status result : FAIL"), log);
        // Only the two checked rows run: row 2 compares A with A (2 and 2), and row 3 compares B
        // with B (2 and 1).
        assertTrue(log.contains("Executed 2 TestCases"), log);
        assertTrue(log.contains("Completed Execution of File : P_UT_TableCount.txt"), log);
        assertEquals(1, TestCaseExecutor1.pass);
        assertEquals(1, TestCaseExecutor1.fail);
        File[] flat = project.resolve("Reports/TestCases_Log_Reports").toFile().listFiles();
        String counts = Files.readString(flat[0].toPath());
        // Each flat-file line holds status|serial|side|schema|table|count, so the target lines
        // read PASS|2|TGT|TGT|A|2 and FAIL|3|TGT|TGT|B|1.
        assertTrue(counts.contains("PASS|2|TGT|TGT|A|2") && counts.contains("FAIL|3|TGT|TGT|B|1"), counts);
        String[] reports = project.resolve("Reports/TestCases_Reports").toFile().list();
        assertEquals(1, reports.length);
        assertTrue(reports[0].startsWith("P_UT_TableCount_Reports_"), reports[0]);
    }

    @Test
    void runWithALogDatabaseAndNoOutputWindowCompletesAndWritesTheLogRows() throws Exception {
        // Rewriting both connection files with LOGDB turns logCheck on for both sides.
        connection("Source", "src.properties", "LOGDB");
        connection("Target", "tgt.properties", "LOGDB");
        // With no Output Logs controller, the run must still complete and write its log and rows.
        OutPutLogsTopComponent.controller = null;

        // "*" runs every test-case file in the project's TestCases folder, here the single
        // P_UT_TableCount.txt.
        batch(project.toString(), "src.properties", "tgt.properties", "*");

        assertTrue(log().contains("Completed Execution of File : P_UT_TableCount.txt"), log());
        try (Connection c = DriverManager.getConnection("jdbc:teradata://tdbatch", "dbc", "dbc");
                ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*), SUM(CASE WHEN STATUS = 'FAIL' THEN 1 ELSE 0 END) FROM LOGDB.DVT_TABLE_COUNT_LOG")) {
            rs.next();
            // each side's log database gets a source and a target row per checked case
            assertEquals(8, rs.getInt(1));
            assertEquals(2, rs.getInt(2));
        }
    }

    @Test
    void wrongArgumentsAndAFolderThatIsNotAProjectAreReported() throws Exception {
        // With three arguments, the usage message is printed and no log file is created.
        assertTrue(batch(project.toString(), "src.properties", "tgt.properties").contains("Arguments are missing /not valid"));
        assertEquals(0, project.toFile().list((d, n) -> n.endsWith(".log")).length);

        // Without the marker file, a log is still written, but the run stops before reading
        // connections and creates no TestCases_Log_Reports folder.
        Files.delete(project.resolve(".dvt-project"));
        String printed = batch(project.toString(), "src.properties", "tgt.properties", "*");
        assertTrue(printed.contains("Project folder " + project + " is not valid DVT project"), printed);
        assertFalse(log().contains("Reading Source Connection"));
        assertFalse(project.resolve("Reports/TestCases_Log_Reports").toFile().exists());
    }
}
