/*
 * Turns each input row of source and target database and table names, plus a trailing clause, into
 * a pair of single-line count queries, one per side. It returns them as test-case rows. Each
 * output row has nine columns: project, category, the fixed type "TableCount", source database,
 * source table, source query, target database, target table and target query.
 */
package com.pribedex.dvt.testcase.generation.tablecount;

import com.pribedex.dvt.testcase.generation.all.GenerationTableCountService;

/**
 * This class implements the interface GenerationTableCountService . It implements
 * the method GenerateQuery() to generate test case as formatted query.
 * 
 */
public class GenerateFormattedSQL implements GenerationTableCountService {

    @Override
    public String[][] GenerateQuery(Object[][] TableNameArrayIn, String ProjectName, String QueryCategory) {
    String[][] TableCountTestCaseArrayOut = null;

    // There is one output row per input row, so an empty input gives an empty array. Every input
    // row needs non-null values at indexes 0 to 4, because toString is called on each of them.
    TableCountTestCaseArrayOut = new String[TableNameArrayIn.length][9];

            for (int i = 0; i < TableNameArrayIn.length; i++) 
            {
                String SourceDatabaseName = TableNameArrayIn[i][0].toString();
                String SourceTableName = TableNameArrayIn[i][1].toString();
                String TargetDatabaseName = TableNameArrayIn[i][2].toString();
                String TargetTableName = TableNameArrayIn[i][3].toString();
                // Example: database SALES, table ORDERS and clause WHERE ID>0 give SELECT 'SOURCE'
                // AS DB_TYPE , 'ORDERS' AS TABLE_NAME , CAST(COUNT(*) AS NUMBER(38,0)) AS
                // TABLE_COUNT FROM SALES.ORDERS  WHERE ID>0.
                String TableCountSourceQuery = "SELECT 'SOURCE' AS DB_TYPE , " + "'"+ SourceTableName
                                               + "' AS TABLE_NAME" + " , CAST(COUNT(*) AS NUMBER(38,0)) AS TABLE_COUNT FROM " 
                                               + SourceDatabaseName + "." + SourceTableName + "  " + TableNameArrayIn[i][4].toString();
                
                String TableCountTargetQuery = "SELECT 'TARGET' AS DB_TYPE , " + "'" + TargetTableName 
                                               + "' AS TABLE_NAME" + " , CAST(COUNT(*) AS NUMBER(38,0)) AS TABLE_COUNT FROM " 
                                                 + TargetDatabaseName + "." + TargetTableName + "  " + TableNameArrayIn[i][4].toString();
                TableCountTestCaseArrayOut[i][0] = ProjectName;
                TableCountTestCaseArrayOut[i][1] = QueryCategory;
                TableCountTestCaseArrayOut[i][2] = "TableCount";
                TableCountTestCaseArrayOut[i][3] = SourceDatabaseName;
                TableCountTestCaseArrayOut[i][4] = SourceTableName;
                TableCountTestCaseArrayOut[i][5] = TableCountSourceQuery;
                TableCountTestCaseArrayOut[i][6] = TargetDatabaseName;
                TableCountTestCaseArrayOut[i][7] = TargetTableName;
                TableCountTestCaseArrayOut[i][8] = TableCountTargetQuery;
    
            }
    return TableCountTestCaseArrayOut;
    } 
}
