package com.pribedex.dvt.testcase.generation;

import static com.pribedex.dvt.testcase.generation.H2Fixture.labels;
import static com.pribedex.dvt.testcase.generation.H2Fixture.rows;
import static com.pribedex.dvt.testcase.generation.H2Fixture.script;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
import com.td.hadoop.service.HadoopQueryGenerator;
import com.td.oracle.service.OracleQueryGenerator;
import com.td.teradata.service.TeradataQueryGenerator;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the generated SQL must follow to take the callers' edits and the script formatting. */
class GenerationRulesTest {

    @BeforeAll
    static void db() throws Exception {
        // Builds SRC, TGT, EMPTY_DB, ZA and ZB only on the first call in the JVM; rows and labels
        // call open again, which reconnects if another class closed or replaced the target
        // connection.
        H2Fixture.open();
    }

    @Test
    void countAndStatsQueriesEndAtTheTableSoAFilterCanFollow() {
        TeradataQueryGenerator td = new TeradataQueryGenerator("X", "Y");
        // With MIN on, the stats query has an aggregate column; every query must still end exactly
        // at " FROM SRC.EMP" so a filter can be appended.
        td.MIN = true;
        List<String> one = Collections.singletonList("ID");
        for (String q : Arrays.asList(td.getTeradataTableCountQuery("SRC", "EMP"),
                td.getTeradataStatsQuery("SRC", "EMP", one, one, one),
                new OracleQueryGenerator().getOracleTableCountQuery("SRC", "EMP"),
                new HadoopQueryGenerator().getHadoopTableCountQuery("SRC", "EMP"))) {
            assertTrue(q.startsWith("SELECT ") && q.endsWith(" FROM SRC.EMP"), q);
        }
    }

    @Test
    void filterWithCommasStillGivesARunnableScript() throws Exception {
        // The count query gets a leading DB_TYPE column and a filter whose commas sit inside
        // parentheses, which formatSelect must not split into separate select-list lines.
        String q = new TeradataQueryGenerator().getTeradataTableCountQuery("SRC", "EMP")
                .replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,") + " WHERE ID IN (1,3)";
        List<String> lines = FileOperations.formatSelect(q);
        assertEquals("SELECT", lines.get(0));
        // The formatted script, joined and stripped of its ";", must return the same rows as the
        // one-line query.
        assertEquals(rows(q), rows(script(lines)));
        // Index 3 holds 2 because SRC.EMP has ids 1, 2 and 3 and the filter keeps only 1 and 3.
        assertEquals(2, ((Number) rows(q).get(0).get(3)).intValue());
        // a last column whose name starts with FROM
        assertEquals("SELECT ID, FROM_DT FROM T", script(FileOperations.formatSelect("SELECT ID,FROM_DT FROM T")).replaceAll("\\s+", " "));
    }

    @Test
    void statsAliasesAreShortAndDistinctAndTypesGiveTheirForms() throws Exception {
        TeradataQueryGenerator g = new TeradataQueryGenerator();
        g.MIN = g.MAX = g.MEAN = g.SUM_OF_ALL_VALUES = g.DISTINCT_COUNT = g.NO_OF_NULL = true;
        // two views of one long-named column; N with -128 scale; an unknown code (BLOB)
        String q = "SELECT ID AS A_VERY_LONG_COLUMN_NAME_NUMBER_ONE, ID AS A_VERY_LONG_COLUMN_NAME_NUMBER_TWO, SAL, HIRED FROM SRC.EMP";
        // EMP has no long-named columns, so the FROM is swapped for a subquery that aliases ID
        // twice; HIRED is declared with the BO code although H2 stores it as DATE.
        String stats = g.getTeradataStatsQuery("SRC", "EMP", Arrays.asList("A_VERY_LONG_COLUMN_NAME_NUMBER_ONE",
                "A_VERY_LONG_COLUMN_NAME_NUMBER_TWO", "SAL", "HIRED"), Arrays.asList("I", "I", "N", "BO"), Arrays.asList("0", "0", "-128", "0"))
                .replace("FROM SRC.EMP", "FROM (" + q + ") T");
        List<String> labels = labels(stats);
        assertEquals(labels.size(), new HashSet<>(labels).size());
        // At most 30 characters, so the two long names must be shortened and must still stay
        // distinct.
        assertTrue(labels.stream().allMatch(l -> l.length() <= 30), labels.toString());
        // Type N with scale -128 gets the DECIMAL(38,11) cast.
        assertTrue(stats.contains("CAST(MIN(SAL) AS DECIMAL(38,11))"), stats);
        // A BO column gets only the distinct and null counts, and they come last.
        assertEquals(Arrays.asList("HIRED_DIST_CNT", "HIRED_NULL_CNT"), labels.subList(labels.size() - 2, labels.size()));
        // SRC.EMP's SAL values are 10.50, 20.00 and NULL; MIN gives 10.50, and the cast to scale
        // 11 prints 10.50000000000.
        assertEquals("10.50000000000", rows(stats).get(0).get(labels.indexOf("SAL_MIN")).toString());
    }

    @Test
    void dialectsUseTheirOwnTypesAndDateForms() {
        OracleQueryGenerator o = new OracleQueryGenerator();
        HadoopQueryGenerator h = new HadoopQueryGenerator();
        o.MAX = h.MAX = true;
        List<String> c = Arrays.asList("D", "N");
        // Only the strings are compared here; Oracle's TIMESTAMP column becomes TO_CHAR text, and
        // NUMBER with scale "2" becomes NUMBER(38,2).
        assertEquals("SELECT 'S' AS DATABASE_NAME, 'T' AS TABLE_NAME, TO_CHAR(MAX(D),'YYYY-MM-DD HH24:MI:SS') AS D_MAX, CAST(MAX(N) AS NUMBER(38,2)) AS N_MAX FROM S.T",
                o.getOracleStatsQuery("S", "T", c, Arrays.asList("TIMESTAMP(6)", "NUMBER"), Arrays.asList("6", "2")));
        // Hadoop's date type uses date_format with Java pattern letters; decimal(10,2) is widened
        // to DECIMAL(38,2).
        assertEquals("SELECT 'S' AS DATABASE_NAME, 'T' AS TABLE_NAME, date_format(MAX(D),'yyyy-MM-dd') AS D_MAX, CAST(MAX(N) AS DECIMAL(38,2)) AS N_MAX FROM S.T",
                h.getHadoopStatsQuery("S", "T", c, Arrays.asList("date", "decimal(10,2)"), Arrays.asList("0", "2")));
    }

    @Test
    void excludedColumnsLeaveTheOthersAlignedWithTheirTypes() throws Exception {
        // Kept so the finally block can restore the shared project for other tests.
        Path before = H2Fixture.project;
        Path dir = H2Fixture.project.resolveSibling("generation-test-exclusions");
        H2Fixture.project(dir);
        Files.write(dir.resolve("Connections/ExclusionColumns.txt"), Arrays.asList("ID", "NAME"));
        try {
            String[][] stats = new com.pribedex.dvt.testcase.generation.stats1.GenerateTestCases().GenerateQuery(GenerationJobsTest.BOTH,
                    "P", "UT", 2, true, true, false, false, false, false, false, false, false, false, false, false, new StatusLineElement());
            // EMP: SAL keeps its decimal form and HIRED its date form once ID and NAME are gone
            assertEquals(Arrays.asList("SAL_MIN", "SAL_MAX", "HIRED_MIN", "HIRED_MAX"), labels(stats[1][8]).subList(3, 7));
            // Index 4 is SAL_MAX; 20.00 is the largest SAL in both SRC and TGT.
            assertEquals("20.00", rows(stats[1][8]).get(0).get(4).toString());
            // DEPT is closed on EMP's first column, ID, which is excluded: TITLE and OPENED stay
            String[][] compare = new DatabaseQuery().GenerateTableCustomMinusQuery(GenerationJobsTest.BOTH, "P", "UT", new ArrayList<>(), new StatusLineElement());
            assertEquals(Arrays.asList("TITLE", "OPENED"), labels(compare[0][8]).subList(3, 5));
        } finally {
            // Runs even when an assertion fails, so later tests are not left on the exclusions
            // project.
            H2Fixture.project(before);
        }
    }
}
