package com.pribedex.dvt.utilities;

import javafx.scene.control.TreeItem;

/**
 * Holds a project's name, its directory and its tree nodes. The working project's directoryPath is
 * the project folder itself, as every reader takes it; only createProjectInfo takes it as the
 * directory that holds the project, and places the project folder at directoryPath/projectName.
 */
public class ProjectBo {
    private String projectName;
    private String directoryPath;
    private TreeItem treeItem;
    private TreeItem parentTreeItem;

    /**
     * Leaves every field null, so set the name and path before creating the project.
     */
    public ProjectBo() {

    }

    public ProjectBo(String projectName, String directoryPath, TreeItem treeItem, TreeItem parentTreeItem) {
        this.projectName = projectName;
        this.directoryPath = directoryPath;
        this.treeItem = treeItem;
        this.parentTreeItem = parentTreeItem;
    }

    public TreeItem getParentTreeItem() {
        return parentTreeItem;
    }

    public void setParentTreeItem(TreeItem parentTreeItem) {
        this.parentTreeItem = parentTreeItem;
    }

    public TreeItem getTreeItem() {
        return treeItem;
    }

    public void setTreeItem(TreeItem treeItem) {
        this.treeItem = treeItem;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

}
