/*
 * A JavaFX window for editing a database connection's properties, kept as one lazily created
 * instance. Each createScene call reloads dbconnection.fxml into a new scene and titles the window
 * with the connection type. It then passes the connection and RDBMS type to the FXML controller,
 * applies the selected theme and shows the window.
 */
package com.pribedex.dvt.dbconnection;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.themesselection.ThemeSelection;

import java.io.IOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.openide.util.Exceptions;

public class DBConnectionGuiView extends Stage {

    private static DbConnectionGuiController controller;
    public static DBConnectionGuiView dbConnectionGuiView;

    /**
     * Creates the single window on the first call; a Stage can only be constructed on the FX
     * application thread, so the first caller must be on it.
     */
    public static DBConnectionGuiView getInstance() {
        if (null == dbConnectionGuiView) {
            dbConnectionGuiView = new DBConnectionGuiView();
        }
        return dbConnectionGuiView;
    }

    public void createScene(JDBCDatabase jd, String rdbmsType) {
        try {
            final URL location = getClass().getResource("dbconnection.fxml");
            final FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());
            final Parent root = fxmlLoader.load();

            setTitle(jd.connectionType + " Connection Properties");
            setResizable(false);
            setScene(new Scene(root));
            // The controller is static and replaced on every call, so getController returns the
            // one from the latest load.
            controller = fxmlLoader.getController();
            controller.setFields(jd, rdbmsType);

            if (!ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT")) {
                getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            } else {
                getScene().getStylesheets().add("MODENA");
            }
            show();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public DbConnectionGuiController getController() {
        return controller;
    }
}
