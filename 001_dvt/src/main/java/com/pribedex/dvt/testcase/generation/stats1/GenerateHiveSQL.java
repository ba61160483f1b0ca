/*
 * Generates column-statistics test cases from a list of source/target table pairs. For each target
 * table found, it builds one source SELECT and one target SELECT that compute the same aggregates
 * over the columns that dbc.columnsV lists for that table. GenerateQuery first turns the input
 * pairs into quoted IN lists and a parameterised pair filter, then reads the matching dictionary
 * rows. It walks those rows grouped by database and table, and for each column it appends
 * aggregate fragments, chosen by the column type code and the boolean flags, to a shared
 * select-list string. When the table changes, or at the final row, that string is closed off,
 * wrapped in the two SELECTs and written to the next output row; the change flush has to run
 * before the new row's column is appended.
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
 * Has no fields, so each call to GenerateQuery works only on its own local state and its
 * arguments.
 */
public class GenerateHiveSQL implements GenerationStatsService {
	/**
	 * Input rows hold source database, source table, target database and target table in cells 0
	 * to 3. Each flag switches one statistic on for every column family that supports it. The
	 * result is a nine-column row per flushed table. The size argument is not read by this method.
	 */
	@Override
	public String[][] GenerateQuery(Object[][] tableNameArrayIn,
			String projectName, String queryCategory, int size,
			boolean Minimum_Value, boolean Maximum_Value, boolean Mean_Value,
			boolean Sum_Of_All_Values, boolean Distinct_Count,
			boolean No_Of_NULL, boolean Standard_Deviation,
			boolean Corrected_Sum_Of_Squares, boolean Standard_Error,
			boolean Variance, boolean Co_Efficient_Of_Variance,
			boolean Uncorrected_Sum_Of_Squares) throws SQLException {
		// Each of these holds the value from the most recent input row read by the IN-list loop.
		String targetDatabaseName = null;
		// Starts as a single space so the first database never equals it and is always added. Only
		// a database equal to the one just before it is skipped, so input databases A, A, B, A
		// give the list 'A','B','A'.
		String priorDatabaseName = " ";
		String targetTableName = "";
		// Both IN-list builders start with one space, which the substring(1, ...) calls after the
		// loop strip off again.
		String databaseInClause = " ";
		// Unlike the database list, every input row adds an entry here, repeats included.
		String tableInClause = " ";
		String pairClause = "";
		String filterclause = "";
		// The second assignment replaces this value before any use, so every piped fragment ends
		// with a plain comma.
		String delimeter = "||','||";
		delimeter = ",";
		// Select-list accumulator for the table being read. Each fragment begins with a space and
		// ends with " ,", which the flush steps rely on when they cut off the first and last
		// character.
		String columnStatsQueryStmt = "";
		// Parallel accumulator holding a labelled form of each statistic, a quoted label joined by
		// || to the trimmed value and then followed by the delimiter.
		String columnStatsPipedQueryStmt = "";

		// Every input row must have non-null cells 2 and 3, since toString() is called on them
		// directly.
		for (int i = 0; i < tableNameArrayIn.length; i++) {

			// Cells 2 and 3 are the target side; only the target names go into the dictionary
			// lookup.
			targetDatabaseName = tableNameArrayIn[i][2].toString();
			targetTableName = tableNameArrayIn[i][3].toString();
			/* First Create the IN clause */
			/* Create a String for in clause within single quotes */
			if (!priorDatabaseName.equals(targetDatabaseName)) {

				// A single quote inside a name is doubled so the literal stays closed; a database
				// named O'X becomes 'O''X'.
				databaseInClause = databaseInClause.concat("'")
						.concat(targetDatabaseName.replace("'", "''"))
						.concat("'").concat(",");

			}

			// Remembering the database here is what lets runs of the same database add just one
			// entry.
			priorDatabaseName = targetDatabaseName;

			// Each table name is quoted the same way, with embedded quotes doubled, and followed
			// by a comma.
			tableInClause = tableInClause.concat("'")
					.concat(targetTableName.replace("'", "''"))
					.concat("'").concat(",");
			// With two input rows this becomes "(databaseName = ? AND tableName = ?) OR
			// (databaseName = ? AND tableName = ?)", two placeholders per row in input order.
			pairClause = pairClause.concat(i == 0 ? "(" : " OR (")
					.concat("databaseName = ? AND tableName = ?)");

		}
		// Drops the leading space and the trailing comma, so " 'A','B'," becomes "'A','B'". At
		// least one input row is needed: with none the string is one space and substring(1, 0)
		// throws StringIndexOutOfBoundsException.
		databaseInClause = databaseInClause.substring(1,
				databaseInClause.length() - 1);
		// The parentheses make the list usable directly after "in" with no space.
		databaseInClause = "(".concat(databaseInClause).concat(")");

		// Same trimming as for databases, so " 'T1','T2'," becomes "'T1','T2'".
		tableInClause = tableInClause.substring(1, tableInClause.length() - 1);
		tableInClause = "(".concat(tableInClause).concat(")");

		// A single space matches no real table name, but the first-row guard in the loop does not
		// depend on that.
		String priorTableName = " ";
		String columnName = "";
		String columnSrcQueryStmt = "";
		String columnTgtQueryStmt = "";
		String tableStatTargetQuery = " ";
		String tableStatSourceQuery = " ";
		String tableStatTargetPipedQuery = "";
		String tableStatSourcePipedQuery = "";
		String sourceDatabaseName = "";
		String sourceTableName = "";
		// Index of the next output row to fill; it grows by one per flushed table, not per input
		// row.
		Integer i = 0;
		String[][] tableStatTestCaseArrayOut = null;
		// Sized to the input row count. Rows that no flush reaches stay null, for example when an
		// input pair repeats or a target table has no dictionary rows. Columns 0 to 8 are project,
		// category, "Stats", source database, source table, source query, target database, target
		// table and target query.
		tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];

		try {

			// The ORDER BY groups all columns of one table together for the change detection in
			// the loop. The IN lists have no spaces around them; the parentheses added by the
			// clause builders keep the tokens apart. The pair clause keeps each database with its
			// own tables, so targets (A, T1) and (B, T2) do not also select A.T2 and B.T1; its
			// names are bound as parameters below. The aliases give the labels the loop reads the
			// columns by.
			String tableStatDataDictQuery = "Select TRIM(databaseName) AS databaseName, TRIM(tableName) AS tableName, TRIM(columnName) AS columnName, TRIM(columnType) AS columnType, TRIM(DecimalFractionalDigits) AS DecimalFractionalDigits "
					+ "from dbc.columnsV "
					+ "where databaseName in"
					+ databaseInClause
					+ "AND tableName in"
					+ tableInClause
					+ "AND (" + pairClause + ") "
					+ "ORDER BY databasename, tablename, columnName , columnType";

			// The statement is prepared on the connection returned by getDbTargetCon(). It is
			// scroll-insensitive and read-only because the row count below needs last() and
			// beforeFirst(), which a forward-only result set does not allow.
			PreparedStatement tableStatStatement = JDBCDatabase
					.getInstance()
					.getDbTargetCon()
					.prepareStatement(tableStatDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);
			// Row p fills placeholders 2p+1 and 2p+2, matching the order in which the pair clause
			// was built; row 1, for example, binds parameters 3 and 4.
			for (int p = 0; p < tableNameArrayIn.length; p++) {
				tableStatStatement.setString(2 * p + 1, tableNameArrayIn[p][2].toString());
				tableStatStatement.setString(2 * p + 2, tableNameArrayIn[p][3].toString());
			}
			// Returns one row per dictionary column of the requested tables, already ordered by
			// database, table and column.
			ResultSet tableStatResultSet = tableStatStatement
					.executeQuery();
			// last() moves to the final row and getRow() gives its 1-based number, which is the
			// row count. For an empty result getRow() returns 0, the loop never runs and every
			// output row stays null.
			tableStatResultSet.last();
			Integer resultSetCount = tableStatResultSet.getRow();
			// Rewinds so that the first next() in the loop lands on row 1.
			tableStatResultSet.beforeFirst();

			targetTableName = "";

			// Copies every cell through toString(), so the equals checks in the source lookups
			// compare String with String even when the caller passed other object types.
			String[][] sortedTableNameArray = new String[tableNameArrayIn.length][];
			for (int row = 0; row < tableNameArrayIn.length; row++) {
				sortedTableNameArray[row] = new String[tableNameArrayIn[row].length];
				for (int col = 0; col < tableNameArrayIn[row].length; col++) {
					sortedTableNameArray[row][col] = tableNameArrayIn[row][col].toString();
				}
			}
			// Orders the copy by target table name. Arrays.sort on objects is stable, so rows with
			// equal target names keep their input order.
			Arrays.sort(sortedTableNameArray, new Comparator<String[]>() {
				@Override
				public int compare(final String[] entry1,
						final String[] entry2) {
					final String table1 = entry1[3];
					final String table2 = entry2[3];
					// Uses String.compareTo, so the order is case-sensitive by character code.
					return table1.compareTo(table2);
				} });

			// Only the local parameter is replaced; the caller's array is left in its original
			// order. The lookups below scan every row, so the sort only decides which of several
			// matching rows is seen last.
			tableNameArrayIn = sortedTableNameArray;

			while (tableStatResultSet.next()) {

				// Read before the change test so the test can compare this row's table with the
				// previous row's.
				targetTableName = tableStatResultSet.getString("tableName");

				// A table change is seen when the table or its database differs from the previous
				// row, so this relies on the ORDER BY keeping each table's columns together. The
				// getRow() > 1 test stops the first row from flushing, because priorTableName starts
				// as a single space and nothing has been added yet.
				if ((!priorTableName.equals(targetTableName) || !priorDatabaseName
						.equals(tableStatResultSet.getString("databaseName")))
						&& tableStatResultSet.getRow() > 1) {

					// Closes off the finished table's select list by cutting the leading space and
					// the final comma, so " MIN(A ) AS A_MIN , MAX(A ) AS A_MAX ," becomes "MIN(A
					// ) AS A_MIN , MAX(A ) AS A_MAX ". At least one fragment must have been added
					// for the table; an empty accumulator makes substring(1, -1) throw.
					columnStatsQueryStmt = columnStatsQueryStmt.substring(1,
							columnStatsQueryStmt.length() - 1);

					// Uses the prior names because the current row already belongs to the next
					// table; for table T in database B this yields "SELECT 'T' AS TABLENAME, ...
					// FROM B.T ".
					tableStatTargetQuery = "SELECT " + "'" + priorTableName
							+ "'" + " AS TABLENAME, " + columnStatsQueryStmt
							+ " FROM " + priorDatabaseName + "."
							+ priorTableName + " " + filterclause;

					// Finds the source side by matching the dictionary's target names against
					// cells 2 and 3. When several rows match, the last one in sorted order wins.
					for (int j = 0; j < tableNameArrayIn.length; j++) {

						if ((priorDatabaseName
								.equals(tableNameArrayIn[j][2]))
								&& (priorTableName
										.equals(tableNameArrayIn[j][3]))) {
							// Cells 0 and 1 of the matching row give the source database and
							// table.
							sourceDatabaseName = tableNameArrayIn[j][0]
									.toString();
							sourceTableName = tableNameArrayIn[j][1].toString();
						}
					}
					// Reuses the same select list and the target table name as the literal, so
					// both queries return identically named columns and the same first value and
					// can be compared column by column.
					tableStatSourceQuery = "SELECT " + "'" + priorTableName
							+ "'" + " AS TABLENAME, " + columnStatsQueryStmt
							+ " FROM " + sourceDatabaseName + "."
							+ sourceTableName + " " + filterclause;
					// Both accumulators are emptied before the current row's column is appended
					// below, so that column starts the new table's list.
					columnStatsPipedQueryStmt = "";
					columnStatsQueryStmt = "";
					// Written at index i, which follows the order of the dictionary result, not
					// the order of the input rows.
					tableStatTestCaseArrayOut[i][0] = projectName;
					tableStatTestCaseArrayOut[i][1] = queryCategory;
					tableStatTestCaseArrayOut[i][2] = "Stats";
					tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
					tableStatTestCaseArrayOut[i][4] = sourceTableName;
					tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
					tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
					tableStatTestCaseArrayOut[i][7] = priorTableName;
					tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;

					// Moves to the next output row only after a complete table has been written.
					i++;
				}

				// The name is put into the generated SQL as it stands, without quoting, in both
				// the expressions and the aliases.
				columnName = tableStatResultSet.getString("columnName");

				// The column type code picks the statistics family. CF and CV get length
				// statistics (the final else). I, I1, I2, I8 get the integer statistics, N and D
				// the NUMBER(38,2) ones and F the FLOAT ones. DA gets date statistics and TS gets
				// timestamp statistics. Any other code adds nothing for the column.
				if (!"CF".equals(tableStatResultSet.getString("columnType"))
						&& !"CV".equals(tableStatResultSet
								.getString("columnType"))) {
					// Reached only for types other than CF and CV; I, I1, I2 and I8 fall to the
					// integer branch further down.
					if (!"I".equals(tableStatResultSet.getString("columnType"))
							&& !"I1".equals(tableStatResultSet
									.getString("columnType"))
							&& !"I2".equals(tableStatResultSet
									.getString("columnType"))
							&& !"I8".equals(tableStatResultSet
									.getString("columnType"))) {
						// Excludes the N and D codes, which get the NUMBER(38,2) branch; the
						// remaining codes are tested for F, DA and TS in turn.
						if (!"N".equals(tableStatResultSet
								.getString("columnType"))
								&& !"D".equals(tableStatResultSet
										.getString("columnType"))) {

							// Floating-point columns are the only family that gets every
							// statistic, including sum, mean and the dispersion measures.
							if ("F"
									.equals(tableStatResultSet
											.getString("columnType"))) {

								// The alias keeps the first 18 characters of the name, so
								// CUSTOMER_ACCOUNT_NUMBER gives
								// CUSTOMER_ACCOUNT_N_F_COUNT_DISTINCT.
								if (Distinct_Count) {

									columnStatsQueryStmt = columnStatsQueryStmt
											+ " COUNT(DISTINCT "
											+ columnName
											+ ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_F_COUNT_DISTINCT ,";

									// The piped form casts the count to FLOAT and labels it with
									// the full, untruncated column name.
									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_COUNT_DISTINCT :'")
											.concat(" || TRIM(CAST(COUNT(DISTINCT ")
											.concat(columnName)
											.concat(") AS FLOAT)) ").concat(
													delimeter);
								}
								// The select-list form takes MIN of the native value, while the
								// piped form casts to FLOAT first.
								if (Minimum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MIN("
											+ columnName
											+ " ) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MIN ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MIN:'").concat(" || TRIM(MIN(CAST(")
											.concat(columnName).concat(" AS FLOAT))) ")
											.concat(delimeter);

								}
								if (Maximum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MAX("
											+ columnName
											+ " ) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MAX ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MAX:'")
											.concat(" || TRIM(MAX(CAST(").concat(columnName).concat(" AS FLOAT))) ")
											.concat(delimeter);
								}
								// Sum is added in the F, N/D and integer branches but not for DA
								// or TS columns.
								if (Sum_Of_All_Values) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM("
											+ columnName
											+ " ) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_SUM ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_SUM :'")
											.concat(" || TRIM(SUM(CAST(").concat(columnName).concat(" AS FLOAT))) ")
											.concat(delimeter);

								}
								// In the piped form the average of the FLOAT-cast values is cast
								// to FLOAT once more before trimming.
								if (Mean_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " AVG(" + columnName + " ) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MEAN ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MEAN:'").concat(" || TRIM(CAST(AVG(CAST(").concat(columnName)
											.concat(" AS FLOAT)))AS FLOAT)) ").concat(delimeter);
								}
								// Adds 1 for each NULL row and 0 otherwise, so values 5, NULL, 7,
								// NULL give 2.
								if (No_Of_NULL) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM(CASE WHEN "
											+ columnName
											+ " IS NULL THEN 1 ELSE 0 END) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_F_TOTAL_NULL ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_TOTAL_NULL:'")
											.concat(" || TRIM(SUM(CASE WHEN ")
											.concat(columnName)
											.concat(" IS NULL THEN 1 ELSE 0 END)) ")
											.concat(delimeter);
								}
								// STDDEV_POP divides by the row count, not by the count minus one.
								if (Standard_Deviation) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " STDDEV_POP(CAST("
											+ columnName
											+ " AS FLOAT)) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_STD_DEVIATION ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_STD_DEVIATION:'")
											.concat(" || TRIM(STDDEV_POP(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))) ")
											.concat(delimeter);
								}
								// Population standard deviation divided by the square root of the
								// non-null count; a deviation of 6 over 9 values gives 6 / 3 = 2.
								if (Standard_Error) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " STDDEV_POP(CAST("
											+ columnName
											+ " AS FLOAT)) / SQRT(CAST(COUNT("
											+ columnName
											+ ") AS FLOAT)) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_STD_ERROR ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_STD_ERROR:'")
											.concat(" || TRIM(STDDEV_POP(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)) / SQRT(CAST(COUNT(")
											.concat(columnName)
											.concat(") AS FLOAT))) ")
											.concat(delimeter);
								}

								// One hundred times the deviation over the mean, so a deviation of
								// 2 and a mean of 8 give 25. The CASE returns NULL when the mean
								// is 0, so no division by zero is run.
								if (Co_Efficient_Of_Variance) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " CASE WHEN AVG(CAST("
											+ columnName
											+ " AS FLOAT)) = 0 THEN NULL ELSE "
											+ "100* STDDEV_POP(CAST("
											+ columnName
											+ " AS FLOAT)) / AVG(CAST("
											+ columnName
											+ " AS FLOAT)) END AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_COV ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_COV:'")
											.concat(" ||  CASE WHEN AVG(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)) = 0 THEN NULL ELSE ")
											.concat("TRIM(100* STDDEV_POP(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)) / AVG(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))) END ")
											.concat(delimeter);
								}
								// Squares the population standard deviation to get the population
								// variance; a deviation of 3 gives 9.
								if (Variance) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " STDDEV_POP(CAST("
											+ columnName
											+ " AS FLOAT)) * STDDEV_POP(CAST("
											+ columnName
											+ " AS FLOAT)) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_VARIANCE ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_VARIANCE:'")
											.concat(" ||  STDDEV_POP(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)) * TRIM(STDDEV_POP(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))) ")
											.concat(delimeter);
								}

								// Sum of squared values; values 1, 2 and 3 give 1 + 4 + 9 = 14.
								if (Uncorrected_Sum_Of_Squares) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM(CAST("
											+ columnName
											+ " AS FLOAT) * CAST("
											+ columnName
											+ " AS FLOAT))" + " AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_UCSOS ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_UCSOS:'")
											.concat(" ||  TRIM(SUM(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT) * CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))) ")
											.concat(delimeter);
								}

								// Sum of squares minus count times the mean squared, which equals
								// the sum of squared deviations. For 1, 2 and 3 this is 14 - 3 * 2
								// * 2 = 2, the same as 1 + 0 + 1.
								if (Corrected_Sum_Of_Squares) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM(CAST("
											+ columnName
											+ " AS FLOAT)*CAST("
											+ columnName
											+ " AS FLOAT))"
											+ " - CAST(COUNT("
											+ columnName
											+ ") AS FLOAT)*AVG(CAST("
											+ columnName
											+ " AS FLOAT))*AVG(CAST("
											+ columnName
											+ " AS FLOAT)) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_CSOS ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_CSOS:'")
											.concat(" ||  TRIM(SUM(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)*CAST(")
											.concat(columnName)
											.concat(" AS FLOAT)) - CAST(COUNT(")
											.concat(columnName)
											.concat(") AS FLOAT)*")
											.concat("AVG(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))*AVG(CAST(")
											.concat(columnName)
											.concat(" AS FLOAT))) ")
											.concat(delimeter);

								}
							} else if ("DA".equals(tableStatResultSet
									.getString("columnType"))) {
								// Date columns get only distinct count, minimum, maximum and null
								// count.
								if (Distinct_Count) {

									columnStatsQueryStmt = columnStatsQueryStmt
											+ " COUNT(DISTINCT "
											+ columnName
											+ ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_DA_COUNT_DISTINCT ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_COUNT_DISTINCT:'")
											.concat(" ||  TRIM(CAST(COUNT(DISTINCT ").concat(columnName)
											.concat(") AS NUMBER(38,0))) ")
											.concat(delimeter);
								}
								// The select-list form returns the raw date, while the piped form
								// formats it with TO_CHAR as YYYY-MM-DD.
								if (Minimum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MIN(" + columnName + ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MIN ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MIN:'")
											.concat(" ||  TRIM(TO_CHAR(MIN(")
											.concat(columnName)
											.concat(") , 'YYYY-MM-DD')) ")
											.concat(delimeter);
								}
								if (Maximum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MAX(" + columnName + ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MAX ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MAX:'")
											.concat(" || TRIM(TO_CHAR(MAX(")
											.concat(columnName)
											.concat(") , 'YYYY-MM-DD')) ")
											.concat(delimeter);
								}
								// The _DA_ infix keeps this alias apart from the null-count
								// aliases of the other families.
								if (No_Of_NULL) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM(CASE WHEN "
											+ columnName
											+ " IS NULL THEN 1 ELSE 0 END) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_DA_TOTAL_NULL ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_TOTAL_NULL:'")
											.concat(" || TRIM(SUM(CASE WHEN ")
											.concat(columnName)
											.concat(" IS NULL THEN 1 ELSE 0 END)) ")
											.concat(delimeter);
								}
							} else if ("TS".equals(tableStatResultSet
									.getString("columnType"))) {
								// Timestamp columns get the same four statistics as dates.
								if (Distinct_Count) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " COUNT(DISTINCT "
											+ columnName
											+ ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_TS_COUNT_DISTINCT ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_COUNT_DISTINCT:'")
											.concat(" || TRIM(CAST(COUNT(DISTINCT ").concat(columnName)
											.concat(") AS NUMBER(38,0))) ")
											.concat(delimeter);
								}
								if (Minimum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MIN(" + columnName + ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MIN ,";

									// The piped form formats the timestamp as YYYY-MM-DD
									// HH24:MI:SS, keeping the time part that the date branch
									// leaves out.
									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MIN:'")
											.concat(" || TRIM(TO_CHAR(MIN(")
											.concat(columnName)
											.concat(") , 'YYYY-MM-DD HH24:MI:SS'))   ")
											.concat(delimeter);
								}
								if (Maximum_Value) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " MAX(" + columnName + ")  AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName) + "_MAX ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'").concat(columnName)
											.concat("_MAX:'")
											.concat(" || TRIM(TO_CHAR(MAX(")
											.concat(columnName)
											.concat(") , 'YYYY-MM-DD HH24:MI:SS'))   ")
											.concat(delimeter);
								}
								if (No_Of_NULL) {
									columnStatsQueryStmt = columnStatsQueryStmt
											+ " SUM(CASE WHEN "
											+ columnName
											+ " IS NULL THEN 1 ELSE 0 END) AS "
											+ (columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
											+ "_TS_TOTAL_NULL ,";

									columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
											.concat("'")
											.concat(columnName)
											.concat("_TOTAL_NULL:'")
											.concat(" || TRIM(SUM(CASE WHEN ")
											.concat(columnName)
											.concat(" IS NULL THEN 1 ELSE 0 END)) ")
											.concat(delimeter);
								}

							}
						} else {

							// Branch for the N and D codes. These aliases use the _DN_ infix, and
							// the dispersion measures below cast the values to NUMBER(38,2).
							if (Distinct_Count) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " COUNT(DISTINCT " + columnName
										+ ")  AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_DN_COUNT_DISTINCT ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_COUNT_DISTINCT :'")
										.concat(" || TRIM(CAST(COUNT(DISTINCT ").concat(columnName)
										.concat(") AS NUMBER(38,0))) ")
										.concat(delimeter);
							}
							if (Minimum_Value) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " MIN(" + columnName + " ) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_MIN ,";

								// The piped min and max here trim the native value with no cast.
								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_MIN:'")
										.concat(" || TRIM(MIN(")
										.concat(columnName)
										.concat(")) ").concat(delimeter);

							}
							if (Maximum_Value) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " MAX(" + columnName + " ) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_MAX ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_MAX:'").concat(" || TRIM(MAX(")
										.concat(columnName).concat(")) ")
										.concat(delimeter);
							}
							if (Sum_Of_All_Values) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " SUM(" + columnName + " ) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_SUM ,";

								// Only the piped form casts to NUMBER(38,2) before summing; the
								// select-list form sums the native value.
								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_SUM :'")
										.concat(" || TRIM(SUM(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}
							if (Mean_Value) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " AVG(" + columnName + " ) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_MEAN ,";

								// The piped mean averages values cast to NUMBER(38,0) and casts
								// the result to NUMBER(38,0) again, so it shows a whole number
								// while the select-list AVG does not.
								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_MEAN:'")
										.concat(" || TRIM(CAST(AVG(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,0))))")
										.concat("AS NUMBER(38,0)) ")
										.concat(delimeter);
							}
							// This family's null-count alias carries the infix _ND__ with a double
							// underscore.
							if (No_Of_NULL) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " SUM(CASE WHEN "
										+ columnName
										+ " IS NULL THEN 1 ELSE 0 END) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_ND__TOTAL_NULL ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'").concat(columnName)
										.concat("_TOTAL_NULL:'")
										.concat(" || TRIM(SUM(CASE WHEN ")
										.concat(columnName)
										.concat(" IS NULL THEN 1 ELSE 0 END)) ")
										.concat(delimeter);
							}
							// Casting to NUMBER(38,2) first means the deviation is taken over
							// values held to two fractional digits.
							if (Standard_Deviation) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " STDDEV_POP(CAST(" + columnName
										+ " AS NUMBER(38,2))) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_STD_DEVIATION ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_STD_DEVIATION:'")
										.concat(" || TRIM(STDDEV_POP(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}
							// Same formula as the F branch, with the count also cast to
							// NUMBER(38,2) before SQRT.
							if (Standard_Error) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " STDDEV_POP(CAST(" + columnName
										+ " AS NUMBER(38,2))) / SQRT(CAST(COUNT("
										+ columnName
										+ ") AS NUMBER(38,2))) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_STD_ERROR ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_STD_ERROR:'")
										.concat(" || TRIM(STDDEV_POP(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))) / SQRT(CAST(COUNT(")
										.concat(columnName)
										.concat(") AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}
							// Same zero-mean guard as the F branch, applied to the NUMBER(38,2)
							// average.
							if (Co_Efficient_Of_Variance) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " CASE WHEN AVG(CAST(" + columnName
										+ " AS NUMBER(38,2))) = 0 THEN NULL ELSE "
										+ "100* STDDEV_POP(CAST(" + columnName
										+ " AS NUMBER(38,2))) / AVG(CAST("
										+ columnName + " AS NUMBER(38,2))) END AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_COV ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_COV:'")
										.concat(" ||  CASE WHEN AVG(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))) = 0 THEN NULL ELSE ")
										.concat("TRIM(100* STDDEV_POP(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))) / AVG(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)))) END ")
										.concat(delimeter);
							}
							// The piped form wraps the whole product in TRIM, where the F branch
							// trims only its second factor.
							if (Variance) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " STDDEV_POP(CAST(" + columnName
										+ " AS NUMBER(38,2))) * STDDEV_POP(CAST("
										+ columnName + " AS NUMBER(38,2))) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_VARIANCE ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_VARIANCE:'")
										.concat(" ||  TRIM(STDDEV_POP(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))) * STDDEV_POP(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}
							// Sum of squares of the NUMBER(38,2) values; 1.5 and 2 give 2.25 + 4 =
							// 6.25.
							if (Uncorrected_Sum_Of_Squares) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " SUM(CAST(" + columnName
										+ " AS NUMBER(38,2)) * CAST("
										+ columnName + " AS NUMBER(38,2))) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_UCSOS ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_UCSOS:'")
										.concat(" ||  TRIM(SUM(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)) * CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}

							// Same corrected-sum identity as the F branch, computed over
							// NUMBER(38,2) values.
							if (Corrected_Sum_Of_Squares) {
								columnStatsQueryStmt = columnStatsQueryStmt
										+ " SUM(CAST("
										+ columnName
										+ " AS NUMBER(38,2))*CAST("
										+ columnName
										+ " AS NUMBER(38,2)))"
										+ " - CAST(COUNT("
										+ columnName
										+ ") AS NUMBER(38,2))*AVG(CAST("
										+ columnName
										+ " AS NUMBER(38,2)))*AVG(CAST("
										+ columnName
										+ " AS NUMBER(38,2))) AS "
										+ (columnName.length() > 18 ? columnName
												.substring(0, 18) : columnName)
										+ "_CSOS ,";

								columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
										.concat("'")
										.concat(columnName)
										.concat("_CSOS:'")
										.concat(" ||  TRIM(SUM(CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))*CAST(")
										.concat(columnName)
										.concat(" AS NUMBER(38,2))) - CAST(COUNT(")
										.concat(columnName)
										.concat(") AS NUMBER(38,2))*")
										.concat("AVG(CAST(").concat(columnName).concat(" AS NUMBER(38,2)))*AVG(CAST(").concat(columnName).concat(" AS NUMBER(38,2)))) ")
										.concat(delimeter);
							}

						}
					} else {

						// The integer types (I, I1, I2, I8) use the integer
						// statistics.
						if (Distinct_Count) {
							// Integer columns use the _I_ infix and cast to NUMBER(38,0) in the
							// dispersion measures.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " COUNT(DISTINCT " + columnName
									+ ")  AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_I_COUNT_DISTINCT ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_COUNT_DISTINCT :'")
									.concat(" || TRIM(CAST(COUNT(DISTINCT ").concat(columnName)
									.concat(") AS NUMBER(38,0))) ")
									.concat(delimeter);
						}
						if (Minimum_Value) {
							// MIN and MAX keep the native integer value in both forms.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " MIN(" + columnName + " ) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_MIN ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_MIN:'")
									.concat(" || TRIM(MIN(")
									.concat(columnName)
									.concat(" )) ").concat(delimeter);
						}

						if (Maximum_Value) {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " MAX(" + columnName + " ) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_MAX ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_MAX:'")
									.concat(" || TRIM(MAX(")
									.concat(columnName)
									.concat(" )) ").concat(delimeter);
						}
						if (Sum_Of_All_Values) {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(" + columnName + " ) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_SUM ,";

							// The piped sum casts to NUMBER(38,0) before adding.
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_SUM :'").concat(" || TRIM(SUM(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0)))) ")
									.concat(delimeter);
						}
						if (Mean_Value) {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " AVG(" + columnName + " ) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_MEAN ,";

							// As in the N/D branch, the piped mean is cast to NUMBER(38,0) twice,
							// so it shows a whole number.
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_MEAN:'").concat(" || TRIM(CAST(AVG(CAST(").concat(columnName)
									.concat(" AS NUMBER(38,0))))AS NUMBER(38,0)) ")
									.concat(delimeter);
						}
						if (No_Of_NULL) {
							// Counts NULL rows under the _I_TOTAL_NULL alias.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(CASE WHEN "
									+ columnName
									+ " IS NULL THEN 1 ELSE 0 END) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_I_TOTAL_NULL ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_TOTAL_NULL:'")
									.concat(" || TRIM(SUM(CASE WHEN ")
									.concat(columnName)
									.concat(" IS NULL THEN 1 ELSE 0 END)) ")
									.concat(delimeter);
						}
						if (Standard_Deviation) {
							// NUMBER(38,0) holds whole numbers, so integer values pass through
							// this cast unchanged.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " STDDEV_POP(CAST(" + columnName
									+ " AS NUMBER(38,0))) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_STD_DEVIATION ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'").concat(columnName)
									.concat("_STD_DEVIATION:'")
									.concat(" || TRIM(STDDEV_POP(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0)))) ")
									.concat(delimeter);
						}
						if (Standard_Error) {
							// The count is cast to NUMBER(38,0) before its square root is taken.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " STDDEV_POP(CAST(" + columnName
									+ " AS NUMBER(38,0))) / SQRT(CAST(COUNT("
									+ columnName
									+ ") AS NUMBER(38,0))) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_STD_ERROR ,";

							// From here on, the integer branch's piped labels use the 18-character
							// truncated name, as the aliases do, instead of the full column name.
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'")
									.concat(
											columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
									.concat("_STD_ERROR:'")
									.concat(" || TRIM(STDDEV_POP(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0))) / SQRT(CAST(COUNT(")
									.concat(columnName)
									.concat(") AS NUMBER(38,0)))) ")
									.concat(delimeter);
						}

						if (Co_Efficient_Of_Variance) {
							// The zero-mean guard returns NULL when the integer average is 0.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " CASE WHEN AVG(CAST(" + columnName
									+ " AS NUMBER(38,0))) = 0 THEN NULL ELSE "
									+ "100* STDDEV_POP(CAST(" + columnName
									+ " AS NUMBER(38,0))) / AVG(CAST("
									+ columnName + " AS NUMBER(38,0))) END AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_COV ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'")
									.concat(
											columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
									.concat("_COV:'")
									.concat(" ||  CASE WHEN AVG(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0))) = 0 THEN NULL ELSE ")
									.concat("TRIM(100* STDDEV_POP(CAST(").concat(columnName).concat(" AS NUMBER(38,0))) / AVG(CAST(").concat(columnName).concat(" AS NUMBER(38,0)))) END ").concat(delimeter);
						}
						if (Variance) {
							// The square of the population deviation gives the population
							// variance, as in the other numeric branches.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " STDDEV_POP(CAST(" + columnName
									+ " AS NUMBER(38,0))) * STDDEV_POP(CAST("
									+ columnName + " AS NUMBER(38,0))) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_VARIANCE ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'")
									.concat(
											columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
									.concat("_VARIANCE:'")
									.concat(" ||  TRIM(STDDEV_POP(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0))) * STDDEV_POP(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0)))) ")
									.concat(delimeter);
						}

						if (Uncorrected_Sum_Of_Squares) {
							// Integer values 2 and 3 give 4 + 9 = 13.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(CAST(" + columnName
									+ " AS NUMBER(38,0)) * CAST("
									+ columnName + " AS NUMBER(38,0))) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_UCSOS ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'")
									.concat(
											columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
									.concat("_UCSOS:'")
									.concat(" ||  TRIM(SUM(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0)) * CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0)))) ")
									.concat(delimeter);
						}

						if (Corrected_Sum_Of_Squares) {
							// For 2, 4 and 6 this gives 56 - 3 * 4 * 4 = 8, which is 4 + 0 + 4.
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(CAST("
									+ columnName
									+ " AS NUMBER(38,0))*CAST("
									+ columnName
									+ " AS NUMBER(38,0)))"
									+ " - CAST(COUNT("
									+ columnName
									+ ") AS NUMBER(38,0))*AVG(CAST("
									+ columnName
									+ " AS NUMBER(38,0)))*AVG(CAST("
									+ columnName
									+ " AS NUMBER(38,0))) AS "
									+ (columnName.length() > 18 ? columnName
											.substring(0, 18) : columnName)
									+ "_CSOS ,";

							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									.concat("'")
									.concat(
											columnName.length() > 18 ? columnName
													.substring(0, 18)
													: columnName)
									.concat("_CSOS:'")
									.concat(" ||  TRIM(SUM(CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0))*CAST(")
									.concat(columnName)
									.concat(" AS NUMBER(38,0))) - CAST(COUNT(")
									.concat(columnName)
									.concat(") AS NUMBER(38,0))*")
									.concat("AVG(CAST(").concat(columnName).concat(" AS NUMBER(38,0)))*AVG(CAST(").concat(columnName).concat(" AS NUMBER(38,0)))) ")
									.concat(delimeter);

						}

					}
				} else {

					// Else part of if "CF","CV". So here we will find the
					// length statistics.
					if (Distinct_Count) {
						// Character columns count distinct values directly, while their min, max,
						// sum and mean below measure string lengths.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " COUNT(DISTINCT " + columnName + ") AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_CV_COUNT_DISTINCT ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_COUNT_DISTINCT:'")
								.concat(" ||  TRIM(CAST(COUNT(DISTINCT ").concat(columnName)
								.concat(") AS NUMBER(38,0))) ")
								.concat(delimeter);

					}
					if (Minimum_Value) {
						// Trims before measuring, so a value of two letters with surrounding
						// spaces counts as length 2.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MIN(LENGTH(TRIM(" + columnName + "))) AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_MIN_LEN ,";

						// The piped min and max take LENGTH of the untrimmed value, unlike the
						// select-list forms and the piped sum and mean.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_MIN_LEN:'")
								.concat(" ||  TRIM(MIN(CAST(LENGTH(").concat(columnName)
								.concat(") AS NUMBER(38,0)))) ")
								.concat(delimeter);
					}
					if (Maximum_Value) {
						// Longest trimmed length, under the alias suffix _MAX_LEN.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MAX(LENGTH(TRIM(" + columnName + ")) ) AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_MAX_LEN ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_MAX_LEN:'")
								.concat(" || TRIM(MAX(CAST(LENGTH(")
								.concat(columnName)
								.concat(") AS NUMBER(38,0)))) ")
								.concat(delimeter);
					}
					if (Sum_Of_All_Values) {
						// Total of the trimmed lengths; values "ab" and "cde" give 5.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(LENGTH(TRIM(" + columnName + ")) ) AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_SUM_LEN ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_SUM_LEN:'")
								.concat(" || TRIM(SUM(CAST(LENGTH(TRIM(")
								.concat(columnName)
								.concat(")) AS NUMBER(38,0)))) ")
								.concat(delimeter);
					}
					if (Mean_Value) {
						// Average trimmed length; "ab" and "cde" give 2.5, which the piped form
						// casts to NUMBER(38,0) before averaging.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " AVG(LENGTH(TRIM(" + columnName + ")) ) AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_MEAN_LEN ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_MEAN_LEN:'")
								.concat(" || TRIM(AVG(CAST(LENGTH(TRIM(")
								.concat(columnName)
								.concat(")) AS NUMBER(38,0)))) ")
								.concat(delimeter);
					}
					if (No_Of_NULL) {
						// Counts NULL rows under the _CV_TOTAL_NULL alias for both CF and CV.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN " + columnName
								+ " IS NULL THEN 1 ELSE 0 END) AS "
								+ (columnName.length() > 18 ? columnName
										.substring(0, 18) : columnName)
								+ "_CV_TOTAL_NULL ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								.concat("'").concat(columnName)
								.concat("_TOTAL_NULL:'")
								.concat(" || TRIM(SUM(CASE WHEN ")
								.concat(columnName)
								.concat(" IS NULL THEN 1 ELSE 0 END)) ")
								.concat(delimeter);
					}

				}

				// Updated only after this row's column has been appended, so the next row's change
				// test compares against the table the column went into.
				priorTableName = targetTableName;
				priorDatabaseName = tableStatResultSet.getString("databaseName");

				// No later row exists to trigger a change for the final table, so it is flushed
				// here once its last column has been added.
				if (tableStatResultSet.getRow() == resultSetCount.intValue()) {

					// Same trimming as the change flush, with the same need for at least one
					// fragment.
					columnStatsQueryStmt = columnStatsQueryStmt.substring(1,
							columnStatsQueryStmt.length() - 1);

					// The final row's names are already in the prior variables, so the query is
					// built exactly as in the change flush.
					tableStatTargetQuery = "SELECT " + "'" + priorTableName
							+ "'" + " AS TABLENAME, " + columnStatsQueryStmt
							+ " FROM " + priorDatabaseName + "."
							+ priorTableName + " " + filterclause;

					// Same lookup as before, with the last matching row in sorted order winning.
					for (int j = 0; j < tableNameArrayIn.length; j++) {
						if ((priorDatabaseName
								.equals(tableNameArrayIn[j][2]))
								&& (priorTableName
										.equals(tableNameArrayIn[j][3]))) {
							sourceDatabaseName = tableNameArrayIn[j][0]
									.toString();
							sourceTableName = tableNameArrayIn[j][1].toString();
						}
					}
					// Built from the same select list as the target query, so the two sides stay
					// column-compatible.
					tableStatSourceQuery  = "SELECT " + "'" + priorTableName
							+ "'" + " AS TABLENAME, " + columnStatsQueryStmt
							+ " FROM " + sourceDatabaseName + "."
							+ sourceTableName + " " + filterclause;
					columnSrcQueryStmt = "";
					columnTgtQueryStmt = "";

					// The final table takes the next free index, after any tables already flushed.
					tableStatTestCaseArrayOut[i][0] = projectName;
					tableStatTestCaseArrayOut[i][1] = queryCategory;
					tableStatTestCaseArrayOut[i][2] = "Stats";
					tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
					tableStatTestCaseArrayOut[i][4] = sourceTableName;
					tableStatTestCaseArrayOut[i][5] = tableStatSourceQuery;
					tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
					tableStatTestCaseArrayOut[i][7] = priorTableName;
					tableStatTestCaseArrayOut[i][8] = tableStatTargetQuery;

					// Leaves i equal to the number of tables written.
					i++;
				}

			}

		} catch (SQLException ex) {
			// Any SQLException from preparing, binding, running or moving through the dictionary
			// query passes to the caller unchanged, so no partly filled array is returned.
			throw ex;
		}

		// Rows from index i onward are still null when fewer tables were flushed than there were
		// input rows.
		return tableStatTestCaseArrayOut;
	}
}
