/*
 * Hosts the pie chart in a NetBeans window listed under the Window menu, placed in the output mode
 * and never persisted. The constructor sets up the Swing side, then init embeds a JFXPanel and
 * posts createScene to the FX thread. createScene loads piechart.fxml, keeps its controller and
 * applies the selected theme's stylesheet. The panel and controller are static, so the most
 * recently created window supplies what getScene and getController return.
 */
package com.pribedex.dvt.charts.event;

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

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;

@TopComponent.Description(
        preferredID = "PieChartTopComponent",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "output", openAtStartup = false, position = 200)
@ActionID(category = "Window", id = "com.pribedex.dvt.charts.event.PieChartTopComponent")
@ActionReference(path = "Menu/Window", position = 40)
@TopComponent.OpenActionRegistration(displayName = "#CTL_PieChartAction",
        preferredID = "PieChartTopComponent")
public final class PieChartTopComponent extends TopComponent {

    private static JFXPanel chartFxPanel;
    private static PieChartController controller;

    public PieChartTopComponent() {

        // The GroupLayout set here is replaced right after by the BorderLayout that the JFXPanel
        // is added into.
        initComponents();
        setName(Bundle.CTL_PieChartTopComponent());
        setToolTipText(Bundle.HINT_PieChartTopComponent());
        setLayout(new BorderLayout());
        putClientProperty("print.printable", true);

        init();

    }

    public void init() {
        chartFxPanel = new JFXPanel();
        this.add(chartFxPanel, BorderLayout.CENTER);

        // Keeps the JavaFX runtime alive when its last FX window closes, since the chart lives
        // inside a Swing window and may be built again.
        Platform.setImplicitExit(false);

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                createScene();
            }
        });

    }

    private void createScene() {

        try {
            final URL location = getClass().getResource("piechart.fxml");
            final FXMLLoader fxmlLoader = new FXMLLoader();
            fxmlLoader.setLocation(location);
            fxmlLoader.setBuilderFactory(new JavaFXBuilderFactory());

            // piechart.fxml must sit next to this class. A missing resource gives a null location
            // and an IllegalStateException, not an IOException.
            final Parent root = fxmlLoader.load();

            chartFxPanel.setScene(new Scene(root));
            controller = fxmlLoader.getController();

            //Check if any theme is selected
            if (!ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT")) {
                // A selected theme X loads X.css from beside ThemeSelection; DEFAULT, in any
                // letter case, adds the entry MODENA instead.
                chartFxPanel.getScene().getStylesheets().add(ThemeSelection.class.getResource(ThemeSelection.selectedTheme + ".css").toExternalForm());
            } else {
                chartFxPanel.getScene().getStylesheets().add("MODENA");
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
                .addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE));
    }

    public void componentOpened() {
    }

    public void componentClosed() {
    }

    void writeProperties(java.util.Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(java.util.Properties p) {
        p.getProperty("version");
    }

    /**
     * Null until createScene has finished on the FX thread for some window.
     */
    public static PieChartController getController() {
        return controller;
    }

    /**
     * Throws if no window has been created yet; the scene is null until createScene has run.
     */
    public static Scene getScene() {
        return chartFxPanel.getScene();
    }

}
