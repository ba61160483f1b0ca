/*
 * Drives the JavaFX screen that lists source and target table pairs for test-case generation.
 * displayTables turns an array of rows into MinusPOJO objects in a backing list, which is shown
 * through a filtered and then sorted view with editable text columns and a check box per row. The
 * replace and filter buttons copy one text field into every visible row. generateTestcases
 * collects the checked visible rows into a five-column array, asks DatabaseQuery for test-case
 * rows, and writes them through FileOperations on a SwingWorker; when that work ends, the result
 * label is set and the project tree is redone on the JavaFX thread. The other handlers only have
 * rows to act on once displayTables has run.
 */
package com.pribedex.dvt.testcase.generation.minus;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.testcase.generation.all.Utility;
import com.pribedex.dvt.testcase.generation.persist.FileOperations;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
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

import org.openide.windows.WindowManager;

/**
 * FXML Controller class
 *
 *
 */
public class MinusController implements Initializable {

    
    
    
      /**
       * Created lazily by getSelectAllCheckBox and used as the header graphic of the selection
       * column; it stays null until displayTables first asks for it.
       */
      private CheckBox selectAllCheckBox;
      /**
       * After displayTables its items are the sorted view rather than minusPOJO; a SortedList
       * cannot be changed directly, so row removals and insertions go to minusPOJO.
       */
      @FXML
     TableView<MinusPOJO> table;
    /**
     * Holds the test-case category; its value may be null or any typed text, and it reaches
     * DatabaseQuery as a string, empty when null.
     */
    @FXML ComboBox combobox;
    @FXML TextField sourceDb;
    @FXML TextField targetDb;
    @FXML TextField projectName;
    /**
     * Its text is copied into the filter clause of every visible row by addFilterClauseClicked.
     */
    @FXML TextField addfilter;
    /**
     * Typed text narrows the visible rows to those whose target table contains it, ignoring case.
     */
    @FXML TextField filtertext;
    /**
     * Shows the generation result and is written only through Platform.runLater.
     */
    @FXML Label label;
    
    
    /**
     * Backing list of all rows, empty until displayTables replaces it; the filtered view built
     * there wraps the new list, so the handlers must use this field and not an older reference.
     */
    private ObservableList<MinusPOJO> minusPOJO = FXCollections.observableArrayList();
    
    /**
     * Runs after FXML injection. The category box is editable, so a value other than UT, IT or UAT
     * can be typed; columns and rows are added later by displayTables.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

        table.setEditable(true);
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        combobox.setEditable(true);
        ObservableList<String> options = FXCollections.observableArrayList(
        "UT",
        
        "IT",
        "UAT"
        
        );
       
        combobox.setItems(options);
      
        addfilter.setEditable(true);
        
        table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        
        
        
        
    }    
    
    /**
     * Writes the filter text into every row of the current view. The filter cell reads its value
     * through the getter, so setting it alone does not redraw the cell; the row is removed from
     * the backing list and inserted again, and the table is refreshed at the end.
     */
    public void addFilterClauseClicked(ActionEvent event){
        
        
        // The displayed rows are copied first, since each change can re-sort the view.
        List<MinusPOJO> rows = new ArrayList<>(table.getItems());
        // Only rows that pass the current filter are in the view, so with 10 rows of which 3 match
        // the filter text, just those 3 get the new clause.
        for(int i=0 ; i< rows.size();i++){
            MinusPOJO obj = rows.get(i);
        
            obj.setFilter_clause(addfilter.getText());
            
       
            // MinusPOJO does not override equals, so indexOf finds the row by identity. Removing
            // it and inserting the same object at index k keeps its place in the backing list,
            // while the filtered and sorted views drop and re-add it, which re-tests the filter
            // and re-sorts the row.
            int k = minusPOJO.indexOf(obj);
            minusPOJO.remove(k);
            minusPOJO.add(k, obj);
           
           
        }
        // A row put back as the same object is not redrawn by JavaFX 8u40 and later, and the
        // filter column reads a plain getter, so the cells are refreshed here.
        table.refresh();
    }

    /**
     * Sets the source database of every visible row to the sourceDb text. The Source Database
     * column follows source_dbProperty, so its cells redraw on set, and the remove and re-insert
     * let a sort on that column move the row.
     */
    public void replaceSourceDbClicked(ActionEvent event){
        
         // Copied first because each re-insert into minusPOJO changes the sorted view that
         // table.getItems() returns.
         List<MinusPOJO> rows = new ArrayList<>(table.getItems());
         for(int i=0 ; i<= rows.size()-1;i++){
         MinusPOJO obj = rows.get(i);
         
         obj.setSource_db(sourceDb.getText());
        
        
         int k = minusPOJO.indexOf(obj);
         minusPOJO.remove(k);
         minusPOJO.add(k, obj);
         
          
        }
    }
    /**
     * Same steps as replaceSourceDbClicked, for the target database; its column follows
     * target_dbProperty, so the cells redraw without a table refresh.
     */
    public void replaceTargetDbClicked(ActionEvent event){
        
         List<MinusPOJO> rows = new ArrayList<>(table.getItems());
         for(int i=0 ; i<= rows.size()-1;i++){
         MinusPOJO obj = rows.get(i);
         
         obj.setTarget_db(targetDb.getText());
        
        
         int k = minusPOJO.indexOf(obj);
         minusPOJO.remove(k);
         minusPOJO.add(k, obj);
         
             
       
        }
    }
    
     /**
      * Reads only the rows in the current view, so checked rows hidden by the filter text are left
      * out. The database query runs in the calling thread, and only file writing is handed to the
      * worker.
      */
     public void generateTestcases(ActionEvent event) {
         
         DatabaseQuery dbQuery = new DatabaseQuery();
         dbQuery.setProjectName(projectName.getText());
         // The category goes to DatabaseQuery here and again as an argument of
         // GenerateTableMinusQuery; a cleared box gives an empty string.
         dbQuery.setQueryCategory(combobox.getValue() != null ? combobox.getValue().toString() : "");
         ArrayList<Object[]> tablein = new ArrayList<Object[]>();
        
        Object obj[] = null;  
         for(int i=0; i< table.getItems().size();i++){
           
               if(table.getItems().get(i) != null){
               MinusPOJO row = table.getItems().get(i);
               // getCheck_box returns the flag boxed as a Boolean; toString and parseBoolean turn
               // it back into the same true or false.
               Boolean value = Boolean.parseBoolean(row.getCheck_box().toString());
                    if(value ){
                    // A fresh array for each checked row, in the order source database, source
                    // table, target database, target table, filter clause; a checked row DB1,
                    // ORDERS, DB2, ORDERS_BK, "id > 5" becomes {DB1, ORDERS, DB2, ORDERS_BK, id >
                    // 5}.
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
         // Copies the list into a rectangular array of checked-row count by 5: with 4 checked rows
         // it is 4 by 5, and with none it is 0 by 5.
         Object[][] tableArrayMinus = new Object[tablein.size()][5];
         for(int j = 0; j < tablein.size();j++)
         {
             tableArrayMinus[j][0] = tablein.get(j)[0];
             tableArrayMinus[j][1] = tablein.get(j)[1];
             tableArrayMinus[j][2] = tablein.get(j)[2];
             tableArrayMinus[j][3] = tablein.get(j)[3];
             tableArrayMinus[j][4] = tablein.get(j)[4];
             
         }
         
         
        String testCaseRows[][] = null;
        // When no row is checked, the query is not run and testCaseRows stays null. Then nothing is
        // added to the list below and no file is written.
        if(tableArrayMinus.length != 0){
            // The query runs here, before the worker starts.
            testCaseRows = dbQuery.GenerateTableMinusQuery(tableArrayMinus, projectName.getText(), combobox.getValue() != null ? combobox.getValue().toString() : "");
        }
        
        FileOperations file = new FileOperations();

        // GenerateSaveFile takes a list of result tables; this screen supplies at most one, and
        // none when no row was checked.
        ArrayList<String[][]> generateCategoryFileList = new ArrayList<String[][]>();

        
        if(testCaseRows != null){
            generateCategoryFileList.add(testCaseRows);
        }
       
        // Shared by the worker and the file writer to show progress in the status line; it is
        // shown when work starts and hidden in done().
        final StatusLineElement statusLineElement = new StatusLineElement();
        
        // doInBackground writes the files, and done() reports the outcome and redoes the project
        // tree after writing has ended or failed.
        SwingWorker worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() throws Exception {
                statusLineElement.jPanel.setVisible(true);
                statusLineElement.jLabel1.setText("Conversion Started");
                
             
                // With an empty list nothing is written, and done() reports 0 test cases.
                if(generateCategoryFileList.size() != 0){
                     file.GenerateSaveFile(generateCategoryFileList, projectName.getText(), statusLineElement);
                }
                
               
            return null;
            }

            @Override
            protected void process(List<Object> chunks) {
                super.process(chunks);
            }

            @Override
            protected void done() {
                // done() runs on the Swing event thread, so the JavaFX label is updated through
                // A failed generation is shown instead of the count.
                final String message = Utility.generationFailure(this);
                statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                statusLineElement.jPanel.setVisible(false);
    
                // setImplicitExit(false) keeps the JavaFX runtime running after its last window
                // closes, so the runLater calls below are still executed.
                Platform.setImplicitExit(false) ;
                Platform.runLater(new Runnable() {

                    @Override
                    public void run() {

                        // FileOperations.testcaseCount is a static count read after writing; when
                        // nothing was queued, 0 is shown, as in "Generated  0  TestCases". A
                        // failure message replaces the whole text.
                        label.setText(message != null ? message : "Generated  "+ (generateCategoryFileList.size() != 0 ? FileOperations.testcaseCount : 0)+"  TestCases");
                    }
                });
                
                
                // Waits until the NetBeans window system is ready, then changes the tree on the
                // JavaFX thread.
                WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

        @Override
        public void run() {

            Platform.setImplicitExit(false) ;
            Platform.runLater(new Runnable() {
                @Override
                public void run() {


                    // The working project's node is taken off the tree root before createJtree is
                    // called on the same controller.
                    ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
                    ProjectTreeTopComponent.getController().createJtree();
                    
                }
            });

        }
    });
            }
            
            
        };
       
         // execute returns at once; doInBackground runs on a worker thread, and done() then runs
         // on the Swing event thread.
         worker.execute();
        
         }
    
    
    
    
    
    /**
     * Builds six columns and the row model from rows, where each element needs at least four
     * non-null entries: source database, source table, target database, target table. The filter
     * starts empty and every row starts checked, so {{"DB1","ORDERS","DB2","ORDERS_BK"}} gives one
     * checked row with an empty filter.
     */
    public void displayTables(Object[][] rows) {
          
                    // The Source Database, Target Database and selection columns find property
                    // methods on MinusPOJO and follow their changes; the Source Table, Target
                    // Table and Filter Clause columns fall back to getters and show a value only
                    // when the cell is redrawn.
                    TableColumn source_db = new TableColumn("Source Database");
        source_db.setMinWidth(100);
        source_db.setCellValueFactory(
                new PropertyValueFactory<>("source_db"));

        TableColumn source_tb = new TableColumn("Source Table");
        source_tb.setMinWidth(100);
        source_tb.setCellValueFactory(
                new PropertyValueFactory<>("source_tb"));
        
        TableColumn target_db = new TableColumn("Target Database");
        target_db.setMinWidth(100);
        target_db.setCellValueFactory(
                new PropertyValueFactory<>("target_db"));

        TableColumn target_tb = new TableColumn("Target Table");
        target_tb.setMinWidth(100);
        target_tb.setCellValueFactory(
                new PropertyValueFactory<>("target_tb"));
        
         // The header is the shared select-all check box, and the cells bind to each row's
         // check_box property.
         TableColumn<MinusPOJO,Boolean> selectedCol = new TableColumn();
        selectedCol.setMinWidth(50);
        
        selectedCol.setGraphic(getSelectAllCheckBox());
         
         selectedCol.setCellValueFactory(
                new PropertyValueFactory<>("check_box"));
         
         
        selectedCol.setCellFactory(
    new Callback<TableColumn<MinusPOJO, Boolean>, TableCell<MinusPOJO, Boolean>>() {
        @Override
        public TableCell<MinusPOJO, Boolean> call(TableColumn<MinusPOJO, Boolean> p) {
            TableCell<MinusPOJO, Boolean> cell = new TableCell<MinusPOJO, Boolean>() {
                @Override
                public void updateItem(Boolean item, boolean empty) {
                    // A null item clears any check box left from an earlier use of this reused
                    // cell.
                    if (item == null) {
                        setGraphic(null);
                    }
                    super.updateItem(item, empty);
                    if (!isEmpty()) {
                        // getIndex points into the table's current items, which after
                        // displayTables is the sorted view, so this is the row drawn in this cell.
                        MinusPOJO row = this.getTableView().getItems().get(this.getIndex());
                        // A new box is made for each update; because the binding runs both ways,
                        // select-all changes to check_box also show here.
                        CheckBox checkBox = new CheckBox();
                        // Binding is important so that the row's
                        // properties are set when the user checks the cb.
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
        filter_clause.setCellValueFactory(
                new PropertyValueFactory<>("filter_clause"));
        
       
        table.setEditable(true);
        
        
       // TextFieldTableCell commits when editing ends with Enter, and this handler then writes the
       // text through the row's setter. The row index is looked up in the sorted view, so the
       // edited object is the one shown even after sorting.
       source_db.setCellFactory(TextFieldTableCell.forTableColumn());
       source_db.setOnEditCommit(
        new EventHandler<CellEditEvent<MinusPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<MinusPOJO, String> t) {
                
                    
                    (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())
                        ).setSource_db(t.getNewValue());
          
               
            }
        }
    );
        
        
        source_tb.setCellFactory(TextFieldTableCell.forTableColumn());
        source_tb.setOnEditCommit(
        new EventHandler<CellEditEvent<MinusPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<MinusPOJO, String> t) {
          
                    (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())
                        ).setSource_tb(t.getNewValue());
                
               
            }
        }
    );
       
       target_db.setCellFactory(TextFieldTableCell.forTableColumn());
       target_db.setOnEditCommit(
        new EventHandler<CellEditEvent<MinusPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<MinusPOJO, String> t) {
                    
                    (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())
                        ).setTarget_db(t.getNewValue());
          
               
            }
        }
    );
        
        
        target_tb.setCellFactory(TextFieldTableCell.forTableColumn());
        target_tb.setOnEditCommit(
        new EventHandler<CellEditEvent<MinusPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<MinusPOJO, String> t) {
          
                    (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())
                        ).setTarget_tb(t.getNewValue());
                
               
            }
        }
    );
        
       // Edits here set one row's filter clause, which generateTestcases sends as the fifth value.
       filter_clause.setCellFactory(TextFieldTableCell.forTableColumn());
       filter_clause.setOnEditCommit(
        new EventHandler<CellEditEvent<MinusPOJO, String>>() {
            @Override
            public void handle(CellEditEvent<MinusPOJO, String> t) {
                    
                    (t.getTableView().getItems().get(
                        t.getTablePosition().getRow())
                        ).setFilter_clause(t.getNewValue());
          
               
            }
        }
    );

// INITIALISE COLUMN DATA
        table.getColumns().addAll(source_db,source_tb,target_db,target_tb,filter_clause,selectedCol);
        List<MinusPOJO> pojoList = new ArrayList<>();
        
        // Entries 0 to 3 are read with toString, so a null entry throws NullPointerException;
        // entries past index 3 are ignored.
        for (int i = 0; i < rows.length; i++) {
             CheckBox sel = new CheckBox();
              sel.setSelected(true);
             pojoList.add(new MinusPOJO(rows[i][0].toString(), rows[i][1].toString(), rows[i][2].toString(), rows[i][3].toString(),"" ,true));
            
        }
        // The field now points at the new list: the handlers reach rows through table.getItems(),
        // while removals and re-inserts use this list.
        minusPOJO =  FXCollections.observableArrayList(pojoList);
        table.setItems(minusPOJO);
        
        // The view starts by showing every row; the listener below replaces the predicate on each
        // change of the filter text.
        FilteredList<MinusPOJO> filteredData = new FilteredList(minusPOJO, p -> true);
        
        
        
        // For example, typing "Ord" keeps a row with target table SALES_ORDERS, because the
        // lower-cased name contains "ord".
        filtertext.textProperty().addListener((observable, oldValue, newValue) -> {
            filteredData.setPredicate((MinusPOJO row) -> {
                // If filter text is empty, display all rows.
                if (newValue == null || newValue.isEmpty()) {
                    return true;
                }

                // Compare the target table name of every row with the filter text.
                String lowerCaseFilter = newValue.toLowerCase();
                
                if (row.getTarget_tb().toLowerCase().indexOf(lowerCaseFilter) != -1) {
                    return true; // Filter matches target table.
                } else {
                    return false; // Does not match.
                }
            });
        });
        
        // Binding to the table's comparator makes header clicks sort this view only; minusPOJO
        // keeps its insertion order.
        SortedList<MinusPOJO> sortedData = new SortedList(filteredData);
        sortedData.comparatorProperty().bind(table.comparatorProperty());
        // The table now shows a sorted view over a filtered view over minusPOJO, and getItems
        // returns this read-only view.
        table.setItems(sortedData);


    }
    
    /**
     * Creates the header check box once and returns the same box after that. Its action sets
     * check_box on every row in the current view, so rows hidden by the filter keep their own
     * state.
     */
    public CheckBox getSelectAllCheckBox() {
    if (selectAllCheckBox == null) {
        final CheckBox selectAllCheckBox = new CheckBox();
        
                selectAllCheckBox.setOnAction(new EventHandler<ActionEvent>() {
        public void handle(ActionEvent event) {
            for (MinusPOJO item : table.getItems()) {
                item.setCheck_box(selectAllCheckBox.isSelected());
            }
        }
    });
        this.selectAllCheckBox = selectAllCheckBox;
    }
    return selectAllCheckBox;
}
    public TableView getTable() {
        return table;
    }
    
    
    

    
}
