package com.pribedex.dvt.testcase.generation;

import static com.pribedex.dvt.testcase.generation.H2Fixture.labels;
import static com.pribedex.dvt.testcase.generation.H2Fixture.rows;
import static com.pribedex.dvt.testcase.generation.H2Fixture.script;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
import com.td.teradata.service.TeradataQueryGenerator;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test per generation job: the generated SQL (and the script-file text made from it) runs
 * on H2 and gives the columns the executor reads.
 */
class GenerationJobsTest {

    static final Object[][] EMP = {{"SRC", "EMP", "TGT", "EMP", "WHERE ID > 1"}};

    @BeforeAll
    static void db() throws Exception {
        H2Fixture.open();
    }

    @Test
    void tableCountTestCases() throws Exception {
        String[][] out = new com.pribedex.dvt.testcase.generation.tablecount.GenerateTestCases()
                .GenerateQuery(EMP, "P", "UT", new StatusLineElement());
        assertEquals("TableCount", out[0][2]);
        // executor: type, database, table, then getInt(4)
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP", 2), intLast(rows(out[0][5]).get(0)));
        assertEquals(Arrays.asList("TARGET", "TGT", "EMP", 1), intLast(rows(out[0][8]).get(0)));
        assertEquals(rows(out[0][5]), rows(script(FileOperations.formatSelect(out[0][5]))));
    }

    @Test
    void tableCountFormattedAndDelimitedSql() throws Exception {
        String[][] formatted = new com.pribedex.dvt.testcase.generation.tablecount.GenerateFormattedSQL().GenerateQuery(EMP, "P", "UT");
        assertEquals(2, intLast(rows(script(FileOperations.formatSelect(formatted[0][5]))).get(0)).get(2));
        String[][] piped = new com.pribedex.dvt.testcase.generation.tablecount.GeneratePipedSQL().GenerateQuery(EMP, "P", "UT");
        assertEquals(1, intLast(rows(script(FileOperations.formatPipedSelect(piped[0][8]))).get(0)).get(2));
    }

    @Test
    void minusQueryCountsRowsOnEitherSideOnly() throws Exception {
        String minus = new TeradataQueryGenerator().getTeradataMinusQuery("SRC", "EMP", "TGT", "EMP", Arrays.asList("ID", "NAME", "SAL", "HIRED"));
        // (2,bob) and (3,cy) only in SRC, (2,bobby) only in TGT; read as type, table, getInt(3)
        assertEquals(Arrays.asList("TARGET", "EMP", 3), intLast(rows(minus).get(0)));
        assertEquals(rows(minus), rows(script(FileOperations.formatMinusSelect(minus))));
        String same = new TeradataQueryGenerator().getTeradataMinusQuery("SRC", "DEPT", "TGT", "DEPT", Arrays.asList("ID", "TITLE"));
        assertEquals(0, intLast(rows(same).get(0)).get(2));
    }

    @Test
    void compareAllColumnsQueryTakesTagAndFilter() throws Exception {
        // as DatabaseQuery.GenerateTableCustomMinusQuery treats it
        String q = new TeradataQueryGenerator().getTeradataAllColCompareQuery("SRC", "EMP", Arrays.asList("ID", "NAME"), "ID")
                .replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,").replace("ORDER BY", "WHERE ID < 3" + " ORDER BY ");
        List<List<Object>> r = rows(q);
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP", 1, "ann"), r.get(0));
        assertEquals(2, r.size());
        assertEquals(r, rows(script(FileOperations.formatSelect(q))));
    }

    @Test
    void statsQueriesLineUpOnSourceAndTarget() throws Exception {
        TeradataQueryGenerator g = new TeradataQueryGenerator();
        g.MIN = g.MAX = g.MEAN = g.SUM_OF_ALL_VALUES = g.DISTINCT_COUNT = g.NO_OF_NULL = true;
        List<String> cols = Arrays.asList("ID", "NAME", "SAL", "HIRED");
        List<String> types = Arrays.asList("I", "CV", "D", "DA");
        List<String> scales = Arrays.asList("0", "0", "2", "0");
        String src = g.getTeradataStatsQuery("SRC", "EMP", cols, types, scales).replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,") + " ";
        String tgt = g.getTeradataStatsQuery("TGT", "EMP", cols, types, scales).replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,") + " ";
        assertEquals(labels(src), labels(tgt));
        List<Object> s = rows(src).get(0);
        List<Object> t = rows(tgt).get(0);
        assertEquals(Arrays.asList("SOURCE", "SRC", "EMP"), s.subList(0, 3));
        assertEquals("2021-03-04", s.get(labels(src).indexOf("HIRED_MAX")).toString());
        assertEquals("1", s.get(labels(src).indexOf("SAL_NULL_CNT")).toString());
        assertEquals("5", t.get(labels(tgt).indexOf("NAME_MAX_LEN")).toString());
        assertEquals(rows(src), rows(script(FileOperations.formatSelect(src))));
    }

    @Test
    void customQueriesPassThrough() {
        String[][] out = new DatabaseQuery().GenerateTableCustomQuery(new Object[][]{{"SELECT 1 FROM SRC.DEPT", "SELECT 1 FROM TGT.DEPT"}});
        assertEquals(Arrays.asList("Custom_Query", "SELECT 1 FROM SRC.DEPT", "SELECT 1 FROM TGT.DEPT"), Arrays.asList(out[0][2], out[0][5], out[0][8]));
    }

    /** The row with its last value read as an int, as the executor's getInt does. */
    static List<Object> intLast(List<Object> row) {
        row.set(row.size() - 1, ((Number) row.get(row.size() - 1)).intValue());
        return row;
    }
}
