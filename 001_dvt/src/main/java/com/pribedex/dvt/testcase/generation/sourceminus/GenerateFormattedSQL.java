/*
 * Builds, for each source/target table pair given by the caller, two SELECT statements that list
 * every column of the target table, so the two results can be compared column by column. The one
 * method first turns the input rows into IN lists and a parameterised database/table pair filter.
 * It then reads the columns of all requested target tables from the dictionary view dbc.columnsV
 * and walks that result table by table, writing one output row each time the table changes and
 * once more at the final row. For each table it reads unique indexes from dbc.indicesv to build an
 * ORDER BY shared by both queries, and finds the matching source names and filter in the input.
 * Tables with no usable index are collected and reported in a dialog and in the output log after
 * the walk.
 */
package com.pribedex.dvt.testcase.generation.sourceminus;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class GenerateFormattedSQL
{

    /**
     * Fetched from OutPutLogsTopComponent only when some tables lack a unique index, and then used
     * to write the same alert to the output log; it keeps the last fetched controller between
     * calls.
     */
    private OutputEditorFXMLDocumentController controller;

    /**
     * Each input row must hold at least five cells whose toString gives the source database [0],
     * source table [1], target database [2], target table [3] and filter clause [4]. The filter is
     * pasted after the FROM table as it is, so it may be empty or a full WHERE clause. The result
     * has one nine-cell row per input row, filled in dictionary order; the cells of rows not
     * reached stay null.
     */
    public String[][] GenerateQuery(Object[][] tableNameArrayIn, String projectName, String queryCategory, int size,
            boolean Minimum_Value,
            boolean Maximum_Value,
            boolean Mean_Value,
            boolean Sum_Of_All_Values,
            boolean Distinct_Count,
            boolean No_Of_NULL,
            boolean Standard_Deviation,
            boolean Corrected_Sum_Of_Squares,
            boolean Standard_Error,
            boolean Variance,
            boolean Co_Efficient_Of_Variance,
            boolean Uncorrected_Sum_Of_Squares) throws SQLException
    {

        String targetDatabaseName = "";
        String priorDatabaseName = " ";
        String targetTableName = "";
        String databaseInClause = " ";
        String tableInClause = " ";
        String pairClause = "";
        String filterclause = "";
        StringBuilder nonUniqueTables = new StringBuilder();

        // Builds three pieces in input order. The database IN list skips a name only when it
        // repeats the row just before it, so A, A, B, A gives 'A','B','A'. The table IN list keeps
        // every name. The pair clause adds one "(databaseName = ? AND tableName = ?)" group per
        // row, joined by OR.
        for (int i = 0; i < tableNameArrayIn.length; i++)
        {
            filterclause = tableNameArrayIn[i][4].toString();
            targetDatabaseName = tableNameArrayIn[i][2].toString();
            targetTableName = tableNameArrayIn[i][3].toString();
            if (!priorDatabaseName.equals(targetDatabaseName))
            {
                databaseInClause = databaseInClause + "'" + escapeLiteral(targetDatabaseName) + "'" + ",";

            }
            priorDatabaseName = targetDatabaseName;
            tableInClause = tableInClause + "'" + escapeLiteral(targetTableName) + "'" + ",";
            pairClause = pairClause + (i == 0 ? "(" : " OR (") + "databaseName = ? AND tableName = ?)";

        }

        // Drops the leading space and the trailing comma left by the loop, so " 'A','B'," becomes
        // "'A','B'" and then "('A','B')". With an empty input array the string is just " ", and
        // substring(1, 0) throws StringIndexOutOfBoundsException before any query runs.
        databaseInClause = databaseInClause.substring(1, databaseInClause.length() - 1);
        databaseInClause = "(" + databaseInClause + ")";
        tableInClause = tableInClause.substring(1, tableInClause.length() - 1);
        tableInClause = "(" + tableInClause + ")";

        String priorTableName = " ";
        String columnSrcQueryStmt = "";
        String columnTgtQueryStmt = "";
        String tableStatTargetQuery = " ";
        String tableStatSourceQuery = " ";
        String sourceDatabaseName = "";
        String sourceTableName = "";

        // Index of the next output row; one table consumes one row.
        Integer i = 0;

        String[][] tableStatTestCaseArrayOut = null;
        // Nine cells per row: project, category, test type, source database, source table, source
        // query, target database, target table, target query.
        tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];

        // Used only as the parent of the error dialog shown when an SQLException is caught.
        JFrame msgFrame = new JFrame("JOptionPane showMessageDialog information");

        try
        {

            // The ORDER BY keeps all columns of a table together and in column order. The loop
            // below depends on this grouping to detect where one table ends. The pair clause keeps
            // each database with its own tables, so targets (A, T1) and (B, T2) do not also select
            // A.T2 and B.T1; its names are bound as parameters below.
            String tableStatDataDictQuery
                    = "Select TRIM(databaseName) AS databaseName, TRIM(tableName) AS tableName, TRIM(columnName) AS columnName, TRIM(columnType) AS columnType, TRIM(DecimalFractionalDigits) AS DecimalFractionalDigits from dbc.columnsV "
                    + "where databaseName in" + databaseInClause + "AND tableName in" + tableInClause + " "
                    + "AND (" + pairClause + ") "
                    + "ORDER BY databasename, tablename, columnid , columnType";

            // The column list and the index order come from the target connection only; the source
            // query reuses those column names and that ORDER BY as they are.
            PreparedStatement tableStatDictStatement = JDBCDatabase.getInstance()
                    .getDbTargetCon()
                    .prepareStatement(tableStatDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            // Binds the placeholders in the order the pair clause was written: input row p fills
            // positions 2p+1 and 2p+2, so row 0 uses 1 and 2 and row 1 uses 3 and 4.
            for (int p = 0; p < tableNameArrayIn.length; p++)
            {
                tableStatDictStatement.setString(2 * p + 1, tableNameArrayIn[p][2].toString());
                tableStatDictStatement.setString(2 * p + 2, tableNameArrayIn[p][3].toString());
            }
            // The index look-ups below reuse this variable for statements of their own.
            Statement tableStatStatement = tableStatDictStatement;

            ResultSet tableStatResultSet = tableStatDictStatement.executeQuery();

            // The scroll-insensitive result type lets the cursor jump to the last row to read the
            // row count and then go back before the first row. resultSetCount is what marks the
            // final row in the walk below.
            tableStatResultSet.last();
            Integer resultSetCount = tableStatResultSet.getRow(); //get no of lines!

            tableStatResultSet.beforeFirst();

            targetTableName = "";

            // Copies the input into a String array so it can be sorted. After the sort it is only
            // searched by target database and table, so order matters only for which of several
            // equal matches is taken last.
            String[][] arr = new String[tableNameArrayIn.length][];
            for (int h = 0; h < tableNameArrayIn.length; h++)
            {
                arr[h] = new String[tableNameArrayIn[h].length];
                for (int g = 0; g < tableNameArrayIn[h].length; g++)
                {
                    arr[h][g] = tableNameArrayIn[h][g].toString();
                }
            }

            // Sorts by target table name (index 3) using case-sensitive compareTo.
            Arrays.sort(arr, new Comparator<String[]>()
            {

                @Override
                public int compare(final String[] entry1, final String[] entry2)
                {
                    final String targetTable1 = entry1[3];
                    final String targetTable2 = entry2[3];
                    // Uppercase letters sort before lowercase, so "Zeta" comes before "alpha".
                    return targetTable1.compareTo(targetTable2);
                }
            });
            tableNameArrayIn = arr;

            int count = 0;
            // Each dictionary row is one column. For each row, in order: flush the previous table
            // if this row starts a new one, append this column to both lists, record this table as
            // the prior one, and flush this table if this is the final row.
            while (tableStatResultSet.next())
            {
                count++;
                targetTableName = tableStatResultSet.getString("tableName");
                // A new table is detected by a change of table or database name. The row > 1 guard
                // matters because on the first row priorDatabaseName still holds the last input
                // database from the IN-list loop and priorTableName holds " "; without the guard
                // the first row would flush with empty column lists. Example: columns A.T1.c1,
                // A.T1.c2, A.T2.d1 flush T1 at row 3 and T2 at the final-row step.
                if ((!priorTableName.equals(targetTableName) || !priorDatabaseName.equals(tableStatResultSet.getString("databaseName")))
                        && tableStatResultSet.getRow() > 1)
                {

                    // Only unique indexes are fetched. Their primary and secondary index columns
                    // become the ORDER BY, so source and target rows come out in the same order.
                    String sql = "select  trim(IndexType), trim(UniqueFlag),trim(ColumnName)   from dbc.indicesv "
                            + "where databasename = '" + escapeLiteral(priorDatabaseName) + "' "
                            + "and  tablename ='" + escapeLiteral(priorTableName) + "'   "
                            + "and UniqueFlag='Y'";

                    ResultSet tableResultSet = null;
                    // Starts as "order by ". If no index column is appended it still equals that
                    // text afterwards, which is how a table without a unique index is detected.
                    StringBuffer orderBy = new StringBuffer("order by ");

                    try
                    {
                        tableStatStatement = JDBCDatabase.getInstance()
                                .getDbTargetCon()
                                .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                        tableResultSet = tableStatStatement.executeQuery(sql);

                        String indexType = "";
                        String uniqueFlag = "";
                        String columnName = "";
                        tableResultSet.last();
                        int resCount = tableResultSet.getRow();
                        tableResultSet.beforeFirst();
                        boolean nonUniquePrimaryIndex = false;

                        while (tableResultSet.next())
                        {
                            indexType = (String) tableResultSet.getObject(1);
                            uniqueFlag = (String) tableResultSet.getObject(2);
                            columnName = (String) tableResultSet.getObject(3);
                            // The last index row is appended without the " ," separator, while
                            // earlier qualifying rows get one. If the last row does not qualify,
                            // the separator left by an earlier row is trimmed after the loop.
                            // Example: rows (P, Y, ID) and (S, Y, CODE) give "order by ID ,CODE".
                            if (tableResultSet.getRow() == resCount)
                            {
                                if (("P".equalsIgnoreCase(indexType) || "S".equalsIgnoreCase(indexType)) && "Y".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                } else if ("P".equalsIgnoreCase(indexType) && "N".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    nonUniquePrimaryIndex = true;
                                }
                            } else
                            {
                                if (("P".equalsIgnoreCase(indexType) || "S".equalsIgnoreCase(indexType)) && "Y".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    orderBy.append(" ,");
                                } else if ("P".equalsIgnoreCase(indexType) && "N".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    orderBy.append(" ,");
                                    nonUniquePrimaryIndex = true;
                                }
                            }
                        }
                        if (orderBy.toString().endsWith(" ,"))
                        {
                            orderBy.setLength(orderBy.length() - 2);
                        }
                        if (nonUniquePrimaryIndex)
                        {
                            orderBy.append(" ,");
                            orderBy.append(tableStatResultSet.getString("columnName"));
                        }
                        // When no index column is found, the ORDER BY is dropped entirely, so both
                        // queries end after the filter, and the table is listed for the alert
                        // shown after the walk.
                        if (orderBy.toString().equals("order by "))
                        {
                            orderBy = new StringBuffer();
                            nonUniqueTables.append(priorDatabaseName + "." + priorTableName + "\n");
                        }

                    } finally
                    {
                        tableStatStatement.close();
                        tableResultSet.close();
                    }
                    // Every column appended before the final dictionary row ends with " ,", so
                    // removing the last character drops that comma and leaves a trailing space:
                    // "c1 AS c1 ,c2 AS c2 ," becomes "c1 AS c1 ,c2 AS c2 ".
                    columnSrcQueryStmt = columnSrcQueryStmt.substring(0, columnSrcQueryStmt.length() - 1);
                    columnTgtQueryStmt = columnTgtQueryStmt.substring(0, columnTgtQueryStmt.length() - 1);

                    // Matches on target database and table, ignoring case. The last match wins. If
                    // nothing matches, the source names and filter from the previous table are kept.
                    for (int j = 0; j < tableNameArrayIn.length; j++)
                    {
                        if (priorDatabaseName.equalsIgnoreCase(
                                tableNameArrayIn[j][2].toString())
                                && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString()))
                        {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString();
                            sourceTableName = tableNameArrayIn[j][1].toString();
                            filterclause = tableNameArrayIn[j][4].toString();
                        }
                    }

                    // Example, apart from spacing: target A.T1 with columns c1 and c2, an empty
                    // filter and index ID gives SELECT 'TARGET' AS DB_TYPE , 'T1' AS TABLE_NAME ,
                    // c1 AS c1 ,c2 AS c2 FROM A.T1 order by ID. Both queries share the filter and
                    // the ORDER BY, so those names must be valid in both tables.
                    tableStatTargetQuery
                            = "SELECT 'TARGET' AS DB_TYPE , '" + priorTableName + "' AS TABLE_NAME , " + columnTgtQueryStmt + " FROM "
                            + priorDatabaseName + "." + priorTableName + "  "
                            + filterclause + " " + (orderBy);

                    // FROM reads the source table under the source database.
                    tableStatSourceQuery
                            = "SELECT 'SOURCE' AS DB_TYPE , '" + sourceTableName + "' AS TABLE_NAME , " + columnSrcQueryStmt + " FROM "
                            + sourceDatabaseName + "." + sourceTableName + "  " + filterclause + " "
                            + (orderBy);

                    columnSrcQueryStmt = "";
                    columnTgtQueryStmt = "";

                    // Fills the next output row. i advances only on a flush, so output rows are
                    // packed in dictionary order (database, then table name), not in input order,
                    // and a pair listed twice in the input yields one row.
                    tableStatTestCaseArrayOut[i][0] = projectName;
                    tableStatTestCaseArrayOut[i][1] = queryCategory;
                    tableStatTestCaseArrayOut[i][2] = "CompareAllColumns";
                    tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableStatTestCaseArrayOut[i][4] = sourceTableName;
                    tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                    tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
                    tableStatTestCaseArrayOut[i][7] = priorTableName;
                    tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;

                    i++;
                }

                // Source aliases are cut to 25 characters, so a 30-character column name is
                // aliased by its first 25 characters. Target aliases keep the full name. Every row
                // except the last in the whole result gets a trailing " ,", so the final flush below
                // takes its lists as they are.
                if (count == resultSetCount)
                {
                    columnSrcQueryStmt = columnSrcQueryStmt + tableStatResultSet.getString("columnName") + " AS "
                            + ((tableStatResultSet.getString("columnName").length() > 25)
                            ? tableStatResultSet.getString("columnName").substring(0, 25)
                            : tableStatResultSet.getString("columnName"));

                    columnTgtQueryStmt = columnTgtQueryStmt + tableStatResultSet.getString("columnName") + "  AS "
                            + tableStatResultSet.getString("columnName");

                } else
                {

                    columnSrcQueryStmt = columnSrcQueryStmt + tableStatResultSet.getString("columnName") + " AS "
                            + ((tableStatResultSet.getString("columnName").length() > 25)
                            ? tableStatResultSet.getString("columnName").substring(0, 25)
                            : tableStatResultSet.getString("columnName")) + " ,";

                    columnTgtQueryStmt = columnTgtQueryStmt + tableStatResultSet.getString("columnName") + "  AS "
                            + tableStatResultSet.getString("columnName") + " ,";
                }
                // This is updated only after the flush above, which still needs the previous
                // table's name and database.
                priorTableName = targetTableName;
                priorDatabaseName = tableStatResultSet.getString("databaseName");

                // Runs only for the final dictionary row and flushes the table it belongs to. This
                // is the only flush for the last table, since no later row can trigger the change
                // check above. It repeats the index and source look-ups of the change branch but
                // reads the database from the current row, which equals priorDatabaseName after
                // the update above.
                if (tableStatResultSet.getRow() == resultSetCount)
                {

                    String sql = "select  trim(IndexType), trim(UniqueFlag),trim(ColumnName)   from dbc.indicesV "
                            + "where databasename = '" + escapeLiteral(tableStatResultSet.getString("databaseName")) + "' "
                            + "and  tablename ='" + escapeLiteral(priorTableName) + "' "
                            + "and UniqueFlag='Y'";

                    StringBuffer orderBy = new StringBuffer("order by ");
                    ResultSet tableResultSet = null;

                    try
                    {
                        tableStatStatement = JDBCDatabase.getInstance()
                                .getDbTargetCon()
                                .createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                        tableResultSet = tableStatStatement.executeQuery(sql);

                        String indexType = "";
                        String uniqueFlag = "";
                        String columnName = "";
                        tableResultSet.last();
                        int resCount = tableResultSet.getRow();
                        tableResultSet.beforeFirst();
                        boolean nonUniquePrimaryIndex = false;

                        while (tableResultSet.next())
                        {
                            indexType = (String) tableResultSet.getObject(1);
                            uniqueFlag = (String) tableResultSet.getObject(2);
                            columnName = (String) tableResultSet.getObject(3);
                            if (tableResultSet.getRow() == resCount)
                            {
                                if (("P".equalsIgnoreCase(indexType) || "S".equalsIgnoreCase(indexType)) && "Y".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                } else if ("P".equalsIgnoreCase(indexType) && "N".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    nonUniquePrimaryIndex = true;
                                }
                            } else
                            {
                                if (("P".equalsIgnoreCase(indexType) || "S".equalsIgnoreCase(indexType)) && "Y".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    orderBy.append(" ,");
                                } else if ("P".equalsIgnoreCase(indexType) && "N".equalsIgnoreCase(uniqueFlag))
                                {
                                    orderBy.append(columnName);
                                    orderBy.append(" ,");
                                    nonUniquePrimaryIndex = true;
                                }
                            }
                        }
                        if (orderBy.toString().endsWith(" ,"))
                        {
                            orderBy.setLength(orderBy.length() - 2);
                        }
                        if (nonUniquePrimaryIndex)
                        {
                            orderBy.append(" ,");
                            orderBy.append(tableStatResultSet.getString("columnName"));
                        }
                        if (orderBy.toString().equals("order by "))
                        {
                            orderBy = new StringBuffer();
                            nonUniqueTables.append(priorDatabaseName + "." + priorTableName + "\n");
                        }
                    } finally
                    {
                        tableStatStatement.close();
                        tableResultSet.close();
                    }

                    for (int j = 0; j < tableNameArrayIn.length; j++)
                    {
                        if (tableStatResultSet.getString("databaseName").equalsIgnoreCase(
                                tableNameArrayIn[j][2].toString())
                                && priorTableName.equalsIgnoreCase(tableNameArrayIn[j][3].toString()))
                        {
                            sourceDatabaseName = tableNameArrayIn[j][0].toString();
                            sourceTableName = tableNameArrayIn[j][1].toString();
                            filterclause = tableNameArrayIn[j][4].toString();
                        }
                    }

                    tableStatTargetQuery
                            = "SELECT 'TARGET' AS DB_TYPE , '" + priorTableName + "' AS TABLE_NAME , " + columnTgtQueryStmt + " FROM "
                            + tableStatResultSet.getString("databaseName") + "." + priorTableName + "  "
                            + filterclause + " " + (orderBy);

                    tableStatSourceQuery
                            = "SELECT 'SOURCE' AS DB_TYPE , '" + sourceTableName + "' AS TABLE_NAME , " + columnSrcQueryStmt + " FROM "
                            + sourceDatabaseName + "." + sourceTableName + "  " + filterclause + " "
                            + (orderBy);

                    columnSrcQueryStmt = "";
                    columnTgtQueryStmt = "";

                    tableStatTestCaseArrayOut[i][0] = projectName;
                    tableStatTestCaseArrayOut[i][1] = queryCategory;
                    tableStatTestCaseArrayOut[i][2] = "CompareAllColumns";
                    tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                    tableStatTestCaseArrayOut[i][4] = sourceTableName;
                    tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                    tableStatTestCaseArrayOut[i][6] = tableStatResultSet.getString("databaseName");
                    tableStatTestCaseArrayOut[i][7] = priorTableName;
                    tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;

                    i++;
                }
            }
        } catch (SQLException ex)
        {
            JOptionPane.showMessageDialog(msgFrame, "Error generating table (" + targetTableName + ") statistical query:"
                    + ex.getMessage());
        }
        // Runs after the walk, including after a caught SQL error. The text lists each
        // database.table on its own line and goes both to a modal dialog and to the output log
        // controller.
        if (nonUniqueTables != null && !nonUniqueTables.toString().isEmpty())
        {
            String alertMessage = "The below tables don't have an unique index.\n"
                    + "Please add order by clause manually in the query generated for the following tables :\n"
                    + nonUniqueTables.toString();
            JOptionPane.showMessageDialog(null, alertMessage);
            controller = OutPutLogsTopComponent.getController();
            controller.writeLog(alertMessage);
        }
        return tableStatTestCaseArrayOut;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeLiteral(String value)
    {
        // Example: a'b becomes a''b. It is applied to the names placed inside quoted literals in
        // the dictionary and index queries; names bound through setString need no escaping.
        return value == null ? null : value.replace("'", "''");
    }

}
