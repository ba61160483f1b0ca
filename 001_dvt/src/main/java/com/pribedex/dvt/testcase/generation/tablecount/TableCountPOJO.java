/*
 * Holds one editable row of table count settings, each wrapped in a JavaFX property: source and
 * target database and table names, a filter clause and a selection flag. Every field has a
 * property accessor that returns the property object and a method of the same name that replaces
 * it. It also has a plain getter and setter that read or write the wrapped value, so bound views
 * and ordinary code share one value.
 */
package com.pribedex.dvt.testcase.generation.tablecount;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * This class is used as model for Table count.
 *
 * 
 */
public class TableCountPOJO  {
    
    /**
     * These five string properties are public, so callers can read or replace them directly
     * without going through the accessors.
     */
    public SimpleStringProperty source_db;
    public SimpleStringProperty source_tb;
    public SimpleStringProperty target_db;
    public SimpleStringProperty target_tb;
    public SimpleStringProperty filter_clause;
    /**
    * @uml.property  name="check_box"
    */
    private SimpleBooleanProperty check_box;
    
  /**
   * Every property is created here from the given values, so the plain getters and setters find a
   * property object unless a replacing method later passes null.
   */
  public TableCountPOJO(String source_db, 
      String source_tb, String target_db, String target_tb, String filter_clause, boolean check_box){
      this.source_db=  new SimpleStringProperty(source_db);
      this.source_tb = new SimpleStringProperty(source_tb);
      this.target_db = new SimpleStringProperty(target_db);
      this.target_tb = new SimpleStringProperty(target_tb);
      this.filter_clause = new SimpleStringProperty(filter_clause);
      this.check_box = new SimpleBooleanProperty(check_box);
  }
  
    /**
    * @return
    * @uml.property  name="source_db"
    */
    public SimpleStringProperty source_dbProperty() {
        return source_db;
    }

    /**
    * @param source_db
    * @uml.property  name="source_db"
    */
    public void source_dbProperty(SimpleStringProperty source_db) {
        // Replaces the property object itself rather than its value, so anything bound to or
        // listening on the old property no longer sees later changes made through this row.
        this.source_db = source_db;
    }
    
    public void setSource_db(String source_db){
        // Sets the value inside the current property, so listeners and bindings on that property
        // are notified when the value changes.
        this.source_db.set(source_db);
    }
    
    public String getSource_db(){
        return this.source_db.get();
    }

    public String getSource_tb() {
        return source_tb.get();
    }

    /**
    * @return
    * @uml.property  name="source_tb"
    */
    public SimpleStringProperty source_tbProperty() {
        return source_tb;
    }

    /**
    * @param source_tb
    * @uml.property  name="source_tb"
    */
    public void source_tbProperty(SimpleStringProperty source_tb) {
        this.source_tb = source_tb;
    }
    
        
    public void setSource_tb(String source_tb){
        this.source_tb.set(source_tb);
    }
    
    /**
    * @return
    * @uml.property  name="target_db"
    */
    public SimpleStringProperty target_dbProperty() {
        return target_db;
    }

    /**
    * @param target_db
    * @uml.property  name="target_db"
    */
    public void target_dbProperty(SimpleStringProperty target_db) {
        this.target_db = target_db;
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


    /**
    * @return
    * @uml.property  name="target_tb"
    */
    public SimpleStringProperty target_tbProperty() {
        return target_tb;
    }

    /**
    * @param target_tb
    * @uml.property  name="target_tb"
    */
    public void target_tbProperty(SimpleStringProperty target_tb) {
        this.target_tb = target_tb;
    }
    
    public void setTarget_tb(String target_tb){
        this.target_tb.set(target_tb);
    }
    
    /**
    * @return
    * @uml.property  name="check_box"
    */
    public BooleanProperty check_boxProperty() {
        // Returns the flag as a BooleanProperty, a wider type than the field, so callers can bind
        // to it or add listeners without depending on the concrete class.
        return check_box;
    }

    /**
    * @param check_box
    * @uml.property  name="check_box"
    */
    public void check_boxProperty(SimpleBooleanProperty check_box) {
      // Swaps the whole flag property, so later calls to setCheck_box write to the new property
      // and not to the one previously handed out.
      this.check_box = check_box;

    }

    public boolean getCheck_box()
    {
        return check_box.get();
    }
    
    public void setCheck_box ( boolean selected )
    {
        check_box.set ( selected );
    }

    public String getFilter_clause() {
        return filter_clause.get();
    }

    public void setFilter_clause(String filter_clause) {
         this.filter_clause.set(filter_clause);
    }

    public SimpleStringProperty filter_clauseProperty() {
        return filter_clause;
    }

    public void filter_clauseProperty(SimpleStringProperty filter_clause) {
        // Swaps the filter property object, so listeners on the previous one no longer follow this
        // row's filter.
        this.filter_clause = filter_clause;
    }
}
