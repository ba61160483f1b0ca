/*
 * Generates source-versus-target validation test cases as String[][] rows. In every row, cells 0
 * to 8 hold the project, the category, a test-type label, the source database, table and query,
 * and the target database, table and query; the count and statistic generators add piped query
 * variants in cells 9 and 10. Most inputs are rows of source and target names plus a filter, and
 * table, column and index metadata is read through ExecutionService or through dictionary SQL on
 * JDBCDatabase's target connection. The minus, compare and both stats generators walk column rows
 * grouped by table, close the previous table when the name changes and close the last table on the
 * final row. projectName and queryCategory must be set before GenerateTableCustomQuery, and top5
 * before GenerateTableCustomMinusQuery; GenerateTableStatQuery adds entries to the static colMap.
 */
package com.pribedex.dvt.testcase.generation.sourceminus;

import com.execution.service.ExecutionService;
import com.td.hadoop.service.HadoopQueryGenerator;
import com.td.oracle.service.OracleQueryGenerator;
import com.td.teradata.service.TeradataQueryGenerator;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.generation.all.Utility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DatabaseQuery {
    
    /**
     * Read only by GenerateTableCustomQuery. Every other generator takes a projectName parameter
     * that shadows this field, so setProjectName affects only that one method's output rows.
     */
    String projectName;
    /**
     * Like projectName, this is read only by GenerateTableCustomQuery, which writes it into cell 1
     * of each Custom_Query row; the other generators use their own queryCategory parameter.
     */
    String queryCategory;
    /**
     * Only the getter and setter below read or write this value.
     */
    String querySubCategory;
    /**
     * Chooses the query style in GenerateTableCustomMinusQuery. When false, the default, it calls
     * the Oracle, Teradata or Hive generators; when true it builds a row_number() query that keeps
     * at most five rows per side.
     */
    private boolean top5;
    /**
     * Fetched once in the constructor. The minus, stats and compare generators report failures and
     * progress through writeLog on this reference.
     */
    private OutputEditorFXMLDocumentController controller;
    
    public String getProjectName() {
        return projectName;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    
    public String getQueryCategory() {
        return queryCategory;
    }
    
    public void setQueryCategory(String queryCategory)
    {
        this.queryCategory = queryCategory;
    }
    public String getQuerySubCategory() {
        return querySubCategory;
    }
    
    public void setQuerySubCategory(String querySubCategory)
    {
        this.querySubCategory = querySubCategory;
    }
    public boolean isTop5() {
        return top5;
    }
    
    public void setTop5(boolean top5) {
        this.top5 = top5;
    }
    /**
     * Created with each DatabaseQuery. It supplies the table list, column metadata and index
     * metadata, each requested here with JDBCDatabase's target connection.
     */
    ExecutionService executionService = new ExecutionService();
    /**
     * Filled by GenerateTableStatQuery: each key is the column name cut to 20 characters plus a
     * statistic suffix, and each value is the full column name. Example: ORDER_TOTAL_AMOUNT_USD_X
     * gives the key ORDER_TOTAL_AMOUNT_U_SUM. Because the map is static it is shared by every
     * instance and never cleared here, so entries from earlier calls remain, and a later column
     * with the same key replaces the earlier value.
     */
    public static Map<String, String> colMap = new HashMap<String, String>();
    /**
     * Written by the first loop of GenerateTableCustomMinusQuery, which leaves it holding the last
     * input row's trimmed target database. That value chooses the database for the metadata call
     * and is passed to the source-side generator constructors. GenerateTableCountQuery,
     * GenerateTableMinusQuery and GenerateTableStatQuery declare locals of the same name and leave
     * this field alone.
     */
    String targetDatabaseName;
    public DatabaseQuery() {
        // Caches the log controller for this object's lifetime; every writeLog call below goes
        // through this reference.
        controller = OutPutLogsTopComponent.getController();
    }

    /**
     * Returns the tables of one target database as 7-cell rows. The list from getTableList is read
     * on the target connection, its first entry is skipped, and cell 0 of each later entry becomes
     * the table name. An empty list, or an exception thrown before the array is built, gives null.
     * Exceptions are swallowed without logging.
     */
    public Object[][] getTables(String targetDBName) {
        Integer j = 0;
        int resultSetCount = 0;
        Object[][] tablesArrayOut = null;
        List<String[]> tabListStrArr=null;
        try {
            tabListStrArr = executionService.getTableList(JDBCDatabase.getInstance().getDbTargetCon(), targetDBName);
            if (tabListStrArr.size() > 0) {
                // One output row per list entry after the first: a list of 4 entries gives a
                // 3-by-7 array, and a list of exactly one entry gives a zero-length array.
                resultSetCount = tabListStrArr.size() - 1;
                    tablesArrayOut = new Object[resultSetCount][7];
                    for (int k = 1; k <= resultSetCount; k++) {
                        // The source and target slots both get the requested database and the same
                        // trimmed table name, so each row starts out pairing identical names.
                        tablesArrayOut[j][0] = targetDBName.trim();
                        tablesArrayOut[j][1] = tabListStrArr.get(k)[0].trim();
                        tablesArrayOut[j][2] = targetDBName.trim();
                        tablesArrayOut[j][3] = tabListStrArr.get(k)[0].trim();
                        // Cells 4 to 6 start as Boolean false. The count and minus generators call
                        // toString on cell 4 and append it as the filter, so a row passed to them
                        // unchanged would append the text false.
                        tablesArrayOut[j][4] = new Boolean(false);
                        tablesArrayOut[j][5] = new Boolean(false);
                        tablesArrayOut[j][6] = new Boolean(false);
                        j++;
                    }
                
               }
            } catch (Exception ex) {
               
            } 
      
        return tablesArrayOut;
    }
    
    /**
     * Creates one TableCount row per input row, in input order, without querying the database.
     * Input cells 0 to 3 hold the source database, source table, target database and target table;
     * cell 4 is appended after the table name as the filter. toString is called on all five cells,
     * so none may be null. An empty filter string just leaves two trailing spaces. Cells 9 and 10
     * hold piped variants of the source and target counts.
     */
    public String[][] GenerateTableCountQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory) {
        String sourceDatabaseName;
        String sourceTableName;
        String targetDatabaseName;
        String targetTableName;
        String tableCountSourceQuery;
        String tableCountTargetQuery;
        String tableCountSourcePipedQuery;
        String tableCountTargetPipedQuery;
        String[][] tableCountTestCaseArrayOut = null;     
        // Placed between the '#'-marked items of the piped queries; the plain count queries do not
        // use it.
        String delimeter = "," ;
        

        tableCountTestCaseArrayOut = new String[tableNameArrayIn.length][11];
        for (int i = 0;i<tableNameArrayIn.length;i++) {        
            sourceDatabaseName = tableNameArrayIn[i][0].toString();
            sourceTableName = tableNameArrayIn[i][1].toString();
            targetDatabaseName = tableNameArrayIn[i][2].toString();
            targetTableName = tableNameArrayIn[i][3].toString();
            // Example: the row {SRC, ORDERS, TGT, ORDERS, WHERE STATUS = 'A'} gives SELECT
            // CAST(COUNT(*) AS VARCHAR(100)) FROM SRC.ORDERS  WHERE STATUS = 'A', and the next
            // line gives the same text with TGT. Both counts are cast to VARCHAR(100), so each
            // side returns its count as text.
            tableCountSourceQuery = "SELECT CAST(COUNT(*) AS VARCHAR(100)) FROM " + sourceDatabaseName + "." + sourceTableName + "  " + tableNameArrayIn[i][4].toString();
            tableCountTargetQuery = "SELECT CAST(COUNT(*) AS VARCHAR(100)) FROM " + targetDatabaseName + "." + targetTableName + "  " + tableNameArrayIn[i][4].toString();
            // For the same row this gives SELECT#'SOURCE' ,#'ORDERS'  , #  CAST(COUNT(*) AS
            // VARCHAR(100)) (title '' ) FROM SRC.ORDERS  WHERE STATUS = 'A'. A '#' comes before
            // each of the three select items (the side literal, the quoted table name and the
            // count), and the count carries an empty title phrase.
            tableCountSourcePipedQuery = "SELECT#'SOURCE' "
			                   + delimeter + "#'" + sourceTableName + "'  "
			                   + delimeter + " #  CAST(COUNT(*) AS VARCHAR(100)) (title '' ) FROM " + sourceDatabaseName + "." + sourceTableName + "  " + tableNameArrayIn[i][4].toString();
            tableCountTargetPipedQuery = "SELECT#'TARGET' "
			                   + delimeter + "#'" + targetTableName + "' "
			                   + delimeter + " # CAST(COUNT(*) AS VARCHAR(100)) (title '' ) FROM " + targetDatabaseName + "." + targetTableName + "  " + tableNameArrayIn[i][4].toString();        
            // Cells 0 and 1 come from the parameters, not from the projectName and queryCategory
            // fields.
            tableCountTestCaseArrayOut[i][0] = projectName;
            tableCountTestCaseArrayOut[i][1] = queryCategory;    
            // The label slot tells test types apart; the other generators write Minus, Stats,
            // CompareAllColumns and Custom_Query here.
            tableCountTestCaseArrayOut[i][2] = "TableCount";       
            tableCountTestCaseArrayOut[i][3] = sourceDatabaseName;
            tableCountTestCaseArrayOut[i][4] = sourceTableName;
            tableCountTestCaseArrayOut[i][5] = tableCountSourceQuery;
            tableCountTestCaseArrayOut[i][6] = targetDatabaseName;
            tableCountTestCaseArrayOut[i][7] = targetTableName;
            tableCountTestCaseArrayOut[i][8] = tableCountTargetQuery;
            tableCountTestCaseArrayOut[i][9] = tableCountSourcePipedQuery;
            tableCountTestCaseArrayOut[i][10] = tableCountTargetPipedQuery;
        
        }
        return tableCountTestCaseArrayOut;
    }
       
    /**
     * Creates one Minus row per target table found in the column metadata. The target table names
     * of all input rows go to getColumnsMetadataList together with one database, the last input
     * row's target database, so every table is looked up in that database. For each table, the
     * non-excluded columns and the matching source names and filter go to
     * TeradataQueryGenerator.getTeradataMinusQuery, and the result fills the target-query cell.
     */
    public String[][] GenerateTableMinusQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory) {
        String sourceDatabaseName = "";
        String sourceTableName = "";
        String targetDatabaseName = "";
        String targetTableName = "";
        String colName = "";
        String priorDatabaseName = "";
        String priorTableName = "";
        String tableMinusSourceQuery = null;
        String tableMinusTargetQuery = "";
        String filterClause = "";
        String[][] tableMinusTestCaseArrayOut = null;
        List<String> tableList = new ArrayList<String>();
        List<String> columnList=new ArrayList<String>();
        List<String[]> columnMetadataList=null;
        TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator();
        tableMinusTestCaseArrayOut = new String[tableNameArrayIn.length][9];
        // Columns in this list are removed from each table's column list before the query is
        // built. List.removeAll matches with equals, so names must agree exactly, including case.
        List<String> exclusionColList= Utility.getExclusionColumnList();
        //from table list array generate list with only table names without database
        
        for (int i = 0; i < tableNameArrayIn.length; i++) {
            
            // Only target names are gathered. When the loop ends, the local targetDatabaseName
            // holds the last row's untrimmed target database, which is the single database passed
            // to the metadata call.
            targetDatabaseName = tableNameArrayIn[i][2].toString();
            targetTableName = tableNameArrayIn[i][3].toString();
            
            tableList.add(targetTableName); // add all tables in tables list array
        }
         // The loop below skips entry 0 of the returned list and reads each later entry as
         // [database, table, column], trimming each part. A failure here is logged, and the method
         // then goes on to that loop.
         try {    
            columnMetadataList = executionService.getColumnsMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), targetDatabaseName, tableList);
        } catch (Exception ex) {
        	 controller.writeLog("Error while fecting column metadata "+ ex.getMessage());
        }
        // rowCnt counts the metadata entries seen, starting at 1, so the first entry never counts
        // as a table change. k is the next output row and advances once per table closed by a
        // change. The array has one row per input row, so input tables without metadata leave null
        // rows at the end.
        int rowCnt = 1;
        int k = 0;
         for (int i = 1; i < columnMetadataList.size(); i++) {
                targetDatabaseName=columnMetadataList.get(i)[0].trim();
                targetTableName=columnMetadataList.get(i)[1].trim();
                colName=columnMetadataList.get(i)[2].trim();
                columnList.add(colName);
            // Trace with entries T1.A, T1.B, T2.C after the skipped entry. A and B collect for T1.
            // At C the table name differs from T1, so C is removed, T1 is written at k = 0 with
            // [A, B], k becomes 1, and the list restarts as [C]. C is also the last entry, so the
            // final block writes T2 at k = 1.
            if (!priorTableName.equals(targetTableName) && rowCnt > 1) {
                columnList.remove(columnList.size() - 1);
                columnList.removeAll(exclusionColList);
                // The scan has no break, so when two input rows name the same target, the later
                // row supplies the source names and filter. When no row matches, the values from
                // the previously closed table stay in place. Names are trimmed and compared
                // case-insensitively.
                for (int j = 0; j < tableNameArrayIn.length; j++) {// find the source table mapped to the prior target table
                    
                    if (priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim())
                            && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim())) {
                        sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                        sourceTableName = tableNameArrayIn[j][1].toString().trim();
                        // A null filter cell becomes an empty string here, unlike
                        // GenerateTableCountQuery, which calls toString on cell 4 directly.
                        filterClause = tableNameArrayIn[j][4] == null ? "" : tableNameArrayIn[j][4].toString().trim();
                    }
                    
                }
               
                // Built for the prior table, because the current entry already belongs to the next
                // table.
                tableMinusTargetQuery = teradataQueryGenerator.getTeradataMinusQuery(sourceDatabaseName, sourceTableName, priorDatabaseName, priorTableName, columnList, filterClause);

                tableMinusTestCaseArrayOut[k][0] = projectName;
                tableMinusTestCaseArrayOut[k][1] = queryCategory;
                tableMinusTestCaseArrayOut[k][2] = "Minus";
                tableMinusTestCaseArrayOut[k][3] = sourceDatabaseName;
                tableMinusTestCaseArrayOut[k][4] = sourceTableName;
                // tableMinusSourceQuery is never assigned, so cell 5 of every Minus row is null
                // and the generated query appears only in cell 8.
                tableMinusTestCaseArrayOut[k][5] = tableMinusSourceQuery;
                tableMinusTestCaseArrayOut[k][6] = priorDatabaseName;
                tableMinusTestCaseArrayOut[k][7] = priorTableName;
                tableMinusTestCaseArrayOut[k][8] = tableMinusTargetQuery;
                k++;
                // Clearing the list and adding colName back keeps only the column that triggered
                // the change, which is the first column of the new table.
                columnList.clear();
                columnList.add(colName);

            }
            // Copied after the change test, so the next entry is compared with this entry's table.
            priorTableName = targetTableName;
            priorDatabaseName=targetDatabaseName;
            rowCnt++;
                
                // The last entry closes the table that is still open. columnList already holds the
                // current column, so nothing is removed before the exclusion filter, and the row
                // is written at k without advancing k. If the list holds only entry 0, the loop
                // never runs and every output row stays null.
                if(i==columnMetadataList.size()-1) {
                    columnList.removeAll(exclusionColList);
                    for (int j = 0; j < tableNameArrayIn.length; j++) {
                        if (priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim())
                            && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim())) {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                            sourceTableName = tableNameArrayIn[j][1].toString().trim();
                            filterClause = tableNameArrayIn[j][4] == null ? "" : tableNameArrayIn[j][4].toString().trim();
                        }
                    
                    }
                    // targetDatabaseName and targetTableName equal the prior names here, since
                    // both were copied just above.
                    tableMinusTargetQuery = teradataQueryGenerator.getTeradataMinusQuery(sourceDatabaseName, sourceTableName, targetDatabaseName, targetTableName, columnList, filterClause);

                    tableMinusTestCaseArrayOut[k][0] = projectName;
                    tableMinusTestCaseArrayOut[k][1] = queryCategory;
                    tableMinusTestCaseArrayOut[k][2] = "Minus";
                    tableMinusTestCaseArrayOut[k][3] = sourceDatabaseName;
                    tableMinusTestCaseArrayOut[k][4] = sourceTableName;
                    tableMinusTestCaseArrayOut[k][5] = tableMinusSourceQuery;
                    tableMinusTestCaseArrayOut[k][6] = targetDatabaseName;
                    tableMinusTestCaseArrayOut[k][7] = targetTableName;
                    tableMinusTestCaseArrayOut[k][8] = tableMinusTargetQuery;
                    
                    
                }
        }
       
        
        return tableMinusTestCaseArrayOut;
    }

    /**
     * Creates one Stats row per target table, with source and target SELECTs that aggregate every
     * column. Names and type codes come from one dbc.columnsV query over all requested tables on
     * the target connection. CF and CV columns give length sums; I, I1, I2 and I8 give SUM, MAX
     * and MIN as DECIMAL(38,0); N, D and F use the column's fractional digits as the scale; DA, TS
     * and AT give MAX and MIN. Every input cell must be non-null, since each row is copied through
     * toString. A SQLException is logged and yields null.
     */
    public String[][] GenerateTableStatQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory) {
        String priorDatabaseName = " ";
                
        String targetTableName = "";
        
        String databaseInClause = " ";
        String tableInClause = " ";
        String pairClause = "";
        String filterclause = "";
        List<String> databaseInValues = new ArrayList<String>();
        List<String> tableInValues = new ArrayList<String>();
        
        for (int i = 0; i < tableNameArrayIn.length; i++) {
            String targetDatabaseName = tableNameArrayIn[i][2].toString();
            targetTableName = tableNameArrayIn[i][3].toString();
           
            // A database placeholder is added only when the name differs from the previous row's.
            // Rows A.T1, A.T2, B.T3 give two placeholders, while databases A, B, A give three,
            // with A bound twice. priorDatabaseName starts as a single space, so the first row
            // always adds one.
            if ( !priorDatabaseName.equals(targetDatabaseName) ) {
                databaseInClause += "?,";
                databaseInValues.add(targetDatabaseName);
            }
            
            priorDatabaseName = targetDatabaseName;
            // Table names are never de-duplicated: each input row adds one placeholder and one
            // value, so a table named twice is bound twice.
            tableInClause += "?,";
            tableInValues.add(targetTableName);
            // For two rows this gives (databaseName = ? AND tableName = ?) OR (databaseName = ?
            // AND tableName = ?); the first pair has no leading OR.
            pairClause += (i == 0 ? "(" : " OR (") + "databaseName = ? AND tableName = ?)";
            
        }
        // Drops the leading space and the trailing comma, so " ?,?," becomes "?,?" and then
        // "(?,?)". At least one input row is required. With none, the string is a single space and
        // substring(1, 0) throws StringIndexOutOfBoundsException; this runs before the try, so the
        // exception reaches the caller.
        databaseInClause = databaseInClause.substring(1, databaseInClause.length() - 1);
        databaseInClause = "(" + databaseInClause + ")";
        
        // Tables are trimmed the same way: three rows give " ?,?,?," and then "(?,?,?)".
        tableInClause = tableInClause.substring(1, tableInClause.length() - 1);
        tableInClause = "(" + tableInClause + ")";
        
        
        String priorTableName = " ";
        String columnSrcQueryStmt = "";
        String columnTgtQueryStmt = "";
        String tableStatTargetQuery = " ";
        String tableStatSourceQuery = " ";
        String sourceDatabaseName = "";
        String sourceTableName = "";
        // i is the next output row and advances once per table closed in the loop below.
        Integer i = 0;

        String[][] tableStatTestCaseArrayOut = null;
        tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];
        try {
            // The IN lists are concatenated without spaces ("in(?,?)AND"). The parentheses keep
            // the SQL valid. The pair clause keeps each database with its own tables, so targets
            // (A, T1) and (B, T2) do not also select A.T2 and B.T1.
            String tableStatDataDictQuery = "Select TRIM(databaseName) AS databaseName, TRIM(tableName) AS tableName, TRIM(columnName) AS columnName, TRIM(columnType) AS columnType, TRIM(DecimalFractionalDigits) AS DecimalFractionalDigits from dbc.columnsV where databaseName in"
                    + databaseInClause
                    + "AND tableName in"
                    + tableInClause
                    + "AND (" + pairClause + ") "
                    + "ORDER BY databasename, tablename, columnName , columnType";
           
            // The scroll-insensitive type is needed for the last() and beforeFirst() calls that
            // count the rows.
            PreparedStatement tableStatStatement = JDBCDatabase.getInstance().getDbTargetCon().prepareStatement(tableStatDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            int paramIndex = 1;
            // All database values are bound first, then all table values, then each row's pair,
            // matching the order of the placeholders in the query text.
            for (String databaseValue : databaseInValues) {
                tableStatStatement.setString(paramIndex++, databaseValue);
            }
            for (String tableValue : tableInValues) {
                tableStatStatement.setString(paramIndex++, tableValue);
            }
            // Each input row binds two more values. Example: rows A.T1, A.T2, B.T3 bind 2 database
            // values, 3 table values and 6 pair values, 11 in all, matching the placeholders built
            // above.
            for (Object[] row : tableNameArrayIn) {
                tableStatStatement.setString(paramIndex++, row[2].toString());
                tableStatStatement.setString(paramIndex++, row[3].toString());
            }
            ResultSet tableStatResultSet = tableStatStatement.executeQuery();
            // Jumping to the last row, reading its number and rewinding gives resultSetCount,
            // which lets the loop recognise its final row. An empty result gives 0, the loop body
            // never runs, and every output row stays null.
            tableStatResultSet.last();
            Integer resultSetCount = tableStatResultSet.getRow();
            tableStatResultSet.beforeFirst();
            targetTableName = "";
           // Copies the input into Strings so it can be sorted on cell 3, the target table, with
           // String.compareTo, which is case-sensitive. The caller's array keeps its order; only
           // the local parameter is pointed at the sorted copy.
           String[][] arr= new String[tableNameArrayIn.length][];
			for (int h = 0; h < tableNameArrayIn.length; h++) {
				arr[h] = new String[tableNameArrayIn[h].length];
				for(int g=0;g<tableNameArrayIn[h].length;g++){
					
					arr[h][g]=tableNameArrayIn[h][g].toString();
				}
			}

		// The lookups below scan the whole array without breaking, so sorting does not change
		// which rows match. It only decides which of several matching rows is read last and
		// therefore wins.
		Arrays.sort(arr, new Comparator<String[]>() {

			@Override
			public int compare(final String[] entry1, final String[] entry2) {
				final String targetTable1 = entry1[3];
				final String targetTable2 = entry2[3];
				return targetTable1.compareTo(targetTable2);
			}
		});
                // Each table's filter is read from its own row, found with its source names.
                tableNameArrayIn=arr;  
            // The dictionary query orders by database, table, column name and type, so each
            // table's columns arrive together, in column-name order.
            while (tableStatResultSet.next()) {
                targetTableName = tableStatResultSet.getString("tableName");
                // The flush runs before the current row's expressions are appended, because those
                // belong to the new table. getRow() > 1 stops the first row from flushing. A change
                // of database also closes a table; the flushed table's own database is
                // priorDatabaseName.
                if ((!priorTableName.equals(targetTableName) || !priorDatabaseName.equals(tableStatResultSet.getString("databaseName"))) && tableStatResultSet.getRow() > 1) {
                    // Removes the leading space of the first expression and the trailing comma of
                    // the last: " SUM(...) AS C_LEN , CAST(...) AS D_MAX ," becomes "SUM(...) AS
                    // C_LEN , CAST(...) AS D_MAX ". Every handled type starts its first expression
                    // with a space. If all of a table's columns have other type codes, the string
                    // stays empty, and substring(1, -1) then throws an unchecked exception that
                    // the SQLException handler does not catch.
                    columnSrcQueryStmt = columnSrcQueryStmt.substring(1, columnSrcQueryStmt.length() - 1);
                    columnTgtQueryStmt = columnTgtQueryStmt.substring(1, columnTgtQueryStmt.length() - 1);
                    for (int j = 0; j < tableNameArrayIn.length; j++) {
                        // Exact, case-sensitive match, unlike the case-insensitive lookups in the
                        // minus methods. The matched row also gives the table's filter.
                        if (priorDatabaseName.equals(tableNameArrayIn[j][2]) && priorTableName.equals(tableNameArrayIn[j][3])) {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString();
                            sourceTableName = tableNameArrayIn[j][1].toString();
                            filterclause = tableNameArrayIn[j][4].toString();
                        }
                    }
                    // The same filter text is appended, after two spaces, to both queries, so it
                    // must be valid for the source table and the target table alike.
                    tableStatTargetQuery = "SELECT " + columnTgtQueryStmt + " FROM "
                            + priorDatabaseName + "." + priorTableName + "  " + filterclause;
                    tableStatSourceQuery = "SELECT " + columnSrcQueryStmt + " FROM " + sourceDatabaseName + "." + sourceTableName + "  " + filterclause;
                    
                    columnSrcQueryStmt = "";
                    columnTgtQueryStmt = "";
                    // Rows are written at i, the number of tables closed so far, in result-set
                    // order (database, then table) rather than input order. Input tables missing
                    // from dbc.columnsV leave null rows at the end of the array.
                    tableStatTestCaseArrayOut[i][0] = projectName;
                    tableStatTestCaseArrayOut[i][1] = queryCategory;
                    tableStatTestCaseArrayOut[i][2] = "Stats";
                    tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableStatTestCaseArrayOut[i][4] = sourceTableName;
                    tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                    tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
                    tableStatTestCaseArrayOut[i][7] = priorTableName;
                    tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;
                    i++;
                }
                // CF and CV columns are compared by the total of their trimmed value lengths, with
                // the alias suffix _LEN.
                if ("CF".equals(tableStatResultSet.getString("columnType")) || "CV".equals(tableStatResultSet.getString("columnType"))) {
                    
                    System.out.println("database name" + JDBCDatabase.getInstance().database.trim());
                    System.out.println("conection type " + JDBCDatabase.getInstance().getDbSourceCon());
                    // The length function is chosen from the source connection's toString(). If it
                    // contains sqlserver, the expression is LEN(LTRIM(RTRIM(c))); otherwise it is
                    // LENGTH(TRIM(c)). The target list below makes the same source-connection
                    // test, so both sides use the same function.
                    if (JDBCDatabase.getInstance() != null && JDBCDatabase.getInstance().getDbSourceCon() != null
                            && JDBCDatabase.getInstance().getDbSourceCon().toString().contains("sqlserver")) {
                        // Source aliases keep at most 25 characters of the name; target aliases
                        // keep the whole name. Example: CUSTOMER_MAILING_ADDRESS_LINE1 gives
                        // CUSTOMER_MAILING_ADDRESS__LEN on the source side and
                        // CUSTOMER_MAILING_ADDRESS_LINE1_LEN on the target side.
                        columnSrcQueryStmt += " SUM(LEN (LTRIM(RTRIM(" + tableStatResultSet.getString("columnName") + ")))) AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_LEN ,";
                    } else {
                        columnSrcQueryStmt += " SUM(LENGTH (TRIM(" + tableStatResultSet.getString("columnName") + "))) AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_LEN ,";
                    }
                    // colMap keys cut the name to 20 characters, so the same column gives the key
                    // CUSTOMER_MAILING_ADD_LEN, mapped to the full name. For names of 20
                    // characters or fewer, the key and both aliases are the name plus the same
                    // suffix.
                    colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_LEN", tableStatResultSet.getString("columnName"));
                
                    System.out.println("database name" + JDBCDatabase.getInstance().database.trim());
                    System.out.println("conection type " + JDBCDatabase.getInstance().getDbSourceCon());
                    if (JDBCDatabase.getInstance() != null && JDBCDatabase.getInstance().getDbSourceCon() != null
                            && JDBCDatabase.getInstance().getDbSourceCon().toString().contains("sqlserver")) {
                        columnTgtQueryStmt += " SUM(LEN (LTRIM(RTRIM(" + tableStatResultSet.getString("columnName") + ")))) AS " + tableStatResultSet.getString("columnName") + "_LEN ,";
                    } else {
                        columnTgtQueryStmt += " SUM(LENGTH (TRIM(" + tableStatResultSet.getString("columnName") + "))) AS " + tableStatResultSet.getString("columnName") + "_LEN ,";
                    }
                } else {
                    // I, I1, I2 and I8 columns get SUM, MAX and MIN on each side, all as
                    // DECIMAL(38,0). The value is cast before SUM, so the addition itself runs in
                    // DECIMAL(38,0) rather than in the column's own type.
                    if ("I".equals(tableStatResultSet.getString("columnType")) || "I1".equals(tableStatResultSet.getString("columnType")) || "I2".equals(tableStatResultSet.getString("columnType")) || "I8".equals(tableStatResultSet.getString("columnType"))) {

                    	columnSrcQueryStmt += " SUM(CAST((" + tableStatResultSet.getString("columnName") + ") AS DECIMAL(38,0)))  AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_SUM ,";
                    columnSrcQueryStmt += "CAST(MAX(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38,0)) AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_MAX ,";
                    columnSrcQueryStmt += " CAST(MIN(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38,0))  AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_MIN ,";
                    
                    columnTgtQueryStmt += " SUM(CAST((" + tableStatResultSet.getString("columnName") + ") AS DECIMAL(38,0)))  AS " + tableStatResultSet.getString("columnName") + "_SUM ,";
                    columnTgtQueryStmt += "CAST(MAX(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38,0)) AS " + tableStatResultSet.getString("columnName") + "_MAX ,";
                    columnTgtQueryStmt += " CAST(MIN(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38,0))  AS " + tableStatResultSet.getString("columnName") + "_MIN ,";
                    
                    // Three colMap entries per column, one per suffix, each mapping back to the
                    // same full name.
                    colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_SUM", tableStatResultSet.getString("columnName"));
                    colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MAX", tableStatResultSet.getString("columnName"));
                    colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MIN", tableStatResultSet.getString("columnName"));
                    } else if ("N".equals(tableStatResultSet.getString("columnType")) || "D".equals(tableStatResultSet.getString("columnType")) || "F".equals(tableStatResultSet.getString("columnType"))) {
                        // The scale is DecimalFractionalDigits, or 0 when the dictionary returns
                        // null. A column with 2 fractional digits gives DECIMAL(38,2), and F
                        // columns go through the same casts.
                        columnSrcQueryStmt += " SUM(CAST((" + tableStatResultSet.getString("columnName") + ") AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")))  AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_SUM ,";
                        columnSrcQueryStmt += " CAST(MAX(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")) AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName")) + "_MAX ,";
                        columnSrcQueryStmt += " CAST(MIN(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")) AS " + (tableStatResultSet.getString("columnName").length() > 25 ? tableStatResultSet.getString("columnName").substring(0, 25) : tableStatResultSet.getString("columnName"))  + "_MIN ,";

                        columnTgtQueryStmt += " SUM(CAST((" + tableStatResultSet.getString("columnName") + ") AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")))  AS " + tableStatResultSet.getString("columnName") + "_SUM ,";
                        columnTgtQueryStmt += " CAST(MAX(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")) AS " + tableStatResultSet.getString("columnName") + "_MAX ,";
                        columnTgtQueryStmt += " CAST(MIN(" + tableStatResultSet.getString("columnName") + ")AS DECIMAL(38," + ((tableStatResultSet.getString("DecimalFractionalDigits") == null) ? 0 : tableStatResultSet.getString("DecimalFractionalDigits")) + ")) AS " + tableStatResultSet.getString("columnName") + "_MIN ,";
                    
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_SUM", tableStatResultSet.getString("columnName"));
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MAX", tableStatResultSet.getString("columnName"));
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MIN", tableStatResultSet.getString("columnName"));
                    
                    } else if ("DA".equals(tableStatResultSet.getString("columnType"))) {
                        // DA, TS and AT columns get MAX and MIN without casts, with the suffixes
                        // _MAX_DT/_MIN_DT, _MAX_TS/_MIN_TS or _MAX_AT/_MIN_AT. Cutting the source
                        // name to 23 characters keeps these aliases at 30 characters at most, as
                        // the 25-character cut does (29) for the four-character suffixes. A column
                        // with any other type code adds no expression and no colMap entry.
                        columnSrcQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MAX_DT ," ;
               
                        columnSrcQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MIN_DT ," ;
                  
                        columnTgtQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MAX_DT ," ;
               
                        columnTgtQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MIN_DT ," ;
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MAX_DT", tableStatResultSet.getString("columnName"));
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MIN_DT", tableStatResultSet.getString("columnName"));
                    } else if ("TS".equals(tableStatResultSet.getString("columnType"))) {
                    	columnSrcQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MAX_TS ," ;
                		   
                        columnSrcQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MIN_TS ," ;
               
                        columnTgtQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MAX_TS ," ;
               
                        columnTgtQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MIN_TS ," ;
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MAX_TS", tableStatResultSet.getString("columnName"));
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MIN_TS", tableStatResultSet.getString("columnName"));
                
                    } else if ("AT".equals(tableStatResultSet.getString("columnType"))) {
                    	columnSrcQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MAX_AT ," ;
                		   
                        columnSrcQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + (tableStatResultSet.getString("columnName").length() > 23 ? tableStatResultSet.getString("columnName").substring(0, 23) : tableStatResultSet.getString("columnName")) + "_MIN_AT ," ;
               
                        columnTgtQueryStmt += " MAX(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MAX_AT ," ;
                		   
                        columnTgtQueryStmt += " MIN(" + tableStatResultSet.getString("columnName") + ") AS " + tableStatResultSet.getString("columnName") + "_MIN_AT ," ;
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MAX_AT", tableStatResultSet.getString("columnName"));
                        colMap.put((tableStatResultSet.getString("columnName").length() > 20 ? tableStatResultSet.getString("columnName").substring(0, 20) : tableStatResultSet.getString("columnName")) + "_MIN_AT", tableStatResultSet.getString("columnName"));
               
                    }
                }
                // Set after the current row's expressions are appended, so the next row's change
                // test compares against this table. The database is read from the row because that
                // test checks both names.
                priorTableName = targetTableName;
                priorDatabaseName = tableStatResultSet.getString("databaseName");
                // This runs after any flush in the same iteration. A last row that starts a new
                // table therefore first closes the previous table, then closes its own one-column
                // table here. At this point the current row's database equals priorDatabaseName.
                if (tableStatResultSet.getRow() == resultSetCount) {
                    columnSrcQueryStmt = columnSrcQueryStmt.substring(1, columnSrcQueryStmt.length() - 1);
                    columnTgtQueryStmt = columnTgtQueryStmt.substring(1, columnTgtQueryStmt.length() - 1);
                    for (int j = 0; j < tableNameArrayIn.length; j++) {
                        if (tableStatResultSet.getString("databaseName").equals(tableNameArrayIn[j][2]) && priorTableName.equals(tableNameArrayIn[j][3])) {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString();
                            sourceTableName = tableNameArrayIn[j][1].toString();
                            filterclause = tableNameArrayIn[j][4].toString();
                        }
                    }
                    tableStatTargetQuery = "SELECT " + columnTgtQueryStmt + " FROM "
                            + tableStatResultSet.getString("databaseName") + "." + priorTableName + "  " + filterclause;
                    tableStatSourceQuery = "SELECT " + columnSrcQueryStmt + " FROM " + sourceDatabaseName + "." + sourceTableName + "  " + filterclause;
                    
                    columnSrcQueryStmt = "";
                    columnTgtQueryStmt = "";
                    tableStatTestCaseArrayOut[i][0] = projectName;
                    tableStatTestCaseArrayOut[i][1] = queryCategory;
                    tableStatTestCaseArrayOut[i][2] = "Stats";
                    tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableStatTestCaseArrayOut[i][4] = sourceTableName;
                    tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                    tableStatTestCaseArrayOut[i][6] = tableStatResultSet.getString("databaseName");
                    tableStatTestCaseArrayOut[i][7] = priorTableName;
                    tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;
                    i++;
                }
               
            }
 
        } catch (SQLException ex) {
            // Only SQLException is handled here: the partly built array is dropped and null is
            // returned.
            controller.writeLog("Error while generating stats test cases " + ex.getMessage());
            return null;
        }
        return tableStatTestCaseArrayOut;
    }
    
    
     
    /**
     * Creates one CompareAllColumns row per target table, pairing source and target queries over
     * every non-excluded column. Column metadata for all tables is fetched once, from the last
     * input row's target database, kept in the targetDatabaseName field. For each table, index
     * metadata supplies an ORDER BY of unique-index columns, falling back to all columns. With
     * top5 false, the Oracle, Teradata or Hive generator, chosen by JDBCDatabase's database name,
     * writes each query, which then gets a DB_TYPE literal and the filter. With top5 true, a
     * row_number() query capped at five rows is built here. Any exception is logged and yields
     * null.
     */
    public String[][] GenerateTableCustomMinusQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, List<String> alertMessageList, StatusLineElement statusLineElement) {
      
        String priorDatabaseName = " ";
                
        String targetTableName = "";
        String colName="";
        String filterclause="";
        String tableSrcAllColCmpQuery = "";
        String tableTgtAllColCmpQuery = "";
        // Row cap for the top-five queries: the outer WHERE keeps row numbers 1 to 5.
        int top=5;
        List<String> databaseList=new ArrayList<String>();
        List<String> tableList = new ArrayList<String>();
        List<String> columnList=new ArrayList<String>();
        List<String> tabAllColumnsList=new ArrayList<String>();
        List<String> exclusionColList= Utility.getExclusionColumnList();
        // No local of this name exists in this method, so the loop writes the targetDatabaseName
        // field. It ends holding the last row's trimmed target database and keeps that value after
        // the method returns.
        for (int i = 0; i < tableNameArrayIn.length; i++) {//prepare databaseList and tableList
            targetDatabaseName = tableNameArrayIn[i][2].toString().trim();
            targetTableName = tableNameArrayIn[i][3].toString().trim();
            
            if ( !priorDatabaseName.equals(targetDatabaseName) ) {
                databaseList.add(targetDatabaseName);
            }
            priorDatabaseName = targetDatabaseName;               
            tableList.add(targetTableName);
            
        }
        String priorTableName = " ";
        String sourceDatabaseName = "";
        String sourceTableName = "";
        Integer i = 0;
        String targetDBName = "";
        String[][] tableCompareTestCaseArrayOut = null;
        // One row per input row. Tables are written at i as they close, and input tables with no
        // metadata leave null rows at the end.
        tableCompareTestCaseArrayOut = new String[tableNameArrayIn.length][9];
        List<String[]> columnMetadataList=null;
        
        try {
            controller.writeLog("Fetching columns metadata started from :" + targetDatabaseName);
            // A single metadata call covers every input table, all looked up in the field's
            // database; the log lines on either side name that database.
            columnMetadataList=executionService.getColumnsMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), targetDatabaseName,tableList);
            controller.writeLog("Fetching columns metadata completed from :" + targetDatabaseName);
            targetTableName = "";
           // The same String copy and case-sensitive sort on the target table as in
           // GenerateTableStatQuery, so every input cell must be non-null. The lookups here
           // compare trimmed names case-insensitively and do not break, so the sort only decides
           // which of several matching rows wins.
           String[][] arr= new String[tableNameArrayIn.length][];
			for (int h = 0; h < tableNameArrayIn.length; h++) {
				arr[h] = new String[tableNameArrayIn[h].length];
				for(int g=0;g<tableNameArrayIn[h].length;g++){
					
					arr[h][g]=tableNameArrayIn[h][g].toString();
				}
			}

		Arrays.sort(arr, new Comparator<String[]>() {

			@Override
			public int compare(final String[] entry1, final String[] entry2) {
				final String targetTable1 = entry1[3];
				final String targetTable2 = entry2[3];
				return targetTable1.compareTo(targetTable2);
			}
		});
                tableNameArrayIn=arr;
            int rowCnt = 1;
            // A list holding only its skipped first entry means no columns were found, so the
            // method returns null instead of an array of null rows.
            if (columnMetadataList.size()==1)
            {
               return null;
            }
            // Each entry after the first is [database, table, column], trimmed, and the entries
            // are expected to be grouped by table. targetDBName is a local, separate from the
            // targetDatabaseName field used for the metadata call.
            for (int col = 1; col < columnMetadataList.size(); col++) {
                
                targetDBName=columnMetadataList.get(col)[0].trim();
                targetTableName=columnMetadataList.get(col)[1].trim();
                colName=columnMetadataList.get(col)[2].trim();
                columnList.add(colName);
                // tabAllColumnsList keeps every column of the table, excluded ones included, and
                // feeds only the fallback ORDER BY. columnList loses the excluded names and feeds
                // the select list.
                tabAllColumnsList.add(colName);
                
                // A change of table name closes the prior table: its index metadata gives the
                // ORDER BY, then the target and source queries are built and written to row i.
                // rowCnt > 1 stops the first entry from closing the single-space name that
                // priorTableName starts with.
                if (!priorTableName.equals(targetTableName) && rowCnt > 1) {
                 
                    String orderByClause="";
                    List<String> indexList = new ArrayList<String>();
                    List<String[]> indexMetadataList=null;
                    ArrayList<String> tabList = new ArrayList<String>();
                    tabList.add(priorTableName);
                    // Read once per closed table, on the target connection, for the prior database
                    // and table; its first entry is skipped, as in the column list.
                    indexMetadataList=executionService.getIndexMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), priorDatabaseName, tabList);
                    String indexType="";
                    String uniqueFlag="";
                    String columnName="";
                    StringBuffer orderBy = new StringBuffer("");
                    // for TERADATA
                    if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA"))
                    { 
                        // Teradata index rows are [index type, unique flag, column]. Rows with
                        // type P or S and flag Y add their column, in the order returned. Example:
                        // a unique P index on ID and a unique S index on CODE give ID,CODE; a
                        // column in both indexes appears twice.
                        boolean isUPIorUSIExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            indexType=indexMetadataList.get(ind)[0].trim();
                            uniqueFlag=indexMetadataList.get(ind)[1].trim();
                            columnName=indexMetadataList.get(ind)[2].trim();
                            controller.writeLog("Fetching index metadata completed for column :" + columnName);

                            if("P".equalsIgnoreCase(indexType) && "Y".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUPIorUSIExist=true;
                            }
                            if("S".equalsIgnoreCase(indexType) && "Y".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUPIorUSIExist=true;
                            }
                        }
                        if(isUPIorUSIExist)
                        {
                            orderByClause=orderBy.toString();
                            // Drops the trailing comma, so ID,CODE, becomes ID,CODE. With no
                            // match, orderByClause stays empty and the all-columns fallback
                            // applies.
                            orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                        }
                    } 
                    //oracle
                    else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE"))
                    { 
                        // Oracle index rows are [uniqueness, column], and each UNIQUE row adds its
                        // column. The clause is rebuilt after every match inside the loop, which
                        // ends with the same value as building it once after the loop.
                        boolean isUniqueIndexExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            uniqueFlag=indexMetadataList.get(ind)[0].trim();
                            columnName=indexMetadataList.get(ind)[1].trim();
                            controller.writeLog("Fetching index metadata completed for column :" + columnName);

                            if("UNIQUE".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUniqueIndexExist=true;
                            }
                            if(isUniqueIndexExist)
                            {
                                orderByClause=orderBy.toString();
                                orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                            }
                        }
                    } 
                    //Hadoop
                    else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE"))
                    { 
                        // Hive index rows are [flag, column], used untrimmed; any row whose first
                        // cell is non-null adds its column.
                        boolean isUniqueIndexExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            uniqueFlag=indexMetadataList.get(ind)[0];
                            columnName=indexMetadataList.get(ind)[1];
                            controller.writeLog("Fetching index metadata completed for column :" + columnName);

                            if(uniqueFlag!=null)
                            { 
                                orderBy.append(columnName + ",");
                                isUniqueIndexExist=true;
                            }
                            if(isUniqueIndexExist)
                            {
                                orderByClause=orderBy.toString();
                                orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                            }
                        }
                    }
                    // The column just added belongs to the current row's table, so it comes off
                    // both lists before the prior table is processed. Exclusions are removed from
                    // columnList only.
                    columnList.remove(columnList.size() - 1);
                    columnList.removeAll(exclusionColList);
                    tabAllColumnsList.remove(tabAllColumnsList.size() - 1);
                    // Looks up the prior table's filter by its trimmed target names,
                    // case-insensitively. The last matching row wins, and with no match the
                    // previous table's filter is kept.
                    if(!isTop5()) {
                        for (int j = 0; j < tableNameArrayIn.length; j++) {
                            if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                    && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                            {
                                filterclause=tableNameArrayIn[j][4].toString().trim();
                            }
                        }
                
                        //oracle target
                        if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")){
                            OracleQueryGenerator oracleQueryGenerator = new OracleQueryGenerator();
                            // Fallback when no unique-index column was found: all columns in
                            // metadata order. ID, NAME, AMT become " ID, NAME, AMT," and then "
                            // ID, NAME, AMT" once the last comma is cut. orderByClause is reset
                            // only per table, so later branches in the same flush reuse it.
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = oracleQueryGenerator.getOracleAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                // replaceFirst puts the DB_TYPE literal first in the select list.
                                // replace then inserts the filter before every ORDER BY, not only
                                // the first. For the query text SELECT a FROM d.t ORDER BY a and
                                // the filter WHERE a > 0, the result is SELECT 'TARGET' AS DB_TYPE
                                // , a FROM d.t WHERE a > 0 ORDER BY  a. Text without ORDER BY gets
                                // no filter at all.
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")){  
                            // The same steps, using the Teradata generator and its no-argument
                            // constructor.
                            TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator();
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = teradataQueryGenerator.getTeradataAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")){  
                            // The same steps, using the Hadoop generator. If the database name
                            // matches none of ORACLE, TERADATA and HIVE, no branch runs and
                            // tableTgtAllColCmpQuery keeps the previous table's text, or an empty
                            // string for the first table.
                            HadoopQueryGenerator hadoopQueryGenerator = new HadoopQueryGenerator();
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = hadoopQueryGenerator.getHadoopAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                    }     
                    else{
                        // Top-five path: the filter is looked up here because this path writes the
                        // whole SQL itself instead of patching generator output.
                        for (int j = 0; j < tableNameArrayIn.length; j++) {
                            if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                    && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                            {
                                filterclause=tableNameArrayIn[j][4].toString().trim();
                            }
                        }
                     
                        // Builds the aliased select list: columns A and B give ", A AS A, B AS B,"
                        // and, after the first and last characters are cut, " A AS A, B AS B". An
                        // empty column list gives an empty string.
                        String columnAliasString = ",";
                        if(columnList!=null && columnList.size() >= 0) {
                            for (int k = 0; k < columnList.size(); k++) {
                                String column = columnList.get(k);
                                columnAliasString += " " + column + " AS " + column + ",";
                            }
                            columnAliasString = columnAliasString.substring(1, columnAliasString.length() - 1);
                        }
                        if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                            String allColOrderBy="";
                            for (int h=0;h<tabAllColumnsList.size();h++) {
                                allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                            }
                            orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                        }
                        // The inner query numbers rows by orderByClause and the outer query keeps
                        // rows 1 to 5; the regex removes each AS name to form the inner list.
                        // Example for table D.T, columns A and B, order ID and filter WHERE A > 0:
                        // SELECT 'TARGET' AS DB_TYPE , 'T' AS TABLE_NAME ,  A AS A, B AS B FROM (
                        // select row_number() over(order by ID) as rnm,  A, B FROM D.T  WHERE A >
                        // 0) T WHERE T.rnm<=5.
                        tableTgtAllColCmpQuery = "SELECT 'TARGET' AS DB_TYPE , '" + priorTableName + "' AS TABLE_NAME , "  + columnAliasString + " FROM " + "( select row_number() over(order by " 
                        + orderByClause + ") as rnm, " + columnAliasString.replaceAll("(?i)(\\s+as\\s+\\w+)","") + " FROM " + priorDatabaseName + "." + priorTableName + "  " + filterclause + ") T WHERE T.rnm<=" + top;
                    }
                
                    if(!isTop5()) {
                        // Source names and filter for the prior table, matched on its target
                        // names; with no match, the previous table's values remain.
                        for (int j = 0; j < tableNameArrayIn.length; j++) {
                            if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                    && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                            {
                                sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                                sourceTableName = tableNameArrayIn[j][1].toString().trim();
                                filterclause=tableNameArrayIn[j][4].toString().trim();
                            }
                        }
                        if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")){
                            // The source generators are constructed with the targetDatabaseName
                            // field and targetTableName, which at this point already holds the
                            // next table's name; the target-side generators above use the
                            // no-argument constructor. The column list and ORDER BY passed here
                            // are the target table's.
                            OracleQueryGenerator oracleQueryGenerator =new OracleQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = oracleQueryGenerator.getOracleAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null) {
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")){
                            TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = teradataQueryGenerator.getTeradataAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null){
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")){
                            HadoopQueryGenerator hadoopQueryGenerator = new HadoopQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = hadoopQueryGenerator.getHadoopAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null){
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                    }      
                    else{
                        for (int j = 0; j < tableNameArrayIn.length; j++) {
                            if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                    && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                            {
                                sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                                sourceTableName = tableNameArrayIn[j][1].toString().trim();
                                filterclause=tableNameArrayIn[j][4].toString().trim();
                            }
                        }
                        // Built the same way as the target top-five query, but with SOURCE, the
                        // source table's name and the source FROM. The column names and ORDER BY
                        // still come from the target metadata, so the source table needs columns
                        // with the same names.
                        String columnAliasString = ",";
                        if(columnList!=null && columnList.size() >= 0) {
                            for (int k = 0; k < columnList.size(); k++) {
                                String column = columnList.get(k);
                                columnAliasString += " " + column + " AS " + column + ",";
                            }
                            columnAliasString = columnAliasString.substring(1, columnAliasString.length() - 1);
                        }
                        if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                            String allColOrderBy="";
                            for (int h=0;h<tabAllColumnsList.size();h++) {
                                allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                            }
                            orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                        }
                        tableSrcAllColCmpQuery = "SELECT 'SOURCE' AS DB_TYPE , '" + sourceTableName + "' AS TABLE_NAME , " + columnAliasString + " FROM " + 
                                "( select row_number() over(order by " + orderByClause + ") as rnm, " + columnAliasString.replaceAll("(?i)(\\s+as\\s+\\w+)","") + " FROM " 
                                + sourceDatabaseName + "." + sourceTableName + "  " + filterclause + ") T WHERE T.rnm<=" + top;
                    }
                    // Cells 6 and 7 take the prior names, because the table being closed is the
                    // previous one.
                    tableCompareTestCaseArrayOut[i][0] = projectName;
                    tableCompareTestCaseArrayOut[i][1] = queryCategory;
                    tableCompareTestCaseArrayOut[i][2] = "CompareAllColumns";
                    tableCompareTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableCompareTestCaseArrayOut[i][4] = sourceTableName;
                    tableCompareTestCaseArrayOut[i][5] = tableSrcAllColCmpQuery;
                    tableCompareTestCaseArrayOut[i][6] = priorDatabaseName;
                    tableCompareTestCaseArrayOut[i][7] = priorTableName;
                    tableCompareTestCaseArrayOut[i][8] = tableTgtAllColCmpQuery;

                    // Both lists restart with the current column, the first column of the new
                    // table.
                    columnList.clear();
                    columnList.add(colName);
                    tabAllColumnsList.clear();
                    tabAllColumnsList.add(colName);
               
                    i++;
            
                    // Progress goes to static StatusLineElement fields once per table closed by a
                    // change, not for the last table. Three closed tables out of 12 input rows
                    // show 25 on the bar, from (int)(3 / 12.0 * 100).
                    StatusLineElement.jLabel1.setText("TestCase generated for "+ i + " table out of "+ tableList.size());
                    StatusLineElement.jProgressBar1.setValue((int) ((double) i / (double) tableList.size()*100));
                }
                // Copied after the change test, so the next entry is compared with this entry's
                // table and database.
                priorTableName = targetTableName;
                priorDatabaseName=targetDBName;
                rowCnt++;
                
                // The last entry closes the table that is still open. Its index metadata, ORDER
                // BY, filter and queries follow the same steps as the change flush, except that
                // columnList already holds the current column, so nothing is removed first.
                if(col==columnMetadataList.size()-1) {
                    columnList.removeAll(exclusionColList);
                    String orderByClause="";
                    List<String> indexList = new ArrayList<String>();
                    List<String[]> indexMetadataList=null;
                    ArrayList<String> tabList = new ArrayList<String>();
                    tabList.add(priorTableName);
                    // targetDBName equals priorDatabaseName here, since both were copied just
                    // above.
                    indexMetadataList=executionService.getIndexMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), targetDBName, tabList);
                    String indexType="";
                    String uniqueFlag="";
                    String columnName="";
                    StringBuffer orderBy = new StringBuffer("");
                    // for TERADATA
                    if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA"))
                    { 
                        boolean isUPIorUSIExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            // The index cells are used here without trim(), unlike in the change
                            // flush.
                            indexType=indexMetadataList.get(ind)[0];
                            uniqueFlag=indexMetadataList.get(ind)[1];
                            columnName=indexMetadataList.get(ind)[2];

                            if("P".equalsIgnoreCase(indexType) && "Y".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUPIorUSIExist=true;
                            }
                            if("S".equalsIgnoreCase(indexType) && "Y".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUPIorUSIExist=true;
                            }
                        }
                        if(isUPIorUSIExist)
                        {
                            orderByClause=orderBy.toString();
                            orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                        }
                    } 
                    //oracle
                    else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE"))
                    { 
                        boolean isUniqueIndexExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            uniqueFlag=indexMetadataList.get(ind)[0];
                            columnName=indexMetadataList.get(ind)[1];

                            if("UNIQUE".equalsIgnoreCase(uniqueFlag))
                            { 
                                orderBy.append(columnName + ",");
                                isUniqueIndexExist=true;
                            }
                            if(isUniqueIndexExist)
                            {
                                orderByClause=orderBy.toString();
                                orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                            }
                        }
                    } 
                    //hadoop
                    else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE"))
                    { 
                        boolean isUniqueIndexExist=false;
                        for (int ind = 1; ind < indexMetadataList.size(); ind++) {
                            uniqueFlag=indexMetadataList.get(ind)[0];
                            columnName=indexMetadataList.get(ind)[1];

                            if(uniqueFlag!=null)
                            { 
                                orderBy.append(columnName + ",");
                                isUniqueIndexExist=true;
                            }
                            if(isUniqueIndexExist)
                            {
                                orderByClause=orderBy.toString();
                                orderByClause = orderByClause.substring(0, orderByClause.length() - 1);
                            }
                        }
                    } 
                 
                    // One filter lookup serves both query paths of the final table; the source
                    // lookup below reads the same matching row again.
                    for (int j = 0; j < tableNameArrayIn.length; j++) {
                        if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                        {
                            filterclause=tableNameArrayIn[j][4].toString().trim();
                        }
                    }
                    if(!isTop5()) {
                        if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")) {
                            OracleQueryGenerator oracleQueryGenerator = new OracleQueryGenerator();
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = oracleQueryGenerator.getOracleAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")){  
                            TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator();
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = teradataQueryGenerator.getTeradataAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")){  
                            HadoopQueryGenerator hadoopQueryGenerator = new HadoopQueryGenerator();
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableTgtAllColCmpQuery = hadoopQueryGenerator.getHadoopAllColCompareQuery(priorDatabaseName,priorTableName , columnList,orderByClause);

                            controller.writeLog("Processing query for target Database : " + priorDatabaseName + ", Table : " + priorTableName);
                            if(tableTgtAllColCmpQuery!=null) {
                                tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");

                                if (tableTgtAllColCmpQuery.contains("ORDER BY")) {
                                    tableTgtAllColCmpQuery = tableTgtAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        } 
                    }      
                    else{
                        // The top-five query for the final table, built as in the change flush but
                        // without a filter lookup of its own, since that already happened above.
                        String columnAliasString = ",";
                        if(columnList!=null && columnList.size() >= 0) {
                            for (int k = 0; k < columnList.size(); k++) {
                                String column = columnList.get(k);                             
                                columnAliasString += " " + column +" AS "+column +",";
                            }
                            columnAliasString = columnAliasString.substring(1, columnAliasString.length() - 1);
                        }
                        if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                            String allColOrderBy="";
                            for (int h=0;h<tabAllColumnsList.size();h++) {
                                allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                            }
                            orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                        }
                        tableTgtAllColCmpQuery = "SELECT 'TARGET' AS DB_TYPE , '" + priorTableName + "' AS TABLE_NAME , "  + columnAliasString + " FROM " + "( select row_number() over(order by " 
                        + orderByClause + ") as rnm, " + columnAliasString.replaceAll("(?i)(\\s+as\\s+\\w+)","") + " FROM " + priorDatabaseName + "." + priorTableName + "  " + filterclause + ") T WHERE T.rnm<=" + top;
                    }
                
                    // Here the source lookup runs before the top5 test, so both paths share it.
                    for (int j = 0; j < tableNameArrayIn.length; j++) {
                        if(priorDatabaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim()) 
                                && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim()))
                        {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                            sourceTableName = tableNameArrayIn[j][1].toString().trim();
                            filterclause=tableNameArrayIn[j][4].toString().trim();
                        }
                    }
                    if(!isTop5()) {
                        if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")){
                            OracleQueryGenerator oracleQueryGenerator =new OracleQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = oracleQueryGenerator.getOracleAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null) {
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")){
                            TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = teradataQueryGenerator.getTeradataAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null){
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                        else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")){
                            HadoopQueryGenerator hadoopQueryGenerator = new HadoopQueryGenerator(targetDatabaseName, targetTableName);
                            if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                                String allColOrderBy="";
                                for (int h=0;h<tabAllColumnsList.size();h++) {
                                    allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                                }
                                orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                            }
                            tableSrcAllColCmpQuery = hadoopQueryGenerator.getHadoopAllColCompareQuery(sourceDatabaseName,sourceTableName , columnList,orderByClause);
                    
                            controller.writeLog("Processing query for source Database : " + sourceDatabaseName + ", Table : " + sourceTableName);
                            if(tableSrcAllColCmpQuery!=null){
                                tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");

                                if (tableSrcAllColCmpQuery.contains("ORDER BY")) {
                                    tableSrcAllColCmpQuery = tableSrcAllColCmpQuery.replace("ORDER BY",filterclause+" ORDER BY ");
                                }
                            }
                        }
                    }
                    else{
                        String columnAliasString = ",";
                        if(columnList!=null && columnList.size() >= 0) {
                            for (int k = 0; k < columnList.size(); k++) {
                                String column = columnList.get(k);
                                columnAliasString += " " + column + " AS " + column + ",";
                            }
                            columnAliasString = columnAliasString.substring(1, columnAliasString.length() - 1);
                        }
                        if (orderByClause==null || orderByClause.equalsIgnoreCase("")) {
                            String allColOrderBy="";
                            for (int h=0;h<tabAllColumnsList.size();h++) {
                                allColOrderBy+=" "+tabAllColumnsList.get(h)+",";
                            }
                            orderByClause = allColOrderBy.substring(0, allColOrderBy.length() - 1);
                        }
                        tableSrcAllColCmpQuery = "SELECT 'SOURCE' AS DB_TYPE , '" + sourceTableName + "' AS TABLE_NAME , " + columnAliasString + " FROM " + 
                                "( select row_number() over(order by " + orderByClause + ") as rnm, " + columnAliasString.replaceAll("(?i)(\\s+as\\s+\\w+)","") + " FROM " 
                                + sourceDatabaseName + "." + sourceTableName + "  " + filterclause + ") T WHERE T.rnm<=" + top;
                    }

                    // targetDBName and targetTableName equal the prior names at this point; i
                    // advances, but the status line is not refreshed for this last table.
                    tableCompareTestCaseArrayOut[i][0] = projectName;
                    tableCompareTestCaseArrayOut[i][1] = queryCategory;
                    tableCompareTestCaseArrayOut[i][2] = "CompareAllColumns";
                    tableCompareTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableCompareTestCaseArrayOut[i][4] = sourceTableName;
                    tableCompareTestCaseArrayOut[i][5] = tableSrcAllColCmpQuery;
                    tableCompareTestCaseArrayOut[i][6] = targetDBName;
                    tableCompareTestCaseArrayOut[i][7] = targetTableName;
                    tableCompareTestCaseArrayOut[i][8] = tableTgtAllColCmpQuery;

                    i++;
                }
            }
        } catch (Exception ex) {
        	// Every Exception, runtime ones included, is logged, and the rows built so far are
        	// discarded.
        	controller.writeLog("Error while generating compare test cases " + ex.getMessage());
        	return null;
        }
        return tableCompareTestCaseArrayOut;
    }
    /**
     * Wraps query pairs the user wrote as Custom_Query rows. Cell 0 of each input row is the
     * source query and cell 1 the target query, copied with toString. Project and category come
     * from the instance fields, so setProjectName and setQueryCategory must be called first; the
     * database and table cells get empty strings. Example: the row {SELECT 1, SELECT 1} gives
     * [project, category, Custom_Query, "", "", SELECT 1, "", "", SELECT 1].
     */
    public String[][] GenerateTableCustomQuery(Object[][] tableNameArrayIn) {
        String sourceDatabaseName = "";
        String sourceTableName = "";
        String targetDatabaseName = "";
        String targetTableName = "";
        String tableCustomSourceQuery = "";
        String tableCustomTargetQuery = "";
        String[][] tableCustomTestCaseArrayOut = null;
        tableCustomTestCaseArrayOut = new String[tableNameArrayIn.length][9];

        for (int i = 0;i<tableNameArrayIn.length;i++) {        
            tableCustomSourceQuery = tableNameArrayIn[i][0].toString();
            tableCustomTargetQuery = tableNameArrayIn[i][1].toString();
            tableCustomTestCaseArrayOut[i][0] = projectName;
            tableCustomTestCaseArrayOut[i][1] = queryCategory;
            tableCustomTestCaseArrayOut[i][2] = "Custom_Query";
            tableCustomTestCaseArrayOut[i][3] = sourceDatabaseName;
            tableCustomTestCaseArrayOut[i][4] = sourceTableName;
            tableCustomTestCaseArrayOut[i][5] = tableCustomSourceQuery;
            tableCustomTestCaseArrayOut[i][6] = targetDatabaseName;
            tableCustomTestCaseArrayOut[i][7] = targetTableName;
            tableCustomTestCaseArrayOut[i][8] = tableCustomTargetQuery;
            
        }
        return tableCustomTestCaseArrayOut;
    }
   
    /**
     * Reads the database, table, column name and type code of each column of one table from
     * dbc.columns on the target connection, binding both trimmed names as parameters. With no
     * target connection, or on a SQLException, a message dialog is shown instead of throwing.
     */
    public Object[][] GetTeradataColumnsForTable(String targetDBName, String tableName) {
        Integer i = 0;
        Object[][] teradataTablesArrayOut = null;
        // Created on every call, only to serve as the parent of the message dialogs.
        JFrame msgFrame = new JFrame("JOptionPane showMessageDialog information");
        try {
            if (JDBCDatabase.getInstance().getDbTargetCon() != null) {
                String getTableDataDictQuery = "Select TRIM(databasename) AS databaseName, TRIM(tablename) AS tableName,TRIM(columnname) AS columnname ,TRIM(columntype) AS columntype from dbc.columns where databasename in( ?) AND tablename in (?) ORDER BY databasename, tablename";
                PreparedStatement getTableStatement = JDBCDatabase.getInstance().getDbTargetCon().prepareStatement(getTableDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                getTableStatement.setString(1, targetDBName.trim());
                getTableStatement.setString(2, tableName.trim());
                ResultSet getTableResultSet = getTableStatement.executeQuery();
                // The scroll-insensitive statement allows last() and beforeFirst(). The row count
                // sizes the array exactly, and a table with no dictionary rows gives a zero-length
                // array.
                getTableResultSet.last();
                Integer resultSetCount = getTableResultSet.getRow();
                getTableResultSet.beforeFirst(); 
                teradataTablesArrayOut = new Object[resultSetCount][4];

                while (getTableResultSet.next()) {

                    teradataTablesArrayOut[i][0] = getTableResultSet.getString("databaseName");
                    teradataTablesArrayOut[i][1] = getTableResultSet.getString("tableName");
                    teradataTablesArrayOut[i][2] = getTableResultSet.getString("columnname");
                    teradataTablesArrayOut[i][3] = getTableResultSet.getString("columntype");
                    i++;

                }
                getTableResultSet.close();
            } else {
                // Without a target connection the user is told so, and null is returned.
                JOptionPane.showMessageDialog(msgFrame, "No Connection to database. ");
            }
        } catch (SQLException ex) {
            // The error text is shown with the database name, and the array is still returned; it
            // is null if the failure came before the array was sized.
            JOptionPane.showMessageDialog(msgFrame, "Error getting the Tables for database: " + targetDBName+ex.getMessage());            
	}
		
        return teradataTablesArrayOut;
    }
    /**
     * Builds Stats rows from per-column input rows [source db, source table, target db, target
     * table, column, type, filter], producing one SELECT per table whose select list holds the
     * statistics chosen by the boolean flags. Rows must be grouped by target table, and size must
     * equal the number of groups, since the last table is always written at index size - 1. Each
     * column's type is read again from dbc.columnsV on the target connection. Piped variants
     * labelled SOURCE and TARGET fill cells 9 and 10, and SQL errors reach the caller.
     */
    public static String[][] GenerateTableStatisticQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, int size, boolean Minimum_Value, boolean Maximum_Value, boolean Mean_Value,
			boolean Sum_Of_All_Values, boolean Distinct_Count, boolean No_Of_NULL, boolean Standard_Deviation,boolean Corrected_Sum_Of_Squares, boolean Standard_Error,
			boolean Variance,boolean Co_Efficient_Of_Variance,boolean Uncorrected_Sum_Of_Squares) throws SQLException {

        String[][] tableStatTestCaseArrayOut = null;

        // One 11-cell row per table, not per input row; size is used as given and never checked
        // against the number of tables.
        tableStatTestCaseArrayOut = new String[size][11];

        String columnStatsQueryStmt = "";
        String columnStatsPipedQueryStmt = "";
        String sourcecolumnStatsQueryStmt = "";
        String sourcedatabasename = "";
        String databasename = "";
        String sourcetablename = "";
        String tablename = "";
        String column = "";
        String columntype = "";
        String filterclause = "";
        String priortablename = "";
        String priorsourcetablename = "";
        String priorfilterclause = "";
        String priordatabasename = "";
        String priorsourcedatabasename = "";
        String tableStatTargetQuery = "";
        String tableStatSourceQuery = "";
        String tableStatTargetPipedQuery ="";
        String tableStatSourcePipedQuery ="";
        // The first value is overwritten at once, so only the comma is used, and it is always
        // followed by '#' in the piped lists.
        String delimeter = "||','||";
        delimeter = "," ;
        // tableCount indexes the rows written by change flushes; the final table is written
        // without it.
        int tableCount= 0;

        for (int j = 0; j < tableNameArrayIn.length; j++) {       
        	
        // Cells are cast to String, so each must be a String or null, or a ClassCastException is
        // thrown. Cell 6 may be null and then becomes an empty filter.
        sourcedatabasename = (String) tableNameArrayIn[j][0];
                    sourcetablename  = (String) tableNameArrayIn[j][1];
                    
                    databasename  = (String) tableNameArrayIn[j][2];
                    tablename  = (String) tableNameArrayIn[j][3];
                    column   = (String) tableNameArrayIn[j][4];
                    columntype   = (String) tableNameArrayIn[j][5];        
                    filterclause = (String) tableNameArrayIn[j][6] == null ? "" : tableNameArrayIn[j][6].toString();
                    // One dictionary query per input row on the target connection, binding the
                    // trimmed database, table and column names; the statement and result set are
                    // closed before the row is used further.
                    String getTableDataDictQuery = "Select TRIM(columntype) from dbc.columnsV where databasename in( ?) AND tablename in (?) AND columnname in (?) ORDER BY columnname";
                    PreparedStatement getTableStatement = JDBCDatabase.getInstance().getDbTargetCon().prepareStatement(getTableDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    getTableStatement.setString(1, databasename.trim());
                    getTableStatement.setString(2, tablename.trim());
                    getTableStatement.setString(3, column.trim());
                     
                    ResultSet getTableResultSet = getTableStatement.executeQuery();
                    
                    getTableResultSet.next();
                    columntype= getTableResultSet.getString("columntype");
                    getTableResultSet.close();
                    getTableStatement.close();
                    
                    // The type read from the dictionary overwrites cell 5 of the caller's array,
                    // so the type passed in is ignored and the caller sees the dictionary value
                    // after the call. The type tests below read this cell.
                    tableNameArrayIn[j][5] = columntype;
                    // The current row already belongs to the next table, so its expressions are
                    // appended only after this flush. The j > 0 guard stops the first row from
                    // flushing an empty table. The databases and the filter are the closed
                    // table's own.
                    if (!priortablename.equals(tablename) && j > 0) {
                        // Removes the leading space of the first expression and the trailing comma
                        // of the last. If a table's rows added no expression, because every flag
                        // was false or the type codes were unhandled, the string is empty and
                        // substring(1, -1) throws StringIndexOutOfBoundsException.
                        columnStatsQueryStmt = columnStatsQueryStmt.substring(1, columnStatsQueryStmt.length() - 1);
                        // Each piped piece ends with " ,#". Trimming, dropping three characters
                        // and adding one '#' turns "... TRIM(MAX(C)) ,#" into "... TRIM(MAX(C))#".
                        // An empty list stays empty.
                        columnStatsPipedQueryStmt =  (columnStatsPipedQueryStmt.length()==0) ? columnStatsPipedQueryStmt : columnStatsPipedQueryStmt .trim().substring(0, columnStatsPipedQueryStmt.trim().length() - 3) + "#";
                        // The plain target and source queries share one expression list and differ
                        // only in the database and table names.
                        tableStatTargetQuery = "SELECT '" +  priortablename + "' AS TABLENAME, " + columnStatsQueryStmt + " FROM " + priordatabasename + "." + priortablename + " " + priorfilterclause;          
                        tableStatSourceQuery = "SELECT '" +  priortablename + "' AS TABLENAME, " + columnStatsQueryStmt + " FROM " + priorsourcedatabasename + "." + priorsourcetablename + " " + priorfilterclause;          
                        tableStatTargetPipedQuery = "SELECT#'TARGET' " + delimeter + "#'" + priortablename + "'  " + delimeter  + "#" + columnStatsPipedQueryStmt + "  FROM " + priordatabasename + "." + priortablename + " " + priorfilterclause;
                        tableStatSourcePipedQuery = "SELECT#'SOURCE' " + delimeter + "#'" + priortablename + "'  " + delimeter  + "#" + columnStatsPipedQueryStmt + " FROM " + priorsourcedatabasename + "." + priorsourcetablename + " " + priorfilterclause;                 
                        columnStatsQueryStmt = "";
                        columnStatsPipedQueryStmt = "";
                        sourcecolumnStatsQueryStmt = "";
                        // Cells 3 and 4 and the FROM clauses use the prior source names; cell 9
                        // holds the source piped query and cell 10 the target one.
                        tableStatTestCaseArrayOut[tableCount][0] = projectName;
                        tableStatTestCaseArrayOut[tableCount][1] = queryCategory;
                        tableStatTestCaseArrayOut[tableCount][2] = "Stats";
                        tableStatTestCaseArrayOut[tableCount][3] = priorsourcedatabasename;
                        tableStatTestCaseArrayOut[tableCount][4] = priorsourcetablename;
                        tableStatTestCaseArrayOut[tableCount][5] = tableStatSourceQuery;
                        tableStatTestCaseArrayOut[tableCount][6] = priordatabasename;
                        tableStatTestCaseArrayOut[tableCount][7] = priortablename;
                        tableStatTestCaseArrayOut[tableCount][8] = tableStatTargetQuery;
                        
                        tableStatTestCaseArrayOut[tableCount][9] = tableStatSourcePipedQuery;
                        tableStatTestCaseArrayOut[tableCount][10] = tableStatTargetPipedQuery;
                        tableStatTargetQuery = "";
                        tableStatSourceQuery = "";
                        tableCount++;
                    }
                    // These nested negative tests sort the type code into groups. CF and CV reach
                    // the last else; I, I1, I2 and I8 reach the else before it; N and D reach the
                    // inner else; F, DA, TS and AT reach the innermost chain. Any other code
                    // matches none of these and adds no expressions for the column.
                    if (!"CF".equals(tableNameArrayIn[j][5]) && !"CV".equals(tableNameArrayIn[j][5])) {
                        if (!"I".equals(tableNameArrayIn[j][5]) && !"I1".equals(tableNameArrayIn[j][5])
                                && !"I2".equals(tableNameArrayIn[j][5]) && !"I8".equals(tableNameArrayIn[j][5])) {
                            if (!"N".equals(tableNameArrayIn[j][5]) && !"D".equals(tableNameArrayIn[j][5])) {
                                if ("F".equals(tableNameArrayIn[j][5])) {
                        // For F columns every flag adds an expression, each computed on CAST(c AS
                        // FLOAT). Aliases keep at most 15 characters of the name, so
                        // CUSTOMER_ACCOUNT_NUMBER gives CUSTOMER_ACCOUN_COUNT_DISTINCT in the
                        // plain list, while the piped label keeps the full name.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS FLOAT) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT :'" + " || TRIM(CAST(COUNT(DISTINCT " +  column + ") AS FLOAT)) "  + delimeter + "#" ;                            
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MIN:'"   + " || TRIM(MIN(CAST(" + column  +" AS FLOAT))) " + delimeter + "#" ;                              
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MAX:'"   + " || TRIM(MAX(CAST(" + column  +" AS FLOAT))) " + delimeter + "#" ;                              
                        }
                        if (Sum_Of_All_Values) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_SUM ," ;
                            columnStatsPipedQueryStmt += "'" + column + "_SUM :'"  + " || TRIM(SUM(CAST(" + column  +" AS FLOAT))) " + delimeter + "#" ;                              
                        }
                        if (Mean_Value) {
                            columnStatsQueryStmt += " AVG(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MEAN ," ;
                            columnStatsPipedQueryStmt += "'" + column + "_MEAN:'"  + " || TRIM(AVG(CAST(" + column  +" AS FLOAT))) " + delimeter + "#" ;  
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'"  + " || TRIM(SUM(CASE WHEN " + column  +" IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#" ;  
                        }
                        if (Standard_Deviation) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_STD_DEVIATION ,";
                            columnStatsPipedQueryStmt += "'" + column + "_STD_DEVIATION:'"   + " || TRIM(STDDEV_POP(CAST(" + column  +" AS FLOAT))) " + delimeter + "#" ;                             
                        }
                        if (Standard_Error) {
                            // Population standard deviation divided by the square root of the
                            // non-null count. For the values 2, 4, 4, 4, 5, 5, 7, 9 the deviation
                            // is 2 and the count 8, giving about 0.707.
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS FLOAT)) / SQRT(CAST(COUNT(" + column + ") AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_STD_ERROR ,";
                            columnStatsPipedQueryStmt +=  "'" + column + "_STD_ERROR:'" + " || TRIM(STDDEV_POP(CAST(" + column + " AS FLOAT)) / SQRT(CAST(COUNT(" + column + ") AS FLOAT))) " + delimeter + "#" ; 
                        }
                        if (Co_Efficient_Of_Variance) {
                            // Coefficient of variation in percent, NULL when the mean is 0 so that
                            // nothing is divided by zero. For the same values the mean is 5 and
                            // the deviation 2, giving 40.
                            columnStatsQueryStmt += " CASE WHEN AVG(CAST(" + column + " AS FLOAT)) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST(" + column + " AS FLOAT)) / AVG(CAST(" + column + " AS FLOAT)) END AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COV ,";
                            columnStatsPipedQueryStmt +=  "'" + column + "_COV:'"  +" ||  CASE WHEN AVG(CAST(" + column + " AS FLOAT)) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + column + " AS FLOAT)) / AVG(CAST(" + column + " AS FLOAT))) END "  + delimeter + "#" ; 
                        }
                        if (Variance) {
                            // Variance as the square of the population deviation: 4 for the same
                            // values.
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS FLOAT)) * STDDEV_POP(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_VARIANCE ,"; 
                            columnStatsPipedQueryStmt +=  "'" + column + "_VARIANCE:'" + " ||  STDDEV_POP(CAST(" + column + " AS FLOAT)) " + "* TRIM(STDDEV_POP(CAST(" + column + " AS FLOAT))) " + delimeter + "#" ; 
                        }
                        if (Uncorrected_Sum_Of_Squares) {
                            // Plain sum of squares: the values 1, 2, 3 give 14.
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS FLOAT) * CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_UCSOS ," ;
                            columnStatsPipedQueryStmt +=  "'" + column + "_UCSOS:'" + " ||  TRIM(SUM(CAST(" + column + " AS FLOAT) * CAST(" + column + " AS FLOAT))) " + delimeter + "#" ; 
                        }
                        if (Corrected_Sum_Of_Squares) {
                            // Sum of squares minus count times the mean squared, which is the sum
                            // of squared deviations: for 1, 2, 3 this is 14 - 3 * 2 * 2 = 2.
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS FLOAT)*CAST(" + column + " AS FLOAT)) - CAST(COUNT(" + column + ") AS FLOAT)*AVG(CAST(" + column + " AS FLOAT))" +        "*AVG(CAST(" + column + " AS FLOAT)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_CSOS ,";
                            columnStatsPipedQueryStmt +=  "'" + column + "_CSOS:'" + " ||  TRIM(SUM(CAST(" + column + " AS FLOAT)*CAST(" + column + " AS FLOAT)) - CAST(COUNT(" + column + ") AS FLOAT)*AVG(CAST(" + column + " AS FLOAT))" +        "*AVG(CAST(" + column + " AS FLOAT))) " + delimeter + "#" ; 
                        }

                    } else if ("DA".equals(tableNameArrayIn[j][5])) {     
                        // For DA columns only Distinct_Count, Minimum_Value, Maximum_Value and
                        // No_Of_NULL add expressions. The plain list returns MIN and MAX in the
                        // column's own type, while the piped list renders them with TO_CHAR as
                        // YYYY-MM-DD text.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT:'"  + " ||  TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MIN:'"  + " ||  TRIM(TO_CHAR(MIN(" + column + ") , 'YYYY-MM-DD')) " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX ," ; 
                            columnStatsPipedQueryStmt += "'" + column + "_MAX:'"  + " || TRIM(TO_CHAR(MAX(" + column + ") , 'YYYY-MM-DD')) " + delimeter + "#";
                        }   
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'" + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }

                    } else if ("TS".equals(tableNameArrayIn[j][5])) {
                        // For TS columns the same four flags apply, and the piped MIN and MAX use
                        // the format YYYY-MM-DD HH24:MI:SS.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT:'" + " || TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MIN:'" + " || TRIM(TO_CHAR(MIN(" + column + ") , 'YYYY-MM-DD HH24:MI:SS'))   " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX ," ;
                            columnStatsPipedQueryStmt += "'" + column + "_MAX:'" + " || TRIM(TO_CHAR(MAX(" + column + ") , 'YYYY-MM-DD HH24:MI:SS'))   " + delimeter + "#";
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'" + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }

                    } else if ("AT".equals(tableNameArrayIn[j][5])) {
                        // For AT columns the same four flags apply, with no TO_CHAR. The piped MIN
                        // and MAX labels use the 15-character cut of the name, unlike the DA and
                        // TS labels.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT:'" + " || TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN ,";
                            columnStatsPipedQueryStmt += "'" + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN:'" + " || TRIM(MIN(" + column + ")) " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(" + column + ")  AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX ," ;
                            columnStatsPipedQueryStmt += "'" + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX:'" + " || TRIM(MAX(" + column + ")) " + delimeter + "#";
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'" + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }

                    }
                            } else {
                        // For N and D columns all twelve flags apply, and the casts use
                        // NUMBER(38,2). The plain Distinct_Count is cast to NUMBER(38,2), while
                        // its piped form uses NUMBER(38,0); MIN and MAX are taken on the raw
                        // column.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,2)) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT :'"  + " || TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(" + column + " ) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MIN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MIN:'"  + " || TRIM(MIN(" + column + ")) " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(" + column + " ) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MAX ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MAX:'"  + " || TRIM(MAX(" + column + ")) " + delimeter + "#";
                        }
                        if (Sum_Of_All_Values) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_SUM ,";
                            columnStatsPipedQueryStmt += "'" + column + "_SUM :'"  + " || TRIM(SUM(CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (Mean_Value) {
                            columnStatsQueryStmt += " AVG(CAST(" + column + " AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MEAN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MEAN:'"  + " || TRIM(AVG(CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'"  + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }
                        if (Standard_Deviation) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_STD_DEVIATION ,";
                            columnStatsPipedQueryStmt += "'" + column + "_STD_DEVIATION:'"  + " || TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (Standard_Error) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) / SQRT(CAST(COUNT(" + column + ") AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_STD_ERROR ,";
                            columnStatsPipedQueryStmt += "'" + column + "_STD_ERROR:'"  + " || TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) / SQRT(CAST(COUNT(" + column + ") AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (Co_Efficient_Of_Variance) {
                            columnStatsQueryStmt += " CASE WHEN AVG(CAST(" + column + " AS NUMBER(38,2))) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) / AVG(CAST(" + column + " AS NUMBER(38,2))) END AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_COV ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COV:'"  + " ||  CASE WHEN AVG(CAST(" + column + " AS NUMBER(38,2))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) / AVG(CAST(" + column + " AS NUMBER(38,2)))) END " + delimeter + "#";
                        }
                        if (Variance) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) * STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_VARIANCE ,";
                            columnStatsPipedQueryStmt += "'" + column + "_VARIANCE:'"  + " ||  TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,2))) * STDDEV_POP(CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (Uncorrected_Sum_Of_Squares) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,2)) * CAST(" + column + " AS NUMBER(38,2))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_UCSOS ,";
                            columnStatsPipedQueryStmt += "'" + column + "_UCSOS:'"  + " ||  TRIM(SUM(CAST(" + column + " AS NUMBER(38,2)) * CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                        if (Corrected_Sum_Of_Squares) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,2))*CAST(" + column 
                                    + " AS NUMBER(38,2))) - CAST(COUNT(" + column + ") AS NUMBER(38,2))*AVG(CAST(" 
                                    + column + " AS NUMBER(38,2)))" + "*AVG(CAST(" + column + " AS NUMBER(38,2))) AS " 
                                    + (column.length() > 15 ? column.substring(0, 15) : column) + "_CSOS ,";
                            columnStatsPipedQueryStmt += "'" + column + "_CSOS:'"  + " ||  TRIM(SUM(CAST(" + column + " AS NUMBER(38,2))*CAST(" + column 
                                    + " AS NUMBER(38,2))) - CAST(COUNT(" + column + ") AS NUMBER(38,2))*AVG(CAST(" 
                                    + column + " AS NUMBER(38,2)))" + "*AVG(CAST(" + column + " AS NUMBER(38,2)))) " + delimeter + "#";
                        }
                            }
                        } else {
                        // Types I, I1, I2 and I8 reach this branch. Every value is cast to
                        // NUMBER(38,0) before it is aggregated.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0)) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT :'" + " || TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            columnStatsQueryStmt += " MIN(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MIN ,";
                            // The piped MIN and MAX read the raw column, while the plain list
                            // casts it to NUMBER(38,0).
                            columnStatsPipedQueryStmt += "'" + column + "_MIN:'" + " || TRIM(MIN(" + column + " )) " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MAX ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MAX:'" + " || TRIM(MAX(" + column + " )) " + delimeter + "#";
                        }
                        if (Sum_Of_All_Values) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_SUM ,";
                            columnStatsPipedQueryStmt += "'" + column + "_SUM :'" + " || TRIM(SUM(CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Mean_Value) {
                            columnStatsQueryStmt += " AVG(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_MEAN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MEAN:'" + " || TRIM(AVG(CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'" + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }
                        if (Standard_Deviation) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_STD_DEVIATION ,";
                            columnStatsPipedQueryStmt += "'" + column + "_STD_DEVIATION:'" + " || TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Standard_Error) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) / SQRT(CAST(COUNT(" + column + ") AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_STD_ERROR ,";
                            columnStatsPipedQueryStmt += "'" + (column.length() > 15 ? column.substring(0, 15) : column) + "_STD_ERROR:'" + " || TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) / SQRT(CAST(COUNT(" + column + ") AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Co_Efficient_Of_Variance) {
                            columnStatsQueryStmt += " CASE WHEN AVG(CAST(" + column + " AS NUMBER(38,0))) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) / AVG(CAST(" + column + " AS NUMBER(38,0))) END AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_COV ,";
                            columnStatsPipedQueryStmt += "'" + (column.length() > 15 ? column.substring(0, 15) : column) + "_COV:'" + " ||  CASE WHEN AVG(CAST(" + column + " AS NUMBER(38,0))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) / AVG(CAST(" + column + " AS NUMBER(38,0)))) END " + delimeter + "#";
                        }
                        if (Variance) {
                            columnStatsQueryStmt += " STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) * STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_VARIANCE ,";
                            columnStatsPipedQueryStmt += "'" + (column.length() > 15 ? column.substring(0, 15) : column) + "_VARIANCE:'" + " ||  TRIM(STDDEV_POP(CAST(" + column + " AS NUMBER(38,0))) * STDDEV_POP(CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Uncorrected_Sum_Of_Squares) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,0)) * CAST(" + column + " AS NUMBER(38,0))) AS " + (column.length() > 15 ? column.substring(0, 15) : column) + "_UCSOS ,";
                            columnStatsPipedQueryStmt += "'" + (column.length() > 15 ? column.substring(0, 15) : column) + "_UCSOS:'" + " ||  TRIM(SUM(CAST(" + column + " AS NUMBER(38,0)) * CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Corrected_Sum_Of_Squares) {
                            columnStatsQueryStmt += " SUM(CAST(" + column + " AS NUMBER(38,0))*CAST(" + column
                                    + " AS NUMBER(38,0))) - CAST(COUNT(" + column + ") AS NUMBER(38,0))*AVG(CAST("
                                    + column + " AS NUMBER(38,0)))" + "*AVG(CAST(" + column + " AS NUMBER(38,0))) AS "
                                    + (column.length() > 15 ? column.substring(0, 15) : column) + "_CSOS ,";
                            columnStatsPipedQueryStmt += "'" + (column.length() > 15 ? column.substring(0, 15) : column) + "_CSOS:'" + " ||  TRIM(SUM(CAST(" + column + " AS NUMBER(38,0))*CAST(" + column
                                    + " AS NUMBER(38,0))) - CAST(COUNT(" + column + ") AS NUMBER(38,0))*AVG(CAST("
                                    + column + " AS NUMBER(38,0)))" + "*AVG(CAST(" + column + " AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        }
                    } else {
                        // For CF and CV columns six flags apply: Distinct_Count, Minimum_Value,
                        // Maximum_Value, Sum_Of_All_Values, Mean_Value and No_Of_NULL. The value
                        // statistics are computed on lengths, and the spread flags add nothing.
                        if (Distinct_Count) {
                            columnStatsQueryStmt += " CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0)) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_COUNT_DISTINCT ,";
                            columnStatsPipedQueryStmt += "'" + column + "_COUNT_DISTINCT:'" + " ||  TRIM(CAST(COUNT(DISTINCT " + column + ") AS NUMBER(38,0))) " + delimeter + "#";
                        }
                        if (Minimum_Value) {
                            // The plain MIN and MAX measure LENGTH(TRIM(c)), while the piped ones
                            // measure LENGTH(c) without TRIM; SUM and MEAN trim in both lists.
                            columnStatsQueryStmt += " MIN(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0))) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MIN_LEN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MIN_LEN:'" + " ||  TRIM(MIN(CAST(LENGTH(" + column + ") AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Maximum_Value) {
                            columnStatsQueryStmt += " MAX(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0))) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MAX_LEN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MAX_LEN:'" + " || TRIM(MAX(CAST(LENGTH(" + column + ") AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Sum_Of_All_Values) {
                            columnStatsQueryStmt += " SUM(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0))) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_SUM_LEN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_SUM_LEN:'" + " || TRIM(SUM(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (Mean_Value) {
                            columnStatsQueryStmt += " AVG(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0))) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_MEAN_LEN ,";
                            columnStatsPipedQueryStmt += "'" + column + "_MEAN_LEN:'" + " || TRIM(AVG(CAST(LENGTH(TRIM(" + column + ")) AS NUMBER(38,0)))) " + delimeter + "#";
                        }
                        if (No_Of_NULL) {
                            columnStatsQueryStmt += " SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END) AS " + ((column.length() > 15) ? column.substring(0, 15) : column) + "_TOTAL_NULL ,";
                            columnStatsPipedQueryStmt += "'" + column + "_TOTAL_NULL:'" + " || TRIM(SUM(CASE WHEN " + column + " IS NULL THEN 1 ELSE 0 END)) " + delimeter + "#";
                        }
                    }
                    // Copied after the current row's expressions are appended, so the next change
                    // flush closes this table with its own names and filter.
                    priortablename = tablename;
                    priorsourcetablename = sourcetablename;
                    priorfilterclause = filterclause;
                    priordatabasename = databasename;
                    priorsourcedatabasename = sourcedatabasename;
                    
                    // Closes the last table with the current row's names and filter, which equal
                    // the prior values just copied. This runs in the same iteration as any change
                    // flush, so a last row that starts a new table yields that table as a
                    // one-column query.
                    if (j == tableNameArrayIn.length - 1) {
                        columnStatsQueryStmt = columnStatsQueryStmt.substring(1, columnStatsQueryStmt.length() - 1);                                                
                        tableStatTargetQuery = "SELECT '" + priortablename + "' AS TABLENAME, " + columnStatsQueryStmt + " FROM " + databasename + "." + priortablename + " " + filterclause ;                               
                        tableStatSourceQuery = "SELECT '" +  priortablename + "' AS TABLENAME, " + columnStatsQueryStmt + " FROM " + sourcedatabasename + "." + sourcetablename + " " + filterclause;          
                        // The piped list is cut inline the same way as in the change flush: the
                        // last " ,#" is dropped and one '#' is put back.
                        tableStatSourcePipedQuery ="SELECT#'SOURCE' " + delimeter + "#'" + priortablename  + "'  " + delimeter + "# " + ((columnStatsPipedQueryStmt.length()==0) ? columnStatsPipedQueryStmt : columnStatsPipedQueryStmt.trim().substring(0, columnStatsPipedQueryStmt.trim().length() - 3) + "#") + "  FROM " + sourcedatabasename + "." + sourcetablename + " " + filterclause;
                        tableStatTargetPipedQuery = "SELECT#'TARGET' " + delimeter + "#'" + priortablename + "' " + delimeter + "# " + ((columnStatsPipedQueryStmt.length()==0) ? columnStatsPipedQueryStmt : columnStatsPipedQueryStmt.trim().substring(0, columnStatsPipedQueryStmt.trim().length() - 3) + "#") + "  FROM " + databasename + "." + priortablename + " " + filterclause;

                        columnStatsQueryStmt = "";
                        // Always written at size - 1 rather than at tableCount. With rows T1.a,
                        // T1.b, T2.c and size 2, T1 goes to row 0 and T2 to row 1. If size is
                        // larger than the number of tables, the rows in between stay null; if it
                        // is smaller, a change flush indexes past the end of the array.
                        tableStatTestCaseArrayOut[size - 1][0] = projectName;               
                        tableStatTestCaseArrayOut[size - 1][1] = queryCategory;
                        tableStatTestCaseArrayOut[size - 1][2] = "Stats";
                        tableStatTestCaseArrayOut[size - 1][3] = sourcedatabasename;
                        tableStatTestCaseArrayOut[size - 1][4] = sourcetablename;
                        tableStatTestCaseArrayOut[size - 1][5] = tableStatSourceQuery;
                        tableStatTestCaseArrayOut[size - 1][6] = databasename;
                        tableStatTestCaseArrayOut[size - 1][7] = priortablename;
                        tableStatTestCaseArrayOut[size - 1][8] = tableStatTargetQuery;
                        tableStatTestCaseArrayOut[size - 1][9] = tableStatSourcePipedQuery;
                        tableStatTestCaseArrayOut[size - 1][10] = tableStatTargetPipedQuery;
                        tableStatTargetQuery = "";
                    }
                }
        
        // Clears only the local reference; the caller's array, with its rewritten cell 5, is
        // unaffected.
        tableNameArrayIn= null;
        return tableStatTestCaseArrayOut;
    }
      
}
