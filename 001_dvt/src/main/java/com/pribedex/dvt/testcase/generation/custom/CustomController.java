/*
 * Backs an FXML window where the user lists pairs of source and target queries in an editable
 * table, then turns those pairs into test cases. The table is filled either by loading a
 * '#'-separated text file or by adding blank rows. All row edits go into the shared list
 * customPOJO, which the table shows, and addcolumnflag records that the two query columns already
 * exist so they are built only once. Generation first asks DatabaseQuery for test case rows on the
 * calling thread, then saves them through FileOperations on a SwingWorker; on completion it
 * reports the count in the label and rebuilds the project tree.
 */
package com.pribedex.dvt.testcase.generation.custom;

import com.pribedex.ddl.status.StatusLineElement;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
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
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.Callback;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

public class CustomController implements Initializable {
   
    
    /**
     * Injected from the FXML by field name; it has no columns until an upload or the first Add Row
     * creates them.
     */
    @FXML
    TableView<CustomPOJO> table;
    
    
    @FXML
    ComboBox combobox;
    
    @FXML
    TextField projectName;
    
    @FXML
    Label label;
    
    /**
     * Rows the table shows once bound; uploadClicked swaps in a new list and rebinds, so later Add
     * Row and Delete Row act on whatever list was bound last.
     */
    private ObservableList<CustomPOJO> customPOJO = FXCollections.observableArrayList();
    
      /**
       * Becomes true once either handler has put the two query columns on the table; addRowClicked
       * builds columns only while it is false, and nothing sets it back.
       */
      boolean addcolumnflag = false;

    

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        this.table.setEditable(true);
        // Editable, so the value may be typed text rather than one of the three listed categories;
        // generateTestcases reads it through toString.
        combobox.setEditable(true);
        ObservableList<String> options =
        FXCollections.observableArrayList(
        "UT",
        "IT",
        "UAT");
       combobox.setItems(options);
    }
    
    public void uploadClicked(ActionEvent event){
        FileChooser fileChooser = new FileChooser();
        // A null owner leaves the chooser unparented; cancelling returns null, and then nothing
        // changes.
        File file = fileChooser.showOpenDialog(null);
	if(file != null){
		/*Read File Line By Line*/
                BufferedReader bufferedReader  = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(file));
                } catch (FileNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                    return;
                }
		String line="";
			
	 	// These columns get only inline text field editing; unlike the columns made in
	 	// addRowClicked, they open no pop-up editor when an edit starts.
	 	TableColumn sourcequery = new TableColumn("Source_Query");
		sourcequery.setMinWidth(100);
		// PropertyValueFactory finds the sourcequeryProperty method of CustomPOJO from this name,
		// so the cell follows later changes to the property.
		sourcequery.setCellValueFactory(new PropertyValueFactory<CustomPOJO, String>("sourcequery"));
                
		TableColumn targetquery= new TableColumn("Target_Query");
		targetquery.setMinWidth(100);
		targetquery.setCellValueFactory(new PropertyValueFactory<CustomPOJO, String>("targetquery"));
                
                sourcequery.setCellFactory(TextFieldTableCell.forTableColumn());
                // This handler replaces the column's default commit action and writes the new text
                // into the row at the edited position through the setter.
                sourcequery.setOnEditCommit(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
               (t.getTableView().getItems().get(t.getTablePosition().getRow())).setSourcequery(t.getNewValue());
                }
            });
                targetquery.setCellFactory(TextFieldTableCell.forTableColumn());
                targetquery.setOnEditCommit(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
               (t.getTableView().getItems().get(t.getTablePosition().getRow())).setTargetquery(t.getNewValue());
                }
            });

                // Replaces any columns of an earlier upload or added row, so Add Row makes no more.
                table.getColumns().clear();
                	 	
		table.getColumns().addAll(sourcequery, targetquery);
                // Set here so a later Add Row only appends a row and keeps these inline-only
                // columns.
                addcolumnflag = true;
                
                List<CustomPOJO> pojoList = new ArrayList<>();
		/*Split the data and put to objects as row wise*/
                int i=0;
		try {
                    while ((line = bufferedReader.readLine()) != null) {                        
                        // Only lines with exactly two '#'-separated parts become rows: 'SELECT a
                        // FROM s#SELECT a FROM t' gives one row, and 'a#b#c' has three parts and
                        // is skipped. 'a#' is also skipped, because split drops trailing empty
                        // parts, while '#b' keeps an empty source query.
                        if((line.split("#")).length==2){                     
                        pojoList.add(new CustomPOJO((line.split("#"))[0],(line.split("#"))[1]));
                        i++;
                        }
                    }
                   
                } catch (IOException ex) {
                    // A read error stops reading, but the rows parsed before it are still shown.
                    Exceptions.printStackTrace(ex);
                }
              // The old list is replaced, not cleared, so earlier rows are gone and rows added
              // afterwards go into this new list.
              customPOJO =  FXCollections.observableArrayList(pojoList);
              table.setItems(customPOJO);
	}
    }
    
    
    public void addRowClicked(ActionEvent event){
        
        // The blank row is appended before any binding, so on the very first call it is already in
        // the list the table is then bound to.
        customPOJO.add(new CustomPOJO("", ""));
       
        // Columns and the binding are made only when no upload or earlier Add Row has made them;
        // otherwise the row simply appears in the already bound list.
        if(!addcolumnflag){
        TableColumn source_query = new TableColumn("Source_Query");
		source_query.setMinWidth(100);
		source_query.setCellValueFactory(
                new PropertyValueFactory<CustomPOJO, String>("sourcequery"));
                
		TableColumn target_query= new TableColumn("Target_Query");
		target_query.setMinWidth(100);
		target_query.setCellValueFactory(new PropertyValueFactory<CustomPOJO, String>("targetquery"));
                
                source_query.setCellFactory(TextFieldTableCell.forTableColumn());
                source_query.setOnEditCommit(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
               (t.getTableView().getItems().get(t.getTablePosition().getRow())).setSourcequery(t.getNewValue());
                }
            });
                // When an edit starts, a separate window opens with a text area seeded with the
                // cell's old text. The inline editor still starts as well, so either the inline
                // commit or Save can set the value.
                source_query.setOnEditStart(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
                  // show() does not block, so this handler returns at once and the row changes
                  // only when Save is pressed; closing the window any other way discards the text.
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
                   final TextArea text = new TextArea(t.getOldValue());
                   // The text area spans y 0 to 350 inside the 598 by 396 pane, and the button at
                   // y 355 sits 5 pixels below it, all within the 600 by 400 scroll pane.
                   text.setPrefSize(598, 350);
                   text.setWrapText(true);
                   Button okButton = new Button("Save");
                   okButton.setLayoutX(14);
                   okButton.setLayoutY(355);
                   scroll.setContent(anc);
                   anc.getChildren().add(text);
                   anc.getChildren().add(okButton);
                   // Save writes the text area's content through the row's setter, which the cell
                   // shows through its property binding, then closes the window.
                   okButton.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setSourcequery(text.getText());
                 myDialog.close();
                }
            });
                    VBox box = new VBox(scroll);
                    box.setAlignment(Pos.CENTER);
                    box.setPadding(new Insets(10));
                    myDialog.setScene(new Scene(box));
                    myDialog.show();
                }
            });
                // Same pop-up editor as for the source column, writing into the target query
                // instead.
                target_query.setOnEditStart(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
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
                public void handle(ActionEvent event) {
                (t.getTableView().getItems().get(t.getTablePosition().getRow())).setTargetquery(text.getText());
                 myDialog.close();
                }
            });
                    VBox box = new VBox(scroll);
                    box.setAlignment(Pos.CENTER);
                    box.setPadding(new Insets(10));
                    myDialog.setScene(new Scene(box));
                    myDialog.show();
                }
            });
                target_query.setCellFactory(TextFieldTableCell.forTableColumn());
                target_query.setOnEditCommit(new EventHandler<CellEditEvent<CustomPOJO, String>>(){
                @Override
                public void handle(CellEditEvent<CustomPOJO, String> t){
               (t.getTableView().getItems().get(t.getTablePosition().getRow())).setTargetquery(t.getNewValue());
                }
            });
            
           
		// The table is bound to customPOJO here only on the first build; an upload rebinds it to
		// its own list.
		table.getColumns().addAll(source_query, target_query);
                table.setItems(customPOJO);
                addcolumnflag =true;
        }
    }
    
    public void deleteRowClicked(ActionEvent event){
        // The index is -1 when no row is selected, so nothing is removed.
        int selectedIndex = table.getSelectionModel().getSelectedIndex();
        if (selectedIndex < 0)
        return;
        // CustomPOJO has no equals override, so remove drops this exact row object; customPOJO is
        // used because both handlers bind the table to that same list.
        CustomPOJO item = customPOJO.get(selectedIndex);
        if (item != null) 
        customPOJO.remove(item);
    }
   
   
    public void generateTestcases(ActionEvent event){
        
        DatabaseQuery dbQuery = new DatabaseQuery();
        dbQuery.setProjectName(projectName.getText());
        // An unset category becomes the empty string instead of null.
        dbQuery.setQueryCategory(combobox.getValue() != null ? combobox.getValue().toString() : "");
         ArrayList<Object[]> tablein = new ArrayList<>();
        Object[] obj = null;
        // Each non-null row becomes a pair of its source and target query strings, read out of its
        // properties.
        for (int i=0;i < table.getItems().size(); i++){
            if(table.getItems().get(i) != null) {                  
                CustomPOJO row  = table.getItems().get(i);                
                obj = new Object[2];
                obj[0] = row.getSourcequery().get();
                obj[1] = row.getTargetquery().get();
                tablein.add(obj);
            }
        }
        // Copies the pairs into an n-by-2 array; for example, three table rows give
        // queryPairArray[0..2][0..1].
        Object[][] queryPairArray =  new Object[tablein.size()][2];
           for(int j = 0; j < tablein.size(); j++){
           queryPairArray[j][0] = tablein.get(j)[0];
           queryPairArray[j][1] = tablein.get(j)[1];        
        } 
        String[][] testCaseRows  = null;
        // With no rows, GenerateTableCustomQuery is not called, testCaseRows stays null and no
        // file is written.
        if(queryPairArray.length != 0) {
        // Runs on the calling JavaFX thread, so the window waits for it; only saving is moved to
        // the background below.
        testCaseRows = dbQuery.GenerateTableCustomQuery(queryPairArray);
        }
                FileOperations file = new FileOperations();
		// Holds at most one result grid; the worker tests its size to decide whether to save and
		// which count to report.
		final ArrayList<String[][]> generateCategoryFileList = new ArrayList<>(); 
                 if (testCaseRows != null) {
                     generateCategoryFileList.add(testCaseRows);
                 }
		final StatusLineElement statusLineElement = new StatusLineElement();
                /*Generate and save the testcases in the background*/
                SwingWorker<?,?> worker = new SwingWorker<Object,Object>() {
			@Override
                    protected Object doInBackground() throws Exception {
                        // Shows the status line panel while the save runs; done hides it again.
                        statusLineElement.jPanel.setVisible(true);
                        statusLineElement.jLabel1.setText("Conversion Started");
                        if (generateCategoryFileList.size() != 0) {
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
                        // A failed generation is shown instead of the count.
                        final String message = Utility.generationFailure(this);
                        statusLineElement.jLabel1.setText(message == null ? "Generation Completed" : message);
                        statusLineElement.jPanel.setVisible(false);
                        // done runs on the Swing event thread, so the JavaFX label is updated via
                        // Platform.runLater; setImplicitExit(false) keeps the JavaFX runtime alive
                        // when its last window closes.
                        Platform.setImplicitExit(false);
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                // FileOperations.testcaseCount is a static field read after the
                                // save; when nothing was generated, the count shown is 0.
                                label.setText(message != null ? message : "Generated  " + (generateCategoryFileList.size() != 0 ? FileOperations.testcaseCount : 0) + "  TestCases");
                            }
                        });
                        // Rebuilds the project tree once the NetBeans window system is ready: the
                        // working project's tree item is removed from the root, and createJtree
                        // repopulates the tree on the JavaFX thread.
                        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                            @Override
                            public void run() {                              
                                Platform.setImplicitExit(false);
                                Platform.runLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().
                                                remove(ProjectUtilities.getWorkingProject().getTreeItem());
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
   * Exposes the injected table as a raw TableView.
   */
  public TableView getTable(){
  return this.table;
  }
}
