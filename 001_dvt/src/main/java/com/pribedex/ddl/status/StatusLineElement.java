package com.pribedex.ddl.status;

import java.awt.FlowLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.openide.awt.StatusLineElementProvider;
import org.openide.util.lookup.ServiceProvider;

/**
 * The status line's label and progress bar. They are static and built once, so every instance
 * made by the generation and execution windows shows in the same place.
 */
@ServiceProvider(service = StatusLineElementProvider.class)
public class StatusLineElement implements StatusLineElementProvider {

    public static JLabel jLabel1;
    public static JProgressBar jProgressBar1;
    public static JPanel jPanel;

    static {
        jLabel1 = new JLabel();
        jProgressBar1 = new JProgressBar(0, 100);
        jProgressBar1.setStringPainted(true);
        jPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel.add(jLabel1);
        jPanel.add(jProgressBar1);
        jPanel.setVisible(false);
    }

    @Override
    public Component getStatusLineElement() {
        return jPanel;
    }
}
