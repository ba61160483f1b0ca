package com.pribedex.dvt.JSONParser;

import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javafx.collections.ObservableList;

/**
 * Reads and writes test-case files in the layout FileOperations.GenerateSaveFile writes: a
 * "TestCases" header without a colon, then one block per test case with one
 * "key":"value", line per field (a comma after the last field too) and values written
 * unescaped. A value therefore runs from its opening quote to the last quote before the next
 * field line or the end of its block.
 */
public class JsonParser {

    private static final String[] KEYS = {"checkbox", "serial_no", "testCategory", "testSubCategory",
        "sourceTb", "sourceQuery", "targetTb", "targetQuery"};
    private static final Pattern FIELD = Pattern.compile(
            "(?m)^[ \\t]*\"(" + String.join("|", KEYS) + ")\"[ \\t]*:[ \\t]*\"");
    private static final Pattern BLOCK_END = Pattern.compile("(?m)^[ \\t]*\\}");

    /** The last file read, and the list read from it. */
    private static String lastPath;
    private static List<TestCasePOJO> lastList;
    /** The file the execution grid was loaded from; writeFile writes there. */
    private static String gridPath;

    /**
     * Returns the test cases of the file in file order, each key missing from a block as "".
     * An unreadable file, a folder or a file with no test case gives an empty list, never null.
     */
    public static List<TestCasePOJO> mainParser(String path) {
        List<TestCasePOJO> list = new ArrayList<>();
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), Charset.defaultCharset());
        } catch (IOException | RuntimeException ex) {
            System.out.println("Cannot read test case file " + path + " : " + ex);
            remember(path, list);
            return list;
        }
        Matcher field = FIELD.matcher(text);
        Matcher end = BLOCK_END.matcher(text);
        Map<String, String> block = new LinkedHashMap<>();
        boolean found = field.find();
        while (found) {
            String key = field.group(1);
            int start = field.end();
            boolean more = field.find();
            int next = more ? field.start() : text.length();
            int blockEnd = end.find(start) ? end.start() : text.length();
            if (block.containsKey(key)) {
                list.add(toPOJO(block));
                block.clear();
            }
            block.put(key, value(text.substring(start, Math.min(next, blockEnd))));
            if (blockEnd < next) {
                list.add(toPOJO(block));
                block.clear();
            }
            found = more;
        }
        if (!block.isEmpty()) {
            list.add(toPOJO(block));
        }
        remember(path, list);
        return list;
    }

    private static synchronized void remember(String path, List<TestCasePOJO> list) {
        lastPath = path;
        lastList = list;
    }

    /**
     * Marks the rows as shown in the execution grid: if they are the list mainParser returned
     * last, its file becomes the one writeFile writes to.
     */
    public static synchronized void gridLoaded(List<TestCasePOJO> rows) {
        if (rows == lastList) {
            gridPath = lastPath;
        }
    }

    /** Cuts the closing quote and the comma that follow a value. */
    private static String value(String raw) {
        String v = raw.stripTrailing();
        if (v.endsWith(",")) {
            v = v.substring(0, v.length() - 1).stripTrailing();
        }
        if (v.endsWith("\"")) {
            v = v.substring(0, v.length() - 1);
        }
        return v;
    }

    private static TestCasePOJO toPOJO(Map<String, String> block) {
        TestCasePOJO pojo = new TestCasePOJO();
        pojo.setCheckbox(block.getOrDefault("checkbox", ""));
        pojo.setSerial_no(block.getOrDefault("serial_no", ""));
        pojo.setTestCategory(block.getOrDefault("testCategory", ""));
        pojo.setTestSubCategory(block.getOrDefault("testSubCategory", ""));
        pojo.setSourceTb(block.getOrDefault("sourceTb", ""));
        pojo.setSourceQuery(block.getOrDefault("sourceQuery", ""));
        pojo.setTargetTb(block.getOrDefault("targetTb", ""));
        pojo.setTargetQuery(block.getOrDefault("targetQuery", ""));
        return pojo;
    }

    /**
     * Writes the grid's rows, in the layout mainParser reads, to the file the grid was loaded
     * from. Nothing is written when no grid has been loaded.
     */
    public static void writeFile(ObservableList<TestCaseExecutionPOJO> rows) {
        String path;
        synchronized (JsonParser.class) {
            path = gridPath;
        }
        if (path == null) {
            System.out.println("No test case file loaded, nothing saved");
            return;
        }
        StringBuilder out = new StringBuilder("{ \n\"TestCases\"\n[ \n");
        for (int i = 0; i < rows.size(); i++) {
            TestCaseExecutionPOJO row = rows.get(i);
            String[] values = {Boolean.toString(row.getCheckbox()), row.getSerial_no(), row.getTestCategory(),
                row.getTestSubCategory(), row.getSourceTb(), row.getSourceQuery(), row.getTargetTb(), row.getTargetQuery()};
            out.append("{ \n");
            for (int k = 0; k < KEYS.length; k++) {
                out.append('"').append(KEYS[k]).append("\":\"").append(values[k] == null ? "" : values[k]).append("\",\n");
            }
            out.append(" }").append(i != rows.size() - 1 ? " ," : "").append('\n');
        }
        out.append(" ]\n }");
        try {
            Files.write(new File(path).toPath(), out.toString().getBytes(Charset.defaultCharset()));
        } catch (IOException ex) {
            System.out.println("Cannot save test case file " + path + " : " + ex);
        }
    }
}
