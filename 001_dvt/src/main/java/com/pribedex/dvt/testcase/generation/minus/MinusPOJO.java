/*
 * Holds one table row: source and target database and table names, a filter clause and a selection
 * flag, each in its own JavaFX property. Setters and getters write and read the property values,
 * so anything bound to or observing a property sees the change. source_dbProperty,
 * target_dbProperty and check_boxProperty return the property objects under the names that
 * PropertyValueFactory and the controller's check-box binding use.
 */
package com.pribedex.dvt.testcase.generation.minus;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

public class MinusPOJO {

    /**
     * Each public field holds a property created in the constructor, and it changes only when
     * filter_clauseProperty or outside code assigns a new one.
     */
    public SimpleStringProperty source_db;
    public SimpleStringProperty source_tb;
     public SimpleStringProperty target_db;
    public SimpleStringProperty target_tb;
    public SimpleStringProperty filter_clause;
    public SimpleBooleanProperty check_box;
    
 
    
    
    


    
    public MinusPOJO(String source_db, String source_tb, String target_db, String target_tb, String filter_clause,boolean check_box) {
        this.source_db = new SimpleStringProperty(source_db);
        this.source_tb = new SimpleStringProperty(source_tb);
        this.target_db= new SimpleStringProperty(target_db);
        this.target_tb = new SimpleStringProperty(target_tb);
        this.filter_clause = new SimpleStringProperty(filter_clause);
        this.check_box = new SimpleBooleanProperty(check_box);
        
    }



    public SimpleStringProperty source_dbProperty() {
        return source_db;
    }
    
    public void setSource_db(String source_db) {
        this.source_db.set(source_db);
    }

    public String getSource_db() {
        return source_db.get();
    }

    
    public String getSource_tb() {
        return source_tb.get();
    }

    /**
     * PropertyValueFactory("source_tb") looks for source_tbProperty(), not this name, so the
     * Source Table column reads getSource_tb and does not follow later changes.
     */
    public SimpleStringProperty getSource_tbProperty() {
        return source_tb;
    }
    
    public void setSource_tb(String source_tb) {
        this.source_tb.set(source_tb);
    }

    public SimpleStringProperty target_dbProperty() {
        return target_db;
    }
    
    public String getTarget_db() {
        return target_db.get();
    }

    public void setTarget_db(String target_db) {
        this.target_db.set(target_db);
    }
    
    
    public String getTarget_tb() {
        return target_tb.get();
    }

    public SimpleStringProperty getTarget_tbProperty() {
        return target_tb;
    }
    
    public void setTarget_tb(String target_tb) {
        this.target_tb.set(target_tb);
    }
    
    public SimpleBooleanProperty check_boxProperty() {
        return check_box;
    }
    
      public Boolean getCheck_box() {
        return check_box.get();
    }

    /**
     * set takes a boolean, so the Boolean is unboxed and null throws NullPointerException.
     */
    public void setCheck_box(Boolean check_box) {
        this.check_box.set(check_box);
    }
    
    
    public String getFilter_clause() {
        return filter_clause.get();
    }

    public void setFilter_clause(String filter_clause) {
        this.filter_clause.set(filter_clause);
    }

    public SimpleStringProperty getfilter_clauseProperty() {
        return filter_clause;
    }

    /**
     * Swaps the property object itself rather than its value; later getter and setter calls use
     * the given object.
     */
    public void filter_clauseProperty(SimpleStringProperty filter_clause) {
        this.filter_clause = filter_clause;
    }
    
}
