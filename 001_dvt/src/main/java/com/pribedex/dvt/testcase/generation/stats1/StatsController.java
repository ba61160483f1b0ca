/*
 * JavaFX screen controller that keeps a list of source/target table pairs and turns the checked
 * ones into generated SQL test-case files. Rows enter through displayTables or importTableList
 * into the backing list statsPOJO, and the table shows them, after displayTables through a
 * filtered and sorted view. Each generate method gathers the checked rows into five-field arrays,
 * passes them with the chosen statistic flags to a generator, and has a SwingWorker write the
 * results through FileOperations and then rebuild the project tree. For per-column statistics,
 * fillcolumnsAction builds a checkbox tree of each checked table's columns and records the chosen
 * ones in the static checkedColumnsByTable map; generateAction expands that map into one row per
 * column. fillcolumnsAction must run before generateAction, since it creates dbQuery and the map
 * and fills the filter array that generateAction reads.
 */
package com.pribedex.dvt.testcase.generation.stats1;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.projecttree.ProjectTreeController;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.testcase.generation.all.ImportExportTables;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

/**
 * FXML Controller class
 */
public class StatsController implements Initializable {

    /**
     * Header checkbox of the selection column, created lazily by getSelectAllCheckBox; row
     * checkbox clicks update it through the event handler, and its own action sets every shown
     * row.
     */
    private CheckBox selectAllCheckBox;
    /**
     * After displayTables the items are a SortedList over a FilteredList over statsPOJO, so an
     * index into table.getItems() may not match statsPOJO once filtering or sorting applies; after
     * importTableList the items are statsPOJO itself.
     */
    @FXML
    TableView<StatsPOJO> table;
    /**
     * sourceDb's text is written into every shown row by replaceSourceDbClicked; projectName's
     * text is passed to every generator and file writer as the project name.
     */
    @FXML
    TextField sourceDb, projectName;
    /**
     * Raw-typed tree that fillcolsAction fills with a "Tables" root, one child per checked table
     * (named by its target table) and one grandchild per column.
     */
    @FXML
    TreeView sourceTreeView;
    /**
     * Each edit of this field swaps the predicate on the FilteredList built in displayTables,
     * matching against source table names.
     */
    @FXML
    TextField filtertext;
    /**
     * JavaFX label for progress and result text; code running on Swing or worker threads updates
     * it only through Platform.runLater.
     */
    @FXML
    Label label;
    @FXML
    AnchorPane anchor;
    /**
     * Editable database type chooser offering SQLSERVER, ORACLE and DB2, starting at ORACLE.
     */
    @FXML
    ComboBox combo;
    /**
     * The first six flags go to every generator; the last six (from Standard_Deviation on) reach
     * only generateHiveSql and generateAction, while the other generate methods pass false in
     * their place.
     */
    @FXML
    CheckBox Minimum_Value, Maximum_Value, Mean_Value, Sum_Of_All_Values, Distinct_Count, No_Of_NULL, Standard_Deviation, Corrected_Sum_Of_Squares, Standard_Error, Variance, Co_Efficient_Of_Variance, Uncorrected_Sum_Of_Squares;

    /**
     * Created by fillcolsAction and called by generateAction, so columns must be loaded in this
     * controller before generateAction runs.
     */
    DatabaseQuery dbQuery;
    /**
     * Its text is written into every shown row by replaceTargetDbClicked.
     */
    @FXML
    TextField targetDb;
    /**
     * Button made visible by fillcolsAction once the column tree has been built.
     */
    @FXML
    Button generate;
    /**
     * Editable test category chooser (UT, IT, UAT); its value's toString() is passed to every
     * generator, so it must hold a value, which initialize sets to UT.
     */
    @FXML
    ComboBox testcategory;
    @FXML
    Label label1;
    /**
     * Output-log controller taken from OutPutLogsTopComponent in initialize; used for writeLog
     * messages.
     */
    private OutputEditorFXMLDocumentController controller;
    /**
     * Incremented by fillcolsAction for each checked row and not reset in this class; it is the
     * denominator of the load progress percentage and the count shown in the labels.
     */
    int checkedTableCount;
    /**
     * One slot per row of statsPOJO at the same index; resized (and cleared) by displayTables and
     * importTableList, filled by fillcolsAction only for checked rows, and read by generateAction
     * through the matched row index.
     */
    String[] filter;   
 
    /**
     * Backing list of all rows, including those hidden by the filter; displayTables and
     * importTableList replace it with a new list.
     */
    private ObservableList<StatsPOJO> statsPOJO = FXCollections.observableArrayList(
            // Empty         
            );
    /**
     * Static, so shared by every instance: maps a target table name to the set of its currently
     * chosen column names; null until fillcolsAction first runs, and rebuilt on each run.
     */
    private static Map<String, HashSet> checkedColumnsByTable;

    @Override
    public void initialize(URL location, ResourceBundle resources) { 
        table.setEditable(true);       
        // Fetched once here; every log message in this controller goes through this reference.
        controller = OutPutLogsTopComponent.getController();
        // Column widths are shared out to fill the table's width instead of leaving an empty
        // filler column.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        combo.setEditable(true);
        ObservableList<String> options = FXCollections.observableArrayList(
                "SQLSERVER",
                "ORACLE",
                "DB2"
        );
        combo.setItems(options);
        testcategory.setEditable(true);
        options = FXCollections.observableArrayList(
                "UT",
                "IT",
                "UAT"
        );
        testcategory.setItems(options);
        // Defaults keep testcategory.getValue() non-null for the generate methods even if the user
        // picks nothing.
        testcategory.setValue("UT");
        combo.setValue("ORACLE");
    }

    /**
     * Sets the source database on every row currently shown. The row is removed from statsPOJO and
     * added back at its own index there so that the list fires a change and the table redraws the
     * row.
     */
    public void replaceSourceDbClicked(ActionEvent event) {

        // The shown rows are copied first, since each change can re-sort the view.
        List<StatsPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i <= rows.size() - 1; i++) {

            StatsPOJO obj = rows.get(i);
            obj.setSourcedb(sourceDb.getText());
            // Looks the row up in the backing list by equals because its index in the shown view
            // can differ; for example, if the filter shows only the third backing row, i is 0 but
            // k is 2.
            int k = statsPOJO.indexOf(obj);
            statsPOJO.remove(k);
            // Re-inserting at k keeps statsPOJO in its original order while still firing a list
            // change.
            statsPOJO.add(k, obj);

        }
    }

    // Generate Test Cases for the selected tables
    public void generateTestcases(ActionEvent event){
          
            // Handler for test-case generation; the checked rows are collected here on the calling
            // thread, and generation plus file writing run in the SwingWorker below.
            GenerateTestCases generator = new GenerateTestCases();
            ArrayList<Object[]> tablein = new ArrayList<Object[]>();
            Object[] obj = null;

            // Walks the shown items only, so a checked row hidden by the filter text is not
            // included.
            for (int i = 0; i < table.getItems().size(); i++) {

                if (table.getItems().get(i) != null) {
                    StatsPOJO row = table.getItems().get(i);
                    boolean checked = row.getCheckbox();

                    System.out.println(row.getSourcedb() + " |" + row.getSourcetb() + " |" + row.getTargetdb() + " |" + row.getTargettb() + " |");
                    if (checked) {
                        // The generator reads these by position: source database, source table,
                        // target database, target table, filter clause.
                        obj = new Object[5];
                        obj[0] = row.getSourcedb();
                        obj[1] = row.getSourcetb();
                        obj[2] = row.getTargetdb();
                        obj[3] = row.getTargettb();
                        obj[4] = row.getFilterclause();
                        tablein.add(obj);

                        System.out.println("inside if:" + row.getSourcedb() + " |" + row.getSourcetb() + " |" + row.getTargetdb() + " |" + row.getTargettb() + " |");
                    }

                }
            }

            // Copies the collected rows into a fixed-size array; with no checked rows it has
            // length 0 and generation is skipped.
            Object[][] tableArrayStats = new Object[tablein.size()][5];

            for (int j = 0; j < tablein.size(); j++) {

                tableArrayStats[j][0] = tablein.get(j)[0];
                tableArrayStats[j][1] = tablein.get(j)[1];
                tableArrayStats[j][2] = tablein.get(j)[2];
                tableArrayStats[j][3] = tablein.get(j)[3];
                tableArrayStats[j][4] = tablein.get(j)[4];

            }

             // Raw SwingWorker so generation and file writing run off the JavaFX thread; the
             // status line element created here is shared by doInBackground and done.
             SwingWorker<?, ?> worker = new SwingWorker() {
           StatusLineElement statusLineElement = new StatusLineElement();
            @Override
            protected Object doInBackground() throws Exception {
                String[][] testCaseRows = null;
                // With no checked rows, GenerateQuery is never called and testCaseRows stays null.
                if (tableArrayStats.length != 0) {
                    try {
                        // tablein.size() equals tableArrayStats.length and is passed as the table
                        // count; the last argument lets the generator report progress on the
                        // status line.
                        testCaseRows = generator.GenerateQuery(tableArrayStats, projectName.getText(), testcategory.getValue().toString(), tablein.size(), Minimum_Value.isSelected(), Maximum_Value.isSelected(), Mean_Value.isSelected(), Sum_Of_All_Values.isSelected(), Distinct_Count.isSelected(), No_Of_NULL.isSelected(), false, false, false, false, false, false,statusLineElement);
                    } catch (Exception ex) {
                       // A failed generation is only logged; the code below still runs with
                       // whatever testCaseRows holds.
                       controller.writeLog("Error while generating test case."+ ex.getMessage());
                    }
                }
                
                // Post-processes column 5 of each generated row with the replace rules; the null
                // test in the loop condition makes the loop do nothing when generation produced no
                // result.
                for (int h=0;testCaseRows!=null && h<testCaseRows.length;h++) {
                    if (testCaseRows[h]!=null && (testCaseRows[h][5] != null || !"".equalsIgnoreCase(testCaseRows[h][5]))) {
                        // The rules file is read from the working project's directory under
                        // Connections, and it is opened and read again for each generated row.
                        String rulesFile = "ReplaceFunctions.txt";
                        BufferedReader br = null;
                        String line = "";
                        // Matches the literal three characters *#$; spaces around them stay in the
                        // fields and are removed by the trim calls below, so "X *#$ p *#$ q *#$ Y
                        // *#$ YES" gives "X ", " p ", " q ", " Y ", " YES" and then X and Y.
                        String ruleSeparator = "(\\*\\#\\$)";
                        
                            
                            try {
                                   ArrayList<String[]> rules =new ArrayList<String[]>();       
                                    br = new BufferedReader(new FileReader(ProjectUtilities.getWorkingProject().getDirectoryPath()+File.separator+"Connections"+File.separator+rulesFile));
                                    while ((line = br.readLine()) != null) {
                                        String[] ruleFields = line.split(ruleSeparator); 
                                        rules.add(ruleFields);
                                 }

                                // Starts at 1, so the file's first line is read but no rule is
                                // taken from it; a rule line with fewer than five fields makes
                                // index 4 throw ArrayIndexOutOfBoundsException, which the
                                // IOException handlers here do not catch.
                                for (int a= 1;a<rules.size();a++){
                                    // A rule applies only when its fifth field is YES in any
                                    // letter case; the first field is the search text and the
                                    // fourth the replacement, while the second and third are not
                                    // read here.
                                    if ("YES".equalsIgnoreCase(rules.get(a)[4].trim())) {
                                        if (testCaseRows[h][5] != null && rules != null && rules.get(a) != null) {
                                            if (testCaseRows[h][5].trim().contains(rules.get(a)[0].trim())) {
                                                // String.replace swaps every literal occurrence, not
                                                // a regex match; rules run in file order, so a later
                                                // rule sees earlier output, e.g. a rule NVL→COALESCE
                                                // turns "NVL(a,0)+NVL(b,0)" into
                                                // "COALESCE(a,0)+COALESCE(b,0)".
                                                testCaseRows[h][5] = testCaseRows[h][5].replace(rules.get(a)[0].trim(), rules.get(a)[3].trim());
                                            }
                                            
                                        }
                                    }
                                }
                                                        
                                
                        } catch (FileNotFoundException e) {
                            // A missing rules file is only printed, and the row keeps its
                            // generated text unchanged.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // The reader is closed in finally so a read failure does not leave the
                            // file open.
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                    }
                }
                FileOperations file = new FileOperations();
                ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
                // A null result, either because no rows were checked or because generation failed,
                // leaves the list empty, and the writers below still receive it.
                if (testCaseRows != null) {
                    generateCategoryFileList.add(testCaseRows);
                }
                ArrayList<String[][]> generateCategory = generateCategoryFileList;
                
                // Keeps the JavaFX runtime alive when its last window closes, so later runLater
                // calls from this screen still run.
                Platform.setImplicitExit(false);
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
               String projname = projectName.getText();
                
                // The formatted SQL file is written before the status panel is shown; the save
                // file is written after, both from the same list and project name.
                file.GenerateFormattedSQLFile(generateCategory, projname,statusLineElement);
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Generation Started");
                
                file.GenerateSaveFile(generateCategory, projname,statusLineElement);
                return null;
            }

            @Override
            protected void process(final List chunks) {
                super.process(chunks);
            }

            // Runs on the Swing event thread once doInBackground has ended, also when it threw;
            // Utility.generationFailure receives this worker, and a null result is treated as
            // success.
            @Override
            protected void done() {
                // A failed generation is shown instead of the count.
                final String message = Utility.generationFailure(this);
                statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                statusLineElement.jPanel.setVisible(false);
                Platform.setImplicitExit(false);
                // label is a JavaFX node and done runs on the Swing thread, so the text is set
                // through Platform.runLater; testcaseCount is a static value read from
                // FileOperations.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                      label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " TestCases");
                    }
                });
                // Refreshes the project tree so the new files appear: once the NetBeans window
                // system is ready, it removes the working project's item from the root and
                // rebuilds it with createJtree on the JavaFX thread.
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    @Override
                    public void run() {
                      Platform.setImplicitExit(false);
                      Platform.runLater(new Runnable() {
                      @Override
                     public void run() {
                         ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                        ProjectTreeTopComponent.getController().createJtree();
                    }
                });
                    }
                });
            }
        };
        // execute returns at once, so this handler finishes before any file is written.
        worker.execute();
        }
    
    //Generate Delimited SQL's for Selected Tables
    public void generateDelimitedSql(ActionEvent event) {

            // Unlike generateTestcases, the query generation below runs on the calling JavaFX
            // thread; only the file writing goes to the worker.
            GeneratePipedSQL generator = new GeneratePipedSQL();
            ArrayList<Object[]> tablein = new ArrayList<Object[]>();
            Object[] obj = null;

            // Same collection as in generateTestcases: checked shown rows become five-field arrays
            // in table order.
            for (int i = 0; i < table.getItems().size(); i++) {

                if (table.getItems().get(i) != null) {
                    StatsPOJO row = table.getItems().get(i);
                    boolean checked = row.getCheckbox();

                    

                    if (checked) {
                        obj = new Object[5];
                        obj[0] = row.getSourcedb();
                        obj[1] = row.getSourcetb();
                        obj[2] = row.getTargetdb();
                        obj[3] = row.getTargettb();
                        obj[4] = row.getFilterclause();
                        tablein.add(obj);
                    }

                }
            }

            Object[][] tableArrayStats = new Object[tablein.size()][5];

            for (int j = 0; j < tablein.size(); j++) {

                tableArrayStats[j][0] = tablein.get(j)[0];
                tableArrayStats[j][1] = tablein.get(j)[1];
                tableArrayStats[j][2] = tablein.get(j)[2];
                tableArrayStats[j][3] = tablein.get(j)[3];
                tableArrayStats[j][4] = tablein.get(j)[4];

            }

            String[][] testCaseRows = null;
            if (tableArrayStats.length != 0) {
                try {
                    // On SQLException the stack trace is printed and testCaseRows stays null, but
                    // it is still handed to the file writer.
                    testCaseRows = generator.GenerateQuery(tableArrayStats, projectName.getText(), testcategory.getValue().toString(), tablein.size(), Minimum_Value.isSelected(), Maximum_Value.isSelected(), Mean_Value.isSelected(), Sum_Of_All_Values.isSelected(), Distinct_Count.isSelected(), No_Of_NULL.isSelected(), false, false, false, false, false, false);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            FileOperations file = new FileOperations();
            ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
            if (testCaseRows != null) {
                generateCategoryFileList.add(testCaseRows);
            }
            // Created outside the worker and final so both doInBackground and done use the same
            // status line.
            final StatusLineElement statusLineElement = new StatusLineElement();
            final ArrayList<String[][]> generateCategory = generateCategoryFileList;
            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                }
            });
            int len = 0;
            final String projname = projectName.getText();
            // The worker only writes the delimited file; generateCategory and projname are
            // captured, so later edits to the project name field do not affect this run.
            SwingWorker<?, ?> worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    // The status panel is shown from the worker thread before the delimited file
                    // is written.
                    statusLineElement.jPanel.setVisible(true);
                    statusLineElement.jLabel1.setText("Generation Started");
                    // Writes the delimited SQL file from the list built above; an empty list is
                    // passed through unchanged.
                    file.GenerateDelimitedSQLFile(generateCategory, projname,statusLineElement);
                    return null;
                }

                @Override
                protected void process(final List chunks) {
                    super.process(chunks);
                }

                @Override
                protected void done() {
                    // A failed generation is shown instead of the count.
                    final String message = Utility.generationFailure(this);
                    statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                    statusLineElement.jPanel.setVisible(false);
                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the static FileOperations.testcaseCount, or the failure
                            // message when generationFailure returned one.
                            label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Delimited SQL's");
                        }
                    });
                    // Rebuilds the project tree the same way generateTestcases does, so the
                    // written files show in the tree.
                    WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                        @Override
                        public void run() {
                            Platform.setImplicitExit(false);
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {

                                    ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                                    ProjectTreeTopComponent.getController().createJtree();
                                }
                            });
                        }
                    });
                }
            };
            worker.execute();
        }

    //Generate Formatted SQL'S for Selected Tables
    public void generateFormattedSql(ActionEvent event) {

            // Same flow as generateDelimitedSql, but with the formatted SQL generator and the
            // formatted file writer.
            GenerateFormattedSQL generator = new GenerateFormattedSQL();
            ArrayList<Object[]> tablein = new ArrayList<Object[]>();
            Object[] obj = null;

            for (int i = 0; i < table.getItems().size(); i++) {

                if (table.getItems().get(i) != null) {
                    StatsPOJO row = table.getItems().get(i);
                    boolean checked = row.getCheckbox();

                    

                    if (checked) {
                        obj = new Object[5];
                        obj[0] = row.getSourcedb();
                        obj[1] = row.getSourcetb();
                        obj[2] = row.getTargetdb();
                        obj[3] = row.getTargettb();
                        obj[4] = row.getFilterclause();
                        tablein.add(obj);
                    }

                }
            }

            Object[][] tableArrayStats = new Object[tablein.size()][5];

            for (int j = 0; j < tablein.size(); j++) {

                tableArrayStats[j][0] = tablein.get(j)[0];
                tableArrayStats[j][1] = tablein.get(j)[1];
                tableArrayStats[j][2] = tablein.get(j)[2];
                tableArrayStats[j][3] = tablein.get(j)[3];
                tableArrayStats[j][4] = tablein.get(j)[4];

            }

            String[][] testCaseRows = null;
            if (tableArrayStats.length != 0) {
                try {
                    // Only the first six statistic flags are passed; the other six are fixed to
                    // false.
                    testCaseRows = generator.GenerateQuery(tableArrayStats, projectName.getText(), testcategory.getValue().toString(), tablein.size(), Minimum_Value.isSelected(), Maximum_Value.isSelected(), Mean_Value.isSelected(), Sum_Of_All_Values.isSelected(), Distinct_Count.isSelected(), No_Of_NULL.isSelected(), false, false, false, false, false, false);
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            FileOperations file = new FileOperations();
            ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
            if (testCaseRows != null) {
                generateCategoryFileList.add(testCaseRows);
            }
            final StatusLineElement statusLineElement = new StatusLineElement();
            final ArrayList< String[][]> generateCategory = generateCategoryFileList;
            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                }
            });
            int len = 0;
            final String projname = projectName.getText();
            SwingWorker<?, ?> worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    statusLineElement.jPanel.setVisible(true);
                    statusLineElement.jLabel1.setText("Generation Started");

                    // Writes the formatted SQL file; generation already happened on the calling
                    // thread before this worker started.
                    file.GenerateFormattedSQLFile(generateCategory, projname,statusLineElement);
                    return null;
                }

                @Override
                protected void process(final List chunks) {
                    super.process(chunks);
                }

                @Override
                protected void done() {
                    // A failed generation is shown instead of the count.
                    final String message = Utility.generationFailure(this);
                    statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                    statusLineElement.jPanel.setVisible(false);
                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Formatted SQL's");
                        }
                    });
                    WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                        @Override
                        public void run() {
                            Platform.setImplicitExit(false);
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {

                                    ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                                    ProjectTreeTopComponent.getController().createJtree();
                                }
                            });
                        }
                    });
                }
            };
            worker.execute();

        }

    //Generate Hive SQl's for Selected Tables'
    public void generateHiveSql(ActionEvent event) {

            // Same flow as generateFormattedSql, but with the Hive generator and all twelve
            // statistic flags.
            GenerateHiveSQL generator = new GenerateHiveSQL();
            ArrayList<Object[]> tablein = new ArrayList<Object[]>();
            Object[] obj = null;

            for (int i = 0; i < table.getItems().size(); i++) {

                if (table.getItems().get(i) != null) {
                    StatsPOJO row = table.getItems().get(i);
                    boolean checked = row.getCheckbox();

                    

                    if (checked) {
                        obj = new Object[5];
                        obj[0] = row.getSourcedb();
                        obj[1] = row.getSourcetb();
                        obj[2] = row.getTargetdb();
                        obj[3] = row.getTargettb();
                        obj[4] = row.getFilterclause();
                        tablein.add(obj);
                    }

                }
            }

            Object[][] tableArrayStats = new Object[tablein.size()][5];

            for (int j = 0; j < tablein.size(); j++) {

                tableArrayStats[j][0] = tablein.get(j)[0];
                tableArrayStats[j][1] = tablein.get(j)[1];
                tableArrayStats[j][2] = tablein.get(j)[2];
                tableArrayStats[j][3] = tablein.get(j)[3];
                tableArrayStats[j][4] = tablein.get(j)[4];

            }

            String[][] testCaseRows = null;
            if (tableArrayStats.length != 0) {
                try {
                    // Unlike the other generate methods, this call passes the state of all twelve
                    // statistic checkboxes.
                    testCaseRows = generator.GenerateQuery(tableArrayStats, projectName.getText(), testcategory.getValue().toString(), tablein.size(), Minimum_Value.isSelected(), Maximum_Value.isSelected(), Mean_Value.isSelected(), Sum_Of_All_Values.isSelected(), Distinct_Count.isSelected(), No_Of_NULL.isSelected(), Standard_Deviation.isSelected(), Corrected_Sum_Of_Squares.isSelected(), Standard_Error.isSelected(), Variance.isSelected(), Co_Efficient_Of_Variance.isSelected(), Uncorrected_Sum_Of_Squares.isSelected());
                } catch (SQLException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            FileOperations file = new FileOperations();
            ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
            if (testCaseRows != null) {
                generateCategoryFileList.add(testCaseRows);
            }
            final StatusLineElement statusLineElement = new StatusLineElement();
            final ArrayList< String[][]> generateCategory = generateCategoryFileList;
            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                }
            });

            int len = 0;

            final String projname = projectName.getText();
            SwingWorker<?, ?> worker = new SwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    statusLineElement.jPanel.setVisible(true);
                    statusLineElement.jLabel1.setText("Generation Started");

                    // The Hive output is written with the same formatted-file writer as
                    // generateFormattedSql.
                    file.GenerateFormattedSQLFile(generateCategory, projname,statusLineElement);
                    return null;
                }

                @Override
                protected void process(final List chunks) {
                    super.process(chunks);
                }

                @Override
                protected void done() {
                    // A failed generation is shown instead of the count.
                    final String message = Utility.generationFailure(this);
                    statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                    statusLineElement.jPanel.setVisible(false);
                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Hive SQL's");
                        }
                    });
                    WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                        @Override
                        public void run() {
                            Platform.setImplicitExit(false);
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {

                                    ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                                    ProjectTreeTopComponent.getController().createJtree();
                                }
                            });
                        }
                    });
                }
            };
            worker.execute();

        }

   //Imports Tables List
    public void importTableList(ActionEvent event) {

            // Offers .txt and .csv files, starting in the user's home directory.
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Open Resource File");
            fileChooser.setInitialDirectory(
                    new File(System.getProperty("user.home"))
            );
            fileChooser.getExtensionFilters().addAll(
                    new FileChooser.ExtensionFilter("TXT", "*.txt"),
                    new FileChooser.ExtensionFilter("CSV", "*.csv")
            );
            // Shown with no owner window; a cancelled dialog returns null and nothing is changed.
            File file = fileChooser.showOpenDialog(null);

            if (file != null) {
                ImportExportTables importTables = new ImportExportTables();
                // A null result leaves the table as it was; otherwise each element is read as one
                // table entry below.
                String[] tablesArrayImport = importTables.tablesListImport(file.getPath());

                if (tablesArrayImport != null) {
                    // The source and target databases come from the first row shown, so the table
                    // must already hold a row before an import.
                    StatsPOJO firstRow = table.getItems().get(0);
                    String sourceDB = firstRow.getSourcedb();
                    String targetDB = firstRow.getTargetdb();
                    String importTabName = "";
                    String filterClause = "";
                    List<StatsPOJO> pojoList = new ArrayList<StatsPOJO>();
                    for (int i = 0; i < tablesArrayImport.length; i++) {
                        // Splits at the first comma only, so "SALES,region='EU', year>2020" gives
                        // table SALES and filter "region='EU', year>2020"; an entry without a
                        // comma gets an empty filter.
                        String[] tabNameWhrClauseArr = tablesArrayImport[i].split(",", 2);

                        if (tabNameWhrClauseArr.length >= 2) {
                            importTabName = tabNameWhrClauseArr[0];
                            filterClause = tabNameWhrClauseArr[1];
                        } else {
                            importTabName = tabNameWhrClauseArr[0];
                            filterClause = "";
                        }

                        CheckBox sel = new CheckBox();
                        sel.setSelected(true);
                        // The imported name is used for both the source and target table, and
                        // every imported row starts checked.
                        StatsPOJO pj = new StatsPOJO(sourceDB, importTabName, targetDB, importTabName, filterClause, true);
                        pojoList.add(pj);
                    }
                    // The new list replaces the backing list and is shown directly, without the
                    // filtered and sorted view from displayTables, whose FilteredList still wraps
                    // the previous list, so the filter text no longer changes what is shown.
                    statsPOJO = FXCollections.observableArrayList(
                            pojoList
                    );
                    table.setItems(statsPOJO);
                    // Resized to the new row count, which discards all earlier filter clauses; the
                    // slots stay null until fillcolsAction fills them.
                    filter = new String[statsPOJO.size()];
                }
            }
        }

    //Exports Tables list
    public void exportTableList(ActionEvent event) {
            // One target table name per shown row, each followed by a newline; the trim below
            // drops the final newline.
            StringBuilder tablesList = new StringBuilder();
            for (StatsPOJO o : table.getItems()) {
                tablesList.append(o.getTargettb() + "\n");
            }
            String tables = tablesList.toString().trim();
            // When no rows are shown, or all names are blank, no dialog opens and nothing is
            // written.
            if (!tables.isEmpty()) {
                FileChooser fileChooser = new FileChooser();
                FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
                fileChooser.getExtensionFilters().add(extFilter);
                File file = fileChooser.showSaveDialog(null);

                if (file != null) {
                    new ImportExportTables().tablesExportList(tables, file.getPath());
                }
            }
        }

    //Utility function for Table display
    public void displayTables(Object[][] rows) {

            // PropertyValueFactory looks up the named property on StatsPOJO, so these strings must
            // match its property names.
            TableColumn target_db = new TableColumn("Target Database");
            target_db.setMinWidth(100);
            target_db.setCellValueFactory(new PropertyValueFactory<StatsPOJO, String>("targetdb"));
            TableColumn target_tb = new TableColumn("Target Table");
            target_tb.setMinWidth(100);
            target_tb.setCellValueFactory(new PropertyValueFactory<StatsPOJO, String>("targettb"));

            TableColumn source_db = new TableColumn("Source Database");
            source_db.setMinWidth(100);
            source_db.setCellValueFactory(new PropertyValueFactory<StatsPOJO, String>("sourcedb"));

            TableColumn source_tb = new TableColumn("Source Table");
            source_tb.setMinWidth(100);
            source_tb.setCellValueFactory(new PropertyValueFactory<StatsPOJO, String>("sourcetb"));

            // Selection column whose header shows the select-all checkbox; its value comes from
            // the row's checkbox property.
            TableColumn<StatsPOJO, Boolean> selectedCol = new TableColumn();
            selectedCol.setMinWidth(50);
            selectedCol.setGraphic(getSelectAllCheckBox());        
            selectedCol.setCellValueFactory(new PropertyValueFactory<StatsPOJO, Boolean>("checkbox"));
            selectedCol.setCellFactory(
                    new Callback<TableColumn<StatsPOJO, Boolean>, TableCell<StatsPOJO, Boolean>>() {
                @Override
                public TableCell<StatsPOJO, Boolean> call(TableColumn<StatsPOJO, Boolean> p) {
                    TableCell<StatsPOJO, Boolean> cell = new TableCell<StatsPOJO, Boolean>() {
                        @Override
                        public void updateItem(Boolean item, boolean empty) {
                            // An empty or null cell drops its graphic so a reused cell does not
                            // keep a checkbox from an earlier row.
                            if (item == null) {
                                setGraphic(null);
                            }
                            super.updateItem(item, empty);
                            if (!isEmpty()) {                                
                                // The row is fetched by index from the table's own items, which is
                                // the sorted, filtered view, so it matches the row on screen.
                                StatsPOJO rowData = getTableView().getItems().get(getIndex());
                                CheckBox checkBox = new CheckBox();
                                // Bind the Checkbox's state with your boolean data
                                checkBox.selectedProperty().bindBidirectional(rowData.checkboxProperty());
                                // Keep the select-all checkbox in sync when a row checkbox changes
                                checkBox.setOnAction(event);
                                setGraphic(checkBox);
                            }
                        }
                    };
                    // Align checkbox to be displayed in the center of the Column.
                    cell.setAlignment(Pos.CENTER);
                    return cell;
                }
            });

            // Editable column for the filter clause that fillcolsAction later copies into the
            // filter array.
            TableColumn filter_clause = new TableColumn("Filter Clause");
            filter_clause.setMinWidth(100);
            filter_clause.setEditable(true);
            filter_clause.setCellValueFactory(new PropertyValueFactory<StatsPOJO, String>("filterclause"));
           
            table.setEditable(true);
            // Each text column gets an editable text cell; its commit handler writes the new text
            // into the row at the edited position of the shown list.
            source_db.setCellFactory(TextFieldTableCell.forTableColumn());
            source_db.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<StatsPOJO, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<StatsPOJO, String> t) {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setSourcedb(t.getNewValue());
                }
            });
            source_tb.setCellFactory(TextFieldTableCell.forTableColumn());
            source_tb.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<StatsPOJO, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<StatsPOJO, String> t) {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setSourcetb(t.getNewValue());
                }
            });
            target_db.setCellFactory(TextFieldTableCell.forTableColumn());
            target_db.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<StatsPOJO, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<StatsPOJO, String> t) {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setTargetdb(t.getNewValue());
                }
            });
            target_tb.setCellFactory(TextFieldTableCell.forTableColumn());
            target_tb.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<StatsPOJO, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<StatsPOJO, String> t) {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setTargettb(t.getNewValue());
                }
            });
            filter_clause.setCellFactory(TextFieldTableCell.forTableColumn());
            filter_clause.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<StatsPOJO, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<StatsPOJO, String> t) {
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setFilterclause(t.getNewValue());
                }
            });

            // Column order on screen; each call appends these six columns to whatever columns the
            // table already has.
            table.getColumns().addAll(source_db,source_tb,target_db, target_tb ,filter_clause,selectedCol);

            List<StatsPOJO> pojoList = new ArrayList<StatsPOJO>();

            // Each input row needs non-null cells 0 to 3 (toString is called on them), read as
            // source database, source table, target database and target table; every row starts
            // with an empty filter and checked.
            for (int i = 0; i < rows.length; i++) {

                CheckBox sel = new CheckBox();
                sel.setSelected(true);                
                StatsPOJO pj = new StatsPOJO(rows[i][0].toString(), rows[i][1].toString(), rows[i][2].toString(), rows[i][3].toString(), "", true);
                pojoList.add(pj);
            }

            statsPOJO = FXCollections.observableArrayList(
                    pojoList
            );

            table.setItems(statsPOJO);
            /**
             * Set Text field Predicate to filter the tableview with table names
             */
            FilteredList<StatsPOJO> filteredData = new FilteredList<>(statsPOJO, p -> true);

            // Each keystroke installs a new predicate, and the FilteredList re-evaluates every row
            // against it.
            filtertext.textProperty().addListener((observable, oldValue, newValue) -> {
                filteredData.setPredicate(statsPOJO -> {
                    // If filter text is empty, display all tables.
                    if (newValue == null || newValue.isEmpty()) {
                        return true;
                    }

                    // Compare table name of every table with filter text.
                    String lowerCaseFilter = newValue.toLowerCase();

                    // Case-insensitive substring match on the source table name: filter "ord"
                    // keeps ORDERS and SALES_ORDER but hides CUSTOMERS.
                    if (statsPOJO.getSourcetb().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                        return true; // Filter matches table name.
                    } else {
                        return false; // Does not match.
                    }

                });
            });
            // The comparator is bound to the table's, so clicking a header re-sorts only the view
            // while statsPOJO keeps its order.
            SortedList<StatsPOJO> sortedData = new SortedList<>(filteredData);
            sortedData.comparatorProperty().bind(table.comparatorProperty());

            table.setItems(sortedData);
            // One filter slot per backing row, sized after the list is built; all slots start
            // null.
            filter = new String[statsPOJO.size()];
        }

    //Method for Select ALL checkbox for table selection
     public CheckBox getSelectAllCheckBox() {

            // Built on the first call (from displayTables) and stored in the field at the end, so
            // later calls return the same box.
            if (selectAllCheckBox == null) {
                // This local shadows the field; the handler below captures it, which is the same
                // object stored into the field.
                CheckBox selectAllCheckBox = new CheckBox();
                selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        // check or uncheck all the items in the table.
                        for (StatsPOJO item : table.getItems()) {
                            item.setCheckbox(selectAllCheckBox.isSelected());
                        }
                    }
                });
                this.selectAllCheckBox = selectAllCheckBox;
            }
            return selectAllCheckBox ;
        }

    /**
     * Set as the action of every row checkbox in displayTables; after a click, the select-all box
     * ends checked only when no shown row is unchecked, which includes a table with no rows.
     */
    private final EventHandler<ActionEvent> event =
    new EventHandler<ActionEvent>() {
        public void handle(ActionEvent event) {
            // if any row in the table is unselected, uncheck the select-all checkbox.          
            boolean unSelectedFlag = false;
            for (StatsPOJO item : table.getItems()) {
                if (!item.getCheckbox()) {
                    unSelectedFlag = true;
                    break;
                }
            }
            if (unSelectedFlag) {
                getSelectAllCheckBox().setSelected(false);
            } else {
                getSelectAllCheckBox().setSelected(true);;
            }
            // check whether any row in the table is selected.          
            boolean selectedFlag = false;
            for (StatsPOJO item : table.getItems()) {
                if (item.getCheckbox()) {
                    selectedFlag = true;
                    break;
                }
            }
        }
    };

     //implementation for Load Columns Button click
    
    private void fillcolsAction(final StatusLineElement statusLineElement){

           // The whole body is queued with Platform.runLater, so it runs on the JavaFX thread even
           // though fillcolumnsAction calls it from a worker, and this method returns as soon as
           // it is queued.
           Platform.setImplicitExit(false);
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                    label.setText(" Started Process for Loading Columns");
                    // A fresh map per run drops the column choices made in the previous tree.
                    checkedColumnsByTable = new HashMap<String, HashSet>();
                    sourceTreeView.setRoot(new CheckBoxTreeItem("Tables"));            
                    // Stored in the field so generateAction can reuse the same query object
                    // afterwards.
                    dbQuery = new DatabaseQuery();
                    Platform.setImplicitExit(false);
                    // Adds this run's checked rows to checkedTableCount, which then scales the
                    // progress bar below.
                    for(int i=0;i<statsPOJO.size();i++){
                        if(statsPOJO.get(i).getCheckbox()){
                            checkedTableCount++;
                        }
                    }
                    controller.writeLog("  totol number of tbales for which columns are to be displayed "+ checkedTableCount);
                    CheckBoxTreeItem<String> rootItem = (CheckBoxTreeItem) sourceTreeView.getRoot();
                    CheckBoxTreeItem<String> tableItem = null;
                        // Walks statsPOJO rather than the shown view, so checked rows hidden by
                        // the filter also get their columns loaded, and i indexes filter directly.
                        for(int i=0;i<statsPOJO.size();i++){
                            if(statsPOJO.get(i).getCheckbox()){
                               // A null filter clause is stored as "" so generateAction passes a
                               // string for every loaded table.
                               filter[i]= (statsPOJO.get(i).getFilterclause()==null?"":statsPOJO.get(i).getFilterclause());
                                controller.writeLog("  Loading columns for table "+statsPOJO.get(i).getSourcetb());
                        // The database call runs on the JavaFX thread once per checked table; cell
                        // 2 of each returned row is used as the column name.
                        Object[][] dbColRows = dbQuery.GetTeradataColumnsForTable(statsPOJO.get(i).getSourcedb(), statsPOJO.get(i).getSourcetb());
                        // The tree item, and later the map key, is the target table name, not the
                        // source table.
                        tableItem = new CheckBoxTreeItem<String>(statsPOJO.get(i).getTargettb());
                        tableItem.setSelected(true);
                        tableItem.setExpanded(true);
                        tableItem.getChildren();
                         // This set is both stored in the map at the end of the table's loop and
                         // changed in place by the column listeners through the map.
                         final HashSet<String> tableColumns = new HashSet<String>();
                         final int rowIndex= i;
                         WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                                    @Override
                                    public void run() {
                                        statusLineElement.jLabel1.setText("Loading "+(rowIndex+1)+" table's columns   ");
                                        // Percentage is (rowIndex + 1) / checkedTableCount × 100
                                        // with rowIndex the statsPOJO index; e.g. rowIndex 1 with
                                        // a count of 4 gives 2/4 × 100 = 50.
                                        statusLineElement.jProgressBar1.setValue(Double.valueOf((double)(rowIndex+1)/checkedTableCount * 100).intValue());
                                    }
                                });
                        for (int j = 0; j < dbColRows.length; j++) {
                            CheckBoxTreeItem<String> columnItem = new CheckBoxTreeItem<String>(dbColRows[j][2].toString());
                            // Selected before the listener is attached, so building the tree does
                            // not fire the listener.
                            columnItem.setSelected(true);
                            // Any table with at least one column ends collapsed; one with no
                            // columns stays expanded from above.
                            tableItem.setExpanded(false);
                            tableItem.getChildren().add(columnItem);
                            final TreeItem t=columnItem;
                            columnItem.selectedProperty().addListener(new ChangeListener<Boolean>() {
                            public void changed(ObservableValue<? extends Boolean> observable,
                                    Boolean oldValue, Boolean newValue) {
                                // Checking a column adds its name to its table's set and
                                // unchecking removes it; unchecking a table item unchecks its
                                // columns too, emptying the set while the map entry stays.
                                if (newValue) {
                                    // Covers an item whose parent is the "Tables" root, where the
                                    // item's own value is used as the key.
                                    if ("tables".equalsIgnoreCase(t.getParent().getValue().toString())) {
                                        
                                        checkedColumnsByTable.put(t.getValue().toString(), tableColumns);
                                    } else {
                                        HashSet<String> set = checkedColumnsByTable.get(t.getParent().getValue().toString());
                                        set.add(t.getValue().toString());
                                        checkedColumnsByTable.put(t.getParent().getValue().toString(), set);
                                    }
                                } else {
                                  
                                    if ("tables".equalsIgnoreCase(t.getParent().getValue().toString())) {
                                        checkedColumnsByTable.remove(t.getValue().toString());
                                    } else {
                                        HashSet<String> set = checkedColumnsByTable.get(t.getParent().getValue().toString());
                                        set.remove(t.getValue().toString());
                                        checkedColumnsByTable.put(t.getParent().getValue().toString(), set);
                                    }
                                }

                            }
                        });
                        
                        }
                        // Every column name goes into the set, matching the all-selected tree, so
                        // by default all columns are chosen.
                        for (int k = 0; k < tableItem.getChildren().size(); k++) {                           
                            tableColumns.add(tableItem.getChildren().get(k).getValue());
                        }                        
                        rootItem.getChildren().add(tableItem);
                        // Rows sharing a target table name share one key, so the later row's set
                        // replaces the earlier one.
                        checkedColumnsByTable.put(tableItem.getValue().toString(), tableColumns);
                            }
                        // Runs for every row index, checked or not, so the status text and
                        // progress advance over the whole list.
                        int rowIndex = i;
                        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                            @Override
                            public void run() {
                                statusLineElement.jLabel1.setText(rowIndex + 1 + " table's columns Loaded  ");
                                statusLineElement.jProgressBar1.setValue(Double.valueOf((double)(rowIndex+1)/checkedTableCount * 100).intValue());
                            }
                        });
                        
                      }
                    generate.setVisible(true);
                   controller.writeLog("Loaded columns for "+checkedTableCount+ " tables");
                   label.setText("Loaded columns for "+checkedTableCount+" tables");
                    // Selecting the root marks the whole tree checked; the columns are already
                    // selected, so no column listener fires.
                    rootItem.setSelected(true);
                    sourceTreeView.setRoot(rootItem);

                    // Check boxes in the tree cells come from this factory; without it the tree
                    // shows plain text items.
                    sourceTreeView.setCellFactory(CheckBoxTreeCell.<String>forTreeView());
                    rootItem.setExpanded(true);
                     
              }
           });            
    } 
    /**
     * Handler for loading columns: the worker queues fillcolsAction, and done updates the status
     * once doInBackground returns.
     */
    public void fillcolumnsAction(ActionEvent event){
        final StatusLineElement statusLineElement = new StatusLineElement();
         controller.writeLog("  Started Process for Loading Columns");
      SwingWorker<?, ?> worker = new SwingWorker() {
         @Override
         protected Object doInBackground() throws Exception {
            
             Platform.setImplicitExit(false);
                // Queued before fillcolsAction's runnable, so the JavaFX thread shows this text
                // before loading starts.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        label.setText(" Started Process for Loading Columns");
                    }
                });
             fillcolsAction(statusLineElement);
            return null;
         }
         @Override
         protected void process(final List chunks) {
            super.process(chunks);            
         }
         @Override
         protected void done() {
           // done follows as soon as the loading work is queued, so this Swing status text can
           // appear before the tree is built, while the label runnable below is queued after the
           // loading runnable and so runs after it.
           statusLineElement.jLabel1.setText("Selected Columns Loaded");
           statusLineElement.jPanel.setVisible(false);

            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    label.setText(" Columns for  "+checkedTableCount+" Tables Loaded");
                }
            });  
         }
        };
      worker.execute();
    }
     
     //Generate statistics for selected tables
     public void  generateAction(ActionEvent event){
             sourceTreeView.getSelectionModel().getSelectedItems();
        // Needs a prior fillcolumnsAction in this controller: it reads checkedColumnsByTable,
        // dbQuery and filter, which that run sets.
        FileOperations file = new FileOperations();
        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
        final StatusLineElement statusLineElement = new StatusLineElement();
        // Raw SwingWorker so the per-column statistics generation and file writing run off the
        // JavaFX thread.
        SwingWorker<?, ?> worker = new SwingWorker() {
        @Override
        protected Object doInBackground() throws Exception {
            Platform.setImplicitExit(false);
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        label.setText(" Started Process for Table Generation");
                    } 
                });
                    HashMap<String, HashSet> map = new HashMap<String, HashSet>();
                     // Entries come out in the HashMap's own order, so each one takes the databases,
                     // source table and filter of the row whose target table is the entry's key.
                     Iterator it = checkedColumnsByTable.entrySet().iterator();
                      ArrayList<String[]> tabColArrayList = new ArrayList<String[]>();
                     
                      ArrayList<Object[]> tablein = new ArrayList<Object[]>();                     
                    // Counts map entries with at least one chosen column; it is also the fallback
                    // row index when no row's target table matches an entry's key.
                    int tableNum=0;
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        System.out.println(entry.getKey() + " = " + entry.getValue()); 
                        Set<Object> columns = (Set<Object>) entry.getValue();

                        Iterator<Object> columnIterator = columns.iterator();
                        int row = tableNum;
                        // The last matching row wins when several rows share a target table name.
                        for (int r = 0; r < statsPOJO.size(); r++) {
                            if (statsPOJO.get(r).getTargettb().equals(entry.getKey())) {
                                row = r;
                            }
                        }
                        while (columnIterator.hasNext()) {
                            Object column = columnIterator.next();
                            // Seven fields per chosen column: source db, source table, target db,
                            // target table, column, an empty string, filter clause; e.g. entry
                            // ORDERS {ID, AMT} gives two rows that differ only in field 4.
                            Object[] columnRow = new Object[7];
                            columnRow[0] = statsPOJO.get(row).getSourcedb();
                            columnRow[1] = statsPOJO.get(row).getSourcetb();
                            columnRow[2] = statsPOJO.get(row).getTargetdb();
                            columnRow[3] = entry.getKey();
                            columnRow[4] = column.toString();
                            columnRow[5] = "";
                            columnRow[6]=filter[row];

                            tablein.add(columnRow);
                            
                        }
                        // Entries whose set is empty add no rows and do not raise the table count;
                        // e.g. A {c1, c2}, B {}, C {c3} give three rows and tableNum 2.
                        if (!columns.isEmpty()) {
                            tableNum++;
                        }
                    }
                    
                    // Copies the column rows into a fixed-size array; with no chosen columns it
                    // has length 0 and no query is built.
                    Object[][] columnRows = new Object[tablein.size()][7];

                        for (int j=0;j<tablein.size();j++){
                            
                            columnRows[j][0] = tablein.get(j)[0];
                            columnRows[j][1] = tablein.get(j)[1];
                            columnRows[j][2] = tablein.get(j)[2];
                            columnRows[j][3] = tablein.get(j)[3];
                            columnRows[j][4] = tablein.get(j)[4];
                            columnRows[j][5] = tablein.get(j)[5];
                             columnRows[j][6] = tablein.get(j)[6];
                          
                        }
                        String[][] testCaseRows = null;
                        if (columnRows.length != 0) {
                            try {
                                // tableNum now equals the number of map entries with a checked
                                // column and is passed as the table count.
                                testCaseRows = dbQuery.GenerateTableStatisticQuery(columnRows,
                                        projectName.getText(), testcategory.getValue().toString(), tableNum, Minimum_Value.isSelected(), Maximum_Value.isSelected(), Mean_Value.isSelected(), Sum_Of_All_Values.isSelected(), Distinct_Count.isSelected(), No_Of_NULL.isSelected(), Standard_Deviation.isSelected(), Corrected_Sum_Of_Squares.isSelected(), Standard_Error.isSelected(), Variance.isSelected(), Co_Efficient_Of_Variance.isSelected(), Uncorrected_Sum_Of_Squares.isSelected());
                               
                            } catch (SQLException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                         // Same rule pass as in generateTestcases, but here the delimiter pattern
                         // absorbs the nearby spaces and the fields are not trimmed afterwards.
                         for (int h=0;testCaseRows!=null && h<testCaseRows.length;h++) {
                    if (testCaseRows[h]!=null && (testCaseRows[h][5] != null || !"".equalsIgnoreCase(testCaseRows[h][5]))) {
                        String rulesFile = "ReplaceFunctions.txt";
                        BufferedReader br = null;
                        String line = "";
                        // Whitespace around the delimiter is taken off with it, so both
                        // "X *#$ p *#$ q *#$ Y *#$ YES" and "X*#$p*#$q*#$Y*#$YES" give
                        // [X, p, q, Y, YES], as in generateTestcases.
                        String ruleSeparator = "(\\s*\\*\\#\\$\\s*)";
                        
                            
                            try {
                                   ArrayList<String[]> rules =new ArrayList<String[]>();       
                                    br = new BufferedReader(new FileReader(ProjectUtilities.getWorkingProject().getDirectoryPath()+File.separator+"Connections"+File.separator+rulesFile));
                                    while ((line = br.readLine()) != null) {
                                        String[] ruleFields = line.split(ruleSeparator); 
                                        rules.add(ruleFields);
                                 }

                                for (int a= 1;a<rules.size();a++){
                                    // The fifth field is compared untrimmed, so only spaces beside
                                    // a delimiter are stripped, and a YES followed by trailing
                                    // spaces at the end of the line does not enable the rule; a
                                    // line with fewer than five fields throws out of
                                    // doInBackground.
                                    if ("YES".equalsIgnoreCase(rules.get(a)[4])) {
                                        if (testCaseRows[h][5] != null && rules != null && rules.get(a) != null) {
                                            if (testCaseRows[h][5].trim().contains(rules.get(a)[0])) {
                                                // Literal replacement of every occurrence of the
                                                // untrimmed first field with the fourth, applied in
                                                // file order.
                                                testCaseRows[h][5] = testCaseRows[h][5].replace(rules.get(a)[0], rules.get(a)[3]);
                                            }
                                            
                                        }
                                    }
                                }
                                                        
                                
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (br != null) {
                                try {
                                    br.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                    }
                }
                // Shown from the worker thread, after the rule pass and before the save file is
                // written.
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Conversion Started");
                            if (testCaseRows != null) {
                                generateCategoryFileList.add(testCaseRows);
                            }
                            // GenerateSaveFile runs only when there are generated rows.
                            if (!generateCategoryFileList.isEmpty()) {
                                                   
                            file.GenerateSaveFile(generateCategoryFileList,projectName.getText(),statusLineElement);
                            
                            }
                            // refresh the jtree with new files node
                            ProjectTreeController.addNodes(ProjectUtilities.getWorkingProject().getTreeItem().getParent(), new File(ProjectUtilities.getWorkingProject().getDirectoryPath()));
                            // After the new files are added as nodes, the project tree is rebuilt
                            // on the JavaFX thread directly, without waiting for the window system
                            // as the other generate methods do.
                            Platform.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                                    ProjectTreeTopComponent.getController().createJtree();
                                }
                            });
        return null;
        }
        @Override
        protected void process(final List chunks) {
            super.process(chunks);
        }

        @Override
        protected void done() {
         // A failed generation is shown instead of the count.
         final String message = Utility.generationFailure(this);
         statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
           statusLineElement.jPanel.setVisible(false);

            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // Shows 0 when no rows were generated, because GenerateSaveFile was not called
                    // and the static testcaseCount still holds whatever value it had before.
                    label.setText(message != null ? message : "Generated  " + (generateCategoryFileList.isEmpty() ? 0 : FileOperations.testcaseCount) + "  TestCases");
                }
            });
               
        }
        };
      worker.execute();
    }
               /**
                * Mirror of replaceSourceDbClicked for the target database: the shown rows are
                * updated and each one is removed and re-inserted at its backing index so the table
                * redraws it.
                */
               public void replaceTargetDbClicked(ActionEvent event) {

        // The shown rows are copied first, since each change can re-sort the view.
        List<StatsPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i <= rows.size() - 1; i++) {

            StatsPOJO obj = rows.get(i);
            obj.setTargetdb(targetDb.getText());
            // indexOf relies on StatsPOJO equality to find the shown row in the backing list,
            // whose position can differ from i.
            int k = statsPOJO.indexOf(obj);
           statsPOJO.remove(k);
            statsPOJO.add(k, obj);

        }
    }
         /**
          * Exposes the status label so other components can show text on this screen.
          */
         public Label getLabel() {

            return label;
        }
         
             /**
              * Returns the table as a raw type; its items are the shown view rather than statsPOJO
              * itself.
              */
             public TableView getTable() {
            return table;
        }
    
    /**
     * Root pane of the screen, injected from FXML.
     */
    public AnchorPane getAnchorPane() {
        return anchor;
    }
    
}
