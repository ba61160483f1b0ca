/*
 * Turns a list of source and target table pairs into statistics queries by reading column metadata
 * from the dbc.columnsV dictionary view over the target connection. GenerateQuery first builds IN
 * lists and a parameterised pair filter from the input rows, then runs one dictionary query sorted
 * by database and table. It walks that result column by column, adding one select-list fragment
 * for each enabled statistic that the column's type code supports. When the table changes, and
 * again at the last dictionary row, the collected list is closed into two SELECTs that share the
 * same select list, and a nine-column output row is filled.
 */
package com.pribedex.dvt.testcase.generation.stats1;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.testcase.generation.all.GenerationStatsService;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Builds one statistics SELECT per table from the column metadata in dbc.columnsV. It emits one
 * output row per table, holding the statement on the source table and the one on the target table.
 */
public class GenerateFormattedSQL implements GenerationStatsService{

	/**
	 * Each input row is read at indexes 0 to 3 as source database, source table, target database
	 * and target table, and toString is called on each, so those four cells must be non-null. The
	 * boolean flags only decide which aggregate fragments are added; they change nothing about how
	 * tables are found or how output rows are laid out. The dictionary query runs on the
	 * connection returned by JDBCDatabase.getInstance().getDbTargetCon(), and any SQLException
	 * from preparing, binding or reading is passed on to the caller.
	 */
	@Override
	public String[][] GenerateQuery(Object[][] tableNameArrayIn,
			String projectName, String queryCategory,int size,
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
            boolean Uncorrected_Sum_Of_Squares) throws SQLException {
		String targetDatabaseName = null;
		// Starting at a single space lets the first input row always count as a new database, so
		// its name opens the IN list.
		String priorDatabaseName = " ";
		String targetTableName = "";
        // Both IN lists start with one space, which the substring(1, ...) calls below strip
        // together with the trailing comma.
        String databaseInClause = " ";
        String tableInClause = " ";
        String pairClause = "";
        String filterclause = "";
        String delimeter = "||','||";
        // This second assignment is the value in effect, so each piped fragment built below ends
        // with a plain comma.
        delimeter=",";
		// Collects the select-list fragments of the table being read; each fragment starts with a
		// space and ends with " ,", a shape the trimming at the table boundary depends on.
		String columnStatsQueryStmt = "";
		// Collects a parallel set of labelled fragments joined with ||; it is cleared at every
		// table boundary, and the output rows are built from columnStatsQueryStmt alone.
		String columnStatsPipedQueryStmt="";
        //Assemble comma separated lists of database and table names
        for (int i = 0; i < tableNameArrayIn.length; i++) {
                // After this loop finishes, targetDatabaseName holds the target database of the
                // last input row.
                targetDatabaseName = tableNameArrayIn[i][2].toString();
                targetTableName = tableNameArrayIn[i][3].toString();
                // Only a repeat of the previous row's database is skipped, so inputs with
                // databases A, A, B, A give the list 'A','B','A'; the repeat in an IN list does
                // not change which rows match.
                if (!priorDatabaseName.equals(targetDatabaseName)) {
                        // Doubling each single quote keeps a name inside its SQL string literal,
                        // so a name like O'Neil becomes 'O''Neil'.
                        databaseInClause += "'" + targetDatabaseName.replace("'", "''") + "'" + ",";
                }
                priorDatabaseName = targetDatabaseName;
                // Table names are added for every input row without any duplicate check, so a
                // table listed twice appears twice in the IN list.
                tableInClause += "'" + targetTableName.replace("'", "''") + "'" + ",";
                // Each input row adds one bracketed pair with two placeholders; for two rows the
                // clause reads "(databaseName = ? AND tableName = ?) OR (databaseName = ? AND
                // tableName = ?)", and its placeholder order must match the setString loop further
                // down.
                pairClause += (i == 0 ? "(" : " OR (") + "databaseName = ? AND tableName = ?)";
        }

        //Remove leading space and trailing "," in the IN lists
        databaseInClause = databaseInClause.substring(1, databaseInClause.length() - 1);
        // The parentheses also set the list apart from the keywords around it, since the
        // dictionary query joins "in" and "AND" to these lists with no spaces between them.
        databaseInClause = "(" + databaseInClause + ")";

        tableInClause = tableInClause.substring(1, tableInClause.length() - 1);
        tableInClause = "(" + tableInClause + ")";

		// The space here cannot equal a trimmed table name, but the getRow() > 1 test is what
		// actually stops the first dictionary row from being treated as the end of a table.
		String priorTableName = " ";
        String columnName = "";
		String columnSrcQueryStmt = "";
		String columnTgtQueryStmt = "";
        String tableStatTargetQuery = " ";
        String tableStatSourceQuery = " ";
        String tableStatTargetPipedQuery="";
        String tableStatSourcePipedQuery="";

		ResultSet tableStatResultSet;
		PreparedStatement tableStatStatement;
		String tableStatDataDictQuery;
        String sourceDatabaseName = "";
        String sourceTableName = "";
        // Index of the next output row to fill; it moves forward by one for each completed table,
        // not for each input row.
        Integer i = 0;
        // Holds the trimmed DecimalFractionalDigits of the current column; the N and D branches
        // place it as the scale of NUMBER(38, scale).
        String decimalFractionalDigits ="";
        
        String[][] tableStatTestCaseArrayOut = null;
        // One row is reserved per input row, holding project name, category, the text "Stats",
        // source database, source table, source query, target database, target table and target
        // query in that order.
        tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];
        // The catch block rethrows the same SQLException, so a failure anywhere in the dictionary
        // work ends the method with no partial result returned.
        try {
                // Ordering by database and table keeps every column of a table in consecutive
                // rows. The loop depends on that grouping to detect where each table ends.
                // The pair clause keeps each database with its own tables (its names are bound as
                // parameters), and the aliases give the labels the loop reads the columns by. COALESCE
                // makes DecimalFractionalDigits non-null, which lets the later getString(...).trim()
                // run without a null check.
                tableStatDataDictQuery = "Select TRIM(databaseName) AS databaseName, TRIM(tableName) AS tableName, TRIM(columnName) AS columnName, TRIM(columnType) AS columnType, TRIM(coalesce(DecimalFractionalDigits,0)) as   DecimalFractionalDigits from dbc.columnsV where databaseName in"
                                + databaseInClause + "AND tableName in" + tableInClause + "AND (" + pairClause + ") " + "ORDER BY databasename, tablename, columnName , columnid";

                // A scroll-insensitive result set is asked for because the code moves to the last
                // row to count the rows and then back before the first row; a forward-only result
                // set would not allow that.
                tableStatStatement = JDBCDatabase.getInstance().getDbTargetCon().prepareStatement(tableStatDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
                for (int p = 0; p < tableNameArrayIn.length; p++) {
                        // Placeholders are bound two per input row in pairClause order: row 0
                        // fills 1 and 2, row 1 fills 3 and 4, so row p fills 2p+1 and 2p+2.
                        tableStatStatement.setString(2 * p + 1, tableNameArrayIn[p][2].toString());
                        tableStatStatement.setString(2 * p + 2, tableNameArrayIn[p][3].toString());
                }
                tableStatResultSet = tableStatStatement.executeQuery();
                String [][] sortedTableNameArray;
                // The row number of the last row equals the number of dictionary rows, for example
                // 7 when the matched tables have 7 columns in all. With an empty result last()
                // moves nowhere, the loop below never runs and every output row stays null.
                tableStatResultSet.last();
                Integer resultSetCount = tableStatResultSet.getRow();
                // Putting the cursor back before the first row lets the while loop's first next()
                // land on row 1.
                tableStatResultSet.beforeFirst();
                targetTableName = "";
                
                // A String copy is made so the comparator can call compareTo on the cells; any
                // null cell in the input would make toString throw here.
                sortedTableNameArray= new String[tableNameArrayIn.length][];
                for(int row=0;row<tableNameArrayIn.length;row++)
        		{
        			sortedTableNameArray[row]= new String[tableNameArrayIn[row].length];
        			for(int col=0;col<tableNameArrayIn[row].length;col++)
        			sortedTableNameArray[row][col]=tableNameArrayIn[row][col].toString();
        		}
                // Rows are ordered by target table name only, and since Arrays.sort on objects is
                // stable, rows with the same target table keep their input order. The order
                // matters only in the source lookups, which scan the whole array.
                Arrays.sort(sortedTableNameArray, new Comparator<String[]>() {

                	@Override
                	public int compare(String[] entry1, String[] entry2) {

                		//Sort by target table name
                		String table1 = entry1[3];
                		String table2 = entry2[3];
                		return table1.compareTo(table2);
                		}

                });
                // This replaces only the local reference; the caller's array is read but not
                // changed by the method.
                tableNameArrayIn=sortedTableNameArray;
                // Columns of one table arrive together, so a table is only known to be complete
                // when the first column of the next table is read, or when the last row is
                // reached.
                while (tableStatResultSet.next()) {
                    //Generates a stats query for all columns in a table.
                	    targetTableName = tableStatResultSet.getString("tableName");
                        // A new table is recognised by a change in tableName or databaseName.
                        if ((!priorTableName.equals(targetTableName) || !priorDatabaseName.equals(tableStatResultSet.getString("databaseName")))
                                        && tableStatResultSet.getRow() > 1) {
                                // Strips the leading space and the final comma, so " MIN(x) AS
                                // x_I_MIN , MAX(x) AS x_I_MAX ," becomes "MIN(x) AS x_I_MIN ,
                                // MAX(x) AS x_I_MAX ". If no enabled flag matched any column of
                                // the finished table, the text is empty and substring(1, -1)
                                // throws StringIndexOutOfBoundsException.
                                columnStatsQueryStmt = columnStatsQueryStmt.substring(1, columnStatsQueryStmt.length() - 1);
                                // At this point the cursor is already on the next table's first
                                // column, so the query is built from the prior names, which still
                                // hold the finished table. The table name is also put into the
                                // select list as the string literal TABLENAME.
                                tableStatTargetQuery = "SELECT '" + priorTableName + "' AS TABLENAME, "
                                                + columnStatsQueryStmt + " FROM " + priorDatabaseName + "." + priorTableName + " "
                                                + filterclause;
                                //Find the source db and table name
                                for (int j = 0; j < tableNameArrayIn.length; j++) {
                                        if (priorDatabaseName.equals(tableNameArrayIn[j][2])
                                                        && priorTableName.equals(tableNameArrayIn[j][3])) {
                                                sourceDatabaseName = tableNameArrayIn[j][0].toString();
                                                sourceTableName = tableNameArrayIn[j][1].toString();
                                        }
                                }
                                // The source query reuses the exact select list of the target
                                // query, so both results carry the same aliases in the same order
                                // and can be compared column by column.
                                tableStatSourceQuery = "SELECT '" + priorTableName + "' AS TABLENAME, "
    							 		+ columnStatsQueryStmt + " FROM " + sourceDatabaseName + "." + sourceTableName + " "
    							 		+ filterclause;
                                // Both lists must be cleared here, before the current row's column
                                // is appended further down, so that the new table's list starts
                                // with its own first column.
                                columnStatsPipedQueryStmt ="";
                                columnStatsQueryStmt = "";
                                // Output rows follow the database and table order of the
                                // dictionary result, not the order of the input. An input table
                                // that has no rows in dbc.columnsV gets no output row, and a
                                // target pair listed twice yields one row, since its columns are
                                // returned once.
                                tableStatTestCaseArrayOut[i][0] = projectName;
                                tableStatTestCaseArrayOut[i][1] = queryCategory;
                                tableStatTestCaseArrayOut[i][2] = "Stats";
                                tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                                tableStatTestCaseArrayOut[i][4] = sourceTableName;
                                tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                                tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
                                tableStatTestCaseArrayOut[i][7] = priorTableName;
                                tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;
                                // The index moves only after all nine cells are filled, so it
                                // always points at the first unused output row.
                                i = i + 1;
                        }
                        // The column name goes into the SQL as it is, without quoting, in every
                        // fragment built below.
                        columnName = tableStatResultSet.getString("columnName");

                        // COALESCE in the dictionary query makes this value non-null; a column
                        // without fractional digits yields "0".
                        decimalFractionalDigits = tableStatResultSet.getString("DecimalFractionalDigits").trim();

                        // For CF and CV columns each statistic is taken over the length of the
                        // trimmed value rather than over the value itself. This if is separate
                        // from the else-if chain that follows, which is still tested afterwards,
                        // and a type code that matches no branch adds nothing to the select list.
                        if (("CF".equals(tableStatResultSet.getString("columnType"))) || ("CV".equals(tableStatResultSet.getString("columnType")))) {
        					if(Distinct_Count) {
        						// Names longer than 18 characters keep only their last 18 in the
        						// alias; for example customer_account_number_id (26 characters)
        						// gives _account_number_id_CV_CONT_DT. Two columns whose names end
        						// in the same 18 characters produce the same alias.
        						columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
        		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_CV_CONT_DT ,";
        						// Each piped fragment joins a quoted label such as
        						// 'name_COUNT_DISTINCT:' to the trimmed aggregate with ||, and
        						// then appends the delimiter.
        						columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT:'"+ " ||  TRIM(CAST(COUNT(DISTINCT "+ columnName+") AS NUMBER(38,0)))"+" " + delimeter ;
        					}
        					if(Minimum_Value) {
        						// The minimum is taken over LENGTH(TRIM(column)), so a CF value
        						// 'ab   ' counts as length 2.
        						columnStatsQueryStmt+=" MIN(CAST(LENGTH" + "  (TRIM(" + columnName + "))"+" AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
        		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_CV_MIN_LEN ,";
        						columnStatsPipedQueryStmt+="'" + columnName + "_MIN_LEN:'"+ " ||  TRIM(MIN(CAST(LENGTH("+ columnName+") AS NUMBER(38,0))))"+" " + delimeter ;
        					}
        					if(Maximum_Value) {
        						columnStatsQueryStmt+=" MAX(CAST(LENGTH"  + "(TRIM(" + columnName + "))"+" AS NUMBER(38,0))" + ") AS " + (columnName.length() > 18?
        		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_CV_MAX_LEN ,";
        						columnStatsPipedQueryStmt+="'" + columnName + "_MAX_LEN:'"+ " || TRIM(MAX(CAST(LENGTH("+ columnName+") AS NUMBER(38,0))))" +" "+ delimeter ;
        					}
        					// The sum and mean of lengths are added in the same shape as the
        					// minimum and maximum, each cast to NUMBER(38,0).
        					if(Sum_Of_All_Values) {
        						columnStatsQueryStmt+=" SUM(CAST(LENGTH"  + "(TRIM(" + columnName + "))" + " AS NUMBER(38,0))" + ") AS " + (columnName.length() > 18 ?
        		    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CV_SUM_LEN ,";
        						columnStatsPipedQueryStmt+="'" + columnName + "_SUM_LEN:'"+ " || TRIM(SUM(CAST(LENGTH(TRIM("+ columnName+")) AS NUMBER(38,0)))) "+ delimeter ;						
        					}
        					if(Mean_Value) {
        						columnStatsQueryStmt+=" AVG(CAST(LENGTH"  + "(TRIM(" + columnName + "))" + " AS NUMBER(38,0))" + ") AS " + (columnName.length() > 18 ?
        		    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CV_MEAN_LEN ,";
        						columnStatsPipedQueryStmt+="'" + columnName + "_MEAN_LEN:'"+ " || TRIM(AVG(CAST(LENGTH(TRIM("+ columnName+")) AS NUMBER(38,0)))) "+ delimeter ;
        					}
        					if(No_Of_NULL) {
        						// Nulls are counted by summing 1 for each null row and 0
        						// otherwise; a table of 10 rows with 3 null values gives 3.
        						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL" + " THEN CAST (1 as NUMBER(38,0))"
        		    							+ " ELSE 0 " + "END)" + " AS " + (columnName.length() > 18 ?
        		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CV_TTL_NULL ,";
        						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN "+ columnName+" IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "+ delimeter ;
        					}
		        }

		        // For BV columns LENGTH is applied to the raw value with no TRIM, and the
		        // select-list aggregates have no NUMBER cast.
		        if ("BV".equals(tableStatResultSet.getString("columnType"))) {
					if(Minimum_Value) {
						columnStatsQueryStmt+=" MIN(LENGTH(" + columnName + "))"+ " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_BV_MIN_LEN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN_LEN:'"+ " ||  TRIM(MIN(CAST(LENGTH(" + columnName +  ") AS NUMBER(38,0))))"+ " " + delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(LENGTH(" + columnName + ") )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_BV_MAX_LEN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX_LEN:'"+ " || TRIM(MAX(CAST(LENGTH(" + columnName +  ") AS NUMBER(38,0))))"+ " " + delimeter ;
						
					}
					if(Sum_Of_All_Values) {
						columnStatsQueryStmt+=" SUM(LENGTH(" + columnName + "))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_BV_SUM_LEN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_SUM_LEN:'"+ " || TRIM(SUM(CAST(LENGTH(TRIM("+ columnName+")) AS NUMBER(38,0))))"+ " " + delimeter ;
						
					}
		        }
		        else if ((("I".equals(tableStatResultSet.getString("columnType")) || "I1".equals(tableStatResultSet.getString("columnType")) || "I2".equals(
		        				tableStatResultSet.getString("columnType"))) || "I8".equals(tableStatResultSet.getString("columnType")))) {

		        	// The I, I1, I2 and I8 codes share one branch, and values are cast to
		        	// NUMBER(38,0) before aggregation, so all four are aggregated as whole
		        	// numbers.
		        	if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_CNT_DIST ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT :'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))" + " "+ delimeter ;
					}
					if(Minimum_Value) {
						columnStatsQueryStmt+=" MIN(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_I_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " || TRIM(MIN(" + columnName +  " ))"+ " " + delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_I_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(MAX(" + columnName +  " ))"+ " " + delimeter ;
						
					}
					if(Sum_Of_All_Values) {
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_SUM ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_SUM :'"+ " || TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,0))))"+ " " + delimeter ;
					}
					if(Mean_Value) {
						columnStatsQueryStmt+=" AVG(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "I__MEAN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MEAN:'"+ " || TRIM(AVG(CAST(" + columnName +  " AS NUMBER(38,0))))"+ " " + delimeter ;
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_I_TTL_NULL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
					if(Standard_Deviation) {
						// STDDEV_POP divides by the row count, not by count minus one; for values
						// 2,4,4,4,5,5,7,9 the mean is 5 and the result is 2.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_STD_DEV ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_DEVIATION:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,0))))"+ " " + delimeter ;
					}
					if(Standard_Error) {
						// The standard error is the population standard deviation divided by the
						// square root of the non-null count; for the eight values 2,4,4,4,5,5,7,9
						// that is 2 / sqrt(8), about 0.707.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,0)))" + " / SQRT(CAST(COUNT(" + columnName + ") AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_STD_ERROR ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)  +"_STD_ERROR:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,0)))"+ " / SQRT(CAST(COUNT(" + columnName +  ") AS NUMBER(38,0))))" + " " + delimeter ;
					}
					if(Co_Efficient_Of_Variance) {
						// The coefficient of variation is 100 times the standard deviation over
						// the mean, for example 100 * 2 / 5 = 40; a mean of 0 gives NULL instead
						// of a division by zero.
						columnStatsQueryStmt+=" CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,0))) = 0"+ " THEN NULL"
		    							+ " ELSE 100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,0))) / AVG(CAST(" + columnName +" AS NUMBER(38,0)))"
		    							+ " END " + "AS" + " " + (columnName.length() > 18 ?
				    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_COV ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_COV:'"+ " ||  CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,0))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,0))) / AVG(CAST(" + columnName +" AS NUMBER(38,0))))"
		    							 + " END " + delimeter ;
					}
					if(Variance) {
						// Variance is formed by multiplying STDDEV_POP by itself, so a standard
						// deviation of 2 gives 4.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,0)))" + " * STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_I_VARIANCE ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_VARIANCE:'"+ " ||  TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,0)))" + " * STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,0))))" + " " + delimeter ;
					}
					if(Uncorrected_Sum_Of_Squares) {
						// The uncorrected sum of squares adds the square of each value; for 1, 2,
						// 3 it is 1 + 4 + 9 = 14.
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,0)) * CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_UCSOS ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_UCSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,0)) * CAST(" + columnName +  " AS NUMBER(38,0))))" + " " + delimeter ;
					}
					if(Corrected_Sum_Of_Squares) {
						// The corrected sum of squares is the sum of squares minus count times the
						// squared mean; for 1, 2, 3 that is 14 - 3 * 2 * 2 = 2.
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,0))*CAST(" + columnName + " AS NUMBER(38,0)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,0))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,0)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,0)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CSOS ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_CSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName + " AS NUMBER(38,0))*CAST(" + columnName + " AS NUMBER(38,0)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,0))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,0)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,0))))" + " " + delimeter ;
					}

		        }
		        else if ("N".equals(tableStatResultSet.getString("columnType"))) {
		        	// Writes this line to standard output for each N column read, once per column
		        	// and not once per table.
		        	System.out.println("formatted datatype number:");
		        	if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_CT_DIST ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT :'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))" + " "+ delimeter ;
					}
					if(Minimum_Value) {
						columnStatsQueryStmt+=" MIN(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_DN_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " || TRIM(MIN(" + columnName +  "))"+ " " + delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_DN_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(MAX(" + columnName +  "))"+ " " + delimeter ;
						
					}
					if(Sum_Of_All_Values) {
						// When the dictionary gives "-128" as the fractional digits, scale 11 is
						// used; otherwise the dictionary value is used, so a column with 2
						// fractional digits is summed as NUMBER(38,2).
						if(decimalFractionalDigits.trim().equals("-128")) {
							columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,11)))" + " AS " + (columnName.length() > 18 ?
					    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_SUM ,";
							columnStatsPipedQueryStmt+="'" + columnName + "_SUM :'"+ " || TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,11))))"+ " " + delimeter ;
						}else{
							columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,"+decimalFractionalDigits+ ")))" + " AS " + (columnName.length() > 18 ?
			    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_SUM ,";
							columnStatsPipedQueryStmt+="'" + columnName + "_SUM :'"+ " || TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,"+decimalFractionalDigits+ "))))"+ " " + delimeter ;
						}
					}
					// The mean picks its scale by the same test as the sum, so both aggregates of
					// a column share one scale.
					if(Mean_Value) {
						if(decimalFractionalDigits.trim().equals("-128")) {
							columnStatsQueryStmt+=" AVG(CAST(" + columnName + " AS NUMBER(38,11)))" + " AS " + (columnName.length() > 18 ?
					    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_MEAN ,";
							columnStatsPipedQueryStmt+="'" + columnName + "_MEAN:'"+ " || TRIM(AVG(CAST(" + columnName +  " AS NUMBER(38,11))))"+ " " + delimeter ;
						}else{
							columnStatsQueryStmt+=" AVG(CAST(" + columnName + " AS NUMBER(38,"+decimalFractionalDigits+ ")))" + " AS " + (columnName.length() > 18 ?
							columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_MEAN ,";
							columnStatsPipedQueryStmt+="'" + columnName + "_MEAN:'"+ " || TRIM(AVG(CAST(" + columnName +  " AS NUMBER(38,"+decimalFractionalDigits+ "))))"+ " " + delimeter ;
						}
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_ND_TL_NL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
					if(Standard_Deviation) {
						// Beyond sum and mean, the N branch casts to NUMBER(38,2) whatever the
						// column's own scale is, so these results carry two decimal places.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_DEVIATION:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Standard_Error) {
						// The count is cast to NUMBER(38,2) before the square root, the same scale
						// as the standard deviation it divides.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " / SQRT(CAST(COUNT(" + columnName + ") AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_ERROR:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))) / SQRT(CAST(COUNT(" + columnName + ") AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Co_Efficient_Of_Variance) {
						columnStatsQueryStmt+=" CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,2))) = 0"+ " THEN NULL"
		    							+ " ELSE 100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,2))) / AVG(CAST(" + columnName +" AS NUMBER(38,2)))"
		    							+ " END " + "AS" + " " + (columnName.length() > 18 ?
				    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_ND_COV ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_COV:'"+ " ||  CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,2))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,2))) / AVG(CAST(" + columnName +" AS NUMBER(38,2))))"
		    							 + " END " + delimeter ;
					}
					if(Variance) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " * STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_VARIANCE ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_VARIANCE:'"+ " ||  TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2)))" + " * STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,2)) * CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_UCSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_UCSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,2)) * CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,2))*CAST(" + columnName + " AS NUMBER(38,2)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,2))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,2)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_CSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName + " AS NUMBER(38,2))*CAST(" + columnName + " AS NUMBER(38,2)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,2))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,2)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,2))))"+ " " + delimeter ;
					}

		        }
		        else if ("D".equals(tableStatResultSet.getString("columnType"))) {
		        	// The D branch builds the same fragments as the N branch, except that its sum
		        	// and mean use the dictionary scale without the "-128" test.
		        	if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_CT_DIST ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT :'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))" + " "+ delimeter ;
					}
					if(Minimum_Value) {
						columnStatsQueryStmt+=" MIN(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_DN_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " || TRIM(MIN(" + columnName +  "))"+ " " + delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_DN_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(MAX(" + columnName +  "))"+ " " + delimeter ;
						
					}
					if(Sum_Of_All_Values) {
						// The dictionary value becomes the scale here, so a D column with 0
						// fractional digits is summed as NUMBER(38,0).
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,"+decimalFractionalDigits+ ")))" + " AS " + (columnName.length() > 18 ?
		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_SUM ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_SUM :'"+ " || TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,"+decimalFractionalDigits+ "))))"+ " " + delimeter ;
					}
					if(Mean_Value) {
						columnStatsQueryStmt+=" AVG(CAST(" + columnName + " AS NUMBER(38,"+decimalFractionalDigits+ ")))" + " AS " + (columnName.length() > 18 ?
		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_MEAN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MEAN:'"+ " || TRIM(AVG(CAST(" + columnName +  " AS NUMBER(38,"+decimalFractionalDigits+ "))))"+ " " + delimeter ;
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_ND_TL_NL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
					// The spread statistics for D columns use NUMBER(38,2), the same fixed scale
					// as the N branch.
					if(Standard_Deviation) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_DEVIATION:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Standard_Error) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " / SQRT(CAST(COUNT(" + columnName + ") AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_ERROR:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))) / SQRT(CAST(COUNT(" + columnName + ") AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Co_Efficient_Of_Variance) {
						columnStatsQueryStmt+=" CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,2))) = 0"+ " THEN NULL"
		    							+ " ELSE 100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,2))) / AVG(CAST(" + columnName +" AS NUMBER(38,2)))"
		    							+ " END " + "AS" + " " + (columnName.length() > 18 ?
				    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_ND_COV ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_COV:'"+ " ||  CASE WHEN AVG(CAST(" + columnName + " AS NUMBER(38,2))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + columnName+ " AS NUMBER(38,2))) / AVG(CAST(" + columnName +" AS NUMBER(38,2))))"
		    							 + " END " + delimeter ;
					}
					if(Variance) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " * STDDEV_POP(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DN_VARIANCE ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_VARIANCE:'"+ " ||  TRIM(STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2)))" + " * STDDEV_POP(CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,2)) * CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_UCSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_UCSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName +  " AS NUMBER(38,2)) * CAST(" + columnName +  " AS NUMBER(38,2))))"+ " " + delimeter ;
					}
					if(Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS NUMBER(38,2))*CAST(" + columnName + " AS NUMBER(38,2)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,2))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,2)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,2)))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_CSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName + " AS NUMBER(38,2))*CAST(" + columnName + " AS NUMBER(38,2)))" + " - " + "CAST(COUNT(" + columnName + ") AS NUMBER(38,2))" + "*AVG(CAST(" + columnName +" AS NUMBER(38,2)))" +
								"*AVG(CAST(" + columnName + " AS NUMBER(38,2))))"+ " " + delimeter ;
					}

		        }
        		else if ("F".equals(tableStatResultSet.getString("columnType"))) {
        			// For F columns the minimum, maximum, sum and mean work on the raw column,
        			// while the spread statistics below cast to FLOAT.
        			if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_F_CT_DIST ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT :'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)) "+ delimeter ;
					}
					if(Minimum_Value) {
						columnStatsQueryStmt+=" MIN(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_F_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " || TRIM(MIN(" + columnName +  " )) "+ delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_F_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(MAX(" + columnName +  " )) "+ delimeter ;
						
					}
					if(Sum_Of_All_Values) {
						columnStatsQueryStmt+=" SUM(" + columnName + ")" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_F_SUM ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_SUM :'"+ " || TRIM(SUM(" + columnName +  " )) "+ delimeter ;
					}
					if(Mean_Value) {
						columnStatsQueryStmt+=" AVG(" + columnName + " )" + " AS " + (columnName.length() > 18 ?
		    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_F_MEAN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MEAN:'"+ " || TRIM(AVG(" + columnName +  " )) "+ delimeter ;
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_F_TL_NULL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
					if(Standard_Deviation) {
						// Casting to FLOAT keeps the standard deviation in floating point rather
						// than a fixed decimal scale.
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS FLOAT))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_DEVN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_DEVIATION:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS FLOAT))) "+ delimeter ;
					}
					if(Standard_Error) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS FLOAT))" + " / SQRT(CAST(COUNT(" + columnName + ") AS FLOAT))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_STD_ERROR:'"+ " || TRIM(STDDEV_POP(CAST(" + columnName +  " AS FLOAT)) / SQRT(CAST(COUNT(" + columnName + ") AS FLOAT))) "+ delimeter ;
					}
					if(Co_Efficient_Of_Variance) {
						// A mean of 0 yields NULL here too, so a column whose values average to
						// zero gets no coefficient of variation.
						columnStatsQueryStmt+=" CASE WHEN AVG(CAST(" + columnName + " AS FLOAT)) = 0"+ " THEN NULL"
		    							+ " ELSE 100* STDDEV_POP(CAST(" + columnName+ " AS FLOAT)) / AVG(CAST(" + columnName +" AS FLOAT))"
		    							+ " END " + "AS" + " " + (columnName.length() > 18 ?
				    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName)+ "_COV ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_COV:'"+ " ||  CASE WHEN AVG(CAST(" + columnName + " AS FLOAT)) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST(" + columnName+ " AS FLOAT)) / AVG(CAST(" + columnName +" AS FLOAT)))"
		    							 + " END " + delimeter ;
					}
					if(Variance) {
						columnStatsQueryStmt+=" STDDEV_POP(CAST(" + columnName + " AS FLOAT))" + " * STDDEV_POP(CAST(" + columnName + " AS FLOAT))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_VARIANCE ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_VARIANCE:'"+ " ||  STDDEV_POP(CAST(" + columnName +  " AS FLOAT))" + " " + "* TRIM(STDDEV_POP(CAST(" + columnName +  " AS FLOAT))) "+ delimeter ;
					}
					if(Uncorrected_Sum_Of_Squares) {
						// Each value is cast to FLOAT on both sides before squaring; for 1.5 and 2
						// the result is 2.25 + 4 = 6.25.
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS FLOAT)"+ " * CAST("+ columnName + " AS FLOAT))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_UCSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_UCSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName +  " AS FLOAT)" + " " + "* CAST(" + columnName +  " AS FLOAT))) "+ delimeter ;
					}
					if(Corrected_Sum_Of_Squares) {
						// For 1.5 and 2 the corrected sum is 6.25 - 2 * 1.75 * 1.75 = 0.125.
						columnStatsQueryStmt+=" SUM(CAST(" + columnName + " AS FLOAT)*CAST(" + columnName + " AS FLOAT))" + " - " + "CAST(COUNT(" + columnName + ") AS FLOAT)" + "*AVG(CAST(" + columnName +" AS FLOAT)" + ")" +
								"*AVG(CAST(" + columnName + " AS FLOAT))" + " AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_CSOS ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_CSOS:'"+ " ||  TRIM(SUM(CAST(" + columnName + " AS FLOAT)*CAST(" + columnName + " AS FLOAT))" + " - " + "CAST(COUNT(" + columnName + ") AS FLOAT)" + "*AVG(CAST(" + columnName +" AS FLOAT)" + ")" +
								"*AVG(CAST(" + columnName + " AS FLOAT))) "+ delimeter ;
					}
		        }
		        else if ("DA".equals(tableStatResultSet.getString("columnType"))) {
		        	// DA columns support only distinct count, minimum, maximum and null count; the
		        	// other flags add nothing for them.
		        	if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DA_CT_DT ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT:'"+ " ||  TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))"+ " " + delimeter ;
					}
					if(Minimum_Value) {
						// Minimum and maximum dates are turned into 'YYYY-MM-DD' text, so the
						// source and target results are compared as strings in a fixed format.
						columnStatsQueryStmt+=" TRIM(TO_CHAR(MIN(" + columnName + ") , 'YYYY-MM-DD'))"+ "  AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DA_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " ||  TRIM(TO_CHAR(MIN(" + columnName +  ") , 'YYYY-MM-DD'))"+ " " + delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" TRIM(TO_CHAR(MAX(" + columnName + ") , 'YYYY-MM-DD'))" + "  AS " + (columnName.length() > 18 ?
				    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_DA_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(TO_CHAR(MAX(" + columnName +  ") , 'YYYY-MM-DD'))"+ " " + delimeter ;
						
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_DA_TL_NL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
		        }
		        else if ("TS".equals(tableStatResultSet.getString("columnType"))) {
		        	if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()): columnName) + "_TS_CT_DT ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT:'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))"+ " "  + delimeter ;
					}
					if(Minimum_Value) {
						// Timestamps are formatted as 'YYYY-MM-DD HH24:MI:SS'. Here the alias
						// keeps the first 18 characters of a long name rather than the last 18, so
						// transaction_timestamp_utc gives transaction_timest_TS_MIN.
						columnStatsQueryStmt+=" TRIM(TO_CHAR(MIN(" + columnName + ") , 'YYYY-MM-DD HH24:MI:SS'))" + "  AS " + (((columnName.length() > 18)?
				    					columnName.substring(0, 18): columnName)) + "_TS_MIN ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MIN:'"+ " || TRIM(TO_CHAR(MIN(" + columnName +  ") , 'YYYY-MM-DD HH24:MI:SS'))   "+ delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" TRIM(TO_CHAR(MAX(" + columnName + ") , 'YYYY-MM-DD HH24:MI:SS'))" + "  AS " + ((columnName.length() > 18)?
				    					columnName.substring(0, 18): columnName) + "_TS_MAX ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_MAX:'"+ " || TRIM(TO_CHAR(MAX(" + columnName +  ") , 'YYYY-MM-DD HH24:MI:SS'))   "+ delimeter ;
						
					}
					// The null-count alias of TS columns keeps the last 18 characters, as in the
					// other branches.
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_TS_TL_NL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}

		        }
        		else if ("AT".equals(tableStatResultSet.getString("columnType"))) {
    				// AT columns support distinct count, minimum, maximum and null count; minimum
    				// and maximum work on the raw value with no formatting.
    				if(Distinct_Count) {
    					columnStatsQueryStmt+=" CAST(COUNT(DISTINCT " + columnName + ") AS NUMBER(38,0))" + " AS " + (columnName.length() > 18 ?
    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_AT_CNT_DIST ,";
    					columnStatsPipedQueryStmt+="'" + columnName + "_COUNT_DISTINCT:'"+ " || TRIM(CAST(COUNT(DISTINCT " + columnName+") AS NUMBER(38,0)))"+ " "  + delimeter ;
    				}
					if(Minimum_Value) {
						// As in the TS branch, the minimum and maximum aliases keep the first 18
						// characters, and the piped labels are cut the same way.
						columnStatsQueryStmt+=" MIN(" + columnName + ") " + " AS " + (((columnName.length() > 18)?
				    					columnName.substring(0, 18): columnName))+ "_AT_MIN ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18?
		    					columnName.substring(0, 18): columnName)+"_MIN:'"+ " || TRIM(MIN(" + columnName +  ")) "+ delimeter ;
					}
					if(Maximum_Value) {
						columnStatsQueryStmt+=" MAX(" + columnName + ") " + " AS " + (((columnName.length() > 18)?
				    					columnName.substring(0, 18): columnName))+ "_AT_MAX ,";
						columnStatsPipedQueryStmt+="'" + (columnName.length() > 18?
		    					columnName.substring(0, 18): columnName)+"_MAX:'"+ " || TRIM(MAX(" + columnName +  ")) "+ delimeter ;
					}
					if(No_Of_NULL) {
						columnStatsQueryStmt+=" SUM(CASE WHEN " + columnName + " IS NULL"+ " THEN CAST (1 as NUMBER(38,0))"
		    							+ " ELSE 0" + " END)" + " AS " + (columnName.length() > 18 ?
		    	    					columnName.substring(columnName.length() - 18, columnName.length()) : columnName) + "_AT_TTAL_NL ,";
						columnStatsPipedQueryStmt+="'" + columnName + "_TOTAL_NULL:'"+ " || TRIM(SUM(CASE WHEN " + columnName +  " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END))"+ " " + delimeter ;
					}
		        }
                        // The prior names are updated only after this column's fragments are
                        // appended, so the boundary test on the next row compares against the
                        // table just read.
                        priorTableName = targetTableName;
                        priorDatabaseName = tableStatResultSet.getString("databaseName");

                        // The last row has no following row to trigger the boundary test, so the
                        // final table is closed here. A last table with one column is closed by
                        // this check in the same pass that closed the table before it.
                        if (tableStatResultSet.getRow() == resultSetCount) {
                                // The same trimming as at the table boundary; an empty list for
                                // the final table would throw here too.
                                columnStatsQueryStmt = columnStatsQueryStmt.substring(1, columnStatsQueryStmt.length() - 1);
                                tableStatTargetQuery = "SELECT '" + priorTableName + "' AS TABLENAME, "
                                                + columnStatsQueryStmt + " FROM " + priorDatabaseName + "." + priorTableName + " "
                                                + filterclause;
                                //Find the source db and table name
                                for (int j = 0; j < tableNameArrayIn.length; j++) {
                                        if (priorDatabaseName.equals(tableNameArrayIn[j][2])
                                                        && priorTableName.equals(tableNameArrayIn[j][3])) {
                                                sourceDatabaseName = tableNameArrayIn[j][0].toString();
                                                sourceTableName = tableNameArrayIn[j][1].toString();
                                        }
                                }
                                tableStatSourceQuery = "SELECT '" + priorTableName + "' AS TABLENAME, "
    							 		+ columnStatsQueryStmt + " FROM " + sourceDatabaseName + "." + sourceTableName + " "
    							 		+ filterclause;
                                // These two variables are cleared here; the loop has reached its
                                // last row, so columnStatsQueryStmt is not read again.
                                columnSrcQueryStmt = "";
                                columnTgtQueryStmt = "";
                                // The final table's row takes the next free index, so the filled
                                // rows stay contiguous from index 0.
                                tableStatTestCaseArrayOut[i][0] = projectName;
                                tableStatTestCaseArrayOut[i][1] = queryCategory;
                                tableStatTestCaseArrayOut[i][2] = "Stats";
                                tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
                                tableStatTestCaseArrayOut[i][4] = sourceTableName;
                                tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
                                tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
                                tableStatTestCaseArrayOut[i][7] = priorTableName;
                                tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;
                                i = i + 1;
                        }

                }
        } catch (SQLException e) {
                // Rethrowing keeps the original exception and stack trace for the caller declared
                // by the throws clause.
                throw e;
        }

		// Rows beyond the number of tables found are returned as null.
		return (tableStatTestCaseArrayOut);
	}
}
