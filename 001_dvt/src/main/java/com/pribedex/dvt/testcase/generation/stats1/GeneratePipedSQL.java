/*
 * Builds, for each target table listed in the input, a pair of "#"-separated statistics queries,
 * one against the source copy and one against the target copy, so their results can be compared.
 * It first reads the column dictionary for all listed tables through the target connection in a
 * single query, ordered so that each table's columns arrive in one contiguous run. It then walks
 * those rows, appending per-column aggregate expressions chosen by the column-type code and by the
 * boolean flags. When the table changes, and again on the last row, the accumulated expressions
 * become one output row. The prior database and table names carried across iterations, together
 * with that ordering, are what divide the rows into tables.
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
 * Holds no fields; all working state lives in locals of GenerateQuery, so one instance can serve
 * repeated calls.
 */
public class GeneratePipedSQL implements GenerationStatsService {

	/**
	 * Each input row is read as source database [0], source table [1], target database [2], target
	 * table [3], with further columns also read by index. The boolean flags choose which
	 * statistics are generated for every column whose type code is handled below. The result has
	 * one 9-column row per input row, filled in the order the tables' groups appear in the
	 * dictionary result.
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

		String targetDatabaseName = null;
		// Starts as a single space so that the first database name from the input is normally
		// added to the IN list. The while loop reuses this variable later, so it then starts
		// holding the last input row's database name.
		String priorDatabaseName = " ";
		String targetTableName = "";
		String databaseInClause = " ";
		String tableInClause = " ";
		String pairClause = "";
		// Appended after every FROM clause. It stays empty here, so each generated query ends with
		// the table name and a trailing space.
		String filterclause = "";

		String delimeter = "||','||";

		// The concatenation form set just above is overwritten before any use, so every generated
		// string separates its parts with a plain comma followed by the "#" marker.
		delimeter = ",";

		// This is for Stats dictionary query and stats query
		String columnStatsQueryStmt = "";
		// Collects the labelled expressions for the table currently being read. It is reset after
		// each emission so that each table's columns start from empty.
		String columnStatsPipedQueryStmt = "";

		// Runs in input order, before the sort below. The parameter binding after the prepare
		// relies on this order matching the placeholders in the pair clause.
		for (int i = 0; i < tableNameArrayIn.length; i++) {

			targetDatabaseName = tableNameArrayIn[i][2].toString();
			targetTableName = tableNameArrayIn[i][3].toString();

			// quotes are doubled so the names stay literals in the IN lists
			if (!priorDatabaseName.equals(targetDatabaseName))
				databaseInClause = databaseInClause + "'"
						+ targetDatabaseName.replace("'", "''") + "'" + ",";
			// Only consecutive repeats are skipped. Inputs A, A, B give 'A','B', while A, B, A
			// give 'A','B','A', which an IN list accepts without harm.
			priorDatabaseName = targetDatabaseName;
			// Every table name is added, repeats included, because tables are not grouped by
			// database here.
			tableInClause = tableInClause + "'"
					+ targetTableName.replace("'", "''") + "'" + ",";
			// For two input rows this yields "(databaseName = ? AND tableName = ?) OR
			// (databaseName = ? AND tableName = ?)", which has four placeholders, two per row.
			pairClause = pairClause + (i == 0 ? "(" : " OR (") + "databaseName = ? AND tableName = ?)";
		}
		// Drops the leading space and the trailing comma, so " 'A','B'," becomes "'A','B'". With
		// an empty input array the string is only " ", and substring(1, 0) throws
		// StringIndexOutOfBoundsException.
		databaseInClause = databaseInClause.substring(1,
				databaseInClause.length() - 1);
		databaseInClause = "(" + databaseInClause + ")";
		// The same trimming as for databases. " 'T1','T2'," ends up as "('T1','T2')".
		tableInClause = tableInClause.substring(1, tableInClause.length() - 1);
		tableInClause = "(" + tableInClause + ")";

		// A single space, so the first dictionary row always counts as a table change. The
		// getRow() > 1 guard keeps that first change from emitting anything.
		String priorTableName = " ";

		String columnSrcQueryStmt = "";
		String columnTgtQueryStmt = "";
		String tableStatTargetQuery = " ";
		String tableStatSourceQuery = " ";
		String tableStatTargetPipedQuery = "";
		String tableStatSourcePipedQuery = "";

		String sourceDatabaseName = "";
		String sourceTableName = "";

		String decimalFractionalDigits = "";

		// Output row index, shared by both emission points. It advances once per emitted table
		// group.
		Integer i = 0;
		String[][] tableStatTestCaseArrayOut = null;

		// Sized to the input count, with 9 columns per row in the layout described at the first
		// emission.
		tableStatTestCaseArrayOut = new String[tableNameArrayIn.length][9];

		try {

			// TRIM makes the dictionary values comparable with the input names and the one-space
			// start values. coalesce turns a missing scale into "0". Ordering by database, table,
			// then column keeps each table's rows together, which the boundary test in the loop
			// depends on. The aliases give the labels the loop reads the columns by, and the pair
			// clause keeps each database with its own tables; its names are bound as parameters.
			String tableStatDataDictQuery = "Select TRIM(databaseName) AS databaseName, TRIM(tableName) AS tableName, TRIM(columnName) AS columnName, TRIM(columnType) AS columnType, "
					+ "TRIM(coalesce(DecimalFractionalDigits,0)) as   DecimalFractionalDigits "
					+ "from dbc.columnsV where databaseName in"
					+ databaseInClause
					+ "AND tableName in"
					+ tableInClause
					+ "AND (" + pairClause + ") "
					+ "ORDER BY databasename, tablename, columnName , columnid";

			// A scroll-insensitive cursor is required here because last() and beforeFirst() are
			// used to count rows before the real pass.
			PreparedStatement tableStatStatement = JDBCDatabase.getInstance()
					.getDbTargetCon()
					.prepareStatement(tableStatDataDictQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Placeholders 2p+1 and 2p+2 receive row p's target database and table. This matches
			// the pair clause built in the same unsorted order, so for p = 1 the parameters are 3
			// and 4.
			for (int p = 0; p < tableNameArrayIn.length; p++) {
				tableStatStatement.setString(2 * p + 1, tableNameArrayIn[p][2].toString());
				tableStatStatement.setString(2 * p + 2, tableNameArrayIn[p][3].toString());
			}
			ResultSet tableStatResultSet = tableStatStatement
					.executeQuery();

			// Moves to the last row to learn the total. An empty result leaves getRow() at 0, the
			// while loop never runs, and every output row stays null.
			tableStatResultSet.last();
			Integer resultSetCount = tableStatResultSet.getRow();
			// Rewinds so that the following next() lands on the first row again.
			tableStatResultSet.beforeFirst();

			// Reset so that the first result row's table name is compared against the one-space
			// priorTableName and not against a leftover input name.
			targetTableName = "";

			String[][] sortedTableNameArray = new String[tableNameArrayIn.length][];

			// Copies the input into String cells through toString(). Any null cell throws
			// NullPointerException here.
			for (int row = 0; row < tableNameArrayIn.length; row++) {
				sortedTableNameArray[row] = new String[tableNameArrayIn[row].length];
				for (int col = 0; col < tableNameArrayIn[row].length; col++) {
					sortedTableNameArray[row][col] = tableNameArrayIn[row][col]
							.toString();
				}

			}

			// sort by target table name, ascending
			Arrays.sort(sortedTableNameArray, new Comparator<String[]>() {

				@Override
				public int compare(final String[] entry1, final String[] entry2) {
					final String table1 = entry1[3];
					final String table2 = entry2[3];
					return table1.compareTo(table2);

				}

			});

			// From here on, every read of tableNameArrayIn sees the sorted copy. The source
			// lookups scan the whole array, so they find the same match whatever the order.
			tableNameArrayIn = sortedTableNameArray;

			// Each pass first closes the previous table when needed and then appends the
			// expressions for the current column. The expressions therefore always go to the group
			// that the row belongs to.
			while (tableStatResultSet.next()) {

				// Groups are told apart by table and database name. The dictionary query's ORDER
				// BY must therefore keep each table's columns in one contiguous run.
				targetTableName = tableStatResultSet.getString("tableName");

				// table changed: emit the piped queries for the previous table
				if ((!priorTableName.equals(targetTableName) || !priorDatabaseName
						.equals(tableStatResultSet.getString("databaseName")))
						&& tableStatResultSet.getRow() > 1) {
					// Add matching table entry from source
					for (int j = 0; j < tableNameArrayIn.length; j++) {
						// Finds the input row whose target database and table equal the group just
						// finished. If several rows match, the last one wins. If none matches, the
						// source names keep whatever values they held before, which is empty for
						// the first group.
						if (priorDatabaseName
								.equals(tableNameArrayIn[j][2])
								&& priorTableName.equals(tableNameArrayIn[j][3])) {

							sourceDatabaseName = tableNameArrayIn[j][0]
									.toString();
							sourceTableName = tableNameArrayIn[j][1].toString();

						}
					}

					// The source query starts with a tag and the table name. With one expression
					// it looks like "SELECT#'SOURCE' ,#'T1'  ,# 'C_MIN:' || TRIM(MIN(C))#  FROM
					// SDB.ST ". The substring removes the trimmed list's final " ,#", and one "#"
					// is put back. A table with no handled columns yields an empty expression
					// list.
					tableStatSourcePipedQuery = "SELECT#'SOURCE' "
							+ delimeter
							+ "#'"
							+ priorTableName
							+ "'"
							+ "  "
							+ delimeter
							+ "# "
							+ (columnStatsPipedQueryStmt.length() == 0 ? columnStatsPipedQueryStmt
									: columnStatsPipedQueryStmt
											.trim()
											.substring(
													0,
													columnStatsPipedQueryStmt
															.trim().length() - 3)
											+ "#")
							+ " "
							+

							" FROM "
							+ sourceDatabaseName
							+ "."
							+ sourceTableName
							+ " "
							+ filterclause;

					// Built the same way as the source query, except for the TARGET tag and a FROM
					// that uses the dictionary's database and table names directly.
					tableStatTargetPipedQuery = "SELECT#'TARGET' "
							+ delimeter
							+ "#'"
							+ priorTableName
							+ "' "
							+ delimeter
							+ "# "
							+ (columnStatsPipedQueryStmt.length() == 0 ? columnStatsPipedQueryStmt
									: columnStatsPipedQueryStmt
											.trim()
											.substring(
													0,
													columnStatsPipedQueryStmt
															.trim().length() - 3)
											+ "#")
							+ " "
							+ " FROM "
							+ priorDatabaseName
							+ "."
							+ priorTableName
							+ " "
							+ filterclause;

					tableStatSourceQuery = "SELECT "
							+ columnStatsPipedQueryStmt + " FROM "
							+ sourceDatabaseName + "." + sourceTableName + "  "
							+ tableNameArrayIn[i][4].toString();

					// Cleared only after both queries have used it, so the current row's column
					// starts the next table's list.
					columnStatsPipedQueryStmt = "";
					columnTgtQueryStmt = "";

					// Output row layout: 0 project, 1 category, 2 the fixed "Stats" tag, 3 source
					// database, 4 source table, 5 source piped query, 6 target database of
					// the table, 7 target table, 8 target piped query. Row i advances once
					// per table group. More groups than input rows throw
					// ArrayIndexOutOfBoundsException; fewer leave trailing rows null.
					tableStatTestCaseArrayOut[i][0] = projectName;
					tableStatTestCaseArrayOut[i][1] = queryCategory;
					tableStatTestCaseArrayOut[i][2] = "Stats";
					tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
					tableStatTestCaseArrayOut[i][4] = sourceTableName;
					tableStatTestCaseArrayOut[i][5] = tableStatSourcePipedQuery;
					tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
					tableStatTestCaseArrayOut[i][7] = priorTableName;
					tableStatTestCaseArrayOut[i][8] = tableStatTargetPipedQuery;

					// Moves to the next output row only after all nine cells are written.
					i++;

				}

				// The column name is placed unquoted into every expression. The aliases built
				// below cut it to its first 15 characters, so "CUSTOMER_BALANCE_AMT" gets the
				// alias "CUSTOMER_BALANC_MIN".
				String column = tableStatResultSet.getString("columnName");
				// The query's coalesce turns a missing scale into "0", and trimming again guards
				// against padding before the value is compared or embedded in a cast.
				decimalFractionalDigits = tableStatResultSet.getString(
						"DecimalFractionalDigits").trim();

				// Each type-code branch appends the same kind of statistic twice: once as an
				// aliased select item and once as a "label:' || TRIM(expr) ,#" fragment for the
				// piped query. Codes not matched by any branch add nothing for that column.
				if ("N".equals(tableStatResultSet.getString("columnType"))) {

					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						// A piped fragment reads, for column C, "'C_COUNT_DISTINCT :' ||
						// TRIM(CAST(COUNT(DISTINCT C) AS NUMBER(38,0))) ,#". The TRIM turns the
						// number into text so it can be joined to the label.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT :'"
								+ " || TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) "
								+ delimeter + "#";
					}

					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + " )"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MIN:'" + " || TRIM(MIN("
								+ column + ")) " + delimeter + "#";
					}

					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + " )" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX:'" + " || TRIM(MAX("
								+ column + ")) " + delimeter + "#";
					}

					if (Sum_Of_All_Values) {
						// When the dictionary scale reads "-128", a fixed scale of 11 is used in
						// the cast instead of the dictionary value.
						if (decimalFractionalDigits.trim().equals("-128")) {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(CAST("
									+ column
									+ " AS NUMBER(38,11))) AS "
									+ (column.length() > 15 ? column.substring(0,
											15) : column) + "_SUM ,";
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									+ "'" + column + "_SUM :'"
									+ " || TRIM(SUM(CAST(" + column
									+ " AS NUMBER(38,11)))) " + delimeter + "#";
						} else {
							// For any other scale the column's own value is used, so a scale of
							// "2" gives SUM(CAST(C AS NUMBER(38,2))).
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " SUM(CAST("
									+ column
									+ " AS NUMBER(38,"
									+ decimalFractionalDigits
									+ "))) AS "
									+ (column.length() > 15 ? column.substring(0,
											15) : column) + "_SUM ,";
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									+ "'" + column + "_SUM :'"
									+ " || TRIM(SUM(CAST(" + column
									+ " AS NUMBER(38,"
									+ decimalFractionalDigits + ")))) " + delimeter
									+ "#";
						}
					}

					if (Mean_Value) {
						// The mean follows the same rule as the sum: "-128" maps to scale 11, and
						// any other value is used as is.
						if (decimalFractionalDigits.trim().equals("-128")) {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " AVG(CAST("
									+ column
									+ " AS NUMBER(38,11))) AS "
									+ (column.length() > 15 ? column.substring(0,
											15) : column) + "_MEAN ,";
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									+ "'" + column + "_MEAN:'"
									+ " || TRIM(AVG(CAST(" + column
									+ " AS NUMBER(38,11)))) " + delimeter + "#";
						} else {
							columnStatsQueryStmt = columnStatsQueryStmt
									+ " AVG(CAST("
									+ column
									+ " AS NUMBER(38,"
									+ decimalFractionalDigits
									+ "))) AS "
									+ (column.length() > 15 ? column.substring(0,
											15) : column) + "_MEAN ,";
							columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
									+ "'" + column + "_MEAN:'"
									+ " || TRIM(AVG(CAST(" + column
									+ " AS NUMBER(38,"
									+ decimalFractionalDigits + ")))) " + delimeter
									+ "#";
						}
					}

					// Adds 1 for each row where the column is NULL and 0 otherwise, so NULL, 5,
					// NULL gives 2.
					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

					// STDDEV_POP divides by n and not by n-1. For the values 1, 2, 3 it gives
					// sqrt(2/3), about 0.816.
					if (Standard_Deviation) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_DEVIATION:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}

					// Divides the population deviation by the square root of the non-null count.
					// For 1, 2, 3 that is 0.816 / sqrt(3), about 0.471.
					if (Standard_Error) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / SQRT(CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_ERROR:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,2))) / SQRT(CAST(COUNT("
								+ column + ") AS NUMBER(38,2)))) " + delimeter
								+ "#";
					}

					// The result is 100 times the deviation over the mean. For 1, 2, 3 that is 100
					// × 0.816 / 2, about 40.8. A zero mean yields NULL instead of a division by
					// zero.
					if (Co_Efficient_Of_Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) END AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COV ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COV:'"
								+ " ||  CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))) END "
								+ delimeter
								+ "#";
					}

					// Squares the population deviation. For 1, 2, 3 the result is 2/3, about
					// 0.667.
					if (Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) * STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_VARIANCE ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_VARIANCE:'"
								+ " ||  TRIM(STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) * STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2)))) "
								+ delimeter
								+ "#";
					}

					// The sum of squares taken without centring. For 1, 2, 3 it is 1 + 4 + 9 = 14.
					if (Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,2)) * CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_UCSOS ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_UCSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS NUMBER(38,2)) * CAST("
								+ column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}

					// Computes sum(x²) − n·mean². For 1, 2, 3 that is 14 − 3 × 2 × 2 = 2, the same
					// as the sum of squared distances from the mean.
					if (Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,2))*CAST("
								+ column
								+ " AS NUMBER(38,2))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_CSOS ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_CSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS NUMBER(38,2))*CAST("
								+ column
								+ " AS NUMBER(38,2))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}
				}

				else if ("D".equals(tableStatResultSet
						.getString("columnType"))) {

					// Builds the same statistics as the branch above. Sum and mean always take
					// their cast scale straight from the dictionary value, with no check for
					// "-128".
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						// The piped label keeps the full column name, unlike the alias, which is
						// cut to 15 characters.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT :'"
								+ " || TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) "
								+ delimeter + "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + " )"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MIN:'" + " || TRIM(MIN("
								+ column + ")) " + delimeter + "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + " )" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX:'" + " || TRIM(MAX("
								+ column + ")) " + delimeter + "#";
					}

					if (Sum_Of_All_Values) {
						// A dictionary scale of "3", for example, produces SUM(CAST(C AS
						// NUMBER(38,3))).
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,"
								+ decimalFractionalDigits
								+ "))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_SUM ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_SUM :'"
								+ " || TRIM(SUM(CAST(" + column
								+ " AS NUMBER(38,"
								+ decimalFractionalDigits + ")))) " + delimeter
								+ "#";
					}
					if (Mean_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " AVG(CAST("
								+ column
								+ " AS NUMBER(38,"
								+ decimalFractionalDigits
								+ "))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MEAN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MEAN:'"
								+ " || TRIM(AVG(CAST(" + column
								+ " AS NUMBER(38,"
								+ decimalFractionalDigits + ")))) " + delimeter
								+ "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

					// The spread statistics in this branch all cast to a fixed scale of 2,
					// whatever the column's own scale.
					if (Standard_Deviation) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_DEVIATION:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}

					if (Standard_Error) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / SQRT(CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_ERROR:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,2))) / SQRT(CAST(COUNT("
								+ column + ") AS NUMBER(38,2)))) " + delimeter
								+ "#";
					}

					if (Co_Efficient_Of_Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) END AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COV ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COV:'"
								+ " ||  CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))) END "
								+ delimeter
								+ "#";
					}

					if (Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) * STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_VARIANCE ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_VARIANCE:'"
								+ " ||  TRIM(STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2))) * STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,2)))) "
								+ delimeter
								+ "#";
					}

					if (Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,2)) * CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_UCSOS ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_UCSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS NUMBER(38,2)) * CAST("
								+ column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}

					if (Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,2))*CAST("
								+ column
								+ " AS NUMBER(38,2))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_CSOS ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_CSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS NUMBER(38,2))*CAST("
								+ column
								+ " AS NUMBER(38,2))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,2))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,2)))) " + delimeter + "#";
					}

				}

				else if ("F".equals(tableStatResultSet
						.getString("columnType"))) {

					// Here COUNT DISTINCT is used without a cast. Sum, mean, minimum and maximum
					// work on the raw values, and the spread statistics cast to FLOAT.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " COUNT(DISTINCT "
								+ column
								+ ") AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						// For column C the fragment is "'C_COUNT_DISTINCT :' || TRIM(
						// COUNT(DISTINCT C)) ,#".
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT :'"
								+ " || TRIM( COUNT(DISTINCT "
								+ column
								+ ")) " + delimeter + "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + " )" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MIN:'" + " || TRIM(MIN("
								+ column + " )) " + delimeter + "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + " )" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX:'" + " || TRIM(MAX("
								+ column + " )) " + delimeter + "#";
					}
					if (Sum_Of_All_Values) {
						columnStatsQueryStmt = columnStatsQueryStmt + " SUM("
								+ column + ")" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_SUM ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_SUM :'" + " || TRIM(SUM("
								+ column + " )) " + delimeter + "#";
					}
					if (Mean_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " AVG("
								+ column + "  )" + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MEAN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MEAN:'" + " || TRIM(AVG("
								+ column + " )) " + delimeter + "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

					if (Standard_Deviation) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT))"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_DEVIATION:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS FLOAT))) " + delimeter + "#";
					}

					// Uses FLOAT for both the deviation and the count, so the division is carried
					// out in floating point.
					if (Standard_Error) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT)) / SQRT(CAST(COUNT("
								+ column
								+ ") AS FLOAT)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_ERROR ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_ERROR:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS FLOAT)) / SQRT(CAST(COUNT(" + column
								+ ") AS FLOAT))) " + delimeter + "#";
					}

					// Uses the same zero-mean guard as the numeric branches, with FLOAT casts
					// throughout.
					if (Co_Efficient_Of_Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CASE WHEN AVG(CAST("
								+ column
								+ " AS FLOAT)) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT)) / AVG(CAST("
								+ column
								+ " AS FLOAT)) END AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COV ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COV:'"
								+ " ||  CASE WHEN AVG(CAST("
								+ column
								+ " AS FLOAT)) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT)) / AVG(CAST("
								+ column
								+ " AS FLOAT))) END "
								+ delimeter + "#";
					}

					if (Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT)) * STDDEV_POP(CAST("
								+ column
								+ " AS FLOAT)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_VARIANCE ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_VARIANCE:'"
								+ " ||  STDDEV_POP(CAST(" + column
								+ " AS FLOAT)) * TRIM(STDDEV_POP(CAST("
								+ column + " AS FLOAT))) " + delimeter + "#";
					}

					if (Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS FLOAT) * CAST("
								+ column
								+ " AS FLOAT)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_UCSOS ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_UCSOS:'"
								+ " ||  TRIM(SUM(CAST(" + column
								+ " AS FLOAT) * CAST(" + column
								+ " AS FLOAT))) " + delimeter + "#";
					}

					// The same formula as sum(x²) − n·mean², computed entirely in FLOAT.
					if (Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS FLOAT)*CAST("
								+ column
								+ " AS FLOAT)) - CAST(COUNT("
								+ column
								+ ") AS FLOAT)*AVG(CAST("
								+ column
								+ " AS FLOAT))*AVG(CAST("
								+ column
								+ " AS FLOAT)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_CSOS ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_CSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS FLOAT)*CAST("
								+ column
								+ " AS FLOAT)) - CAST(COUNT("
								+ column
								+ ") AS FLOAT)*AVG(CAST("
								+ column
								+ " AS FLOAT))*AVG(CAST("
								+ column
								+ " AS FLOAT))) "
								+ delimeter
								+ "#";
					}
				}

				else if ("DA".equals(tableStatResultSet
						.getString("columnType"))) {

					// For this code only distinct count, minimum, maximum and null count are
					// built. Any sum, mean or spread flags add nothing for these columns.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT:'"
								+ " ||  TRIM(CAST(COUNT(DISTINCT " + column
								+ ") AS NUMBER(38,0))) " + delimeter + "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						// The piped minimum is formatted with TO_CHAR as 'YYYY-MM-DD'. Both sides
						// therefore print the same text pattern instead of relying on default
						// conversion.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_MIN:'"
								+ " ||  TRIM(TO_CHAR(MIN("
								+ column
								+ ") , 'YYYY-MM-DD')) "
								+ delimeter
								+ "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						// The maximum uses the same 'YYYY-MM-DD' format as the minimum.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX:'"
								+ " || TRIM(TO_CHAR(MAX(" + column
								+ ") , 'YYYY-MM-DD')) " + delimeter + "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

				}

				else if ("TS".equals(tableStatResultSet
						.getString("columnType"))) {

					// As in the branch above, only distinct count, minimum, maximum and null count
					// are built.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT:'"
								+ " || TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) "
								+ delimeter
								+ "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";

						// This format also carries hours, minutes and seconds, using 'YYYY-MM-DD
						// HH24:MI:SS'. The extra spaces before the delimiter do not affect the
						// later trimming, which removes only the last three characters after trim.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_MIN:'"
								+ " || TRIM(TO_CHAR(MIN("
								+ column
								+ ") , 'YYYY-MM-DD HH24:MI:SS'))   "
								+ delimeter + "#";

					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";

						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_MAX:'"
								+ " || TRIM(TO_CHAR(MAX("
								+ column
								+ ") , 'YYYY-MM-DD HH24:MI:SS'))   "
								+ delimeter + "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

				}

				else if ("AT".equals(tableStatResultSet
						.getString("columnType"))) {

					// Only distinct count, minimum, maximum and null count are built for this
					// code.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT:'"
								+ " || TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) "
								+ delimeter
								+ "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MIN("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						// Unlike most branches, the piped label here uses the name cut to 15
						// characters, the same as the alias.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN:'"
								+ " || TRIM(MIN(" + column + ")) " + delimeter
								+ "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt + " MAX("
								+ column + ") " + " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX:'"
								+ " || TRIM(MAX(" + column + ")) " + delimeter
								+ "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

				}

				else if ("I".equals(tableStatResultSet.getString("columnType"))
						|| "I1".equals(tableStatResultSet
								.getString("columnType"))
						|| "I2".equals(tableStatResultSet
								.getString("columnType"))
						|| "I8".equals(tableStatResultSet
								.getString("columnType"))) {

					// All four integer codes share one branch. Its aggregates cast to
					// NUMBER(38,0), so every intermediate value has scale 0.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT :'"
								+ " || TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) "
								+ delimeter + "#";
					}
					if (Minimum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MIN(CAST(" + column + " AS NUMBER(38,0)))"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN ,";
						// The piped minimum and maximum apply TRIM to the raw column, while the
						// aliased items cast it first.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MIN:'" + " || TRIM(MIN("
								+ column + " )) " + delimeter + "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MAX(CAST(" + column + " AS NUMBER(38,0)))"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX:'" + " || TRIM(MAX("
								+ column + " )) " + delimeter + "#";
					}
					if (Sum_Of_All_Values) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST(" + column + " AS NUMBER(38,0)))"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_SUM ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_SUM :'"
								+ " || TRIM(SUM(CAST(" + column
								+ " AS NUMBER(38,0)))) " + delimeter + "#";
					}
					if (Mean_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " AVG(CAST(" + column + " AS NUMBER(38,0)))"
								+ " AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MEAN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MEAN:'" + " || TRIM(AVG(CAST("
								+ column + " AS NUMBER(38,0)))) " + delimeter
								+ "#";
					}

					if (No_Of_NULL) {

						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}

					if (Standard_Deviation) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_DEVIATION ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_STD_DEVIATION:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,0)))) " + delimeter + "#";
					}

					if (Standard_Error) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) / SQRT(CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_STD_ERROR ,";

						// The piped labels for standard error, the coefficient, variance and both
						// sums of squares use the name cut to 15 characters. The other labels in
						// this branch keep the full name.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column)
								+ "_STD_ERROR:'"
								+ " || TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,0))) / SQRT(CAST(COUNT("
								+ column + ") AS NUMBER(38,0)))) " + delimeter
								+ "#";
					}

					if (Co_Efficient_Of_Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,0))) = 0 THEN NULL ELSE 100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,0))) END AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COV ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column)
								+ "_COV:'"
								+ " ||  CASE WHEN AVG(CAST("
								+ column
								+ " AS NUMBER(38,0))) = 0 THEN NULL ELSE TRIM(100* STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) / AVG(CAST("
								+ column
								+ " AS NUMBER(38,0)))) END "
								+ delimeter + "#";
					}

					if (Variance) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) * STDDEV_POP(CAST("
								+ column
								+ " AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_VARIANCE ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column)
								+ "_VARIANCE:'"
								+ " ||  TRIM(STDDEV_POP(CAST(" + column
								+ " AS NUMBER(38,0))) * STDDEV_POP(CAST("
								+ column + " AS NUMBER(38,0)))) " + delimeter
								+ "#";
					}

					if (Uncorrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,0)) * CAST("
								+ column
								+ " AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_UCSOS ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column)
								+ "_UCSOS:'"
								+ " ||  TRIM(SUM(CAST(" + column
								+ " AS NUMBER(38,0)) * CAST(" + column
								+ " AS NUMBER(38,0)))) " + delimeter + "#";
					}

					if (Corrected_Sum_Of_Squares) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST("
								+ column
								+ " AS NUMBER(38,0))*CAST("
								+ column
								+ " AS NUMBER(38,0))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,0))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,0)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_CSOS ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ (column.length() > 15 ? column.substring(0,
										15) : column)
								+ "_CSOS:'"
								+ " ||  TRIM(SUM(CAST("
								+ column
								+ " AS NUMBER(38,0))*CAST("
								+ column
								+ " AS NUMBER(38,0))) - CAST(COUNT("
								+ column
								+ ") AS NUMBER(38,0))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,0)))*AVG(CAST("
								+ column
								+ " AS NUMBER(38,0)))) " + delimeter + "#";
					}
				}

				else if ("CF".equals(tableStatResultSet.getString("columnType"))
						|| "CV".equals(tableStatResultSet
								.getString("columnType"))) {
					// For these two codes the statistics describe the trimmed text length rather
					// than the value itself.
					if (Distinct_Count) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0)) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_COUNT_DISTINCT ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_COUNT_DISTINCT:'"
								+ " ||  TRIM(CAST(COUNT(DISTINCT "
								+ column
								+ ") AS NUMBER(38,0))) " + delimeter + "#";
					}
					if (Minimum_Value) {
						// LENGTH(TRIM(C)) counts characters after trimming, so 'ab  ' counts as 2.
						// MIN then picks the shortest length in the column.
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MIN(CAST(LENGTH(TRIM(" + column
								+ ")) AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MIN_LEN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MIN_LEN:'"
								+ " ||  TRIM(MIN(CAST(LENGTH(TRIM(" + column
								+ ")) AS NUMBER(38,0)))) " + delimeter + "#";
					}
					if (Maximum_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " MAX(CAST(LENGTH(TRIM(" + column
								+ ")) AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MAX_LEN ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'" + column + "_MAX_LEN:'" + " || TRIM(MAX(CAST("
								+ "LENGTH(TRIM(" + column + "))" + " AS NUMBER(38,0)))) "
								+ delimeter + "#";
					}

					if (Sum_Of_All_Values) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CAST(LENGTH(TRIM(" + column
								+ ")) AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_SUM_LEN ,";
						// Adds up the trimmed lengths, so 'ab' and 'xyz' give 5.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_SUM_LEN:'"
								+ " || TRIM(SUM(CAST(LENGTH(TRIM("
								+ column
								+ ")) AS NUMBER(38,0)))) "
								+ delimeter
								+ "#";
					}

					if (Mean_Value) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " AVG(CAST(LENGTH(TRIM(" + column
								+ ")) AS NUMBER(38,0))) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_MEAN_LEN ,";
						// Averages the trimmed lengths, so 'ab' and 'xyz' give 2.5 before any
						// conversion to text.
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_MEAN_LEN:'"
								+ " || TRIM(AVG(CAST(LENGTH(TRIM("
								+ column
								+ ")) AS NUMBER(38,0)))) "
								+ delimeter
								+ "#";
					}

					if (No_Of_NULL) {
						columnStatsQueryStmt = columnStatsQueryStmt
								+ " SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END) AS "
								+ (column.length() > 15 ? column.substring(0,
										15) : column) + "_TOTAL_NULL ,";
						columnStatsPipedQueryStmt = columnStatsPipedQueryStmt
								+ "'"
								+ column
								+ "_TOTAL_NULL:'"
								+ " || TRIM(SUM(CASE WHEN "
								+ column
								+ " IS NULL THEN CAST (1 as NUMBER(38,0)) ELSE 0 END)) "
								+ delimeter + "#";
					}
				}

				// Updated only after this row's expressions are appended, so the next row's change
				// test compares against the table this row belonged to.
				priorTableName = targetTableName;
				priorDatabaseName = tableStatResultSet.getString("databaseName");

				// last row: emit the piped queries for the final table
				if (tableStatResultSet.getRow() == resultSetCount) {

					// Add matching table entry from source
					for (int j = 0; j < tableNameArrayIn.length; j++) {
						// Uses the same lookup as at the change boundary: the last matching input
						// row supplies the source names, and without a match the previous values
						// stay.
						if (priorDatabaseName
								.equals(tableNameArrayIn[j][2])
								&& priorTableName.equals(tableNameArrayIn[j][3])) {

							sourceDatabaseName = tableNameArrayIn[j][0]
									.toString();
							sourceTableName = tableNameArrayIn[j][1].toString();

						}
					}

					// Built the same way as the source query at the change boundary, with
					// identical trimming of the trailing " ,#".
					tableStatSourcePipedQuery = "SELECT#'SOURCE' "
							+ delimeter
							+ "#'"
							+ priorTableName
							+ "'"
							+ "  "
							+ delimeter
							+ "# "
							+ (columnStatsPipedQueryStmt.length() == 0 ? columnStatsPipedQueryStmt
									: columnStatsPipedQueryStmt
											.trim()
											.substring(
													0,
													columnStatsPipedQueryStmt
															.trim().length() - 3)
											+ "#")
							+ " "

							+ " FROM "
							+ sourceDatabaseName
							+ "."
							+ sourceTableName
							+ " "
							+ filterclause;

					// Targets the dictionary's own database and table names, just as at the change
					// boundary.
					tableStatTargetPipedQuery = "SELECT#'TARGET' "
							+ delimeter
							+ "#'"
							+ priorTableName
							+ "' "
							+ delimeter
							+ "# "
							+ (columnStatsPipedQueryStmt.length() == 0 ? columnStatsPipedQueryStmt
									: columnStatsPipedQueryStmt
											.trim()
											.substring(
													0,
													columnStatsPipedQueryStmt
															.trim().length() - 3)
											+ "#")
							+ " "
							+ " FROM "
							+ priorDatabaseName
							+ "."
							+ priorTableName
							+ " "
							+ filterclause;

					columnSrcQueryStmt = "";

					columnTgtQueryStmt = "";

					// Cleared after both queries are built, although no further rows remain to use
					// it.
					columnStatsPipedQueryStmt = "";

					// Writes the same nine-cell layout as at the change boundary.
					tableStatTestCaseArrayOut[i][0] = projectName;
					tableStatTestCaseArrayOut[i][1] = queryCategory;
					tableStatTestCaseArrayOut[i][2] = "Stats";
					tableStatTestCaseArrayOut[i][3] = sourceDatabaseName;
					tableStatTestCaseArrayOut[i][4] = sourceTableName;
					tableStatTestCaseArrayOut[i][5] = tableStatSourcePipedQuery;
					tableStatTestCaseArrayOut[i][6] = priorDatabaseName;
					tableStatTestCaseArrayOut[i][7] = priorTableName;
					tableStatTestCaseArrayOut[i][8] = tableStatTargetPipedQuery;
					// After this, i equals the number of tables emitted. Any rows at or beyond
					// that index stay null.
					i++;

				}

			}

		} catch (SQLException ex) {
			// Propagates any JDBC failure from preparing, binding, executing or reading to the
			// caller. The partly filled output array is never returned in that case.
			throw ex;
		}

		// Row order follows the dictionary query's database-then-table ordering, not the order of
		// the input rows.
		return tableStatTestCaseArrayOut;

	}

}
