/*
 * Toolbar action that writes the whole log text to a new file under the working project's
 * Reports/TestCases_Reports folder. The file name carries the current time in milliseconds. It
 * then writes the saved path back into the log view. I/O errors go to the platform exception
 * handler.
 */
package com.pribedex.dvt.output;

import com.pribedex.dvt.utilities.ProjectUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.Exceptions;

@ActionID(category = "File", id = "com.pribedex.dvt.output.SaveLogs")
@ActionRegistration(displayName = "#CTL_SaveLogs", iconBase = "com/pribedex/dvt/output/save_logs.png")
@ActionReference(path = "Toolbars/DVT", position = 400)
public final class SaveLogs implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {

        BufferedWriter writer = null;
        try {
            String logs = OutPutLogsTopComponent.getController().getTextFlow().getText();
            // Example: a project at /p saved at millisecond 1000 gives
            // /p/Reports/TestCases_Reports/logs_1000.txt. The folder must already exist, because
            // FileWriter does not create directories.
            File file = new File(ProjectUtilities.getWorkingProject().getDirectoryPath() + File.separator + "Reports" + File.separator + "TestCases_Reports" + File.separator + "logs_" + Calendar.getInstance().getTimeInMillis() + ".txt");
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(logs);

            OutPutLogsTopComponent.getController().writeLog("Logs have been saved to  " + file.getAbsolutePath());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

    }
}
