package com.pribedex.dvt.testcase.generation.tablecount;

import com.td.hadoop.service.HadoopQueryGenerator;
import com.td.oracle.service.OracleQueryGenerator;
import com.td.teradata.service.TeradataQueryGenerator;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.generation.all.GenerationTableCountService;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the interface GenerationTableCountService . It implements
 * the method GenerateQuery() to generate query. It will also generate the query
 * based on the database. If your database is Oracle it will created source and target
 * table count query based on that.
 * 
 */
public class GenerateTestCases implements GenerationTableCountService
{
    /**
     * The controller is read once, when the instance is created. All progress messages in this
     * class go to its log.
     */
    private OutputEditorFXMLDocumentController controller = OutPutLogsTopComponent.getController();
    
    /**
     * This function generate source and target table count queries for the input 
     * table name array asscoiated with Project Name and QueryCategory as second parameter.
     * @param TableNameArrayIn is of Object[][] with 5 columns index 0: Source 
     * Database Name index 1: Source Table Name Index 2: Target Database name index 3:
     * Target Table Name,index 4 : filter clause
     * @param ProjectName 
     * @param QueryCategory
     * @param statusLineElement
     * @return two dimensional String array - Each row holds index 0: Project Name,
     * 1: Query Category, 2: "TableCount", 3: Source Database Name, 4: Source Table Name,
     * 5: Source Query, 6: Target Database Name, 7: Target Table Name, 8: Target Query
     */
    public String[][] GenerateQuery(Object[][] TableNameArrayIn, String ProjectName, String QueryCategory, StatusLineElement statusLineElement) {
        
        String[][] TableCountTestCaseArrayOut = null;
        // Ten columns are allocated, but this method fills only indexes 0 to 8. Index 9 stays
        // null.
        TableCountTestCaseArrayOut = new String[TableNameArrayIn.length][10];
        String TableCountSrcQuery = "";
        String TableCountTgtQuery = "";
        String filterClause = "";
        
        // databaseList adds a target database only when it differs from the previous row's, so A,
        // A, B, A gives [A, B, A].
        List<String> databaseList = new ArrayList<>();
        List<String> tableList = new ArrayList<>();
        
       String priorDatabaseName = " ";
       // tableList gets one entry per row, so its size equals the row count and is the progress
       // denominator. Names here are not trimmed, unlike in the loop below.
       for (int i = 0; i < TableNameArrayIn.length; i++) 
       {
          String targetDatabaseName = TableNameArrayIn[i][2].toString();
          String targetTableName = TableNameArrayIn[i][3].toString();
          if(!priorDatabaseName.equals(targetDatabaseName)){
            databaseList.add(targetDatabaseName);
          }
          priorDatabaseName = targetDatabaseName;
          tableList.add(targetTableName);
       }
        
        controller.writeLog("Test case generation started for table count :");
        for (int i = 0; i < TableNameArrayIn.length; i++)
        {
            String SourceDatabaseName = TableNameArrayIn[i][0].toString().trim();
            String SourceTableName = TableNameArrayIn[i][1].toString().trim();
            String TargetDatabaseName = TableNameArrayIn[i][2].toString().trim();
            String TargetTableName = TableNameArrayIn[i][3].toString().trim();
            filterClause = TableNameArrayIn[i][4].toString().trim();
            
             controller.writeLog("Test case generation started for source database table  :" + SourceTableName);
             controller.writeLog("Test case generation started for target database table  :" + TargetTableName);
            // The database type is read from the shared JDBCDatabase instance for every row and
            // compared ignoring case. For any other type no branch runs, and the row keeps the
            // previous row's queries ("" on the first row).
            if(JDBCDatabase.getInstance().database.equalsIgnoreCase("ORACLE")){
                // One generator, built with the target names, produces both queries. The arguments
                // of each call choose the table.
                OracleQueryGenerator oracleQueryGenerator = new OracleQueryGenerator(TargetDatabaseName,TargetTableName);
                TableCountSrcQuery = oracleQueryGenerator.getOracleTableCountQuery(SourceDatabaseName,SourceTableName);
                // replaceFirst adds a DB_TYPE column after the first SELECT, so "SELECT x ..."
                // becomes "SELECT 'SOURCE' AS DB_TYPE , x ...". A null result stays null.
                if (TableCountSrcQuery!= null)
                     TableCountSrcQuery = TableCountSrcQuery.replaceFirst("SELECT","SELECT 'SOURCE' AS DB_TYPE ,");
                TableCountTgtQuery = oracleQueryGenerator.getOracleTableCountQuery(TargetDatabaseName,TargetTableName);
                if (TableCountTgtQuery !=null)
                    TableCountTgtQuery = TableCountTgtQuery.replaceFirst("SELECT","SELECT 'TARGET' AS DB_TYPE ,");
            }else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("TERADATA")){
                TeradataQueryGenerator teradataQueryGenerator = new TeradataQueryGenerator(TargetDatabaseName,TargetTableName);
                TableCountSrcQuery = teradataQueryGenerator.getTeradataTableCountQuery(SourceDatabaseName,SourceTableName);
                if (TableCountSrcQuery!= null)
                    TableCountSrcQuery = TableCountSrcQuery.replaceFirst("SELECT","SELECT 'SOURCE' AS DB_TYPE ,");
                TableCountTgtQuery = teradataQueryGenerator.getTeradataTableCountQuery(TargetDatabaseName,TargetTableName);
                if (TableCountTgtQuery!= null)
                    TableCountTgtQuery = TableCountTgtQuery.replaceFirst("SELECT","SELECT 'TARGET' AS DB_TYPE ,");
            }else if(JDBCDatabase.getInstance().database.equalsIgnoreCase("HIVE")){
                HadoopQueryGenerator hadoopQueryGenerator = new HadoopQueryGenerator(TargetDatabaseName,TargetTableName);
                TableCountSrcQuery = hadoopQueryGenerator.getHadoopTableCountQuery(SourceDatabaseName,SourceTableName);
                if (TableCountSrcQuery!= null)
                    TableCountSrcQuery = TableCountSrcQuery.replaceFirst("SELECT","SELECT 'SOURCE' AS DB_TYPE ,");
                TableCountTgtQuery = hadoopQueryGenerator.getHadoopTableCountQuery(TargetDatabaseName,TargetTableName);
                if (TableCountTgtQuery!= null)
                    TableCountTgtQuery = TableCountTgtQuery.replaceFirst("SELECT","SELECT 'TARGET' AS DB_TYPE ,");
            }
            controller.writeLog("Test case generation completed for source database table  :" + SourceTableName);
            controller.writeLog("Test case generation completed for target database table  :" + TargetTableName); 
            TableCountTestCaseArrayOut[i][0] = ProjectName;
            TableCountTestCaseArrayOut[i][1] = QueryCategory;
            TableCountTestCaseArrayOut[i][2] = "TableCount";
            TableCountTestCaseArrayOut[i][3] = SourceDatabaseName;
            TableCountTestCaseArrayOut[i][4] = SourceTableName;
            // The filter is appended after one space, e.g. "... FROM D.T WHERE X > 0". A null
            // query becomes the text "null" here through string concatenation.
            TableCountTestCaseArrayOut[i][5] = TableCountSrcQuery + " " + filterClause;
            TableCountTestCaseArrayOut[i][6] = TargetDatabaseName;
            TableCountTestCaseArrayOut[i][7] = TargetTableName;
            TableCountTestCaseArrayOut[i][8] = TableCountTgtQuery + " " + filterClause;

            // i is zero-based, so i + 1 tables are done: with 4 tables the last row shows "4 table
            // out of 4" and the bar reaches 100. With no rows the loop never runs, so there is no
            // division by zero.
            StatusLineElement.jLabel1.setText("TestCase generated for " 
                                                  + (i + 1) + " table out of " + tableList.size());
            StatusLineElement.jProgressBar1.setValue(Double.valueOf(((double)(i + 1)/tableList.size())*100).intValue());
        }

        return TableCountTestCaseArrayOut; 
    }

    /**
     * This overload always throws. Callers must use the four-argument version that takes a
     * StatusLineElement.
     */
    @Override
    public String[][] GenerateQuery(Object[][] TableNameArrayIn, String ProjectName, String QueryCategory) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
