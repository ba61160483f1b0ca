/*
 * Keeps a registry of projects in a properties file under the user's home folder and builds the
 * folder layout of a new project on disk. A single static Properties instance is shared by
 * loadProperties, createProjectInfo and removeProperty, so entries loaded or added in memory are
 * what the later writes store. createProjectInfo makes the directories, writes a marker file,
 * records the project in the registry and then copies bundled classpath resources into the new
 * folders. The working project is a separate static value that callers set and read.
 */
package com.pribedex.dvt.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;

public class ProjectUtilities {

    public static Map<String, String> projectMap = new HashMap<String, String>();
    /**
     * Loaded entries are added to whatever it already holds, so calling loadProperties again
     * merges the file into memory and keys removed only from the file stay present.
     */
    private static Properties projectInfoProps = new Properties();
    /**
     * Resolves to <user.home>/.dvt/projectInfo.properties; the .dvt folder is created when
     * createProjectInfo first writes this file.
     */
    public static File projectInfoPropsFile = new File(System.getProperty("user.home") + File.separator + ".dvt" + File.separator + "projectInfo.properties");
    private static FileWriter propFile;
    private static String[] fileArrayMapping = { "ReplaceFunctions.txt", "filterClauses.properties" };
    private static String[] exclusionFileArray = { "ExclusionColumns.txt" };
    private static String[] connectionFileArray = { "connection.properties" };
    private static String[] templateFileArr = { "Template_CompareAllColumns_Results.xlsm", "Template_Custom_Results.xlsm", "Template_Minus_Results.xlsm", "Template_RowNum_Results.xlsm", "Template_Stats_Results.xlsm" };


    /**
     * Returns a {@link Properties} instance populated
     * with the property values from the project info
     * file, if it exists.
     */
    public static Properties loadProperties() {
        try {

            // With no file, the in-memory entries are returned unchanged, which is empty unless
            // earlier calls added some.
            if (projectInfoPropsFile.exists()) {

                try (FileInputStream in = new FileInputStream(projectInfoPropsFile)) {
                    projectInfoProps.load(in);
                }
            }
        }
        catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        // The shared instance itself is returned, so a caller's changes to it are included in the
        // next store by createProjectInfo or removeProperty.
        return projectInfoProps;
    }
    /**
     * Holds the working project for the whole application; it stays null until setWorkingProject
     * is called.
     */
    static ProjectBo projectBo = null;

    public static ProjectBo getWorkingProject() {
        return projectBo;
    }

    public static void setWorkingProject(ProjectBo projectBo) {
        ProjectUtilities.projectBo = projectBo;
    }

    public static void createProjectInfo(ProjectBo projectBo) {
        // The project folder is directoryPath joined with projectName, e.g. "/work" and "Sales"
        // give "/work/Sales"; mkdirs creates any missing parents and leaves existing folders as
        // they are.
        File projectDir = new File(projectBo.getDirectoryPath() + File.separator + projectBo.getProjectName());
        projectDir.mkdirs();
        String sourceconnection = null, targetconnection = null;

        // Resulting layout: Connections/Source, Connections/Target, TestCases,
        // Reports/TestCases_SQL, Reports/TestCases_Reports and Templates.
        String connections = projectDir + File.separator + "Connections";
        new File(connections).mkdirs();
        sourceconnection = connections + File.separator + "Source";
        targetconnection = connections + File.separator + "Target";

        String testcases = projectDir + File.separator + "TestCases";
        String reports = projectDir + File.separator + "Reports";
        new File(reports).mkdirs();
        String testcases_sql = reports + File.separator + "TestCases_SQL";
        String testcases_reports = reports + File.separator + "TestCases_Reports";

        new File(sourceconnection).mkdirs();
        new File(targetconnection).mkdirs();
        new File(testcases).mkdirs();
        new File(testcases_sql).mkdirs();
        new File(testcases_reports).mkdirs();
        String templates = projectDir + File.separator + "Templates";
        new File(templates).mkdirs();

        File metaDataFile;
        FileWriter fileWriter;
        try {
            // The marker file is rewritten on each call, replacing any earlier content with the
            // current date text.
            metaDataFile = new File(projectDir + File.separator + ".dvt-project");
            fileWriter = new FileWriter(metaDataFile);
            fileWriter.write("Created Date:" + new Date());
            fileWriter.close();
        }
        catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {

            // FileUtils.write creates the .dvt parent folder as well as the empty file, so the
            // append-mode writer below has a place to write.
            if (!projectInfoPropsFile.exists()) {
                FileUtils.write(projectInfoPropsFile, "");
            }
            // The writer appends, so each call adds a full copy of the in-memory entries plus a
            // date header; when the file is loaded later, the last value for a repeated key wins.
            propFile = new FileWriter(projectInfoPropsFile, true);
            // The key is the project name and the value is the directory as passed in, the folder
            // that holds the project; a repeated name replaces the earlier value in memory.
            projectInfoProps.setProperty(projectBo.getProjectName(), projectBo.getDirectoryPath());
            projectInfoProps.store(propFile, null);
        }
        catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
        catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        finally {
            if (propFile != null) {
                try {
                    propFile.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        try {

            // Each connection folder gets its own connection.properties, the mapping and exclusion
            // files go into Connections itself, and the Excel templates go into Templates.
            copyUtilityFiles("source", sourceconnection, connectionFileArray);
            copyUtilityFiles("target", targetconnection, connectionFileArray);

            copyUtilityFiles("mapping", connections, fileArrayMapping);
            copyUtilityFiles("exclusion", connections, exclusionFileArray);

            copyUtilityFiles("templates", templates, templateFileArr);

        }
        catch (URISyntaxException ex) {

        }
    }

    /**
     * Unlike createProjectInfo this truncates the file and writes only the remaining in-memory
     * entries; an unknown key removes nothing but the file is still rewritten and every remaining
     * entry is printed to standard output.
     */
    public static void removeProperty(String key) throws IOException {
        projectInfoProps.remove(key);
        FileWriter fileWriter;
        try {
            fileWriter = new FileWriter(projectInfoPropsFile);
            projectInfoProps.store(fileWriter, null);
            fileWriter.close();
            Enumeration e = projectInfoProps.propertyNames();
            while (e.hasMoreElements()) {
                String key1 = (String) e.nextElement();
                System.out.println(key1 + " -- " + projectInfoProps.getProperty(key1));

            }
        }
        catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
        catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Copies the bundled resource files of the given folder into the
     * target directory, skipping files that already exist there.
     */
    private static void copyUtilityFiles(String folderName, String targetDirectory, String[] filesArr) throws URISyntaxException {
        try {

            File targetDir = new File(targetDirectory);
            targetDir.mkdirs();

            for (int i = 0; i < filesArr.length; i++) {
                String fileNameWithFullPath = targetDir + File.separator + filesArr[i];
                File targetFile = new File(fileNameWithFullPath);
                // Files already present are left untouched, so running the copy again keeps their
                // current content.
                if (!targetFile.exists()) {
                    InputStream in = null;
                    // Folder "templates" reads /com/pribedex/dvt/utilities/templates/<name> from
                    // the classpath into targetDir/<name>.
                    FileOutputStream out = new FileOutputStream(targetDir + File.separator + filesArr[i]);
                    in = ProjectUtilities.class.getResource("/com/pribedex/dvt/utilities/" + folderName + "/" + filesArr[i]).openStream();
                    try {
                        byte[] buffer = new byte[8192];
                        int bytesRead = 0;

                        // Copies in 8192-byte chunks until read reports end of stream.
                        while ((bytesRead = in.read(buffer)) > 0) {
                            out.write(buffer, 0, bytesRead);
                        }
                    }
                    catch (IOException e) {
                        // The wrapped exception reaches the outer catch, which prints its message
                        // and ends the call, so later files in the array are not copied.
                        throw new IOException("Could not copy asset from jar file", e);
                    }
                    finally {
                        try {
                            in.close();
                        }
                        catch (IOException e) {
                        }
                        try {
                            out.close();
                        }
                        catch (IOException e) {
                        }

                    }
                }
                // Printed for every entry, whether it was copied or skipped.
                System.out.println(i + " " + filesArr[i]);
            }

        }
        catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

}
