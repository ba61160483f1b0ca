/*
 * Holds one table row as two observable string properties, so table cells follow changes made
 * through the setters.
 */
package com.pribedex.dvt.testcase.generation.custom;

import javafx.beans.property.SimpleStringProperty;

public class CustomPOJO {
   
    public  SimpleStringProperty sourcequery ;
    public SimpleStringProperty targetquery ;

    /**
     * Both properties start out holding null.
     */
    public CustomPOJO() {
        this.sourcequery = new SimpleStringProperty();
        this.targetquery  = new SimpleStringProperty();
    }
   
    
    public CustomPOJO(String  sourcequery,String targetquery) {
       this.sourcequery = new SimpleStringProperty(sourcequery);
       this.targetquery = new SimpleStringProperty(targetquery);
    }
    
    /**
     * Named so that PropertyValueFactory("sourcequery") finds it and binds the cell to the live
     * property.
     */
    public  SimpleStringProperty sourcequeryProperty() {
        return sourcequery;
    }
    
    public SimpleStringProperty targetqueryProperty() {
        return targetquery;
    }

    /**
     * Returns the property, not its string; callers read the text with get().
     */
    public SimpleStringProperty getSourcequery() {
        return sourcequery;
    }

    public void setSourcequery(String sourcequery) {
        this.sourcequery.set(sourcequery);
    }

    public SimpleStringProperty getTargetquery() {
        return targetquery;
    }

    public void setTargetquery(String targetquery) {
        this.targetquery.set(targetquery);
    }

  
}
