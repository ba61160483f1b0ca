/*
 * Backs the FXML log view. FXMLLoader injects the text area. writeLog and writeError append one
 * line each by queuing the change on the JavaFX thread, so the text area is only modified there.
 */
package com.pribedex.dvt.output;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextArea;

/**
 * FXML Controller class
 */
public class OutputEditorFXMLDocumentController implements Initializable {

    /**
     * Injected by FXMLLoader by matching this field name to an fx:id in the loaded document; it
     * stays null until loading succeeds.
     */
    @FXML
    private TextArea textFlow;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

    public void writeLog(final String text) {
        // With no text area, the message goes to standard output instead.
        if (textFlow == null) { System.out.println(text); return; } // no Output Logs window (batch run)
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                textFlow.appendText(text + "\n");
            }
        });
    }

    public void writeError(final String text) {
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                textFlow.appendText(text + "\n");
            }
        });
    }

    public TextArea getTextFlow() {
        return textFlow;
    }
}
