package com.td.oracle.service;

import java.util.List;

/**
 * SKELETON (to be filled in): the Oracle SQL of the generated test cases.
 */
public class OracleQueryGenerator {

    public boolean DISTINCT_COUNT, MAX, MIN, MEAN, NO_OF_NULL, SUM_OF_ALL_VALUES;

    public OracleQueryGenerator() {
    }

    public OracleQueryGenerator(String database, String table) {
    }

    public String getOracleTableCountQuery(String database, String table) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getOracleStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getOracleAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        throw new UnsupportedOperationException("TODO");
    }
}
