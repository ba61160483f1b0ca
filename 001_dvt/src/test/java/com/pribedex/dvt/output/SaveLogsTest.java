/*
 * Covers two actions that touch the working project on disk. The first loads output.fxml on the
 * JavaFX thread and fills its text area. It then checks that SaveLogs writes exactly that text to
 * a single logs_<digits>.txt under Reports/TestCases_Reports. The second points the project
 * registry at a temp properties file naming two projects and loads the project tree. It checks
 * that the tree lists both projects, that the registry still holds both entries, and that
 * rebuilding the tree keeps whichever project was set as working.
 */
package com.pribedex.dvt.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.dvt.projecttree.ProjectTreeController;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.TreeItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save Logs: the Output Logs text, as output.fxml shows it, goes into the working project's
 * Reports/TestCases_Reports; and the projects that the start loads from the registry.
 */
class SaveLogsTest {

    @TempDir
    Path project;

    @Test
    void savesTheOutputTextUnderTestCasesReports() throws Exception {
        File reports = project.resolve("Reports/TestCases_Reports").toFile();
        // mkdirs returns true only when it creates the folder, which confirms it started out
        // absent in the fresh temp directory.
        assertTrue(reports.mkdirs());
        // SaveLogs finds its target folder through the working project, so this must be set first.
        ProjectUtilities.setWorkingProject(new ProjectBo("Demo", project.toString(), null, null));

        try {
            // The platform can be started only once per JVM; the exception means an earlier test
            // already started it.
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        CompletableFuture<Void> loaded = new CompletableFuture<>();
        // FXML is loaded on the FX thread; the CompletableFuture carries success or the exception
        // back, and get waits up to 30 seconds.
        Platform.runLater(() -> {
            try {
                URL location = OutPutLogsTopComponent.class.getResource("output.fxml");
                FXMLLoader loader = new FXMLLoader(location);
                loader.load();
                OutPutLogsTopComponent.controller = loader.getController();
                OutPutLogsTopComponent.controller.getTextFlow().setText("Connected\nExecuted 2 TestCases\n");
                loaded.complete(null);
            } catch (Exception ex) {
                loaded.completeExceptionally(ex);
            }
        });
        loaded.get(30, TimeUnit.SECONDS);

        // Called from the test thread with a null event, after the text was set on the FX thread.
        new SaveLogs().actionPerformed(null);

        File[] saved = reports.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("logs_\\d+\\.txt"), saved[0].getName());
        assertEquals("Connected\nExecuted 2 TestCases\n", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void startKeepsAndShowsEveryRegisteredProject() throws Exception {
        // The static registry file is redirected into the temp folder, and every key
        // loadProperties returns is removed so that no earlier entry carries into this test.
        ProjectUtilities.projectInfoPropsFile = project.resolve("projectInfo.properties").toFile();
        for (String key : ProjectUtilities.loadProperties().stringPropertyNames()) {
            ProjectUtilities.removeProperty(key);
        }
        // The registry maps each name to its parent folder, and the project itself is the folder
        // of that name inside it, so Alpha and Beta are both created there.
        Files.write(ProjectUtilities.projectInfoPropsFile.toPath(), ("Alpha=" + project + "\nBeta=" + project + "\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(project.resolve("Alpha").toFile().mkdir() && project.resolve("Beta").toFile().mkdir());

        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        CompletableFuture<ProjectTreeController> loaded = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                FXMLLoader loader = new FXMLLoader(ProjectTreeController.class.getResource("projecttree.fxml"));
                loader.load();
                loaded.complete(loader.getController());
            } catch (Exception ex) {
                loaded.completeExceptionally(ex);
            }
        });
        ProjectTreeController tree = loaded.get(30, TimeUnit.SECONDS);
        // The project nodes are added in tasks that the load posted to the FX thread.
        CompletableFuture<String> names = new CompletableFuture<>();
        // The inner runLater is queued only after the outer task runs, which is after the tasks
        // the load posted. The names are sorted and joined with a trailing space.
        Platform.runLater(() -> Platform.runLater(() -> names.complete(tree.getTreeView().getRoot().getChildren()
                .stream().map(TreeItem::getValue).sorted().reduce("", (a, b) -> a + b + " "))));

        assertEquals("Alpha Beta ", names.get(30, TimeUnit.SECONDS));
        Properties registry = new Properties();
        try (Reader in = Files.newBufferedReader(ProjectUtilities.projectInfoPropsFile.toPath())) {
            registry.load(in);
        }
        // Loading the tree must neither drop nor add registry entries.
        assertEquals(2, registry.size());

        // A rebuild of the tree (as after Save or a generation) keeps the project worked in.
        for (String name : new String[]{"Alpha", "Beta"}) {
            // Each pass sets a different working project and then rebuilds the tree on the FX
            // thread; the working project must survive the rebuild.
            ProjectUtilities.setWorkingProject(new ProjectBo(name, project.resolve(name).toString(), null, null));
            CompletableFuture<String> working = new CompletableFuture<>();
            Platform.runLater(() -> {
                tree.createJtree();
                working.complete(ProjectUtilities.getWorkingProject().getProjectName());
            });
            assertEquals(name, working.get(30, TimeUnit.SECONDS));
        }
    }
}
