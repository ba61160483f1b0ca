/*
 * Contract for tree nodes that expose their child nodes as an observable list.
 */
package com.pribedex.dvt.projecttree;

import javafx.collections.ObservableList;

public interface HierarchyData<T extends HierarchyData> {

    ObservableList<T> getChildren();
}
