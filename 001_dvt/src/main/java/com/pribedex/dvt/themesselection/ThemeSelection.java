/*
 * NetBeans action registered on the DVT toolbar, with lazy set to false so the platform creates it
 * and asks for its toolbar presenter. Each getToolbarPresenter call returns a new
 * CSSThemeComboBox, whose listener does the theme work, which is why actionPerformed is empty.
 */
package com.pribedex.dvt.themesselection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.actions.Presenter;

/**
 * This is class for Theme Selection Action Published as component in the
 * Tool bar
 */
@ActionID(category = "View", id = "com.pribedex.dvt.themesselection.ThemeSelection")
@ActionRegistration(displayName = "#CTL_ThemeSelection", lazy = false)
@ActionReference(path = "Toolbars/DVT", position = 100)
public final class ThemeSelection extends AbstractAction implements
        ActionListener, Presenter.Toolbar {
    
    /**
     * Starts as "DEFAULT" and holds the upper-cased name the combo listener writes on each
     * selection.
     */
    public static String selectedTheme = "DEFAULT";
    
    public ThemeSelection() {
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
    }
    
    @Override
    public Component getToolbarPresenter() {
        return new CSSThemeComboBox();
    }
}
