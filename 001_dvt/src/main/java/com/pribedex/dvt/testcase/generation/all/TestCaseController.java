/*
 * JavaFX controller for the test-case generation layout. It holds the tab pane, the split panes
 * and the nested controllers that FXMLLoader injects for each included sub-view. It does no work
 * of its own. Other code reaches the per-tab controllers through its getters, starting from
 * TestCaseTopComponent.getController() once the scene has loaded.
 */
package com.pribedex.dvt.testcase.generation.all;

import com.pribedex.dvt.testcase.generation.custom.CustomController;
import com.pribedex.dvt.testcase.generation.minus.MinusController;
import com.pribedex.dvt.testcase.generation.sourceminus.SourceMinusController;
import com.pribedex.dvt.testcase.generation.stats1.StatsController;
import com.pribedex.dvt.testcase.generation.tablecount.TableCountController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

public class TestCaseController implements Initializable
{
   @FXML
   private  TabPane testcase;
   
   @FXML
   private     SplitPane rownum;
           
   
   @FXML
   private    Tab rownumtab;
           
   
   @FXML
   private    SplitPane stats;
            
   
   @FXML
   private     SplitPane minus;
            
   @FXML
   private     SplitPane custom;
            
           
   
   /**
    * Filled by FXMLLoader's nested-controller rule: an fx:include with fx:id "rownum" fills a
    * field named rownum followed by "Controller". Renaming either the field or the fx:id leaves
    * this field null.
    */
   @FXML
   private TableCountController rownumController;
           
   
   @FXML
   private StatsController statsController;
          
   
   @FXML
   private MinusController  minusController;
          
   
   /**
    * Paired with the include whose fx:id is customminus. The getter below exposes it under the
    * name custom-minus controller.
    */
   @FXML
   private SourceMinusController customminusController;
          
   
   @FXML
   private CustomController customController;
   
   @Override
   public void initialize(URL url, ResourceBundle rb) 
   {  
   }
   
    public TableCountController getTableCountController() {
        return rownumController;
    }
    
    public StatsController getStatsController() {
        return statsController;
    }
    
    public MinusController getMinusController() {
        return minusController;
    }
    
    public SourceMinusController getCustomMinusController() {
        return customminusController;
    }
    
    public CustomController getCustomController() {
        return customController;
    }
}
