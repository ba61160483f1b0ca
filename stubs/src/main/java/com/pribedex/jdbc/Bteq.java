/*
 * STAND-IN for Teradata's bteq query client, which can't be had here; stubs/bin/bteq starts it. It
 * reads a bteq script from standard input (or from the file named as its first argument) and runs
 * it on the Teradata stand-in (TeraDriver): ".LOGON host/user,password;" logs on at
 * jdbc:teradata://host, each SQL request ended by ';' runs on that connection (a query prints its
 * row count and rows), ".REMARK" prints its text, ".LOGOFF" and ".QUIT" end. A failed logon ends
 * the run; a failed request is reported and the run goes on. The return code is 0, or 8 after
 * any failure.
 */
package com.pribedex.jdbc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class Bteq {

    private Connection connection;
    private int requests;
    private int rc;

    public static void main(String[] args) throws Exception {
        Bteq bteq = new Bteq();
        try (Reader in = args.length > 0 ? new FileReader(args[0]) : new InputStreamReader(System.in)) {
            bteq.run(new BufferedReader(in));
        } finally {
            if (bteq.connection != null) {
                bteq.connection.close();
            }
        }
        System.out.println(" *** " + bteq.requests + " request(s) run. RC (return code) = " + bteq.rc);
        System.exit(bteq.rc);
    }

    /** Reads dot commands at the start of a line and SQL requests up to a ';' outside quotes. */
    void run(BufferedReader in) throws SQLException, IOException {
        System.out.println(" Teradata BTEQ stand-in. Enter your logon or BTEQ command:");
        StringBuilder request = new StringBuilder();
        String line;
        boolean quoted = false;
        while ((line = in.readLine()) != null) {
            if (request.toString().trim().isEmpty() && line.trim().startsWith(".")) {
                request.setLength(0);
                if (!command(line.trim())) {
                    return;
                }
                continue;
            }
            for (char c : line.toCharArray()) {
                if (c == '\'') {
                    quoted = !quoted;
                }
                if (c == ';' && !quoted) {
                    request(request.toString().trim());
                    request.setLength(0);
                } else {
                    request.append(c);
                }
            }
            request.append('\n');
        }
        if (!request.toString().trim().isEmpty()) {
            System.out.println(" *** Failure: request without its ending semicolon: " + request.toString().trim());
            rc = 8;
        }
    }

    /** Runs one dot command; false when the run ends. */
    private boolean command(String line) throws SQLException {
        String name = line.substring(1).split("[\\s;]", 2)[0].toUpperCase();
        String rest = line.substring(1 + name.length()).trim();
        switch (name) {
            case "LOGON":
                return logon(rest.endsWith(";") ? rest.substring(0, rest.length() - 1).trim() : rest);
            case "REMARK":
                System.out.println(" " + rest.replaceAll("^'|'$", "").replace("''", "'"));
                return true;
            case "LOGOFF":
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
                System.out.println(" *** You are now logged off from the DBC.");
                return true;
            case "QUIT":
                System.out.println(" *** Exiting BTEQ...");
                return false;
            default:
                System.out.println(" *** Command ." + name + " is not run by the stand-in.");
                return true;
        }
    }

    /** Logs on with "host/user,password"; a failed logon ends the run with 8. */
    private boolean logon(String logon) {
        int slash = logon.indexOf('/');
        int comma = logon.indexOf(',', slash + 1);
        String host = slash < 0 ? logon : logon.substring(0, slash).trim();
        Properties info = new Properties();
        info.setProperty("user", slash < 0 ? "" : logon.substring(slash + 1, comma < 0 ? logon.length() : comma).trim());
        info.setProperty("password", comma < 0 ? "" : logon.substring(comma + 1).trim());
        try {
            connection = new TeraDriver().connect(TeraDriver.PREFIX + host, info);
            System.out.println(" *** Logon successfully completed: " + host + "/" + info.getProperty("user"));
            return true;
        } catch (SQLException ex) {
            System.out.println(" *** Failure: logon to " + host + " failed: " + ex.getMessage());
            rc = 8;
            return false;
        }
    }

    /** Runs one SQL request: a query prints its row count and rows, a failure sets 8. */
    private void request(String sql) {
        if (sql.isEmpty()) {
            return;
        }
        requests++;
        if (connection == null) {
            System.out.println(" *** Failure: not logged on; request not run: " + sql);
            rc = 8;
            return;
        }
        try (Statement st = connection.createStatement()) {
            if (!st.execute(sql)) {
                System.out.println(" *** Update completed. " + st.getUpdateCount() + " rows changed.");
                return;
            }
            ResultSet rs = st.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            StringBuilder rows = new StringBuilder();
            int found = 0;
            while (rs.next()) {
                found++;
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    rows.append(i > 1 ? " | " : " ").append(rs.getString(i));
                }
                rows.append('\n');
            }
            System.out.println(" *** Query completed. " + found + " rows found. " + md.getColumnCount() + " columns returned.");
            StringBuilder labels = new StringBuilder();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                labels.append(i > 1 ? " | " : " ").append(md.getColumnLabel(i));
            }
            System.out.print(labels + "\n" + rows);
        } catch (SQLException ex) {
            System.out.println(" *** Failure " + ex.getErrorCode() + " " + ex.getMessage());
            rc = 8;
        }
    }
}
