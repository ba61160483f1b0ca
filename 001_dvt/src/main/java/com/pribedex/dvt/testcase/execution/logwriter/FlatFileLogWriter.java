/*
 * Turns the current rows of a source and a target ResultSet into pipe-separated text and writes it
 * to a flat file. It also writes a list of query strings to a file, one per line. writeLogReport
 * picks one of three layouts by test case type: a fixed table-count layout, a stats layout of
 * column labels and object values, or a compare-all-columns layout of column names and string
 * values. SQL and file errors are not thrown to callers. They are reported through the output log
 * controller, taken from OutPutLogsTopComponent when one exists and created directly otherwise.
 */
package com.pribedex.dvt.testcase.execution.logwriter;

import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class FlatFileLogWriter {

    /**
     * Receives every error and progress message, and is replaced by the output window's controller
     * on each writeQueryToFile call.
     */
    private OutputEditorFXMLDocumentController controller;

    public FlatFileLogWriter() {
        System.out.println("Inside FlatFileLogWriter...");
        // Null when the output window's controller has not been set yet; the fallback instance
        // keeps writeLog calls off a null reference.
        controller = OutPutLogsTopComponent.getController();
        if (controller == null) controller = new OutputEditorFXMLDocumentController();
    }

    /**
     * The pw passed in is not used, because a new PrintWriter on file replaces it, creating or
     * truncating the file. sb is appended to and never cleared, so any text already in it is
     * written ahead of the new rows and stays in it after the call.
     */
    public void writeLogReport(ResultSet countSrc, ResultSet countTgt, String status, File file, PrintWriter pw, StringBuilder sb,
            String runStamp, String projName, String testCaseType, String srcSerialNo) throws FileNotFoundException, SQLException {
        try {
            // If the file cannot be opened, the outer catch logs it and nothing is written.
            pw = new PrintWriter(file);
            // Reads the current row of each ResultSet, so callers must already have moved the
            // cursor onto a row. A null ResultSet (a side that has run out of rows) gives blank
            // cells.
            if (testCaseType.equalsIgnoreCase("TABLE_COUNT")) {
                // Fixed six-cell header; unlike the other two layouts, these rows carry no
                // trailing pipe.
                sb.append("PASS / FAIL").append("|");
                sb.append(" Sr.No. ").append("|");
                sb.append(" DB TYPE ").append("|");
                sb.append(" DB NAME ").append("|");
                sb.append(" TABLE NAME ").append("|");
                sb.append(" TABLE COUNT ");
                sb.append('\n');
                try {
                    if (countSrc != null) {
                        // The source row leaves the status cell blank and fills the DB TYPE, DB
                        // NAME, TABLE NAME and TABLE COUNT cells from columns 1 to 4 by position;
                        // for example, serial 3 gives a row starting ' |3|'.
                        sb.append(" ").append('|');
                        sb.append(srcSerialNo).append('|');
                        sb.append(countSrc.getString(1)).append('|');
                        sb.append(countSrc.getString(2)).append('|');
                        sb.append(countSrc.getString(3)).append('|');
                        sb.append(countSrc.getString(4));
                        sb.append('\n');
                    } else {
                        sb.append(" ").append('|');
                        sb.append(srcSerialNo).append('|');
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        sb.append(" ");
                        sb.append('\n');
                    }
                } catch (SQLException ex) {
                    controller.writeLog("Error while writing source table count log to file" + ex.getMessage());
                }
                try {
                    if (countTgt != null) {
                        // Only the target row carries the status, so each comparison shows as a
                        // source row followed by a status row.
                        sb.append(status).append('|');
                        sb.append(srcSerialNo).append('|');
                        sb.append(countTgt.getString(1)).append('|');
                        sb.append(countTgt.getString(2)).append('|');
                        sb.append(countTgt.getString(3)).append('|');
                        sb.append(countTgt.getString(4));
                        sb.append('\n');
                    } else {
                        sb.append(status).append('|');
                        sb.append(srcSerialNo).append('|');
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        sb.append(" ");
                        sb.append('\n');
                    }
                } catch (SQLException ex) {
                    controller.writeLog("Error while writing target table count log to file" + ex.getMessage());
                }
                pw.write(sb.toString());
                pw.close();
            } else if (testCaseType.equalsIgnoreCase("STATS")) {
                try {
                    // The header uses the target's column labels when a target row exists and the
                    // source's otherwise. When both are null, no header or rows are added, and the
                    // file holds only what sb already had.
                    if (countTgt != null && countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                            sb.append(countTgt.getMetaData().getColumnLabel(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countTgt != null && countSrc == null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                            sb.append(countTgt.getMetaData().getColumnLabel(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countTgt == null && countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                            sb.append(countSrc.getMetaData().getColumnLabel(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    }
                    if (countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(srcSerialNo).append('|');
                        for (int k = 1; k <= countSrc.getMetaData().getColumnCount(); k++) {
                            // getObject values are written in their toString form, SQL NULL
                            // becomes an empty cell, and every cell ends with a pipe.
                            sb.append(countSrc.getObject(k) == null ? "" : countSrc.getObject(k));
                            sb.append('|');
                        }
                        sb.append('\n');
                    }
                    if (countTgt != null) {
                        sb.append(status).append('|');
                        sb.append(srcSerialNo).append('|');
                        for (int k = 1; k <= countTgt.getMetaData().getColumnCount(); k++) {
                            sb.append(countTgt.getObject(k) == null ? "" : countTgt.getObject(k));
                            sb.append('|');
                        }
                        sb.append('\n');
                    }
                    pw.write(sb.toString());
                    pw.close();
                } catch (SQLException ex) {
                    // Closing without writing leaves the file of a failed stats report empty,
                    // since it was truncated when opened.
                    if (pw != null) {
                        pw.close();
                    }
                    controller.writeLog("Error while writing stats log to file" + ex.getMessage());
                }
            } else {
                try {
                    if (countTgt != null && countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                            // This layout heads columns with getColumnName, where STATS uses
                            // getColumnLabel.
                            sb.append(countTgt.getMetaData().getColumnName(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countTgt != null && countSrc == null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                            sb.append(countTgt.getMetaData().getColumnName(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countTgt == null && countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(" ").append('|');
                        for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                            sb.append(countSrc.getMetaData().getColumnName(j));
                            sb.append('|');
                        }
                        sb.append('\n');
                    }
                    if (countSrc != null) {
                        sb.append(" ").append('|');
                        sb.append(srcSerialNo).append('|');
                        for (int k = 1; k <= countSrc.getMetaData().getColumnCount(); k++) {
                            sb.append(countSrc.getString(k) == null ? "" : countSrc.getString(k));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countTgt != null) {
                        sb.append(" ").append('|').append(srcSerialNo).append('|');
                        for (int k = 1; k <= countTgt.getMetaData().getColumnCount(); k++) sb.append('|');
                        sb.append('\n');
                    }
                    if (countTgt != null) {
                        sb.append(status).append('|');
                        sb.append(srcSerialNo).append('|');
                        for (int k = 1; k <= countTgt.getMetaData().getColumnCount(); k++) {
                            sb.append(countTgt.getString(k) == null ? "" : countTgt.getString(k));
                            sb.append('|');
                        }
                        sb.append('\n');
                    } else if (countSrc != null) {
                        sb.append(status).append('|').append(srcSerialNo).append('|');
                        for (int k = 1; k <= countSrc.getMetaData().getColumnCount(); k++) sb.append('|');
                        sb.append('\n');
                    }
                    pw.write(sb.toString());
                    pw.close();
                } catch (SQLException ex) {
                    if (pw != null) {
                        pw.close();
                    }
                    // As in STATS, an SQLException here leaves an empty file and only a log
                    // message.
                    controller.writeLog("Error while writing compare all columns log to file" + ex.getMessage());
                }
            }
        } catch (FileNotFoundException ex) {
            controller.writeLog("Error while writing log to flat file" + ex.getMessage());
        }
    }

    /**
     * Writes each entry followed by a newline, so the file ends with one, and an empty list yields
     * an empty file. FileWriter opens in overwrite mode, so earlier contents are replaced.
     */
    public void writeQueryToFile(List<String> list, String fileName) {
        BufferedWriter bw = null;
        // Fetched again so messages reach the output window's controller if it has appeared since
        // construction.
        controller = OutPutLogsTopComponent.getController();
        if (controller == null) controller = new OutputEditorFXMLDocumentController();
        try {
            controller.writeLog("Writing queries started to the file : " + fileName);
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            for (int i = 0; i < list.size(); i++) {
                bw.write(list.get(i));
                bw.append("\n");
            }
            controller.writeLog("Writing queries completed to the file : " + fileName);
        } catch (IOException ioe) {
            controller.writeLog("Error while writing queries to file : " + fileName);
        } finally {
            try {
                // Closing flushes the BufferedWriter, so entries are only sure to be on disk once
                // this runs. bw stays null when opening failed, and then the close is skipped.
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException ex) {
                // A failed close or flush logs the same message as a failed write, so the log does
                // not tell the two apart.
                controller.writeLog("Error while writing queries to file : " + fileName);
            }
        }

    }
}
