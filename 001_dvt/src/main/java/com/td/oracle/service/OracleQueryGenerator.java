package com.td.oracle.service;

import com.td.service.SqlQueryGenerator;
import java.util.List;

/**
 * The Oracle SQL of the generated test cases (NUMBER casts, TO_CHAR dates). The database and
 * table given to the constructor are not used: each method names its table.
 */
public class OracleQueryGenerator extends SqlQueryGenerator {

    public OracleQueryGenerator() {
    }

    public OracleQueryGenerator(String database, String table) {
    }

    public String getOracleTableCountQuery(String database, String table) {
        return tableCountQuery(database, table);
    }

    public String getOracleStatsQuery(String database, String table, List<String> columns, List<String> types, List<String> scales) {
        return statsQuery(database, table, columns, types, scales);
    }

    public String getOracleAllColCompareQuery(String database, String table, List<String> columns, String orderByClause) {
        return allColCompareQuery(database, table, columns, orderByClause);
    }

    @Override
    protected String decimalType(int scale) {
        return "NUMBER(38," + scale + ")";
    }

    @Override
    protected String countType() {
        return "NUMBER(38,0)";
    }

    @Override
    protected String dateText(String expr, boolean withTime) {
        return "TO_CHAR(" + expr + ",'YYYY-MM-DD" + (withTime ? " HH24:MI:SS" : "") + "')";
    }
}
