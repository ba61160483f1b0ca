/*
 * Embeds a JavaFX scene in a NetBeans window through a JFXPanel and loads projecttree.fxml into it
 * on the FX thread after construction. The loaded controller and the panel are kept in static
 * fields, so other classes reach the tree without a reference to the window. Until createScene has
 * run, getController returns null and getScene has no scene to return.
 */
package com.pribedex.dvt.projecttree;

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
 * The window that holds the JavaFX scene of projecttree.fxml; its controller is set once the scene is built
 * on the FX thread.
 */
@TopComponent.Description(preferredID = "ProjectTreeTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "explorer", openAtStartup = true, position = 100)
@ActionID(category = "Window", id = "com.pribedex.dvt.projecttree.ProjectTreeTopComponent")
@ActionReference(path = "Menu/Window", position = 10)
@TopComponent.OpenActionRegistration(displayName = "#CTL_ProjectTreeAction",
        preferredID = "ProjectTreeTopComponent")
public final class ProjectTreeTopComponent extends TopComponent {

    /**
     * Static and null until the FXML has loaded; a later construction overwrites it.
     */
    private static ProjectTreeController controller;

    /**
     * Static, so getScene always reads the panel of the most recently constructed window.
     */
    private static JFXPanel fxPanel;

    public ProjectTreeTopComponent() {
        setName(Bundle.CTL_ProjectTreeTopComponent());
        setToolTipText(Bundle.HINT_ProjectTreeTopComponent());
        setLayout(new BorderLayout());
        // Creating a JFXPanel starts the JavaFX runtime, which must run before Platform.runLater
        // can be used below.
        fxPanel = new JFXPanel();
        add(fxPanel, BorderLayout.CENTER);
        // Keeps the FX runtime alive when no JavaFX window is showing, so later runLater calls,
        // such as the tree rebuild in NewProject, still run.
        Platform.setImplicitExit(false);
        // FXML loading and scene building must happen on the FX thread, not on the Swing thread
        // that runs this constructor.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createScene();
            }
        });
    }

    private void createScene() {
        try {
            final URL location = getClass().getResource("projecttree.fxml");
            final FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());
            Parent root = fxmlLoader.load();
            fxPanel.setScene(new Scene(root));
            // The controller is available only after load(), which creates it from the FXML.
            controller = fxmlLoader.getController();
            // Any theme other than DEFAULT, in any case, adds the stylesheet named after it from
            // ThemeSelection's package, e.g. "Dark" loads Dark.css.
            if (!(ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT"))) {
                fxPanel.getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            }
        } catch (IOException ex) {
            // If loading fails, the panel stays empty and the controller stays null.
            Exceptions.printStackTrace(ex);
        }
    }

    public static ProjectTreeController getController() {
        return controller;
    }

    public static Scene getScene() {
        return fxPanel.getScene();
    }
}
