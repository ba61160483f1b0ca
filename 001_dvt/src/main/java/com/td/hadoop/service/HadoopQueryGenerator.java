package com.td.hadoop.service;

import java.util.List;

/**
 * SKELETON (to be filled in): the Hadoop SQL of the generated test cases.
 */
public class HadoopQueryGenerator {

    public boolean DISTINCT_COUNT, MAX, MIN, MEAN, NO_OF_NULL, SUM_OF_ALL_VALUES;

    public HadoopQueryGenerator() {
    }

    public HadoopQueryGenerator(String database, String table) {
    }

    public String getHadoopTableCountQuery(String database, String table) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getHadoopStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        throw new UnsupportedOperationException("TODO");
    }

    public String getHadoopAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        throw new UnsupportedOperationException("TODO");
    }
}
