package com.pribedex.db.connectivity;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * SKELETON (to be filled in): the connection settings of the source and target databases.
 */
public class JDBCDatabase {

    private static JDBCDatabase instance;

    public String connectionType = "", connectionName = "", database = "", driver = "", jdbcUrl = "",
            hostName = "", portNumber = "", sid = "", userName = "", pwd = "", ldap = "no", logDBName = "";
    public boolean logCheck;
    public String srcHostName = "", srcUserName = "", srcPwd = "", srcDbName = "";
    public String tgtHostName = "", tgtUserName = "", tgtPwd = "", tgtDbName = "";
    public String logSourceDBName = "", logTargetDBName = "";

    private Connection dbSourceCon;
    private Connection dbTargetCon;

    public static synchronized JDBCDatabase getInstance() {
        if (instance == null) {
            instance = new JDBCDatabase();
        }
        return instance;
    }

    public void readConnectionProperty(String path) throws IOException {
        throw new UnsupportedOperationException("TODO");
    }

    public void saveConnectionProperty() throws IOException {
        throw new UnsupportedOperationException("TODO");
    }

    public String TesDBConnection() throws SQLException {
        throw new UnsupportedOperationException("TODO");
    }

    public String CreateDBConnection() {
        throw new UnsupportedOperationException("TODO");
    }

    public Connection getDbSourceCon() {
        return dbSourceCon;
    }

    public Connection getDbTargetCon() {
        return dbTargetCon;
    }

    public String getConnectionName() {
        return connectionName;
    }
}
