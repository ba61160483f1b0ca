package com.pribedex.db.connectivity;

import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection settings of the source and target databases, shared by the connection dialog,
 * the generators, the executors and BatchDriver. The plain fields hold the connection being
 * edited; CreateDBConnection keeps the connection it makes as the source or the target one by
 * connectionType and copies that side's settings into the src* or tgt* fields.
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

    /** Loads a connection file into the fields; a missing key gives "". */
    public void readConnectionProperty(String path) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            p.load(in);
        }
        connectionType = p.getProperty("connectionType", "");
        connectionName = p.getProperty("connectionName", "");
        database = p.getProperty("database", "");
        driver = p.getProperty("driver", "");
        jdbcUrl = p.getProperty("jdbcUrl", "");
        hostName = p.getProperty("hostName", "");
        portNumber = p.getProperty("portNumber", "");
        sid = p.getProperty("sid", "");
        userName = p.getProperty("userName", "");
        pwd = p.getProperty("password", "");
        ldap = p.getProperty("ldap", "");
        logCheck = Boolean.parseBoolean(p.getProperty("logCheck", "").trim());
        logDBName = p.getProperty("logDBName", "");
    }

    /**
     * Writes the fields to <working project>/Connections/<connectionType>/<connectionName>, with
     * ".properties" added when the name lacks it (the project tree opens such files by name).
     */
    public void saveConnectionProperty() throws IOException {
        Properties p = new Properties();
        p.setProperty("connectionType", connectionType);
        p.setProperty("connectionName", connectionName);
        p.setProperty("database", database);
        p.setProperty("driver", driver);
        p.setProperty("jdbcUrl", jdbcUrl);
        p.setProperty("hostName", hostName);
        p.setProperty("portNumber", portNumber);
        p.setProperty("sid", sid);
        p.setProperty("userName", userName);
        p.setProperty("password", pwd);
        p.setProperty("ldap", ldap);
        p.setProperty("logCheck", String.valueOf(logCheck));
        p.setProperty("logDBName", logDBName);
        File dir = new File(ProjectUtilities.getWorkingProject().getDirectoryPath() + File.separator + "Connections"
                + File.separator + connectionType);
        dir.mkdirs();
        String fileName = connectionName.endsWith(".properties") ? connectionName : connectionName + ".properties";
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            p.store(out, connectionType + " connection " + connectionName);
        }
    }

    /** Opens and closes a connection with the fields; the text ends with "connected" only on success. */
    public String TestDBConnection() throws SQLException {
        try (Connection con = open()) {
            return "Test connection successful, " + database + " database connected";
        } catch (SQLException | ReflectiveOperationException | RuntimeException ex) {
            return "Test connection failed: " + message(ex);
        }
    }

    /**
     * Connects with the fields and keeps the connection as the source or the target one by
     * connectionType; the text ends with "connected" only on success.
     */
    public String CreateDBConnection() {
        boolean target = "Target".equals(connectionType);
        Connection con;
        try {
            con = open();
        } catch (SQLException | ReflectiveOperationException | RuntimeException ex) {
            return (target ? "Target" : "Source") + " connection failed: " + message(ex);
        }
        String logName = logCheck ? logDBName : "";
        if (target) {
            close(dbTargetCon);
            dbTargetCon = con;
            tgtHostName = hostName;
            tgtUserName = userName;
            tgtPwd = pwd;
            tgtDbName = sid;
            logTargetDBName = logName;
            return "Target database connected";
        }
        close(dbSourceCon);
        dbSourceCon = con;
        srcHostName = hostName;
        srcUserName = userName;
        srcPwd = pwd;
        srcDbName = sid;
        logSourceDBName = logName;
        return "Source database connected";
    }

    /** The driver's own message for a database error, the exception itself otherwise. */
    private static String message(Exception ex) {
        return ex instanceof SQLException ? ex.getMessage() : ex.toString();
    }

    private static void close(Connection con) {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException ex) {
            // the connection is replaced either way
        }
    }

    private Connection open() throws SQLException, ReflectiveOperationException {
        Driver d = (Driver) Class.forName(driver.trim()).getDeclaredConstructor().newInstance();
        String url = url();
        Properties info = new Properties();
        if (!userName.isEmpty()) {
            info.setProperty("user", userName);
        }
        if (!pwd.isEmpty()) {
            info.setProperty("password", pwd);
        }
        Connection con = d.connect(url, info);
        if (con == null) {
            throw new SQLException("The driver " + driver + " does not take the URL " + url);
        }
        return con;
    }

    /** The URL typed in jdbcUrl with LDAP, else the product prefix in jdbcUrl plus host, port and sid. */
    private String url() {
        if ("yes".equals(ldap)) {
            return jdbcUrl.trim();
        }
        String host = hostName.trim();
        String port = portNumber.trim();
        String db = sid.trim();
        switch (database.trim().toUpperCase()) {
            case "TERADATA":
                return jdbcUrl + host + "/DATABASE=" + db + (port.isEmpty() ? "" : ",DBS_PORT=" + port);
            case "ORACLE":
                return jdbcUrl + host + ":" + port + ":" + db;
            case "SQL SERVER":
                return jdbcUrl + host + ":" + port + ";databaseName=" + db;
            default:
                return jdbcUrl + host + (port.isEmpty() ? "" : ":" + port) + "/" + db;
        }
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
