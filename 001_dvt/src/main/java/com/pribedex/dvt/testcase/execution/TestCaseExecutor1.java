/*
 * Runs data-comparison test cases against a source and a target database connection, then reports
 * the results to a JavaFX table, text logs, a database log and a workbook. TestCaseExecute walks
 * the checked entries and picks TableCount, Minus, Stats or CompareAllColumns logic by
 * sub-category. It compares the query results and writes each entry's outcome back into
 * TestCaseExecutionController.testCaseExecutionPOJO at the same index. Display rows collect in
 * data, where suffixes such as Remove, emptySrc and emptyTgt mark mismatched cells; callCell
 * paints those red and writeResultsSheet strips them. UI-mode updates are queued to the FX thread,
 * while batch mode logs to the given FileWriter.
 */
package com.pribedex.dvt.testcase.execution;

import com.execution.service.ExecutionService;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.testcase.execution.logwriter.FlatFileLogWriter;
import com.pribedex.dvt.testcase.execution.logwriter.RDBMSLogWriter;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.testcase.generation.persist.TestingToolConstants;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.openide.util.Exceptions;

/**
 * Each instance carries one run's state from TestCaseExecute into writeExcelReport: the data rows,
 * the header flag, the reset flags and the abort flag. The tallies and reportPath are static, so
 * every instance shares them. A caller has to set bteqExecute, abortFlag or a reset flag on the
 * same instance that runs TestCaseExecute for it to take effect.
 */
public class TestCaseExecutor1 {
    
    public String newline = "\n";
    public String InputFile;
    public static Statement st = null;
    public static ResultSet rs = null;
    /**
     * Used by the Minus case only, which runs its single target query through
     * customQuerySQLTableCount1. Every other case goes through the ExecutionService created at the
     * start of each run instead.
     */
    SQLExecutor sqlExe;
    boolean flag = false;
    static String filepath;
    private int fileLineCount;
    boolean cancelFlag = false;
    private ArrayList<Object[]> fileRead = new ArrayList<>();
    public static Object treePath;
    /**
     * Set to new empty lists at the start of every TestCaseExecute run, alongside data, so these
     * lists never hold values from an earlier run on the same instance.
     */
    private ArrayList<ArrayList<Object>> wholeTestCaseResultSource = new ArrayList<>();
    private ArrayList<ArrayList<Object>> wholeTestCaseResultTarget = new ArrayList<>();
    private ArrayList<Object> wholeTestCaseResultStatus = new ArrayList<>();
    private ArrayList<Object> wholeTestCaseResultCaseNumber=new ArrayList<>();
    private ArrayList<String[]> transposeSrc = new ArrayList<>();
    private ArrayList<String[]> transposeTgt = new ArrayList<>();
    /**
     * Starts as a plain instance, which batch runs keep. A UI run swaps in the controller returned
     * by OutPutLogsTopComponent.getController before logging anything, so its log lines go to that
     * shared controller rather than to this one.
     */
    private OutputEditorFXMLDocumentController controller = new OutputEditorFXMLDocumentController();
    boolean customFlag = false;
    boolean statsFlag = false;
    /**
     * Static tallies shared by all instances. pass and fail grow by one per result compared: one
     * per TableCount, Minus or Stats case, but one per row for CompareAllColumns and Custom_Query.
     * total counts checked entries, so pass plus fail can exceed total when a compare-all case
     * returns many rows. error grows when exactly one query of a TableCount case fails, and when
     * the Minus query fails.
     */
    public static int pass = 0;
    public static int fail = 0;
    public static int error = 0;
    public static int total = 0;
    /**
     * Holds the pojoList index of the last checked entry handled. It is assigned after that case's
     * branch has finished, so it is not set while a case is still running.
     */
    public static int current = 0;
    /**
     * Receives the path that writeExcelReport returns. The label update queued afterwards reads
     * this field when it runs on the FX thread, and by then TestCaseExecute has already assigned
     * it.
     */
    public static String reportPath = "";
    /**
     * statsResetFlag, minusResetFlag, tablecountResetFlag and customResetFlag are read only in
     * writeExcelReport, and only in UI mode. There, a set flag whose type matches the first list
     * entry's sub-category turns resetFlag on.
     */
    public boolean statsResetFlag = false;
    boolean resetFlag = false;
    public ObservableList<ObservableList<ObjectProperty>> data = FXCollections.observableArrayList();
    public boolean minusResetFlag = false;
    public boolean tablecountResetFlag = false;
    public boolean customResetFlag = false;
    public boolean sourceminusResetFlag = false;
    /**
     * Checked at the top of every loop iteration, before the checkbox test. Once it is true the
     * run logs through controller and leaves the loop. It still writes the end-of-run messages and
     * the workbook for the cases already done. Nothing in this class sets it back to false.
     */
    public boolean abortFlag = false;
    /**
     * Starts true. The TableCount and Minus cases set it false, and so do most Stats and
     * CompareAllColumns branches. Header columns guarded by it are therefore added at most once
     * per instance. The fully successful Stats and CompareAllColumns branches do not consult it;
     * they add headers only while the table has no columns at all.
     */
    boolean rownumColumn = true;
    /**
     * When true, TestCaseExecute passes the project path to Utility.writeQueriesForBteqExecution,
     * shows a dialog with the outcome and returns. This happens before any connection check,
     * counter reset or comparison, so data stays an empty list.
     */
    private boolean bteqExecute = false;
    ObservableList<ObservableList<ObjectProperty>> datahundred = FXCollections.observableArrayList();
    
    /**
     * Returns the live list object. Callers see rows that a run adds to it later, but only until
     * the next TestCaseExecute call replaces the field with a new list.
     */
    public ObservableList<ObservableList<ObjectProperty>> getData() {
        return data;
    }

    /**
     * A list set here before a run is discarded, because TestCaseExecute begins by assigning a
     * fresh empty list to data.
     */
    public void setData(ObservableList<ObservableList<ObjectProperty>> data) {
        this.data = data;
    }

    /**
     * @return the bteqExecute
     */
    public boolean isBteqExecute() {
        return bteqExecute;
    }

    /**
     * @param bteqExecute the bteqExecute to set
     */
    public void setBteqExecute(boolean bteqExecute) {
        this.bteqExecute = bteqExecute;
    }
    /**
     * Constructor to initialize all the variables
     */
    public TestCaseExecutor1() {
        System.out.println("Inside TestCaseExecutor...");
        // The tallies are static, so constructing any executor zeroes them for every other
        // instance as well. current keeps its value.
        pass=0;
        fail=0;
        error=0;
        total=0;
        sqlExe = new SQLExecutor();
        wholeTestCaseResultStatus=new ArrayList<>();
        wholeTestCaseResultCaseNumber=new ArrayList<>();
    }
    
    /**
     * Built from the first pojoList entry's sub-category plus runStamp, for example
     * Stats_Execution_ followed by the stamp. It is stored with every row sent to the database
     * log. Because it is a field, it keeps the previous run's value when that sub-category is
     * null.
     */
    String executionType="";
    /**
     * This method executes all the test cases, which are selected on the 'Test case execution' panel.
     * @param batch true when running in batch mode, false when running from the UI.
     * @param batchLogFileWriter FileWriter object for writing the data to the file.
     * @param pojoList list of the selected test cases.
     * @throws SQLException SQLException
     * @throws IOException IOException
     */
    public void TestCaseExecute(StatusLineElement statusLineElement, boolean batch, FileWriter batchLogFileWriter,List<TestCaseExecutionPOJO> pojoList) throws SQLException, IOException {
        // controller is fetched only in UI mode and is used for logging when batch is false. In
        // batch mode messages go to batchLogFileWriter, which must then be non-null. Results pile
        // up in data, which the on-screen table shows and writeExcelReport later writes to Excel.
        if (!batch) {
            controller = OutPutLogsTopComponent.getController();
        }
        
        // Each run creates fresh writers and a fresh ExecutionService. Every case sends its values
        // to rDBMSLogWriter, and most branches also call flatFileLogWriter with the text file
        // chosen for the case type, the shared pw and sb, and runStamp.
        RDBMSLogWriter rDBMSLogWriter = new RDBMSLogWriter();
        FlatFileLogWriter flatFileLogWriter = new FlatFileLogWriter();
        ExecutionService executionService = new ExecutionService();
        // Replacing data instead of clearing it leaves the table bound to the previous run's list.
        // It stays bound until a setItems call, which each case queues after it adds rows, binds
        // the new list.
        wholeTestCaseResultSource = new ArrayList<>();
        wholeTestCaseResultTarget = new ArrayList<>();
        data = FXCollections.observableArrayList();
        Utility utility=new Utility();
        // path is the working project's directory. The log folder, the Templates folder and the
        // report folder are all derived from it, and it is later overwritten with the workbook
        // path.
        String projName = ProjectUtilities.getWorkingProject().getProjectName();
        String path = ProjectUtilities.getWorkingProject().getDirectoryPath();
      
        System.out.println("Running execution for " + path + File.separator + projName);
        
        // A Bteq run skips everything below. showMessageDialog is modal and blocks this thread
        // until the dialog is dismissed, and the call is made in batch mode too, since neither
        // branch checks batch.
        if (bteqExecute) {
         
            boolean result=utility.writeQueriesForBteqExecution(path);
            if (result) {
               JOptionPane.showMessageDialog(null, "Script has been successfully executed by Bteq");
            }
            else
            {
                 JOptionPane.showMessageDialog(null, "Problem in script execution by Bteq");
            }
            return;
        }
        
        
       
        if (batch) {
            System.out.println("Executing Test Case...");
        } else {
            controller.writeLog("Inside TestCaseExecute class && TestCaseExecute method");
        }
        // Both connections are checked before the tallies are reset. A null or closed connection
        // therefore ends the run with the tallies left as the constructor or an earlier run set
        // them, and with an empty data list.
        try {
            
            /* checking source Database is connected */
            if (JDBCDatabase.getInstance().getDbSourceCon() == null || JDBCDatabase.getInstance().getDbSourceCon().isClosed()) {
                if (batch) {
                    System.out.println("Source Database is not Connected");
                    batchLogFileWriter.write("Source Database is not Connected\n");
                } else {
                    JOptionPane.showMessageDialog(null, "Source Database is not Connected");
                }
                return;
            }
            
            /* checking target Database is connected */
            if (JDBCDatabase.getInstance().getDbTargetCon() == null || JDBCDatabase.getInstance().getDbTargetCon().isClosed()) {
                if (batch) {
                    System.out.println("Target Database is not Connected");
                    batchLogFileWriter.write("Target Database is not Connected\n");
                } else {
                    JOptionPane.showMessageDialog(null, "Target Database is not Connected");
                }
                return;
            }
        } catch (SQLException ex) {
            controller.writeLog("Inside TestCaseExecute class && TestCaseExecute method");
        }
        
        // The counters start again for each run, so the chart shows this run's counts. total
        // then counts only checked entries; unchecked ones are skipped in the main loop too.
        total = 0;
        pass = 0; fail = 0; error = 0;
        // maxCols is the widest source query among checked entries, counted as comma-separated
        // parts, plus two for the result and serial-number columns. For example, checked queries
        // with 2 and 4 commas give 3 and 5 parts, so maxCols becomes 7. Every comma counts,
        // including those inside function calls or literals, and a null query counts as one part.
        int maxCols = 0;
        System.out.println(" size : :" + pojoList);
        for (int c = 0; c < pojoList.size(); c++) {
            if (pojoList.get(c).getCheckbox()) {
                total++;
                String[] queryParts = (pojoList.get(c).getSourceQuery() != null) ? pojoList.get(c).getSourceQuery().split(",") : new String[1];
                if (maxCols < queryParts.length) {
                    maxCols = queryParts.length;
                }
            }
        }
        maxCols = maxCols + 2;
        Date d = new Date();
        
        if (batch) {
            System.out.println("\n*********************  Started executing testcases -> Start Time : " + d + "  ****************\n");
            batchLogFileWriter.write("*********************  Started executing testcases -> Start Time : " + d + "  ****************\n\n");
        } else {
            controller.writeLog("****************  Started executing testcases -> Start Time : " + d + "  ***********");
        }
        
        // file, pw and sb are handed to every flatFileLogWriter call. pw stays null in this
        // method. file is reassigned by each TableCount, Stats and CompareAllColumns case; the
        // Minus case leaves it alone and never writes a flat-file entry.
        File file = null;
        File createOutputFolder = null;
        PrintWriter pw = null;
        StringBuilder sb = new StringBuilder();
        String testCaseType = "";
        
        // Per-run text logs go to Reports/TestCases_Log_Reports under the project directory. mkdir
        // creates only that last folder, so Reports has to exist already for it to succeed.
        createOutputFolder = new File(path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_Log_Reports");
        if (!createOutputFolder.exists()) {
            createOutputFolder.mkdir();
        }
        
        Date date = new Date();
        // runStamp is the timestamp text with its date and time parts joined by an underscore, and
        // every '.' and ':' turned into '_' so it can be part of a file name. For example, the
        // pattern yyyy-mm-dd hh:mm:ss.f becomes yyyy-mm-dd_hh_mm_ss_f.
        String[] dt = new Timestamp(date.getTime()).toString().split(" ");
        String runStamp = (dt[0] + "_" + dt[1]).replace('.', '_');
        runStamp = runStamp.replace(':', '_');
        
        // counter counts the checked entries reached so far and drives the progress text and bar.
        // Unlike i, it skips unchecked entries.
        int counter = 0;
        // get(0) means an empty pojoList throws IndexOutOfBoundsException here. The first entry
        // decides executionType even when that entry is unchecked.
        if (pojoList.get(0).getTestSubCategory() != null) {
            executionType = pojoList.get(0).getTestSubCategory() + "_" + "Execution_" + runStamp;
        }
        
        // These locals are declared outside the loop, so each keeps its last value into the next
        // iteration. The serial number, table names and queries are reloaded from each entry. The
        // db type and db name values change only when a successful query assigns them.
        String srcSerialNo = "";
        String srcDbType = "";
        String srcDbName = "";
        String srcTableName = "";
        String tgtDbType = "";
        String tgtDbName = "";
        String tgtTableName = "";
        String srcQuery = "";
        String tgtQuery = "";
        String testCategory = "";
        
        // The loop visits every entry, checked or not, and i stays the entry's position in
        // pojoList. That index is reused to place the updated entry in
        // TestCaseExecutionController.testCaseExecutionPOJO, so both lists have to hold the
        // entries in the same order.
        for (int i = 0; i < pojoList.size(); i++) {
            TestCaseExecutionPOJO testCaseExecPOJOObj = pojoList.get(i);
            srcSerialNo = testCaseExecPOJOObj.getSerial_no();
            srcTableName = testCaseExecPOJOObj.getSourceTb();
            srcQuery = testCaseExecPOJOObj.getSourceQuery();
            tgtTableName = testCaseExecPOJOObj.getTargetTb();
            tgtQuery = testCaseExecPOJOObj.getTargetQuery();
            // trim() runs before the checkbox test. An entry with a null sub-category therefore
            // throws NullPointerException even when it is unchecked.
            testCategory = testCaseExecPOJOObj.getTestSubCategory().trim();
            System.out.println("Test Category : " + testCategory);
            
            boolean isFilterExist = false;
            // The queries that run, get logged and reach the database log are those returned by
            // Utility.getFilterQuery for the table name and category. srcQuery and tgtQuery are
            // overwritten with them, so the stored queries are not used from here on.
            srcQuery = Utility.getFilterQuery(srcTableName, srcQuery, testCategory);
            tgtQuery = Utility.getFilterQuery(tgtTableName, tgtQuery, testCategory);
            
            // These lists are new for every entry. columnLogList takes column labels for the
            // database log. The ValLog lists take one case's or one row's values. In the
            // compare-all path, the pass and fail lists collect at most five sample rows each.
            ArrayList<String> columnLogList=new ArrayList<>();
            ArrayList<String> srcValLogList=new ArrayList<>();
            ArrayList<String> tgtValLogList=new ArrayList<>();
             ArrayList<String> failSrcList=new ArrayList<>();
            ArrayList<String> passSrcList=new ArrayList<>();
            ArrayList<String> failTgtList=new ArrayList<>();
            ArrayList<String> passTgtList=new ArrayList<>();
            
            ArrayList<String> srcValLogList1=new ArrayList<>();
            ArrayList<String> tgtValLogList1=new ArrayList<>();
            
            // The abort message reports i, which counts list positions including unchecked ones,
            // not cases run. For example, with entries 0 and 2 checked and the abort seen at i 3,
            // it says 3 although two cases ran.
            if(abortFlag){ 
            controller.writeLog("Test Cases Execution Aborted");
            controller.writeLog("Only "+i+" Executed Sucessfully");
            break;
              }
            // Everything below runs only for checked entries. Unchecked ones skip the case code,
            // the tallies and the progress update.
            if (testCaseExecPOJOObj.getCheckbox()) {
                if (batch) {
                    // The batch log numbers a case by its 1-based position in pojoList, so
                    // unchecked entries leave gaps. For example, checked entries at positions 0
                    // and 3 are logged as test case 1 and test case 4.
                    batchLogFileWriter.write("Executing test case " + (i + 1) + "\n");
                }
                counter++;
                // Reset for every checked entry. Only the TableCount and Minus cases assign them
                // from their result sets.
                int countS = 0;
                int countT = 0;
                String[] rowadd = null;
                String[] tempAdd = null;
                
                ResultSet countSrc;
                ResultSet countTgt;
                boolean src;
                boolean tgt;
                ObservableList<ObjectProperty> srclist;
                ObservableList<ObjectProperty> tgtlist;
                String status;
                // The switch matches the trimmed sub-category exactly, case included. Custom_Query
                // shares the CompareAllColumns code. Any other value falls to default, producing
                // no rows or logs, yet still advances counter and the progress bar.
                switch (testCaseExecPOJOObj.getTestSubCategory().trim()) {
                    case "TableCount":
                    {
                        // TableCount results go to a text log named as project name, _TABLE_COUNT_
                        // and runStamp with a .txt extension. All TableCount cases of one run
                        // share this file.
                        testCaseType = "TABLE_COUNT";
                        file = new File(createOutputFolder + TestingToolConstants.FILE_SEPARATOR + projName + "_TABLE_COUNT_" + runStamp + ".txt");
                        this.flag = false;
                        customFlag = false;
                        Date executionStartDate = new Date();
                        if (batch) {
                            batchLogFileWriter.write("\n****************  Started executing Table Count testcase -> Start Time : " + executionStartDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("****************  Started executing Table Count testcase -> Start Time : " + executionStartDate + "  ***********");
                            // The six headers added here, once per instance, match the six cells
                            // of every TableCount row: status, serial number, db type, db name,
                            // table name and count. The indexes 2 and 3 used for width binding
                            // below refer to TYPE and DATABASE NAME only if the table had no
                            // columns before.
                            if (rownumColumn) {
                              // setImplicitExit(false) keeps the JavaFX runtime alive after its
                              // last window closes, so later runLater calls are still processed.
                              // Every UI update queued in this method sets it first.
                              Platform.setImplicitExit(false);
                                // runLater queues the work for the FX application thread and
                                // returns at once. The column setup can therefore run after this
                                // case's queries have finished and its rows have been added.
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        /* Header colomn*/
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(0, "PASS / FAIL "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(1, "Sr.No. "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(2,"TYPE "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(3, "DATABASE NAME"));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(4, "TABLE NAME"));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(5, "TABLE COUNT"));

                                        // Binding keeps the TYPE and DATABASE NAME columns at a
                                        // third of the table's width each as the table is resized.
                                        TableColumn column3 =(TableColumn) TestCaseExecutionTopComponent.getController().getTableResult().getColumns().get(3);
                                        column3.prefWidthProperty().bind(TestCaseExecutionTopComponent.getController().getTableResult().widthProperty().divide(3));
                                        TableColumn column2 =(TableColumn) TestCaseExecutionTopComponent.getController().getTableResult().getColumns().get(2);
                                        column2.prefWidthProperty().bind(TestCaseExecutionTopComponent.getController().getTableResult().widthProperty().divide(3));
                                    }
                                });
                                        
                                    }
                        }
                       
                        executionStartDate = null;
                        // Cleared in batch mode too, where no headers were added, so a later UI
                        // run on the same instance gets no TableCount or Minus headers.
                        rownumColumn = false;
                                
                       
                        
                        countSrc = null;
                        countTgt = null;
                        src = false;
                        tgt = false;
                        srclist = FXCollections.observableArrayList();
                        tgtlist = FXCollections.observableArrayList();
                        String srcTabCntExcepMsg = "";
                        String tgtTabCntExcepMsg = "";
                        
                        /** ** for Source **** */
                        try {
                            // The count query's first row is read by position: db type, db name,
                            // table name, then the count in columns 1 to 4. Any other column
                            // layout makes the reads below return the wrong values or throw.
                            countSrc = executionService.getDataResultset(JDBCDatabase.getInstance().getDbSourceCon(), srcQuery);
                            if (batch) {
                                batchLogFileWriter.write("Table Count Source Query : " + srcQuery + "\n");
                            } else {
                                controller.writeLog("Table Count Source Query : " + srcQuery);
                            }
                            
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            
                            
                            // obj is the same object as the entry, so setSourceResult and
                            // setStatus change the entry itself. The ERROR status set here stands
                            // even when the target query then succeeds, because no compared status
                            // is written in that case.
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            src = true;
                            obj.setSourceResult("Error: " + e.getMessage());
                            obj.setStatus("ERROR");
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                // In batch mode the update runs on the caller's thread. remove
                                // finds the entry by equality, and add puts the same object back
                                // at position i.
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                // The runnable can capture only effectively final locals, hence
                                // the copy of i into rowIndex. The queued code removes by position when
                                // it finally runs on the FX thread, so it replaces whatever sits
                                // at rowIndex at that moment.
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                            }
                            
                            // The message becomes the source row's count cell in the table. When
                            // both queries fail, it also becomes the count value in the database
                            // log.
                            srcTabCntExcepMsg = e.getMessage();
                        }
                        
                        /** ** for Target **** */
                        try {
                            countTgt = executionService.getDataResultset(JDBCDatabase.getInstance().getDbTargetCon(), tgtQuery);
                            if (batch) {
                                batchLogFileWriter.write("Table Count Target Query : " + tgtQuery + "\n");
                            } else {
                                controller.writeLog("Table Count Target Query : " + tgtQuery);
                            }
                            
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            // Unlike the source catch, the target catch removes from the shared
                            // list by position i rather than by object, in both modes.
                            tgt = true;
                            obj.setTargetResult("Error: " + e.getMessage());
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                                // Only the UI branch keeps the message, so in batch mode a failed
                                // target query leaves the target row's count cell empty.
                                tgtTabCntExcepMsg = e.getMessage();
                            }
                        }
                        // status starts as FAIL and becomes PASS only when both queries ran and
                        // the counts match. It is passed to the flat-file writer in every branch
                        // that calls it.
                        status = "FAIL";
                        if (!(tgt) && !(src)) {
                            
                            String tgtCount = "";
                            
                            // Only the first row counts. next() is called without checking its
                            // result, so a count query that returns no rows makes getInt throw
                            // SQLException. That exception leaves TestCaseExecute, which declares
                            // SQLException.
                            if (null != countSrc) {
                                countSrc.next();
                                countS = countSrc.getInt(4);
                                srcDbType = countSrc.getString(1);
                                srcDbName = countSrc.getString(2);
                                srcTableName = countSrc.getString(3);
                            } else {
                                srclist.add(new SimpleObjectProperty(" "));
                            }
                            if (null != countTgt) {
                                countTgt.next();
                                countT = countTgt.getInt(4);
                                tgtDbType = countTgt.getString(1);
                                tgtDbName = countTgt.getString(2);
                                tgtTableName = countTgt.getString(3);
                            } else {
                                tgtlist.add(new SimpleObjectProperty(" "));
                            }
                            
                            // Queued before this case's rows are added below. setItems binds the
                            // data list object itself, and a TableView tracks changes to its items
                            // list, so rows added afterwards still show.
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                            
                            // Equal counts pass. For example, 120 and 120 give PASS. 120 and 118
                            // give FAIL and a target count cell of 118Remove, which callCell
                            // paints red and displays as 118.
                            if (countS == countT) {
                                
                                tgtCount = Integer.toString(countT);
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setSourceResult(Integer.toString(countS));
                                obj.setTargetResult(Integer.toString(countT));
                                obj.setStatus("PASS");
                                status = "PASS";
                                
                                if (batch) {
                                    batchLogFileWriter.write("Source result count : " + countS + "\n");
                                    batchLogFileWriter.write("Target result count : " + countT + "\n");
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/pass.png");
                                    ImageView imgView = new ImageView(img);
                                    
                                    controller.writeLog("Source result count : " + countS);
                                    
                                    controller.writeLog("Target result count : " + countT);
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                        }
                                    });                                  
                                    
                                }
                                // pass rises by one per TableCount case. tgtlist already holds the
                                // status as its first cell; the serial number, db type, db name,
                                // table name and count cells follow further down.
                                pass++;
                                tgtlist.add(new SimpleObjectProperty("PASS"));
                                // Each side's eight log values are, in order: a marker, serial
                                // number, db type, db name, table name, count, query and
                                // executionType. writeTabCountRDBMSLog receives both lists and the
                                // two queries.
                                srcValLogList.add("");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add(srcDbType);
                                srcValLogList.add(srcDbName);
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add(status);
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add(tgtDbType);
                                tgtValLogList.add(tgtDbName);
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);
                                
                            } else {
                                // The Remove suffix makes the target count cell red in the table.
                                // writeResultsSheet strips the suffix before writing the cell.
                                tgtCount = Integer.toString(countT) + "Remove";
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setSourceResult(Integer.toString(countS));
                                obj.setTargetResult(Integer.toString(countT));
                                obj.setStatus("FAIL");
                                status = "FAIL";
                                if (batch) {
                                    batchLogFileWriter.write("Source result count : " + Integer.toString(countS) + "\n");
                                    batchLogFileWriter.write("Target result count : " + Integer.toString(countT) + "\n");
                                    batchLogFileWriter.write("Status result : " + "FAIL" + "\n");
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                    ImageView imgView = new ImageView(img);
                                    controller.writeLog("Source result count : " + Integer.toString(countS));
                                    
                                    controller.writeLog("Target result count : " + Integer.toString(countT));
                                    controller.writeLog("Status result : FAIL ");
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                        }
                                    });
                                }
                                fail++;
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                                srcValLogList.add(" ");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add(srcDbType);
                                srcValLogList.add(srcDbName);
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add("FAIL");
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add(tgtDbType);
                                tgtValLogList.add(tgtDbName);
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);
                            }
                            
                            // srclist starts with a blank result cell so its columns line up with
                            // tgtlist, whose first cell is the status.
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            srclist.add(new SimpleObjectProperty(srcDbType));
                            srclist.add(new SimpleObjectProperty(srcDbName));
                            srclist.add(new SimpleObjectProperty(srcTableName));
                            srclist.add(new SimpleObjectProperty(Integer.toString(countS)));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            tgtlist.add(new SimpleObjectProperty(tgtDbType));
                            tgtlist.add(new SimpleObjectProperty(tgtDbName));
                            tgtlist.add(new SimpleObjectProperty(tgtTableName));
                            tgtlist.add(new SimpleObjectProperty(tgtCount));
                            
                            // Every TableCount branch adds exactly two rows to data, source row
                            // first and target row second. Workbook rows therefore pair up the
                            // same way.
                            data.add(srclist);
                            data.add(tgtlist);
                            
                            rDBMSLogWriter.writeTabCountRDBMSLog(srcValLogList, tgtValLogList, srcQuery, tgtQuery);
                            // The flat-file writer gets both result sets after their single row
                            // has been read, together with the status and the file shared by this
                            // run's TableCount cases.
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        } else if (src && !tgt) {
                            // Source query failed, target ran. The entry keeps ERROR from the
                            // catch and error rises, not fail. The source row shows the exception
                            // message in the count column. The target's count gets the Remove
                            // suffix, so it shows red even though that query worked.
                            status = "FAIL";
                            if (null != countTgt) {
                                countTgt.next();
                                countT = countTgt.getInt(4);
                                srclist.add(new SimpleObjectProperty(" "));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                srclist.add(new SimpleObjectProperty("SOURCE"));
                                srclist.add(new SimpleObjectProperty(""));
                                srclist.add(new SimpleObjectProperty(srcTableName));
                                srclist.add(new SimpleObjectProperty(srcTabCntExcepMsg));
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                tgtlist.add(new SimpleObjectProperty(countTgt.getString(1)));
                                tgtlist.add(new SimpleObjectProperty(countTgt.getString(2)));
                                tgtlist.add(new SimpleObjectProperty(countTgt.getString(3)));
                                tgtlist.add(new SimpleObjectProperty(Integer.toString(countT) + "Remove"));
                                srcValLogList.add(" ");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add("SOURCE");
                                srcValLogList.add("");
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add("FAIL");
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add("TARGET");
                                tgtValLogList.add(countTgt.getString(2));
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);

                            } else {
                                // Reached only when getDataResultset returned null without
                                // throwing. The target row then holds a single blank cell, and the
                                // log values use empty db details.
                                tgtlist.add(new SimpleObjectProperty(" "));
                                
                                srcValLogList.add(" ");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add("SOURCE");
                                srcValLogList.add("");
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add("FAIL");
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add("TARGET");
                                tgtValLogList.add("");
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);

                            }
                            data.add(srclist);
                            data.add(tgtlist);
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                            
                            rDBMSLogWriter.writeTabCountRDBMSLog(srcValLogList, tgtValLogList, srcQuery, tgtQuery);
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            error++;
                            
                        } else if (!(src) && tgt) {
                            // Target query failed, source ran. This mirrors the branch above: the
                            // source count shows plainly and the target row carries
                            // tgtTabCntExcepMsg in the count column. error rises here as well.
                            status = "FAIL";
                            if (null != countSrc) {
                                countSrc.next();
                                countS = countSrc.getInt(4);
                                srclist.add(new SimpleObjectProperty(" "));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                srclist.add(new SimpleObjectProperty(countSrc.getString(1)));
                                srclist.add(new SimpleObjectProperty(countSrc.getString(2)));
                                srclist.add(new SimpleObjectProperty(countSrc.getString(3)));
                                srclist.add(new SimpleObjectProperty(Integer.toString(countS)));
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                tgtlist.add(new SimpleObjectProperty("TARGET"));
                                tgtlist.add(new SimpleObjectProperty(" "));
                                tgtlist.add(new SimpleObjectProperty(tgtTableName));
                                tgtlist.add(new SimpleObjectProperty(tgtTabCntExcepMsg));
                                
                                srcValLogList.add(" ");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add("SOURCE");
                                srcValLogList.add(countSrc.getString(2));
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add("FAIL");
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add("TARGET");
                                tgtValLogList.add("");
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);

                            } else {
                                srcValLogList.add(" ");
                                srcValLogList.add(srcSerialNo);
                                srcValLogList.add("SOURCE");
                                srcValLogList.add("");
                                srcValLogList.add(srcTableName);
                                srcValLogList.add(Integer.toString(countS));
                                srcValLogList.add(srcQuery);
                                srcValLogList.add(executionType);

                                tgtValLogList.add("FAIL");
                                tgtValLogList.add(srcSerialNo);
                                tgtValLogList.add("TARGET");
                                tgtValLogList.add("");
                                tgtValLogList.add(tgtTableName);
                                tgtValLogList.add(Integer.toString(countT));
                                tgtValLogList.add(tgtQuery);
                                tgtValLogList.add(executionType);

                            }
                            data.add(srclist);
                            data.add(tgtlist);
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                            error++;
                            rDBMSLogWriter.writeTabCountRDBMSLog(srcValLogList, tgtValLogList, srcQuery, tgtQuery);
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        } else {
                            // Both queries failed. The two rows show the two messages, and the
                            // database log stores them in the count position. This branch changes
                            // none of the tallies and writes no flat-file entry.
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            srclist.add(new SimpleObjectProperty("SOURCE"));
                            srclist.add(new SimpleObjectProperty(""));
                            srclist.add(new SimpleObjectProperty(srcTableName));
                            srclist.add(new SimpleObjectProperty(srcTabCntExcepMsg));
                            tgtlist.add(new SimpleObjectProperty("FAIL"));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            tgtlist.add(new SimpleObjectProperty("TARGET"));
                            tgtlist.add(new SimpleObjectProperty(""));
                            tgtlist.add(new SimpleObjectProperty(tgtTableName));
                            tgtlist.add(new SimpleObjectProperty(tgtTabCntExcepMsg));
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                            data.add(srclist);
                            data.add(tgtlist);
                            
                            srcValLogList.add(" ");
                            srcValLogList.add(srcSerialNo);
                            srcValLogList.add("SOURCE");
                            srcValLogList.add("");
                            srcValLogList.add(srcTableName);
                            srcValLogList.add(srcTabCntExcepMsg);
                            srcValLogList.add(srcQuery);
                            srcValLogList.add(executionType);

                            tgtValLogList.add("FAIL");
                            tgtValLogList.add(srcSerialNo);
                            tgtValLogList.add("TARGET");
                            tgtValLogList.add("");
                            tgtValLogList.add(tgtTableName);
                            tgtValLogList.add(tgtTabCntExcepMsg);
                            tgtValLogList.add(tgtQuery);
                            tgtValLogList.add(executionType);

                            rDBMSLogWriter.writeTabCountRDBMSLog(srcValLogList, tgtValLogList, srcQuery, tgtQuery);
                        }
                        
                        // The result sets are closed after whichever branch ran, including
                        // branches where one of them is null.
                        if (null != countSrc) {
                            countSrc.close();
                        }
                        
                        if (null != countTgt) {
                            countTgt.close();
                        }
                        Date executionEndDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Completed executing Table Count testcase -> End Time : " + executionEndDate + "  ***********\n");
                            batchLogFileWriter.write("\n****************  Completed executing Table Count testcase -> End Time : " + executionEndDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("****************  Completed executing Table Count testcase -> End Time : " + executionEndDate + "  ***********");
                        }
                        executionEndDate = null;
                        break;
                    }
                    
                    // Minus runs only the target query, on the target connection, through sqlExe.
                    // srcQuery is filtered above but never executed here. The case passes when the
                    // third column of the first returned row is 0.
                    case "Minus": {
                        this.flag = false;
                        customFlag = false;
                        Date executionStartDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Started executing Minus testcase -> Start Time : " + executionStartDate + "  ***********");
                            batchLogFileWriter.write("\n****************  Started executing Minus testcase -> Start Time : " + executionStartDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("****************  Started executing Minus testcase -> Start Time : " + executionStartDate + "  ***********");
                            // The five headers added here, once per instance, match the five cells
                            // of every Minus row: status, serial number, db type, table name and
                            // result.
                            if (rownumColumn) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        /* Header colomn*/
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(0, "PASS / FAIL "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(1, "Sr.No. "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(2,"TYPE "));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(3, "TABLE NAME"));
                                        TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(4, "RESULT"));
                                        

                                        TableColumn column3 =(TableColumn) TestCaseExecutionTopComponent.getController().getTableResult().getColumns().get(3);
                                        column3.prefWidthProperty().bind(TestCaseExecutionTopComponent.getController().getTableResult().widthProperty().divide(3));
                                        TableColumn column2 =(TableColumn) TestCaseExecutionTopComponent.getController().getTableResult().getColumns().get(2);
                                        column2.prefWidthProperty().bind(TestCaseExecutionTopComponent.getController().getTableResult().widthProperty().divide(3));
                                    }
                                });
                                       
                                    }
                        }
                        executionStartDate = null;
                        rownumColumn = false;
                        countTgt = null;
                        tgt = false;
                        tgtlist = FXCollections.observableArrayList();
                        try {
                            // The returned result set is read as db type, table name and count in
                            // columns 1 to 3.
                            countTgt = sqlExe.customQuerySQLTableCount1(JDBCDatabase.getInstance().getDbTargetCon(), tgtQuery);
                            if (batch) {
                                batchLogFileWriter.write("Minus Target Query : " + tgtQuery + "\n");
                            } else {
                                controller.writeLog("Minus Target Query : " + tgtQuery);
                            }
                            
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            tgt = true;
                            obj.setTargetResult("Error: " + e.getMessage());
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                obj.setStatus("ERROR");
                              final int rowIndex=i;
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                obj.setStatus("ERROR");
                               final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                                // Only the UI path adds a row for a failed query. Its result cell
                                // is the exception message with the Remove suffix, shown red.
                                // Batch runs add no row for this case, so the workbook has none
                                // either.
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                                tgtlist.add(new SimpleObjectProperty(testCaseExecPOJOObj.getSerial_no()));
                                tgtlist.add(new SimpleObjectProperty("TARGET"));
                                tgtlist.add(new SimpleObjectProperty(tgtTableName));
                                tgtlist.add(new SimpleObjectProperty(e.getMessage() + "Remove"));
                                data.add(tgtlist);
                            }
                        }
                        
                        if (!tgt) {
                            String tgtCount = "";
                            
                           
                            if (null != countTgt) {
                                countTgt.next();
                                // Only the first row is read. next() is not checked, so an empty
                                // result set makes getInt throw SQLException out of the method.
                                countT = countTgt.getInt(3);
                                tgtDbType = countTgt.getString(1);
                                tgtTableName = countTgt.getString(2);
                                tgtCount = Integer.toString(countT);
                            } else {
                                tgtlist.add(new SimpleObjectProperty(" "));
                            }
                            
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                            
                            // For example, a count of 0 gives PASS and a count of 7 gives FAIL.
                            // The count cell carries no Remove suffix here, so only the FAIL
                            // status cell turns red.
                            if (countT == 0) {
                                
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setTargetResult(Integer.toString(countT));
                                obj.setStatus("PASS");
                                if (batch) {
                                    batchLogFileWriter.write("Target result count : " + countT + "\n");
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/pass.png");
                                    ImageView imgView = new ImageView(img);
                                    controller.writeLog("Target result count : " + countT);
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);

                                        }
                                    });
                                }
                                pass++;
                                tgtlist.add(new SimpleObjectProperty("PASS"));
                            } else {
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setTargetResult(Integer.toString(countT));
                               
                                obj.setStatus("FAIL");
                                if (batch) {
                                    batchLogFileWriter.write("Target result count : " + Integer.toString(countT) + "\n");
                                    batchLogFileWriter.write("Status result: " + "FAIL" + " \n");
                                    
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                    ImageView imgView = new ImageView(img);
                                    controller.writeLog("Target result count : " + Integer.toString(countT));
                                    controller.writeLog("Status result: FAIL ");
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                        }
                                    });
                                }
                                fail++;
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                            }
                            
                            // The row is completed after the status cell with serial number, db
                            // type, table name and count, in the order of the Minus headers.
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            tgtlist.add(new SimpleObjectProperty(tgtDbType));
                            tgtlist.add(new SimpleObjectProperty(tgtTableName));
                            tgtlist.add(new SimpleObjectProperty(tgtCount));
                            data.add(tgtlist);
                            
                        } else {
                            
                            // A failed Minus query counts as error. In UI mode its row was already
                            // added to data inside the catch.
                            error++;
                        }
                        
                        if (null != countTgt) {
                            countTgt.close();
                        }
                        Date executionEndDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Completed executing Minus testcase -> End Time : " + executionEndDate + "  ***********\n");
                            batchLogFileWriter.write("\n**************** Completed executing Minus testcase -> End Time : " + executionEndDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("**************** Completed executing Minus testcase -> End Time : " + executionEndDate + "  ***********");
                        }
                        executionEndDate = null;
                        break;
                    }
                    // Stats compares the first row returned by the source and target queries
                    // column by column, with numeric text compared as numbers by isDataSame. Its
                    // text log is named as project name, _STATS_ and runStamp with a .txt
                    // extension.
                    case "Stats": {
                         testCaseType = "STATS";
                        this.flag = false;
                        customFlag = false;
                        file = new File(createOutputFolder + TestingToolConstants.FILE_SEPARATOR + projName + "_STATS_" + runStamp + ".txt");
                        Date executionStartDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Started executing Stats testcase -> Start Time : " + executionStartDate + "  ***********");
                            batchLogFileWriter.write("\n****************  Started executing Stats testcase -> Start Time : " + executionStartDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("****************  Started executing Stats testcase -> Start Time : " + executionStartDate + "  ***********");
                        }
                        executionStartDate = null;
                        countSrc = null;
                        countTgt = null;
                        src = false;
                        tgt = false;
                        srclist = FXCollections.observableArrayList();
                        tgtlist = FXCollections.observableArrayList();
                        
                        String srcStatsExcepMsg = "";
                        String tgtStatsExcepMsg = "";
                        
                        /** ** for Source **** */
                        try {
                            countSrc = executionService.getDataResultset(JDBCDatabase.getInstance().getDbSourceCon(), srcQuery);
                            if (batch) {
                                batchLogFileWriter.write("Stats Source Query : " + srcQuery + "\n");
                            } else {
                                controller.writeLog("Stats Source Query : " + srcQuery);
                            }
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            src = true;
                            obj.setSourceResult("Error: " + e.getMessage());
                            obj.setStatus("ERROR");
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                            }
                            srcStatsExcepMsg = e.getMessage();
                        }
                        
                        /** ** for Target **** */
                        try {
                            countTgt = executionService.getDataResultset(JDBCDatabase.getInstance().getDbTargetCon(), tgtQuery);
                            if (batch) {
                                batchLogFileWriter.write("Stats Target Query : " + tgtQuery + "\n");
                            } else {
                                controller.writeLog("Stats Target Query : " + tgtQuery);
                            }
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            tgt = true;
                            obj.setTargetResult("Error: " + e.getMessage());
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                                tgtStatsExcepMsg = e.getMessage();
                            }
                        }
                        
                        if (!(tgt) && !(src)) {
                            
                          
                            // The header-like row holds two blanks over the result and serial
                            // columns, followed by the target's column labels. The same labels go
                            // to columnLogList for the database log, with a null label stored as a
                            // single space.
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countTgt.getMetaData().getColumnLabel(j)));
                                columnLogList.add(countTgt.getMetaData().getColumnLabel(j)==null?" ":countTgt.getMetaData().getColumnLabel(j));
                            }
                            
                            data.add(colnames);
                            // cols is maxCols plus one. The headers are added only while the table
                            // has no columns at all, whatever rownumColumn says. For example,
                            // maxCols 7 gives cols 8: Result, Serial No and six Result Set
                            // columns.
                            final int cols = maxCols + 1;
                          
                            if(!batch){
                              Platform.setImplicitExit(false);
                              Platform.runLater(new Runnable() {
                                public void run() {
                                if (TestCaseExecutionTopComponent.getController().getTableResult().getColumns().size() == 0) {
                                    for (int h = 0; h < cols; h++) {
                                        if (h == 0 ) {
                                            TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Result "));
                                        }                                        
                                        else if(h==1)
                                        {
                                             TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Serial No "));
                                            
                                        }
                                        else {
                                            TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Result Set "));
                                        }
                                    }
                                }
                                }
                            });
                              
                            }
                            rownumColumn = false;
                                
                            
                            // The source row is two cells (blank and serial number) followed by
                            // every column of the source's first row, with nulls stored as empty
                            // text. A query with no rows leaves it at two cells.
                            srclist.add(new SimpleObjectProperty("  "));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            int colcountS = countSrc.getMetaData().getColumnCount();
                            if (countSrc.next()) {
                                for (int k = 0; k < colcountS; k++) {
                                    srclist.add(new SimpleObjectProperty((countSrc.getObject(k + 1) == null) ? "" : countSrc.getObject(k + 1)));
                                    srcValLogList.add((countSrc.getObject(k + 1) == null) ? "" : countSrc.getObject(k + 1).toString());
                                }
                            }

                            // The target row starts with a blank and the serial number. Its first
                            // cell is replaced by PASS or FAIL once the comparison below has run.
                            tgtlist.add(new SimpleObjectProperty(" "));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            int colcountT = countTgt.getMetaData().getColumnCount();
                            boolean tableRed = false;
                            if (countTgt.next()) {
                                for (int k = 0; k < colcountT; k++) {
                                    // the first three target columns are shown without comparison
                                    if (k < 3) {
                                        tgtlist.add(new SimpleObjectProperty((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1)));
                                        tgtValLogList.add((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1).toString());
                                        
                                    }
                                    else {
                                        Object tgtVal = (countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1);
                                        
                                        tgtValLogList.add((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1).toString());
                                        
                                        System.out.println("tgtVal" + tgtVal.toString());
                                        try {
                                            // s maps target column k+1 to its source cell. Because
                                            // srclist has two leading cells, target column 4 (k 3)
                                            // is compared with srclist index 5. A mismatch is
                                            // tagged emptyTgt when only the target is empty,
                                            // emptySrc when only the source is empty, and Remove
                                            // otherwise. A target column beyond the source row's
                                            // length is added untagged.
                                            int s = k + 2;
                                            if ((srclist != null) && (s < srclist.size()) && srclist.get(s)!=null && srclist.get(s).getValue()!=null &&srclist.get(s).getValue().toString()!=null && !(isDataSame(srclist.get(s).getValue().toString(),tgtVal.toString()))) {
                                                if (("".equals(tgtVal.toString())) && srclist.get(s).getValue().toString()!=null &&!("".equals(srclist.get(s).getValue().toString()))) {
                                                    tgtVal = tgtVal + "emptyTgt";
                                                    
                                                } else if ((tgtVal.toString()!= null) && (!"".equals(tgtVal.toString())) && ("".equals(srclist.get(s).getValue().toString()))) {
                                                    tgtVal = tgtVal + "emptySrc";
                                                    
                                                } else {
                                                    tgtVal = tgtVal + "Remove";
                                                }
                                                tableRed = true;
                                                tgtlist.add(new SimpleObjectProperty(tgtVal));
                                            } else {
                                                tgtlist.add(new SimpleObjectProperty(tgtVal == null ? "" : tgtVal));
                                            }
                                        } catch (Exception e) {
                                            // An exception while comparing one cell is printed,
                                            // and that cell is left out of tgtlist. The shorter
                                            // row then fails the length check below.
                                            e.printStackTrace();
                                        }
                                        
                                    }
                                }
                                if (tableRed) {
                                    tgtlist.set(0, new SimpleObjectProperty(tgtlist.get(1).getValue() + "Remove"));
                                }
                                
                            }
                            
                            // For example, source and target rows with five columns give lists of
                            // seven cells, so indexes 5 and 6 (columns 4 and 5) are compared. When
                            // neither query returns a row, both lists hold two cells, the loop
                            // does not run and the case passes.
                            boolean cellsMatch = true;
                            // Index 5 is the first compared cell. Indices 0 and 1 are the result
                            // and serial-number cells, and 2 to 4 hold the first three target
                            // columns, which are shown without comparison. The bound is the last
                            // index of the longer list, and the first mismatch, or lists of
                            // different length (a side with no row or fewer columns), ends the
                            // loop with the case failed.
                            for (int j = 5; j <= ((srclist.size() > tgtlist.size() ? srclist.size() - 1 : tgtlist.size() - 1)); j++) {
                                if (srclist.size() != tgtlist.size() || !(isDataSame(srclist.get(j).getValue().toString(),tgtlist.get(j).getValue().toString()))) {
                                    
                                    cellsMatch = false;
                                    break;
                                }
                            }
                            
                            // A passing Stats case replaces the target row's first cell with PASS,
                            // whatever the cell held before, including a serial number tagged with
                            // Remove.
                            if (cellsMatch) {
                                
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setSourceResult(Integer.toString(countS));
                                obj.setTargetResult(Integer.toString(countT));
                                
                                obj.setStatus("PASS");
                                status = "PASS";
                                if (batch) {
                                    batchLogFileWriter.write("Source result count : " + countS + "\n");
                                    batchLogFileWriter.write("Target result count : " + countT + "\n");
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/pass.png");
                                    ImageView imgView = new ImageView(img);
                                    controller.writeLog("Source result count : " + countS);
                                    controller.writeLog("Target result count : " + countT);
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                        }
                                    });
                                }
                                pass++;
                              
                                // PASS in the first cell is what callCell paints green and what
                                // the workbook shows in the result column.
                                tgtlist.set(0, new SimpleObjectProperty("PASS"));
                            } else {
                                TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                obj.setSourceResult(Integer.toString(countS));
                                obj.setTargetResult(Integer.toString(countT));
                                obj.setStatus("FAIL");
                                status = "FAIL";
                                if (batch) {
                                    batchLogFileWriter.write("Source result count : " + Integer.toString(countS) + "\n");
                                    batchLogFileWriter.write("Target result count : " + Integer.toString(countT) + "\n");
                                    batchLogFileWriter.write("Status result: FAIL \n");
                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                    TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                } else {
                                    Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                    ImageView imgView = new ImageView(img);
                                    controller.writeLog("Source result count : " + Integer.toString(countS));
                                    controller.writeLog("Target result count : " + Integer.toString(countT));
                                    controller.writeLog("Status result: FAIL ");
                                    final int rowIndex=i;
                                    Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                            TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                        }
                                    });
                                }
                                fail++;
                                
                                tgtlist.set(0, new SimpleObjectProperty("FAIL"));
                            }
                            
                            // The database log is written only when the target returned at least
                            // one column label. The values logged are the full first row of each
                            // side.
                            if(columnLogList!=null && columnLogList.size()>0){
                                rDBMSLogWriter.writeTabStatsRDBMSLog(columnLogList, srcValLogList, tgtValLogList, status, srcSerialNo, srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                            
                            // Each fully run Stats case adds four rows to data: column labels,
                            // source, target, and a blank separator.
                            data.add(srclist);
                            data.add(tgtlist);
                            // The separator holds one cell per target column, two fewer than the
                            // target row. createColumn shows empty text for the missing cells.
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                emptyCells.add(new SimpleObjectProperty(""));
                            }
                            data.add(emptyCells);

                            srclist = null;
                            tgtlist = null;
                            // The flat-file writer receives both result sets after their first row
                            // has been read.
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        } else if (src && !tgt) {
                            
                            // Source failed, target ran. The headers here depend on rownumColumn,
                            // unlike the branch above, and number the target's columns plus four.
                            // The source row carries the message. The target row shows FAIL and
                            // the raw target values, keeping nulls as null properties.
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countTgt.getMetaData().getColumnLabel(j)));
                                columnLogList.add(countTgt.getMetaData().getColumnLabel(j)==null?" ":countTgt.getMetaData().getColumnLabel(j));
                            }
                            data.add(colnames);
                            final int col = countTgt.getMetaData().getColumnCount() + 4;
                            if (rownumColumn && batch == false) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        for (int h = 0; h < col; h++) {
                                            if (h == 0) {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Result "));
                                            } else if(h == 1) {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Serial No "));
                                            }
                                            else {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Result Set "));
                                            }
                                            
                                        }
                                    }
                                });
                                       
                            }
                            rownumColumn = false;
                            
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            srclist.add(new SimpleObjectProperty("SOURCE"));
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcTableName));
                            srclist.add(new SimpleObjectProperty(srcStatsExcepMsg));
                            tgtlist.add(new SimpleObjectProperty("FAIL"));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            int colcountT = countTgt.getMetaData().getColumnCount();
                            if (countTgt.next()) {
                                for (int k = 0; k < colcountT; k++) {
                                    tgtlist.add(new SimpleObjectProperty(countTgt.getObject(k + 1)));
                                    tgtValLogList.add(countTgt.getObject(k + 1)==null?"":countTgt.getObject(k + 1).toString());
                                    // An empty source value is logged for each target column, so
                                    // both value lists keep the length of columnLogList.
                                    srcValLogList.add("");
                                }
                            }
                            
                            data.add(srclist);
                            data.add(tgtlist);
                            srclist = null;
                            tgtlist = null;
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                emptyCells.add(new SimpleObjectProperty(""));
                            }
                            data.add(emptyCells);
                            // The entry keeps ERROR from the catch; FAIL goes only to the logs.
                            // None of the tallies changes in this branch or in its mirror below.
                            String status1="FAIL";
                           if(columnLogList!=null && columnLogList.size()>0){
                                rDBMSLogWriter.writeTabStatsRDBMSLog(columnLogList, srcValLogList, tgtValLogList, status1, srcSerialNo, srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        } else if (!(src) && tgt) {
                            
                            // Target failed, source ran. This mirrors the branch above, with
                            // labels taken from the source side and a header count of the source's
                            // columns plus three.
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countSrc.getMetaData().getColumnLabel(j)));
                                columnLogList.add(countSrc.getMetaData().getColumnLabel(j)==null?" ":countSrc.getMetaData().getColumnLabel(j));
                            }
                            data.add(colnames);
                            final int col = countSrc.getMetaData().getColumnCount() + 3;
                            
                            if (rownumColumn && batch == false) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        for (int h = 0; h < col; h++) {
                                            if (h == 0) {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Result "));
                                            } else if(h == 1) {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Serial No "));
                                            }
                                            else {
                                                /* Header colomn*/
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h,"Result Set "));
                                            }
                                        }
                                    }
                                });
                                       
                            }
                            
                            rownumColumn = false;
                            
                            srclist.add(new SimpleObjectProperty(""));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            int colcountS = countSrc.getMetaData().getColumnCount();
                            if (countSrc.next()) {
                                for (int k = 0; k < colcountS; k++) {
                                    srclist.add(new SimpleObjectProperty(countSrc.getObject(k + 1)));
                                    srcValLogList.add(countSrc.getObject(k + 1)==null?"":countSrc.getObject(k + 1).toString());
                                    tgtValLogList.add("");
                                }
                            }
                            tgtlist.add(new SimpleObjectProperty("FAIL"));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            tgtlist.add(new SimpleObjectProperty("TARGET"));
                            tgtlist.add(new SimpleObjectProperty(" "));
                            tgtlist.add(new SimpleObjectProperty(tgtTableName));
                            tgtlist.add(new SimpleObjectProperty(tgtStatsExcepMsg));
                            
                            data.add(srclist);
                            data.add(tgtlist);
                            
                            srclist = null;
                            tgtlist = null;
                            
                            
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            
                            for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                                emptyCells.add(new SimpleObjectProperty(""));
                            }
                            data.add(emptyCells);
                            String status1="FAIL";
                             if(columnLogList!=null && columnLogList.size()>0){
                                rDBMSLogWriter.writeTabStatsRDBMSLog(columnLogList, srcValLogList, tgtValLogList, status1, srcSerialNo, srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                                
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        } else {
                            
                            // Both failed. data gets a fixed four-cell header, the two message
                            // rows and a five-cell blank row. The database log is not written, and
                            // the flat-file writer gets two null result sets.
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty("DB_TYPE"));
                            colnames.add(new SimpleObjectProperty("TABLENAME"));
                            data.add(colnames);
                            
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            srclist.add(new SimpleObjectProperty("SOURCE"));
                            srclist.add(new SimpleObjectProperty(" "));
                            srclist.add(new SimpleObjectProperty(srcTableName));
                            srclist.add(new SimpleObjectProperty(srcStatsExcepMsg));
                            tgtlist.add(new SimpleObjectProperty("FAIL"));
                            tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                            tgtlist.add(new SimpleObjectProperty("TARGET"));
                            tgtlist.add(new SimpleObjectProperty(" "));
                            tgtlist.add(new SimpleObjectProperty(tgtTableName));
                            tgtlist.add(new SimpleObjectProperty(tgtStatsExcepMsg));
                            
                            data.add(srclist);
                            data.add(tgtlist);
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            emptyCells.add(new SimpleObjectProperty(""));
                            emptyCells.add(new SimpleObjectProperty(""));
                            emptyCells.add(new SimpleObjectProperty(""));
                            emptyCells.add(new SimpleObjectProperty(""));
                            emptyCells.add(new SimpleObjectProperty(""));
                            data.add(emptyCells);
                            flatFileLogWriter.writeLogReport(countSrc, countTgt, "FAIL", file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            
                        }
                        
                        if (!batch) {
                          // One queued setItems call after the branches covers every outcome of
                          // the Stats case.
                          Platform.setImplicitExit(false);
                            Platform.runLater(new Runnable() {
                                public void run() {
                                    TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                }
                            });
                        }
                                       
                      
                        if (null != countSrc) {
                            countSrc.close();
                        }
                        
                        if (null != countTgt) {
                            countTgt.close();
                        }
                        Date executionEndDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Completed executing Stats testcase -> End Time : " + executionEndDate + "  ***********\n");
                            batchLogFileWriter.write("****************  Completed executing Stats testcase -> End Time : " + executionEndDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("****************  Completed executing Stats testcase -> End Time : " + executionEndDate + "  ***********");
                        }
                        executionEndDate = null;
                        break;
                    }
                    // Custom_Query and CompareAllColumns share this code, one text log name and
                    // the COMPARE_All_COLUMNS type. Unlike Stats, every returned row is compared,
                    // pairing the nth source row with the nth target row.
                    case "Custom_Query":
                    case "CompareAllColumns": {
                        testCaseType = "COMPARE_All_COLUMNS";
                        file = new File(createOutputFolder + TestingToolConstants.FILE_SEPARATOR + projName + "_COMPARE_All_COLUMNS_" + runStamp + ".txt");
                        this.flag = false;
                        customFlag = false;
                        Date testExecutionStartDate = new Date();
                        if (batch) {
                            System.out.println("\n****************  Started executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> Start Time : " + testExecutionStartDate + "  ***********");
                            batchLogFileWriter.write("\n****************  Started executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> Start Time : " + testExecutionStartDate + "  ***********\n\n");
                            
                        } else {
                            controller.writeLog("****************  Started executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> Start Time : " + testExecutionStartDate + "  ***********");
                        }
                        testExecutionStartDate = null;
                        countSrc = null;
                        countTgt = null;
                        src = false;
                        tgt = false;
                        srclist = FXCollections.observableArrayList();
                        tgtlist = FXCollections.observableArrayList();
                        
                        String exceptionSrcMsg = "";
                        String exceptionTgtMsg = "";
                        
                        /** ** for Source **** */
                        try {
                            countSrc = executionService.getDataResultset(JDBCDatabase.getInstance().getDbSourceCon(), srcQuery);
                            if (batch) {
                                batchLogFileWriter.write(testCaseExecPOJOObj.getTestSubCategory().trim() + " Source Query : " + srcQuery + "\n");
                            } else {
                                controller.writeLog(testCaseExecPOJOObj.getTestSubCategory().trim() + " Source Query : " + srcQuery);
                            }
                            
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            src = true;
                            obj.setSourceResult("Error: " + e.getMessage());
                            obj.setStatus("ERROR");
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                            } else {
                              Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                            }
                            exceptionSrcMsg = e.getMessage();
                        }
                       
                        /** ** for Target **** */
                        try {
                            countTgt = executionService.getDataResultset(JDBCDatabase.getInstance().getDbTargetCon(), tgtQuery);
                            if (batch) {
                                batchLogFileWriter.write(testCaseExecPOJOObj.getTestSubCategory().trim() + " Target Query : " + tgtQuery + "\n");
                            } else {
                                controller.writeLog(testCaseExecPOJOObj.getTestSubCategory().trim() + " Target Query : " + tgtQuery);
                            }
                        } catch (Exception e) {
                            System.err.println("Error: " + e.getMessage());
                            TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                            tgt = true;
                            obj.setTargetResult("Error: " + e.getMessage());
                            if (batch) {
                                System.out.println("Error: " + e.getMessage());
                                batchLogFileWriter.write("Error: " + e.getMessage() + "\n");
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                            } else {
                                Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                ImageView imgView = new ImageView(img);
                                controller.writeLog("Error: " + e.getMessage());
                                obj.setStatus("ERROR");
                                final int rowIndex=i;
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                    }
                                });
                            }
                            exceptionTgtMsg = e.getMessage();
                        }
                        String status1 = "FAIL";
                        if (!(tgt) && !(src)) {
                            srcSerialNo = testCaseExecPOJOObj.getSerial_no();
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            // The displayed headers use getColumnName while columnLogList uses
                            // getColumnLabel. Under JDBC the two can differ when a query gives a
                            // column an alias.
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countTgt.getMetaData().getColumnName(j)));
                                columnLogList.add(countTgt.getMetaData().getColumnLabel(j)==null?" ":countTgt.getMetaData().getColumnLabel(j));
                            }
                            data.add(colnames);
                              // The header count here is maxCols itself, one fewer than in Stats.
                              // Headers are again added only while the table has no columns yet;
                              // for example, maxCols 7 gives seven headers.
                              final int cols = maxCols;
                           if(!batch){
                            Platform.setImplicitExit(false);
                            Platform.runLater(new Runnable() {
                                public void run() {
                                if (TestCaseExecutionTopComponent.getController().getTableResult().getColumns().size() == 0) {
                                    for (int h = 0; h <cols; h++) {
                                        if (h == 0) {
                                            TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h, "Result "));
                                        } else if(h==1)
                                        {
                                           TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Serial No "));                                           
                                        }
                                        else {
                                            TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h, "Result Set "));
                                        }
                                    }
                                }
                                }
                            });
                              
                            }
                            rownumColumn = false;
                            
                            int colcountS = countSrc.getMetaData().getColumnCount();
                            
                            int sizeS = 0;
                            int sizeT = 0;
                           
                            try {
                                // The row counts come from separate count queries. If the source
                                // count throws, both sizes stay 0; if only the target count
                                // throws, sizeT stays 0. For example, sizeS 3 and sizeT 5 give
                                // five iterations, and the last two have no source row.
                                sizeS = executionService.getRowCount(JDBCDatabase.getInstance().getDbSourceCon(), srcQuery);
                                sizeT = executionService.getRowCount(JDBCDatabase.getInstance().getDbTargetCon(), tgtQuery);
                                
                                
                            } catch (Exception ex1) {
                                controller.writeLog("Error while row count query execution : " + ex1.getMessage());
                            }
                            
                            
                            
                            
                            /* take only five source record, target record and logcount for reporting inside database */
                            int passCount=0,failCount=0;
                            // Each iteration reads one row from each result set, so rows are
                            // paired by position and the outcome depends on both queries returning
                            // rows in the same order. pass or fail rises once per row. setStatus
                            // also runs per row, so the entry ends with the status of its last
                            // row.
                            for (int h = 0; h < ((sizeT > sizeS) ? sizeT : sizeS); h++) {
                                
                             
                                srclist = FXCollections.observableArrayList();
                                tgtlist = FXCollections.observableArrayList();
                                srcValLogList = new ArrayList<>();
                                tgtValLogList = new ArrayList<>();
                                
                                srclist.add(new SimpleObjectProperty(""));
                                tgtlist.add(new SimpleObjectProperty(""));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                boolean srcFlg = false;
                                // srcFlg records whether a source row was read, so the flat-file
                                // writer below receives null for a side that has run out of rows.
                                if (countSrc.next()) {
                                    
                                    srcFlg = true;
                                    for (int k = 0; k < colcountS; k++) {
                                        srclist.add(new SimpleObjectProperty((countSrc.getObject(k + 1) == null) ? "" : countSrc.getObject(k + 1)));
                                        srcValLogList.add((countSrc.getObject(k + 1) == null) ? "" : countSrc.getObject(k + 1).toString());
                                        
                                    }
                                } else {
                                    // A source that has run out of rows logs empty values, so the
                                    // rows kept for the database log stay aligned with the target's.
                                    for (int k = 0; k < colcountS; k++) srcValLogList.add("");
                                }
                                int colcountT = countTgt.getMetaData().getColumnCount();
                                boolean tableRed = false;
                                boolean tgtFlg = countTgt.next();
                                if (tgtFlg) {
                                    for (int k = 0; k < colcountT; k++) {
                                        
                                        if (k < 3) {
                                            tgtlist.add(new SimpleObjectProperty((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1)));
                                            tgtValLogList.add((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1).toString());
                                            
                                        } else {
                                            
                                            int s = k + 2;
                                            Object tgtVal = (countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1);
                                            
                                            tgtValLogList.add((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1).toString());
                                            
                                            // This uses the same tagging as Stats, without the
                                            // null checks. Source index k+2 pairs with target
                                            // column k+1, and any tagged mismatch sets tableRed.
                                            if (srclist != null && ((k + 2) < srclist.size()) && !(isDataSame(srclist.get(s).getValue().toString(),tgtVal.toString()))) {
                                                if (("".equals(tgtVal.toString())) && !("".equals(srclist.get(s).getValue().toString()))) {
                                                    tgtVal = tgtVal + "emptyTgt";
                                                    
                                                } else if (!("".equals(tgtVal.toString())) && ("".equals(srclist.get(s).getValue().toString()))) {
                                                    tgtVal = tgtVal + "emptySrc";
                                                    
                                                } else {
                                                    tgtVal = tgtVal + "Remove";
                                                }
                                                
                                                tgtlist.add(new SimpleObjectProperty(tgtVal));
                                                tableRed = true;
                                            } else {
                                                
                                                tgtlist.add(new SimpleObjectProperty((countTgt.getObject(k + 1)) == null ? "" : countTgt.getObject(k + 1)));
                                            }
                                        }
                                    }
                                } else {
                                    // A target that has run out of rows logs empty values as well,
                                    // and the row is kept for the database log as a failing one.
                                    for (int k = 0; k < colcountT; k++) tgtValLogList.add("");
                                    tableRed = true;
                                }
                                    // Sampling follows tableRed, not the full comparison below.
                                    // The first five tagged rows feed the fail samples and the
                                    // first five untagged rows feed the pass samples. For example,
                                    // twelve tagged rows with three columns leave failCount at 5
                                    // and fifteen values per side in the fail lists.
                                    if (tableRed) {
                                        tgtlist.set(0, new SimpleObjectProperty(tgtlist.get(1).getValue() + "Remove"));
                                        if(failCount<5){
                                        failSrcList.addAll(srcValLogList);
                                        failTgtList.addAll(tgtValLogList);
                                        failCount++;
                                    } 
                                    }
                                    else
                                    {
                                        if(passCount<5){
                                        passSrcList.addAll(srcValLogList);
                                        passTgtList.addAll(tgtValLogList);
                                        passCount++;
                                        }
                                    }                                    
                                    

                                // Rows of unequal length fail at once. Otherwise cells from index
                                // 5 on are compared with isDataSame. For example, two six-cell
                                // rows compare only index 5, while a two-cell source row against a
                                // six-cell target row fails.
                                boolean cellsMatch = true;
                                for (int j = 5; j < ((srclist.size() > tgtlist.size() ? srclist.size() : tgtlist.size())); j++) {
                                    
                                    if (srclist.size() == tgtlist.size() ) {
                                        if (!(isDataSame(srclist.get(j).getValue().toString(),tgtlist.get(j).getValue().toString()))) {
                                            { cellsMatch=false; break; }
                                        }
                                    }
                                    else
                                    {cellsMatch=false; break;}
                                }
                                
                                if (cellsMatch) 
                                {
                                    TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                    obj.setSourceResult(Integer.toString(countS));
                                    obj.setTargetResult(Integer.toString(countT));
                                    
                                    obj.setStatus("PASS");
                                    status1="PASS";
                                    if (batch) {
                                        batchLogFileWriter.write("Source result count : " + countS + "\n");
                                        batchLogFileWriter.write("Target result count : " + countT + "\n");
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                    } else {
                                        
                                        
                                        Image img = new Image("com/pribedex/dvt/testcase/execution/pass.png");
                                        ImageView imgView = new ImageView(img);
                                        controller.writeLog("Source result count : " + countS);
                                        controller.writeLog("Target result count : " + countT);
                                        final int rowIndex=i;
                                        Platform.setImplicitExit(false);
                                        Platform.runLater(new Runnable() {
                                            public void run() {
                                                TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                                TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                            }
                                        });
                                    }
                                    pass++;
                                    tgtlist.set(0, new SimpleObjectProperty("PASS"));
                                } else {
                                    TestCaseExecutionPOJO obj = testCaseExecPOJOObj;
                                    obj.setSourceResult(Integer.toString(countS));
                                    obj.setTargetResult(Integer.toString(countT));
                                    obj.setStatus("FAIL");
                                    status1="FAIL";
                                    if (batch) {
                                        batchLogFileWriter.write("Source result count : " + Integer.toString(countS) + "\n");
                                        batchLogFileWriter.write("Target result count : " + Integer.toString(countT) + "\n");
                                        batchLogFileWriter.write("Status result : FAIL \n");
                                        TestCaseExecutionController.testCaseExecutionPOJO.remove(testCaseExecPOJOObj);
                                        TestCaseExecutionController.testCaseExecutionPOJO.add(i, obj);
                                    } else {
                                        
                                        final int rowIndex=i;
                                        Image img = new Image("com/pribedex/dvt/testcase/execution/fail.png");
                                        ImageView imgView = new ImageView(img);
                                        controller.writeLog("Source result count : " + Integer.toString(countS));
                                        controller.writeLog("Target result count : " + Integer.toString(countT));
                                        controller.writeLog("Status result : FAIL ");
                                        if (!batch) {
                                            Platform.setImplicitExit(false);
                                            Platform.runLater(new Runnable() {
                                                public void run() {
                                                    TestCaseExecutionController.testCaseExecutionPOJO.remove(TestCaseExecutionController.testCaseExecutionPOJO.get(rowIndex));
                                                    TestCaseExecutionController.testCaseExecutionPOJO.add(rowIndex, obj);
                                                }
                                            });
                                        }
                                    }
                                    fail++;
                                    tgtlist.set(0, new SimpleObjectProperty("FAIL"));
                                  
                                }
                                
                                // Each compared row pair adds two rows to data and one flat-file
                                // entry carrying that row's status.
                                data.add(srclist);
                                data.add(tgtlist);
                                flatFileLogWriter.writeLogReport(srcFlg ? countSrc : null, tgtFlg ? countTgt : null, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                            }
                            // After the loop the value lists are rebuilt from the samples, fail
                            // rows before pass rows, and logCount is the number of sampled rows,
                            // at most ten. For example, 3 failing and 40 passing rows log 8 rows,
                            // with the three failing ones first.
                            srcValLogList.clear();
                            tgtValLogList.clear();
                            int logCount=passCount+failCount;
                            srcValLogList.addAll(failSrcList);
                            srcValLogList.addAll(passSrcList);
                            tgtValLogList.addAll(failTgtList);
                            tgtValLogList.addAll(passTgtList);
                            if(columnLogList!=null && columnLogList.size()>0){
                            rDBMSLogWriter.writeCompareAllColsRDBMSLog(columnLogList, srcValLogList,tgtValLogList, logCount,srcSerialNo,srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                            // A blank separator with one cell per target column ends this case's
                            // rows.
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                emptyCells.add(new SimpleObjectProperty(""));
                            }
                            data.add(emptyCells);
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                                
                            }
                        }
                        else if(src && !tgt)
                        {
                            // Source failed, target ran. col is the target's column count plus
                            // five, and these headers are added only while rownumColumn is still
                            // true. Each target row is shown against a source row holding the
                            // message.
                            final int col = countTgt.getMetaData().getColumnCount() + 5;
                            if (rownumColumn && batch == false) {
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        for (int h = 0; h < col; h++) {
                                            if (h == 0) {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Result "));
                                            } else if(h == 1) {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Serial No "));
                                            }
                                            else {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Result Set "));
                                            }
                                        }
                                    }
                                });
                                                                   
                       
                       }
                            rownumColumn = false;
                            String value = "FAIL";
                            status1="FAIL";
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countTgt.getMetaData().getColumnName(j)));
                                columnLogList.add(countTgt.getMetaData().getColumnName(j)==null?" ":countTgt.getMetaData().getColumnName(j));
                            }
                            
                            data.add(colnames);
                            int colcountT = countTgt.getMetaData().getColumnCount();
                            int recordCount=0;
                            while (countTgt.next()) {
                                srclist = FXCollections.observableArrayList();
                                tgtlist = FXCollections.observableArrayList();
                                
                                srclist.add(new SimpleObjectProperty(" "));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                srclist.add(new SimpleObjectProperty("SOURCE"));
                                srclist.add(new SimpleObjectProperty(" "));
                                srclist.add(new SimpleObjectProperty(srcTableName));
                                srclist.add(new SimpleObjectProperty(exceptionSrcMsg));
                                tgtlist.add(new SimpleObjectProperty(value));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                for (int k = 0; k < colcountT; k++) {
                                    
                                    tgtlist.add(new SimpleObjectProperty(countTgt.getObject(k + 1)));
                                    // Values for the database log are kept for the first five
                                    // target rows only. recordCount counts every row and is passed
                                    // as the count.
                                    if(recordCount<5)
                                    {
                                    tgtValLogList.add((countTgt.getObject(k + 1) == null) ? "" : countTgt.getObject(k + 1).toString());
                                    srcValLogList.add("");                                    
                                    }
                                }  recordCount++;
                                data.add(srclist);
                                data.add(tgtlist);
                                // The flat-file writer is called once per target row, with the
                                // source result set null.
                                flatFileLogWriter.writeLogReport(countSrc, countTgt, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                                
                            }
                            
                            if(columnLogList!=null && columnLogList.size()>0){
                            rDBMSLogWriter.writeCompareAllColsRDBMSLog(columnLogList, srcValLogList,tgtValLogList, recordCount,srcSerialNo,srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                            
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            for (int j = 1; j <= countTgt.getMetaData().getColumnCount(); j++) {
                                emptyCells.add(new SimpleObjectProperty(""));
                            }
                            data.add(emptyCells);
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                        }
                        else if(!src && tgt)
                        {
                            // Target failed, source ran. This mirrors the branch above, looping
                            // over source rows against a target row that holds the message, with
                            // headers numbering the source's columns plus four.
                            final int col = countSrc.getMetaData().getColumnCount() + 4;
                            if (rownumColumn && batch == false) {
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        for (int h = 0; h < col; h++) {
                                            if (h == 0) {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Result"));
                                            } else if(h == 1) {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Serial No "));
                                            }
                                            else {                                                
                                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn( h,"Result Set "));
                                            }
                                        }
                                    }
                                });
                                                                   
                       
                       }
                            rownumColumn = false;
                            status1="FAIL";
                            srclist.add(new SimpleObjectProperty(srcSerialNo));
                            int colcountS = countSrc.getMetaData().getColumnCount();

                            
                            ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                            colnames.add(new SimpleObjectProperty(""));
                            colnames.add(new SimpleObjectProperty(""));
                            for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                                colnames.add(new SimpleObjectProperty(countSrc.getMetaData().getColumnName(j)));
                                columnLogList.add(countSrc.getMetaData().getColumnName(j));
                            }
                            
                            data.add(colnames);
                            int recordCount=0;
                            while (countSrc.next()) {
                                srclist = FXCollections.observableArrayList();
                                tgtlist = FXCollections.observableArrayList();
                                
                                tgtlist.add(new SimpleObjectProperty("FAIL"));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                tgtlist.add(new SimpleObjectProperty("TARGET"));
                                tgtlist.add(new SimpleObjectProperty(" "));
                                tgtlist.add(new SimpleObjectProperty(tgtTableName));
                                tgtlist.add(new SimpleObjectProperty(exceptionTgtMsg));
                                srclist.add(new SimpleObjectProperty(" "));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                for (int k = 0; k < colcountS; k++) {
                                    
                                    srclist.add(new SimpleObjectProperty(countSrc.getObject(k + 1)));
                                    if(recordCount<5)
                                    {srcValLogList.add((countSrc.getObject(k + 1) == null) ? "" : countSrc.getObject(k + 1).toString());
                                    tgtValLogList.add("");                                    
                                    }
                                }recordCount++;
                                data.add(srclist);
                                data.add(tgtlist);
                                flatFileLogWriter.writeLogReport(countSrc, countTgt, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                                
                            }
                            if (tgtlist.size() == 0) {
                              tgtlist.add(new SimpleObjectProperty("TARGET"));
                            }
                            
                            
                            if(columnLogList!=null && columnLogList.size()>0){
                                rDBMSLogWriter.writeCompareAllColsRDBMSLog(columnLogList, srcValLogList,tgtValLogList, recordCount,srcSerialNo,srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                            }
                       
                            ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                            if (null != countTgt) {
                                for (int j = 1; j <= countSrc.getMetaData().getColumnCount(); j++) {
                                    emptyCells.add(new SimpleObjectProperty(""));
                                }
                                data.add(emptyCells);
                            }
                            if (!batch) {
                              Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    public void run() {
                                        TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                    }
                                });
                            }
                        }
                        else if (src && tgt) {
                           // Both failed. data gets five fixed headers, a four-cell header row,
                           // two five-cell message rows and a five-cell blank row. The database
                           // log is called without the column check, with empty value lists and a
                           // count of 0.
                           if (rownumColumn && !batch) {
                            Platform.setImplicitExit(false);
                              Platform.runLater(new Runnable() {
                              public void run() {
                              for (int h = 0; h < 5; h++) {
                                if (h == 0 ) {
                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Result "));
                                }
                                else if(h==1)   {
                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Serial No "));
                                    }            
                                else {
                                TestCaseExecutionTopComponent.getController().getTableResult().getColumns().add(createColumn(h, "Result Set "));
                                    }
                                }
                                }
                                });
                                                                   
                       
                       }
                            
                                rownumColumn = false;
                                           
                                ObservableList<ObjectProperty> colnames = FXCollections.observableArrayList();
                                colnames.add(new SimpleObjectProperty(""));
                                colnames.add(new SimpleObjectProperty(""));
                                colnames.add(new SimpleObjectProperty("DB_TYPE"));
                                colnames.add(new SimpleObjectProperty("TABLE_NAME"));
                                data.add(colnames);
                                String value = "FAIL";
                                status1="FAIL";
                                srclist.add(new SimpleObjectProperty(""));
                                srclist.add(new SimpleObjectProperty(srcSerialNo));
                                srclist.add(new SimpleObjectProperty("SOURCE"));
                                srclist.add(new SimpleObjectProperty(srcTableName));
                                srclist.add(new SimpleObjectProperty(exceptionSrcMsg));
                                tgtlist.add(new SimpleObjectProperty(value));
                                tgtlist.add(new SimpleObjectProperty(srcSerialNo));
                                tgtlist.add(new SimpleObjectProperty("TARGET"));
                                tgtlist.add(new SimpleObjectProperty( tgtTableName));
                                tgtlist.add(new SimpleObjectProperty(exceptionTgtMsg));
                                data.add(srclist);
                                data.add(tgtlist);
                                ObservableList<ObjectProperty> emptyCells = FXCollections.observableArrayList();
                                emptyCells.add(new SimpleObjectProperty(""));
                                emptyCells.add(new SimpleObjectProperty(""));
                                emptyCells.add(new SimpleObjectProperty(""));
                                emptyCells.add(new SimpleObjectProperty(""));
                                emptyCells.add(new SimpleObjectProperty(""));
                                data.add(emptyCells);
                                if (!batch) {
                                  Platform.setImplicitExit(false);
                                    Platform.runLater(new Runnable() {
                                        public void run() {
                                            TestCaseExecutionTopComponent.getController().getTableResult().setItems(data);
                                        }
                                    });
                                }
                                // recordCount stays 0 because no row was read from either side.
                                int recordCount=0;
                                rDBMSLogWriter.writeCompareAllColsRDBMSLog(columnLogList, srcValLogList,tgtValLogList, recordCount,srcSerialNo,srcTableName, tgtTableName, srcQuery, tgtQuery, executionType);
                                flatFileLogWriter.writeLogReport(countSrc, countTgt, status1, file, pw, sb, runStamp, projName, testCaseType, srcSerialNo);
                       
                            
                        
                        }
                        
                       
                        if (null != countSrc) {
                            countSrc.close();
                        }
                        if (null != countTgt) {
                            countTgt.close();
                        }
                        Date testExecutionEndDate = new Date();
                        if (batch) {
                            System.out.println("\n**************** Completed executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> End Time : " + testExecutionEndDate + "  ***********\n");
                            batchLogFileWriter.write("\n**************** Completed executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> End Time : " + testExecutionEndDate + "  ***********\n\n");
                        } else {
                            controller.writeLog("**************** Completed executing " + testCaseExecPOJOObj.getTestSubCategory().trim() + " testcase -> End Time : " + testExecutionEndDate + "  ***********");
                        }
                        testExecutionEndDate = null;
                        break;
                    }
                    default:
                        break;
                }
                
                // current takes i only for checked entries, once the case's branch has finished.
                current = i;
                /** **** for counter bar *************** */
                if (!batch) {
                    // Progress is counter divided by total as a percentage, truncated to an int.
                    // For example, 3 of 8 checked cases give 37.5, shown as 37. total is at least
                    // 1 here, because this entry was checked and counted.
                    StatusLineElement.jLabel1.setText(counter + " Test Cases executed out of " + total);
                    StatusLineElement.jProgressBar1.setValue((int) (((double)counter/total)*100.0));
                }
                
            }
        }
        
        Date executionEndDate = new Date();
        if (batch) {
            System.out.println("\n*********************  Completed executing testcases -> End Time : " + executionEndDate + "  ****************\n");
            batchLogFileWriter.write("*********************  Completed executing testcases -> End Time : " + executionEndDate + "  ****************\n\n");
        } else {
            controller.writeLog("****************  Completed executing testcases -> End Time : " + executionEndDate + "  ***********");
        }
        
        executionEndDate = null;
        if (batch) {
            System.out.println("\nExecuted " + total + " TestCases" + "\n");
            batchLogFileWriter.write("\nExecuted " + total + " TestCases"+"\n\n");
        }else{            
             Platform.setImplicitExit(false);
             Platform.runLater(new Runnable() {
                public void run() {
                    TestCaseExecutionTopComponent.getController().getLabel().setText("Executed " + total + " TestCases");
                }
            });
        }
        // The workbook is written only when the first entry of the shared controller list, not of
        // pojoList, names one of the five types. This test ignores case, while the switch above
        // does not.
        if (TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory() != null) {
            if ("Stats".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim()) ||
                    "CompareAllColumns".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim()) ||
                    "Custom_Query".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim()) ||
                    "Minus".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim()) ||
                    "TableCount".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory().trim())) {
                // path is replaced by the workbook path. writeExcelReport assigns that path before
                // copying or writing, so it is returned even when the copy or a sheet write
                // failed.
                path = writeExcelReport(batch, path, projName, batchLogFileWriter, runStamp);
                reportPath = path;
                if (batch) {
                    System.out.println("\nExecuted " + total + " TestCases" + "\n");
                    batchLogFileWriter.write("\nExecuted " + total + " TestCases"+"\n\n");
                } else {
                    controller.writeLog("\nExcel Report generated at : " + path + "\n");
                }

                if (batch) {
                    batchLogFileWriter.write("\nExcel Report generated at " + path+"\n\n");
                } else {
                    // The label shows reportPath, which already holds the workbook path when the
                    // queued update runs.
                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        public void run() {
                            TestCaseExecutionTopComponent.getController().getLabel().setText("\nExcel Report generated at " + reportPath +"\n\n");
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Loads the properties from the given file, if it exists.
     *
     * @param fileName properties file
     * @return the loaded properties, empty if the file does not exist
     */
    public static Properties loadProperties(File fileName) {
        
        // A missing file gives empty Properties. A read error is printed, and the Properties
        // object is returned with whatever it held at that point.
        Properties projectInfoProps = new Properties();
        try {
            if (fileName.exists()) {
                projectInfoProps.load(new FileInputStream(fileName));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return projectInfoProps;
    }
    
    /**
     * this method will check whether a table exists in database or not
     *
     * @param con its a connection object in which we need to check for table
     * existance
     * @param tableName name of the table
     * @param schemaName name of the schema in which we need to search for the
     * table
     * @return count no of count in which the table is found if count is >0 then
     * table exists else not
     * @throws ClassNotFoundException ClassNotFoundException
     * @throws SQLException on a database access error
     */
    public static int checkTableExistInDB(Connection con, String tableName, String schemaName) throws ClassNotFoundException, SQLException {
        
        int count = 0;
        // Schema and table name are bound as parameters of the DBC.TABLES query. The count is 0
        // when no row matches and positive when the table is found.
        String query = "SELECT COUNT(*) FROM DBC.TABLES WHERE DATABASENAME=? AND TABLENAME=?";
        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, schemaName);
        stmt.setString(2, tableName);
        
        java.sql.ResultSet resultSet = stmt.executeQuery();
        if (resultSet.next()) {
            
            count = resultSet.getInt(1);
        }
        
        // Under JDBC, closing a statement also closes its open result set, so the result set is
        // already closed by the time its own close call runs.
        if (stmt != null) {
            stmt.close();
        }
        if (resultSet != null) {
            resultSet.close();
        }
        return count;
    }
    
    private String writeExcelReport(boolean batch, String path, String projName, FileWriter batchLogFileWriter, String runStamp) throws IOException {
        // In UI mode only, resetFlag turns true when the reset flag for the first entry's type is
        // set. These type tests ignore case.
        if (!batch) {
            
            if (minusResetFlag) {
                if ("Minus".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                    resetFlag = true;
                }
            }
            if ((tablecountResetFlag)) {
                if ("TableCount".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                    resetFlag = true;
                }
            }
            if ((customResetFlag)) {
                if ("Custom_Query".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                    resetFlag = true;
                }
            }
            if ((statsResetFlag)) {
                if ("Stats".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                    resetFlag = true;
                }
            }
        }        
        
        String templatePath = "";
        // For a project directory, templates come from its Templates folder and the report goes to
        // Reports/TestCases_Reports/. The trailing separator lets the file name be appended
        // directly. A path that already contains Reports is used unchanged and leaves templatePath
        // empty.
        if (path != null && !path.contains("Reports")) {
            templatePath = path + TestingToolConstants.FILE_SEPARATOR + "Templates";
            path = path + TestingToolConstants.FILE_SEPARATOR + "Reports" + TestingToolConstants.FILE_SEPARATOR + "TestCases_Reports" + TestingToolConstants.FILE_SEPARATOR;
        }

        String finPath = path;
        String excelPath = null;
        if (batch) {
            batchLogFileWriter.write("\nStarted Writing in to Excel Reports" +"\n");
        } else {
            StatusLineElement.jLabel1.setText("Start Writing in to Excel Reports ");
        }
        // A template is used when the file for the first entry's type exists, case ignored.
        // TableCount uses Template_RowNum_Results, Minus uses Template_Minus_Results, Stats uses
        // Template_Stats_Results, Custom_Query uses Template_Custom_Results and CompareAllColumns
        // uses Template_CompareAllColumns_Results, all .xlsm. The report is then named project,
        // category, sub-category, Reports and runStamp joined by underscores, with an .xlsm
        // extension.
        boolean template = false;
        if ((("TableCount".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) && (new File(templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_RowNum_Results" + ".xlsm").exists()))
                || (("Minus".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) && (new File(templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Minus_Results" + ".xlsm").exists()))
                || (("Stats".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) && (new File(templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Stats_Results" + ".xlsm").exists()))
                || (("Custom_Query".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) && (new File(templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Custom_Results" + ".xlsm").exists()))
                || (("CompareAllColumns".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) && (new File(templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_CompareAllColumns_Results" + ".xlsm").exists()))) {
                        template = true;
                        excelPath = finPath + projName + "_" + TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestCategory() + "_"
                                + TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory() + "_" + "Reports_" + runStamp + ".xlsm";
                        File f = new File(excelPath);
                        // The copy overwrites a report of the same name and carries over the
                        // template's file attributes.
                        CopyOption[] options = new CopyOption[]{
                            StandardCopyOption.REPLACE_EXISTING,
                            StandardCopyOption.COPY_ATTRIBUTES
                        };
                        // An IOException in this block is dropped without any message, and
                        // excelPath is returned all the same.
                        try {
                            if ("TableCount".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                                // Exactly one of these tests matches, because the condition above
                                // already required one of the five types. templatePath then gains
                                // that template's file name.
                                templatePath = templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_RowNum_Results" + ".xlsm";
                            }
                            if ("Minus".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                                templatePath = templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Minus_Results" + ".xlsm";
                            }
                            if ("Stats".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                                templatePath = templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Stats_Results" + ".xlsm";
                            }
                            if ("Custom_Query".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                                templatePath = templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_Custom_Results" + ".xlsm";
                            }
                            if ("CompareAllColumns".equalsIgnoreCase(TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory())) {
                                templatePath = templatePath + TestingToolConstants.FILE_SEPARATOR + "Template_CompareAllColumns_Results" + ".xlsm";
                            }

                            // Results go in before queries. Each writer reopens the copied file,
                            // changes its own sheet and saves the whole workbook back.
                            Files.copy(Paths.get(templatePath), Paths.get(excelPath), options);
                            writeResultsSheet(data, f, template);
                            writeQueriesSheet(TestCaseExecutionController.testCaseExecutionPOJO, f, template);
                        } catch (IOException ex) {
                        }
                    } else {
                        // Without a template the report is a plain .xlsx with the same naming.
                        // FileNotFoundException goes to Exceptions.printStackTrace; any other
                        // exception is printed to the console.
                        try {
                            excelPath = finPath + projName + "_" + TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestCategory() + "_"
                                    + TestCaseExecutionController.testCaseExecutionPOJO.get(0).getTestSubCategory() + "_" + "Reports_" + runStamp + ".xlsx";
                            // writeResultsSheet must run before writeQueriesSheet. Without a template it
                            // creates the workbook file, which writeQueriesSheet then opens to add
                            // the TEST_QUERIES sheet.
                            writeResultsSheet(data, new File(excelPath), false);
                            writeQueriesSheet(TestCaseExecutionController.testCaseExecutionPOJO, new File(excelPath), false);
                        } catch (FileNotFoundException ex) {
                            Exceptions.printStackTrace(ex);
                        }catch( Exception e){
                            e.printStackTrace();
                        }
                    }
            if (batch) {
                batchLogFileWriter.write("Finished Writing in to Excel Reports"+"\n");
            } else {
                StatusLineElement.jLabel1.setText("Finished Writing in to Excel Reports ");
            }
        
        
        return excelPath;
    }
    
    /** *** table view coding **************** */
    private final TableColumn< ObservableList<ObjectProperty>, Object> createColumn(final int columnIndex, String columnTitle) {
        // The column shows the cell at columnIndex of each row list, and rows shorter than that
        // show empty text. This lets header, data and separator rows of different lengths share
        // one table. For example, in a seven-column table a five-cell separator row shows blanks
        // in the last two columns.
        TableColumn< ObservableList<ObjectProperty>, Object> column = new TableColumn();
        final String title;
        // A null or blank title falls back to a 1-based name; for example, index 2 gives Column 3.
        if (columnTitle == null || columnTitle.trim().length() == 0) {
            title = "Column " + (columnIndex + 1);
        } else {
            title = columnTitle;
        }
        column.setText(title);
        column.setCellValueFactory(new PropertyValueFactory<>(""));
        column.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ObservableList<ObjectProperty>, Object>, ObservableValue<Object>>() {
            
            @Override
            public ObservableValue<Object> call(TableColumn.CellDataFeatures<ObservableList<ObjectProperty>, Object> cellDataFeatures) {
                ObservableList<ObjectProperty> values = cellDataFeatures.getValue();
                // The row's own property object is returned, so setting a new value on that
                // property updates the visible cell.
                if (columnIndex >= values.size()) {
                    return new SimpleObjectProperty("");
                } else {
                    return cellDataFeatures.getValue().get(columnIndex);
                }
            }
        });
        // Sorting is off so rows keep the order in which the executor added them, where each
        // case's header, source, target and blank rows follow one another.
        column.setSortable(false);
        callCell(column);
        return column;
    }
    
    public void callCell(TableColumn< ObservableList<ObjectProperty>, Object> column) {
        // Every column created here gets a cell that picks its colour and text from the marker
        // text the executor put into the value.
        column.setCellFactory(new Callback< TableColumn< ObservableList<ObjectProperty>, Object>, TableCell< ObservableList<ObjectProperty>, Object>>() {
            @Override
            public TableCell< ObservableList<ObjectProperty>, Object> call(TableColumn< ObservableList<ObjectProperty>, Object> param) {
                TableCell< ObservableList<ObjectProperty>, Object> cell = new TableCell< ObservableList<ObjectProperty>, Object>() {
                    @Override
                    public void updateItem(Object item, boolean empty) {
                        if (item == null) {
                            return;
                        }
                        super.updateItem(item, empty);
                        if (!isEmpty()) {
                            ObservableList<ObjectProperty> rowCells = getTableView().getItems().get(getIndex());
                            // The checks run in order and the first match wins. Whole values PASS
                            // and FAIL, in any case, get green and red. A value starting or ending
                            // with Remove turns red with the marker taken out, and a value
                            // containing emptyTgt or emptySrc turns red with that marker taken
                            // out. For example, 118Remove shows as red 118, and emptyTgt alone
                            // shows as an empty red cell.
                            if ("fail".equalsIgnoreCase(item.toString())) {
                                setStyle("-fx-background-color:#FF4D4D");
                                setText(item.toString());
                            } else if ("pass".equalsIgnoreCase(item.toString())) {
                                setStyle("-fx-background-color:#4be31c");
                                setText(item.toString());
                            } else if (!(item.toString().startsWith("Remove")) && (item.toString().endsWith("Remove"))) {
                                setStyle("-fx-background-color:#FF4D4D");
                                // replaceAll takes out every occurrence, so a value that contains
                                // the text Remove loses it too; for example, RemovedRemove is
                                // shown as d.
                                setText(item.toString().replaceAll("Remove", ""));
                            } else if (item.toString().startsWith("Remove")) {
                                setStyle("-fx-background-color:#FF4D4D");
                                setText(item.toString().replaceAll("Remove", ""));
                            } else if (item.toString().contains("emptyTgt")) {
                                setText(item.toString().replaceAll("emptyTgt", ""));
                                setStyle("-fx-background-color:#FF4D4D");
                            } else if (item.toString().contains("emptySrc")) {
                                setText(item.toString().replaceAll("emptySrc", ""));
                                setStyle("-fx-background-color:#FF4D4D");
                            }
                            else {
                                // Any other value gets a white background and black text. Because
                                // setStyle replaces the whole inline style, this clears red or
                                // green left from a reused cell.
                                setStyle("-fx-background-color:#FFFFFF; -fx-text-background-color: black;");
                                setText(item.toString());
                            }
                        }
                    }
                };
                // Every cell produced by this factory is centred.
                cell.setAlignment(Pos.CENTER);
                return cell;
            }
            
        });
    }
    /** *** table view coding **************** */
    
    static void writeQueriesSheet(List<TestCaseExecutionPOJO> list,
            File file, boolean template) throws FileNotFoundException {
        // With a template, the copied workbook is reopened and TEST_QUERIES is found or created,
        // and writing starts at row 1 so the template's row 0 stays as it is. Each checked entry
        // takes two rows, SOURCE then TARGET, holding serial number, table name and query. k
        // counts the rows written.
        if (template) {
            try {
                FileInputStream fis = new FileInputStream(file);
                XSSFWorkbook wb = (XSSFWorkbook) WorkbookFactory.create(fis);
                XSSFSheet sheet = wb.getSheet("TEST_QUERIES");
                if (sheet == null) {
                    sheet = wb.createSheet("TEST_QUERIES");
                }
                XSSFRow row = null;
                
                int k = 0;
                for (int i = 0; i < list.size(); i++) {
                    row = sheet.getRow(k + 1);
                    if (row == null) {
                        row = sheet.createRow(k + 1);
                    }
                    XSSFCell cell = null;
                    // Null or unchecked entries write nothing and do not advance k, so the next
                    // entry's rows follow directly.
                    if ((list.get(i) != null) && (true == list.get(i).getCheckbox())) {
                        // queries of 30000 characters or more are split over several rows
                        if ((list.get(i).getSourceQuery().length()) >= 30000) {
                            
                            int lenthOfQuery = list.get(i).getSourceQuery().length();
                            int tgtQueryLength = list.get(i).getTargetQuery().length();
                            // noOfSplit is the source length divided by 30000, rounded up. For
                            // example, 65000 characters give 3 pieces starting at 0, 30000 and
                            // 60000. An .xlsx cell holds at most 32,767 characters, and each piece
                            // stays below that. The target query is cut at the same offsets.
                            int noOfSplit = (int) (Math.ceil(lenthOfQuery / (double) 30000));
                            int lastrowNum = sheet.getLastRowNum();
                            
                            String[] srcQuerySplitArray = new String[noOfSplit];
                            String[] tgtQuerySplitArray = new String[noOfSplit];
                            for (int l = 0; l < noOfSplit; l++) {
                                int beginIndex = l * 30000;
                                int endIndex = (l + 1) * 30000;
                                int tgtEndIndex = (l + 1) * 30000;
                                if (endIndex > lenthOfQuery) {
                                    endIndex = lenthOfQuery - 1;
                                    tgtEndIndex = tgtQueryLength - 1;
                                }                                
                                    srcQuerySplitArray[l] = list.get(i).getSourceQuery().substring(beginIndex, endIndex);
                                    tgtQuerySplitArray[l] = list.get(i).getTargetQuery().substring(beginIndex, tgtEndIndex);                                
                                row = sheet.getRow(lastrowNum + l + 1);
                                if (row == null) {
                                    row = sheet.createRow(lastrowNum + l + 1);
                                }
                                for (int a = 0; a < srcQuerySplitArray.length; a++) {                                 
                                    cell = row.getCell(0);
                                    if (cell == null) {
                                        cell = row.createCell(0);
                                    }
                                    cell.setCellValue(list.get(i).getSerial_no());
                                    cell = row.getCell(1);
                                    if (cell == null) {
                                        cell = row.createCell(1);
                                    }
                                    cell.setCellValue("SOURCE");
                                    cell = row.getCell(2);
                                    if (cell == null) {
                                        cell = row.createCell(2);
                                    }
                                    cell.setCellValue(list.get(i).getSourceTb());
                                    cell = row.getCell(3);
                                    if (cell == null) {
                                        cell = row.createCell(3);
                                    }
                                    cell.setCellValue(srcQuerySplitArray[a]);
                                    k++;
                                    row=sheet.getRow(k+1);
                                    if(row==null)
                                        row=sheet.createRow(k+1);

                                    cell = row.getCell(0);
                                    if (cell == null) {
                                        cell = row.createCell(0);
                                    }

                                    cell.setCellValue(list.get(i).getSerial_no());
                                    cell = row.getCell(1);
                                    if (cell == null) {
                                        cell = row.createCell(1);
                                    }

                                    cell.setCellValue("TARGET");
                                    cell = row.getCell(2);
                                    if (cell == null) {
                                        cell = row.createCell(2);
                                    }

                                    cell.setCellValue(list.get(i).getTargetTb());
                                    cell = row.getCell(3);
                                    if (cell == null) {
                                        cell = row.createCell(3);
                                    }
                                    cell.setCellValue(tgtQuerySplitArray[a]);
                                    k++;
                               }
                           
                            }

                        } else {
                            cell = row.getCell(0);
                            if (cell == null) {
                                cell = row.createCell(0);
                            }
                            cell.setCellValue(list.get(i).getSerial_no());
                            cell = row.getCell(1);
                            if (cell == null) {
                                cell = row.createCell(1);
                            }
                            cell.setCellValue("SOURCE");
                            cell = row.getCell(2);
                            if (cell == null) {
                                cell = row.createCell(2);
                            }
                            cell.setCellValue(list.get(i).getSourceTb());
                            cell = row.getCell(3);
                            if (cell == null) {
                                cell = row.createCell(3);
                            }
                            cell.setCellValue(list.get(i).getSourceQuery());

                            k++;
                            row=sheet.getRow(k+1);
                            if(row==null)
                                row=sheet.createRow(k+1);
                            cell = row.getCell(0);
                            if (cell == null) {
                                cell = row.createCell(0);
                            }

                            cell.setCellValue(list.get(i).getSerial_no());
                            cell = row.getCell(1);
                            if (cell == null) {
                                cell = row.createCell(1);
                            }

                            cell.setCellValue("TARGET");
                            cell = row.getCell(2);
                            if (cell == null) {
                                cell = row.createCell(2);
                            }

                            cell.setCellValue(list.get(i).getTargetTb());
                            cell = row.getCell(3);
                            if (cell == null) {
                                cell = row.createCell(3);
                            }

                            cell.setCellValue(list.get(i).getTargetQuery());
                            k++;
                        }
                    }
                    

                }
                // The input stream is closed before the same file is opened for output. The
                // workbook is already in memory, so writing it replaces the file with the updated
                // content.
                fis.close();
                FileOutputStream output_file = new FileOutputStream(file);
                wb.write(output_file);
                output_file.close();
                wb = (XSSFWorkbook) WorkbookFactory.create(new FileInputStream(file));
            } catch (Exception ex) {
                
                
                ex.printStackTrace();
            }
        } else {            
            // Without a template this opens the file that writeResultsSheet has just created, so
            // that call has to come first. All rows are created up front: one header row plus two
            // per entry. For example, four entries give rows 0 to 8, and the rows left over by
            // unchecked entries stay empty at the end.
            try {
                FileInputStream fis = new FileInputStream(file);
                XSSFWorkbook wb = (XSSFWorkbook) WorkbookFactory.create(fis);
                XSSFSheet sheet = wb.createSheet("TEST_QUERIES");
                XSSFRow row = null;
                for (int i = 0; i < (list.size() * 2) + 1; i++) {
                    sheet.createRow(i);
                }
                row = sheet.getRow(0);
                // In this sheet the DB_TYPE column holds the side, SOURCE or TARGET, rather than a
                // database type.
                row.createCell(0).setCellValue("SR_NO");
                row.createCell(1).setCellValue("DB_TYPE");
                row.createCell(2).setCellValue("TABLE_NAME");
                row.createCell(3).setCellValue("SQL_QUERY");
                row = sheet.getRow(1);
                int k = 0;
                for (int i = 0; i < list.size(); i++) {                    
                    if ((list.get(i) != null) && (true == list.get(i).getCheckbox())) {
                        // Long queries are cut as in the template branch. Extra rows are created
                        // after the current last row to hold the additional pieces.
                        if ((list.get(i).getSourceQuery().length()) >= 30000) {                            
                            int lenthOfQuery = list.get(i).getSourceQuery().length();
                            int tgtQueryLength = list.get(i).getTargetQuery().length();
                            int noOfSplit = (int) (Math.ceil(lenthOfQuery / (double) 30000));
                            int lastrowNum = sheet.getLastRowNum();                          
                            String[] srcQuerySplitArray = new String[noOfSplit];
                            String[] tgtQuerySplitArray = new String[noOfSplit];
                            for (int l = 0; l < noOfSplit; l++) {
                                int beginIndex = l * 30000;
                                int endIndex = (l + 1) * 30000;
                                int tgtEndIndex = (l + 1) * 30000;
                                if (endIndex > lenthOfQuery) {
                                    endIndex = lenthOfQuery - 1;
                                    tgtEndIndex = tgtQueryLength - 1;
                                }                              
                                    srcQuerySplitArray[l] = list.get(i).getSourceQuery().substring(beginIndex, endIndex);
                                    tgtQuerySplitArray[l] = list.get(i).getTargetQuery().substring(beginIndex, tgtEndIndex);                              
                                sheet.createRow(lastrowNum + l + 1);                               
                            }
                            for (int a = 0; a < srcQuerySplitArray.length; a++) {                              
                                row.createCell(0).setCellValue(list.get(i).getSerial_no());
                                row.createCell(1).setCellValue("SOURCE");
                                row.createCell(2).setCellValue(list.get(i).getSourceTb());
                                row.createCell(3).setCellValue(srcQuerySplitArray[a]);
                                k++;
                                row=sheet.getRow(k+1);

                                row.createCell(0).setCellValue(list.get(i).getSerial_no());
                                row.createCell(1).setCellValue("TARGET");
                                row.createCell(2).setCellValue(list.get(i).getTargetTb());
                                row.createCell(3).setCellValue(tgtQuerySplitArray[a]);
                                k++;
                                row=sheet.getRow(k+1);
                               
                           }
                        } else {                              
                            // row starts at index 1 and each write moves it to k+1, so every
                            // entry's SOURCE and TARGET rows sit directly under the previous
                            // entry's.
                            row.createCell(0).setCellValue(list.get(i).getSerial_no());
                            row.createCell(1).setCellValue("SOURCE");
                            row.createCell(2).setCellValue(list.get(i).getSourceTb());
                            row.createCell(3).setCellValue(list.get(i).getSourceQuery());

                            k++;
                            row=sheet.getRow(k+1);

                            row.createCell(0).setCellValue(list.get(i).getSerial_no());
                            row.createCell(1).setCellValue("TARGET");
                            row.createCell(2).setCellValue(list.get(i).getTargetTb());
                            row.createCell(3).setCellValue(list.get(i).getTargetQuery());
                            k++;
                            row=sheet.getRow(k+1);
                        }
                    }
                }
                FileOutputStream fos = new FileOutputStream(new File(file.getAbsolutePath()));
                fis.close();
                wb.write(fos);
                fos.close();
                wb = (XSSFWorkbook) WorkbookFactory.create(new FileInputStream(file));
            } catch (Exception ex) {
                
                ex.printStackTrace();
            }
        }
    }
    
    static void writeResultsSheet(ObservableList<ObservableList<ObjectProperty>> list,
            File file, boolean template) throws FileNotFoundException {
        String v = "";
        // With a template, TEST_RESULTS is found or created in the copied workbook, and data row i
        // goes to sheet row i+1, keeping row 0 for the template's header. Cells are skipped when
        // the value is null or its text starts with ImageView@, the default text of an ImageView
        // object.
        if (template) {
            try {
                FileInputStream fis = new FileInputStream(file);
                XSSFWorkbook wb = (XSSFWorkbook) WorkbookFactory.create(fis);
                XSSFSheet sheet = null;
                sheet = wb.getSheet("TEST_RESULTS");
                if (sheet == null) {
                    sheet = wb.createSheet("TEST_RESULTS");
                }

                XSSFRow row = null;
                XSSFCell cell = null;
                for (int i = 0; i < list.size(); i++)//Rows
                {
                    if (sheet.getRow(i + 1) != null) {
                        row = sheet.getRow(i + 1);
                    } else {
                        row = sheet.createRow(i + 1);
                    }

                    for (int k = 0; k < (list.get(i).size()); k++)//Columns
                    {
                        // createCell sits inside the condition, so it runs for every non-null
                        // property before the value tests. The column gets a fresh empty cell even
                        // when its value is skipped afterwards.
                        if ((list.get(i) != null) && (list.get(i).get(k) != null) && (row != null) && (row.createCell(k) != null) && (list.get(i).get(k).getValue() != null) && !(list.get(i).get(k).getValue().toString().startsWith("ImageView@"))) {
                            v = list.get(i).get(k).getValue().toString();
                            // Markers are stripped only when the value ends with them, and then
                            // every occurrence goes. For example, 118Remove becomes 118, 7emptySrc
                            // becomes 7, and emptyTgt alone becomes an empty cell.
                            if (v.endsWith("Remove")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("Remove", "");
                            }
                            if (v.endsWith("emptySrc")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("emptySrc", "");
                            }
                            if (v.endsWith("emptyTgt")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("emptyTgt", "");
                            }
                            cell = row.getCell(k);
                            if (cell == null) {
                                cell = row.createCell(k);
                            }
                            cell.setCellValue(v);
                        }
                    }           
                }
                // The whole in-memory workbook, template sheets included, is written back over the
                // copied file.
                FileOutputStream output_file = new FileOutputStream(file);
                wb.write(output_file);
                output_file.close();
                wb = (XSSFWorkbook) WorkbookFactory.create(new FileInputStream(file));
            } catch (Exception ex) {
                
                
                ex.printStackTrace();
            }
        } else {
            
            try {
                // Without a template, a new workbook is made and the output stream is opened
                // straight away, which creates or empties the file. Rows 0 to list.size() are
                // created first; row 0 stays empty and data row i goes to sheet row i+1. For
                // example, seven data rows fill sheet rows 1 to 7.
                XSSFWorkbook wb = new XSSFWorkbook();
                FileOutputStream fos = new FileOutputStream(file);
                XSSFSheet sheet = wb.createSheet("TEST_RESULTS");
                for (int i = 0; i < list.size() + 1; i++) {
                    sheet.createRow(i);
                }
                int j = 0;
                XSSFRow row = sheet.getRow(1);

                for (int i = 0; i < list.size(); i++) {
                    for (int k = 0; k < (list.get(i).size()); k++) {
                        if ((list.get(i) != null) && (list.get(i).get(k) != null) && (row != null) && (row.createCell(k) != null) && (list.get(i).get(k).getValue() != null) && !(list.get(i).get(k).getValue().toString().startsWith("ImageView@"))) {
                            v = list.get(i).get(k).getValue().toString();
                            if (v.endsWith("Remove")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("Remove", "");
                            }
                            if (v.endsWith("emptySrc")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("emptySrc", "");
                            }
                            if (v.endsWith("emptyTgt")) {
                                v = list.get(i).get(k).getValue().toString().replaceAll("emptyTgt", "");
                            }
                            row.createCell(k).setCellValue(v);
                        }
                    }
                    
                    // row moves to the next pre-created sheet row after each data row. After the
                    // last data row, getRow returns null for the row past the end, and the loop
                    // ends without writing to it.
                    row = sheet.getRow(i + 2);                  
                }
                wb.write(fos);
                fos.close();
                wb = (XSSFWorkbook) WorkbookFactory.create(new FileInputStream(file));
            } catch (Exception ex) {
            }
        }
    }
    
    /* Compare String value  source target value*/
    private boolean isDataSame(String src, String tgt){
        // Two values match when both parse as doubles and are equal, or, when either fails to
        // parse, when the strings are equal. For example, 10 and 10.00 match, 1e2 and 100 match,
        // and ' 5' matches 5 because parseDouble ignores surrounding spaces. Two empty strings
        // match as text. NaN does not match NaN, because NaN is not equal to itself. 1,000 and
        // 1000 differ, since the comma stops parsing.
        boolean flag=false;
        try{
            flag= Double.parseDouble(src)==Double.parseDouble(tgt);           
        }
        catch(NumberFormatException nfe){
            flag=src.equals(tgt);          
        }
        if(flag)
            return true;
        else
            return false;
    }

}
