/*
 * Swing toolbar panel with a drop-down of theme names that restyles the JavaFX content of several
 * top components. Each combo item is an Integer index into themeName, and the renderer turns that
 * index back into a label. When an item is chosen, the listener stores the upper-cased name in the
 * static ThemeSelection.selectedTheme and resolves a CSS resource URL beside this class. It then
 * calls initializeScene and applyStyle, and both post their work to the JavaFX thread with
 * Platform.runLater. initializeScene reads the selectedTheme field when its task runs, while
 * applyStyle receives the URL as an argument.
 */
package com.pribedex.dvt.themesselection;

import com.pribedex.dvt.charts.event.PieChartTopComponent;
import com.pribedex.dvt.dbconnection.DBConnectionGuiView;
import com.pribedex.dvt.dbconnection.DBConnectionTopComponent;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionTopComponent;
import com.pribedex.dvt.testcase.generation.all.TestCaseTopComponent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Control;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class CSSThemeComboBox extends JPanel {

    /**
     * The position of a name here is the value the combo holds and the index the listener and
     * renderer use, so "GREY-WHITE" is item 1 and resolves to GREY-WHITE.css.
     */
    String[] themeName = {"DEFAULT", "GREY-WHITE"};
    /**
     * External-form URL of the last resolved stylesheet, read later on the JavaFX thread by the
     * task that initializeScene posts.
     */
    String selectedTheme;
    private Scene sourceScene;
    private Scene targetScene;

    /*
     * This method uses JComboBox traditional method to load style sheet
     */
    public CSSThemeComboBox() {

        // With the two names above, this builds the items 0 and 1.
        Integer[] intArray = new Integer[themeName.length];

        for (int i = 0; i < themeName.length; i++) {
            intArray[i] = (new Integer(i));
        }

        JComboBox cssThemeList = new JComboBox(intArray);

        ComboBoxRenderer renderer = new ComboBoxRenderer();
        // Gives every cell a fixed 150x30 size, so the combo's width does not follow the text
        // length.
        renderer.setPreferredSize(new Dimension(150, 30));
        cssThemeList.setRenderer(renderer);

        cssThemeList.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                // Selecting item 1 stores "GREY-WHITE" in the static field, where other code can
                // read the current theme.
                ThemeSelection.selectedTheme = themeName[(Integer) e.getItem()].
                        toUpperCase();
                /*
                 * Choose any option from themes drop down
                 */
                if (!ThemeSelection.selectedTheme.equalsIgnoreCase("DEFAULT")) {
                    // The resource name is the theme name plus ".css", resolved against this
                    // class's package, and a missing file makes getResource return null before
                    // toExternalForm is called.
                    selectedTheme = getClass().getResource(ThemeSelection.selectedTheme
                            + ".css").toExternalForm();
                    initializeScene();
                    applyStyle(selectedTheme);
                } else /* Apply default style sheet */ {
                    // DEFAULT maps to MODENA.css, not to DEFAULT.css.
                    selectedTheme = getClass().getResource("MODENA.css")
                            .toExternalForm();
                    initializeScene();
                    applyStyle(selectedTheme);
                }
            }
        });

        this.add(cssThemeList, BorderLayout.PAGE_START);
    }

    /*
     * This method loads Scene from TestCaseTopComponent and then appropriate
     * Stylesheet to Scene
     */
    private void initializeScene() {
        // invokeWhenUIReady defers the work until the main window is up.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            //Opened top components of the editor mode
            TopComponent[] sourceTopComponents = WindowManager.getDefault().getOpenedTopComponents(WindowManager.getDefault().findMode("editor"));

            @Override
            public void run() {
                // Turning off implicit exit keeps the JavaFX runtime alive after its last window
                // closes, so later runLater calls still execute.
                Platform.setImplicitExit(false);
                Platform.runLater(new Runnable() {

                    @Override
                    public synchronized void run() {

                        // Only TestCaseTopComponent instances count, and each match restyles the
                        // one scene returned by the static getScene.
                        for (TopComponent topComponent : sourceTopComponents) {

                            // It checks if the opened top component instance is 
                            // a test case top component.
                            if (topComponent instanceof TestCaseTopComponent) {


                                sourceScene = TestCaseTopComponent.getScene();
                                if (sourceScene != null) {
                                    // Clear all the style sheets associated with Scene     
                                    sourceScene.getStylesheets().clear();
                                    if (!sourceScene.getStylesheets().
                                            contains(selectedTheme)) {
                                        sourceScene.getStylesheets().add(
                                                selectedTheme);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /*
     * This method loads Scene from appropriate top component class and applies 
     * correct stylesheet based on selected theme
     */
    private void applyStyle(final String selectedTheme) {

        Platform.setImplicitExit(false);

        Platform.runLater(new Runnable() {

            @Override
            public void run() {

                /* Control instance which refers to JavaFX components 
                 * to set themes dynamically
                 */
                Control control = null;

                /* Scene instance which refers to high level root node
                 * to set overall look and feel
                 */
                Scene scene = null;

                // A non-null controller is taken to mean that this component's FX content exists,
                // and only then is its scene restyled.
                if (TestCaseTopComponent.getController() != null) {


                    scene = TestCaseTopComponent.getScene();
                    scene.getStylesheets().clear();
                    if (!scene.getStylesheets().contains(selectedTheme)) {
                        scene.getStylesheets().add(selectedTheme);
                    }
                }

                if (PieChartTopComponent.getController() != null) {

                    scene = PieChartTopComponent.getScene();
                    scene.getStylesheets().clear();
                    if (!scene.getStylesheets().contains(selectedTheme)) {
                        scene.getStylesheets().add(selectedTheme);
                    }
                }

                if (TestCaseExecutionTopComponent.getController() != null) {

                    scene = TestCaseExecutionTopComponent.getScene();
                    scene.getStylesheets().clear();
                    if (!scene.getStylesheets().contains(selectedTheme)) {
                        scene.getStylesheets().add(selectedTheme);
                    }
                }

                if (DBConnectionGuiView.getInstance().getController() != null) {

                    scene = DBConnectionGuiView.getInstance().getScene();
                    scene.getStylesheets().clear();
                    if (!scene.getStylesheets().contains(selectedTheme)) {
                        scene.getStylesheets().add(selectedTheme);
                    }
                }


                // These three are styled at control level, so the sheet applies to that control
                // and its descendants rather than to a whole scene.
                control = ProjectTreeTopComponent.getController().getTreeView();
                control.getStylesheets().clear();
                if (!control.getStylesheets().contains(selectedTheme)) {
                    control.getStylesheets().add(selectedTheme);
                }

                /*
                 * Applies stylesheets to JavaFX Tree view instance control
                 */
                control = DBConnectionTopComponent.getController().
                        getTargetTreeView();
                control.getStylesheets().clear();
                if (!control.getStylesheets().contains(selectedTheme)) {
                    control.getStylesheets().add(selectedTheme);
                }

                control = OutPutLogsTopComponent.getController().getTextFlow();
                control.getStylesheets().clear();
                if (!control.getStylesheets().contains(selectedTheme)) {
                    control.getStylesheets().add(selectedTheme);
                }
            }
        });
    }

    /**
     * Looks up path under a fixed resource folder, and returns null after printing a message to
     * stderr when nothing is found.
     */
    protected static ImageIcon createImageIcon(String path) {
        URL imgURL = CSSThemeComboBox.class.getResource("/com/pribedex/ddl/toobar/" + path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }

    class ComboBoxRenderer extends JLabel
            implements ListCellRenderer {

        /**
         * Created on the first setUhOhText call and reused afterwards.
         */
        private Font uhOhFont;

        public ComboBoxRenderer() {
            setOpaque(true);
            setHorizontalAlignment(CENTER);
            setVerticalAlignment(CENTER);
        }

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // The value is always one of the Integer items built in the constructor, so the cast
            // holds.
            int selectedIndex = ((Integer) value).intValue();


            // Copies the list's selection or normal colours, so that a cell reused for many rows
            // shows the right state.
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }



            setText(themeName[selectedIndex]);


            return this;
        }

        //Set an italic font and the given text.
        protected void setUhOhText(String uhOhText, Font normalFont) {
            // The italic font comes from the first normalFont passed in, and later calls keep
            // using it whatever font they pass.
            if (uhOhFont == null) { //lazily create this font
                uhOhFont = normalFont.deriveFont(Font.ITALIC);
            }
            setFont(uhOhFont);
            setText(uhOhText);
        }
    }
}
