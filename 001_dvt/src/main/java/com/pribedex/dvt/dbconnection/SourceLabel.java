package com.pribedex.dvt.dbconnection;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The toolbar item of the source connection: a label that shows the database's logo once the
 * source is connected, hidden until then.
 */
public class SourceLabel extends JPanel {

    public static JLabel label;

    public SourceLabel() {
        super(new BorderLayout());
        label = new JLabel("Source: ");
        label.setHorizontalTextPosition(JLabel.LEADING);
        label.setVisible(false);
        add(label, BorderLayout.CENTER);
    }

    /**
     * As wide as the label (or nothing while it is hidden), so the toolbar does not stretch it.
     */
    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
