/*
 * Runs on the Swing thread from the File menu, builds a small form and only acts after OK with
 * both fields filled. It first updates the registered projects and the working project through
 * ProjectUtilities, then moves to the JavaFX thread to change the project tree, because that tree
 * lives in a JavaFX scene. The previous working project is read before anything changes so that
 * its tree node can be removed afterwards. A line goes to the output window only when that
 * window's controller exists.
 */
package com.pribedex.dvt.projecttree;

import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.utilities.ProjectBo;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javafx.application.Platform;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;

/**
 * File > New Project: asks for a project name and the folder to make it in, registers the new
 * project beside the others, makes it the working project and rebuilds the project tree, which
 * then shows the new project's folders.
 */
@ActionID(category = "File", id = "com.pribedex.dvt.projecttree.NewProject")
@ActionRegistration(displayName = "#CTL_NewProject")
@ActionReference(path = "Menu/File", position = 10)
public final class NewProject implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        final JTextField name = new JTextField(20);
        // The folder field starts at the user's home directory, so OK without browsing makes the
        // project there.
        final JTextField parent = new JTextField(System.getProperty("user.home"), 30);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at whatever path is currently typed in the folder field.
                JFileChooser chooser = new JFileChooser(parent.getText());
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // The typed path is replaced only on approval, so cancelling the chooser keeps
                // what the user typed.
                if (chooser.showOpenDialog(browse) == JFileChooser.APPROVE_OPTION) {
                    parent.setText(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        JPanel folder = new JPanel(new BorderLayout(5, 0));
        folder.add(parent, BorderLayout.CENTER);
        folder.add(browse, BorderLayout.EAST);
        // Zero rows with one column lets the grid grow to any number of rows, stacking each label
        // above its field with a 3-pixel gap.
        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 3));
        panel.add(new JLabel("Project name:"));
        panel.add(name);
        panel.add(new JLabel("Folder to make the project in:"));
        panel.add(folder);

        // Cancel, or closing the dialog, returns before anything is registered or changed.
        if (JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(), panel, "New Project",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        String projectName = name.getText().trim();
        // Both values are checked after trimming, so a name or folder made only of spaces is
        // refused.
        if (projectName.isEmpty() || parent.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), "Please enter the project name and its folder");
            return;
        }
        // A relative folder is resolved against the JVM's working directory, e.g. "work" run from
        // /opt/app becomes /opt/app/work.
        File parentDir = new File(parent.getText().trim()).getAbsoluteFile();

        // Captured before the new project is set so that the runnable below can still find the old
        // project's tree node.
        final ProjectBo old = ProjectUtilities.getWorkingProject();
        try {
            // Only a project of the same name is replaced; the other registered projects stay.
            if (ProjectUtilities.loadProperties().containsKey(projectName)) {
                ProjectUtilities.removeProperty(projectName);
            }
        } catch (IOException ex) {
            // A failure to read or remove the properties is only printed, and creation continues.
            Exceptions.printStackTrace(ex);
        }
        // createProjectInfo takes the folder that holds the project; the working project, as
        // every reader takes it, is the project folder itself.
        ProjectUtilities.createProjectInfo(new ProjectBo(projectName, parentDir.getPath(), null, null));
        // For example, name "Demo" and folder /home/u give /home/u/Demo.
        File projectDir = new File(parentDir, projectName);
        ProjectUtilities.setWorkingProject(new ProjectBo(projectName, projectDir.getPath(), null, null));

        // The tree belongs to the JavaFX scene, so it is changed on the FX thread after this
        // method has returned.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                ProjectTreeController controller = ProjectTreeTopComponent.getController();
                if (old != null) {
                    // Takes the previous working project's node off the tree root before
                    // createJtree runs.
                    controller.getTreeView().getRoot().getChildren().remove(old.getTreeItem());
                }
                controller.createJtree();
            }
        });
        // Without an output window controller the creation is not logged.
        if (OutPutLogsTopComponent.getController() != null) {
            OutPutLogsTopComponent.getController().writeLog("Project " + projectName + " created at " + projectDir.getPath());
        }
    }
}
