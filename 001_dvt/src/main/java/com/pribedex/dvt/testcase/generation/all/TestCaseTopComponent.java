/*
 * Swing window for the NetBeans platform that hosts the JavaFX test-case generation screen. The
 * constructor sets the window name and tooltip. It then calls init, which puts in a BorderLayout
 * with a JFXPanel and queues createScene on the FX thread. createScene loads the FXML, stores its
 * controller and applies the selected theme's stylesheet. The controller and the panel are static,
 * so the getters reflect the most recently built instance. getController returns null until the
 * queued load has finished.
 */
package com.pribedex.dvt.testcase.generation.all;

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

@TopComponent.Description(preferredID = "TestCaseTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class TestCaseTopComponent extends TopComponent {

    private static TestCaseController controller;

    private static JFXPanel fxPanel;

    public TestCaseTopComponent() {
        initComponents();
        setName(Bundle.CTL_TestCaseTopComponent());
        setToolTipText(Bundle.HINT_TestCaseTopComponent());
        putClientProperty("print.printable", Boolean.TRUE);
        init();
    }
    public void init() {
        // Replaces the GroupLayout set by initComponents, so the FX panel fills the whole window.
        setLayout(new BorderLayout());
        fxPanel = new JFXPanel();
        add(fxPanel, BorderLayout.CENTER);
        // Keeps the JavaFX runtime alive after its last window closes. Once the runtime exits it
        // cannot be restarted, and the window can be reopened later.
        Platform.setImplicitExit(false);

        // The scene must be built on the JavaFX application thread, so loading happens later and
        // asynchronously, not inside this constructor.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createScene();
            }
        });
 
    }

    private void createScene() {
       
        try {

            final URL location = getClass().getResource("testcasegeneration.fxml");
            final FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());
            Parent root = fxmlLoader.load();
            fxPanel.setScene(new Scene(root));
            // Published only after the load succeeds. If it throws an IOException, the controller
            // keeps its previous value.
            controller = fxmlLoader.getController();

            // Any theme other than DEFAULT, matched in any case, adds a stylesheet named after it
            // from ThemeSelection's package. For example, a theme value X loads X.css.
            if (!(ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT"))) 
            {
                fxPanel.getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            }
            else
            {
                fxPanel.getScene().getStylesheets().add("MODENA");
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
         
    }

    
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }
  
    @Override
    public void componentOpened() {
    }

    @Override
    public void componentClosed() {
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }
    
    public static TestCaseController getController() {
        return controller;
    }
    
    public static Scene getScene() {
        // Requires that an instance has been built, since fxPanel is set only in init. It returns
        // null until the queued createScene has set the scene.
        return fxPanel.getScene();
    }

}
