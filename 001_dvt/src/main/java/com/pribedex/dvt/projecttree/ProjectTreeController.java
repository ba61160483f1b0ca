/*
 * Builds and drives the JavaFX project tree. Project names and parent directories read from the
 * properties file become children of the root, and addNodes mirrors each project directory node by
 * node while recording each entry's full path in ProjectUtilities.projectMap under its bare name.
 * A per-cell factory picks a context menu and icon from the text of the parent node. The menu
 * actions resolve items back to files through that map to open them on the desktop, load
 * connection properties, open test case JSON in an execution window or remove a project. Tree
 * changes are queued on the JavaFX thread with Platform.runLater, and several actions replace the
 * working project held by ProjectUtilities.
 */
package com.pribedex.dvt.projecttree;

import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.JSONParser.JsonParser;
import com.pribedex.dvt.JSONParser.TestCasePOJO;
import com.pribedex.dvt.dbconnection.DBConnectionGuiView;
import com.pribedex.dvt.dbconnection.DBConnectionTopComponent;
import com.pribedex.dvt.dbconnection.DBConnectionTreeController;
import com.pribedex.dvt.dbconnection.SourceLabel;
import com.pribedex.dvt.dbconnection.TargetLabel;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionController;
import com.pribedex.dvt.testcase.execution.TestCaseExecutionTopComponent;
import com.pribedex.dvt.testcase.generation.all.TestCaseTopComponent;
import com.pribedex.dvt.testcase.generation.persist.TestingToolConstants;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.util.Callback;


import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * FXML controller whose initialize runs after treeView has been injected, which lets createJtree
 * set the root at once.
 */
public class ProjectTreeController implements Initializable {

    @FXML
    private TreeView<String> treeView;
    /**
     * createJtree loads the project file into this object again, and removeProperty writes its
     * remaining entries back, so it mirrors the on-disk project list.
     */
    private Properties properties = ProjectUtilities.loadProperties();
    private File projectProp = ProjectUtilities.projectInfoPropsFile;


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        createJtree();

    }

    /**
     * Replaces the tree root with a fresh Projects item, so a second call rebuilds from the file
     * instead of appending. When the file is absent only the root is shown. Project nodes appear
     * only after the queued addNodes tasks have run.
     */
    public void createJtree() {
        TreeItem rootItem = new TreeItem("Projects");
        rootItem.setExpanded(true);
        treeView.setRoot(rootItem);
        treeView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        if (projectProp.exists()) {
            try (FileInputStream in = new FileInputStream(projectProp)) {
                properties.load(in);
                // Every stored project is loaded. Each key is a project name and its value the
                // parent directory, e.g. key Demo with value /work gives /work/Demo.
                properties.entrySet().stream().forEach((entrySet) -> {

                    Object key = entrySet.getKey();
                    Object value = entrySet.getValue();

                    File projectPath = null;
                    projectPath = new File(value.toString() + File.separator + key.toString());

                    addNodes(rootItem, projectPath);
                    // The project is registered under its bare name. addNodes later registers the
                    // entries inside the directory into the same map by bare name, so an entry
                    // with the same name as a project replaces this path when its task runs.
                    ProjectUtilities.projectMap.put(key.toString(), projectPath.toPath().toString());
                    ProjectBo bo = new ProjectBo();
                    bo.setDirectoryPath(projectPath.getAbsolutePath());
                    bo.setProjectName(key.toString());
                    // Projects loaded here carry no tree item; setProjectPath and populateTestCase
                    // later build a ProjectBo that does.
                    bo.setTreeItem(null);
                    bo.setParentTreeItem(null);
                    // A rebuild keeps the project the user works in; a project loaded at start
                    // becomes the working one only when there is none yet.
                    if (ProjectUtilities.getWorkingProject() == null) {
                        ProjectUtilities.setWorkingProject(bo);
                    }
                });

                // Each visible row gets its own cell instance, and each cell owns its own menus
                // and menu items.
                treeView.setCellFactory(new Callback<TreeView<String>, TreeCell<String>>() {
                    @Override
                    public TreeCell<String> call(TreeView<String> p) {
                        return new TextFieldTreeCellImpl();
                    }
                });

            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);

            }

        }
    }

    /**
     * Cell whose context menu and icon depend on the text of its item's parent node. The handlers
     * call getTreeItem() when they fire, so they act on whatever item the cell shows at that
     * moment.
     */
    private final class TextFieldTreeCellImpl extends TreeCell<String> {

        private ContextMenu editor = new ContextMenu();
        MenuItem sysEditor = new MenuItem("System Editor", new ImageView(
                new Image(getClass().getResourceAsStream("system_editor.png"))));
        private ContextMenu reports = new ContextMenu();
        MenuItem open = new MenuItem("Open", new ImageView(
                new Image(getClass().getResourceAsStream("system_editor.png"))));
        private ContextMenu projects = new ContextMenu();
        MenuItem remove = new MenuItem("Remove", new ImageView(
                new Image(getClass().getResourceAsStream("delete.png"))));
        MenuItem refresh = new MenuItem("Refresh", new ImageView(
                new Image(getClass().getResourceAsStream("refresh.png"))));
        private ContextMenu connection = new ContextMenu();
        MenuItem connect = new MenuItem("Connect", new ImageView(
                new Image(getClass().getResourceAsStream("delete.png"))));
        private ContextMenu testcase = new ContextMenu();
        MenuItem openTestCase = new MenuItem("Open", new ImageView(
                new Image(getClass().getResourceAsStream("delete.png"))));


        /**
         * The menus are built once per cell; updateItem only chooses which one to attach.
         */
        public TextFieldTreeCellImpl() {

            editor.getItems().addAll(sysEditor);
            reports.getItems().addAll(open);
            projects.getItems().addAll(sysEditor, remove, refresh);
            testcase.getItems().add(openTestCase);
            connection.getItems().addAll(connect);
        }

        @Override
        public void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            // Handlers are assigned again on every updateItem call, and each assignment replaces
            // the earlier one, so every menu item keeps a single handler.
            connect.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {

                    // Acts only for a connection file directly under a Source or Target folder;
                    // the folder text, e.g. Source, is passed on as the database type.
                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        if (getTreeItem().getParent().getValue().equalsIgnoreCase("Target") || getTreeItem().getParent().getValue().equalsIgnoreCase("Source")) {
                            showDatabases(getTreeItem(),getTreeItem().getParent().getValue());
                        }
                    }

                }
            });
            sysEditor.setOnAction(new EventHandler<ActionEvent>() {


                @Override
                public void handle(ActionEvent event) {

                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        if (getTreeItem().getParent().getValue().equalsIgnoreCase("Projects")) {

                            try {
                                // Project names are projectMap keys set in createJtree, so this
                                // resolves to the project directory, which is then opened in the
                                // system file manager.
                                File file = new File(ProjectUtilities.projectMap.get(getTreeItem().getValue()));
                                if (file.exists() && file.isDirectory()) {
                                    openOnDesktop(file);
                                }
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }

                    }

                }
            });
            remove.setOnAction(new EventHandler<ActionEvent>() {


                @Override
                public void handle(ActionEvent event) {
                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        if (getTreeItem().getParent().getValue().equalsIgnoreCase("Projects")) {
                            // The node is taken off the root and its entry dropped from the
                            // properties file; the remaining steps clear the views tied to the
                            // removed project.
                            ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(getTreeItem());
                            removeProperty(getTreeItem().getValue());
                            DBConnectionTreeController dBConnectionTreeController = DBConnectionTopComponent.getController();

                            if (dBConnectionTreeController != null) {
                                TreeView targetDbConnectionTree = dBConnectionTreeController.getTargetTreeView();
                                if (targetDbConnectionTree != null) {
                                    TreeItem<String> rootItem = targetDbConnectionTree.getRoot();
                                    if (rootItem != null && rootItem.getChildren() != null) {
                                        // Clearing the root's children drops every connection and
                                        // database node in the target tree, not only those of this
                                        // project.
                                        rootItem.getChildren().clear();
                                    }
                                }

                            }
                            Set<TopComponent> topComponentSet = TopComponent.getRegistry().getOpened();
                            Iterator<TopComponent> iterator = topComponentSet.iterator();
                            while (iterator.hasNext()) {
                                TopComponent topComponent = iterator.next();
                                // Every open test case generation or execution window is closed,
                                // whichever project it came from; each close is queued with
                                // invokeWhenUIReady and logged.
                                if (topComponent instanceof TestCaseTopComponent || topComponent instanceof TestCaseExecutionTopComponent) {
                                    WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

                                        @Override
                                        public void run() {
                                            topComponent.close();
                                            OutPutLogsTopComponent.getController().writeLog(topComponent.getDisplayName() + " window has been removed from the screen");
                                        }
                                    });

                                }
                            }
                            // The source and target labels are shared static fields and may not
                            // exist yet, hence the null checks.
                            if (SourceLabel.label != null && SourceLabel.label.isVisible()) {
                                SourceLabel.label.setVisible(false);
                            }
                            if (TargetLabel.label != null && TargetLabel.label.isVisible()) {
                                TargetLabel.label.setVisible(false);
                            }

                        }
                    }

                }
            });
            refresh.setOnAction(new EventHandler<ActionEvent>() {


                @Override
                public void handle(ActionEvent event) {
                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        if (getTreeItem().getParent().getValue().equalsIgnoreCase("Projects")) {
                            // Re-reads the project from disk. addNodes queues a new node under the
                            // root while the old node is removed at once, so the project briefly
                            // disappears and then shows again at the end of the list.
                            ProjectTreeController.addNodes(getTreeItem().getParent(), new File(ProjectUtilities.projectMap.get(getTreeItem().getValue())));
                            ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(getTreeItem());
                        }

                    }
                }
            });
            openTestCase.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent event) {
                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        // Test case files sit directly in a folder named TestCases; opening one
                        // loads its JSON into a new execution window.
                        if (getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases")) {
                            openSelectedFile(getTreeItem());
                        }

                    }

                }
            });

            open.setOnAction(new EventHandler<ActionEvent>() {


                @Override
                public void handle(ActionEvent event) {

                    if (getTreeItem() != null && getTreeItem().getParent() != null) {
                        // Files in these three folders are looked up in projectMap by bare name
                        // and handed to the desktop; directories are skipped.
                        if ((getTreeItem().getParent().getValue().equalsIgnoreCase("Connections"))
                                || (getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases_Reports"))
                                || (getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases_SQL"))) {

                            try {
                                File file = new File(ProjectUtilities.projectMap.get(getTreeItem().getValue()));
                                if (file.exists() && !file.isDirectory()) {
                                    openOnDesktop(file);
                                }
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }

                    }

                }
            });
            // Empty rows clear both text and icon, so a reused cell shows nothing.
            if (empty) {
                setText(null);
                setGraphic(null);
            } else {

                setText(getItem() == null ? "" : getItem());
                setStyle("-fx-font-size: 12");
                // A reused cell drops the icon and menu of the item it showed before.
                setGraphic(null);
                setContextMenu(null);

                // The checks below are not exclusive, and a later match replaces the menu and icon
                // set by an earlier one. An item that matches none keeps the cleared state with no
                // menu.
                if (getTreeItem().getParent().getValue().equalsIgnoreCase("Target") || getTreeItem().getParent().getValue().equalsIgnoreCase("Source") || getTreeItem().getParent().getValue().equalsIgnoreCase("UT Report")) {
                    setContextMenu(connection);
                    setGraphic(new ImageView(
                            new Image(getClass().getResourceAsStream("sql_file.png"))));
                }

                // Under Connections only names containing .csv, .properties or .txt get the Open
                // menu; contains also matches that text in the middle of a name, e.g. a.txt.bak.
                if ((getTreeItem().getParent().getValue().equalsIgnoreCase("Connections")) && (getTreeItem().getValue().contains(".csv")
                        || getTreeItem().getValue().contains(".properties") || getTreeItem().getValue().contains(".txt"))) {
                    setContextMenu(reports);

                    setGraphic(new ImageView(
                            new Image(getClass().getResourceAsStream("sql_file.png"))));
                }
                if (getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases_Reports") || getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases_SQL")) {
                    setContextMenu(reports);

                    setGraphic(new ImageView(
                            new Image(getClass().getResourceAsStream("sql_file.png"))));
                }
                if (getTreeItem().getParent().getValue().equalsIgnoreCase("TestCases")) {
                    setContextMenu(testcase);
                    setGraphic(new ImageView(
                            new Image(getClass().getResourceAsStream("sql_file.png"))));
                }
                // Project rows get an open or closed icon from the expanded state as it stands at
                // this update.
                if (getTreeItem().getParent().getValue().equalsIgnoreCase("Projects")) {
                    setContextMenu(projects);
                    if (getTreeItem().isExpanded()) {
                        setGraphic(new ImageView(new Image(getClass().getResourceAsStream("sql_open_project_icon.jpg"))));
                    } else {
                        setGraphic(new ImageView(new Image(getClass().getResourceAsStream("sql_closed_project_icon.jpg"))));
                    }

                }
            }
        }
    }


    /**
     * Desktop.open called on the JavaFX thread hangs it on Linux, where both toolkits use GTK, so
     * the file is handed to the desktop from the AWT thread; a failure is reported there. It
     * declares IOException only so that the callers' handlers stay as they were.
     */
    private static void openOnDesktop(File file) throws IOException {
        EventQueue.invokeLater(() -> {
            try {
                Desktop.getDesktop().open(file);
            } catch (IOException | RuntimeException ex) {
                Exceptions.printStackTrace(ex);
            }
        });
    }

    /**
     * Runs from the Connect menu for a file under Source or Target inside a project's Connections
     * folder. setProjectPath must run first because the path below starts from the working
     * project.
     */
    private void showDatabases(TreeItem<String> treeItem,String rdbmsType) {

        setProjectPath(treeItem);
        JDBCDatabase jd = JDBCDatabase.getInstance();
        OutPutLogsTopComponent.getController().writeLog("Get JDBC instance ");
        try {
            String filepath = ProjectUtilities.getWorkingProject().getDirectoryPath();


            // The folder name is cut out of the parent's TreeItem.toString() text
            filepath = filepath + File.separator + "Connections" + File.separator + treeItem.getParent().toString().trim().split(":")[1].trim().substring(0,
                    treeItem.getParent().toString().trim().split(":")[1].trim().length() - 2) + File.separator + treeItem.getValue();
            System.out.println("in showDatabases() -> filepath : " + filepath);
            // Example: working project /work/Demo, parent folder Source and item td.properties
            // give /work/Demo/Connections/Source/td.properties.
            jd.readConnectionProperty(filepath);
            OutPutLogsTopComponent.getController().writeLog("Reading connection properties from  " + filepath);
            DBConnectionGuiView.getInstance().createScene(jd,rdbmsType);

        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Each call opens a new execution window titled with the file name, and the window is opened
     * before its tables are filled.
     */
    public void openSelectedFile(TreeItem<String> item) {

        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {

            @Override
            public void run() {
                TestCaseExecutionTopComponent testCaseExecutionTopComponent = new TestCaseExecutionTopComponent();
                testCaseExecutionTopComponent.open();
                testCaseExecutionTopComponent.requestActive();
                testCaseExecutionTopComponent.setDisplayName(item.getValue());
                populateTestCase(item);
            }
        });

    }

    /**
     * Makes the test case's project the working project, parses the JSON file on the calling
     * thread, and posts the resulting list to the execution controller on the JavaFX thread.
     */
    public void populateTestCase(TreeItem<String> treeItem) {

        // The item sits in the TestCases folder, so its grandparent is the project node; its
        // projectMap key is cut from toString() as in setProjectPath.
        TreeItem<String> projectItem = treeItem.getParent().getParent();
        System.out.println("in populaTestCase() : projectname " + projectItem);
        System.out.println("in populaTestCase() : projectname.toString().trim().--" + projectItem.toString().trim().split(":")[1].trim().substring(0,
                projectItem.toString().trim().split(":")[1].trim().length() - 2));

        String filepath = ProjectUtilities.projectMap.get(projectItem.toString().trim().split(":")[1].trim().substring(0,
                projectItem.toString().trim().split(":")[1].trim().length() - 2));


        ProjectBo bo = new ProjectBo();
        bo.setDirectoryPath(filepath);
        bo.setProjectName(projectItem.getValue());
        bo.setTreeItem(projectItem);
        bo.setParentTreeItem(projectItem.getParent());
        ProjectUtilities.setWorkingProject(bo);

        filepath = ProjectUtilities.getWorkingProject().getDirectoryPath();

        // The test case file is the project directory, FILE_SEPARATOR, the parent value,
        // FILE_SEPARATOR, the item value.
        filepath = filepath + TestingToolConstants.FILE_SEPARATOR + treeItem.getParent().toString().trim().split(":")[1].trim().substring(0,
                treeItem.getParent().toString().trim().split(":")[1].trim().length() - 2) + TestingToolConstants.FILE_SEPARATOR + treeItem.getValue();
        System.out.println("in populaTestCase() : filepath : " + filepath);

        List<TestCasePOJO> list = JsonParser.mainParser(filepath);

        System.out.println("in populaTestCase() : List<TestCasePOJO> : " + list.size());
        // The helper thread only queues the table update on the JavaFX thread and then ends.
        Thread t = new Thread(() -> {

            Platform.setImplicitExit(false);
            Platform.runLater(new Runnable() {

                @Override
                public void run() {

                    // The controller is read when the runnable runs, which is after
                    // openSelectedFile has opened the new window.
                    TestCaseExecutionController controller = TestCaseExecutionTopComponent.getController();
                    System.out.println("TestCaseExecutionController" + controller);
                    controller.displayTables(list);

                }

            });

        });
        t.start();
    }

    /**
     * Expects an item three levels below the project node, such as a connection file in
     * Project/Connections/Source, and makes that project the working one.
     */
    public void setProjectPath(TreeItem<String> treeItem) {

        TreeItem<String> projectItem = treeItem.getParent().getParent().getParent();
        System.out.println("in setprojectPath : proj name " + projectItem);
        String filepath = "";
        if (projectItem != null) {
            System.out.println("setprojectPath : projectname.toString().trim().--" + projectItem.toString().trim().split(":")[1].trim().substring(0,
                    projectItem.toString().trim().split(":")[1].trim().length() - 2));

            // JavaFX TreeItem.toString() gives text like TreeItem [ value: Demo ]. The part after
            // the colon, trimmed, is Demo ], and dropping its last two characters leaves Demo, the
            // projectMap key.
            filepath = ProjectUtilities.projectMap.get(projectItem.toString().trim().split(":")[1].trim().substring(0,
                    projectItem.toString().trim().split(":")[1].trim().length() - 2));
        }

        ProjectBo bo = new ProjectBo();
        bo.setDirectoryPath(filepath);
        bo.setProjectName(projectItem.getValue());
        bo.setTreeItem(projectItem);
        bo.setParentTreeItem(projectItem.getParent());
        ProjectUtilities.setWorkingProject(bo);
    }

    /**
     * Adds one connection node and its database names to the connection window's target tree; the
     * work is queued on the JavaFX thread, so any thread may call this.
     */
    public void createTargetTree(List<String> dbnames, String connectionname) {
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                DBConnectionTreeController controller = DBConnectionTopComponent.getController();
                TreeView targetTree = controller.getTargetTreeView();
                populateTree(targetTree, dbnames, connectionname);
            }
        });
    }

    /**
     * Appends under the existing root instead of replacing it, so each call adds one connection
     * node, even when the connection name repeats. The node is expanded only when at least one
     * database name is given.
     */
    private void populateTree(TreeView tree, List<String> dbnames, String connectionname) {
        TreeItem<String> rootItem = tree.getRoot();


        TreeItem<String> newChild = null;
        newChild = new TreeItem(connectionname, new ImageView(
                new Image(getClass().getResourceAsStream("teradata_logo.jpg"))));

        for (int i = 0; i < dbnames.size(); i++) {
            newChild.getChildren().addAll(new TreeItem(dbnames.get(i), new ImageView(
                    new Image(getClass().getResourceAsStream("table_blue.png")))));

            newChild.setExpanded(true);
        }
        rootItem.getChildren().add(newChild);
        tree.setRoot(rootItem);
        rootItem.setExpanded(true);

    }

    /**
     * Reads every DatabaseName from dbc.databases in name order and trims each value. Any failure
     * is printed and the names read so far are returned, so an unreachable database yields an
     * empty list instead of an exception.
     */
    public static List<String> fetchDBNames(Connection conn) throws SQLException {
        List dbNames = new ArrayList();

        try {

            String sql = "";
            sql += "SELECT ";
            sql += "     d.DatabaseName ";
            sql += "FROM dbc.databases d order by DatabaseName";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            while (rs.next()) {
                dbNames.add(rs.getString("DatabaseName").trim());
            }

            st.close();
            rs.close();

        } catch (Exception e) {
            System.out.println(e);
            System.out.println("Target Database is Down / Closed  Please Check NetWork Connection");
        }

        return dbNames;
    }

    private void removeNode(TreeItem projectName) {
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                getTreeView().getRoot().getChildren().remove(projectName);
            }
        });
    }

    /**
     * Drops the project's entry from the in-memory properties and rewrites the whole file from
     * what remains, so the project is not loaded on the next start; its directory on disk stays as
     * it is.
     */
    private void removeProperty(String projectName) {
        properties.remove(projectName);
        try {
            FileWriter fileWriter = new FileWriter(projectProp);
            properties.store(fileWriter, null);

        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private List<String> getPath(TreeItem<String> treeItem) {
        TreeItem<String> tmp = treeItem.getParent();
        List<String> pathsList = new ArrayList<String>();
        while (tmp != null) {
            pathsList.add(tmp.getValue());
            tmp = tmp.getParent();
        }
        return pathsList;
    }

    private File getFilePath(List<String> pathsList, TreeItem<String> treeItem) {
        String projectName = pathsList.get(pathsList.size() - 2);

        File file = new File(ProjectUtilities.projectMap.get(projectName + "~" + treeItem.getValue()));
        return file;
    }

    /**
     * Builds a File tree lazily. A node lists its directory only when its children are first
     * requested, and each child is again made by createNode, so deeper levels are read from disk
     * on demand.
     */
    public TreeItem<File> createNode(final File f) {
        return new TreeItem<File>(f) {

            // Leaf state is computed once, on first request: a File is a leaf
            // if it is a regular file.
            private boolean isLeaf;
            // Children are built once, on first request, and then reused.
            private boolean isFirstTimeChildren = true;
            private boolean isFirstTimeLeaf = true;

            @Override
            public ObservableList<TreeItem<File>> getChildren() {
                if (isFirstTimeChildren) {
                    isFirstTimeChildren = false;
                    // setAll on the superclass list avoids recursing through this override. Later
                    // changes on disk are not picked up because the flag is already cleared.
                    super.getChildren().setAll(buildChildren(this));
                }
                return super.getChildren();
            }

            @Override
            public boolean isLeaf() {
                if (isFirstTimeLeaf) {
                    isFirstTimeLeaf = false;
                    File f = getValue();
                    isLeaf = f.isFile();
                }

                return isLeaf;
            }

            private ObservableList<TreeItem<File>> buildChildren(TreeItem<File> parentItem) {
                File f = parentItem.getValue();
                if (f != null && f.isDirectory()) {
                    File[] files = f.listFiles();
                    if (files != null) {
                        ObservableList<TreeItem<File>> children = FXCollections.observableArrayList();

                        for (File childFile : files) {
                            children.add(createNode(childFile));
                        }

                        return children;
                    }
                }

                // Regular files, unreadable directories and null values all yield an empty list.
                return FXCollections.emptyObservableList();
            }
        };
    }

    /**
     * Mirrors a file or directory as a String node under item and recurses into directories. Each
     * level runs in its own runLater task, so the subtree is complete only after the queued tasks
     * have run, and item is returned before any node exists. Example: /work/Demo with entries
     * b.txt, A and x.log adds Demo with children A and b.txt; x.log is neither shown nor
     * registered.
     */
    public static TreeItem<String> addNodes(final TreeItem<String> item, final File dir) {

        // The implicit-exit flag is process-wide; it stays off, as populateTestCase and
        // createTargetTree keep it, so the runtime outlives a closed window.
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {


            @Override
            public void run() {
                String curPath = dir.getPath();
                TreeItem<String> curDir = new TreeItem(dir.getName());
                // A node named Bteq_Queries or Templates, in any letter case, is dropped with its
                // whole subtree, and nothing under it is registered in projectMap.
                if (!(dir.getName().equalsIgnoreCase("Bteq_Queries") || dir.getName().equalsIgnoreCase("Templates"))) {

                    if (item != null) {
                        item.getChildren().add(curDir);
                    }
                    Vector<String> names = new Vector<String>();
                    // dir.list() is null for a regular file, so a file becomes a leaf node and
                    // nothing more is done.
                    String[] entries = dir.list();

                    for (int i = 0; entries != null && i < entries.length; i++) {

                        if (!entries[i].endsWith(".log")) {
                            names.addElement(entries[i]);
                            // Keys are bare names, so an entry with the same name in another
                            // folder or project replaces this path when its task runs later. Names
                            // starting with a dot are registered here even though no node is made
                            // for them.
                            ProjectUtilities.projectMap.put(entries[i], dir.getAbsolutePath() + File.separator + entries[i]);
                        }
                    }
                    // Case-insensitive order, e.g. A, b.txt, C.
                    Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
                    File f;
                    String newPath;
                    for (int i = 0; i < names.size(); i++) {

                        String name = names.elementAt(i);
                        // A current path of . means a relative root, where the bare name already
                        // is the path.
                        if (curPath.equals(".")) {
                            newPath = name;
                        } else {
                            newPath = curPath + File.separator + name;
                        }
                        // Entries that are neither a file nor a directory, such as ones deleted
                        // since the listing, are skipped.
                        if ((f = new File(newPath)).isFile() || (f = new File(newPath)).isDirectory()) {
                            if (!(f = new File(newPath)).getName().startsWith(".")) {
                                addNodes(curDir, f);
                            }
                        }
                    }

                }
            }
        });

        return item;
    }

    /**
     * Registers one path under a bare name; a duplicate name replaces the earlier path, as in
     * addNodes.
     */
    public static void createFileMap(String fileName, File filePath) {
        ProjectUtilities.projectMap.put(fileName, filePath.toPath().toString());
    }

    /**
     * The cell handlers reach the root's project nodes through this getter, via the top
     * component's controller.
     */
    public TreeView<String> getTreeView() {
        return treeView;
    }

}
