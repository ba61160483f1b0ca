/*
 * Turns grids of test-case rows into per-project files and reformats SQL query text into indented
 * script lines. The Generate methods take a list of String[][] groups and derive each file name
 * from row 0 of a group. They write under the working project's TestCases and
 * Reports/TestCases_SQL directories, record names in ProjectUtilities.projectMap, and call
 * addItemToNode to post a tree rebuild to the JavaFX thread. SynchronizeSql works the other way:
 * it reads each test-case file back through JsonParser and rewrites its source and target scripts.
 * The static testcaseCount holds the count of the last run, and currentYear goes into every
 * header.
 */
package com.pribedex.dvt.testcase.generation.persist;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.JSONParser.JsonParser;
import com.pribedex.dvt.JSONParser.TestCasePOJO;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.control.TreeItem;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Extends JFrame so an instance can be the parent of the open dialog in OpenFile. The generation,
 * formatting and tree methods draw nothing on the frame; they only use the log controller and the
 * static helpers.
 */
public class FileOperations extends JFrame {

    /**
     * Shared by all instances. Each Generate method resets it to 0 at the start and stores its own
     * count at the end, so it reflects only the latest run. What is counted differs: every row in
     * GenerateSaveFile, rows with a source query in GenerateFormattedSQLFile, and rows with a
     * target query in GenerateDelimitedSQLFile.
     */
    public static int testcaseCount = 0;	
    public static Object treePath;
    /**
     * Log panel controller captured once in the constructor; every progress line written by the
     * methods below goes through it.
     */
    private OutputEditorFXMLDocumentController controller;
    public static int currentYear = getCurrentYear();
    
    /**
     * Reused by every OpenFile call; saveDefaultLocationProperty builds its own directory-only
     * chooser instead, so settings made there do not leak into this one.
     */
    private JFileChooser fileChooser;
    /**
     * The chooser has to exist before OpenFile runs, which is why initComponents is called before
     * anything else in the constructor.
     */
    public FileOperations() {
        initComponents();
        controller = OutPutLogsTopComponent.getController();
    }

    private void initComponents() {

        fileChooser = new JFileChooser();
    }

  //get file opened path
    public String OpenFile() {
        int returnVal;
        String fname = "";
        // Single selection keeps getSelectedFile meaningful. On cancel or on an error result the
        // method returns the empty string, so callers must treat "" as no file chosen.
        fileChooser.setMultiSelectionEnabled(false);
        // Blocks the calling thread until the dialog closes, with this frame as the dialog's
        // parent.
        returnVal = fileChooser.showOpenDialog(FileOperations.this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File myFile = fileChooser.getSelectedFile();
            fname = myFile.getPath();
            System.out.println("File selected by user :" + fname + ":");
        } else {
            System.out.println("File access cancelled by user.");
        }
        return fname;
    }

    /**
     * Rebuilds the source and target SQL scripts from the test-case files already on disk, one
     * pair per entry in TestCases. Each file is parsed with JsonParser.mainParser and its queries
     * are formatted the same way the Generate methods format them. As a result, the scripts match
     * the current content of the test-case files rather than the rows that first produced them.
     */
    public void SynchronizeSql() {
        String fname = "";
        boolean rewrite = false;
        String projName = null;

        
        // projName is only printed. The working project is read again below without a null check,
        // so this method needs a working project to be set before it is called.
        if (ProjectUtilities.getWorkingProject() != null) {
            projName = ProjectUtilities.getWorkingProject().getProjectName();
        }
        controller.writeLog("****Inside Fileoperations Class &&  SynchronizeSql method ");
        System.out.println("projname " + projName);
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
        System.out.println("file  path  " + path);

       
        // listFiles returns null when the directory is missing, so TestCases must exist. Every
        // entry in it is handed to the parser, in the order the file system lists them.
        File testCasesDirectory = new File(path + TestingToolConstants.FILE_SEPARATOR + "TestCases"+TestingToolConstants.FILE_SEPARATOR);
        controller.writeLog("TestCases Directory :"+testCasesDirectory);
        for (File listFile : testCasesDirectory.listFiles()) {
            controller.writeLog("Update testcase to be referred :"+ listFile.getAbsolutePath());
            // One parse per file; the same list of cases feeds both the source script and the
            // target script written below.
            List<TestCasePOJO> testCases = JsonParser.mainParser(listFile.toString());
            // Drops the last four characters, which assumes a four-character extension such as
            // .txt. For example, .../TestCases/Sales_Count_Rownum.txt becomes
            // .../TestCases/Sales_Count_Rownum.
            fname = listFile.getPath().substring(0, listFile.getPath().length()-4);
           
            // The script name is the test-case file name without its extension plus _SQL_Source.
            // For example, Sales_Count_Rownum.txt gives
            // Reports/TestCases_SQL/Sales_Count_Rownum_SQL_Source.txt under the project directory.
            File file = new File(path + TestingToolConstants.FILE_SEPARATOR + "Reports" +TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + listFile.getName().substring(0, listFile.getName().length()-4)+"_SQL_Source" + ".txt");
            controller.writeLog("Source Sql file to be updated  :"+  file.getAbsolutePath());
            rewrite = true;
            System.out.println("file path  " + file);
            BufferedWriter output = null;
            controller.writeLog("********   Sql file update starts  ********");

            try {
                // FileWriter creates the file or truncates an existing one. It throws an
                // IOException when Reports/TestCases_SQL does not exist.
                output = new BufferedWriter(new FileWriter(file));
            } catch (IOException ex) {
                Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
                // The file cannot be written: go on with the next test-case file.
                continue;
            }
            try {

                output.write("------------------------------------------------------------------------------------------------");
                output.write("\n");

                output.write("--**********************************************************************************************");
                output.write("\n");

                output.write("-- *                        Copyright " + currentYear + ", Example Corp                                        *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- **********************************************************************************************");
                output.write("\n");
                output.write("-- * ********************************************************************************************");
                output.write("\n");
                
                // The header names the file being written, so each script identifies itself.
                output.write(getScriptName(file));
                
                output.write("\n");

                 output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                 output.write("\n");
                 
                 output.write("-- *                  : Use this script to run on Source database.                     *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- * Developed By     : Example Tool Group, Example Corp                                                *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- * ********************************************************************************************");
                output.write("\n");
                output.write("\n");
                output.write("\n");
                ArrayList<String> lines = null;

                // Each test case contributes its formatted source query followed by one blank
                // line. A case without a source query still adds that blank line, so the cases
                // stay separated.
                for (TestCasePOJO testCase : testCases) {
                    if (testCase.getSourceQuery() != null) {
                        // Minus cases go through formatMinusSelect, which splits at FROM, UNION
                        // and MINUS. Every other subcategory goes through formatSelect, which puts
                        // one column per line.
                        if (testCase.getTestSubCategory() != null && "Minus".equalsIgnoreCase(testCase.getTestSubCategory())) {
                            lines = formatMinusSelect(testCase.getSourceQuery());
                        } else {
                            lines = formatSelect(testCase.getSourceQuery());
                        }
                        for (int k = 0; k < lines.size(); k++) {
                            // formatSelect returns null as its first element when the query has no
                            // SELECT keyword. Such entries are written as empty lines instead of
                            // the text null.
                            output.write(lines.get(k) == null ? "" : lines.get(k));
                            output.write("\n");
                        }
                    }
                    output.write("\n");
                }

                // close flushes the buffered text; only after this call is the script complete on
                // disk. An IOException while writing skips the close and is only logged.
                output.close();
            } catch (IOException ex) {
                Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                ex.printStackTrace();
            }

            // Keeps only the last path piece by turning separators into & and splitting on &. For
            // example, D:\proj\TestCases\Sales_Count_Rownum yields Sales_Count_Rownum. An &
            // already present in the path also splits.
            String pathTemp = fname.replace(TestingToolConstants.FILE_SEPARATOR, "&");
            System.out.println("array " + pathTemp);
            String[] pathArr = pathTemp.split("&");
            System.out.println("array " + Arrays.toString(pathArr));

            // Maps the test-case base name to the test-case file path (fname plus .txt), not to
            // the script just written.
            ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
            // No tree node is read here: this runs off the FX thread while an earlier
            // addItemToNode may be rebuilding the tree; addItemToNode rebuilds it on the FX thread.
            TreeItem<String> item = null;
            System.out.println(" item 1" + item);
            controller.writeLog("********   Sql file update ends  ********");
            controller.writeLog("******** Adding  Sql file to project structure  ********");
            // Posts a tree rebuild to the FX thread and returns at once, so the rebuild may run
            // while later files are still being written.
            this.addItemToNode(item, fname);
            controller.writeLog("********   Sql file update ends  ********");
           
        // Same naming as the source script with _SQL_Target. For example, Sales_Count_Rownum.txt
        // gives Sales_Count_Rownum_SQL_Target.txt in the same directory.
        file = new File(path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + listFile.getName().substring(0, listFile.getName().length()-4) +"_SQL_Target"+".txt");
        
        controller.writeLog("Target Sql file to be updated  :"+  file.getAbsolutePath());
        rewrite = true;
            System.out.println("file : " + file);

            output = null;
            controller.writeLog("********   Sql file update starts  ********");
            try {
            // A failed open here skips only the rest of this test-case file. The source script
            // written above stays on disk, and the loop moves to the next entry.
            output = new BufferedWriter(new FileWriter(file));
        } catch (IOException ex) {
            Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            // The file cannot be written: go on with the next test-case file.
            continue;
        }
        try {
            ArrayList<String> lines = null;
                output.write("-------------------------------------------------------------------------------------------------");
                output.write("\n");

                output.write("---**********************************************************************************************");
                output.write("\n");

                output.write("-- *                           Copyright " + currentYear + ", Example Corp                                     *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- **********************************************************************************************");
                output.write("\n");
                output.write("-- * ********************************************************************************************");
                output.write("\n");

                // getScriptName gets the target file, so this header carries the _SQL_Target name.
                output.write(getScriptName(file));
                output.write("\n");

                output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                output.write("\n");
                output.write("-- *                  : Use this script to run on Teradata database.                       *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- * Developed By     : Example Tool Group, Example Corp                                                *");
                output.write("\n");

                output.write("-- *                                                                                            *");
                output.write("\n");

                output.write("-- * ********************************************************************************************");
                output.write("\n");
                output.write("\n");
                output.write("\n");
            lines = null;
            
            // Same per-case layout as the source script, using getTargetQuery. The subcategory
            // still chooses between the Minus and the comma formatter.
            for (TestCasePOJO testCase : testCases) {
                if (testCase.getTargetQuery() != null) {
                    if (testCase.getTestSubCategory() != null && "Minus".equalsIgnoreCase(testCase.getTestSubCategory())) {
                        lines = formatMinusSelect(testCase.getTargetQuery());
                    } else {
                        lines = formatSelect(testCase.getTargetQuery());
                    }
                    for (int k = 0; k < lines.size(); k++) {
                        output.write(lines.get(k) == null ? "" : lines.get(k));
                        output.write("\n");
                    }
                }
                output.write("\n");
            }

            output.close();
        } catch (IOException ex) {
            Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }

        pathTemp = fname.replace(TestingToolConstants.FILE_SEPARATOR, "&");
            System.out.println("array " + pathTemp);
            pathArr = pathTemp.split("&");
            System.out.println("array " + Arrays.toString(pathArr));

        // Same key and value as the source block put, so this second put leaves the map entry as
        // it was.
        ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
        item = null;
            System.out.println(" item 1" + item);
            controller.writeLog("********   Sql file update ends  ********");
        controller.writeLog("******** Adding  Sql file to project structure  ********");
        // Triggers a second rebuild for the same test-case file; both rebuilds are queued on the
        // FX thread in order.
        this.addItemToNode(item, fname);
        }
        
    }

      
   
    //generate TestCasesfile
    public int GenerateSaveFile(ArrayList<String[][]> testCatetoryListArray, String projName, StatusLineElement statusLineElement) {
        // Writes one test-case file per group. Each group is a String[rows][cols] whose columns
        // are read as 0 project name, 1 category, 2 subcategory, 4 source table, 5 source query, 7
        // target table and 8 target query; columns 3 and 6 are not written. Every group needs at
        // least one row; an empty list writes nothing.
        String fname = "";
        // These hold the script paths without an extension; the formatted and delimited methods
        // append .txt or _Piped_reports.txt to them, while this method only registers them.
        String src_Sql_Generated = "";
        String tgt_Sql_Generated = "";
        boolean rewrite = false;
        controller.writeLog("****Inside Fileoperations Class &&  GenerateSaveFile method ");
        // A working project overrides the projName argument. The directory path below is still
        // read from the working project, so one must be set either way. projName must also be
        // non-null, because it is trimmed when the names are built.
        if (ProjectUtilities.getWorkingProject() != null) {
            projName = ProjectUtilities.getWorkingProject().getProjectName();
        }

        System.out.println("projname " + projName);
        controller.writeLog("projname " + projName);
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();

        System.out.println("file  path  " + path);
        controller.writeLog("file  path  " + path);
        controller.writeLog("******* Started generating testcases ********* ");
        // Counts entries across all groups; it is copied into testcaseCount only after the loop
        // ends.
        int count = 0;
        // Reset first, so that a run that fails (e.g. no row checked) does not report the last count.
        testcaseCount = 0;

        for (int q = 0; q < testCatetoryListArray.size(); q++) {
            // The prefix comes from column 0 of the first group's first row. If that value equals
            // the trimmed project name ignoring case, the trimmed project name is used; otherwise
            // the column value is used as written. Category and subcategory come from row 0 of
            // group q. For example, projName "Sales " with column 0 "sales", category Count and
            // subcategory Rownum gives TestCases/Sales_Count_Rownum. Groups sharing a category and
            // a subcategory map to the same file, and the later one replaces the earlier.
            fname = path + TestingToolConstants.FILE_SEPARATOR + "TestCases"+TestingToolConstants.FILE_SEPARATOR +  (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2];
            src_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR +"TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source";
            tgt_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target";

            // Registers both script names before either script exists. Each key is the file name
            // with .txt, for example Sales_Count_Rownum_SQL_Source.txt, and each value is the full
            // path without the extension.
            ProjectUtilities.projectMap.put(((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0])) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source" + ".txt", src_Sql_Generated);
            ProjectUtilities.projectMap.put((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target" + ".txt", tgt_Sql_Generated);

            // FileWriter replaces any earlier test-case file with the same name.
            File file = new File(fname + ".txt");
            controller.writeLog("Generated testcase file :  "+ file.getName());
            controller.writeLog("Source  file generated  :  "+ src_Sql_Generated);
            controller.writeLog("Target File generated :  "+ tgt_Sql_Generated);
            int fcon = 0;
            // fcon is set to 0 just before this test, so the block runs for every group.
            if (fcon == 0) {
                rewrite = true;
                System.out.println("file in GenerateSaveFile() : " + file);
                BufferedWriter output = null;
                try {
                    output = new BufferedWriter(new FileWriter(file));
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                    // The test-case file cannot be written: the generation fails and says why.
                    throw new UncheckedIOException(ex);
                }
                try {

                    // Writes the cases as quoted text fields inside a "TestCases" [ ... ] block,
                    // one brace pair per row. Null columns become empty quoted strings.
                    output.write("{ ");
                    output.write("\n");
                    output.write("\"TestCases\"");
                    output.write("\n");
                    output.write("[ ");
                    output.write("\n");
                    // Every row of the group becomes one entry. serial_no restarts at 1 in each
                    // group, while count keeps running across groups.
                    for (int i = 0; i < testCatetoryListArray.get(q).length; i++) {
                        count++;
                        output.write("{ ");
                        output.write("\n");
                        output.write("\"checkbox\":");
                        // Every generated case starts with checkbox set to true.
                        output.write("\"" + Boolean.toString(true) + "\",");
                        output.write("\n");
                        output.write("\"serial_no\":");
                        output.write("\"" + Integer.toString((i + 1)) + "\",");
                        output.write("\n");
                        output.write("\"testCategory\":");
                        // The per-row columns are read from row i, while the file name uses row 0.
                        // Rows in one group can therefore carry category values that differ from
                        // the file name.
                        if (testCatetoryListArray.get(q)[i][1] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + testCatetoryListArray.get(q)[i][1] + "\",");
                        }
                        output.write("\n");
                        output.write("\"testSubCategory\":");
                        if (testCatetoryListArray.get(q)[i][2] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + (testCatetoryListArray.get(q)[i][2]) + "\",");
                        }
                        output.write("\n");

                        output.write("\"sourceTb\":");
                        if (testCatetoryListArray.get(q)[i][4] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + (testCatetoryListArray.get(q)[i][4]) + "\",");
                        }
                        output.write("\n");
                        output.write("\"sourceQuery\":");
                        if (testCatetoryListArray.get(q)[i][5] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + (testCatetoryListArray.get(q)[i][5]) + "\",");
                        }
                        output.write("\n");

                        output.write("\"targetTb\":");
                        if (testCatetoryListArray.get(q)[i][7] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + (testCatetoryListArray.get(q)[i][7]) + "\",");
                        }
                        output.write("\n");
                        output.write("\"targetQuery\":");
                        if (testCatetoryListArray.get(q)[i][8] == null) {
                            output.write("\"" + "" + "\",");
                        } else {
                            output.write("\"" + (testCatetoryListArray.get(q)[i][8]) + "\",");
                        }
                        output.write("\n");

                        output.write(" }");
                        // A separating comma follows every entry except the last one in the group.
                        if (i != testCatetoryListArray.get(q).length - 1) {
                            output.write(" ,");
                        }
                        output.write("\n");
                        controller.writeLog((i+1) +" Test Cases Generated out of " + testCatetoryListArray.get(q).length );
                        // The 1.00 makes the division floating point; integer division would show
                        // 0 until the last row. With 3 rows the log shows 33.33333333333333,
                        // 66.66666666666666 and then 100.0 percent completed.
                        controller.writeLog(Double.toString(((i+1.00)/testCatetoryListArray.get(q).length)*100)+"% Completed");
                    }

                    output.write(" ]");
                    output.write("\n");
                    output.write(" }");
                    // close flushes the file. An IOException while writing is logged, and the
                    // group is still registered and added to the tree below.
                    output.close();

                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }

                String pathTemp = fname.replace(TestingToolConstants.FILE_SEPARATOR, "&");
                System.out.println("pathTemp : " + pathTemp);
                String[] pathArr = pathTemp.split("&");
                System.out.println("Arrays.toString(pathArr) : " + Arrays.toString(pathArr));

                // The key is the test-case base name, for example Sales_Count_Rownum, and the
                // value is the full file path with .txt.
                ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
                TreeItem<String> item = null;

                // Called once per group with item null; the tree is rebuilt on the FX thread after
                // this method returns.
                this.addItemToNode(item, fname);

            }

        }
        // Written through this, but the field is static, so every instance sees the new total.
        this.testcaseCount = count;
        // rewrite is false only when the list was empty, because each group sets it to true.
        if (!rewrite) {
            System.out.println("File rewriting cancelled by user.");

        }
        
        // Returns the row count of the first group only (0 for an empty list); the total across all
        // groups is in testcaseCount.
        return testCatetoryListArray.isEmpty() ? 0 : testCatetoryListArray.get(0).length;
    }

    //generate Formatted SQL file 
    public int GenerateFormattedSQLFile(ArrayList<String[][]> testCatetoryListArray, String projName, StatusLineElement statusLineElement) {
        // Writes a formatted source script and a formatted target script for each group, named as
        // in GenerateSaveFile. The test-case files themselves are not written here. The same
        // preconditions apply: a working project must be set, projName must be non-null, and every
        // group needs a row 0.
        String fname = "";
        String src_Sql_Generated = "";
        String tgt_Sql_Generated = "";
        boolean rewrite = false;
        controller.writeLog("****Inside Fileoperations Class &&  Generate Formatted SQL File method ");
        if (ProjectUtilities.getWorkingProject() != null) {
            projName = ProjectUtilities.getWorkingProject().getProjectName();
        }

        System.out.println("projname in Generate Formatted SQL : " + projName);
        controller.writeLog("projname in Generate Formatted SQL : " + projName);
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
        System.out.println("file path in Generate Formatted SQL : " + path);
        controller.writeLog("file  path in Generate Formatted SQL : " + path);
        
        controller.writeLog("******* Started generating formatted test cases ********* ");
        int count = 0;
        // Reset first, so that a run that fails (e.g. no row checked) does not report the last count.
        testcaseCount = 0;
        for (int q = 0; q < testCatetoryListArray.size(); q++) {

            fname = path + TestingToolConstants.FILE_SEPARATOR + "TestCases"+TestingToolConstants.FILE_SEPARATOR +  (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2];
            src_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source";
            tgt_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target";

            ProjectUtilities.projectMap.put(((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0])) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source" + ".txt", src_Sql_Generated);
            ProjectUtilities.projectMap.put((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target" + ".txt", tgt_Sql_Generated);

            File file = new File(fname + ".txt");
            
            int fcon = 0;
            // Only row 0's subcategory decides whether a group is processed. A null subcategory or
            // Custom_Query, in any case, skips both scripts for the group. Its projectMap entries
            // above are set anyway.
            if(testCatetoryListArray.get(q)[0][2] != null && !"Custom_Query".equalsIgnoreCase(testCatetoryListArray.get(q)[0][2]))
            {
           // The source script goes to <prefix>_<category>_<subcategory>_SQL_Source.txt under
           // Reports/TestCases_SQL, replacing any earlier file.
           file = new File(src_Sql_Generated + ".txt");
            
            if (fcon == 0) {
                rewrite = true;
                System.out.println("file in GenerateFormattedSQLFile() : " + file);
                controller.writeLog("Formatted Source File generated  :  "+ file.getName());
                BufferedWriter output = null;
                try {
                    // If this open fails, the continue in the handler leaves the loop body.
                    // Neither script of this group is then written, and the tree is not refreshed
                    // for it.
                    output = new BufferedWriter(new FileWriter(file));
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                    // The file cannot be written: go on with the next test-case file.
                    continue;
                }
                try {
                    output.write("-------------------------------------------------------------------------------------------------");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");

                    output.write("-- *                        Copyright " + currentYear + ", Example Corp                                        *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    // The script-name line is padded to the width used by the surrounding star
                    // lines.
                    output.write(getScriptName(file));
                    output.write("\n");
                    
                    output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                    output.write("\n");
                    output.write("-- *                  : Use this script to run on Source database.                              *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- * Developed By     : Example Tool Group, Example Corp                                        *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("\n");
                    output.write("\n");


                    ArrayList<String> lines = null;
                    for (int i = 0; i < testCatetoryListArray.get(q).length; i++) {

                        // Column 5 holds the source query. Each non-null one adds to count, so the
                        // total is the number of source queries, not the number of rows.
                        if (testCatetoryListArray.get(q)[i][5] != null) {
                            count++;
                            // Column 2 of the current row chooses the formatter, so one group may
                            // mix Minus rows and plain rows.
                            if (testCatetoryListArray.get(q)[i][2] != null && "Minus".equalsIgnoreCase(testCatetoryListArray.get(q)[i][2].toString())) {
                                lines = formatMinusSelect(testCatetoryListArray.get(q)[i][5].toString());
                            } else {
                                lines = formatSelect(testCatetoryListArray.get(q)[i][5].toString());
                            }
                            for (int k = 0; k < lines.size(); k++) {
                                output.write(lines.get(k) == null ? "" : lines.get(k));
                                output.write("\n");
                            }
                        }
                        // A blank line follows every row, including rows without a source query.
                        output.write("\n");
                    }

                    output.close();
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }

                String pathTemp = fname.replace(TestingToolConstants.FILE_SEPARATOR, "&");
                System.out.println("pathTemp in Generate Formatted SQL : " + pathTemp);
                String[] pathArr = pathTemp.split("&");
                System.out.println("Arrays.toString(pathArr) in Generate Formatted SQL : " + Arrays.toString(pathArr));

                // The registration uses the test-case name and path even though a script was
                // written. The script's own entry was put before the loop.
                ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
                TreeItem<String> item = null;

                this.addItemToNode(item, fname);

            }
            
            
            fcon = 0;
             // Target script for the same group. It is written even if writing the source script
             // failed partway, but not if the source file could not be opened.
             file = new File(tgt_Sql_Generated + ".txt");
           
            if (fcon == 0) {
                rewrite = true;
                System.out.println("Target file in GenerateFormattedSQLFile() : " + file);
                controller.writeLog("Formatted Target File generated  :  "+ file.getName());
                BufferedWriter output = null;
                try {
                    // On failure the continue moves to the next group; the source script for this
                    // group is already on disk.
                    output = new BufferedWriter(new FileWriter(file));
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                    // The file cannot be written: go on with the next test-case file.
                    continue;
                }
                try {
                    ArrayList<String> lines = null;

                    output.write("-------------------------------------------------------------------------------------------------");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");

                    output.write("-- *                           Copyright " + currentYear + ", Example Corp                                     *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write(getScriptName(file));
                    output.write("\n"); 
                    
                    output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                    output.write("\n");
                    output.write("-- *                  : Use this script to run on Target database.                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- * Developed By     : Example Tool Group, Example Corp                                        *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("\n");
                    output.write("\n");
                    for (int i = 0; i < testCatetoryListArray.get(q).length; i++) {
                        // Column 8 holds the target query. Rows counted here do not add to count.
                        if (testCatetoryListArray.get(q)[i][8] != null) {

                            if (testCatetoryListArray.get(q)[i][2] != null && "Minus".equalsIgnoreCase(testCatetoryListArray.get(q)[i][2].toString())) {
                                lines = formatMinusSelect(testCatetoryListArray.get(q)[i][8].toString());
                            } else {

                                lines = formatSelect(testCatetoryListArray.get(q)[i][8].toString());
                            }
                            for (int k = 0; k < lines.size(); k++) {
                                output.write(lines.get(k) == null ? "" : lines.get(k));
                                output.write("\n");
                            }
                        }
                        output.write("\n");
                    }

                    output.close();

                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                }

                // Only backslashes act as separators here, so the key is the piece of fname after
                // its last backslash.
                String pathTemp = fname.replace("\\", "&");
                System.out.println("pathTemp in Generate Formatted SQL : " + pathTemp);
                String[] pathArr = pathTemp.split("&");
                System.out.println("Arrays.toString(pathArr) in Generate Formatted SQL : " + Arrays.toString(pathArr));

                ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
                TreeItem<String> item = null;

                this.addItemToNode(item, fname);

            }
        
            }
            
        }
        // The stored total counts the source queries of the groups that were not skipped.
        this.testcaseCount = count;
        if (!rewrite) {
            System.out.println("File rewriting cancelled by user.");

        }
        // Same return rule as GenerateSaveFile: the row count of the first group, even when that
        // group was skipped as Custom_Query.
        return testCatetoryListArray.isEmpty() ? 0 : testCatetoryListArray.get(0).length;
    }

    /**
     * Writes delimited report scripts for each group, target first and then source, to
     * <prefix>_<category>_<subcategory>_SQL_Target_Piped_reports.txt and the matching _SQL_Source
     * file. Plain queries are split at # by formatPipedSelect; Minus queries use
     * formatMinusSelect. Names, skip rules and the returned value follow GenerateFormattedSQLFile,
     * but count here tallies target queries.
     */
    public int GenerateDelimitedSQLFile(ArrayList<String[][]> testCatetoryListArray, String projName, StatusLineElement statusLineElement) {
        String fname = "";
        String src_Sql_Generated = "";
        String tgt_Sql_Generated = "";
        boolean rewrite = false;
        controller.writeLog("****Inside Fileoperations Class &&  Generate Delimited SQL File method ");
        if (ProjectUtilities.getWorkingProject() != null) {
            projName = ProjectUtilities.getWorkingProject().getProjectName();
        }

        System.out.println("projname in Generate Delmited SQL : " + projName);
        controller.writeLog("projname in Generate Delmited SQL : " + projName);
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
        System.out.println("file  path in Generate Delmited SQL : " + path);
        controller.writeLog( "file  path in Generate Delmited SQL : " + path);
        controller.writeLog("******* Started generating delimiter testcases ********* ");
        int count = 0;
        // Reset first, so that a run that fails (e.g. no row checked) does not report the last count.
        testcaseCount = 0;
        for (int q = 0; q < testCatetoryListArray.size(); q++) {

            fname = path + TestingToolConstants.FILE_SEPARATOR + "TestCases"+TestingToolConstants.FILE_SEPARATOR +  (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2];
            src_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source";
            tgt_Sql_Generated = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_SQL"+TestingToolConstants.FILE_SEPARATOR + (testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" +testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target";

            ProjectUtilities.projectMap.put(((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0])) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Source" + ".txt", src_Sql_Generated);
            ProjectUtilities.projectMap.put((testCatetoryListArray.get(0)[0][0].equalsIgnoreCase(projName.trim()) ? projName.trim() : testCatetoryListArray.get(0)[0][0]) + "_" + testCatetoryListArray.get(q)[0][1] + "_" + testCatetoryListArray.get(q)[0][2] + "_SQL_Target" + ".txt", tgt_Sql_Generated);

            File file = new File(fname + ".txt");
            
            int fcon = 0;
            // Same skip rule as the formatted method: only row 0's subcategory is checked, and
            // null or Custom_Query means no files for the group.
            if(testCatetoryListArray.get(q)[0][2] != null && !"Custom_Query".equalsIgnoreCase(testCatetoryListArray.get(q)[0][2]))
            {
            fcon = 0;
            // The target report is written first. If it cannot be opened, the continue also skips
            // the source report of this group.
            file = new File(tgt_Sql_Generated + "_Piped_reports.txt");

            if (fcon == 0) {
                rewrite = true;
                System.out.println("Delimited Target file : " + file);
                controller.writeLog("Delimited Target File generated : "+ file.getName() );
                BufferedWriter output = null;
                try {
                    output = new BufferedWriter(new FileWriter(file));
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                    // The file cannot be written: go on with the next test-case file.
                    continue;
                }
                try {
                    ArrayList<String> lines = null;
                    output.write("-------------------------------------------------------------------------------------------------");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");

                    output.write("-- *                           Copyright " + currentYear + ", Example Corp                                     *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    
                    // The header names the _Piped_reports file, padded by getScriptName to the
                    // fixed width.
                    output.write(getScriptName(file));
                    output.write("\n"); 

                    output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                    output.write("\n");
                    output.write("-- *                  : Use this script to run on Teradata database.                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- * Developed By     : Example Tool Group, Example Corp                                        *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("\n");
                    output.write("\n");
                    // Column 8 holds the target query. Unlike the formatted method, the target
                    // rows are the ones counted here.
                    for (String[] row : testCatetoryListArray.get(q)) {
                        //Teradata
                        if (row[8] != null) {
                            count++;
                            if (row[2] != null && "Minus".equalsIgnoreCase((row[2]))) {
                                lines = formatMinusSelect(row[8]); // for Teradata Delimited report
                            } else {
                                // Plain queries are split at each # rather than at commas, so the
                                // query text has to carry a # wherever a line should break.
                                lines = formatPipedSelect(row[8]); // for Teradata Delimited report
                            }
                            for (int k = 0; k < lines.size(); k++) {
                                output.write(lines.get(k) == null ? "" : lines.get(k));
                                output.write("\n");
                            }
                        }
                        output.write("\n");
                     
                    }

                    output.close();

                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }

                // Only backslashes act as separators here, so the key is the piece after the last
                // backslash in fname.
                String pathTemp = fname.replace("\\", "&");
                System.out.println("Delimited SQL -> Target -> pathTemp : " + pathTemp);
                String[] pathArr = pathTemp.split("&");

                System.out.println("Delimited SQL -> Target -> Arrays.toString(pathArr) : " + Arrays.toString(pathArr));

                // Same test-case key and value as in the other methods; the report's own entry is
                // not added to projectMap.
                ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
                TreeItem<String> item = null;

                this.addItemToNode(item, fname);


            }
          
            fcon = 0;
              // Source report for the same group, named with _SQL_Source_Piped_reports.txt. Its
              // rows are not counted.
              file = new File(src_Sql_Generated + "_Piped_reports.txt");
            
            if (fcon == 0) {
                rewrite = true;
                System.out.println("Delimited SQL -> Source -> file : " + file);
                 controller.writeLog("Delimited Source File generated  :  "+ file.getName());
                BufferedWriter output = null;
                try {
                    output = new BufferedWriter(new FileWriter(file));
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                    // The file cannot be written: go on with the next test-case file.
                    continue;
                }
                try {
                    ArrayList<String> lines = null;
                    output.write("-------------------------------------------------------------------------------------------------");
                    output.write("\n");

                    output.write("---**********************************************************************************************");
                    output.write("\n");

                    output.write("-- *                           Copyright " + currentYear + ", Example Corp                                     *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("-- **********************************************************************************************");
                    output.write("\n");

                    output.write(getScriptName(file));
                    output.write("\n");
                                           
                    output.write("-- * Description      : This script displays generated Stats/Rownum/Minus queries               *");
                    output.write("\n");
                    output.write("-- *                  : Use this script to run on Teradata database.                            *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- * Developed By     : Example Tool Group, Example Corp                                        *");
                    output.write("\n");

                    output.write("-- *                                                                                            *");
                    output.write("\n");

                    output.write("-- **********************************************************************************************");
                    output.write("\n");
                    output.write("\n");
                    output.write("\n");

                    for (int i = 0; i < testCatetoryListArray.get(q).length; i++) {

                        // For source Delimimeted files


                        if (testCatetoryListArray.get(q)[i][5] != null) {
                            // Column 5 holds the source query. Minus rows still go through
                            // formatMinusSelect, not the # split.
                            if (testCatetoryListArray.get(q)[i][2] != null && "Minus".equalsIgnoreCase(testCatetoryListArray.get(q)[i][2])) {
                                lines = formatMinusSelect(testCatetoryListArray.get(q)[i][5]);
                            } else {

                                lines = formatPipedSelect(testCatetoryListArray.get(q)[i][5]);
                            }
                            for (int k = 0; k < lines.size(); k++) {
                                output.write(lines.get(k) == null ? "" : lines.get(k));
                                output.write("\n");
                            }
                        }
                        output.write("\n");

                    }                     
                    output.close();
                } catch (IOException ex) {
                    Logger.getLogger(FileOperations.class.getName()).log(Level.SEVERE, null, ex);
                    ex.printStackTrace();
                }

                String pathTemp = fname.replace("\\", "&");
                System.out.println("Delimited SQL -> Source -> pathTemp : " + pathTemp);
                String[] pathArr = pathTemp.split("&");
                System.out.println("Delimited SQL -> Source -> Arrays.toString(pathArr) : " + Arrays.toString(pathArr));

                ProjectUtilities.projectMap.put(pathArr[pathArr.length - 1], fname + ".txt");
                TreeItem<String> item = null;

                this.addItemToNode(item, fname);

            }
            
            }
            
        }
        // Here the total is the number of target queries in the groups that were processed.
        this.testcaseCount = count;
        if (!rewrite) {
            System.out.println("File rewriting cancelled by user.");

        }
        return testCatetoryListArray.isEmpty() ? 0 : testCatetoryListArray.get(0).length;
    }

    /**
     * The method is static and can be called from Swing code, so the tree change is posted with
     * Platform.runLater, because JavaFX nodes may only be changed on the FX application thread.
     * The removal affects item only if it is a direct child of the root (callers pass null, since
     * they run off the FX thread and the tree may be half rebuilt); createJtree is called either way.
     */
    public static void addItemToNode(final TreeItem<String> item, final String filename) {

        // Keeps the JavaFX runtime alive when its panels are hidden (e.g. a window is maximized
        // and restored); with true it shut down and every scene went blank.
        Platform.setImplicitExit(false);
        // runLater queues the task and returns at once. Several calls queue several rebuilds, and
        // these run on the FX thread in the order they were posted.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(item);
                ProjectTreeTopComponent.getController().createJtree();

            }

        });
    }


    // saving default location of Directory into C Drive
    public void saveDefaultLocationProperty() throws FileNotFoundException, IOException {
        String projName = null;
        Properties locationProps = new Properties();
        // The chooser opens in the process's working directory and only accepts directories.
        File directory = new File(".");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setCurrentDirectory(directory);
        directory = fileChooser.getCurrentDirectory();
        // Blocks until the user approves, cancels or the dialog fails.
        int fileChooserResult = fileChooser.showSaveDialog(fileChooser);
        if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
            String fi = (fileChooser.getSelectedFile().getAbsolutePath()).toString();
            // The location is stored as defaultLocation.properties at the root of drive C,
            // replacing any earlier file. The path is absolute, so it does not depend on the
            // working directory.
            FileOutputStream fos = new FileOutputStream("C:" + TestingToolConstants.FILE_SEPARATOR + "defaultLocation.properties");
            locationProps.put("location", fi);
            // store writes the given text as a comment line at the top of the file, followed by a
            // timestamp comment, and then the location key.
            locationProps.store(fos, "Database Connection Properties");
            fos.close();
            // Only the approve result and the cancel result show a message; an error result
            // returns without one.
            JOptionPane.showMessageDialog(null, " Dafault Location :" + fi + "  is saved");

        } else if (fileChooserResult == JFileChooser.CANCEL_OPTION) {
            JOptionPane.showMessageDialog(null, "Dafault Location not saved.");
        }
    }

    /**
     * Opens the file written by saveDefaultLocationProperty. If that file is missing,
     * FileNotFoundException reaches the caller.
     */
    public void readDefaultLocationProperty() throws FileNotFoundException, IOException {
        Properties locationProps = new Properties();
        FileInputStream fis = new FileInputStream(new File("C:" + TestingToolConstants.FILE_SEPARATOR + "defaultLocation.properties"));
        locationProps.load(fis);

    }

    /**
     * Turns #-delimited query text into lines indented by four spaces, and ends the last line with
     * a semicolon. For example, "SELECT a#FROM t#WHERE x = 1" gives "    SELECT a", "    FROM t"
     * and "    WHERE x = 1;". Trailing # marks are dropped by split, so "q#" gives the single line
     * "    q;", and an empty string gives "    ;".
     */
    public static ArrayList<String> formatPipedSelect(String str) {
        ArrayList<String> formatted = new ArrayList<>();
        // split takes a regular expression, but # has no special meaning there, so the text breaks
        // at each literal #.
        String[] commasplit = str.split("#");

        String temp = "";
        for (int i = 0; i < commasplit.length; i++) {
            if (commasplit[i] != null) {
                temp = "    " + commasplit[i].trim();
            }
            if (i == commasplit.length - 1) {
                formatted.add(temp + ";");
            } else {
                formatted.add(temp);
            }

        }
        return formatted;
    }

    /**
     * Lays out a comma-separated select list with one column per line: SELECT first, then each
     * column indented by four spaces with its comma, then the FROM clause ending in a semicolon.
     * For example, "SELECT a, CAST(b AS DECIMAL(10,2)) AS c, d FROM t" gives "SELECT", "    a,", "
     * CAST(b AS DECIMAL(10, 2)) AS c,", "    d" and "FROM t;".
     */
    public static ArrayList<String> formatSelect(String str) {

        ArrayList<String> formatted = new ArrayList<>();
        // Commas inside parentheses split as well. The CAST step below rejoins a CAST piece with
        // the single piece that follows it.
        String[] commasplit = str.split(",");
        String select = null, from = null;
        // Only SELECT, Select and select are recognized, and the keyword is taken as the first six
        // characters of the trimmed piece. When none is found, select stays null and becomes a
        // null first line, which callers write as an empty line.
        if (commasplit[0].contains("Select") || commasplit[0].contains("select") || commasplit[0].contains("SELECT")) {
            select = "SELECT";
            commasplit[0] = (commasplit[0].trim()).substring(6);
        }

        int i;
        // Only the last piece is searched for from or FROM, and lowercase from is used when both
        // occur. For example, the last piece " d FROM t" gives fromIndex 3, the line "FROM t;" and
        // the remaining piece " d".
        if (commasplit[commasplit.length - 1] != null && (commasplit[commasplit.length - 1].contains("FROM") || commasplit[commasplit.length - 1].contains("from"))) {
            int fromIndex = commasplit[commasplit.length - 1].indexOf("from") == -1 ? (commasplit[commasplit.length - 1].indexOf("FROM") == -1 ? -1 : commasplit[commasplit.length - 1].indexOf("FROM")) : (commasplit[commasplit.length - 1].indexOf("from"));
            from = commasplit[commasplit.length - 1].substring(fromIndex) + ";";
            // One character before FROM is dropped as the separating space, if there is one (a
            // piece such as "FROM_DT FROM t" starts with FROM).
            commasplit[commasplit.length - 1] = commasplit[commasplit.length - 1].substring(0, Math.max(fromIndex - 1, 0));
        } else {
            // Without a FROM the output still ends with a line holding just the semicolon.
            from = ";";
        }
        // For a query with one piece, such as "SELECT a FROM t", both steps apply to the same
        // piece. It becomes " a FROM t" and then " a", which gives "SELECT", "    a" and "FROM
        // t;".
        formatted.add(select);
        String temp;

        for (i = 0; i < commasplit.length; i++) {

            // The last column gets no trailing comma, because the FROM line follows it.
            if (i == commasplit.length - 1) {
                temp = "    " + commasplit[i].trim();
            } else {

                // Only uppercase CAST triggers the join, which consumes the next piece by
                // advancing i. The comma after the joined pair is left out when that piece is the
                // last one.
                if (commasplit[i].contains("CAST")) {
                    if (i + 1 == commasplit.length - 1) {
                        temp = "    " + commasplit[i].trim() + "," + " " + commasplit[++i].trim();
                    } else {
                        temp = "    " + commasplit[i].trim() + "," + " " + commasplit[++i].trim() + ",";
                    }

                } else {
                    temp = "    " + commasplit[i].trim() + ",";
                }
            }

            formatted.add(temp);
        }

        // from carries the semicolon, so the statement always ends on the FROM line or on a bare
        // semicolon.
        formatted.add(from);
        return formatted;

    }

    //  to display formatted query in pop up window which includes select and from Strings too
    public static ArrayList<String> formatSelectPopup(String str) {
        // Same layout as formatSelect, for display. Without a SELECT the first line is empty
        // rather than null, no semicolon is added, and CAST pieces are not rejoined, so CAST(b AS
        // DECIMAL(10,2)) appears over two lines.
        ArrayList<String> formatted = new ArrayList<>();
        String[] commasplit = str.split(",");
        String select = "", from = "";
        if (commasplit[0].contains("Select") || commasplit[0].contains("select") || commasplit[0].contains("SELECT")) {
            select = "SELECT";
            // The split pieces are then overwritten in place with their indented forms before
            // being added.
            commasplit[0] = ((commasplit[0].trim()).substring(6));
        }

        int i;
        if (commasplit[commasplit.length - 1] != null && (commasplit[commasplit.length - 1].contains("FROM") || commasplit[commasplit.length - 1].contains("from"))) {
            int fromIndex = commasplit[commasplit.length - 1].indexOf("from") == -1 ? (commasplit[commasplit.length - 1].indexOf("FROM") == -1 ? -1 : commasplit[commasplit.length - 1].indexOf("FROM")) : (commasplit[commasplit.length - 1].indexOf("from"));
            // When no FROM is found, the last line is the empty string.
            from = commasplit[commasplit.length - 1].substring(fromIndex);
            commasplit[commasplit.length - 1] = commasplit[commasplit.length - 1].substring(0, Math.max(fromIndex - 1, 0));
        }
        formatted.add(select);
        for (i = 0; i < commasplit.length; i++) {
            if (i == commasplit.length - 1) {
                commasplit[i] = "    " + commasplit[i].trim();
            } else {
                commasplit[i] = "    " + commasplit[i].trim() + ",";
            }

            formatted.add(commasplit[i]);
        }

        formatted.add(from);

        return formatted;
    }

    //for minus query in the source and target
    public static ArrayList<String> formatMinusSelect(String str) {
        // Breaks a query shaped like SELECT cols FROM (x MINUS y) UNION (x MINUS y) into
        // tab-indented lines. A null or empty str gives an empty list. Otherwise str must contain
        // from or FROM after its first character, because fromIndex - 1 is used as an end index;
        // lowercase from wins when both occur.
        ArrayList<String> result = new ArrayList<>();
        if (str != null && !"".equalsIgnoreCase(str)) {
            int fromIndex = (!str.contains("from") ? (str.indexOf("FROM") == -1 ? -1 : str.indexOf("FROM")) : str.indexOf("from"));

            // One character before FROM is dropped as the separating space; selectTillFrom holds
            // everything before it. For "SELECT a FROM (...)", that is "SELECT a".
            String selectTillFrom = str.substring(0, fromIndex - 1).trim();
            String fromTillEnd = str.substring(fromIndex).trim();
            String selectColumns = null, tillUnion = null, unionTillEnd = null, tillMinus1 = null,
                    tillMinus2 = null, minustillEnd1 = null, minustillEnd2 = null, select = null,
                    union = null, minus1 = null, minus2 = null, from = null;
            // SELECT part of the Minus query
            if (selectTillFrom != null && (selectTillFrom.contains("Select") || selectTillFrom.contains("select") || selectTillFrom.contains("SELECT"))) {
                select = "SELECT";
                result.add(select);
                // The keyword is taken as the first six characters, so "SELECT a" gives the line
                // of three tabs followed by a.
                selectColumns = "\t\t\t" + (selectTillFrom.substring(6)).trim();
                result.add(selectColumns);
            }

            if (fromTillEnd != null && (fromTillEnd.contains("Union") || fromTillEnd.contains("UNION") || fromTillEnd.contains("union"))) {
                union = "UNION";
                // The first casing found wins, checked in the order Union, UNION, union, even if
                // another casing appears earlier in the text.
                int unionIndex = (fromTillEnd.indexOf("Union") == -1 ? (fromTillEnd.indexOf("UNION") == -1 ? (fromTillEnd.indexOf("union") == -1 ? -1 : fromTillEnd.indexOf("union")) : fromTillEnd.indexOf("UNION")) : fromTillEnd.indexOf("Union"));
                tillUnion = fromTillEnd.substring(0, unionIndex - 1).trim();
                // fromTillEnd is already trimmed, so trimming it again keeps unionIndex valid for
                // this substring.
                unionTillEnd = fromTillEnd.trim().substring(unionIndex).trim();

            }

            // Without a UNION, tillUnion and unionTillEnd stay null and neither MINUS part is
            // added.
            if (tillUnion != null && (tillUnion.contains("Minus") || tillUnion.contains("MINUS") || tillUnion.contains("minus"))) {
                minus1 = "MINUS";

                int minusIndex1 = (tillUnion.indexOf("Minus") == -1 ? (tillUnion.indexOf("MINUS") == -1 ? (tillUnion.indexOf("minus") == -1 ? -1 : tillUnion.indexOf("minus")) : tillUnion.indexOf("MINUS")) : tillUnion.indexOf("Minus"));
                // Traced on "FROM (SELECT a FROM s MINUS SELECT a FROM t)": tillMinus1 is "FROM
                // (SELECT a FROM s". It goes out with two tabs, and the MINUS keyword line with
                // three.
                tillMinus1 = tillUnion.substring(0, minusIndex1 - 1).trim();

                result.add("\t\t" + tillMinus1);
                result.add("\t\t\t" + minus1);
                minustillEnd1 = tillUnion.trim().substring(minusIndex1).trim();
                // Drops the five letters of MINUS and the last character, which is the closing
                // parenthesis in the expected shape. "MINUS SELECT a FROM t)" becomes " SELECT a
                // FROM t", and the parenthesis is added back on a line of its own.
                minustillEnd1 = minustillEnd1.substring(5, minustillEnd1.length() - 1);
                result.add("\t\t\t" + minustillEnd1);
                result.add("\t\t\t)");

            }
            // The union line sits between the two MINUS blocks, indented three tabs like them.
            result.add("\t\t\t" + union);

            if (unionTillEnd != null && (unionTillEnd.contains("Minus") || unionTillEnd.contains("MINUS") || unionTillEnd.contains("minus"))) {
                minus2 = "MINUS";

                int minusIndex2 = (unionTillEnd.indexOf("Minus") == -1 ? (unionTillEnd.indexOf("MINUS") == -1 ? (unionTillEnd.indexOf("minus") == -1 ? -1 : unionTillEnd.indexOf("minus")) : unionTillEnd.indexOf("MINUS")) : unionTillEnd.indexOf("Minus"));
                tillMinus2 = unionTillEnd.substring(0, minusIndex2 - 1).trim();
                // Drops the five letters of UNION: "UNION (SELECT a FROM t" becomes "(SELECT a
                // FROM t".
                tillMinus2 = tillMinus2.substring(5, tillMinus2.length()).trim();
                result.add("\t\t\t" + tillMinus2);
                result.add("\t\t\t" + minus2);

                minustillEnd2 = unionTillEnd.trim().substring(minusIndex2).trim();
                // Drops MINUS. The remainder, for example " SELECT a FROM s)", is then split at
                // its last closing parenthesis into " SELECT a FROM s" and ")". It is added only
                // when it contains such a parenthesis.
                minustillEnd2 = minustillEnd2.substring(5, minustillEnd2.length());

                if (minustillEnd2 != null && minustillEnd2.contains(")")) {
                    int closedPara = minustillEnd2.lastIndexOf(")");
                    String endpart = minustillEnd2.substring(closedPara);
                    minustillEnd2 = minustillEnd2.substring(0, closedPara);
                    result.add("\t\t\t" + minustillEnd2);
                    result.add("\t\t\t" + endpart);
                }
            }
            // For any non-empty input the list ends with a line holding just the semicolon.
            result.add(";");

        }

        return result;

    }

    //  to display formatted query in pop up window which includes select and from Strings too
    public static ArrayList<String> formatMinusSelectPopup(String str) {
        // Same splitting as formatMinusSelect, for display, but without the null or empty guard
        // and without the final semicolon line. A null str throws NullPointerException, and a str
        // without from or FROM throws StringIndexOutOfBoundsException.
        ArrayList<String> result = new ArrayList<>();
        int fromIndex = (!str.contains("from") ? (!str.contains("FROM") ? -1 : str.indexOf("FROM")) : str.indexOf("from"));

        String selectTillFrom = str.substring(0, fromIndex - 1).trim();
        String fromTillEnd = str.substring(fromIndex).trim();
        String selectColumns = null, tillUnion = null, unionTillEnd = null, tillMinus1 = null,
                tillMinus2 = null, minustillEnd1 = null, minustillEnd2 = null, select = null,
                union = null, minus1 = null, minus2 = null, from = null;
        // SELECT part of the Minus query
        if (selectTillFrom != null && (selectTillFrom.contains("Select") || selectTillFrom.contains("select") || selectTillFrom.contains("SELECT"))) {
            select = "SELECT";
            result.add(select);
            selectColumns = "\t\t\t" + (selectTillFrom.substring(6)).trim();
            result.add(selectColumns);
        }

        if (fromTillEnd != null && (fromTillEnd.contains("Union") || fromTillEnd.contains("UNION") || fromTillEnd.contains("union"))) {
            union = "UNION";
            // contains guards each indexOf here; the resulting index follows the same Union,
            // UNION, union order as formatMinusSelect.
            int unionIndex = (!fromTillEnd.contains("Union") ? (!fromTillEnd.contains("UNION") ? (!fromTillEnd.contains("union") ? -1 : fromTillEnd.indexOf("union")) : fromTillEnd.indexOf("UNION")) : fromTillEnd.indexOf("Union"));
            tillUnion = fromTillEnd.substring(0, unionIndex - 1).trim();
            unionTillEnd = fromTillEnd.trim().substring(unionIndex).trim();

        }

        if (tillUnion != null && (tillUnion.contains("Minus") || tillUnion.contains("MINUS") || tillUnion.contains("minus"))) {
            minus1 = "MINUS";

            int minusIndex1 = (!tillUnion.contains("Minus") ? (!tillUnion.contains("MINUS") ? (tillUnion.indexOf("minus") == -1 ? -1 : tillUnion.indexOf("minus")) : tillUnion.indexOf("MINUS")) : tillUnion.indexOf("Minus"));
            tillMinus1 = tillUnion.substring(0, minusIndex1 - 1).trim();

            result.add("\t\t" + tillMinus1);
            result.add("\t\t\t" + minus1);
            minustillEnd1 = tillUnion.trim().substring(minusIndex1).trim();
            minustillEnd1 = minustillEnd1.substring(5, minustillEnd1.length() - 1);
            result.add("\t\t\t" + minustillEnd1);
            result.add("\t\t\t)");

        }
        result.add("\t\t\t" + union);

        if (unionTillEnd != null && (unionTillEnd.contains("Minus") || unionTillEnd.contains("MINUS") || unionTillEnd.contains("minus"))) {
            minus2 = "MINUS";

            int minusIndex2 = (!unionTillEnd.contains("Minus") ? (!unionTillEnd.contains("MINUS") ? (!unionTillEnd.contains("minus") ? -1 : unionTillEnd.indexOf("minus")) : unionTillEnd.indexOf("MINUS")) : unionTillEnd.indexOf("Minus"));
            tillMinus2 = unionTillEnd.substring(0, minusIndex2 - 1).trim();
            tillMinus2 = tillMinus2.substring(5, tillMinus2.length()).trim();
            result.add("\t\t\t" + tillMinus2);
            result.add("\t\t\t" + minus2);

            minustillEnd2 = unionTillEnd.trim().substring(minusIndex2).trim();
            minustillEnd2 = minustillEnd2.substring(5, minustillEnd2.length());

            if (minustillEnd2 != null && minustillEnd2.contains(")")) {
                int closedPara = minustillEnd2.lastIndexOf(")");
                String endpart = minustillEnd2.substring(closedPara);
                minustillEnd2 = minustillEnd2.substring(0, closedPara);
                result.add("\t\t\t" + minustillEnd2);
                result.add("\t\t\t" + endpart);
            }
        }
        return result;

    }


    // Builds the "Script Name" header line, padded with spaces and closed with "*" up to a fixed width

    public String getScriptName(File file) {
        String scriptNameToBeWrittenInFile  = "";
        try {

            // 97 is the full width of the header line, including the closing star. The prefix
            // below is 24 characters long. With Sales_Count_Rownum_SQL_Source.txt (33 characters)
            // the text is 57 long, so 39 spaces and a star bring it to 97.
            int maxLength = 97;
            String scriptNameStaticText = "-- * Script Name      : ";

            int scriptNameLength = scriptNameStaticText.length() + file.getName().length();

            scriptNameToBeWrittenInFile = scriptNameStaticText + file.getName();

            // Names of 73 characters or more make the text 97 or longer; then neither the padding
            // nor the closing star is added.
            if (scriptNameLength < maxLength) {
                // The loop stops one short so that the star lands in the last column. At length 96
                // no space is added, and only the star follows.
                for (int i = 1; i <= (maxLength - scriptNameLength - 1); i++) {
                    scriptNameToBeWrittenInFile += " ";
                }

                scriptNameToBeWrittenInFile += "*";

            }

        } catch (Exception e) {
            // A null file fails on getName before the assignment runs, so the method returns the
            // empty string.
            e.printStackTrace();
        }

        return scriptNameToBeWrittenInFile;
    }
    
    public static int getCurrentYear(){
        // Year in the default time zone at the moment of the call; currentYear keeps the value
        // from class initialization.
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
