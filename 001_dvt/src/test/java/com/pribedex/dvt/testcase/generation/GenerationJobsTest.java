/*
 * Runs each test-case generator against the H2 database prepared by H2Fixture, then reads the
 * generated SQL back through rows, labels and script to check the label columns and figures each
 * query yields. Before every test, db() calls the fixture's open and project, so tests that close
 * H2Fixture.con or add tables start from the same setup. Tests that drive the JavaFX tabs go
 * through onFx, which starts the runtime and runs a job on the FX thread, and awaitLabel, which
 * polls a tab label because the tab's generation runs in the background. As the assertions read a
 * result row, index 1 holds the category passed in, 2 the subcategory, 3 and 4 the source database
 * and table, 5 the source SQL, 6 and 7 the target database and table, and 8 the target SQL.
 */
package com.pribedex.dvt.testcase.generation;

import static com.pribedex.dvt.testcase.generation.H2Fixture.labels;
import static com.pribedex.dvt.testcase.generation.H2Fixture.rows;
import static com.pribedex.dvt.testcase.generation.H2Fixture.script;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.JSONParser.JsonParser;
import com.pribedex.dvt.testcase.generation.all.GenerationStatsService;
import com.pribedex.dvt.testcase.generation.minus.MinusController;
import com.pribedex.dvt.testcase.generation.minus.MinusPOJO;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
import com.pribedex.dvt.testcase.generation.stats1.GeneratePipedSQL;
import com.pribedex.dvt.testcase.generation.tablecount.TableCountController;
import com.pribedex.dvt.testcase.generation.tablecount.TableCountPOJO;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.sql.Statement;
import com.pribedex.dvt.testcase.generation.stats1.StatsController;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import org.apache.commons.io.FileUtils;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test per generation job, through the generator classes the tabs call: the generated SQL
 * (and the script-file text made from it) runs on the Teradata stand-in and gives the columns the
 * executor reads.
 */
class GenerationJobsTest {

    /**
     * One mapping row of source database, source table, target database, target table and filter
     * clause; with WHERE ID > 1 the two sides count differently, 2 rows in SRC.EMP against 1 in
     * TGT.EMP.
     */
    static final Object[][] EMP = {{"SRC", "EMP", "TGT", "EMP", "WHERE ID > 1"}};
    /**
     * DEPT unfiltered, then EMP filtered to ID < 3; the minus, custom minus and stats tests read
     * out[0] as DEPT and out[1] as EMP.
     */
    static final Object[][] BOTH = {{"SRC", "DEPT", "TGT", "DEPT", ""}, {"SRC", "EMP", "TGT", "EMP", "WHERE ID < 3"}};

    /**
     * Gets a working connection and project folder back before each test, so a test that closes
     * H2Fixture.con or creates tables leaves the next one unaffected.
     */
    @BeforeEach
    void db() throws Exception {
        H2Fixture.open();
        H2Fixture.project(H2Fixture.project);
    }

    @Test
    void doubleClickOnAnEmptyDatabaseGivesNoRows() {
        // null makes the database tree say "No Tables found for the schema"
        assertNull(new DatabaseQuery().getTables("EMPTY_DB"));
        // SRC holds two tables, the DEPT and EMP the mappings above use.
        assertEquals(2, new DatabaseQuery().getTables("SRC").length);
    }

    @Test
    void tableCountTestCases() throws Exception {
        String[][] out = new com.pribedex.dvt.testcase.generation.tablecount.GenerateTestCases()
                .GenerateQuery(EMP, "P", "UT", new StatusLineElement());
        // The subcategory in column 2 also ends the saved file's name, P_UT_TableCount.txt, read
        // back at the end of this test.
        assertEquals("TableCount", out[0][2]);
        // executor: type, database, table, then getInt(4)
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP", 2), intLast(rows(out[0][5]).get(0)));
        // The target count is 1 because WHERE ID > 1 leaves one TGT.EMP row; intLast turns the
        // driver's numeric count into an Integer so it equals the literal 1.
        assertEquals(Arrays.asList("TARGET", "TGT", "EMP", 1), intLast(rows(out[0][8]).get(0)));
        // The multi-line script that formatSelect makes from the source SQL must return exactly
        // the rows of the one-line query.
        assertEquals(rows(out[0][5]), rows(script(FileOperations.formatSelect(out[0][5]))));
        // as the tab writes them, with the scripts' folder missing: the test-case file is still written
        fx();
        // Removing Reports takes away the folder the formatted SQL file goes into, while TestCases
        // is created so the save can succeed.
        FileUtils.deleteDirectory(H2Fixture.project.resolve("Reports").toFile());
        Path cases = Files.createDirectories(H2Fixture.project.resolve("TestCases"));
        // Both writers take a list of result groups; here one group holds the single EMP test
        // case.
        ArrayList<String[][]> groups = new ArrayList<>(Arrays.asList(new String[][][]{out}));
        new FileOperations().GenerateFormattedSQLFile(groups, "P", new StatusLineElement());
        new FileOperations().GenerateSaveFile(groups, "P", new StatusLineElement());
        // The saved file is read back through JsonParser, and its targetQuery must equal the
        // generated target SQL unchanged.
        assertEquals(out[0][8], JsonParser.mainParser(cases.resolve("P_UT_TableCount.txt").toString()).get(0).getTargetQuery());
    }

    @Test
    void synchronizeSqlWritesTheScriptsOfEveryTestCaseFile() throws Exception {
        // SynchronizeSql goes over the .txt files in TestCases and writes a _SQL_Source and a
        // _SQL_Target script for each into Reports/TestCases_SQL.
        fx();
        Path cases = Files.createDirectories(H2Fixture.project.resolve("TestCases"));
        Path sql = Files.createDirectories(H2Fixture.project.resolve("Reports/TestCases_SQL"));
        // A and B have the same content, so B's scripts show the loop carried on after A's write
        // failed.
        for (String name : new String[]{"A", "B"}) {
            Files.writeString(cases.resolve(name + ".txt"), "{ \n\"TestCases\"\n[ \n{ \n\"testSubCategory\":\"TableCount\",\n"
                    + "\"sourceQuery\":\"SELECT 1, 2 FROM SRC.DEPT\",\n\"targetQuery\":\"SELECT 1, 2 FROM TGT.DEPT\",\n }\n ]\n }");
        }
        // A's source script cannot be written (a folder holds its name)
        Files.createDirectories(sql.resolve("A_SQL_Source.txt"));
        new FileOperations().SynchronizeSql();
        // B's scripts hold the formatSelect lines joined by newlines, for source and target alike.
        assertTrue(Files.readString(sql.resolve("B_SQL_Source.txt")).contains(String.join("\n", FileOperations.formatSelect("SELECT 1, 2 FROM SRC.DEPT"))));
        assertTrue(Files.readString(sql.resolve("B_SQL_Target.txt")).contains(String.join("\n", FileOperations.formatSelect("SELECT 1, 2 FROM TGT.DEPT"))));
    }

    @Test
    void tableCountFormattedAndDelimitedSql() throws Exception {
        // In the formatted table-count script the count is the third value: 2 on the source side
        // for EMP filtered to ID > 1.
        String[][] formatted = new com.pribedex.dvt.testcase.generation.tablecount.GenerateFormattedSQL().GenerateQuery(EMP, "P", "UT");
        assertEquals(2, intLast(rows(script(FileOperations.formatSelect(formatted[0][5]))).get(0)).get(2));
        // The delimited form needs formatPipedSelect to become a runnable script; its target count
        // is 1.
        String[][] piped = new com.pribedex.dvt.testcase.generation.tablecount.GeneratePipedSQL().GenerateQuery(EMP, "P", "UT");
        assertEquals(1, intLast(rows(script(FileOperations.formatPipedSelect(piped[0][8]))).get(0)).get(2));
    }

    @Test
    void tableCountTabChangesEveryShownRowWhileSortedOrSearched() throws Exception {
        List<String> result = onFx(() -> {
            // The tab must be loaded and driven on the FX thread, so the whole job runs inside
            // onFx.
            FXMLLoader loader = new FXMLLoader(TableCountController.class.getResource("tablecount.fxml"));
            loader.load();
            TableCountController tab = loader.getController();
            TableView<TableCountPOJO> table = tab.getTable();
            tab.displayTables(new Object[][]{{"A", "T1", "A", "T1"}, {"B", "T2", "B", "T2"}, {"C", "T3", "C", "T3"}});
            // Sorting on the first column makes the shown order differ from the backing list, so
            // Replace Source DB must reach rows by what is shown, not by position.
            table.getSortOrder().add(table.getColumns().get(0));
            ((TextField) loader.getNamespace().get("sourceDb")).setText("Z");
            tab.replaceSourceDbClicked(null);
            // The sort is cleared before the search so the returned order is A, B, C again.
            table.getSortOrder().clear();
            ((TextField) loader.getNamespace().get("filtertext")).setText("T3");
            ((TextField) loader.getNamespace().get("addfilter")).setText("WHERE ID > 0");
            // With the search narrowed to T3 only that row gets the clause; T1 and T2 keep an
            // empty filter, which appends nothing in "ZT1".
            tab.addFilterClauseClicked(null);
            ((TextField) loader.getNamespace().get("filtertext")).setText("");
            List<String> shown = new ArrayList<>();
            for (TableCountPOJO row : table.getItems()) {
                shown.add(row.getSource_db() + row.getTarget_tb() + row.getFilter_clause());
            }
            return shown;
        });
        // Every row got source Z, shown while sorted, and only T3 carries the filter.
        assertEquals(Arrays.asList("ZT1", "ZT2", "ZT3WHERE ID > 0"), result);
    }

    @Test
    void minusTestCasesCountRowsOnEitherSideOnly() throws Exception {
        // Each result row's target SQL counts the rows found on one side but not the other.
        String[][] out = new DatabaseQuery().GenerateTableMinusQuery(BOTH, "P", "UT");
        // read on the target connection as type, table, getInt(3); DEPT matches, EMP (filtered
        // to ID < 3) has (2,bob) only in SRC and (2,bobby) only in TGT
        assertEquals(Arrays.asList("TARGET", "DEPT", 0), intLast(rows(out[0][8]).get(0)));
        // EMP with ID < 3 differs in one row on each side, (2,bob) against (2,bobby), so the count
        // is 2.
        assertEquals(Arrays.asList("TARGET", "EMP", 2), intLast(rows(out[1][8]).get(0)));
        // The minus SQL has its own formatter, formatMinusSelect, whose script must return the
        // same rows.
        assertEquals(rows(out[1][8]), rows(script(FileOperations.formatMinusSelect(out[1][8]))));
        // the Minus tab: the project has no TestCases folder, so writing the file fails; sorted by
        // source database, Replace Source DB reaches every row
        FXMLLoader tab = new FXMLLoader(MinusController.class.getResource("minus.fxml"));
        // The Label is handed out of the FX job so its text can be polled after the background
        // generation ends.
        Label label = onFx(() -> {
            tab.load();
            tab.<MinusController>getController().displayTables(new Object[][]{{"A", "EMP", "TGT", "EMP"}, {"A", "DEPT", "TGT", "DEPT"}});
            TableView<MinusPOJO> table = tab.<MinusController>getController().getTable();
            table.getSortOrder().add(table.getColumns().get(0));
            ((TextField) tab.getNamespace().get("sourceDb")).setText("SRC");
            tab.<MinusController>getController().replaceSourceDbClicked(null);
            // Both rows now read SRC although the table was sorted on the column being replaced.
            assertEquals("SRCSRC", table.getItems().get(0).getSource_db() + table.getItems().get(1).getSource_db());
            // Generation runs in the background; without a TestCases folder the label later
            // reports the failure.
            tab.<MinusController>getController().generateTestcases(null);
            return (Label) tab.getNamespace().get("label");
        });
        // awaitLabel gives up after about 20 seconds without failing, so the following assert
        // shows the label text if it never changed.
        awaitLabel(label, "Generation failed: ");
        assertTrue(onFx(label::getText).startsWith("Generation failed: "), label.getText());
    }

    @Test
    void compareAllColumnsTestCasesLineUpSourceAndTarget() throws Exception {
        // The empty list is the fourth argument; the result still covers both mappings, with EMP
        // at index 1 as CompareAllColumns.
        String[][] out = new DatabaseQuery().GenerateTableCustomMinusQuery(BOTH, "P", "UT", new ArrayList<>(), new StatusLineElement());
        assertEquals("CompareAllColumns", out[1][2]);
        List<List<Object>> src = rows(out[1][5]);
        List<List<Object>> tgt = rows(out[1][8]);
        // filtered to ID < 3, ordered by the primary key; three label columns, then the values
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP", 2, "bob"), src.get(1).subList(0, 5));
        assertEquals(Arrays.asList("TARGET", "TGT", "EMP", 2, "bobby"), tgt.get(1).subList(0, 5));
        // Labels after the first match across sides, so source and target values compare position
        // by position.
        assertEquals(labels(out[1][5]).subList(1, 7), labels(out[1][8]).subList(1, 7));
        assertEquals(src, rows(script(FileOperations.formatSelect(out[1][5]))));
        // a failure (here the target connection is gone) gives no test cases, not empty ones
        H2Fixture.con.close();
        // With the connection closed the method returns null instead of throwing or returning an
        // empty array.
        assertNull(new DatabaseQuery().GenerateTableCustomMinusQuery(BOTH, "P", "UT", new ArrayList<>(), new StatusLineElement()));
    }

    @Test
    void statsTestCasesLineUpSourceAndTarget() throws Exception {
        // The number 2 and twelve flags follow the mappings; here the first six flags are on and
        // the rest off.
        String[][] out = new com.pribedex.dvt.testcase.generation.stats1.GenerateTestCases().GenerateQuery(BOTH, "P", "UT", 2,
                true, true, true, true, true, true, false, false, false, false, false, false, new StatusLineElement());
        assertEquals("EMP", out[1][7]);
        List<String> labels = labels(out[1][5]);
        assertEquals(labels, labels(out[1][8]));
        List<Object> s = rows(out[1][5]).get(0);
        List<Object> t = rows(out[1][8]).get(0);
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP"), s.subList(0, 3));
        // ID_MAX on the target is 2, not the table's highest ID, because EMP's filter ID < 3 is
        // applied.
        assertEquals("2", t.get(labels.indexOf("ID_MAX")).toString()); // the filter ID < 3 is applied
        assertEquals("2021-03-04", s.get(labels.indexOf("HIRED_MAX")).toString());
        // NAME_MAX_LEN is 5, the length of "bobby", the longest target name left by the filter.
        assertEquals("5", t.get(labels.indexOf("NAME_MAX_LEN")).toString());
        assertEquals(rows(out[1][5]), rows(script(FileOperations.formatSelect(out[1][5]))));
        // The DEPT target row gives OPENED_MIN as text with seconds, 2019-05-06 07:08:09.
        assertEquals("2019-05-06 07:08:09", rows(out[0][8]).get(0).get(labels(out[0][8]).indexOf("OPENED_MIN")));
        // target tables in two databases: the table closed first keeps its own mapping and database
        H2Fixture.con.createStatement().execute("CREATE SCHEMA IF NOT EXISTS T2; CREATE TABLE IF NOT EXISTS T2.ITEM(ID INTEGER, NAME VARCHAR(20))");
        out = new com.pribedex.dvt.testcase.generation.stats1.GenerateTestCases().GenerateQuery(new Object[][]{{"SRC", "EMP", "T2", "ITEM", ""}, BOTH[0]}, "P", "UT", 2,
                false, true, false, false, false, false, false, false, false, false, false, false, new StatusLineElement());
        // The first result keeps its own pairing, SRC.EMP to T2.ITEM, not the second mapping's
        // DEPT or TGT.
        assertEquals(Arrays.asList("SRC", "EMP", "T2", "ITEM"), Arrays.asList(out[0][3], out[0][4], out[0][6], out[0][7]));
        // With no filter on this mapping, SRC.EMP's ID_MAX is 3.
        assertEquals("3", rows(out[0][5]).get(0).get(labels(out[0][5]).indexOf("ID_MAX")).toString());
    }

    @Test
    void statsFormattedDelimitedAndHiveScriptsReadTheirOwnSide() throws Exception {
        // The same inputs go through three generators behind GenerationStatsService; only the
        // delimited one needs formatPipedSelect, which statsFigures chooses.
        for (GenerationStatsService g : new GenerationStatsService[]{new com.pribedex.dvt.testcase.generation.stats1.GenerateFormattedSQL(),
            new GeneratePipedSQL(), new com.pribedex.dvt.testcase.generation.stats1.GenerateHiveSQL()}) {
            // Only the second flag is on; the expected figures below are the maxima it yields.
            String[][] out = g.GenerateQuery(BOTH, "P", "UT", 2, false, true, false, false, false, false, false, false, false, false, false, false);
            assertTrue(out[0][5].contains(" FROM SRC.DEPT "), out[0][5]);
            // maxima of HIRED, ID, LENGTH(NAME), SAL: SRC.EMP holds (3,cy), TGT.EMP (2,bobby)
            assertTrue(statsFigures(out[1][5], g).endsWith("EMP, 2021-03-04, 3, 3, 20.00]]"), out[1][5]);
            assertTrue(statsFigures(out[1][8], g).endsWith("EMP, 2021-03-04, 2, 5, 20.00]]"), out[1][8]);
            // targets in two databases, each of which also holds the other's table
            out = g.GenerateQuery(new Object[][]{BOTH[0], {"TGT", "EMP", "SRC", "EMP", ""}}, "P", "UT", 2,
                    false, true, false, false, false, false, false, false, false, false, false, false);
            assertEquals(Arrays.asList("TGT", "EMP", "SRC", "EMP", "SRC", "DEPT", "TGT", "DEPT"),
                    Arrays.asList(out[0][3], out[0][4], out[0][6], out[0][7], out[1][3], out[1][4], out[1][6], out[1][7]));
            // The reversed sides swap the figures: source TGT.EMP gives 2 and 5, target SRC.EMP
            // gives 3 and 3, so each side reads its own database.
            assertTrue(statsFigures(out[0][5], g).endsWith("EMP, 2021-03-04, 2, 5, 20.00]]"), out[0][5]);
            assertTrue(statsFigures(out[0][8], g).endsWith("EMP, 2021-03-04, 3, 3, 20.00]]"), out[0][8]);
            assertTrue(out[1][8].contains(" FROM TGT.DEPT "), out[1][8]);
        }
        // delimited lengths of a fixed-width column leave out the padding, as the formatted ones do
        try (Statement st = H2Fixture.open().createStatement()) {
            // C is CHAR(5) holding 'ab', so stored values are padded to five characters.
            st.execute("CREATE TABLE IF NOT EXISTS TGT.CODES(C CHAR(5)) AS SELECT 'ab'");
        }
        String[][] codes = new GeneratePipedSQL().GenerateQuery(new Object[][]{{"TGT", "CODES", "TGT", "CODES", ""}}, "P", "UT", 1,
                true, true, false, false, false, false, false, false, false, false, false, false);
        // With the first two flags on, both figures are 2, the length of 'ab' without the padding.
        assertEquals("[[TARGET, CODES, 2, 2]]", statsFigures(codes[0][8], new GeneratePipedSQL()));
        // Hive: a decimal column's spread keeps its fractions (SAL 10.50 and 20.00 in TGT.EMP)
        String[][] hive = new com.pribedex.dvt.testcase.generation.stats1.GenerateHiveSQL().GenerateQuery(BOTH, "P", "UT", 2,
                false, false, false, false, false, false, true, false, false, false, false, false);
        // SAL values 10.50 and 20.00 average 15.25, each 4.75 away, so the population standard
        // deviation is 4.75.
        assertEquals(4.75, ((Number) rows(hive[1][8]).get(0).get(labels(hive[1][8]).indexOf("SAL_STD_DEVIATION"))).doubleValue(), 1e-9);
        // a driver that labels TRIM(x) as it stands (plain H2), then a lost connection
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // The JDBCDatabase singleton is pointed at plain H2 on the fixture database so the
        // generators connect through it.
        jd.driver = "org.h2.Driver";
        jd.jdbcUrl = "jdbc:h2:" + H2Fixture.stubDir + "/gentest;AUTO_SERVER=TRUE";
        for (GenerationStatsService g : new GenerationStatsService[]{new com.pribedex.dvt.testcase.generation.stats1.GenerateFormattedSQL(),
            new GeneratePipedSQL(), new com.pribedex.dvt.testcase.generation.stats1.GenerateHiveSQL()}) {
            // A new connection is made on each pass because the previous pass closed the target
            // connection.
            jd.CreateDBConnection();
            assertEquals("EMP", g.GenerateQuery(BOTH, "P", "UT", 2, false, true, false, false, false, false, false, false, false, false, false, false)[1][7]);
            // After the target connection closes, these generators throw SQLException rather than
            // return null as the DatabaseQuery methods above do.
            jd.getDbTargetCon().close();
            assertThrows(SQLException.class, () -> g.GenerateQuery(BOTH, "P", "UT", 2,
                    false, true, false, false, false, false, false, false, false, false, false, false));
        }
        // Gets the fixture connection back after the singleton was redirected and closed.
        H2Fixture.open();
    }

    /** The rows of a stats script as text, without the delimited form's "LABEL:" prefixes. */
    static String statsFigures(String sql, GenerationStatsService g) throws Exception {
        // The regex removes each word followed by a colon, so "ID_MAX:3" compares as "3" whichever
        // script form produced the rows.
        return rows(script(g instanceof GeneratePipedSQL ? FileOperations.formatPipedSelect(sql) : FileOperations.formatSelect(sql)))
                .toString().replaceAll("\\w+:", "");
    }

    @Test
    void compareFormattedSqlNamesEveryColumnInFull() throws Exception {
        // several tables (DEPT unfiltered, EMP filtered), then each alone
        for (Object[][] in : new Object[][][]{BOTH, {BOTH[0]}, EMP}) {
            // The count passed in is the number of mappings; all twelve flags are off.
            String[][] out = new com.pribedex.dvt.testcase.generation.sourceminus.GenerateFormattedSQL().GenerateQuery(in, "P", "UT", in.length,
                    false, false, false, false, false, false, false, false, false, false, false, false);
            for (String[] r : out) {
                // EMP and DEPT each have their full column list in table order; the result row's
                // target table picks which one applies.
                List<String> columns = r[7].equals("EMP") ? Arrays.asList("ID", "NAME", "SAL", "HIRED") : Arrays.asList("ID", "TITLE", "OPENED");
                for (String sql : new String[]{r[5], r[8]}) {
                    // The first two labels are type and table, so the column names start at index
                    // 2.
                    List<String> labels = labels(script(FileOperations.formatSelect(sql)));
                    assertEquals(columns, labels.subList(2, labels.size()));
                }
            }
        }
        // a listed table with no columns takes no other table's filter
        Object[][] in = {{"SRC", "AAA", "TGT", "AAA", "WHERE 1=0"}, BOTH[0], BOTH[1]};
        String[][] out = new com.pribedex.dvt.testcase.generation.sourceminus.GenerateFormattedSQL().GenerateQuery(in, "P", "UT", in.length,
                false, false, false, false, false, false, false, false, false, false, false, false);
        // Two rows each: DEPT's target and EMP's source (ID < 3) were not emptied by WHERE 1=0.
        assertEquals(Arrays.asList(2, 2), Arrays.asList(rows(out[0][8]).size(), rows(out[1][5]).size()));
        // K1 in two databases, each with its own filter and unique index order
        in = new Object[][]{{"ZA", "K1", "ZA", "K1", "WHERE ID > 1"}, {"ZB", "K1", "ZB", "K1", ""}};
        out = new com.pribedex.dvt.testcase.generation.sourceminus.GenerateFormattedSQL().GenerateQuery(in, "P", "UT", in.length,
                false, false, false, false, false, false, false, false, false, false, false, false);
        // ZA.K1 filtered to ID > 1 leaves one target row, ID 2 with "a".
        assertEquals(Arrays.asList(Arrays.asList("TARGET", "K1", 2, "a")), rows(out[0][8]));
        // ZB.K1 has no filter and is read in its own unique index order, so its first source row
        // is ID 6 with "x".
        assertEquals(Arrays.asList("SOURCE", "K1", 6, "x"), rows(out[1][5]).get(0));
        // targets in two databases, each of which also holds the other's table
        in = new Object[][]{BOTH[0], {"TGT", "EMP", "SRC", "EMP", ""}};
        out = new com.pribedex.dvt.testcase.generation.sourceminus.GenerateFormattedSQL().GenerateQuery(in, "P", "UT", in.length,
                false, false, false, false, false, false, false, false, false, false, false, false);
        // Each result keeps its own target database and table although both databases hold both
        // tables.
        assertEquals(Arrays.asList("SRC", "EMP", "TGT", "DEPT"), Arrays.asList(out[0][6], out[0][7], out[1][6], out[1][7]));
    }

    @Test
    void columnStatsTestCasesKeepEachTablesFilter() throws Exception {
        // the rows Generate builds from the Fill Columns tree: one per chosen column
        Object[][] columns = {{"SRC", "DEPT", "TGT", "DEPT", "ID", "", ""}, {"SRC", "DEPT", "TGT", "DEPT", "TITLE", "", ""},
            {"SRC", "EMP", "TGT", "EMP", "ID", "", "WHERE ID < 2"}};
        // Each row has seven fields: the four mapping fields, the column name, two empty fields,
        // and the filter at index 6.
        String[][] out = DatabaseQuery.GenerateTableStatisticQuery(columns, "P", "UT", 2,
                true, true, false, false, false, false, false, false, false, false, false, false);
        assertEquals(Arrays.asList("UT", "Stats", "DEPT", "EMP"), Arrays.asList(out[0][1], out[0][2], out[0][7], out[1][7]));
        // DEPT's target ID_MAX is 2, while EMP's source ID_MAX is 1 because of its own WHERE ID <
        // 2, not DEPT's empty filter.
        assertEquals("2", rows(out[0][8]).get(0).get(labels(out[0][8]).indexOf("ID_MAX")).toString());
        assertEquals("1", rows(out[1][5]).get(0).get(labels(out[1][5]).indexOf("ID_MAX")).toString());
        // DEPT read from TGT into SRC, then EMP's decimal SAL from another source table
        columns = new Object[][]{{"TGT", "DEPT", "SRC", "DEPT", "ID", "", ""}, {"SRC", "DEPT", "TGT", "EMP", "SAL", "", ""}};
        // DEPT now goes from TGT to SRC, and SAL is mapped from SRC.DEPT to TGT.EMP.
        out = DatabaseQuery.GenerateTableStatisticQuery(columns, "P", "UT", 2,
                true, true, false, false, false, false, false, false, false, false, false, false);
        assertEquals(Arrays.asList("TGT", "SRC"), Arrays.asList(out[0][3], out[0][6]));
        // Column 9 also carries SQL on SRC.DEPT for the SAL row, as do the source SQL and the DEPT
        // target SQL.
        assertTrue(out[0][8].contains(" FROM SRC.DEPT ") && out[1][5].contains(" FROM SRC.DEPT ") && out[1][9].contains(" FROM SRC.DEPT "), out[1][9]);
        // SAL_MIN keeps its two decimals, 10.50, from TGT.EMP.
        assertEquals("10.50", rows(out[1][8]).get(0).get(labels(out[1][8]).indexOf("SAL_MIN")).toString());
        // through the tab: each table's own databases (not row 0's), a rule without spaces, a table
        // unchecked in the column tree
        H2Fixture.con.createStatement().execute("CREATE SCHEMA IF NOT EXISTS T2; CREATE TABLE IF NOT EXISTS T2.EMP AS SELECT * FROM TGT.EMP");
        Path project = H2Fixture.project;
        // Fields are separated by *#$; the second rule is written without spaces around the
        // separators and must still turn AS TABLENAME into AS TABLE_NAME.
        Files.writeString(project.resolve("Connections/ReplaceFunctions.txt"), "find *#$ s *#$ t *#$ replace *#$ YES\nAS TABLENAME*#$a*#$b*#$AS TABLE_NAME*#$YES\n");
        // Any old file is deleted so the read below sees only what this run saved.
        Files.deleteIfExists(Files.createDirectories(project.resolve("TestCases")).resolve("_UT_Stats.txt"));
        FXMLLoader loader = new FXMLLoader(StatsController.class.getResource("stats.fxml"));
        StatsController tab = onFx(() -> {
            loader.load();
            StatsController c = loader.getController();
            c.displayTables(new Object[][]{{"TGT", "DEPT", "TGT", "DEPT"}, {"SRC", "EMP", "T2", "EMP"}});
            // Filling the column tree runs in the background; the label shows " Columns for" once
            // it is done.
            c.fillcolumnsAction(null);
            return c;
        });
        awaitLabel(tab.getLabel(), " Columns for");
        onFx(() -> {
            TreeItem<String> dept = ((TreeView<String>) loader.getNamespace().get("sourceTreeView")).getRoot().getChildren().get(0);
            ((CheckBoxTreeItem<String>) dept).setSelected(false);
            tab.generateAction(null);
            return null;
        });
        awaitLabel(tab.getLabel(), "Generated");
        String saved = Files.readString(project.resolve("TestCases/_UT_Stats.txt"));
        // EMP is read from SRC and from T2, its own databases, not from row 0's TGT.
        assertTrue(saved.contains("AS TABLE_NAME,") && saved.contains("FROM SRC.EMP") && saved.contains("FROM T2.EMP"), saved);
        // No DEPT case and no case with an empty sourceQuery is written for the unchecked table.
        assertTrue(!saved.contains("DEPT") && !saved.contains("\"sourceQuery\":\"\""), saved);
    }

    @Test
    void statTestCasesReadTheSourceTable() throws Exception {
        // The source SQL reads SRC.DEPT even though the mapped target table is EMP.
        String[][] out = new DatabaseQuery().GenerateTableStatQuery(new Object[][]{{"SRC", "DEPT", "TGT", "EMP", ""}}, "P", "UT");
        assertTrue(out[0][5].contains(" FROM SRC.DEPT "), out[0][5]);
        // targets in two databases, each of which also holds the other's table; EMP keeps its filter
        out = new DatabaseQuery().GenerateTableStatQuery(new Object[][]{BOTH[0], {"TGT", "EMP", "SRC", "EMP", "WHERE ID < 3"}}, "P", "UT");
        assertEquals(Arrays.asList("SRC", "EMP", "TGT", "DEPT"), Arrays.asList(out[0][6], out[0][7], out[1][6], out[1][7]));
        // EMP's filter is appended at the end of its target SQL, and DEPT's SQL has none.
        assertTrue(out[0][8].endsWith("WHERE ID < 3") && !out[1][8].contains("WHERE"), out[0][8] + " / " + out[1][8]);
        // a failure (here the target connection is gone) gives no test cases, not empty ones
        H2Fixture.con.close();
        // With the connection closed the result is null, not an empty array.
        assertNull(new DatabaseQuery().GenerateTableStatQuery(EMP, "P", "UT"));
    }

    @Test
    void customQueriesPassThrough() {
        // Each input row is a source and a target query, passed through unchanged into columns 5
        // and 8 under Custom_Query.
        String[][] out = new DatabaseQuery().GenerateTableCustomQuery(new Object[][]{{"SELECT 1 FROM SRC.DEPT", "SELECT 1 FROM TGT.DEPT"}});
        assertEquals(Arrays.asList("Custom_Query", "SELECT 1 FROM SRC.DEPT", "SELECT 1 FROM TGT.DEPT"), Arrays.asList(out[0][2], out[0][5], out[0][8]));
    }

    /** Starts the FX runtime, which the tab and the project-tree refresh after a file write need. */
    static void fx() {
        try {
            // startup throws IllegalStateException once the runtime is already running, which is
            // caught so fx can be called any number of times.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        // With implicit exit off, the runtime keeps running when no window is open, so later tests
        // can still use it.
        Platform.setImplicitExit(false);
    }

    /** Runs job on the JavaFX thread and returns its result. */
    static <T> T onFx(Callable<T> job) throws Exception {
        fx();
        // Running the Callable through a FutureTask makes any exception thrown in it, an assertion
        // failure included, reach the caller from get.
        FutureTask<T> task = new FutureTask<>(job);
        Platform.runLater(task);
        // A job that takes longer than 20 seconds makes get throw TimeoutException.
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Waits until the tab's label starts with start (its generation runs in the background). */
    static void awaitLabel(Label label, String start) throws Exception {
        // Up to 200 checks 100 ms apart, each reading the text on the FX thread; on timeout it
        // returns quietly and leaves the verdict to the caller.
        for (int i = 0; i < 200 && !onFx(label::getText).startsWith(start); i++) {
            Thread.sleep(100);
        }
    }

    /** The row with its last value read as an int, as the executor's getInt does. */
    static List<Object> intLast(List<Object> row) {
        // The list is changed in place, so it must allow set; a count read as a Long 2 becomes
        // Integer 2, which equals the int literal in Arrays.asList.
        row.set(row.size() - 1, ((Number) row.get(row.size() - 1)).intValue());
        return row;
    }
}
