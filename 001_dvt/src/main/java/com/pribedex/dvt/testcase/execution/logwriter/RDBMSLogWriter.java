/*
 * Writes data-validation results as rows into log tables in the source and target log databases.
 * The database names and connections come from the JDBCDatabase singleton and are read once, when
 * the instance is built. Each public write method handles each side whose log database name is
 * set. It calls createLogTables to add the table with a database-specific layout when it is
 * missing, prepares a positional INSERT from prepareInsertStmt or prepareInsertSummaryStmt, and
 * binds one source row and one target row per logged item. Stats and all-column logs compare
 * values with isDataSame, and any FAIL makes the summary rows written through
 * writeTableSummaryLogs FAIL too. SQLExceptions go to the output controller's log instead of being
 * thrown, so an error on one side does not stop the other side.
 */
package com.pribedex.dvt.testcase.execution.logwriter;

import com.execution.service.ExecutionService;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class RDBMSLogWriter {

    /**
     * Shared instance state, not a per-call local: every write method reassigns it before use, and
     * the helpers that receive it close it, so between writes it may refer to a closed statement.
     */
    PreparedStatement srcStmt = null;
    PreparedStatement tgtStmt = null;
    /**
     * The names are copied from the singleton when the instance is built. A null or empty name
     * turns off logging to that side in writeTabCountRDBMSLog, writeTabStatsRDBMSLog and
     * writeCompareAllColsRDBMSLog.
     */
    String srcDB = JDBCDatabase.getInstance().logSourceDBName;
    String tgtDB = JDBCDatabase.getInstance().logTargetDBName;

    /**
     * Receives every progress and error message this class produces; the constructor makes sure it
     * is set.
     */
    private OutputEditorFXMLDocumentController controller;

    JDBCDatabase jDBCDatabase = null;
    /**
     * Connection references taken from the singleton; nothing in this class opens or closes the
     * connections themselves.
     */
    Connection sourceCon = null;
    Connection targetCon = null;

    public RDBMSLogWriter() {
        System.out.println("Inside RDBMSLogWriter...");
        // Fall back to a fresh controller when the output component has none, so later writeLog
        // calls have an object to call.
        controller = OutPutLogsTopComponent.getController();
        if (controller == null) controller = new OutputEditorFXMLDocumentController();
        jDBCDatabase = JDBCDatabase.getInstance();
        // The references are fetched once here, and later writes use them rather than asking the
        // singleton again.
        sourceCon = JDBCDatabase.getInstance().getDbSourceCon();
        targetCon = JDBCDatabase.getInstance().getDbTargetCon();
    }

    /*
     * Creates the log table if it does not exist yet; column types depend on the
     * database behind the connection and on the kind of log table.
     */
    private boolean createLogTables(String databaseName, String tableName, Connection conn) {
        String sqlTextCol = "";
        String tableType = "";
        String optionalCols = "";
        String pi = "";
        // The database kind is inferred from the connection's toString text, upper-cased so the
        // match ignores case. A connection whose text names none of TERADATA, HIVE or ORACLE gets
        // no SQL_TEXT column, no table type and no primary index.
        String connectionString = conn.toString().toUpperCase();
        if (connectionString.contains("TERADATA")) {
            // A Teradata MULTISET table accepts fully identical rows, so two log rows with the
            // same values are both stored.
            tableType = "MULTISET";
            if (tableName.contains("SUMMARY")) {
                sqlTextCol = "SQL_TEXT VARCHAR(4000),";
            } else if (tableName.contains("TABLE_COUNT")) {
                sqlTextCol = "SQL_TEXT VARCHAR(4000),";
            }
            // Only Teradata gets a primary index clause. It is appended after the closing
            // parenthesis, and its three columns are present in every layout built below.
            pi = "PRIMARY INDEX (DATABASE_NAME, TABLE_NAME, TEST_EXECUTION_CYCLE)";
        } else if (connectionString.contains("HIVE")) {
            if (tableName.contains("SUMMARY")) {
                sqlTextCol = "SQL_TEXT STRING,";
            } else if (tableName.contains("TABLE_COUNT")) {
                sqlTextCol = "SQL_TEXT STRING,";
            }
        } else if (connectionString.contains("ORACLE")) {
            if (tableName.contains("SUMMARY")) {
                sqlTextCol = "SQL_TEXT VARCHAR2(4000),";
            } else if (tableName.contains("TABLE_COUNT")) {
                sqlTextCol = "SQL_TEXT VARCHAR2(4000),";
            }
        }

        // TABLE_COUNT tables get one extra column, and SUMMARY tables get none. Tables named
        // neither (the stats and all-column logs) get Column_Name and Column_Value. With SQL_TEXT
        // present on Teradata, Hive or Oracle, this yields 12 columns for TABLE_COUNT, 12 for the
        // detail logs and 11 for SUMMARY, the placeholder counts of prepareInsertStmt and
        // prepareInsertSummaryStmt.
        if (tableName.contains("TABLE_COUNT")) {
            optionalCols = "TABLE_COUNT  VARCHAR(50),";
        } else if (!tableName.contains("SUMMARY")) {
            optionalCols = "Column_Name VARCHAR(100), Column_Value VARCHAR(50),";
        }
        ExecutionService executionService = new ExecutionService();
        boolean status = false;
        boolean isTableExist = false;
        try {
            // Only a missing table is created; an existing one is used as found, and the
            // positional INSERTs then depend on its column order.
            isTableExist = executionService.isTableExists(conn, databaseName, tableName);
            if (!isTableExist) {
                // Example, for DVT_TABLE_COUNT_LOG in database LOGDB on Oracle: CREATE  TABLE
                // LOGDB.DVT_TABLE_COUNT_LOG(STATUS ..., TABLE_NAME VARCHAR(50),TABLE_COUNT
                // VARCHAR(50),DBMS_INSERT_TS VARCHAR(30),SQL_TEXT
                // VARCHAR2(4000),TEST_EXECUTION_CYCLE ..., RESERVE_COL3 VARCHAR(50)), with nothing
                // after the parenthesis.
                String createTableQuery = "CREATE " + tableType + " TABLE " + databaseName + "." + tableName
                        + "(" + "STATUS VARCHAR(50)," + "SR_NUMBER VARCHAR(50)," + "RDBMS_TYPE VARCHAR(50)," + "DATABASE_NAME VARCHAR(50)," + "TABLE_NAME VARCHAR(50),"
                        + optionalCols + "DBMS_INSERT_TS VARCHAR(30)," + sqlTextCol + "TEST_EXECUTION_CYCLE VARCHAR(100)," + "RESERVE_COL1 VARCHAR(50)," + "RESERVE_COL2 VARCHAR(50)," + "RESERVE_COL3 VARCHAR(50)"
                        + ")" + pi;
                status = executionService.execute(conn, createTableQuery);
            }
        } catch (Exception ex) {
            // Any failure, including in the existence check, is only logged. The method then
            // returns false, the same value it returns when the table already existed.
            controller.writeLog("Error while creating log tables");
        }
        return status;
    }

    /**
     * Writes one source row and one target row of count results into DVT_TABLE_COUNT_LOG, in the
     * source log database and again in the target log database. Each list needs at least eight
     * entries, bound in the column order of createLogTables: STATUS, SR_NUMBER, RDBMS_TYPE,
     * DATABASE_NAME, TABLE_NAME, TABLE_COUNT, then SQL_TEXT and TEST_EXECUTION_CYCLE after the
     * timestamp (see populateData).
     */
    public void writeTabCountRDBMSLog(List<String> srcLogList, List<String> tgtLogList, String srcQuery, String tgtQuery) {
        if (srcDB != null && !srcDB.isEmpty()) {
            try {
                createLogTables(srcDB, "DVT_TABLE_COUNT_LOG", sourceCon);
                String srcRDBMSLogSql = prepareInsertStmt(srcDB, "DVT_TABLE_COUNT_LOG");
                // populateData closes this statement once both rows are inserted.
                srcStmt = sourceCon.prepareStatement(srcRDBMSLogSql);
                // Both lists must be non-empty for any row to be written; the table is created and
                // the statement prepared either way.
                if (srcLogList != null && srcLogList.size() > 0 && tgtLogList != null && tgtLogList.size() > 0) {
                    try {
                        populateData(srcStmt, srcLogList, tgtLogList, srcQuery, tgtQuery);
                    } catch (SQLException ex) {
                        controller.writeLog("Error while inserting table count logs in source database : " + ex.getMessage());
                    }
                }
            } catch (SQLException ex) {
                controller.writeLog("Error while inserting table count logs in source database : " + ex.getMessage());
            }
        }
        // The target side repeats the same steps against the target log database, so the same two
        // rows land in both log databases.
        if (tgtDB != null && !tgtDB.isEmpty()) {
            try {
                createLogTables(tgtDB, "DVT_TABLE_COUNT_LOG", targetCon);
                String tgtRDBMSLogSql = prepareInsertStmt(tgtDB, "DVT_TABLE_COUNT_LOG");
                tgtStmt = targetCon.prepareStatement(tgtRDBMSLogSql);
                if (srcLogList != null && srcLogList.size() > 0 && tgtLogList != null && tgtLogList.size() > 0) {
                    try {
                        populateData(tgtStmt, srcLogList, tgtLogList, srcQuery, tgtQuery);
                        // populateData has already closed tgtStmt; JDBC defines a second close on
                        // a closed statement as having no effect.
                        if (tgtStmt != null) {
                            tgtStmt.close();
                        }
                    } catch (SQLException ex) {
                        controller.writeLog("Error while inserting table count logs in target database : " + ex.getMessage());
                    }
                }
            } catch (SQLException ex) {
                controller.writeLog("Error while inserting table count logs : " + ex.getMessage());
            }
        }
    }

    /**
     * Binds and executes two inserts on the one statement, the source row first and then the
     * target row, and closes it. Any SQLException leaves the second row unwritten and reaches the
     * caller.
     */
    private void populateData(PreparedStatement ps, List<String> srcLogDataList, List<String> tgtLogDataList, String srcQuery, String tgtQuery) throws SQLException {
        // One timestamp is taken up front, so the source and target rows share the same
        // DBMS_INSERT_TS text in Timestamp.toString form, which fits VARCHAR(30).
        Timestamp time = new Timestamp(System.currentTimeMillis());
        // Parameters 1-6 take list entries 0-5 and parameters 8-9 take entries 6-7. Parameter 7 is
        // the timestamp, so entry 6 lands in SQL_TEXT after DBMS_INSERT_TS.
        ps.setString(1, srcLogDataList.get(0));
        ps.setString(2, srcLogDataList.get(1));
        ps.setString(3, srcLogDataList.get(2));
        ps.setString(4, srcLogDataList.get(3));
        ps.setString(5, srcLogDataList.get(4));
        ps.setString(6, srcLogDataList.get(5));
        ps.setString(7, time.toString());
        ps.setString(8, srcLogDataList.get(6));
        ps.setString(9, srcLogDataList.get(7));
        // The three reserve columns are filled with empty strings.
        ps.setString(10, "");
        ps.setString(11, "");
        ps.setString(12, "");
        ps.executeUpdate();
        // Entry 4 is bound to TABLE_NAME, so the message names the table that was counted.
        controller.writeLog("\nRdbms logs inserted for source table : " + srcLogDataList.get(4));

        // The same statement is rebound for the target row, and every parameter is set again, so
        // nothing carries over from the source row.
        ps.setString(1, tgtLogDataList.get(0));
        ps.setString(2, tgtLogDataList.get(1));
        ps.setString(3, tgtLogDataList.get(2));
        ps.setString(4, tgtLogDataList.get(3));
        ps.setString(5, tgtLogDataList.get(4));
        ps.setString(6, tgtLogDataList.get(5));
        ps.setString(7, time.toString());
        ps.setString(8, tgtLogDataList.get(6));
        ps.setString(9, tgtLogDataList.get(7));
        ps.setString(10, "");
        ps.setString(11, "");
        ps.setString(12, "");
        ps.executeUpdate();
        controller.writeLog("\nRdbms logs inserted for target table : " + tgtLogDataList.get(4));

        if (ps != null) {
            ps.close();
        }

    }

    /**
     * Compares numerically when both values parse as doubles, so "10" and "10.00" match, and
     * Double.parseDouble ignores surrounding whitespace, so " 5" matches "5". If either fails to
     * parse, it falls back to exact text equality, so "abc" and "abc " differ and "" matches only
     * "".
     */
    private boolean isDataSame(String src, String tgt) {
        try {
            return Double.parseDouble(src) == Double.parseDouble(tgt);
        } catch (NumberFormatException nfe) {
            return src.equals(tgt);
        }
    }

    /**
     * Entries 0-2 of srcLogList and tgtLogList fill RDBMS_TYPE, DATABASE_NAME and TABLE_NAME. From
     * index 3 on, they hold one value per column named at the same index in colLogList. A list
     * that is shorter (a side with no row or fewer columns) is padded with empty values. Each
     * column produces two rows: a source row with a blank status and a target row with PASS or
     * FAIL.
     */
    public void writeTabStatsRDBMSLog(List<String> colLogList, List<String> srcLogList, List<String> tgtLogList, String status, String sr_number, String sourceTB, String tgtTB, String srcQuery, String tgtQuery, String executionType) {
        String colName = "";
        String srcValue = "";
        String tgtValue = "";
        String statusVal = "";
        // Starts as PASS and turns FAIL for good once any column differs. The target pass
        // recomputes the same comparisons, so both summaries end with the same status.
        String summaryStatus = "PASS";
        if (colLogList != null && colLogList.size() > 0) {
            // Padding mutates the caller's lists. Example: a colLogList of 6 entries and a
            // srcLogList holding only its 3 header entries gains 3 empty strings, so each of those
            // columns compares "" with the target value and fails unless that value is also empty.
            while (srcLogList.size() < colLogList.size()) {
                srcLogList.add("");
            }
            while (tgtLogList.size() < colLogList.size()) {
                tgtLogList.add("");
            }
            if (srcDB != null && !srcDB.isEmpty()) {
                try {
                    createLogTables(srcDB, "DVT_TABLE_STATS_LOG", sourceCon);
                    String srcStatsSql = prepareInsertStmt(srcDB, "DVT_TABLE_STATS_LOG");
                    srcStmt = sourceCon.prepareStatement(srcStatsSql);
                    controller.writeLog("Inserting stats rdbms logs started in source database :" + srcDB + " from source table : " + srcLogList.get(2) + " and target table" + tgtLogList.get(2));
                    // With a colLogList of three or fewer entries the loop does not run, and no
                    // detail rows are written.
                    for (int i = 3; i < colLogList.size(); i++) {
                        // A fresh timestamp per column, shared by that column's source and target
                        // rows.
                        Timestamp time = new Timestamp(System.currentTimeMillis());
                        colName = colLogList.get(i);
                        srcValue = srcLogList.get(i);
                        tgtValue = tgtLogList.get(i);
                        boolean result = isDataSame(srcValue, tgtValue);
                        if (result == true) {
                            statusVal = "PASS";
                        } else {
                            statusVal = "FAIL";
                            summaryStatus = "FAIL";
                        }
                        // The source row's status is a single space; parameters 6 and 7 fill
                        // Column_Name and Column_Value, and parameter 9 puts executionType in
                        // TEST_EXECUTION_CYCLE.
                        srcStmt.setString(1, " ");
                        srcStmt.setString(2, sr_number);
                        srcStmt.setString(3, srcLogList.get(0));
                        srcStmt.setString(4, srcLogList.get(1));
                        srcStmt.setString(5, srcLogList.get(2));
                        srcStmt.setString(6, colName);
                        srcStmt.setString(7, srcValue);
                        srcStmt.setString(8, time.toString());
                        srcStmt.setString(9, executionType);
                        srcStmt.setString(10, "");
                        srcStmt.setString(11, "");
                        srcStmt.setString(12, "");
                        srcStmt.executeUpdate();

                        // The target row carries the column's PASS or FAIL verdict, and both rows
                        // of the pair go to the source log database.
                        srcStmt.setString(1, statusVal);
                        srcStmt.setString(2, sr_number);
                        srcStmt.setString(3, tgtLogList.get(0));
                        srcStmt.setString(4, tgtLogList.get(1));
                        srcStmt.setString(5, tgtLogList.get(2));
                        srcStmt.setString(6, colName);
                        srcStmt.setString(7, tgtValue);
                        srcStmt.setString(8, time.toString());
                        srcStmt.setString(9, executionType);
                        srcStmt.setString(10, "");
                        srcStmt.setString(11, "");
                        srcStmt.setString(12, "");
                        srcStmt.executeUpdate();
                    }

                    controller.writeLog("Inserting stats rdbms logs completed for source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                    // The detail statement is closed before srcStmt is reassigned to the summary
                    // insert.
                    if (srcStmt != null) {
                        srcStmt.close();
                    }

                    // After padding, tgtLogList is at least as long as colLogList, so a summary is
                    // written whenever either list had more than three entries. The summary sits
                    // in the same try as the detail inserts, so an SQL error on a detail row skips
                    // it.
                    if (tgtLogList != null && tgtLogList.size() > 3) {
                        createLogTables(srcDB, "DVT_TABLE_STATS_LOG_SUMMARY", sourceCon);
                        String srcStatsSummarySql = prepareInsertSummaryStmt(srcDB, "DVT_TABLE_STATS_LOG_SUMMARY");
                        srcStmt = sourceCon.prepareStatement(srcStatsSummarySql);
                        // writeTableSummaryLogs closes srcStmt itself on success, so the close
                        // below repeats it.
                        writeTableSummaryLogs(colLogList, srcLogList, tgtLogList, summaryStatus, sr_number, srcDB, executionType, srcStmt, srcQuery, tgtQuery);
                        if (srcStmt != null) {
                            srcStmt.close();
                        }
                    }

                } catch (SQLException ex) {
                    controller.writeLog("Error while inserting table stat logs in source table : " + ex.getMessage());
                }
            }
            if (tgtDB != null && !tgtDB.isEmpty()) {
                try {
                    // The target log database receives the same detail rows and summary as the
                    // source one, built by a second pass over the same values.
                    createLogTables(tgtDB, "DVT_TABLE_STATS_LOG", targetCon);
                    String tgtStatsSql = prepareInsertStmt(tgtDB, "DVT_TABLE_STATS_LOG");
                    tgtStmt = targetCon.prepareStatement(tgtStatsSql);
                    controller.writeLog("Inserting stats rdbms logs started in target database :" + tgtDB + " from source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                    for (int i = 3; i < colLogList.size(); i++) {
                        Timestamp time = new Timestamp(System.currentTimeMillis());
                        colName = colLogList.get(i);
                        srcValue = srcLogList.get(i);
                        tgtValue = tgtLogList.get(i);
                        boolean result = isDataSame(srcValue, tgtValue);
                        if (result == true) {
                            statusVal = "PASS";
                        } else {
                            statusVal = "FAIL";
                            summaryStatus = "FAIL";
                        }
                        tgtStmt.setString(1, " ");
                        tgtStmt.setString(2, sr_number);
                        tgtStmt.setString(3, srcLogList.get(0));
                        tgtStmt.setString(4, srcLogList.get(1));
                        tgtStmt.setString(5, srcLogList.get(2));
                        tgtStmt.setString(6, colName);
                        tgtStmt.setString(7, srcValue);
                        tgtStmt.setString(8, time.toString());
                        tgtStmt.setString(9, executionType);
                        tgtStmt.setString(10, "");
                        tgtStmt.setString(11, "");
                        tgtStmt.setString(12, "");
                        tgtStmt.executeUpdate();

                        tgtStmt.setString(1, statusVal);
                        tgtStmt.setString(2, sr_number);
                        tgtStmt.setString(3, tgtLogList.get(0));
                        tgtStmt.setString(4, tgtLogList.get(1));
                        tgtStmt.setString(5, tgtLogList.get(2));
                        tgtStmt.setString(6, colName);
                        tgtStmt.setString(7, tgtValue);
                        tgtStmt.setString(8, time.toString());
                        tgtStmt.setString(9, executionType);
                        tgtStmt.setString(10, "");
                        tgtStmt.setString(11, "");
                        tgtStmt.setString(12, "");
                        tgtStmt.executeUpdate();
                    }
                    controller.writeLog("Inserting stats rdbms logs completed in target database :" + tgtDB + " from source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                    if (tgtStmt != null) {
                        tgtStmt.close();
                    }

                    if (tgtLogList != null && tgtLogList.size() > 3) {
                        createLogTables(tgtDB, "DVT_TABLE_STATS_LOG_SUMMARY", targetCon);
                        String tgtStatsSummarySql = prepareInsertSummaryStmt(tgtDB, "DVT_TABLE_STATS_LOG_SUMMARY");
                        tgtStmt = targetCon.prepareStatement(tgtStatsSummarySql);
                        writeTableSummaryLogs(colLogList, srcLogList, tgtLogList, summaryStatus, sr_number, tgtDB, executionType, tgtStmt, srcQuery, tgtQuery);
                        if (tgtStmt != null) {
                            tgtStmt.close();
                        }
                    }

                } catch (SQLException ex) {
                    controller.writeLog("Error while inserting table stat logs in target table : " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Writes two summary rows through the caller's statement, which must use the 11-placeholder
     * layout of prepareInsertSummaryStmt. The source row has a single-space status and srcQuery as
     * SQL_TEXT; the target row has the given status and tgtQuery. Header values come from entries
     * 0-2 of each list, and the statement is closed only when both inserts succeed.
     */
    public void writeTableSummaryLogs(List<String> colLogList, List<String> srcLogList, List<String> tgtLogList, String status, String sr_number, String dbName, String executionType, PreparedStatement prepareStmt, String srcQuery, String tgtQuery) {
        try {
            // Queries over 4000 characters are cut to their first 3999 to fit the 4000-character
            // SQL_TEXT column. A 5000-character query becomes 3999 characters, while one of
            // exactly 4000 stays whole.
            if (srcQuery != null && srcQuery.length() > 4000) {
                srcQuery = srcQuery.substring(0, 3999);
            }
            if (tgtQuery != null && tgtQuery.length() > 4000) {
                tgtQuery = tgtQuery.substring(0, 3999);
            }
            // Both rows share one timestamp: parameter 6 fills DBMS_INSERT_TS, 7 fills SQL_TEXT, 8
            // fills TEST_EXECUTION_CYCLE and 9-11 the reserve columns.
            Timestamp time = new Timestamp(System.currentTimeMillis());
            prepareStmt.setString(1, " ");
            prepareStmt.setString(2, sr_number);
            prepareStmt.setString(3, srcLogList.get(0));
            prepareStmt.setString(4, srcLogList.get(1));
            prepareStmt.setString(5, srcLogList.get(2));
            prepareStmt.setString(6, time.toString());
            prepareStmt.setString(7, srcQuery);
            prepareStmt.setString(8, executionType);
            prepareStmt.setString(9, "");
            prepareStmt.setString(10, "");
            prepareStmt.setString(11, "");
            prepareStmt.executeUpdate();

            prepareStmt.setString(1, status);
            prepareStmt.setString(2, sr_number);
            prepareStmt.setString(3, tgtLogList.get(0));
            prepareStmt.setString(4, tgtLogList.get(1));
            prepareStmt.setString(5, tgtLogList.get(2));
            prepareStmt.setString(6, time.toString());
            prepareStmt.setString(7, tgtQuery);
            prepareStmt.setString(8, executionType);
            prepareStmt.setString(9, "");
            prepareStmt.setString(10, "");
            prepareStmt.setString(11, "");
            prepareStmt.executeUpdate();
            if (prepareStmt != null) {
                prepareStmt.close();
            }
        } catch (SQLException ex) {
            controller.writeLog("Error while inserting table stat summary logs : " + ex.getMessage());
        }
    }

    /**
     * Logs up to five compared rows. Each row is one block of colLogList.size() entries in
     * srcLogList and tgtLogList: entries 0-2 of a block are header slots, and entries 3 onward
     * pair with the names at colLogList[3] onward. The lists are not padded here, so they must
     * hold at least colLogList.size() times the capped logCount entries.
     */
    public void writeCompareAllColsRDBMSLog(List<String> colLogList, List<String> srcLogList, List<String> tgtLogList, int logCount, String sr_number, String sourceTB, String tgtTB, String srcQuery, String tgtQuery, String executionType) {
        String colName = "";
        String srcValue = "";
        String tgtValue = "";
        String statusVal = "FAIL";
        String summaryStatus = "PASS";
        if (colLogList != null && colLogList.size() > 0) {
            // At most five row blocks are logged whatever logCount says; zero or a negative count
            // logs no detail rows and skips both summaries.
            if (logCount > 5) {
                logCount = 5;
            }
            if (srcDB != null && !srcDB.isEmpty()) {
                try {
                    createLogTables(srcDB, "DVT_COMPARE_ALL_COLUMNS_LOG", sourceCon);
                    String srcCACSql = prepareInsertStmt(srcDB, "DVT_COMPARE_ALL_COLUMNS_LOG");
                    srcStmt = sourceCon.prepareStatement(srcCACSql);
                    int valueIndex = 0;
                    controller.writeLog("Inserting all columns comapre rdbms logs started in source database :" + srcDB + " from source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                    for (int j = 1; j <= logCount; j++) {
                        // valueIndex skips the three header slots at the start of each row block. After
                        // the inner loop it sits at colSize*j, which is the start of the next
                        // block.
                        valueIndex += 3;
                        int colIndex = 3;
                        int colSize = colLogList.size();
                        // Example with colSize 5 and logCount 2: block 1 runs i over 3..4 and
                        // block 2 over 8..9, both with colIndex 3..4, so every block reuses the
                        // same column names.
                        for (int i = valueIndex; i < colSize * j; i++) {
                            Timestamp time = new Timestamp(System.currentTimeMillis());
                            colName = colLogList.get(colIndex);
                            srcValue = srcLogList.get(i);
                            tgtValue = tgtLogList.get(i);
                            // Values compare as the run's verdict and the target log compare
                            // them: text padded differently differs.
                            boolean result = isDataSame(srcValue, tgtValue);
                            if (result == true) {
                                statusVal = "PASS";
                            } else {
                                statusVal = "FAIL";
                                summaryStatus = "FAIL";
                            }

                            // Every row, in every block, takes its header values from entries 0-2
                            // of the first block. The source row gets a single-space status and
                            // the target row the verdict.
                            srcStmt.setString(1, " ");
                            srcStmt.setString(2, sr_number);
                            srcStmt.setString(3, srcLogList.get(0));
                            srcStmt.setString(4, srcLogList.get(1));
                            srcStmt.setString(5, srcLogList.get(2));
                            srcStmt.setString(6, colName);
                            srcStmt.setString(7, srcValue);
                            srcStmt.setString(8, time.toString());
                            srcStmt.setString(9, executionType);
                            srcStmt.setString(10, "");
                            srcStmt.setString(11, "");
                            srcStmt.setString(12, "");
                            srcStmt.executeUpdate();

                            srcStmt.setString(1, statusVal);
                            srcStmt.setString(2, sr_number);
                            srcStmt.setString(3, tgtLogList.get(0));
                            srcStmt.setString(4, tgtLogList.get(1));
                            srcStmt.setString(5, tgtLogList.get(2));
                            srcStmt.setString(6, colName);
                            srcStmt.setString(7, tgtValue);
                            srcStmt.setString(8, time.toString());
                            srcStmt.setString(9, executionType);
                            srcStmt.setString(10, "");
                            srcStmt.setString(11, "");
                            srcStmt.setString(12, "");
                            srcStmt.executeUpdate();
                            // valueIndex and colIndex advance together, which keeps each value
                            // aligned with its column name.
                            valueIndex++;
                            colIndex++;
                        }
                    }
                    controller.writeLog("Inserting all columns comapre rdbms logs completed in source database :" + srcDB + " from source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                    if (srcStmt != null) {
                        srcStmt.close();
                    }
                } catch (SQLException ex) {
                    controller.writeLog("Error while inserting all column compare logs in source table : " + ex.getMessage());
                }
                // The summary has its own try, unlike in writeTabStatsRDBMSLog, so it is still
                // written after a failed detail insert. summaryStatus then covers only the columns
                // compared before the failure.
                if (tgtLogList != null && tgtLogList.size() > 3 && logCount > 0) {
                    try {
                        createLogTables(srcDB, "DVT_COMP_ALL_COL_LOGS_SUMMARY", sourceCon);
                        String srcCACSummarySql = prepareInsertSummaryStmt(srcDB, "DVT_COMP_ALL_COL_LOGS_SUMMARY");
                        srcStmt = sourceCon.prepareStatement(srcCACSummarySql);
                        writeTableSummaryLogs(colLogList, srcLogList, tgtLogList, summaryStatus, sr_number, srcDB, executionType, srcStmt, srcQuery, tgtQuery);
                        if (srcStmt != null) {
                            srcStmt.close();
                        }
                    } catch (SQLException ex) {
                        controller.writeLog("Error while inserting all column compare summary logs : " + ex.getMessage());
                    }
                }
            }
            // The target pass repeats the comparisons from the first block. summaryStatus already
            // holds the source pass's result, which the same values reproduce.
            if (tgtDB != null && !tgtDB.isEmpty()) {
                try {
                    createLogTables(tgtDB, "DVT_COMPARE_ALL_COLUMNS_LOG", targetCon);
                    String tgtCACSql = prepareInsertStmt(tgtDB, "DVT_COMPARE_ALL_COLUMNS_LOG");
                    tgtStmt = targetCon.prepareStatement(tgtCACSql);
                    int valueIndex = 0;

                    for (int j = 1; j <= logCount; j++) {
                        valueIndex += 3;
                        int colIndex = 3;
                        int colSize = colLogList.size();
                        // This start message sits inside the block loop, so it is logged once per
                        // block rather than once per pass.
                        controller.writeLog("Inserting all columns comapre rdbms logs started in target database :" + tgtDB + " from source table : " + srcLogList.get(2) + " and target table : " + tgtLogList.get(2));
                        for (int i = valueIndex; i < colSize * j; i++) {
                            Timestamp time = new Timestamp(System.currentTimeMillis());
                            colName = colLogList.get(colIndex);
                            srcValue = srcLogList.get(i);
                            tgtValue = tgtLogList.get(i);
                            boolean result = isDataSame(srcValue, tgtValue);
                            if (result == true) {
                                statusVal = "PASS";
                            } else {
                                statusVal = "FAIL";
                                summaryStatus = "FAIL";
                            }

                            tgtStmt.setString(1, " ");
                            tgtStmt.setString(2, sr_number);
                            tgtStmt.setString(3, srcLogList.get(0));
                            tgtStmt.setString(4, srcLogList.get(1));
                            tgtStmt.setString(5, srcLogList.get(2));
                            tgtStmt.setString(6, colName);
                            tgtStmt.setString(7, srcValue);
                            tgtStmt.setString(8, time.toString());
                            tgtStmt.setString(9, executionType);
                            tgtStmt.setString(10, "");
                            tgtStmt.setString(11, "");
                            tgtStmt.setString(12, "");
                            tgtStmt.executeUpdate();

                            tgtStmt.setString(1, statusVal);
                            tgtStmt.setString(2, sr_number);
                            tgtStmt.setString(3, tgtLogList.get(0));
                            tgtStmt.setString(4, tgtLogList.get(1));
                            tgtStmt.setString(5, tgtLogList.get(2));
                            tgtStmt.setString(6, colName);
                            tgtStmt.setString(7, tgtValue);
                            tgtStmt.setString(8, time.toString());
                            tgtStmt.setString(9, executionType);
                            tgtStmt.setString(10, "");
                            tgtStmt.setString(11, "");
                            tgtStmt.setString(12, "");
                            tgtStmt.executeUpdate();

                            valueIndex++;
                            colIndex++;
                        }
                        controller.writeLog("Inserting all columns comapre rdbms logs completed in target database :" + tgtDB + " from source table : " + srcLogList.get(2) + " and target table" + tgtLogList.get(2));
                    }
                    if (tgtStmt != null) {
                        tgtStmt.close();
                    }

                } catch (SQLException ex) {
                    controller.writeLog("Error while inserting all column compare logs in target table : " + ex.getMessage());
                }
                // Same summary rule as on the source side: it needs a positive logCount and is
                // attempted even if the detail inserts above failed.
                if (tgtLogList != null && tgtLogList.size() > 3 && logCount > 0) {
                    try {
                        createLogTables(tgtDB, "DVT_COMP_ALL_COL_LOGS_SUMMARY", targetCon);
                        String tgtCACSummarySql = prepareInsertSummaryStmt(tgtDB, "DVT_COMP_ALL_COL_LOGS_SUMMARY");
                        tgtStmt = targetCon.prepareStatement(tgtCACSummarySql);
                        writeTableSummaryLogs(colLogList, srcLogList, tgtLogList, summaryStatus, sr_number, tgtDB, executionType, tgtStmt, srcQuery, tgtQuery);
                        if (tgtStmt != null) {
                            tgtStmt.close();
                        }
                    } catch (SQLException ex) {
                        controller.writeLog("Error while inserting all column compare summary logs : " + ex.getMessage());
                    }
                }

            }
        }
    }

    /**
     * Builds a 12-placeholder INSERT with no column list, so values bind by position to the column
     * order createLogTables gives the detail and count tables; both names are joined into the SQL
     * text as given.
     */
    private String prepareInsertStmt(String databaseName, String tableName) {
        return "INSERT INTO " + databaseName + "." + tableName + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Summary variant with 11 placeholders, matching the SUMMARY layout, which has no optional
     * columns but includes SQL_TEXT.
     */
    private String prepareInsertSummaryStmt(String databaseName, String tableName) {
        return "INSERT INTO " + databaseName + "." + tableName + " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

}
