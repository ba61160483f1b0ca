/*
 * Shows pairs of source and target tables in an editable JavaFX table and turns the checked pairs
 * into generated test case and formatted SQL files. displayTables builds the columns and keeps
 * every row in allRows, while the table shows a filtered and sorted view of that list. The replace
 * and add-filter handlers write text-field values into the rows the table currently shows. The two
 * generate handlers copy the checked rows into five-column arrays and hand them to query builders
 * and FileOperations writers on a SwingWorker. When the worker finishes, the result goes to the
 * label on the JavaFX thread and the project tree is rebuilt. importTableList replaces allRows
 * with rows read from a file, and after that the table shows that list directly rather than the
 * filtered view.
 */
package com.pribedex.dvt.testcase.generation.sourceminus;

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
import java.sql.SQLException;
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
import javafx.stage.FileChooser;
import javafx.util.Callback;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class SourceMinusController implements Initializable {

    /**
     * Not injected from FXML: getSelectAllCheckBox creates it on first use and caches it here, and
     * it becomes the header graphic of the checkbox column.
     */
    private CheckBox selectAllCheckBox;
    @FXML
    TableView<SourceMinusPOJO> table;
    @FXML
    ComboBox combobox;
    @FXML
    CheckBox top5CheckBox;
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
    /**
     * Backing list of every row, including rows hidden by the filter. displayTables and
     * importTableList each replace it with a new list, so the handlers read this field at call
     * time instead of keeping an older reference.
     */
    private ObservableList<SourceMinusPOJO> allRows = FXCollections.observableArrayList();
    /**
     * Log window controller, fetched once in initialize; the generateTestcases worker writes
     * errors and the first alert message to it.
     */
    private OutputEditorFXMLDocumentController controller;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        table.setEditable(true);
        // Because the combo box is editable it also accepts typed text, so its value can be any
        // category, not just the three options below. The generate methods pass an empty string
        // when it holds no value.
        combobox.setEditable(true);
        ObservableList<String> options
                = FXCollections.observableArrayList("UT", "IT", "UAT");
        combobox.setItems(options);
        addfilter.setEditable(true);
        // Columns are resized to fill the table width exactly, so no spare empty column appears.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        controller = OutPutLogsTopComponent.getController();
    }
    // *************************************************************************************
    // *                  Method executes when Add Filter Clause button is clicked                                                   
    // *************************************************************************************

    public void addFilterClauseClicked(ActionEvent event) {

        // The displayed rows are copied first, since each change can re-sort the view.
        List<SourceMinusPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i < rows.size(); i++) {
            SourceMinusPOJO obj = rows.get(i);

            obj.setFilter_clause(addfilter.getText());
            // Removing and re-inserting the same object at its backing-list index fires change
            // events on the backing list. Only rows in the table's current item list, after
            // filtering, get the new text.
            int k = allRows.indexOf(obj);
            allRows.remove(k);

            allRows.add(k, obj);

        }
        // A row put back as the same object is not redrawn by JavaFX 8u40 and later, and the
        // filter column reads a plain getter, so the cells are refreshed here.
        table.refresh();
    }

    /**
     * Uses the same remove-and-reinsert pattern as addFilterClauseClicked, but writes the Source
     * DB field into the source database of each displayed row. Any exception is caught and
     * ignored, so rows handled before it keep their change, and no table.refresh() follows.
     */
    public void replaceSourceDbClicked(ActionEvent event) {
        try {
            List<SourceMinusPOJO> rows = new ArrayList<>(table.getItems());
            for (int i = 0; i <= rows.size() - 1; i++) {

                SourceMinusPOJO obj;
                obj = rows.get(i);
                obj.setSource_db(sourceDb.getText());
                int k = allRows.indexOf(obj);
                allRows.remove(k);
                allRows.add(k, obj);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Mirror of replaceSourceDbClicked for the target database, taking its text from the Target DB
     * field.
     */
    public void replaceTargetDbClicked(ActionEvent event) {
        try {
            List<SourceMinusPOJO> rows = new ArrayList<>(table.getItems());
            for (int i = 0; i <= rows.size() - 1; i++) {

                SourceMinusPOJO obj;
                obj = rows.get(i);
                obj.setTarget_db(targetDb.getText());
                int k = allRows.indexOf(obj);
                allRows.remove(k);
                allRows.add(k, obj);

            }
        } catch (Exception e) {

        }

    }
//********************************************************************************************
// method is executed when the generate formatted sql button is clcked
//********************************************************************************************

    public void generateFormattedTestcases(ActionEvent event) {
        // The formatted SQL is built here on the calling thread, before the worker starts.
        // generateTestcases, by contrast, builds its queries inside its worker.
        GenerateFormattedSQL dbQuery = new GenerateFormattedSQL();

        ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        Object obj[] = null;
        // selecting just those rows whose value of checkbox is true 
        for (int i = 0; i < table.getItems().size(); i++) {
            if ((table.getItems().get(i)) != null) {
                SourceMinusPOJO row = table.getItems().get(i);

                // fetch the checkbox value of the row
                boolean value = row.getCheck_box();

                // if check_box value for row is true then store that row into arraylist
                if (value) {
                    // Each checked row gets a new array, so the entries of tablein do not share
                    // storage.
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
        // storing the selected rows in a 2 dimensional array
        Object[][] selectedRows = new Object[tablein.size()][5];

        // Worked example: five rows are shown and rows 1 and 4 are checked. tablein then holds two
        // arrays, and selectedRows becomes a 2-by-5 array in view order.
        for (int j = 0; j < tablein.size(); j++) {
            selectedRows[j][0] = tablein.get(j)[0];
            selectedRows[j][1] = tablein.get(j)[1];
            selectedRows[j][2] = tablein.get(j)[2];
            selectedRows[j][3] = tablein.get(j)[3];
            selectedRows[j][4] = tablein.get(j)[4];

        }

        String[][] testCaseRows = null;
        // Here custom query is generates for each row for formatted queries     
        if (selectedRows.length != 0) {

            try {
                // Rows go in as five columns in a fixed order: source database, source table,
                // target database, target table, filter clause. A SQLException is printed and
                // leaves testCaseRows null.
                testCaseRows = dbQuery.GenerateQuery(selectedRows, projectName.getText(), (combobox.getValue() != null ? combobox.getValue().toString() : ""), tablein.size(), false, false, false, false, false, false, false, false, false, false, false, false);
            } catch (SQLException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        // The writer runs later inside the worker, which reads FileOperations.testcaseCount for
        // its message once the worker is done.
        FileOperations file = new FileOperations();

        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
        // With no checked rows the query step is skipped and testCaseRows stays null. Then nothing
        // is added to the list and no file is written.
        if (testCaseRows != null) {
            generateCategoryFileList.add(testCaseRows);
        }

        // status label 
        final StatusLineElement statusLineElement = new StatusLineElement();

        //Here a background worker is created for generating the files
        Platform.setImplicitExit(false);
        // The label is a JavaFX node, so it is cleared through runLater on the FX application
        // thread. setImplicitExit(false) just above keeps the JavaFX runtime alive, so such calls
        // still run when no JavaFX window is open.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                label.setText("");
            }
        });

        final int len = 0;
        // The project name is read once at click time and passed to the worker as a final local.
        final String projname = projectName.getText();
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {
                // doInBackground runs on a SwingWorker thread. An exception thrown by the file
                // writer ends it early, and done then sees the failure.
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Generation Started");

                file.GenerateFormattedSQLFile(generateCategoryFileList, projname, statusLineElement);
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
                // done runs on the Swing event thread after doInBackground returns or throws.
                // Utility.generationFailure supplies the message, and a null result is taken as
                // success.
                statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                statusLineElement.jPanel.setVisible(false);
                Platform.setImplicitExit(false);
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                       // Example: if FileOperations.testcaseCount is 3, the label reads "Generated
                       // 3 Formatted SQL's". The count is a static field, so it holds whatever the
                       // last writer left there.
                       label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " Formatted SQL's");
                    }
                });
                
                    // The refresh waits until the NetBeans window system is ready, then hops to
                    // the FX thread. There it removes the working project's node from the tree
                    // root and calls createJtree.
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

//********************************************************************************************************      
// method executes when generate testcase button is clicked 
//********************************************************************************************************
    public void generateTestcases(ActionEvent event) {

        // Declared final because the worker's anonymous class uses it. Project name, category and
        // the Top 5 flag are set on it before any rows are collected.
        final DatabaseQuery dbQuery = new DatabaseQuery();

        dbQuery.setProjectName(projectName.getText());
        dbQuery.setQueryCategory(combobox.getValue() != null ? combobox.getValue().toString() : "");
        dbQuery.setTop5(top5CheckBox.isSelected());

        ArrayList<Object[]> tablein = new ArrayList<>();
        Object obj[] = null;
        // selecting just those rows whose value of checkbox is true 
        for (int i = 0; i < table.getItems().size(); i++) {
            if ((table.getItems().get(i)) != null) {
                SourceMinusPOJO row = table.getItems().get(i);
                // fetch the checkbox value of the row
                boolean value = row.getCheck_box();
                // if check_box value for row is true then store that row into arraylist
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
        // storing the selected rows in a 2 dimensional array
        final Object[][] selectedRows = new Object[tablein.size()][5];

        for (int j = 0; j < tablein.size(); j++) {
            selectedRows[j][0] = tablein.get(j)[0];
            selectedRows[j][1] = tablein.get(j)[1];
            selectedRows[j][2] = tablein.get(j)[2];
            selectedRows[j][3] = tablein.get(j)[3];
            selectedRows[j][4] = tablein.get(j)[4];
          }
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {
            // Each worker owns one status element, which doInBackground and done share.
            StatusLineElement statusLineElement = new StatusLineElement();
            @Override
            protected Object doInBackground() throws Exception {
                // Runs off both UI threads. It builds the queries, logs any problems, then writes
                // both files or shows the empty-selection dialog.
                String[][] testCaseRows = null;
                List<String> alertMessageList = new ArrayList<>();
                try {
                    // Problems the query step reports without throwing are added to
                    // alertMessageList. Only the first of them is logged below.
                    testCaseRows = dbQuery.GenerateTableCustomMinusQuery(selectedRows, projectName.getText(), (combobox.getValue() != null ? combobox.getValue().toString() : ""), alertMessageList, statusLineElement);
                } catch (Exception ex) {
                    // Any exception is reduced to a log line, and testCaseRows stays null.
                    controller.writeLog("Error while generating test case." + ex.getMessage());

                }

                if (!alertMessageList.isEmpty()) {
                    controller.writeLog(alertMessageList.get(0));
                }
                // A failed query generation leaves testCaseRows null, so it also ends in the "No
                // Tables selected" dialog.
                if (selectedRows.length > 0 && testCaseRows != null) {
                    FileOperations file = new FileOperations();
                    ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
                    generateCategoryFileList.add(testCaseRows);

                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                            label.setText("");
                        }
                    });

                    final String projname = projectName.getText();
                    // Both writers get the same one-element list: the save file is written first,
                    // then the formatted SQL file.
                    file.GenerateSaveFile(generateCategoryFileList, projname, statusLineElement);

                    file.GenerateFormattedSQLFile(generateCategoryFileList, projname, statusLineElement);

                    statusLineElement.jPanel.setVisible(true);
                    statusLineElement.jLabel1.setText("Generation Started");

                }else{
                    // The dialog has no owner window. It is also shown when rows were checked but
                    // the query step produced nothing.
                    JOptionPane.showMessageDialog(null, "No Tables selected for the test case generation ");
                }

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
                        // Example: if FileOperations.testcaseCount is 12, the label reads
                        // "Generated 12 TestCases".
                        label.setText(message != null ? message : "Generated " + FileOperations.testcaseCount + " TestCases");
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

//********************************************************************************************************
//      Importing the table list from txt and csv
//********************************************************************************************************
    public void importTableList(ActionEvent event) {
        // The dialog opens in the user's home directory and offers .txt and .csv filters.
        FileChooser fileChooser = new FileChooser();

        //Set extension filter
        fileChooser.setTitle("Open Resource File");
        fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
        fileChooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("TXT", "*.txt"),
                new FileChooser.ExtensionFilter("CSV", "*.csv"));

        //Show open file dialog
        File file = fileChooser.showOpenDialog(null);

        if (file != null) {
            ImportExportTables importTables = new ImportExportTables();
            // Each returned element is treated as one entry: a table name, optionally followed by
            // a comma and a filter clause. A null array leaves the table unchanged.
            String[] tablesArrayImport = importTables.tablesListImport(file.getPath());

            if (tablesArrayImport != null) {
                // Source and target databases for every imported row come from the first row
                // currently in the table, or from the Source/Target DB fields when it holds none.
                SourceMinusPOJO firstRow = table.getItems().isEmpty() ? null : table.getItems().get(0);
                String sourceDB = firstRow != null ? firstRow.getSource_db() : sourceDb.getText();
                String targetDB = firstRow != null ? firstRow.getTarget_db() : targetDb.getText();
                String importTabName = "";
                String filterClause = "";
                List<SourceMinusPOJO> pojoList = new ArrayList<SourceMinusPOJO>();
                for (int i = 0; i < tablesArrayImport.length; i++) {
                    // The limit of 2 splits at the first comma only. For example, "ORDERS,STATUS =
                    // 'A', REGION = 'EU'" gives table "ORDERS" and filter "STATUS = 'A', REGION =
                    // 'EU'". A line with no comma becomes a table name with an empty filter.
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
                    // The same name fills both the source table and the target table, and every
                    // imported row starts checked.
                    SourceMinusPOJO pj = new SourceMinusPOJO(sourceDB, importTabName, targetDB, importTabName, filterClause, true);
                    pojoList.add(pj);
                }

                // The previous rows are discarded. From here the table shows this list directly
                // instead of the filtered, sorted view built by displayTables.
                allRows = FXCollections.observableArrayList(pojoList);
                table.setItems(allRows);
            }
        }

    }

//********************************************************************************************************
//                  Source Minus Table populating
//********************************************************************************************************
    public void displayTables(Object[][] rows) {

        // Each call adds six new columns to the table and replaces all rows with the given ones.
        TableColumn source_db = new TableColumn("Source Database");
        source_db.setMinWidth(100);
        // PropertyValueFactory looks up the named property on SourceMinusPOJO by reflection. Each
        // string must therefore match a property or getter name, or the cell shows nothing.
        source_db.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, String>("source_db"));

        TableColumn source_tb = new TableColumn("Source Table");
        source_tb.setMinWidth(100);
        source_tb.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, String>("source_tb"));

        TableColumn target_db = new TableColumn("Target Database");
        target_db.setMinWidth(100);
        target_db.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, String>("target_db"));

        TableColumn target_tb = new TableColumn("Target Table");
        target_tb.setMinWidth(100);
        target_tb.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, String>("target_tb"));

        TableColumn<SourceMinusPOJO, Boolean> selectedCol = new TableColumn<>();
        selectedCol.setMinWidth(50);
        // Instead of a text title, the header shows the shared select-all checkbox, so the same
        // instance is used here and in its handler.
        selectedCol.setGraphic(getSelectAllCheckBox());
        selectedCol.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, Boolean>("check_box"));

        selectedCol.setCellFactory(new Callback<TableColumn<SourceMinusPOJO, Boolean>, TableCell<SourceMinusPOJO, Boolean>>() {
            @Override
            public TableCell<SourceMinusPOJO, Boolean> call(TableColumn<SourceMinusPOJO, Boolean> p) {

                TableCell<SourceMinusPOJO, Boolean> cell = new TableCell<SourceMinusPOJO, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        // A cell with a null value (an emptied cell) drops its checkbox.
                        if (item == null) {
                            setGraphic(null);
                        }

                        super.updateItem(item, empty);
                        if (!isEmpty()) {
                            // getIndex points into the table's current items, the sorted view, so
                            // the checkbox is tied to the row shown at this position.
                            final SourceMinusPOJO row = getTableView().getItems().get(getIndex());
                            CheckBox checkBox = new CheckBox();
                            // The binding works both ways. A click updates the row's check_box
                            // value, and a change made in code, such as select-all, shows up in
                            // the cell.
                            checkBox.selectedProperty().bindBidirectional(row.check_boxProperty());
                            setGraphic(checkBox);
                        }

                    }

                };

                cell.setAlignment(Pos.CENTER);
                return cell;
            }
        });

        TableColumn filter_clause = new TableColumn("Filter Clause");
        filter_clause.setMinWidth(100);
        filter_clause.setEditable(true);
        filter_clause.setCellValueFactory(new PropertyValueFactory<SourceMinusPOJO, String>("filter_clause"));
        table.setEditable(true);

        // TextFieldTableCell lets the user edit the cell in place. The commit handler below writes
        // the new text into the row object.
        source_db.setCellFactory(TextFieldTableCell.<SourceMinusPOJO>forTableColumn());
        source_db.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<SourceMinusPOJO, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<SourceMinusPOJO, String> t) {
                        // getRow indexes the displayed items, so the object written to is the one
                        // at the edited position even when the view is filtered or re-sorted.
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        .setSource_db(t.getNewValue());
                    }
                }
        );
        source_tb.setCellFactory(TextFieldTableCell.<SourceMinusPOJO>forTableColumn());
        source_tb.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<SourceMinusPOJO, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<SourceMinusPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        .setSource_tb(t.getNewValue());
                    }
                }
        );
        target_db.setCellFactory(TextFieldTableCell.<SourceMinusPOJO>forTableColumn());
        target_db.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<SourceMinusPOJO, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<SourceMinusPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        .setTarget_db(t.getNewValue());
                    }
                }
        );
        target_tb.setCellFactory(TextFieldTableCell.<SourceMinusPOJO>forTableColumn());
        target_tb.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<SourceMinusPOJO, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<SourceMinusPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        .setTarget_tb(t.getNewValue());
                    }
                }
        );
        filter_clause.setCellFactory(TextFieldTableCell.<SourceMinusPOJO>forTableColumn());
        filter_clause.setOnEditCommit(
                new EventHandler<TableColumn.CellEditEvent<SourceMinusPOJO, String>>() {
                    @Override
                    public void handle(TableColumn.CellEditEvent<SourceMinusPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow())
                        .setFilter_clause((t.getNewValue()));
                    }
                }
        );

        // Shown left to right as source database, source table, target database, target table,
        // filter clause, then the checkbox column.
        table.getColumns().addAll(source_db, source_tb, target_db, target_tb, filter_clause, selectedCol);

        List<SourceMinusPOJO> pojoList = new ArrayList<SourceMinusPOJO>();
        // Each element of rows must hold at least four non-null entries, read as source database,
        // source table, target database and target table. toString is called on each, and a null
        // entry throws.
        for (int i = 0; i < rows.length; i++) {
            CheckBox sel = new CheckBox();
            sel.setSelected(true);
            // New rows start with an empty filter clause and checked, so by default every listed
            // pair is generated.
            SourceMinusPOJO pj = new SourceMinusPOJO(rows[i][0].toString(), rows[i][1].toString(), rows[i][2].toString(), rows[i][3].toString(), "", true);
            pojoList.add(pj);
        }

        allRows = FXCollections.observableArrayList(pojoList);
        table.setItems(allRows);

        // The starting predicate accepts every row. It is replaced each time the filter text
        // changes, and removing the text brings all rows back.
        FilteredList<SourceMinusPOJO> filteredData = new FilteredList<>(allRows, p -> true);
        filtertext.textProperty().addListener((observable, oldValue, newValue) -> {
            // The lambda parameter is one row. Matching is a
            // case-insensitive substring test on the target table name only, so the filter "ord"
            // keeps a row whose target table is "CUST_ORDERS".
            filteredData.setPredicate(row -> {

                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the target table name of every row with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // indexOf returns -1 when the lowercased filter does not occur anywhere in the
                // lowercased target table name.
                if (row.getTarget_tb().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                    return true; // Filter matches target table name.
                } else {
                    return false; // Does not match.
                }
            });
        });

        SortedList<SourceMinusPOJO> sortedData = new SortedList<SourceMinusPOJO>(filteredData);
        // Binding the sorted view's comparator to the table's comparator lets header clicks
        // reorder what is shown while the order of allRows stays unchanged.
        sortedData.comparatorProperty().bind(table.comparatorProperty());
        // The table shows the sorted view, and edits and checkbox changes made through it land on
        // the shared row objects in allRows.
        table.setItems(sortedData);

    }//end of displayTables

    //********************************************************************************************************
    //                  Select-all checkbox
    //********************************************************************************************************
    public CheckBox getSelectAllCheckBox() {
        // Created on the first call and cached, so later calls, including the header set up in
        // displayTables, get the same instance.
        if (selectAllCheckBox == null) {
            // The local copy is final so the anonymous handler can use it; the field is set from
            // it below.
            final CheckBox selectAllCheckBox = new CheckBox();
            selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {

                    // Iterates table.getItems(), so with filter text applied only the displayed
                    // rows are checked or unchecked.
                    for (SourceMinusPOJO item : table.getItems()) {
                        item.setCheck_box(selectAllCheckBox.isSelected());
                    }
                }
            });

            this.selectAllCheckBox = selectAllCheckBox;
        }
        return this.selectAllCheckBox;
    }

    private final EventHandler<ActionEvent> event = new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
            // The header is unchecked if any displayed row is unchecked and checked otherwise. An
            // empty table therefore leaves it checked.
            boolean unSelectedFlag = false;
            for (SourceMinusPOJO item : table.getItems()) {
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
            for (SourceMinusPOJO item : table.getItems()) {
                if (item.getCheck_box()) {
                    selectedFlag = true;
                    break;
                }
            }
        }

    };

    /**
     * Returns the label that both generate methods use for their result message.
     */
    public Label getLabel() {
    return label;
    }

    /**
     * Returns the table itself; its items are whichever list displayTables or importTableList last
     * set.
     */
    public TableView getTable() {
    return table;
    }

  
}
