package com.pribedex.dvt.charts.event;

import javax.swing.table.AbstractTableModel;

/**
 * The pie chart's data: one row per slice, the count in column 0 and its name (PASS, FAIL or
 * ERROR) in column 1.
 */
public class SampleTableModel1 extends AbstractTableModel {

    private Object[][] data = new Object[0][2];

    public void setData(Object[][] data) {
        this.data = data;
        fireTableDataChanged();
    }

    public String getTitle() {
        return "Test Results";
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data[rowIndex][columnIndex];
    }
}
