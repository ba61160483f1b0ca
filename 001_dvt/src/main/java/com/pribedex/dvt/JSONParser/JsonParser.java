package com.pribedex.dvt.JSONParser;

import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;
import java.util.List;
import javafx.collections.ObservableList;

/**
 * SKELETON (to be filled in): reads and writes test-case files.
 */
public class JsonParser {

    public static List<TestCasePOJO> mainParser(String path) {
        throw new UnsupportedOperationException("TODO");
    }

    public static void writeFile(ObservableList<TestCaseExecutionPOJO> rows) {
        throw new UnsupportedOperationException("TODO");
    }
}
