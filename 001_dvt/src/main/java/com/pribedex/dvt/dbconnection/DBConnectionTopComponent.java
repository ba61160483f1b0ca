/*
 * Embeds the JavaFX scene of dbconnectiontree.fxml in a NetBeans window. The constructor adds an
 * empty JFXPanel and queues createScene on the FX thread, which loads the FXML, sets the scene,
 * stores its controller and adds the theme stylesheet. The panel and controller are static, so
 * getScene and getController answer for the latest instance, and both give null until its scene is
 * built.
 */
package com.pribedex.dvt.dbconnection;

import com.pribedex.dvt.themesselection.ThemeSelection;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Parent;
import javafx.scene.Scene;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;

/**
 * The window that holds the JavaFX scene of dbconnectiontree.fxml; its controller is set once the scene is built
 * on the FX thread.
 */
@TopComponent.Description(preferredID = "DBConnectionTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "navigator", openAtStartup = true, position = 100)
@ActionID(category = "Window", id = "com.pribedex.dvt.dbconnection.DBConnectionTopComponent")
@ActionReference(path = "Menu/Window", position = 20)
@TopComponent.OpenActionRegistration(displayName = "#CTL_DBConnectionAction",
        preferredID = "DBConnectionTopComponent")
public final class DBConnectionTopComponent extends TopComponent {

    /**
     * Set by createScene; stays null if loading the FXML fails.
     */
    private static DBConnectionTreeController controller;

    private static JFXPanel fxPanel;

    public DBConnectionTopComponent() {
        setName(Bundle.CTL_DBConnectionTopComponent());
        setToolTipText(Bundle.HINT_DBConnectionTopComponent());
        setLayout(new BorderLayout());
        fxPanel = new JFXPanel();
        add(fxPanel, BorderLayout.CENTER);
        // Keeps the FX runtime running when no JavaFX scene is shown, so later queued scene builds
        // still run.
        Platform.setImplicitExit(false);
        // The FXML must be loaded on the FX thread, so the scene is built later, not in the
        // constructor.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createScene();
            }
        });
    }

    private void createScene() {
        try {
            final URL location = getClass().getResource("dbconnectiontree.fxml");
            final FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());
            Parent root = fxmlLoader.load();
            fxPanel.setScene(new Scene(root));
            controller = fxmlLoader.getController();
            // Any theme other than DEFAULT adds the stylesheet named after it, found beside
            // ThemeSelection.
            if (!(ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT"))) {
                fxPanel.getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            }
        } catch (IOException ex) {
            // The window stays blank when the FXML cannot be loaded.
            Exceptions.printStackTrace(ex);
        }
    }

    public static DBConnectionTreeController getController() {
        return controller;
    }

    public static Scene getScene() {
        return fxPanel.getScene();
    }
}
