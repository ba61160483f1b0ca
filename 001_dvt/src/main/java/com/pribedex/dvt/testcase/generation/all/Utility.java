/*
 * Helpers for test-case generation and execution that rely on the working project's directory
 * layout. getExclusionColumnList and getFilterQuery read per-project files from the Connections
 * folder. writeQueriesForBteqExecution collects the checked test cases from
 * TestCaseExecutionController, writes login and query files under Bteq_Queries and passes them to
 * BTEQExecutionService. generationFailure turns a finished SwingWorker's outcome into a status
 * message. Only the BTEQ method uses instance state: the log writer that writes those files.
 */
package com.pribedex.dvt.testcase.generation.all;

import com.pribedex.bteqexecution.service.BTEQExecutionService;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionPOJO;
import com.pribedex.dvt.testcase.execution.TestCaseExecutor1;
import com.pribedex.dvt.testcase.execution.logwriter.FlatFileLogWriter;
import com.pribedex.dvt.testcase.generation.persist.TestingToolConstants;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import javax.swing.SwingWorker;

public class Utility {


    FlatFileLogWriter flatFileLogWriter = new FlatFileLogWriter();

    /**
     * Returns the trimmed lines of Connections/ExclusionColumns.txt in file order. A missing file
     * gives an empty list, and a read error keeps the lines read before it. Blank lines are kept
     * as empty strings.
     */
    public static List<String> getExclusionColumnList(){
        List<String> exclusionColList = new ArrayList<>();
        BufferedReader br = null;
        String line = "";
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
        File file = new File(path +TestingToolConstants.FILE_SEPARATOR + "Connections"
                +TestingToolConstants.FILE_SEPARATOR + "ExclusionColumns.txt");
        if(file.exists()){
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                exclusionColList.add(line.trim());
            }
        } catch (IOException ex) {

        } finally {
            // Closed in finally so the reader is released even when a read fails partway.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                }
            }
        }
    }
    return exclusionColList;
    }
    
    /**
     * Returns true once the BTEQ service call returns and false if it throws. Expects
     * TestCaseExecutionController.testCaseExecutionPOJO to be set, because the loop below reads
     * its size outside the null guard.
     */
    public boolean writeQueriesForBteqExecution(String path) 
    {
        List<String> srcQueryList = new ArrayList<>();
        List<String> srcTableList = new ArrayList<>();

        List<String> tgtQueryList = new ArrayList<>();
        List<String> tgtTableList = new ArrayList<>();

        List<String> srcLogonCredentialsList = new ArrayList<>();
        List<String> tgtLogonCredentialsList = new ArrayList<>();

        // Credentials come from the shared JDBCDatabase instance, and each field must be non-null
        // before trim is called.
        String srcHostName = JDBCDatabase.getInstance().srcHostName.trim();
        String srcUserName = JDBCDatabase.getInstance().srcUserName.trim();
        String srcPassword = JDBCDatabase.getInstance().srcPwd.trim();
        String srcDbName = JDBCDatabase.getInstance().srcDbName.trim();

        String tgtHostName = JDBCDatabase.getInstance().tgtHostName.trim();
        String tgtUserName = JDBCDatabase.getInstance().tgtUserName.trim();
        String tgtPassword = JDBCDatabase.getInstance().tgtPwd.trim();
        String tgtDbName = JDBCDatabase.getInstance().tgtDbName.trim();

        // Each login file holds host, user and password, in that order.
        srcLogonCredentialsList.add(srcHostName);
        srcLogonCredentialsList.add(srcUserName);
        srcLogonCredentialsList.add(srcPassword);

        tgtLogonCredentialsList.add(tgtHostName);
        tgtLogonCredentialsList.add(tgtUserName);
        tgtLogonCredentialsList.add(tgtPassword);

        String testCaseSubCategory = "";

        // The first row's sub-category names the query files and decides the Minus branch for the
        // whole batch. An empty list leaves it empty, which gives file names such as
        // "_srcQueries.txt".
        if (null != TestCaseExecutionController.testCaseExecutionPOJO && TestCaseExecutionController.testCaseExecutionPOJO.size() > 0) {
            testCaseSubCategory = TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim();
        }
        for (int c = 0; c < TestCaseExecutionController.testCaseExecutionPOJO.size(); c++) {
            String srcQuery = "";
            String srcTableName = "";

            String tgtQuery = "";
            String tgtTableName = "";

            // Only checked rows are kept. The four lists grow together, so index i in each list
            // refers to the same row.
            if (TestCaseExecutionController.testCaseExecutionPOJO.get(c).getCheckbox()) {
                srcQuery = TestCaseExecutionController.testCaseExecutionPOJO.get(c).getSourceQuery().trim();
                srcTableName = TestCaseExecutionController.testCaseExecutionPOJO.get(c).getSourceTb().trim();

                tgtQuery = TestCaseExecutionController.testCaseExecutionPOJO.get(c).getTargetQuery().trim();
                tgtTableName = TestCaseExecutionController.testCaseExecutionPOJO.get(c).getTargetTb().trim();

                srcQueryList.add(srcQuery);
                srcTableList.add(srcTableName);

                tgtQueryList.add(tgtQuery);
                tgtTableList.add(tgtTableName);

            }
        }
        String bteqFolder = path + File.separator + "Bteq_Queries";
        File dirPath = new File(bteqFolder);
        // Creates Bteq_Queries, and any missing parent folders, before files are written into it.
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        String srcLoginPath = path + TestingToolConstants.FILE_SEPARATOR +"Bteq_Queries"+TestingToolConstants.FILE_SEPARATOR+"src_login.txt";
        String tgtLoginPath = path + TestingToolConstants.FILE_SEPARATOR +"Bteq_Queries"+TestingToolConstants.FILE_SEPARATOR+"tgt_login.txt";
        String sourceQueryPath = path + TestingToolConstants.FILE_SEPARATOR +"Bteq_Queries"+TestingToolConstants.FILE_SEPARATOR+testCaseSubCategory+"_srcQueries.txt";
        String targetQueryPath = path + TestingToolConstants.FILE_SEPARATOR +"Bteq_Queries"+TestingToolConstants.FILE_SEPARATOR+testCaseSubCategory+"_tgtQueries.txt";

        flatFileLogWriter.writeQueryToFile(srcLogonCredentialsList, srcLoginPath);
        flatFileLogWriter.writeQueryToFile(tgtLogonCredentialsList, tgtLoginPath);

        // For Minus, only the target queries are written and run, against the target login. Every
        // other sub-category writes and runs both the source and target sides.
        if(testCaseSubCategory.equalsIgnoreCase("Minus")){
            flatFileLogWriter.writeQueryToFile(tgtQueryList, targetQueryPath);
        }
        else {
            flatFileLogWriter.writeQueryToFile(srcQueryList, sourceQueryPath);
            flatFileLogWriter.writeQueryToFile(tgtQueryList, targetQueryPath);
            
        }

        BTEQExecutionService bTEQExecutionService = new BTEQExecutionService();
        List<String> exportFileList;
        try {
            if(testCaseSubCategory.equalsIgnoreCase("Minus")){
                exportFileList = bTEQExecutionService.executeBTEQScript(tgtLoginPath, targetQueryPath, tgtTableList);
            }
            else{
                exportFileList = bTEQExecutionService.executeBTEQScript(srcLoginPath, sourceQueryPath, srcTableList, tgtLoginPath, targetQueryPath, tgtTableList);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }

    }

    /*
     Method to replace the filter clause with the query.
     */
    public static String getFilterQuery(String tableName, String query, String testCategory) {

        // The filter comes from Connections/filterClauses.properties and is looked up by the
        // upper-cased table name. Only CompareAllColumns, TableCount and Stats change the query,
        // and other categories get it back unchanged. A null tableName or query also returns the
        // query as it is. testCategory must be non-null whenever both are set.
        String filterClauseValue = "";
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
        File filterClausesFile = new File(path+TestingToolConstants.FILE_SEPARATOR+"Connections"+TestingToolConstants.FILE_SEPARATOR+"filterClauses.properties");
        Properties properties = TestCaseExecutor1.loadProperties(filterClausesFile);
        boolean isFilterExist = false;

        // The check is a plain substring match on the upper-cased text, so WHERE inside a longer
        // identifier also counts.
        if (query != null) {
            // WHERE and ORDER BY are found in any case.
            isFilterExist = query.toUpperCase().contains("WHERE");
        }
        if (tableName != null && query != null) {
            // A table with no entry gets an empty clause, so the substitution branches are
            // skipped.
            filterClauseValue = properties.getProperty(tableName.toUpperCase(), "");
            // With no WHERE, the clause text followed by a space is inserted before every ORDER
            // BY, in any case. For example, "SELECT * FROM t ORDER BY 1" with clause C becomes
            // "SELECT * FROM t C ORDER BY 1". A query without ORDER BY stays unchanged, and
            // quoteReplacement keeps any $ or \ in the clause literal.
            if (!isFilterExist && testCategory.equalsIgnoreCase("CompareAllColumns")) {
                query = query.replaceAll("(?i)ORDER BY", Matcher.quoteReplacement(filterClauseValue) + " $0");
            } else if (isFilterExist && !filterClauseValue.equals("") && testCategory.equalsIgnoreCase("CompareAllColumns")) {
                // Replaces the text between the first WHERE and the last ORDER BY, or the end of a
                // query without ORDER BY. For example,
                // "SELECT * FROM t WHERE a=1 ORDER BY 1" with clause "b=2" becomes "SELECT * FROM
                // t WHERE b=2 ORDER BY 1".
                query = query.replace(query.substring(query.toUpperCase().indexOf("WHERE") + 5, query.toUpperCase().lastIndexOf("ORDER BY") < 0 ? query.length() : query.toUpperCase().lastIndexOf("ORDER BY")), " " + filterClauseValue + " ");
            } else if (!isFilterExist && (testCategory.equalsIgnoreCase("TableCount") || testCategory.equalsIgnoreCase("Stats"))) {
                // Same insertion rule as above, applied to TableCount and Stats.
                query = query.replaceAll("(?i)ORDER BY", Matcher.quoteReplacement(filterClauseValue) + " $0");
            } else if (isFilterExist && !filterClauseValue.equals("") && (testCategory.equalsIgnoreCase("TableCount") || testCategory.equalsIgnoreCase("Stats"))) {
                // Same substitution for TableCount and Stats.
                query = query.replace(query.substring(query.toUpperCase().indexOf("WHERE") + 5, query.toUpperCase().lastIndexOf("ORDER BY") < 0 ? query.length() : query.toUpperCase().lastIndexOf("ORDER BY")), " " + filterClauseValue + " ");
            }
        } 
        return query;
    }

    /**
     * What a generation tab shows once its background job has ended: "Generation failed: " and
     * the cause when the job threw, else null. Called from the worker's done().
     */
    public static String generationFailure(SwingWorker<?, ?> worker) {
        // get() blocks until the worker finishes, so this should run only from done() or later. A
        // cancelled worker throws CancellationException, which passes to the caller.
        try {
            worker.get();
            return null;
        } catch (InterruptedException | ExecutionException ex) {
            // The cause, when present, is the exception thrown by the background job. For example,
            // an IOException with message "x" gives "Generation failed: java.io.IOException: x".
            return "Generation failed: " + (ex.getCause() != null ? ex.getCause() : ex);
        }
    }
}
