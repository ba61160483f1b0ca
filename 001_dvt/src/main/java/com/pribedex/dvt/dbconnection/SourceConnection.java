/*
 * Registers a toolbar entry in Toolbars/DVT at position 200 that shows a new SourceLabel instead
 * of a button; connect sets its icon and visibility through SourceLabel's static label.
 */
package com.pribedex.dvt.dbconnection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.actions.Presenter;

@ActionID(category = "View", id = "com.pribedex.dvt.dbconnection.SourceConnection")
@ActionRegistration(displayName = "#CTL_SourceConnection", lazy = false)
@ActionReference(path = "Toolbars/DVT", position = 200)
public final class SourceConnection extends AbstractAction implements
        ActionListener, Presenter.Toolbar {

    /**
     * Empty because the entry is a label; nothing happens when it is invoked.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public Component getToolbarPresenter() {
        return new SourceLabel();
    }
}
