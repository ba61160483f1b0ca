package com.td.hadoop.service;

import com.td.service.SqlQueryGenerator;
import java.util.List;

/**
 * The Hive SQL of the generated test cases (DECIMAL and BIGINT casts, date_format dates). The
 * database and table given to the constructor are not used: each method names its table.
 */
public class HadoopQueryGenerator extends SqlQueryGenerator {

    public HadoopQueryGenerator() {
    }

    public HadoopQueryGenerator(String database, String table) {
    }

    public String getHadoopTableCountQuery(String database, String table) {
        return tableCountQuery(database, table);
    }

    public String getHadoopStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        return statsQuery(database, table, columns, types, scales);
    }

    public String getHadoopAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        return allColCompareQuery(database, table, columns, orderByClause);
    }

    @Override
    protected String decimalType(int scale) {
        return "DECIMAL(38," + scale + ")";
    }

    @Override
    protected String countType() {
        return "BIGINT";
    }

    @Override
    protected String dateText(String expr, boolean withTime) {
        return "date_format(" + expr + ",'yyyy-MM-dd" + (withTime ? " HH:mm:ss" : "") + "')";
    }
}
