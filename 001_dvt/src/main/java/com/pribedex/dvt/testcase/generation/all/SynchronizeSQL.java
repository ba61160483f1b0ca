package com.pribedex.dvt.testcase.generation.all;

import com.pribedex.dvt.testcase.generation.persist.FileOperations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each trigger delegates synchronization to a new FileOperations instance.
 */
public final class SynchronizeSQL implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        new FileOperations().SynchronizeSql();
    }
}
