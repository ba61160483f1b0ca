/*
 * Holds one source-to-target table mapping row, with its filter clause and a selection flag, as
 * JavaFX properties. The xxxProperty() methods return a property for binding, and getX and setX
 * read and write the value inside the current property. The one-argument xxxProperty methods
 * replace the property object itself.
 */
package com.pribedex.dvt.testcase.generation.stats1;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

public class StatsPOJO {

    public SimpleStringProperty sourcedb;
    public SimpleStringProperty sourcetb;
    public SimpleStringProperty targetdb;
    public SimpleStringProperty targettb;
    public SimpleStringProperty filterclause;

    /**
     * Unlike the string properties, this one is private and reachable only through
     * checkboxProperty, getCheckbox and setCheckbox.
     */
    private SimpleBooleanProperty checkbox;

    public StatsPOJO(String sourcedb, String sourcetb, String targetdb, String targettb, String filterclause, boolean checkbox) {
        this.sourcedb = new SimpleStringProperty(sourcedb);
        this.sourcetb = new SimpleStringProperty(sourcetb);
        this.targetdb = new SimpleStringProperty(targetdb);
        this.targettb = new SimpleStringProperty(targettb);
        this.filterclause = new SimpleStringProperty(filterclause);
        this.checkbox = new SimpleBooleanProperty(checkbox);

    }

    public SimpleStringProperty sourcedbProperty() {
        return sourcedb;
    }

    /**
     * Replaces the property object rather than its value, so anything already bound to or
     * listening on the old property no longer sees later changes; the same holds for the other
     * one-argument property methods.
     */
    public void sourcedbProperty(SimpleStringProperty sourcedb) {
        this.sourcedb = sourcedb;
    }

    public SimpleStringProperty sourcetbProperty() {
        return sourcetb;
    }

    public void sourcetbProperty(SimpleStringProperty sourcetb) {
        this.sourcetb = sourcetb;
    }

    public SimpleStringProperty targetdbProperty() {
        return targetdb;
    }

    public void targetdbProperty(SimpleStringProperty targetdb) {
        this.targetdb = targetdb;
    }

    public SimpleStringProperty targettbProperty() {
        return targettb;
    }

    public void targettbProperty(SimpleStringProperty targettb) {
        this.targettb = targettb;
    }

    /**
     * Returned typed as BooleanProperty; callers may bind to it or set its value directly, and
     * getCheckbox then reflects that value.
     */
    public BooleanProperty checkboxProperty() {
        return checkbox;
    }

    public void checkboxProperty(SimpleBooleanProperty checkbox) {
        this.checkbox = checkbox;
    }

    public SimpleStringProperty filterclauseProperty() {
        return filterclause;
    }

    public void filterclauseProperty(SimpleStringProperty filterclause) {
        this.filterclause = filterclause;
    }

    public String getSourcedb() {
        return sourcedb.get();
    }

    /**
     * Writes into the current property object, so its listeners are notified of a change; a null
     * argument is stored as is.
     */
    public void setSourcedb(String sourcedb) {
        this.sourcedb.set(sourcedb);
    }

    public String getSourcetb() {
        return sourcetb.get();
    }

    public void setSourcetb(String sourcetb) {
        this.sourcetb.set(sourcetb);
    }

    public String getTargetdb() {
        return targetdb.get();
    }

    public void setTargetdb(String targetdb) {
        this.targetdb.set(targetdb);
    }

    public String getTargettb() {
        return targettb.get();
    }

    public void setTargettb(String targettb) {
        this.targettb.set(targettb);
    }

    public String getFilterclause() {
        return filterclause.get();
    }

    public void setFilterclause(String filterclause) {
        this.filterclause.set(filterclause);
    }

    public boolean getCheckbox() {
        return checkbox.get();
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox.set(checkbox);
    }

}
