/*
 * Drives ProjectUtilities.createProjectInfo and removeProperty against a temporary folder and
 * checks what lands on disk. Before each test, the registry file is pointed into that folder and
 * the registry's entries are cleared, so no test sees another's projects or the user's own. Files
 * are read back fresh with a local Properties loader, so the checks look at the written contents
 * and not at memory. The tests cover a new project's folders, its default connection files and
 * Excel templates, replacing one registered project with another, and creating the same project
 * twice.
 */
package com.pribedex.dvt.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * New Project through ProjectUtilities: the project's folders and bundled files, and the registry
 * to which New Project adds a project and from which Remove takes one.
 */
class ProjectUtilitiesTest {

    /**
     * JUnit gives each test its own empty folder and deletes it afterwards.
     */
    @TempDir
    Path tmp;

    @BeforeEach
    void ownRegistry() throws IOException {
        // Points the registry away from the user's home folder before anything is loaded or
        // removed.
        ProjectUtilities.projectInfoPropsFile = tmp.resolve("home/.dvt/projectInfo.properties").toFile();
        // The registry's entries are held in memory across tests: clear them into this file.
        Files.createDirectories(ProjectUtilities.projectInfoPropsFile.toPath().getParent());
        for (String key : ProjectUtilities.loadProperties().stringPropertyNames()) {
            ProjectUtilities.removeProperty(key);
        }
    }

    /**
     * Loads a properties file straight from disk, separate from the copy that ProjectUtilities
     * holds in memory.
     */
    private static Properties read(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    @Test
    void newProjectMakesFoldersBundledFilesAndRegistryEntry() throws Exception {
        // The folder argument is the parent: the project itself is made at tmp/Sales.
        ProjectUtilities.createProjectInfo(new ProjectBo("Sales", tmp.toString(), null, null));

        File project = tmp.resolve("Sales").toFile();
        for (String dir : new String[]{"Connections/Source", "Connections/Target", "TestCases",
            "Reports/TestCases_SQL", "Reports/TestCases_Reports", "Templates"}) {
            assertTrue(new File(project, dir).isDirectory(), dir);
        }
        assertTrue(new File(project, ".dvt-project").isFile());

        Properties source = read(new File(project, "Connections/Source/connection.properties"));
        Properties target = read(new File(project, "Connections/Target/connection.properties"));
        assertEquals("Source", source.getProperty("connectionType"));
        assertEquals("Target", target.getProperty("connectionType"));
        for (Properties p : new Properties[]{source, target}) {
            // The driver and URL prefix that the connection dialog gives TERADATA: the stored
            // values win over the dialog's, so empty ones would leave Connect without a driver.
            assertEquals("TERADATA", p.getProperty("database"));
            assertEquals("com.pribedex.jdbc.TeraDriver", p.getProperty("driver"));
            assertEquals("jdbc:teradata://", p.getProperty("jdbcUrl"));
            assertEquals("no", p.getProperty("ldap"));
            assertEquals("false", p.getProperty("logCheck"));
            for (String key : new String[]{"connectionName", "hostName", "portNumber",
                "sid", "userName", "password", "logDBName"}) {
                // These keys must exist with empty values, not be missing; getProperty would give
                // null for a missing key.
                assertEquals("", p.getProperty(key), key);
            }
        }
        // The bundled replace-functions file holds exactly one line.
        assertEquals(1, Files.readAllLines(project.toPath().resolve("Connections/ReplaceFunctions.txt")).size());
        assertTrue(new File(project, "Connections/filterClauses.properties").isFile());
        assertTrue(new File(project, "Connections/ExclusionColumns.txt").isFile());

        // Five templates are expected; each must open with POI, be OOXML (XSSF) and have a
        // TEST_QUERIES header starting with SR_NO.
        for (String kind : new String[]{"CompareAllColumns", "Custom", "Minus", "RowNum", "Stats"}) {
            File template = new File(project, "Templates/Template_" + kind + "_Results.xlsm");
            try (Workbook wb = WorkbookFactory.create(template)) {
                assertTrue(wb instanceof XSSFWorkbook, kind);
                assertNotNull(wb.getSheet("TEST_RESULTS"), kind);
                assertEquals("SR_NO", wb.getSheet("TEST_QUERIES").getRow(0).getCell(0).getStringCellValue());
            }
        }

        // The registry maps the name to the folder that holds the project.
        assertEquals(tmp.toString(), read(ProjectUtilities.projectInfoPropsFile).getProperty("Sales"));
    }

    @Test
    void replacingTheProjectLeavesOnlyTheNewOneRegistered() throws Exception {
        // Registers Old, unregisters it, then registers New in the same parent folder.
        ProjectUtilities.createProjectInfo(new ProjectBo("Old", tmp.toString(), null, null));
        ProjectUtilities.removeProperty("Old");
        ProjectUtilities.createProjectInfo(new ProjectBo("New", tmp.toString(), null, null));

        Properties registry = read(ProjectUtilities.projectInfoPropsFile);
        // Exactly one key, so removeProperty also wrote the removal through to the file.
        assertEquals(1, registry.size());
        assertEquals(tmp.toString(), registry.getProperty("New"));
        assertFalse(registry.containsKey("Old"));
        // Removal only unregisters: the old project's folder stays on disk.
        assertTrue(tmp.resolve("Old/.dvt-project").toFile().isFile());
    }

    @Test
    void makingAnExistingProjectAgainKeepsEditedFiles() throws Exception {
        // Makes the project, then overwrites its source connection file with only two keys.
        ProjectUtilities.createProjectInfo(new ProjectBo("Sales", tmp.toString(), null, null));
        Path source = tmp.resolve("Sales/Connections/Source/connection.properties");
        Files.write(source, "connectionType=Source\nhostName=edited\n".getBytes(StandardCharsets.UTF_8));

        // Creating it again over the existing folder must not rewrite the edited file.
        ProjectUtilities.createProjectInfo(new ProjectBo("Sales", tmp.toString(), null, null));

        assertEquals("edited", read(source.toFile()).getProperty("hostName"));
        // The second creation replaces the Sales entry rather than adding one beside it.
        assertEquals(1, read(ProjectUtilities.projectInfoPropsFile).size());
    }
}
