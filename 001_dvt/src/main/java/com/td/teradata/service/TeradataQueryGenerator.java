package com.td.teradata.service;

import com.td.service.SqlQueryGenerator;
import java.util.List;

/**
 * The Teradata SQL of the generated test cases. It uses only forms that Teradata shares with
 * standard SQL (DECIMAL casts, TO_CHAR, MINUS), so the queries also run on the Teradata stand-in.
 * The database and table given to the constructor are not used: each method names its table.
 */
public class TeradataQueryGenerator extends SqlQueryGenerator {

    public TeradataQueryGenerator() {
    }

    public TeradataQueryGenerator(String database, String table) {
    }

    public String getTeradataTableCountQuery(String database, String table) {
        return tableCountQuery(database, table);
    }

    public String getTeradataStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        return statsQuery(database, table, columns, types, scales);
    }

    public String getTeradataAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        return allColCompareQuery(database, table, columns, orderByClause);
    }

    /**
     * Counts the rows found on one side only, run on the target connection:
     * SELECT 'TARGET' AS DB_TYPE, 'T' AS TABLE_NAME, COUNT(*) AS MINUS_COUNT FROM ((s MINUS t)
     * UNION (t MINUS s)) X, where each side reads its table with the filter clause after it. Names
     * are put in upper case (Teradata ignores their case), so that no lower-case "from" or "minus"
     * confuses the formatting of the script files.
     */
    public String getTeradataMinusQuery(String sourceDatabase, String sourceTable, String targetDatabase, String targetTable, List<String> columns, String filterClause) {
        String cols = String.join(",", columns).toUpperCase();
        String filter = filterClause == null || filterClause.trim().isEmpty() ? "" : " " + filterClause.trim();
        String source = "SELECT " + cols + " FROM " + (sourceDatabase + "." + sourceTable).toUpperCase() + filter;
        String target = "SELECT " + cols + " FROM " + (targetDatabase + "." + targetTable).toUpperCase() + filter;
        return "SELECT 'TARGET' AS DB_TYPE, '" + targetTable.toUpperCase() + "' AS TABLE_NAME, COUNT(*) AS MINUS_COUNT FROM (("
                + source + " MINUS " + target + ") UNION (" + target + " MINUS " + source + ")) X";
    }

    @Override
    protected String decimalType(int scale) {
        return "DECIMAL(38," + scale + ")";
    }

    @Override
    protected String countType() {
        return "DECIMAL(18,0)";
    }

    @Override
    protected String dateText(String expr, boolean withTime) {
        return "TO_CHAR(" + expr + ",'YYYY-MM-DD" + (withTime ? " HH24:MI:SS" : "") + "')";
    }
}
