/*
 * Hosts a JavaFX log view inside a NetBeans window that sits in the output mode, opens at startup
 * and is listed under the Window menu. The constructor embeds a JFXPanel, then queues loading of
 * output.fxml on the JavaFX thread. When that task runs, it attaches the loaded scene and stores
 * the FXML controller in the static field that other code reads through getController. Until that
 * task has set the field, getController returns null.
 */
package com.pribedex.dvt.output;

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

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.windows.TopComponent;

/**
 * Top component which hosts the JavaFX output log view.
 */
@TopComponent.Description(preferredID = "OutPutLogsTopComponent",
persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = true, position = 100)
@ActionID(category = "Window", id = "com.pribedex.dvt.output.OutPutLogsTopComponent")
@ActionReference(path = "Menu/Window", position = 30)
@TopComponent.OpenActionRegistration(displayName = "#CTL_OutPutLogsAction",
        preferredID = "OutPutLogsTopComponent")
public final class OutPutLogsTopComponent extends TopComponent {

    /**
     * Static, so every instance shares it; the last instance whose FXML load finishes overwrites
     * it.
     */
    public static OutputEditorFXMLDocumentController controller;
    private JFXPanel fxPanel;

    public OutPutLogsTopComponent() {
        initComponents();
        setName(Bundle.CTL_OutPutLogsTopComponent());
        setToolTipText(Bundle.HINT_OutPutLogsTopComponent());
        setDisplayName("Output Logs");
        // Replaces the GroupLayout installed by initComponents, so the JavaFX panel added next
        // fills the whole component.
        setLayout(new BorderLayout());


        fxPanel = new JFXPanel();
        add(fxPanel, BorderLayout.CENTER);
        // Keeps the JavaFX runtime alive when no JavaFX window is showing; otherwise the platform
        // could shut down and later runLater calls would never run.
        Platform.setImplicitExit(false);
        // Scene building must happen on the JavaFX application thread, not on the thread running
        // this constructor.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {

                try {
                    // Resolved relative to this package, because getClass() here is the anonymous
                    // Runnable, which lives in the same package.
                    URL location = getClass().getResource("output.fxml");
                    FXMLLoader loader = new FXMLLoader();
                    loader.setLocation(location);
                    loader.setBuilderFactory(new JavaFXBuilderFactory());
                    Parent root;
                    root = loader.load();

                    Scene scene = new Scene(root);
                    fxPanel.setScene(scene);
                    // The controller only exists after load() returns, so it is published last.
                    controller = loader.getController();
                } catch (IOException ex) {
                }
            }
        });


    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
    }

    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    /**
     * Stores a version tag in the window's saved properties.
     */
    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        String version = p.getProperty("version");
    }

    public static OutputEditorFXMLDocumentController getController() {
        return controller;
    }
}
