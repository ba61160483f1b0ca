/*
 * Checks that JsonParser.mainParser reads the hand-laid test-case text the application writes, and
 * that edits in the execution grid are saved back to the file that was loaded. FILE is not strict
 * JSON: it has a bare "TestCases" key, trailing commas, and unescaped quotes and commas inside
 * values, and the assertions require all of these to survive. The grid test does its JavaFX work
 * through onFx, which starts the platform if needed and waits for the job to finish.
 */
package com.pribedex.dvt.JSONParser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.dvt.testcase.execution.TestCaseExecutionController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionTopComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JsonParserTest {

    /** Two cases as FileOperations.GenerateSaveFile lays them out; the second lacks four keys. */
    static final String FILE = "{ \n\"TestCases\"\n[ \n"
            + "{ \n\"checkbox\":\"true\",\n\"serial_no\":\"1\",\n\"testCategory\":\"Regression\",\n\"testSubCategory\":\"TableCount\",\n"
            + "\"sourceTb\":\"T1\",\n\"sourceQuery\":\"SELECT \"A\" FROM S.T1\",\n\"targetTb\":\"T1\",\n\"targetQuery\":\"SELECT 'x, y' FROM D.T1\",\n }  ,\n"
            + "{ \n\"checkbox\":\"false\",\n\"serial_no\":\"2\",\n\"testSubCategory\":\"TableCount\",\n\"sourceQuery\":\"\",\n }\n ]\n }";

    @TempDir
    Path dir;

    @Test
    void readsTheGeneratedLayoutAndNeverGivesNull() throws Exception {
        Path file = Files.writeString(dir.resolve("P_Regression_TableCount.txt"), FILE);
        List<TestCasePOJO> rows = JsonParser.mainParser(file.toString());
        assertEquals(2, rows.size());
        // The double quotes inside the first source query and the comma inside the first target
        // query's string literal come back unchanged.
        assertEquals("SELECT \"A\" FROM S.T1", rows.get(0).getSourceQuery());
        assertEquals("SELECT 'x, y' FROM D.T1", rows.get(0).getTargetQuery());
        assertEquals("false", rows.get(1).getCheckbox());
        // Keys missing from a case read as "" rather than null.
        assertEquals("", rows.get(1).getTargetQuery());
        assertEquals("", rows.get(1).getTestCategory());
        // A directory and a path that does not exist both give an empty list instead of an
        // exception.
        assertTrue(JsonParser.mainParser(dir.toString()).isEmpty());
        assertTrue(JsonParser.mainParser(dir.resolve("missing.txt").toString()).isEmpty());
    }

    @Test
    void gridEditsAreSavedToTheLoadedFile() throws Exception {
        Path file = Files.writeString(dir.resolve("P_Regression_TableCount.txt"), FILE);
        List<TestCasePOJO> rows = JsonParser.mainParser(file.toString());
        onFx(() -> {
            FXMLLoader loader = new FXMLLoader(TestCaseExecutionTopComponent.class.getResource("testcaseexecution.fxml"));
            loader.load();
            TestCaseExecutionController grid = loader.getController();
            grid.displayTables(rows);
            // Parsing another path after the grid is filled must not move the save target: the
            // asserts below read P_Regression_TableCount.txt again.
            JsonParser.mainParser(dir.resolve("other.txt").toString());
            // addrow appends a third row, which the next line fetches at index 2 from the static
            // grid list.
            grid.addrow(null);
            TestCaseExecutionPOJO added = TestCaseExecutionController.testCaseExecutionPOJO.get(2);
            added.setSourceQuery("SELECT 'SOURCE','S','T2',COUNT(*) FROM S.T2");
            added.setTargetQuery("SELECT 'TARGET','D','T2',COUNT(*) FROM D.T2");
            grid.savetestcase(null);
            return null;
        });
        List<TestCasePOJO> saved = JsonParser.mainParser(file.toString());
        assertEquals(3, saved.size());
        assertEquals("SELECT \"A\" FROM S.T1", saved.get(0).getSourceQuery());
        // The added row is expected to carry the loaded file's TableCount subcategory and an
        // unchecked box ("false").
        assertEquals("TableCount", saved.get(2).getTestSubCategory());
        assertEquals("SELECT 'TARGET','D','T2',COUNT(*) FROM D.T2", saved.get(2).getTargetQuery());
        assertEquals("false", saved.get(2).getCheckbox());
    }

    /**
     * Platform.startup throws IllegalStateException once the platform is running, so that case is
     * ignored and any test may call this. setImplicitExit(false) keeps the platform alive with no
     * window open. The FutureTask runs on the FX thread, and get waits up to 20 seconds,
     * rethrowing a failure of the job wrapped in ExecutionException.
     */
    static <T> T onFx(Callable<T> job) throws Exception {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        Platform.setImplicitExit(false);
        FutureTask<T> task = new FutureTask<>(job);
        Platform.runLater(task);
        return task.get(20, TimeUnit.SECONDS);
    }
}
