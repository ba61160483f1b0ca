/*
 * Builds a source query and a target column-statistics SQL query for each mapped table pair and
 * returns them as test-case rows. Column metadata for the target tables is fetched once through
 * ExecutionService on the target connection. The method then walks those rows, grouping
 * consecutive rows by table name. When a group ends, it finds that table's mapping row to get the
 * source names and filter, drops excluded columns, and asks the generator for the dialect named by
 * JDBCDatabase to build both queries. Progress goes to the shared output log and the static
 * status-bar fields.
 */
package com.pribedex.dvt.testcase.generation.stats1;

import com.execution.service.ExecutionService;
import com.td.hadoop.service.HadoopQueryGenerator;
import com.td.oracle.service.OracleQueryGenerator;
import com.td.teradata.service.TeradataQueryGenerator;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.generation.all.GenerationStatsService;
import com.pribedex.dvt.testcase.generation.all.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class GenerateTestCases implements GenerationStatsService {

    /**
     * Log sink shared with the output window, taken once when the object is built; every progress
     * message of GenerateQuery goes here.
     */
    private OutputEditorFXMLDocumentController controller = OutPutLogsTopComponent.getController();

    /**
     * Each input row is read as source database, source table, target database, target table and
     * filter clause at indexes 0 to 4, and every element must be non-null because toString is
     * called on it. Only six statistic flags reach the generators; size, the remaining flags and
     * statusLineElement are not read, and progress goes through StatusLineElement's static fields
     * instead.
     */
    public String[][] GenerateQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, int size,
            boolean Minimum_Value, boolean Maximum_Value, boolean Mean_Value, boolean Sum_Of_All_Values,
            boolean Distinct_Count, boolean No_Of_NULL, boolean Standard_Deviation, boolean Corrected_Sum_Of_Squares, boolean Standard_Error,
            boolean Variance, boolean Co_Efficient_Of_Variance, boolean Uncorrected_Sum_Of_Squares, StatusLineElement statusLineElement) throws Exception {
        String targetDatabaseName = null;
        String priorDatabaseName = " ";
        String targetTableName = "";
        String filterclause = "";
        String delimeter = "||','||";
        delimeter = ",";

        List<String> databaseList = new ArrayList<>();
        List<String> tableList = new ArrayList<>();
        ExecutionService executionService = new ExecutionService();
        List<String> exclusionColList = Utility.getExclusionColumnList();

        // Collects target databases and tables for the metadata call; a database is added only
        // when it differs from the previous row's, so rows A, A, B, A give [A, B, A].
        for (int i = 0; i < tableNameArrayIn.length; i++) {

            targetDatabaseName = tableNameArrayIn[i][2].toString();
            targetTableName = tableNameArrayIn[i][3].toString();

            if (!priorDatabaseName.equals(targetDatabaseName)) {
                databaseList.add(targetDatabaseName);
            }
            priorDatabaseName = targetDatabaseName;
            tableList.add(targetTableName);
        }

        String priorTableName = " ";
        String priorDBName = " ";
        String tableStatTargetQuery = " ";
        String tableStatSourceQuery = " ";
        String sourceDatabaseName = "";
        String sourceTableName = "";
        Integer i = 0;
        String decimalFractionalDigits = "";
        String databaseName = "";
        String[][] tableStatTestCaseArrayOut = null;
        // One output row per input mapping, nine columns each, matching the layout written further
        // down.
        tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];
        List<String[]> tableMetadataListArr = null;
        // After the loop, targetDatabaseName holds the last input row's target database, which is
        // what this message names; with an empty input it is null.
        controller.writeLog("Fetching  metadata from :" + targetDatabaseName);
        // Non-Hive connections are given the whole database list, while Hive is given only the
        // last row's target database together with the full table list.
        if (!JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")) {
            tableMetadataListArr = executionService.getTableMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), databaseList, tableList);
        } else {
            tableMetadataListArr = executionService.getTableMetadataList(JDBCDatabase.getInstance().getDbTargetCon(), targetDatabaseName, tableList);
        }

        Integer tableCnt = tableMetadataListArr.size();
        targetTableName = "";

        // Copies the mappings into a String matrix so they can be sorted by target table name with
        // case-sensitive compareTo; the caller's array itself is not reordered.
        final String[][] sortedTableNameArray = new String[tableNameArrayIn.length][];

        for (int row = 0; row < tableNameArrayIn.length; row++) {
            sortedTableNameArray[row] = new String[tableNameArrayIn[row].length];
            for (int col = 0; col < tableNameArrayIn[row].length; col++) {
                sortedTableNameArray[row][col] = tableNameArrayIn[row][col].toString();
            }
        }

        // order the table mappings by target table name
        Arrays.sort(sortedTableNameArray, new Comparator<String[]>() {
            @Override
            public int compare(final String[] entry1,
                    final String[] entry2) {
                final String table1 = entry1[3];
                final String table2 = entry2[3];
                return table1.compareTo(table2);
            }
        });

        // From here on, lookups scan the sorted copy. Those scans never stop at the first hit, so
        // when two rows share a target database and table, the later one in sorted order supplies
        // the source names and filter.
        tableNameArrayIn = sortedTableNameArray;

        OracleQueryGenerator oracleQueryGenerator = null;
        TeradataQueryGenerator teradataQueryGenerator = null;
        HadoopQueryGenerator hadoopQueryGenerator = null;

        List<String> columnNameList = new ArrayList<String>();
        List<String> columnDataTypeList = new ArrayList<String>();
        List<String> decimalFractionDigitList = new ArrayList<String>();
        // Counts processed metadata rows starting at 1, so the table-change check cannot fire on
        // the first row, whose prior name is still the placeholder.
        int rowCnt = 1;
        int tabMetadataSize = tableMetadataListArr.size();

        // Row 0 of the metadata list is skipped, and each later row is read as database, table,
        // column, data type and fractional digits. Rows of one table must be adjacent, because a
        // table ends only when the table name changes; the database name plays no part in that
        // check.
        for (int metadataRow = 1; metadataRow < tabMetadataSize; metadataRow++) {

            databaseName = tableMetadataListArr.get(metadataRow)[0];
            targetTableName = tableMetadataListArr.get(metadataRow)[1];
            String column = tableMetadataListArr.get(metadataRow)[2];
            String columnDatatype = tableMetadataListArr.get(metadataRow)[3];
            decimalFractionalDigits = tableMetadataListArr.get(metadataRow)[4];

            columnNameList.add(column);
            columnDataTypeList.add(columnDatatype);
            decimalFractionDigitList.add(decimalFractionalDigits);

            // a new table starts: build the queries for the previous one
            if (!priorTableName.equals(targetTableName) && rowCnt > 1) {

                // Finds the mapping whose target database and table equal the table just finished,
                // ignoring case and surrounding spaces. The source names and filter are not reset
                // per table, so when no row matches they keep the previous table's values.
                for (int j = 0; j < tableNameArrayIn.length; j++) {

                    if (priorDBName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim())
                            && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim())) {

                        sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                        sourceTableName = tableNameArrayIn[j][1].toString().trim();
                        filterclause = tableNameArrayIn[j][4].toString().trim();
                    }
                }

                controller.writeLog("Stats query generation started for source database table :" + sourceTableName);
                controller.writeLog("Stats query generation started for target database table :" + priorTableName);

                // Drops the column just appended, which belongs to the new table, then removes
                // excluded columns from all three lists so that they stay aligned.
                columnNameList.remove(columnNameList.size() - 1);
                columnDataTypeList.remove(columnDataTypeList.size() - 1);
                decimalFractionDigitList.remove(decimalFractionDigitList.size() - 1);
                removeExcluded(columnNameList, columnDataTypeList, decimalFractionDigitList, exclusionColList);

                // Picks the generator by the connection's database name, and each generator gets
                // the same six flags. For a name other than ORACLE, TERADATA or HIVE, no generator
                // runs and both query variables keep their earlier values, initially a single
                // space.
                if (JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")) {

                    oracleQueryGenerator = new OracleQueryGenerator();

                    oracleQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    oracleQueryGenerator.MAX = Maximum_Value;
                    oracleQueryGenerator.MIN = Minimum_Value;
                    oracleQueryGenerator.MEAN = Mean_Value;
                    oracleQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    oracleQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = oracleQueryGenerator.getOracleStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        // replaceFirst treats SELECT as a case-sensitive pattern and inserts a
                        // constant DB_TYPE column at its first occurrence, so SELECT MIN(c) FROM t
                        // becomes SELECT 'SOURCE' AS DB_TYPE , MIN(c) FROM t. A null result is
                        // left null.
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = oracleQueryGenerator.getOracleStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }
                } else if (JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")) {
                    teradataQueryGenerator = new TeradataQueryGenerator();

                    teradataQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    teradataQueryGenerator.MAX = Maximum_Value;
                    teradataQueryGenerator.MIN = Minimum_Value;
                    teradataQueryGenerator.MEAN = Mean_Value;
                    teradataQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    teradataQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = teradataQueryGenerator.getTeradataStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = teradataQueryGenerator.getTeradataStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }

                } else if (JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")) {
                    hadoopQueryGenerator = new HadoopQueryGenerator();

                    hadoopQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    hadoopQueryGenerator.MAX = Maximum_Value;
                    hadoopQueryGenerator.MIN = Minimum_Value;
                    hadoopQueryGenerator.MEAN = Mean_Value;
                    hadoopQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    hadoopQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = hadoopQueryGenerator.getHadoopStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = hadoopQueryGenerator.getHadoopStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }

                }
                controller.writeLog("Stats query generation completed for source database table :" + sourceTableName);
                controller.writeLog("Stats query generation completed for target database table :" + priorTableName);

                // The output row holds project, category, the fixed type Stats, then source
                // database, table and query, then target database, table and query. The same
                // filter clause is appended after a space to both queries, and a null query
                // concatenates as the text null.
                tableStatTestCaseArrayOut[i][0] = projectName;
                tableStatTestCaseArrayOut[i][1] = queryCategory;
                tableStatTestCaseArrayOut[i][2] = "Stats";
                tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                tableStatTestCaseArrayOut[i][4] = sourceTableName;
                tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery + " " + filterclause;

                tableStatTestCaseArrayOut[i][6] = priorDBName;
                tableStatTestCaseArrayOut[i][7] = priorTableName;
                tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery + " " + filterclause;
                StatusLineElement.jLabel1.setText("TestCase generated for " + i + " table out of " + tableList.size());
                // Percent done is i before it is incremented, divided by the number of input rows
                // and truncated: i = 3 of 8 rows gives 37.5, shown as 37.
                StatusLineElement.jProgressBar1.setValue(new Double((double) i / tableList.size() * 100).intValue());

                // start collecting columns of the new table
                columnNameList.clear();
                columnDataTypeList.clear();
                decimalFractionDigitList.clear();
                // The current row's column, removed from the lists before the flush, is restored
                // here as the first column of the table that has just begun.
                columnNameList.add(column);
                columnDataTypeList.add(columnDatatype);
                decimalFractionDigitList.add(decimalFractionalDigits);
                // i is the next output row, and each finished table takes one, so a metadata list
                // with more tables than input rows would run past the array and throw
                // ArrayIndexOutOfBoundsException.
                i++;

            }

            // These are updated only after the flush check, so during the check they still name
            // the table that has just ended.
            priorTableName = targetTableName;
            priorDBName = databaseName;

            rowCnt++;

            // last metadata row: build the queries for the final table
            if (metadataRow == tabMetadataSize - 1) {

                // The final table has no following row to trigger the flush above, so it is
                // completed here. When the last row itself began a new table, the lists hold just
                // that one column.
                removeExcluded(columnNameList, columnDataTypeList, decimalFractionDigitList, exclusionColList);
                for (int j = 0; j < tableNameArrayIn.length; j++) {

                    if (databaseName.equalsIgnoreCase(tableNameArrayIn[j][2].toString().trim())
                            && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString().trim())) {

                        sourceDatabaseName = tableNameArrayIn[j][0].toString().trim();
                        sourceTableName = tableNameArrayIn[j][1].toString().trim();
                        filterclause = tableNameArrayIn[j][4].toString().trim();
                    }
                }

                if (JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")) {

                    oracleQueryGenerator = new OracleQueryGenerator();

                    oracleQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    oracleQueryGenerator.MAX = Maximum_Value;
                    oracleQueryGenerator.MIN = Minimum_Value;
                    oracleQueryGenerator.MEAN = Mean_Value;
                    oracleQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    oracleQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = oracleQueryGenerator.getOracleStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = oracleQueryGenerator.getOracleStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }
                } else if (JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")) {

                    teradataQueryGenerator = new TeradataQueryGenerator();

                    teradataQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    teradataQueryGenerator.MAX = Maximum_Value;
                    teradataQueryGenerator.MIN = Minimum_Value;
                    teradataQueryGenerator.MEAN = Mean_Value;
                    teradataQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    teradataQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = teradataQueryGenerator.getTeradataStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = teradataQueryGenerator.getTeradataStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }

                } else if (JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")) {
                    hadoopQueryGenerator = new HadoopQueryGenerator();

                    hadoopQueryGenerator.DISTINCT_COUNT = Distinct_Count;
                    hadoopQueryGenerator.MAX = Maximum_Value;
                    hadoopQueryGenerator.MIN = Minimum_Value;
                    hadoopQueryGenerator.MEAN = Mean_Value;
                    hadoopQueryGenerator.NO_OF_NULL = No_Of_NULL;
                    hadoopQueryGenerator.SUM_OF_ALL_VALUES = Sum_Of_All_Values;

                    tableStatSourceQuery = hadoopQueryGenerator.getHadoopStatsQuery(sourceDatabaseName, sourceTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatSourceQuery != null) {
                        tableStatSourceQuery = tableStatSourceQuery.replaceFirst("SELECT", "SELECT 'SOURCE' AS DB_TYPE ,");
                    }

                    tableStatTargetQuery = hadoopQueryGenerator.getHadoopStatsQuery(priorDBName, priorTableName,
                            columnNameList, columnDataTypeList, decimalFractionDigitList);

                    if (tableStatTargetQuery != null) {
                        tableStatTargetQuery = tableStatTargetQuery.replaceFirst("SELECT", "SELECT 'TARGET' AS DB_TYPE ,");
                    }

                }

                // Fills the row the same way as the loop flush, but writes no log lines or
                // progress update for this final table; the target columns come from the current
                // row, which equals the prior values at this point.
                tableStatTestCaseArrayOut[i][0] = projectName;
                tableStatTestCaseArrayOut[i][1] = queryCategory;
                tableStatTestCaseArrayOut[i][2] = "Stats";
                tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                tableStatTestCaseArrayOut[i][4] = sourceTableName;
                tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery + " " + filterclause;

                tableStatTestCaseArrayOut[i][6] = databaseName;
                tableStatTestCaseArrayOut[i][7] = targetTableName;
                tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery + " " + filterclause;

                i++;

            }

        }

        // Rows not reached stay null, for instance every row when the metadata list holds only its
        // first row, or the trailing rows when it holds fewer tables than input rows.
        return tableStatTestCaseArrayOut;
    }

    /** Removes the excluded columns, with their types and digits, from the three aligned lists. */
    private static void removeExcluded(List<String> names, List<String> types, List<String> digits, List<String> excluded) {
        // Walks from the end so that removing an index never shifts entries not yet visited. A
        // name is removed only when equals matches an excluded entry exactly, and all three lists
        // must have the same length.
        for (int x = names.size() - 1; x >= 0; x--) {
            if (excluded.contains(names.get(x))) {
                names.remove(x);
                types.remove(x);
                digits.remove(x);
            }
        }
    }

    @Override
    public String[][] GenerateQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, int size, boolean Minimum_Value, boolean Maximum_Value, boolean Mean_Value, boolean Sum_Of_All_Values, boolean Distinct_Count, boolean No_Of_NULL, boolean Standard_Deviation, boolean Corrected_Sum_Of_Squares, boolean Standard_Error, boolean Variance, boolean Co_Efficient_Of_Variance, boolean Uncorrected_Sum_Of_Squares) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
