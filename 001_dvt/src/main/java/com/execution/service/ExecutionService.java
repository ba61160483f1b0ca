package com.execution.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;

/**
 * SKELETON (to be filled in): metadata and query calls on a JDBC connection.
 */
public class ExecutionService {

    public List<String[]> getDatabaseList(Connection conn) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String[]> getTableList(Connection conn, String database) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String[]> getColumnsMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String[]> getIndexMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String[]> getTableMetadataList(Connection conn, List<String> databases, List<String> tables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public List<String[]> getTableMetadataList(Connection conn, String database, List<String> tables) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public ResultSet getDataResultset(Connection conn, String sql) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public int getRowCount(Connection conn, String sql) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public boolean isTableExists(Connection conn, String database, String table) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public boolean execute(Connection conn, String sql) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
