/*
 * Backs a JavaFX stats screen where rows of source and target database and table names are shown,
 * edited, searched and ticked, then turned into generated test cases. displayTables builds the
 * columns, wraps the given rows as StatsPOJO objects held in statsPOJO, and makes a filtered,
 * sorted view over that list the table's items. The bulk-replace handlers and the select-all
 * checkbox change only rows shown in that view. generateTestcases gathers the ticked shown rows,
 * builds queries through DatabaseQuery, and writes them on a SwingWorker before reloading the
 * project tree and the result label.
 */
package com.pribedex.dvt.testcase.generation.stats;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.projecttree.ProjectTreeController;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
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
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.Callback;

import javax.swing.SwingWorker;

public class StatsController implements Initializable {

    /**
     * Created on first use by getSelectAllCheckBox and reused afterwards, so the column header
     * keeps one instance.
     */
    private CheckBox selectAllCheckBox;

    /**
     * Injected by the FXML loader; after displayTables its items are a sorted, filtered view over
     * statsPOJO, not statsPOJO itself.
     */
    @FXML
    TableView<StatsPOJO> table;

    /**
     * Test case category; because it is editable the value may be typed text as well as a preset,
     * and it stays null until something is chosen, which generateTestcases turns into an empty
     * string.
     */
    @FXML
    ComboBox combobox;

    /**
     * Text written into every shown row's source database by replaceSourceDbClicked; targetDb does
     * the same for target databases.
     */
    @FXML
    TextField sourceDb;

    @FXML
    TextField targetDb;

    @FXML
    TextField projectName;
    
    /**
     * Filter clause copied onto every shown row by addFilterClauseClicked.
     */
    @FXML
    TextField addfilter;
    
    /**
     * Search text matched case-insensitively against target table names to narrow the shown rows.
     */
    @FXML
    TextField filtertext;
    
    /**
     * Shows the generated test case count, or the failure message, once generation ends.
     */
    @FXML
    Label label;

    /**
     * Backing list of every row, including rows hidden by the search; it starts empty and is
     * replaced by displayTables, and the bulk handlers find rows in it by identity, since
     * StatsPOJO keeps Object's equals.
     */
    private ObservableList<StatsPOJO> statsPOJO = FXCollections.observableArrayList();

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        table.setEditable(true);
        combobox.setEditable(true);
        // Preset categories that generateTestcases passes on as the query category.
        ObservableList<String> options
                = FXCollections.observableArrayList(
                        "UT", "IT", "UAT"
                );
        combobox.setItems(options);
        addfilter.setEditable(true);
        // Columns share the table's width instead of adding a horizontal scroll bar.
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

    }

    /**
     * Sets the addfilter text as the filter clause of each row currently shown, leaving rows
     * hidden by the search untouched. Removing and reinserting each row at its own index k in
     * statsPOJO fires list changes, so the filtered and sorted view and the table redraw with the
     * new value.
     */
    public void addFilterClauseClicked(ActionEvent event) {
        // The displayed rows are copied first, since each change can re-sort the view.
        List<StatsPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i < rows.size(); i++) {
            StatsPOJO obj = rows.get(i);
            obj.setFilter_clause(addfilter.getText());
            // The row comes from the view over statsPOJO, so indexOf finds it; putting it back at
            // k leaves the order of statsPOJO unchanged.
            int k = statsPOJO.indexOf(obj);
            statsPOJO.remove(k);
            statsPOJO.add(k, obj);
        }
    }

    /**
     * Same pattern as addFilterClauseClicked, writing the sourceDb text into the source database
     * of each shown row.
     */
    public void replaceSourceDbClicked(ActionEvent event) {
        List<StatsPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i < rows.size(); i++) {
            StatsPOJO obj = rows.get(i);
            obj.setSource_db(sourceDb.getText());
            int k = statsPOJO.indexOf(obj);
            statsPOJO.remove(k);
            statsPOJO.add(k, obj);
        }
    }

    /**
     * Same pattern again for the target database, taking the text from targetDb.
     */
    public void replaceTargetDbClicked(ActionEvent event) {
        List<StatsPOJO> rows = new ArrayList<>(table.getItems());
        for (int i = 0; i < rows.size(); i++) {
            StatsPOJO obj = rows.get(i);
            obj.setTarget_db(targetDb.getText());
            int k = statsPOJO.indexOf(obj);
            statsPOJO.remove(k);
            statsPOJO.add(k, obj);
        }
    }

    /**
     * Collects every ticked row of the current view into five columns of source database, source
     * table, target database, target table and filter clause, asks DatabaseQuery for test case
     * rows, then writes them and reloads the project tree on a SwingWorker thread. For example,
     * with four shown rows of which the first and third are ticked, tableArrayStats is 2 by 5 and
     * holds those two rows in view order.
     */
    public void generateTestcases(ActionEvent event) {
        DatabaseQuery dbQuery = new DatabaseQuery();
        dbQuery.setProjectName(projectName.getText());
        // An unset category is passed as an empty string rather than null.
        dbQuery.setQueryCategory(combobox.getValue() != null ? combobox.getValue().toString() : "");
        ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        Object obj[] = null;
        // Rows hidden by the search are not in table.getItems(), so they are never collected even
        // when ticked.
        for (int i = 0; i < table.getItems().size(); i++) {
            if (table.getItems().get(i) != null) {
                StatsPOJO row = table.getItems().get(i);
                Boolean value = Boolean.parseBoolean(row.getCheck_box().toString());
                if (value == true) {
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
        // Copies the list into the rectangular array that GenerateTableStatQuery takes.
        Object[][] tableArrayStats = new Object[tablein.size()][5];
        for (int j = 0; j < tablein.size(); j++) {
            tableArrayStats[j][0] = tablein.get(j)[0];
            tableArrayStats[j][1] = tablein.get(j)[1];
            tableArrayStats[j][2] = tablein.get(j)[2];
            tableArrayStats[j][3] = tablein.get(j)[3];
            tableArrayStats[j][4] = tablein.get(j)[4];
        }
         // Stays null when no row is checked, because no query is built in that case; then no
         // file is written.
         String testCaseRows[][] = null;
         if(tableArrayStats.length != 0) {
             testCaseRows = dbQuery.GenerateTableStatQuery(tableArrayStats, projectName.getText(), combobox.getValue() != null ? combobox.getValue().toString() : "");
         }      
        FileOperations file = new FileOperations();
        // Holds at most one result set; staying empty means nothing is written and the label
        // reports 0.
        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();
        if (testCaseRows != null) {
            generateCategoryFileList.add(testCaseRows);
        }
        // Status line shown while the worker runs and set again in done.
        StatusLineElement statusLineElement = new StatusLineElement();
        SwingWorker worker = new SwingWorker<Void, Object>() {

            // Runs on the Swing event thread after doInBackground has returned or thrown.
            @Override
            protected void done() {
                // A failed generation is shown instead of the count.
                final String message = Utility.generationFailure(this);
                statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                statusLineElement.jPanel.setVisible(false);
                    // Keeps the JavaFX runtime alive even after its last window closes, so the
                    // runLater below can still be delivered.
                    Platform.setImplicitExit(false);
                    // The label is a JavaFX node, so it is changed on the FX application thread
                    // rather than the Swing thread done runs on.
                    Platform.runLater(new Runnable() {
                        @Override
                        public void run() {
                         // The static FileOperations.testcaseCount is shown only when a file list
                         // was built; with no ticked rows the label reads Generated 0 TestCases.
                         label.setText(message != null ? message : "Generated  " + (generateCategoryFileList.size() != 0 ? FileOperations.testcaseCount : 0) + "  TestCases");
                        }
                    });
                
            }

            @Override
            protected Void doInBackground() throws Exception {
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Conversion Started");
                // Skipped when no row was ticked, yet the project tree is still reloaded below.
                if (generateCategoryFileList.size() != 0) {
                    file.GenerateSaveFile(generateCategoryFileList, projectName.getText(), statusLineElement);
                }
                //Reload Project Tree
                ProjectTreeController.addNodes(ProjectUtilities.getWorkingProject().getTreeItem().getParent(), new File(ProjectUtilities.getWorkingProject().getDirectoryPath()));
                // The project's nodes were rebuilt from its directory just above so the new files
                // show. The earlier tree item for the project is then taken off the root, on the FX
                // thread after the rebuild that addNodes posted there.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                    }
                });
             
                return null;
            }

         

            @Override
            protected void process(List<Object> chunks) {
                super.process(chunks);
            }
        };

        worker.execute();
    }

    /**
     * Builds the six columns, wraps each input row as a ticked StatsPOJO with an empty filter
     * clause, and shows the rows through a filtered, sorted view. Each rows[i] needs at least four
     * non-null entries, read as source database, source table, target database and target table; a
     * null entry throws on toString. An empty array gives an empty table that still gets its
     * columns.
     */
    public void displayTables(Object rows[][]) {
            
        TableColumn source_db = new TableColumn("Source Database");
        source_db.setMinWidth(100);
        // PropertyValueFactory looks the value up by name on StatsPOJO, trying a source_dbProperty
        // method first and then the getSource_db getter.
        source_db.setCellValueFactory(new PropertyValueFactory("source_db"));

        TableColumn source_tb = new TableColumn("Source Table");
        source_tb.setMinWidth(100);
        source_tb.setCellValueFactory(new PropertyValueFactory("source_tb"));

        TableColumn target_db = new TableColumn("Target Database");
        target_db.setMinWidth(100);
        target_db.setCellValueFactory(new PropertyValueFactory("target_db"));

        TableColumn target_tb = new TableColumn("Target Table");
        target_tb.setMinWidth(100);
        target_tb.setCellValueFactory(new PropertyValueFactory("target_tb"));

        // Untitled column whose header is the select-all checkbox.
        TableColumn<StatsPOJO, Boolean> selectedCol = new TableColumn();
        selectedCol.setMinWidth(50);
        selectedCol.setGraphic(getSelectAllCheckBox());
        selectedCol.setCellValueFactory(new PropertyValueFactory("check_box"));

        selectedCol.setCellFactory(new Callback<TableColumn<StatsPOJO, Boolean>, TableCell<StatsPOJO, Boolean>>() {
            @Override
            public TableCell<StatsPOJO, Boolean> call(TableColumn<StatsPOJO, Boolean> p) {
                TableCell<StatsPOJO, Boolean> cell = new TableCell<StatsPOJO, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        // A null value (an emptied cell) drops the checkbox.
                        if (item == null) {
                            setGraphic(null);
                        }

                        // super.updateItem has to run before isEmpty is read, because it sets the
                        // cell's empty state.
                        super.updateItem(item, empty);

                        if (!isEmpty()) {
                            // getIndex is a position in the table's current items, the sorted
                            // view, so it picks the row this cell displays.
                            StatsPOJO row = getTableView().getItems().get(getIndex());
                            // A new checkbox is made on each update and bound both ways to the
                            // row's flag, so ticking it writes straight into the StatsPOJO that
                            // generateTestcases reads.
                            CheckBox checkBox = new CheckBox();
                            checkBox.selectedProperty().bindBidirectional(row.Check_boxProperty());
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
        filter_clause.setCellValueFactory(new PropertyValueFactory("filter_clause"));

        table.setEditable(true);

        // Text field cells allow editing in place; the commit handler below stores the new text in
        // the row.
        source_db.setCellFactory(TextFieldTableCell.forTableColumn());
        source_db.setOnEditCommit(
                new EventHandler<CellEditEvent<StatsPOJO, String>>() {
            // The edit position's row indexes the table's own items, the sorted view, so the
            // edited StatsPOJO is the one on screen.
            @Override
            public void handle(CellEditEvent<StatsPOJO, String> t) {
                (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())).setSource_db(t.getNewValue());
            }
        }
        );

        source_tb.setCellFactory(TextFieldTableCell.forTableColumn());
        source_tb.setOnEditCommit(
                new EventHandler<CellEditEvent<StatsPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<StatsPOJO, String> t) {
                (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())).setSource_tb(t.getNewValue());
            }
        }
        );

        target_db.setCellFactory(TextFieldTableCell.forTableColumn());
        target_db.setOnEditCommit(
                new EventHandler<CellEditEvent<StatsPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<StatsPOJO, String> t) {
                (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())).setTarget_db(t.getNewValue());
            }
        }
        );

        target_tb.setCellFactory(TextFieldTableCell.forTableColumn());
        target_tb.setOnEditCommit(
                new EventHandler<CellEditEvent<StatsPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<StatsPOJO, String> t) {
                (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())).setTarget_tb(t.getNewValue());
            }
        }
        );

        filter_clause.setCellFactory(TextFieldTableCell.forTableColumn());
        filter_clause.setOnEditCommit(
                new EventHandler<CellEditEvent<StatsPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<StatsPOJO, String> t) {
                (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())).setFilter_clause(t.getNewValue());
            }
        }
        );

        // On-screen order: the four names, the filter clause, then the checkbox column.
        table.getColumns().addAll(source_db, source_tb, target_db, target_tb, filter_clause, selectedCol);

        List<StatsPOJO> pojoList = new ArrayList<StatsPOJO>();
        for (int i = 0; i < rows.length; i++) {
            // New rows start ticked with an empty filter clause, so generating straight away takes
            // every row.
            pojoList.add(new StatsPOJO(rows[i][0].toString(), rows[i][1].toString(), rows[i][2].toString(), rows[i][3].toString(), "", true));
        }

        // Replaces the backing list, so the bulk handlers work on these rows from now on.
        statsPOJO = FXCollections.observableArrayList(pojoList);
        // Interim items, replaced by the sorted view at the end of this method.
        table.setItems(statsPOJO);

        // Shows every row until the search text changes.
        FilteredList<StatsPOJO> filteredData = new FilteredList<>(statsPOJO, p -> true);

        // Set the filter Predicate whenever the filter changes.
        filtertext.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate(row -> {
                // If filter text is empty, display all rows.

                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the target table name of every row with filter text.
                String lowerCaseFilter = newValue.toLowerCase();

                // Substring match: search text ord keeps a row whose target table is
                // CUSTOMER_ORDERS.
                if (row.getTarget_tb().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                    return true; // Filter matches target table.
                } else {
                    return false; // Does not match.
                }
            });
        });

        // The sorted list follows the table's comparator, so header clicks reorder only this view
        // while statsPOJO keeps its load order.
        SortedList<StatsPOJO> sortedData = new SortedList<>(filteredData);
        sortedData.comparatorProperty().bind(table.comparatorProperty());
        // From here table.getItems() returns this sorted, filtered view, which the handlers and
        // generateTestcases iterate.
        table.setItems(sortedData);
    }

    /**
     * Creates the header checkbox on the first call and returns that same one afterwards.
     */
    public CheckBox getSelectAllCheckBox() {
        if (this.selectAllCheckBox == null) {
            final CheckBox selectAllCheckBox = new CheckBox();

            selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Sets only the rows currently shown, so rows hidden by the search keep their
                    // state; the cell checkboxes follow through their two-way bindings.
                    for (StatsPOJO item : table.getItems()) {
                        item.setCheck_box(selectAllCheckBox.isSelected());
                    }
                }
            });

            this.selectAllCheckBox = selectAllCheckBox;
        }
        return this.selectAllCheckBox;
    }
    
    public TableView getTable() {
		return table;
    }
}
