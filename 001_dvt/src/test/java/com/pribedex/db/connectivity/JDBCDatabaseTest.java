/*
 * Tests the JDBCDatabase singleton against connection property files written under a temp project
 * folder. readConnectionProperty loads a file into the instance's public fields.
 * CreateDBConnection then opens and keeps a connection for the side named by connectionType, and
 * TestDBConnection only probes. Every test works on the same instance from getInstance, so the
 * fields a test checks come from the file it reads just before. A one-time setup logs in once and
 * creates the SALES schema. The teardown closes both held connections.
 */
package com.pribedex.db.connectivity;

import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class JDBCDatabaseTest {

    /**
     * Static, so one folder serves the whole class: the database files go under "teradata" and the
     * connection files under "project".
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void standIn() throws Exception {
        // Set before the driver class is loaded and before any connection is opened, so every
        // login in this class goes to the same folder inside the temp directory.
        System.setProperty("teradata.stub.dir", dir.resolve("teradata").toString());
        Class.forName("com.pribedex.jdbc.TeraDriver");
        // the first login makes the stand-in's user
        try (Connection c = DriverManager.getConnection("jdbc:teradata://tdprod", "dbc", "secret");
                Statement st = c.createStatement()) {
            // SALES is the sid in TERADATA and the target's logDBName below, so it has to exist
            // before the tests connect to it.
            st.execute("CREATE SCHEMA IF NOT EXISTS SALES");
        }
    }

    @AfterAll
    static void closeConnections() throws Exception {
        // the stand-in's files can only be removed with the temp folder once no connection holds them
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // These are the connections left by the last successful CreateDBConnection for each side;
        // a side that never connected gives null, which is skipped.
        for (Connection c : new Connection[]{jd.getDbSourceCon(), jd.getDbTargetCon()}) {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The type serves as both the folder name and the connectionType value, matching the
     * Connections/<type>/<name> layout that saveConnectionProperty writes and savedFileIsReadBack
     * reads back.
     */
    private static String file(String type, String name, String body) throws IOException {
        Path f = dir.resolve("project/Connections/" + type + "/" + name);
        Files.createDirectories(f.getParent());
        Files.writeString(f, "connectionType=" + type + "\n" + body);
        return f.toString();
    }

    private static final String TERADATA = "database=TERADATA\ndriver=com.pribedex.jdbc.TeraDriver\njdbcUrl=jdbc\\:teradata\\://\n"
            + "hostName=tdprod\nportNumber=\nsid=SALES\nuserName=dbc\nldap=no\n";

    @Test
    void connectsSourceAndTargetFromConnectionFiles() throws Exception {
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // The same instance connects Source first and then Target; the connectionType in each file
        // picks which held connection is filled and which message comes back.
        jd.readConnectionProperty(file("Source", "src.properties", TERADATA + "connectionName=src\npassword=secret\nlogCheck=false\nlogDBName=\n"));
        assertEquals("Source database connected", jd.CreateDBConnection());
        jd.readConnectionProperty(file("Target", "tgt.properties", TERADATA + "connectionName=tgt\npassword=secret\nlogCheck=true\nlogDBName=SALES\n"));
        assertEquals("Target database connected", jd.CreateDBConnection());

        assertTrue(jd.getDbSourceCon().toString().contains("TERADATA"));
        assertFalse(jd.getDbTargetCon().isClosed());
        assertEquals("tdprod", jd.srcHostName);
        assertEquals("SALES", jd.tgtDbName);
        assertEquals("secret", jd.tgtPwd);
        // The source file has logCheck=false and an empty logDBName, giving ""; the target has
        // logCheck=true with SALES, which reaches logTargetDBName.
        assertEquals("", jd.logSourceDBName);
        assertEquals("SALES", jd.logTargetDBName);
    }

    @Test
    void failureCarriesTheDriversMessageAndNeverEndsWithConnected() throws Exception {
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // This file has password=wrong and no connectionName, logCheck or logDBName; both the
        // probe and the real connect must pass the driver's error text through.
        jd.readConnectionProperty(file("Source", "bad.properties", TERADATA + "password=wrong\n"));
        String test = jd.TestDBConnection();
        String connect = jd.CreateDBConnection();
        assertTrue(test.contains("Wrong user name or password"), test);
        assertTrue(connect.contains("Wrong user name or password"), connect);
        assertFalse(test.endsWith("connected"));
        assertFalse(connect.endsWith("connected"));

        // An unknown driver class is another failure path, and its message also must not end in
        // "connected".
        jd.driver = "no.such.Driver";
        assertFalse(jd.TestDBConnection().endsWith("connected"));
    }

    @Test
    void missingKeysReadAsEmpty() throws Exception {
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // Only database is given; connectionType still reads as "Target" because the file helper
        // writes it first.
        jd.readConnectionProperty(file("Target", "short.properties", "database=HIVE\n"));
        assertEquals("Target", jd.connectionType);
        assertEquals("", jd.hostName);
        assertEquals("", jd.pwd);
        assertEquals("", jd.ldap);
        assertEquals("", jd.logDBName);
        // A missing logCheck key reads as false rather than failing.
        assertFalse(jd.logCheck);
    }

    @Test
    void savedFileIsReadBack() throws Exception {
        // saveConnectionProperty writes into the working project's folder, so the project must
        // point at the temp "project" folder first.
        ProjectUtilities.setWorkingProject(new ProjectBo("project", dir.resolve("project").toString(), null, null));
        JDBCDatabase jd = JDBCDatabase.getInstance();
        jd.readConnectionProperty(file("Target", "tmp.properties", TERADATA + "password=secret\n"));
        // connectionName becomes the file name, so the save lands at
        // Connections/Target/saved.properties.
        jd.connectionName = "saved";
        jd.logCheck = true;
        jd.logDBName = "LOGS";
        jd.saveConnectionProperty();

        jd.readConnectionProperty(dir.resolve("project/Connections/Target/saved.properties").toString());
        assertEquals("saved", jd.connectionName);
        assertEquals("Target", jd.connectionType);
        assertEquals("jdbc:teradata://", jd.jdbcUrl);
        assertEquals("secret", jd.pwd);
        assertTrue(jd.logCheck);
        assertEquals("LOGS", jd.logDBName);
    }

    @Test
    void ldapUsesTheTypedUrlAndOtherwiseTheUrlIsBuilt() throws Exception {
        JDBCDatabase jd = JDBCDatabase.getInstance();
        // With ldap=yes, jdbcUrl is used exactly as typed: an in-memory H2 URL in Oracle mode that
        // needs no host, port or sid.
        jd.readConnectionProperty(file("Target", "ldap.properties", "database=ORACLE\ndriver=org.h2.Driver\nldap=yes\n"
                + "jdbcUrl=jdbc\\:h2\\:mem\\:ora;MODE\\=Oracle\n"));
        assertEquals("Target database connected", jd.CreateDBConnection());

        jd.ldap = "no";
        jd.hostName = "orahost";
        jd.portNumber = "1521";
        jd.sid = "ORCL";
        jd.jdbcUrl = "jdbc:oracle:thin:@";
        assertTrue(jd.TestDBConnection().contains("jdbc:oracle:thin:@orahost:1521:ORCL"));
        jd.database = "HIVE";
        jd.jdbcUrl = "jdbc:hive2://";
        assertTrue(jd.TestDBConnection().contains("jdbc:hive2://orahost:1521/ORCL"));
    }
}
