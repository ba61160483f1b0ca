/*
 * Row model for the test case grid. Each column is backed by a JavaFX property, so table cells
 * bound to it and PropertyValueFactory lookups see changes as they happen. The checkbox property
 * is the one the controller binds in both directions to the selection cells and sets from the
 * select-all box. Result and status fields always start as empty strings.
 */
package com.pribedex.dvt.testcase.execution;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.image.ImageView;

public class TestCaseExecutionPOJO {
    
   /**
    * Bound in both directions to the selection cell's CheckBox. The select-all box sets it through
    * setCheckbox.
    */
   SimpleBooleanProperty checkbox;
    SimpleStringProperty serial_no;
    SimpleStringProperty testCategory;
    SimpleStringProperty testSubCategory;
    SimpleStringProperty sourceTb;
    SimpleStringProperty sourceQuery;
    SimpleStringProperty targetTb;
    SimpleStringProperty targetQuery;
    SimpleStringProperty sourceResult;
    SimpleStringProperty targetResult;
      SimpleStringProperty status;

    /**
     * Stores the first eight arguments in new properties. sourceResult, targetResult and status
     * start as "" whatever values are passed, and statuscustom is not stored in any field.
     */
    public TestCaseExecutionPOJO(boolean checkbox, 
            String serial_no, 
            String testCategory,
            String testSubCategory,
            String sourceTb, 
            String sourceQuery, 
            String targetTb, 
            String targetQuery,String sourceResult,String targetResult,String status, ImageView statuscustom) {
        
            this.checkbox = new SimpleBooleanProperty(checkbox);
            this.serial_no = new SimpleStringProperty(serial_no);
            this.testCategory = new SimpleStringProperty(testCategory);
            this.testSubCategory = new SimpleStringProperty(testSubCategory);
            this.sourceTb = new SimpleStringProperty(sourceTb);
            this.sourceQuery = new SimpleStringProperty(sourceQuery);
            this.targetTb = new SimpleStringProperty(targetTb);
            this.targetQuery = new SimpleStringProperty(targetQuery);
            this.sourceResult = new SimpleStringProperty("");
            this.targetResult = new SimpleStringProperty("");
            this.status = new SimpleStringProperty("");
    }
    /**
     * Returns the live property, not a copy. The selection column's
     * PropertyValueFactory("checkbox") finds it by this name.
     */
    public BooleanProperty checkboxProperty(){
        return checkbox;
    }

    /**
     * Reads the current value. The controller uses it to decide whether every row is checked.
     */
    public boolean getCheckbox() {
        return checkbox.get();
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox.set(checkbox);
    }
    /**
     * PropertyValueFactory("serial_no") resolves to this method, so renaming it changes what the
     * serial number column shows.
     */
    public SimpleStringProperty serial_noProperty() {
        return serial_no;
    }

    public String getSerial_no() {
        return serial_no.get();
    }

    public void setSerial_no(String serial_no) {
        this.serial_no.set(serial_no);
    }

    public SimpleStringProperty testCategoryProperty() {
        return testCategory;
    }

    public String getTestCategory() {
        return testCategory.get();
    }

    public void setTestCategory(String testCategory) {
        this.testCategory.set(testCategory);
    }

    public SimpleStringProperty testSubCategoryProperty() {
        return testSubCategory;
    }

    public String getTestSubCategory() {
        return testSubCategory.get();
    }

    public void setTestSubCategory(String testSubCategory) {
        this.testSubCategory.set(testSubCategory);
    }

    public SimpleStringProperty sourceTbProperty() {
        return sourceTb;
    }

    public String getSourceTb() {
        return sourceTb.get();
    }

    public void setSourceTb(String sourceTb) {
        this.sourceTb.set(sourceTb);
    }

    /**
     * Backs the source query column. Both the text-field editor and the dialog write to it through
     * setSourceQuery.
     */
    public SimpleStringProperty sourceQueryProperty() {
        return sourceQuery;
    }

    public String getSourceQuery() {
        return sourceQuery.get();
    }

    public void setSourceQuery(String sourceQuery) {
        this.sourceQuery.set(sourceQuery);
    }

    public SimpleStringProperty targetTbProperty() {
        return targetTb;
    }

    public String getTargetTb() {
        return targetTb.get();
    }

    public void setTargetTb(String targetTb) {
        this.targetTb.set(targetTb);
    }

    /**
     * Backs the target query column, written by both its text-field commit and its dialog.
     */
    public SimpleStringProperty targetQueryProperty() {
        return targetQuery;
    }

    public String getTargetQuery() {
        return targetQuery.get();
    }

    public void setTargetQuery(String targetQuery) {
        this.targetQuery.set(targetQuery);
    }

    /**
     * Starts blank for every row. No column in the grid reads it.
     */
    public SimpleStringProperty sourceResultProperty() {
        return sourceResult;
    }

    public String getSourceResult() {
        return sourceResult.get();
    }

    public void setSourceResult(String sourceResult) {
        this.sourceResult.set(sourceResult);
    }

    public String getTargetResult() {
        return targetResult.get();

    }
    /**
     * Starts blank, like sourceResult.
     */
    public SimpleStringProperty targetResultProperty(){
        return targetResult;
    }
    public void setTargetResult(String targetResult) {
        this.targetResult.set(targetResult);
    }

    /**
     * Starts blank for every row, whatever status is passed to the constructor.
     */
    public SimpleStringProperty statusProperty() {
        return status;
    }

    public String getStatus() {
        return status.get();
    }

    public void setStatus(String status) {
        this.status.set(status);
    }

}
