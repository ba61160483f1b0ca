/*
 * Builds the same nine-column table count test-case rows as a plain query generator would. The
 * difference is that each query gets '#' markers between the SELECT keyword, each selected column
 * and the FROM part. Each row holds project, category, the fixed type "TableCount", then source
 * database, table and query, then target database, table and query.
 */
package com.pribedex.dvt.testcase.generation.tablecount;

import com.pribedex.dvt.testcase.generation.all.GenerationTableCountService;

/**
 * This class implements the interface GenerationTableCountService . It implements
 * the method GenerateQuery() as pipe seperated query.
 * 
 */
public class GeneratePipedSQL implements GenerationTableCountService {


    @Override
    public String[][] GenerateQuery(Object[][] TableNameArrayIn, String ProjectName, String QueryCategory) {

        String[][] TableCountTestCaseArrayOut = null;
        // The selected columns are still separated by a comma, and the '#' markers sit next to it,
        // so both stay in the returned text.
        String Delimeter = ",";

        // There is one nine-column row per input row, so an empty input yields an empty array.
        // Every input row needs non-null values at indexes 0 to 4.
        TableCountTestCaseArrayOut = new String[TableNameArrayIn.length][9];

            for (int i = 0; i < TableNameArrayIn.length; i++) 
            {
                String SourceDatabaseName = TableNameArrayIn[i][0].toString();
                String SourceTableName = TableNameArrayIn[i][1].toString();
                String TargetDatabaseName = TableNameArrayIn[i][2].toString();
                String TargetTableName = TableNameArrayIn[i][3].toString();
                String TableNameWhereCluase = TableNameArrayIn[i][4].toString();
                // Example: SALES, ORDERS and clause WHERE ID>0 give SELECT#'SOURCE' AS DB_TYPE
                // ,#'ORDERS' AS TABLE_NAME  , #  CAST(COUNT(*) AS NUMBER(38,0)) AS TABLE_COUNT #
                // FROM SALES.ORDERS  WHERE ID>0.
                String TableCountSourcePipedQuery = "SELECT#" + "'SOURCE' AS DB_TYPE " + Delimeter + "#" + "'"+ SourceTableName
                                                    +"' AS TABLE_NAME  " + Delimeter + " #  " + "CAST(COUNT(*) AS NUMBER(38,0)) AS TABLE_COUNT # FROM " 
                                                    + SourceDatabaseName + "." + SourceTableName + "  " + TableNameArrayIn[i][4].toString();
                    
                // The target query differs from the source query only in its label and in the
                // spaces around the comma and the '#' that follows it.
                String TableCountTargetPipedQuery = "SELECT#" + "'TARGET' AS DB_TYPE " + Delimeter + "#" + "'" + TargetTableName
                                                   + "' AS TABLE_NAME " + Delimeter + " # " + "CAST(COUNT(*) AS NUMBER(38,0)) AS TABLE_COUNT" 
                                                   + " # FROM " + TargetDatabaseName + "." + TargetTableName 
                                                   + "  " + TableNameArrayIn[i][4].toString();
                    
                TableCountTestCaseArrayOut[i][0] = ProjectName;
                TableCountTestCaseArrayOut[i][1] = QueryCategory;
                TableCountTestCaseArrayOut[i][2] = "TableCount";
                TableCountTestCaseArrayOut[i][3] = SourceDatabaseName;
                TableCountTestCaseArrayOut[i][4] = SourceTableName;
                TableCountTestCaseArrayOut[i][5] = TableCountSourcePipedQuery;
                TableCountTestCaseArrayOut[i][6] = TargetDatabaseName;
                TableCountTestCaseArrayOut[i][7] = TargetTableName;
                TableCountTestCaseArrayOut[i][8] = TableCountTargetPipedQuery;
            }
    return TableCountTestCaseArrayOut; 
    }
}
