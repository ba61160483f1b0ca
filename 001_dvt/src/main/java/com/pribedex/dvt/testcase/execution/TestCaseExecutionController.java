/*
 * Shows test cases in an editable JavaFX grid, saves them, and runs them in the background.
 * displayTables turns the parsed TestCasePOJO rows into TestCaseExecutionPOJO rows and stores them
 * in the static testCaseExecutionPOJO list, which the table shows. Cell editors, the query dialogs
 * and the select-all box write their changes straight into those row objects. savetestcase passes
 * that list to JsonParser.writeFile. executeTestcases saves first, then gives a copy of the list
 * to the shared executor on a SwingWorker thread. When the run ends it updates the status line,
 * shows the chart button and rebuilds the project tree.
 */
package com.pribedex.dvt.testcase.execution;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.JSONParser.JsonParser;
import com.pribedex.dvt.JSONParser.TestCasePOJO;
import com.pribedex.dvt.charts.event.PieChartTopComponent;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.openide.windows.Mode;
import org.openide.windows.WindowManager;

public class TestCaseExecutionController extends Application implements Initializable {

    /**
     * Created on first use by getSelectAllCheckBox and used as the header graphic of the selection
     * column.
     */
    private CheckBox selectAllCheckBox;
    @FXML
    TableView<TestCaseExecutionPOJO> table;
    @FXML
    TableView<TestCaseExecutionPOJO> tableResult;
    @FXML
    Label label;
    /**
     * One executor shared by executeTestcases, abort and reset. abort and each new run both write
     * its abortFlag.
     */
    TestCaseExecutor1 exe = new TestCaseExecutor1();

    public TestCaseExecutor1 getExe() {
        return exe;
    }
    @FXML
    Button addrow;
    @FXML
    Button chartaction;
    @FXML
    Button execute;
    @FXML
    CheckBox bteqCheckBox;
    @FXML
    SplitPane splitPane;
    boolean flag = false;
    /**
     * Static, so every controller instance sees the same list. displayTables replaces it with a
     * new list rather than clearing it. addrow, savetestcase and executeTestcases always read
     * whatever list the field holds at call time.
     */
    public static ObservableList<TestCaseExecutionPOJO> testCaseExecutionPOJO = FXCollections.observableArrayList();

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        System.out.println("Initializing TestCaseExecutionController...");
        // The table must be editable for the column edit-start and edit-commit handlers set in
        // displayTables to fire.
        table.setEditable(true);

        addrow.setTooltip(new Tooltip("Add Row"));
        chartaction.setTooltip(new Tooltip("Graphical View"));
        // Kept hidden until a run finishes; the worker's done() makes it visible.
        chartaction.setVisible(false);
        execute.setTooltip(new Tooltip("Execute"));

        ObservableList options =
                FXCollections.observableArrayList("UT", "UAT", "Prod");


    }

    /**
     * Adds the five columns and their editors to table, converts each parsed row into an
     * unchecked-or-checked grid row with blank results, and binds the table to the new list. Each
     * call adds its columns to the table's existing ones.
     */
    public void displayTables(List<TestCasePOJO> rows) {

        TableColumn serial_no = new TableColumn("Serial Number");
        serial_no.setMinWidth(100);
        // PropertyValueFactory finds serial_noProperty() on the row by this name, so the string
        // must match the POJO's accessor names exactly.
        serial_no.setCellValueFactory(
                new PropertyValueFactory<TestCaseExecutionPOJO, String>("serial_no"));

        TableColumn sourceQuery = new TableColumn("Source Query");
        sourceQuery.setMinWidth(100);
        sourceQuery.setCellValueFactory(
                new PropertyValueFactory<TestCaseExecutionPOJO, String>("sourceQuery"));

        // Each query column takes a third of the table width. For example, a 900 px table gives
        // each query column 300 px, leaving the last third for the other columns.
        sourceQuery.prefWidthProperty().bind(table.widthProperty().divide(3));


        sourceQuery.setCellFactory(new Callback<TableColumn<TestCaseExecutionPOJO, Boolean>, TableCell<TestCaseExecutionPOJO, Boolean>>() {
            @Override
            public TableCell<TestCaseExecutionPOJO, Boolean> call(TableColumn<TestCaseExecutionPOJO, Boolean> p) {
                TableCell<TestCaseExecutionPOJO, Boolean> cell = new TableCell<TestCaseExecutionPOJO, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        if (item == null) {
                            return;
                        }
                        super.updateItem(item, empty);
                        Tooltip tooltip = new Tooltip();

                        setTooltip(tooltip);
                    }
                };
                cell.setAlignment(Pos.CENTER);
                cell.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent mouseEvent) {
                        if (mouseEvent.getButton().equals(MouseButton.PRIMARY)) {
                            if (mouseEvent.getClickCount() == 2) {
                                Stage myDialog = new Stage();
                                myDialog.initModality(Modality.WINDOW_MODAL);

                                Button okButton = new Button("CLOSE");
                                okButton.setOnAction(new EventHandler<ActionEvent>() {
                                    @Override
                                    public void handle(ActionEvent arg0) {
                                        myDialog.close();
                                    }
                                });

                                VBox box = new VBox(new Text("Hello! it's My Dialog."), okButton);
                                box.setAlignment(Pos.CENTER);
                                box.setPadding(new Insets(10));
                                Scene myDialogScene = new Scene(box);
                                myDialog.setScene(myDialogScene);
                                myDialog.show();



                            }
                        }
                    }
                });
                return cell;

            }
        });

        TableColumn targetTb = new TableColumn("Target Tables");
        targetTb.setEditable(true);
        targetTb.setMinWidth(100);
        targetTb.setCellValueFactory(
                new PropertyValueFactory<TestCaseExecutionPOJO, String>("targetTb"));

        TableColumn targetQuery = new TableColumn("Target Query");
        targetQuery.setMinWidth(100);
        targetQuery.setCellValueFactory(
                new PropertyValueFactory<TestCaseExecutionPOJO, String>("targetQuery"));
        // Same one-third binding as sourceQuery, so the two query columns together always span two
        // thirds of the table.
        targetQuery.prefWidthProperty().bind(table.widthProperty().divide(3));


        // The header shows the select-all box instead of text. Cells read the row's checkbox
        // property through checkboxProperty().
        TableColumn<TestCaseExecutionPOJO, Boolean> selectedCol = new TableColumn<TestCaseExecutionPOJO, Boolean>();
        selectedCol.setMinWidth(50);
        selectedCol.setGraphic(getSelectAllCheckBox());
        selectedCol.setCellValueFactory(
                new PropertyValueFactory<TestCaseExecutionPOJO, Boolean>("checkbox"));
        // Each cell shows a new CheckBox bound in both directions to its row's property. A click
        // in the grid updates the row, and setCheckbox on the row (as select-all does) updates the
        // box on screen.
        selectedCol.setCellFactory(new Callback<TableColumn<TestCaseExecutionPOJO, Boolean>, TableCell<TestCaseExecutionPOJO, Boolean>>() {
            @Override
            public TableCell<TestCaseExecutionPOJO, Boolean> call(TableColumn<TestCaseExecutionPOJO, Boolean> p) {
                TableCell<TestCaseExecutionPOJO, Boolean> cell = new TableCell<TestCaseExecutionPOJO, Boolean>() {
                    @Override
                    public void updateItem(Boolean item, boolean empty) {
                        // Null items, which include empty rows, return before super.updateItem, so
                        // a reused cell keeps whatever graphic it had.
                        if (item == null) {
                            return;
                        }
                        super.updateItem(item, empty);
                        if (!isEmpty()) {
                            // The row object is taken from the table's items by cell index, not
                            // from item, because item is only the Boolean value.
                            TestCaseExecutionPOJO row = getTableView().getItems().get(getIndex());
                            CheckBox checkBox = new CheckBox();
                            // The binding is bidirectional, so the box takes the row's current
                            // value when it is bound and the row follows later clicks.
                            checkBox.selectedProperty().bindBidirectional(row.checkboxProperty());
                            setGraphic(checkBox);
                        }

                    }
                };
                cell.setAlignment(Pos.CENTER);
                return cell;
            }
        });



        // Serial number is edited in place. Committing writes the text into the row at the edited
        // position.
        serial_no.setCellFactory(TextFieldTableCell.forTableColumn());
        serial_no.setOnEditCommit(
                new EventHandler<CellEditEvent<TestCaseExecutionPOJO, String>>() {
                    @Override
                    public void handle(CellEditEvent<TestCaseExecutionPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow()).setSerial_no(t.getNewValue());

                    }
                });

        // This text-field factory replaces the factory set on sourceQuery earlier, so source query
        // cells use text-field editing.
        sourceQuery.setCellFactory(TextFieldTableCell.forTableColumn());
        sourceQuery.setOnEditCommit(
                new EventHandler<CellEditEvent<TestCaseExecutionPOJO, String>>() {
                    @Override
                    public void handle(CellEditEvent<TestCaseExecutionPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow()).setSourceQuery(t.getNewValue());

                    }
                });


        // Starting an edit on a source query opens a separate window prefilled with the current
        // value, which suits long SQL. Save writes the text into the row, writes the whole list to
        // file through savetestcase, and closes the window.
        sourceQuery.setOnEditStart(new EventHandler<CellEditEvent<TestCaseExecutionPOJO, String>>() {
            @Override
            public void handle(final CellEditEvent<TestCaseExecutionPOJO, String> t) {
                final Stage myDialog = new Stage();
                myDialog.setResizable(false);
                myDialog.setTitle("Source Query");
                myDialog.initModality(Modality.WINDOW_MODAL);

                ScrollPane scroll = new ScrollPane();
                scroll.setPrefHeight(400);
                scroll.setPrefWidth(600);
                AnchorPane anc = new AnchorPane();
                anc.setPrefHeight(396);
                anc.setPrefWidth(598);

                // getOldValue() is the cell's value when the edit began, so the dialog opens with
                // the existing query.
                final TextArea text = new TextArea(t.getOldValue());
                text.setPrefSize(598, 350);
                text.setWrapText(true);

                Button okButton = new Button("Save");
                okButton.setLayoutX(14);
                // The text area is 350 px tall from the top of the pane, so y 355 puts the button
                // 5 px below it.
                okButton.setLayoutY(355);
                scroll.setContent(anc);
                anc.getChildren().add(text);
                anc.getChildren().add(okButton);

                okButton.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent arg0) {
                        // The row index comes from the edit event captured when the dialog opened,
                        // not from the current selection.
                        t.getTableView().getItems().get(t.getTablePosition().getRow()).setSourceQuery(text.getText());
                        // Saving here persists every row in the grid, not only the one edited.
                        savetestcase(arg0);
                        myDialog.close();
                    }
                });

                VBox box = new VBox(scroll);
                box.setAlignment(Pos.CENTER);
                box.setPadding(new Insets(10));
                Scene myDialogScene = new Scene(box);

                myDialog.setScene(myDialogScene);
                myDialog.show();
            }
        });


        // Works like the source query dialog, but Save only updates the row. The change reaches
        // the file at the next savetestcase, for example when executeTestcases starts.
        targetQuery.setOnEditStart(new EventHandler<CellEditEvent<TestCaseExecutionPOJO, String>>() {
            @Override
            public void handle(final CellEditEvent<TestCaseExecutionPOJO, String> t) {
                final Stage myDialog = new Stage();
                myDialog.setResizable(false);
                myDialog.setTitle("Target Query");
                myDialog.initModality(Modality.WINDOW_MODAL);

                ScrollPane scroll = new ScrollPane();
                scroll.setPrefHeight(400);
                scroll.setPrefWidth(600);
                AnchorPane anc = new AnchorPane();
                anc.setPrefHeight(396);
                anc.setPrefWidth(598);

                final TextArea text = new TextArea(t.getOldValue());
                text.setPrefSize(598, 350);
                text.setWrapText(true);

                Button okButton = new Button("Save");
                okButton.setLayoutX(14);
                okButton.setLayoutY(355);
                scroll.setContent(anc);
                anc.getChildren().add(text);
                anc.getChildren().add(okButton);

                okButton.setOnAction(new EventHandler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent arg0) {
                        // Writes into the row object that was being edited when the dialog opened.
                        t.getTableView().getItems().get(t.getTablePosition().getRow()).setTargetQuery(text.getText());
                        myDialog.close();
                    }
                });

                VBox box = new VBox(scroll);
                box.setAlignment(Pos.CENTER);
                box.setPadding(new Insets(10));
                Scene myDialogScene = new Scene(box);

                myDialog.setScene(myDialogScene);
                myDialog.show();
            }
        });

        // Committing a target query cell edit sets the row's target query to the new text.
        targetQuery.setCellFactory(TextFieldTableCell.forTableColumn());
        targetQuery.setOnEditCommit(
                new EventHandler<CellEditEvent<TestCaseExecutionPOJO, String>>() {
                    @Override
                    public void handle(CellEditEvent<TestCaseExecutionPOJO, String> t) {
                        t.getTableView().getItems().get(
                                t.getTablePosition().getRow()).setTargetQuery(t.getNewValue());

                    }
                });
        // Column order on screen is serial number, selection, target tables, source query, target
        // query. Category and source table values stay in the rows but have no column.
        table.getColumns().addAll(serial_no, selectedCol, targetTb, sourceQuery, targetQuery);

        final List<TestCaseExecutionPOJO> pojoList = new ArrayList<TestCaseExecutionPOJO>();
        // Builds one grid row per parsed row, in the same order. An empty list gives an empty
        // grid.
        for (int i = 0; i < rows.size(); i++) {
            // The three result and status arguments are blank, and the row keeps its checked state
            // from the parsed data.
            TestCaseExecutionPOJO pj = new TestCaseExecutionPOJO(
                    new Boolean(rows.get(i).getCheckbox()),
                    rows.get(i).getSerial_no(),
                    rows.get(i).getTestCategory(),
                    rows.get(i).getTestSubCategory(),
                    rows.get(i).getSourceTb(),
                    rows.get(i).getSourceQuery(),
                    rows.get(i).getTargetTb(),
                    rows.get(i).getTargetQuery(), "", "", "",new ImageView());
            pojoList.add(pj);
        }
        // A new list is assigned rather than the old one refilled, so the table is then pointed at
        // it explicitly.
        testCaseExecutionPOJO = FXCollections.observableArrayList(pojoList);
        table.setEditable(true);
        table.setItems(testCaseExecutionPOJO);
        // Called only after the table items are set, with the same parsed rows that built the
        // grid.
        JsonParser.gridLoaded(rows);

    }
    private final EventHandler<ActionEvent> event = new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
            boolean unSelectedFlag = false;
            for (TestCaseExecutionPOJO item : table.getItems()) {
                if (!item.getCheckbox()) {
                    unSelectedFlag = true;
                    break;
                }
            }
            // The header box is checked only when no row is unchecked. On an empty table nothing
            // is unchecked, so it ends up checked.
            if (unSelectedFlag) {
                getSelectAllCheckBox().setSelected(false);
            } else {
                getSelectAllCheckBox().setSelected(true);
            }
            for (TestCaseExecutionPOJO item : table.getItems()) {
                if (item.getCheckbox()) {
                    break;
                }
            }
        }
    };

    /**
     * Returns the same instance on every call after the first. Its action copies the header's
     * state into every current row, and the bound cell boxes then follow.
     */
    public CheckBox getSelectAllCheckBox() {
        if (selectAllCheckBox == null) {
            // The local variable is final so the handler can capture it. The field is set from it
            // just below.
            final CheckBox selectAllCheckBox = new CheckBox();
            selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
                public void handle(ActionEvent event) {
                    for (TestCaseExecutionPOJO item : table.getItems()) {
                        // On an empty table the loop does nothing, and the header state changes
                        // alone.
                        item.setCheckbox(selectAllCheckBox.isSelected());
                    }
                }
            });
            this.selectAllCheckBox = selectAllCheckBox;
        }
        return selectAllCheckBox;
    }

    /**
     * The sub category is copied from row 0; on an empty grid it is blank. The new row is
     * unchecked, and all other fields are blank.
     */
    public void addrow(ActionEvent event) {
        // The new row takes the test sub category of the first row
        TestCaseExecutionPOJO test = new TestCaseExecutionPOJO(false, "", "", testCaseExecutionPOJO.isEmpty() ? "" : testCaseExecutionPOJO.get(0).getTestSubCategory(), "", "", "", "", "","","",new ImageView());
        // The new row appears in the grid because, after displayTables, the table's items are this
        // same list.
        testCaseExecutionPOJO.add(test);


    }

    /**
     * Only sets the flag. executeTestcases resets it to false at the start of every run, so an
     * abort requested before a run does not carry into that run.
     */
    public void abort(ActionEvent event) {
        exe.abortFlag = true;
    }

    /**
     * Writes every row in the current list, checked or not.
     */
    public void savetestcase(ActionEvent event) {
        JsonParser.writeFile(testCaseExecutionPOJO);
    }

    /**
     * Sets flag, then clears the result table only when the executor's data is non-empty.
     * Otherwise the result table is left as is.
     */
    public void reset(ActionEvent event) {
        flag = true;
        if (!exe.getData().isEmpty()) {
            tableResult.getItems().clear();
        }
    }

    /**
     * Opens a new pie chart component once the window system is ready, activates and focuses it,
     * and docks it into the "output" mode.
     */
    public void chartaction(ActionEvent event) {
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            public void run() {

                PieChartTopComponent chartTopComponent = new PieChartTopComponent();
                chartTopComponent.open();
                chartTopComponent.requestActive();
                chartTopComponent.requestAttention(true);
                chartTopComponent.requestFocus();
                Mode myMode = WindowManager.getDefault().findMode("output");
                myMode.dockInto(chartTopComponent);


            }
        });
    }

    /**
     * Order matters: the grid is saved first so the file matches what is run, and the BTEQ choice
     * is read from the checkbox before the worker starts.
     */
    public void executeTestcases(ActionEvent event) {
        savetestcase(event);
       final StatusLineElement statusLineElement = new StatusLineElement();
        // Read on the calling thread, since the checkbox is a JavaFX control.
        exe.setBteqExecute(bteqCheckBox.isSelected());
        SwingWorker<?, ?> worker = new SwingWorker<Object, Object>() {
            private Exception failure;

            protected Object doInBackground() throws Exception {
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Execution Started");
                try {

                    // Cleared before each run so an earlier abort does not stop this one.
                    exe.abortFlag = false;
                    // The executor gets a copy of the list, so adding rows or reloading the grid
                    // during the run does not change the rows being executed.
                    exe.TestCaseExecute(statusLineElement, false, null, new ArrayList<TestCaseExecutionPOJO>(testCaseExecutionPOJO));

                } catch (SQLException ex) {
                    // Exceptions are printed and kept, so done() reports the run as failed.
                    ex.printStackTrace();
                    failure = ex;
                } catch (Exception e) {
                    e.printStackTrace();
                    failure = e;
                }
                return null;
            }

            @Override
            protected void process(List<Object> chunks) {
                super.process(chunks);
            }

            @Override
            protected void done() {
                // done() runs on the Swing event thread. The status text reflects whether
                // doInBackground stored an exception.
                statusLineElement.jLabel1.setText(failure == null ? "Execution Completed" : "Execution Failed");
                statusLineElement.jPanel.setVisible(false);
                if (failure != null) {
                    // The message shows the exception's toString(), which includes its class name
                    // and message.
                    JOptionPane.showMessageDialog(null, "Execution failed : " + failure);
                }


                // Turning off implicit exit keeps the JavaFX runtime alive even if all its windows
                // close, so later runLater calls still run.
                javafx.application.Platform.setImplicitExit(false);
                // The button is a JavaFX node, so it is changed on the JavaFX thread rather than
                // on the Swing thread that runs done().
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        chartaction.setVisible(true);
                    }
                });
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                    public void run() {
                        javafx.application.Platform.setImplicitExit(false);
                        javafx.application.Platform.runLater(new Runnable() {
                            @Override

                            public void run() {
                                // The working project's tree item is removed from the root before
                                // createJtree builds the tree again, on the JavaFX thread.
                                ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                                ProjectTreeTopComponent.getController().createJtree();
                            }
                        });
                    }
                });
            }
        };

        // Returns at once. The run and the done() updates happen after this method has returned.
        worker.execute();

    }

    /**
     * @return the table
     */
    public TableView getTable() {
        return table;
    }

    /**
     * @return the tableResult
     */
    public TableView getTableResult() {
        return tableResult;
    }

    /**
     * @return the label
     */
    public Label getLabel() {
        return label;
    }

    @Override
    public void start(Stage primaryStage) throws Exception {
        // Always throws, so launching this class as a JavaFX Application fails. It is used only
        // through initialize and its handlers.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
