/*
 * Tree cell for string items that shows the item's text next to the tree item's own graphic.
 */
package com.pribedex.dvt.projecttree;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TreeCell;

public final class TextFieldTreeCellImpl extends TreeCell<String> {

    private ContextMenu editor = new ContextMenu();
    private ContextMenu reports = new ContextMenu();

    /**
     * Fills two context menus whose items get no text or handler here.
     */
    public TextFieldTreeCellImpl() {
        MenuItem defEditor = new MenuItem();
        MenuItem sysEditor = new MenuItem();
        editor.getItems().addAll(defEditor, sysEditor);
        MenuItem open = new MenuItem();
        reports.getItems().addAll(open);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);

        // Cells are reused as the tree scrolls, so an empty cell must clear both its text and its
        // graphic, or stale content would show.
        if (empty) {
            setText(null);
            setGraphic(null);

        } else {
            setText((getItem() == null ? "" : getItem().toString()));
            setGraphic(getTreeItem().getGraphic());
        }

    }
}
