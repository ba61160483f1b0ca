/*
 * Controls the connection tree. Double-clicking a node lists the tables of the schema named by
 * that node. If any come back, it opens a new test-case window and passes the same table rows to
 * its table count, statistics, minus and custom minus views.
 */
package com.pribedex.dvt.dbconnection;

import com.pribedex.dvt.testcase.generation.all.TestCaseController;
import com.pribedex.dvt.testcase.generation.all.TestCaseTopComponent;
import com.pribedex.dvt.testcase.generation.sourceminus.DatabaseQuery;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;

import javax.swing.JOptionPane;

import org.openide.windows.WindowManager;

public class DBConnectionTreeController implements Initializable {

    @FXML
    private TreeView targetTreeView;

    public void initialize(URL location, ResourceBundle resources) {
        // The root is labelled Source, and no children are added to it here.
        targetTreeView.setRoot(new TreeItem("Source"));
    }

    /**
     * Does nothing when no node is selected or the click is not a double click; the selected
     * node's text is used as the schema name.
     */
    public void targetTreeMouseClicked(MouseEvent event) {
        final TreeItem<String> node = (TreeItem<String>) targetTreeView.getSelectionModel().getSelectedItem();
        if (node == null) {
            return;
        }
        if (event.getClickCount() == 2) {
            getTables(node);
        }
    }

    private void getTables(TreeItem<String> node) {
        node.getParent();
        DatabaseQuery dbQuery = new DatabaseQuery();
        // A null result means no tables were found and leads to a message dialog naming the
        // schema.
        final Object[][] rows = dbQuery.getTables(node.getValue());
        if (rows != null) {
            // The window is opened once the NetBeans UI is ready, and the views are then filled on
            // the FX thread, where JavaFX controls must be changed.
            // TestCaseTopComponent.getController is static, so the rows go to whichever controller
            // it holds when the posted task runs.
            WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
                @Override
                public void run() {
                    final TestCaseTopComponent testCaseTopComponent = new TestCaseTopComponent();
                    testCaseTopComponent.open();
                    testCaseTopComponent.requestActive();
                    testCaseTopComponent.setDisplayName(node.getValue());
                    Platform.setImplicitExit(false);
                    Platform.runLater(new Runnable() {
                        public void run() {
                            System.out.println("database clicked");
                            TestCaseController controller = TestCaseTopComponent.getController();
                            controller.getTableCountController().displayTables(rows);
                            controller.getStatsController().displayTables(rows);
                            controller.getMinusController().displayTables(rows);
                            controller.getCustomMinusController().displayTables(rows);
                        }
                    });
                }
            });
        } else {
            JOptionPane.showMessageDialog(null, "No Tables found for the schema " + node.getValue());
        }
    }

    public TreeView getTargetTreeView() {
        return targetTreeView;
    }
}
