/*
 * Holds one row of the stats table: source and target database and table names, a filter clause
 * and a checked flag, each a public JavaFX property that cells can bind to. The getters and
 * setters work on the property values, so any cell bound to a property sees every change made
 * through a setter, and the controller reads the same values when it builds test cases.
 */
package com.pribedex.dvt.testcase.generation.stats;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

public class StatsPOJO {

    public SimpleStringProperty source_db;
    public SimpleStringProperty source_tb;
    public SimpleStringProperty target_db;
    public SimpleStringProperty target_tb;
    public SimpleStringProperty filter_clause;
    public SimpleBooleanProperty check_box;

    public StatsPOJO(String source_db, String source_tb, String target_db, String target_tb, String filter_clause, boolean check_box) {
        this.source_db = new SimpleStringProperty(source_db);
        this.source_tb = new SimpleStringProperty(source_tb);
        this.target_db = new SimpleStringProperty(target_db);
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
        return this.source_db.get();
    }

    public String getSource_tb() {
        return this.source_tb.get();
    }

    public SimpleStringProperty getSource_tbProperty() {
        return source_tb;
    }

    public void setSource_tb(String source_tb) {
        this.source_tb.set(source_tb);
    }

    public SimpleStringProperty getTarget_dbProperty() {
        return target_db;
    }

    public String getTarget_db() {
        return this.target_db.get();
    }

    public void setTarget_db(String target_db) {
        this.target_db.set(target_db);
    }

    public String getTarget_tb() {
        return this.target_tb.get();
    }

    public SimpleStringProperty getTarget_tbProperty() {
        return target_tb;
    }

    public void setTarget_tb(String target_tb) {
        this.target_tb.set(target_tb);
    }

    /**
     * Returns the live flag property; the controller's checkbox cells bind to it both ways, so
     * ticking a box and calling setCheck_box change the same state.
     */
    public SimpleBooleanProperty Check_boxProperty() {
        return check_box;
    }

    /**
     * Autoboxes the primitive value, so it never returns null.
     */
    public Boolean getCheck_box() {
        return this.check_box.get();
    }

    /**
     * Unboxes its argument, so passing null throws a NullPointerException.
     */
    public void setCheck_box(Boolean check_box) {
        this.check_box.set(check_box);
    }

    public String getFilter_clause() {
        return this.filter_clause.get();
    }

    public void setFilter_clause(String filter_clause) {
        this.filter_clause.set(filter_clause);
    }

    public SimpleStringProperty getfilter_clauseProperty() {
        return filter_clause;
    }

    /**
     * Replaces the property object itself instead of its value, so existing bindings keep pointing
     * at the old object.
     */
    public void filter_clauseProperty(SimpleStringProperty filter_clause) {
        this.filter_clause = filter_clause;
    }

}
