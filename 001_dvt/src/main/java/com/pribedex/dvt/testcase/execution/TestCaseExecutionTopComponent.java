/*
 * Hosts a JavaFX view inside a NetBeans window. The constructor builds a Swing layout, then init
 * puts a JFXPanel in the centre and queues createScene on the JavaFX thread. createScene loads
 * testcaseexecution.fxml, installs the scene and applies the selected theme stylesheet. The
 * controller and panel live in static fields, so other code reaches them through getController and
 * getScene. Each new instance overwrites both, and getController returns null until the queued
 * createScene has run.
 */
package com.pribedex.dvt.testcase.execution;

import com.pribedex.dvt.themesselection.ThemeSelection;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.fxml.JavaFXBuilderFactory;
import javafx.scene.Parent;
import javafx.scene.Scene;

import javax.swing.GroupLayout;

import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;

@TopComponent.Description(preferredID = "TestCaseExecutionTopComponent", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TestCaseExecutionTopComponent extends TopComponent {

    private static TestCaseExecutionController controller;
    private static JFXPanel targetTreePanel;

    public TestCaseExecutionTopComponent() {
        initComponents();
        setName(Bundle.CTL_TestCaseExecutionTopComponent());
        setToolTipText(Bundle.HINT_TestCaseExecutionTopComponent());
        putClientProperty("print.printable", true);
        // Runs after initComponents, so the BorderLayout set in init replaces the GroupLayout
        // built there.
        init();
    }

    public void init() {
        setLayout(new BorderLayout());
        targetTreePanel = new JFXPanel();
        add(targetTreePanel, BorderLayout.CENTER);
        // Without this, closing the last JavaFX content would shut the JavaFX runtime down, and
        // later runLater calls would not run when the window is reopened.
        Platform.setImplicitExit(false);
        // Creating the JFXPanel above starts the JavaFX toolkit, and the scene must be built on
        // the JavaFX application thread, hence the deferred call.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createScene();
            }
        });
    }

    private void createScene() {
        try {
            URL location = getClass().getResource("testcaseexecution.fxml");
            FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());

            Parent root;
            // load() reads and closes the location set above, so relative references inside the
            // FXML resolve against the same resource folder.
            root = fxmlLoader.load();
            targetTreePanel.setScene(new Scene(root));
            controller = fxmlLoader.getController();

            // Any theme name other than DEFAULT, in any letter case, loads a stylesheet of that
            // name plus .css beside ThemeSelection; for example, a theme named dark resolves to
            // dark.css.
            if (!ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT")) {
                targetTreePanel.getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            } else {
                targetTreePanel.getScene().getStylesheets().add("MODENA");
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
                );
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    public static TestCaseExecutionController getController() {
        return controller;
    }

    public static Scene getScene() {
        // Throws NullPointerException if no instance has been constructed, and returns null until
        // createScene has set the scene.
        return targetTreePanel.getScene();
    }
}
