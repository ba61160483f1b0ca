package com.pribedex.dvt.dbconnection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.util.actions.Presenter;

/**
 * This is a toolbar item whose entire content is a TargetLabel. Clicking it does nothing.
 */
public final class TargetConnection extends AbstractAction implements
        ActionListener, Presenter.Toolbar {

    @Override
    public void actionPerformed(ActionEvent e) {
    }

    @Override
    public Component getToolbarPresenter() {

        // A new label is created on every call.
        return new TargetLabel();
    }
}
