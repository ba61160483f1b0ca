/*
 * Registers a button on the DVT toolbar, in the Tools category, with its label taken from the
 * CTL_SynchronizeSQL key. Each click builds a new FileOperations and runs its SynchronizeSql, so
 * no state is kept between clicks.
 */
package com.pribedex.dvt.testcase.generation.all;

import com.pribedex.dvt.testcase.generation.persist.FileOperations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(category = "Tools", id = "com.pribedex.dvt.testcase.generation.all.SynchronizeSQL")
@ActionRegistration(displayName = "#CTL_SynchronizeSQL", iconBase = "com/pribedex/dvt/testcase/generation/all/synchronize_sql.png")
@ActionReference(path = "Toolbars/DVT", position = 500)
public final class SynchronizeSQL implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        new FileOperations().SynchronizeSql();
    }
}
