package com.pribedex.dvt.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save Logs: the Output Logs text, as output.fxml shows it, goes into the working project's
 * Reports/TestCases_Reports.
 */
class SaveLogsTest {

    @TempDir
    Path project;

    @Test
    void savesTheOutputTextUnderTestCasesReports() throws Exception {
        File reports = project.resolve("Reports/TestCases_Reports").toFile();
        assertTrue(reports.mkdirs());
        ProjectUtilities.setWorkingProject(new ProjectBo("Demo", project.toString(), null, null));

        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
        }
        CompletableFuture<Void> loaded = new CompletableFuture<>();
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

        new SaveLogs().actionPerformed(null);

        File[] saved = reports.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("logs_\\d+\\.txt"), saved[0].getName());
        assertEquals("Connected\nExecuted 2 TestCases\n", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));
    }
}
