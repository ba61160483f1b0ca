/*
 * Backs a JavaFX window that lists table pairs to compare, each with a source database, source
 * table, target database, target table, filter clause and a tick box, and turns the ticked rows
 * into generated test-case or SQL files. displayTables builds the columns and loads the rows into
 * tableCountPOJO, which the table shows through a filtered and sorted view. importTableList
 * replaces those rows from a file, and the three replace buttons write one field into each
 * displayed row. The three generate handlers copy the ticked displayed rows into an Object[n][5]
 * array and hand it to a query generator. A SwingWorker then writes the files through
 * FileOperations, reports progress on a status line and the label, and rebuilds the project tree.
 */
package com.pribedex.dvt.testcase.generation.tablecount;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.testcase.generation.all.ImportExportTables;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;
import javafx.stage.FileChooser;
import javafx.util.Callback;

import javax.swing.SwingWorker;

import org.openide.windows.WindowManager;

/**
 * displayTables must run before the other handlers, because it creates the columns and the
 * filtered, sorted view that the handlers read through table.getItems().
 */
public class TableCountController implements Initializable {

    @FXML
    TableView<TableCountPOJO> table;
    @FXML
    ComboBox combobox;
    @FXML
    TextField sourceDb;
    @FXML
    TextField targetDb;
    @FXML
    TextField projectName;
    @FXML
    TextField addfilter;
    @FXML
    TextField filtertext;
    @FXML
    Label label;
    @FXML
    AnchorPane anchor;
    @FXML
    ImageView image2;

    /**
     * Output-log controller, fetched once in initialize. generateTestcases uses it to log a failed
     * query.
     */
    private OutputEditorFXMLDocumentController controller;

    /**
     * Backing list that holds every row, including rows hidden by the search. It is replaced
     * wholesale by displayTables and importTableList. The replace handlers find each displayed row
     * in it by indexOf, so every displayed row must also be in this list.
     */
    private ObservableList<TableCountPOJO> tableCountPOJO = FXCollections.observableArrayList();

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        table.setEditable(true);
        combobox.setEditable(true);
        controller = OutPutLogsTopComponent.getController();
        // Fixed environment choices. The combobox is editable, so a typed value is also accepted,
        // and the generators receive its text, or an empty string when nothing is chosen.
        ObservableList<String> options = FXCollections.observableArrayList(
                "UT",
                "IT",
                "UAT"
        );
        combobox.setItems(options);
        addfilter.setEditable(true);

        // Columns share the table width, so the minimum widths set in displayTables are lower
        // bounds only.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        // The image is looked up as a classpath resource relative to the package of
        // TableCountPOJO.
        image2.setImage(new Image(TableCountPOJO.class.getResourceAsStream("gen1.jpg")));
    }

    /**
     * Replaces all rows with tables read from a user-chosen .txt or .csv file, starting in the
     * user's home folder. Each entry is "table" or "table,filter". The name fills both the source
     * and target table columns, and every new row starts ticked.
     */
    public void importTableList(ActionEvent event) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Open Resource File");
        fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
        //Set extension filter
        fileChooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("TXT", "*.txt"),
                new FileChooser.ExtensionFilter("CSV", "*.csv"));

        File file = fileChooser.showOpenDialog(null);
        if (file != null) {
            ImportExportTables importTables = new ImportExportTables();
            // A null array leaves the current rows untouched.
            String[] tablesArrayImport = importTables.tablesListImport(file.getPath());
            if (tablesArrayImport != null) {
                // The database names for every imported row come from the first row currently
                // shown, else the first row hidden by the search, else they are left empty.
                List<TableCountPOJO> shown = table.getItems().isEmpty() ? tableCountPOJO : table.getItems();
                // With no rows at all, a placeholder with empty strings supplies empty database
                // names.
                TableCountPOJO firstRow = shown.isEmpty() ? new TableCountPOJO("", "", "", "", "", true) : shown.get(0);
                String sourceDB = firstRow.getSource_db().trim();
                String targetDB = firstRow.getTarget_db().trim();
                String importTabName = "";
                String filterClause = "";
                List<TableCountPOJO> pojoList = new ArrayList<>();
                for (int i = 0; i < tablesArrayImport.length; i++) {
                    // The limit of 2 splits only at the first comma, so a clause may itself
                    // contain commas. For example, "ORDERS, region='EU', id>5" gives table
                    // "ORDERS" and clause "region='EU', id>5".
                    String[] tabNameWhrClauseArr = tablesArrayImport[i].split(",",2);
                    if (tabNameWhrClauseArr.length>=2) {
                        importTabName = tabNameWhrClauseArr[0].trim();
                        filterClause = tabNameWhrClauseArr[1].trim();
                    } else {
                        importTabName = tabNameWhrClauseArr[0].trim();
                        filterClause = "";
                    }
                    CheckBox sel = new CheckBox();
                    sel.setSelected(true);
                    pojoList.add(new TableCountPOJO(sourceDB, importTabName, targetDB, importTabName, filterClause,true));
                }
                // The table is now given this list directly, in place of the filtered, sorted view
                // that displayTables installed.
                tableCountPOJO = FXCollections.observableArrayList(pojoList);
                table.setItems(tableCountPOJO);
            }
        }
    }

    /**
     * Writes the target table names of the displayed rows, one per line, so rows hidden by the
     * search are left out. The trim drops the final newline. When every name is blank or the table
     * is empty, no save dialog opens.
     */
    public void exportTableList(ActionEvent event) {
        StringBuilder tablesList = new StringBuilder();
        for (TableCountPOJO row : table.getItems()) {
            tablesList.append(row.getTarget_tb() + "\n");
        }
        String tables = tablesList.toString().trim();
        if (!tables.isEmpty()) {
            FileChooser fileChooser = new FileChooser();
            //Set extension filter
            FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("TXT files (*.txt)", "*.txt");
            fileChooser.getExtensionFilters().add(extFilter);
            File file = fileChooser.showSaveDialog(null);

            if (file != null) {
                ImportExportTables export = new ImportExportTables();
                // The chosen path goes to ImportExportTables, which does the writing.
                export.tablesExportList(tables, file.getPath());
            }
        }
    }

    public void addFilterClauseClicked(ActionEvent event) {
        // Every displayed row receives the same filter text, checked or not. An empty field clears
        // the clauses.
        // The displayed rows are copied first, since each change can re-sort the view.
        List<TableCountPOJO> rows = new ArrayList<>(table.getItems());
        // The loop walks the copy, not the live view, so reinsertion in the backing list cannot
        // shift the positions still to be visited.
        for (int i = 0; i < rows.size(); i++) {
            TableCountPOJO obj = rows.get(i);

            obj.setFilter_clause(addfilter.getText());
            // Removing and reinserting the same object at its backing-list index makes the backing
            // list fire change events, so the table redraws the row with its new value.
            int k = tableCountPOJO.indexOf(obj);
            tableCountPOJO.remove(k);
            tableCountPOJO.add(k, obj);
        }
    }

    /**
     * Same pattern as addFilterClauseClicked, but writes the source-database field text into each
     * displayed row. Rows hidden by the search keep their old value.
     */
    public void replaceSourceDbClicked(ActionEvent event) {
        List<TableCountPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i <= rows.size() - 1; i++) {
            TableCountPOJO obj = rows.get(i);
            obj.setSource_db(sourceDb.getText());
            // Remove-and-reinsert at the backing-list index so the table redraws the changed row.
            int k = tableCountPOJO.indexOf(obj);
            tableCountPOJO.remove(k);
            tableCountPOJO.add(k, obj);
        }
    }

    /**
     * Same as replaceSourceDbClicked, but for the target database. An empty field sets every
     * displayed row's target database to an empty string.
     */
    public void replaceTargetDbClicked(ActionEvent event) {
        List<TableCountPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i <= rows.size() - 1; i++) {
            TableCountPOJO obj = rows.get(i);
            obj.setTarget_db(targetDb.getText());
            int k = tableCountPOJO.indexOf(obj);
            tableCountPOJO.remove(k);
            tableCountPOJO.add(k, obj);
        }
    }

    /**
     * Builds full test cases from the ticked rows. Unlike the two SQL handlers, the query step
     * also runs inside the background worker. After it, both the formatted SQL file and the save
     * file are written.
     */
    public void generateTestcases(ActionEvent event) {
        GenerateTestCases dbQuery = new GenerateTestCases();
        ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        Object[] obj = null;
        boolean value;
        // Reads the displayed view, so a ticked row hidden by the search is not sent.
        for (int i = 0; i < table.getItems().size(); i++) {
            if (table.getItems().get(i) != null) {
                TableCountPOJO row = table.getItems().get(i);
                value = row.getCheck_box();
                if (value) {
                    // Column order expected by the generators: 0 source database, 1 source table,
                    // 2 target database, 3 target table, 4 filter clause.
                    obj = new Object[5];
                    obj[0] = row.getSource_db();
                    obj[1] = row.getSource_tb();
                    obj[2] = row.getTarget_db();
                    obj[3] = row.getTarget_tb();
                    obj[4] = row.getFilter_clause();
                    tablein.add(obj);
                }
            }
        }
        // One row per ticked row. For example, 3 ticked out of 5 gives a 3×5 array, and none
        // ticked gives a 0×5 array.
        Object[][] tableArrayTableCount = new Object[tablein.size()][5];

        for (int j = 0; j < tablein.size(); j++) {
            tableArrayTableCount[j][0] = tablein.get(j)[0];
            tableArrayTableCount[j][1] = tablein.get(j)[1];
            tableArrayTableCount[j][2] = tablein.get(j)[2];
            tableArrayTableCount[j][3] = tablein.get(j)[3];
            tableArrayTableCount[j][4] = tablein.get(j)[4];
        }

        // The worker keeps database and file work off both the Swing and JavaFX event threads.
        // Each run gets its own status-line element.
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {
            StatusLineElement statusLineElement = new StatusLineElement();

            @Override
            protected Object doInBackground() throws Exception {
                String[][] testCaseRows = null;

                // With nothing checked, the query step is skipped and testCaseRows stays null. Then
                // nothing is added to the list below and the writers write no file.
                if (tableArrayTableCount.length != 0) {
                    try {
                        // The project name and environment value are read from the controls at the
                        // moment the query runs.
                        testCaseRows = dbQuery.GenerateQuery(tableArrayTableCount, projectName.getText(), (combobox.getValue() != null) ? combobox.getValue().toString() : "", statusLineElement);
                    } catch (Exception ex) {
                        // The exception is only logged, so testCaseRows stays null. The file
                        // writers below are then called with an empty list.
                        controller.writeLog("Error while generating test case."+ex.getMessage());
                    }

                }
                FileOperations file = new FileOperations();
                ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
                if (testCaseRows != null) {
                    generateCategoryFileList.add(testCaseRows);
                }
                ArrayList<String[][]> generateCategory = generateCategoryFileList;
                // Stops the JavaFX runtime from shutting down when its last window is hidden, so
                // later runLater calls still execute.
                Platform.setImplicitExit(false);

                // JavaFX controls are changed only on the JavaFX thread, hence runLater instead of
                // setting the label here.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        label.setText("");
                    }
                });
                String projname = projectName.getText();
                // The formatted SQL file is written before the status panel is shown, and the save
                // file after it, both from the same list.
                file.GenerateFormattedSQLFile(generateCategory, projname, statusLineElement);
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Generation Started");
                file.GenerateSaveFile(generateCategory, projname, statusLineElement);
                return null;
            }

            @Override
            protected void process(List<Object> chunks) {
                super.process(chunks);
            }

            // Runs on the Swing event thread once doInBackground returns or throws.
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
                        // The count is read from the static FileOperations.testcaseCount, which
                        // the writers set during this run.
                        label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " TestCases");
                    }
                });
                // Waits until the main window is ready, then removes the working project's tree
                // node and rebuilds the tree so the new files appear.
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    public void run() {
                        Platform.setImplicitExit(false);
                        Platform.runLater(new Runnable() {
                            public void run() {
                                //Refresh the ProjectTree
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

    /**
     * Unlike generateTestcases, the query is built synchronously on the calling thread before the
     * worker starts. Only the file writing runs in the background.
     */
    public void generateFormattedSQL() {
        GenerateFormattedSQL dbQuery = new GenerateFormattedSQL();
        ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        Object[] obj = null;
        boolean value;
        for (int i = 0; i < table.getItems().size(); i++) {
            if (table.getItems().get(i) != null) {
                TableCountPOJO row = table.getItems().get(i);
                value = row.getCheck_box();
                if (value) {
                    obj = new Object[5];
                    obj[0] = row.getSource_db();
                    obj[1] = row.getSource_tb();
                    obj[2] = row.getTarget_db();
                    obj[3] = row.getTarget_tb();
                    obj[4] = row.getFilter_clause();
                    tablein.add(obj);
                }
            }
        }
        Object[][] tableArrayTableCount = new Object[tablein.size()][5];

        for (int j = 0; j < tablein.size(); j++) {
            tableArrayTableCount[j][0] = tablein.get(j)[0];
            tableArrayTableCount[j][1] = tablein.get(j)[1];
            tableArrayTableCount[j][2] = tablein.get(j)[2];
            tableArrayTableCount[j][3] = tablein.get(j)[3];
            tableArrayTableCount[j][4] = tablein.get(j)[4];
        }
        String[][] testCaseRows = null;

        if (tableArrayTableCount.length != 0) {
            // This generator takes no status-line element, so no progress is shown while the query
            // is built.
            testCaseRows = dbQuery.GenerateQuery(tableArrayTableCount, projectName.getText(), (combobox.getValue() != null) ? combobox.getValue().toString() : "");

        }
        FileOperations file = new FileOperations();
        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
        if (testCaseRows != null) {
            generateCategoryFileList.add(testCaseRows);
        }
        // Declared final so the anonymous worker below can capture it.
        final StatusLineElement statusLineElement = new StatusLineElement();
        ArrayList<String[][]> generateCategory = generateCategoryFileList;
        Platform.setImplicitExit(false);

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                label.setText("");
            }
        });
        // The project name is read here on the calling thread, so the background thread never
        // touches the text field.
        final String projname = projectName.getText();
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                // The status panel is shown only once the query is done, just before the file is
                // written.
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Generation Started");
                file.GenerateFormattedSQLFile(generateCategory, projname, statusLineElement);
                return null;
            }

            @Override
            protected void process(List<Object> chunks) {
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
                        // Same reporting as generateTestcases, with the count labelled as
                        // formatted SQL statements.
                        label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Formatted SQL's");
                    }
                });
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    public void run() {
                        Platform.setImplicitExit(false);

                        Platform.runLater(new Runnable() {
                            public void run() {
                                // Same tree refresh as in generateTestcases. It needs a working
                                // project with a tree item.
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
    /**
     * Event handler for the generate delimited sql button in table count window
     *
     * @param event
     */
    public void generateDelimitedSQL(ActionEvent event) {
        // Same steps as generateFormattedSQL, but the query comes from GeneratePipedSQL and the
        // files are written through GenerateDelimitedSQLFile.
        GeneratePipedSQL dbQuery = new GeneratePipedSQL();
        // Same collection of ticked displayed rows as in generateTestcases.
        ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        Object[] obj = null;
        boolean value;
        for (int i = 0; i < table.getItems().size(); i++) {
            if (table.getItems().get(i) != null) {
                TableCountPOJO row = table.getItems().get(i);
                value = row.getCheck_box();
                if (value) {
                    obj = new Object[5];
                    obj[0] = row.getSource_db();
                    obj[1] = row.getSource_tb();
                    obj[2] = row.getTarget_db();
                    obj[3] = row.getTarget_tb();
                    obj[4] = row.getFilter_clause();
                    tablein.add(obj);
                }
            }
        }
        Object[][] tableArrayTableCount = new Object[tablein.size()][5];

        for (int j = 0; j < tablein.size(); j++) {
            tableArrayTableCount[j][0] = tablein.get(j)[0];
            tableArrayTableCount[j][1] = tablein.get(j)[1];
            tableArrayTableCount[j][2] = tablein.get(j)[2];
            tableArrayTableCount[j][3] = tablein.get(j)[3];
            tableArrayTableCount[j][4] = tablein.get(j)[4];
        }
        String[][] testCaseRows = null;

        if (tableArrayTableCount.length != 0) {
            // The piped-SQL query is built synchronously, before the worker starts.
            testCaseRows = dbQuery.GenerateQuery(tableArrayTableCount, projectName.getText(), (combobox.getValue() != null) ? combobox.getValue().toString() : "");

        }
        FileOperations file = new FileOperations();
        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
        if (testCaseRows != null) {
            generateCategoryFileList.add(testCaseRows);
        }
        final StatusLineElement statusLineElement = new StatusLineElement();
        ArrayList<String[][]> generateCategory = generateCategoryFileList;
        Platform.setImplicitExit(false);

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                label.setText("");
            }
        });
        final String projname = projectName.getText();

        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {

            @Override
            protected Object doInBackground() throws Exception {
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Generation Started");
                // Only the delimited file is written. The formatted and save files are not
                // produced by this handler.
                file.GenerateDelimitedSQLFile(generateCategory, projname, statusLineElement);
                return null;
            }

            @Override
            protected void process(List<Object> chunks) {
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
                        // On failure, the message from Utility replaces the count.
                        label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Delimited SQL's");
                    }
                });
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    public void run() {
                        Platform.setImplicitExit(false);

                        Platform.runLater(new Runnable() {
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

    /**
     * Appends six columns and loads one ticked row per input entry. Each entry needs non-null
     * values at indexes 0 to 3 (source database, source table, target database, target table). Any
     * filter clause starts empty.
     */
    public void displayTables(Object[][] rows) {

        TableColumn source_db = new TableColumn("Source Database");
        source_db.setMinWidth(100);
        // PropertyValueFactory looks up the property named "source_db" on TableCountPOJO by
        // reflection. The other columns work the same way with their own names.
        source_db.setCellValueFactory(
                new PropertyValueFactory("source_db"));

        TableColumn source_tb = new TableColumn("Source Table");
        source_tb.setMinWidth(100);
        source_tb.setCellValueFactory(
                new PropertyValueFactory("source_tb"));

        TableColumn target_db = new TableColumn("Target Database");
        target_db.setMinWidth(100);
        target_db.setCellValueFactory(
                new PropertyValueFactory("target_db"));

        TableColumn target_tb = new TableColumn("Target Table");
        target_tb.setMinWidth(100);
        target_tb.setCellValueFactory(
                new PropertyValueFactory("target_tb"));

        // Tick column with no title. Its header holds the select-all checkbox instead.
        final TableColumn<TableCountPOJO, Boolean> selectedCol = new TableColumn<TableCountPOJO, Boolean>();
        selectedCol.setMinWidth(50);
        selectedCol.setGraphic(getSelectAllCheckBox());
        selectedCol.setCellValueFactory(new PropertyValueFactory<TableCountPOJO, Boolean>("check_box"));
        selectedCol.setCellFactory(new Callback<TableColumn<TableCountPOJO, Boolean>, TableCell<TableCountPOJO, Boolean>>() {
            @Override
            public TableCell<TableCountPOJO, Boolean> call(TableColumn<TableCountPOJO, Boolean> p) {
                // Each cell gets a new checkbox whenever its item changes, because cells are
                // reused for different rows while scrolling.
                TableCell<TableCountPOJO, Boolean> cell = new TableCell<TableCountPOJO, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {

                        // A null value (an emptied cell) drops the checkbox.
                        if (item == null) {
                            setGraphic(null);
                        }

                        super.updateItem(item, empty);
                        if (!isEmpty()) {
                            // getIndex is a position in the displayed view, so the row comes from
                            // the view and not from the backing list.
                            final TableCountPOJO row = getTableView().getItems().get(getIndex());
                            CheckBox checkBox = new CheckBox();
                            // The two-way binding makes ticking the box write the row's check_box
                            // property, and select-all changes show up in the box.
                            checkBox.selectedProperty().bindBidirectional(row.check_boxProperty());
                            // Every row tick re-checks whether the header checkbox should be on.
                            checkBox.setOnAction(selectAllSyncHandler);
                            setGraphic(checkBox);
                        }
                    }
                };
                cell.setAlignment(Pos.CENTER);
                return cell;
            }
        });

        final TableColumn filter_clause = new TableColumn("Filter Clause");
        filter_clause.setMinWidth(100);
        filter_clause.setEditable(true);
        filter_clause.setCellValueFactory(
                new PropertyValueFactory("filter_clause"));
        // Cell editing works only when both the table and the column are editable.
        table.setEditable(true);
        /**
         * Action to edit the table Source Database Column
         */
        source_db.setCellFactory(TextFieldTableCell.<TableCountPOJO>forTableColumn());

        // The edited index is a position in the displayed items, which are the same row objects
        // held in tableCountPOJO, so the edit reaches the backing data.
        source_db.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<TableCountPOJO, String>>() {
            public void handle(TableColumn.CellEditEvent<TableCountPOJO, String> t) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setSource_db(t.getNewValue());
            }
        });
        /**
         * Action to edit the table Source Table Column
         */
        source_tb.setCellFactory(TextFieldTableCell.<TableCountPOJO>forTableColumn());

        // Commits a source-table edit to the row object at the edited position.
        source_tb.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<TableCountPOJO, String>>() {

            public void handle(TableColumn.CellEditEvent<TableCountPOJO, String> t) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setSource_tb(t.getNewValue());
            }
        });
        /**
         * Action to edit the table Target Database Column
         */

        target_db.setCellFactory(TextFieldTableCell.<TableCountPOJO>forTableColumn());

        // Commits a target-database edit to the row object at the edited position.
        target_db.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<TableCountPOJO, String>>() {

            public void handle(TableColumn.CellEditEvent<TableCountPOJO, String> t) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setTarget_db(t.getNewValue());
            }
        });
        /**
         * Action to edit the table Target Table Column
         */
        target_tb.setCellFactory(TextFieldTableCell.<TableCountPOJO>forTableColumn());

        // A target-table edit also changes what the search matches on, but the filter is not
        // re-run until the search text changes.
        target_tb.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<TableCountPOJO, String>>() {

            public void handle(TableColumn.CellEditEvent<TableCountPOJO, String> t) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setTarget_tb(t.getNewValue());

            }
        });
        /**
         * Action to edit the table Filter clause Column
         */
        filter_clause.setCellFactory(TextFieldTableCell.<TableCountPOJO>forTableColumn());

        // A typed clause replaces any clause set by the Add Filter button or the import.
        filter_clause.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<TableCountPOJO, String>>() {

            public void handle(TableColumn.CellEditEvent<TableCountPOJO, String> t) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setFilter_clause(t.getNewValue());
            }

        });

        // Display order of the columns. The tick column comes last.
        table.getColumns().addAll(source_db, source_tb, target_db, target_tb, filter_clause, selectedCol);
        List<TableCountPOJO> pojoList = new ArrayList<TableCountPOJO>();
        for (int i = 0; i < rows.length; i++) {
            CheckBox sel = new CheckBox();
            sel.setSelected(true);
            // For example, {"SRC","ORDERS","TGT","ORDERS_V"} becomes a ticked row with an empty
            // filter clause.
            pojoList.add(new TableCountPOJO(rows[i][0].toString(), rows[i][1].toString(), rows[i][2].toString(), rows[i][3].toString(), "", true));
        }
        tableCountPOJO = FXCollections.observableArrayList(pojoList);
        table.setItems(tableCountPOJO);
        // The table shows a sorted view over a filtered view of tableCountPOJO. Edits and checkboxes
        // act on the shared row objects, while tableCountPOJO keeps its own order.
        FilteredList<TableCountPOJO> filteredData = new FilteredList<TableCountPOJO>(tableCountPOJO, p -> true);
        // The predicate is rebuilt on every change of the search text. It is a case-insensitive
        // substring match on the target table only, so "ord" matches both "ORDERS" and
        // "tmp_Orders".
        filtertext.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(item -> {
                if (newValue == null || (newValue).isEmpty()) {
                    return true;
                }
                String lowerCaseFilter = newValue.toLowerCase();
                if (item.getTarget_tb().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                    return true; //matches target_tb.
                } else {

                    return false; //no match

                }

            });
        });

        SortedList<TableCountPOJO> sortedData = new SortedList<TableCountPOJO>(filteredData);
        // Binding to the table's comparator lets header clicks sort the view without reordering
        // tableCountPOJO.
        sortedData.comparatorProperty().bind(table.comparatorProperty());
        // The table's items are now the sorted view, which is what table.getItems() returns in the
        // other handlers.
        table.setItems(sortedData);

    }
    /**
     * Created on first use by getSelectAllCheckBox and then reused as the column header.
     */
    private CheckBox selectAllCheckBox;
    /**
     * Sets the header checkbox on only when every displayed row is ticked. It is turned off as
     * soon as one displayed row is unticked, and an empty view leaves it on.
     */
    private final EventHandler<ActionEvent> selectAllSyncHandler = new EventHandler<ActionEvent>() {

        public void handle(ActionEvent event) {
            boolean unSelectedFlag = false;
            for (TableCountPOJO item : table.getItems()) {
                if (!item.getCheck_box()) {
                    unSelectedFlag = true;
                    break;
                }
            }
            if (unSelectedFlag) {
                getSelectAllCheckBox().setSelected(false);
            } else {
                getSelectAllCheckBox().setSelected(true);
            }
            boolean selectedFlag = false;
            for (TableCountPOJO item : table.getItems()) {
                if (item.getCheck_box()) {
                    selectedFlag = true;
                    break;
                }
            }
        }
    };

    /**
     * If <code>selectAllCheckBox</code> is null then create a checkbox and add an event listener which handles checking
     * the checkboxes from other rows. Return <code>selectAllCheckBox</code>.
     *
     * @return Select all check box.
     */
    public CheckBox getSelectAllCheckBox() {

        // The local variable shadows the field, so the handler below captures this very checkbox
        // before the field is assigned.
        if (selectAllCheckBox == null) {
            CheckBox selectAllCheckBox = new CheckBox();
            selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
                public void handle(ActionEvent event) {
                    // Only displayed rows are changed. Rows hidden by the search keep their ticks.
                    for (TableCountPOJO item : table.getItems()) {
                        item.setCheck_box(selectAllCheckBox.isSelected());
                    }
                }
            });
            this.selectAllCheckBox = selectAllCheckBox;
        }
        return selectAllCheckBox;
    }

    /**
     * Gives other code access to the label that shows the generation result.
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Returns the table, whose items are whichever list was last set: the sorted view or the
     * imported list.
     */
    public TableView getTable() {
        return table;
    }

    /**
     * @return the anchor
     */
    public AnchorPane getAnchorPane() {
        // Root pane of the window, as injected from FXML.
        return anchor;
    }

}
