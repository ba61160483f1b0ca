package com.td.teradata.service;

import java.util.List;

/**
 * SKELETON (to be filled in): the Teradata SQL of the generated test cases.
 */
public class TeradataQueryGenerator {

    public boolean DISTINCT_COUNT, MAX, MIN, MEAN, NO_OF_NULL, SUM_OF_ALL_VALUES;

    public TeradataQueryGenerator() {
    }

    public TeradataQueryGenerator(String database, String table) {
    }

    public String getTeradataTableCountQuery(String database, String table) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getTeradataStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getTeradataAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getTeradataMinusQuery(String sourceDatabase, String sourceTable, String targetDatabase, String targetTable, List<String> columns) {
        throw new UnsupportedOperationException("TODO");
    }
}
