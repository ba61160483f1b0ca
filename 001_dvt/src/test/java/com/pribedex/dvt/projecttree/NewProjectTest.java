/*
 * Drives File > New Project twice through its real Swing dialog, with the registry file pointed at
 * a home-like path that does not exist yet. The action does not return until its dialog closes, so
 * it is posted with invokeLater. The test thread polls the open windows for the dialog, fills its
 * two text fields on the Swing thread and closes it with OK. Anything logged through the
 * platform's Exceptions logger is collected and must be empty. Afterwards the registry file and
 * the project tree must hold both projects.
 */
package com.pribedex.dvt.projecttree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.pribedex.dvt.utilities.ProjectUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.control.TreeItem;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Exceptions;

/**
 * File > New Project, through its dialog, on a machine whose user.home holds no registry yet: each
 * project is registered beside the others and shown in the project tree.
 */
class NewProjectTest {

    @TempDir
    Path tmp;

    @Test
    void firstProjectsOnAFreshHomeAreRegisteredWithoutAnError() throws Exception {
        // Neither the file nor its home/.dvt folders exist yet, and clear() empties whatever
        // properties loadProperties returns, so the first project starts from an empty registry.
        ProjectUtilities.projectInfoPropsFile = tmp.resolve("home/.dvt/projectInfo.properties").toFile();
        ProjectUtilities.loadProperties().clear();
        List<LogRecord> errors = new CopyOnWriteArrayList<>();
        // Errors reported through org.openide.util.Exceptions reach the logger named after that
        // class, and the handler keeps every record published there.
        Logger log = Logger.getLogger(Exceptions.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                errors.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        try {
            // The top component is built on the Swing thread before any New Project runs; the tree
            // checked at the end is read from it through getController.
            SwingUtilities.invokeAndWait(ProjectTreeTopComponent::new);
            for (String name : new String[]{"Alpha", "Beta"}) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                SwingUtilities.invokeLater(() -> {
                    new NewProject().actionPerformed(null);
                    done.complete(null);
                });
                JOptionPane pane = null;
                // Polls every 100 ms, up to 300 times (about 30 seconds), for a showing JDialog
                // titled "New Project", and takes the first JOptionPane inside it.
                for (int i = 0; i < 300 && pane == null; i++) {
                    Thread.sleep(100);
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isShowing() && "New Project".equals(((JDialog) window).getTitle())) {
                            pane = find(window, JOptionPane.class).get(0);
                        }
                    }
                }
                assertNotNull(pane, "the New Project dialog");
                JOptionPane dialog = pane;
                // The first text field takes the project name and the second its location;
                // setValue(OK_OPTION) closes the dialog and lets actionPerformed go on, after
                // which done completes.
                SwingUtilities.invokeAndWait(() -> {
                    List<JTextField> fields = find(dialog, JTextField.class);
                    fields.get(0).setText(name);
                    fields.get(1).setText(tmp.toString());
                    dialog.setValue(JOptionPane.OK_OPTION);
                });
                done.get(30, TimeUnit.SECONDS);
            }
        } finally {
            // Removed in finally so that records from later tests are not collected.
            log.removeHandler(handler);
        }

        // Each record's Throwable is turned into a string so that a failure lists what was logged;
        // an empty list means none was.
        assertEquals(List.of(), errors.stream().map(r -> String.valueOf(r.getThrown())).toList());
        Properties registry = new Properties();
        try (InputStream in = new FileInputStream(ProjectUtilities.projectInfoPropsFile)) {
            registry.load(in);
        }
        // Each name is registered with the location typed into the dialog.
        assertEquals(tmp.toString(), registry.getProperty("Alpha"));
        assertEquals(tmp.toString(), registry.getProperty("Beta"));
        // The tree is rebuilt in tasks that New Project posted to the FX thread.
        CompletableFuture<String> names = new CompletableFuture<>();
        Platform.runLater(() -> Platform.runLater(() -> names.complete(ProjectTreeTopComponent.getController().getTreeView()
                .getRoot().getChildren().stream().map(TreeItem::getValue).sorted().reduce("", (a, b) -> a + b + " "))));
        assertEquals("Alpha Beta ", names.get(30, TimeUnit.SECONDS));
    }

    /**
     * Depth-first search from the given component through all nested containers, collecting
     * matches in tree order, so index 0 is the first match met.
     */
    private static <T> List<T> find(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
