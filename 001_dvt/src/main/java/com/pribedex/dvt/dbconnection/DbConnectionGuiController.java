/*
 * Drives a JavaFX dialog for defining a database connection: it fills the product and
 * connection-type lists, presets the JDBC URL prefix and driver class for the chosen product, and
 * switches LDAP mode, in which only the URL is typed. setFields loads a stored JDBCDatabase into
 * the form and backs up its values in static fields, which the LDAP listener restores when the box
 * is unchecked. test, save and connect copy the form into the JDBCDatabase.getInstance() object
 * and then call its TestDBConnection, saveConnectionProperty or CreateDBConnection. After a
 * successful connect the toolbar labels are updated and, for a Target, the database names are
 * loaded into the target tree on the FX thread.
 */
package com.pribedex.dvt.dbconnection;

import com.execution.service.ExecutionService;
import com.pribedex.db.connectivity.JDBCDatabase;
import com.pribedex.dvt.output.OutPutLogsTopComponent;
import com.pribedex.dvt.output.OutputEditorFXMLDocumentController;
import com.pribedex.dvt.projecttree.ProjectTreeTopComponent;
import com.pribedex.dvt.utilities.ProjectUtilities;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import javax.swing.ImageIcon;

import org.openide.util.Exceptions;

public class DbConnectionGuiController implements Initializable {

    /**
     * Raw ComboBox of product names whose value is read with toString() by test, save and connect,
     * so a product must be chosen first; clear sets it to "" rather than null.
     */
    @FXML
    private ComboBox rdbms;
    /**
     * Holds "Source" or "Target"; the value picks the dialog header in setFields and which toolbar
     * label and tree connect updates. clear sets it to null, so a type must be picked again before
     * test, save or connect.
     */
    @FXML
    private ComboBox connectiontype;
    @FXML
    private TextField connectionname;
    @FXML
    private TextField driver;
    @FXML
    private TextField jdbcurl;
    @FXML
    private TextField hostname;
    @FXML
    private TextField port;
    @FXML
    private TextField sid;
    @FXML
    private TextField username;
    @FXML
    private TextField logDatabaseName;
    @FXML
    private CheckBox logCheckBox;
    @FXML
    private PasswordField password;
    @FXML
    private Label testconnection;
    @FXML
    private Label header;
    @FXML
    private CheckBox savepassword;
    @FXML
    private Button connectButton;
    /**
     * When checked, the JDBC URL is typed by hand and host, port, SID, username and password are
     * emptied and locked; see the listener in initialize.
     */
    @FXML
    private CheckBox ldapFlag;

    /**
     * Static backups of the last connection loaded by setFields, shared by every instance of this
     * controller; unchecking LDAP copies host, port, SID, username and password back into the form
     * from them.
     */
    public static String jdbcurlOriginalValue;
    public static String hostnameOriginalValue;
    public static String portOriginalValue;
    public static String sidOriginalValue;
    public static String usernameOriginalValue;
    public static String passwordOriginalValue;

    /**
     * Log panel controller captured once in initialize; fetchDBNames writes through it, while the
     * other handlers look the controller up again on each call.
     */
    private OutputEditorFXMLDocumentController logController;

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        // Each name must match a branch of the product listener below and of the prefix blocks in
        // the LDAP listener and setFields, or no URL prefix or driver gets filled in.
        ObservableList<String> products
                = FXCollections.observableArrayList(
                        "TERADATA",
                        "ORACLE",
                        "SYBASE",
                        "DB2",
                        "SQL SERVER",
                        "NETEZZA",
                        "HIVE"
                );
        rdbms.setItems(products);

        ObservableList<String> connectionTypes
                = FXCollections.observableArrayList(
                        "Source",
                        "Target"
                );
        connectiontype.setItems(connectionTypes);

        rdbms.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (newValue.equalsIgnoreCase("ORACLE")) {
                    jdbcurl.setText("jdbc:oracle:thin:@");
                    driver.setText("oracle.jdbc.driver.OracleDriver");
                }
                if (newValue.equalsIgnoreCase("TERADATA")) {
                    jdbcurl.setText("jdbc:teradata://");
                    driver.setText("com.pribedex.jdbc.TeraDriver");
                }
                if (newValue.equalsIgnoreCase("SYBASE")) {
                    jdbcurl.setText("jdbc:jtds:sybase://");
                    driver.setText("com.sybase.jdbc2.jdbc.SybDriver");
                }
                if (newValue.equalsIgnoreCase("DB2")) {
                    jdbcurl.setText("jdbc:db2://");
                    driver.setText("com.ibm.db2.jcc.DB2Driver");
                }
                if (newValue.equalsIgnoreCase("SQL SERVER")) {
                    jdbcurl.setText("jdbc:sqlserver://");
                    driver.setText("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                }
                if (newValue.equalsIgnoreCase("NETEZZA")) {
                    jdbcurl.setText("jdbc:netezza://");
                    driver.setText("org.netezza.Driver");
                }
                if (newValue.equalsIgnoreCase("HIVE")) {
                    jdbcurl.setText("jdbc:hive2://");
                    driver.setText("org.apache.hive.jdbc.HiveDriver");
                }
            }
        });

        // By default JDBC url and Driver text fields are in non editable respectively
        jdbcurl.setEditable(false);
        driver.setEditable(false);
        
        // When Ldap checkbox is selected on, fields get disabled automatically
        ldapFlag.selectedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
                // Checking LDAP leaves the URL as the only editable connection field and blanks
                // the others; the static backups keep their values, so nothing is lost if the box
                // is unchecked again.
                if (ldapFlag.isSelected()) {
                    jdbcurl.setEditable(true);
                    hostname.setEditable(false);
                    hostname.setText("");
                    port.setEditable(false);
                    port.setText("");
                    sid.setEditable(false);
                    sid.setText("");
                    username.setEditable(false);
                    username.setText("");
                    password.setEditable(false);
                    password.setText("");
                } else {
                    // Unchecking drops any hand-typed URL and puts back the bare prefix for the
                    // current product, e.g. ORACLE gives "jdbc:oracle:thin:@".
                    jdbcurl.setEditable(false);
                    if (rdbms.getValue().toString().equalsIgnoreCase("ORACLE")) {
                        jdbcurl.setText("jdbc:oracle:thin:@");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("TERADATA")) {
                        jdbcurl.setText("jdbc:teradata://");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("SYBASE")) {
                        jdbcurl.setText("jdbc:jtds:sybase://");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("DB2")) {
                        jdbcurl.setText("jdbc:db2://");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("SQL SERVER")) {
                        jdbcurl.setText("jdbc:sqlserver://");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("NETEZZA")) {
                        jdbcurl.setText("jdbc:netezza://");
                    }
                    if (rdbms.getValue().toString().equalsIgnoreCase("HIVE")) {
                        jdbcurl.setText("jdbc:hive2://");
                    }
                    hostname.setEditable(true);
                    port.setEditable(true);
                    sid.setEditable(true);
                    username.setEditable(true);
                    password.setEditable(true);
                    // The log database field is made editable here only; checking LDAP does not
                    // lock it.
                    logDatabaseName.setEditable(true);
                    // After clear the product is "", so the fields are blanked instead of being
                    // refilled from an earlier connection's backups.
                    if (rdbms.getValue().equals("")) {
                        hostname.setText("");
                        port.setText("");
                        sid.setText("");
                        username.setText("");
                        password.setText("");
                    } else {
                        hostname.setText(hostnameOriginalValue);
                        port.setText(portOriginalValue);
                        sid.setText(sidOriginalValue);
                        username.setText(usernameOriginalValue);
                        password.setText(passwordOriginalValue);
                    }

                }
            }
        });
        logController = OutPutLogsTopComponent.getController();
    }

    /**
     * Bound to the log checkbox; unchecking disables the log database field and empties it, so
     * save and connect then store an empty log database name.
     */
    public void handleLogCheckBox(ActionEvent event) {
        // Disable Or Enable the Text Field Based on the Seletion Of the CheckBox
        if (logCheckBox.isSelected()) {
            logDatabaseName.setDisable(false);
        } else {
            logDatabaseName.setDisable(true);
            logDatabaseName.setText("");
        }
    }

    /**
     * Loads a stored connection into the form and must run after initialize, since it relies on
     * the lists and listeners set up there. An rdbmsType of "Target" in any case removes SYBASE,
     * SQL SERVER, DB2 and NETEZZA from this dialog's list, leaving TERADATA, ORACLE and HIVE.
     */
    public void setFields(JDBCDatabase jd, String rdbmsType) {
        if (rdbmsType.equalsIgnoreCase("Target")) {
            rdbms.getItems().remove("SYBASE");
            rdbms.getItems().remove("SQL SERVER");
            rdbms.getItems().remove("DB2");
            rdbms.getItems().remove("NETEZZA");
        }
        // Setting the product fires the product listener, which writes a default prefix and
        // driver; the driver and URL lines after it then put back the stored values, so this order
        // must stay.
        rdbms.setValue(jd.database);
        connectiontype.setValue(jd.connectionType);
        connectionname.setText(jd.connectionName);
        driver.setText(jd.driver);
        jdbcurl.setText(jd.jdbcUrl);
        hostname.setText(jd.hostName);
        port.setText(jd.portNumber);
        sid.setText(jd.sid);
        username.setText(jd.userName);
        password.setText(jd.pwd);
        logCheckBox.setSelected(jd.logCheck);
        logDatabaseName.setText(jd.logDBName);
        // This match is case-sensitive, unlike the Target check above; any other type leaves the
        // header unchanged.
        if (jd.connectionType.equals("Source")) {
            header.setText("SOURCE DATABASE CONNECTION DETAILS");
        } else if (jd.connectionType.equals("Target")) {
            header.setText("TARGET DATABASE CONNECTION DETAILS");
        }

        // BACKUP THE ORIGINAL CONNECTION STRING VALUES WITHOUT ASKING TO SET THE LDAP SELECTED FALG
        jdbcurlOriginalValue = jd.jdbcUrl;
        hostnameOriginalValue = jd.hostName;
        portOriginalValue = jd.portNumber;
        sidOriginalValue = jd.sid;
        usernameOriginalValue = jd.userName;
        passwordOriginalValue = jd.pwd;
        // The backups are written before this block empties the fields, so the LDAP listener can
        // restore them later. With ldap null the loaded values stay and setFields changes no
        // field's editability.
        if (jd.ldap != null) {
            if (jd.ldap.equals("yes")) {
                // The listener fires only on an actual change, so the explicit locking below also
                // covers a box that was already checked.
                ldapFlag.setSelected(true);
                jdbcurl.setEditable(true);
                hostname.setEditable(false);
                hostname.setText("");
                port.setEditable(false);
                port.setText("");
                sid.setEditable(false);
                sid.setText("");
                username.setEditable(false);
                username.setText("");
                password.setEditable(false);
                password.setText("");
            } else {
                // For any ldap value other than "yes" the stored URL is replaced by the bare
                // prefix of the product, so a full URL is not shown in non-LDAP mode.
                jdbcurl.setEditable(false);
                hostname.setEditable(true);
                port.setEditable(true);
                sid.setEditable(true);
                username.setEditable(true);
                password.setEditable(true);
                if (rdbms.getValue().toString().equalsIgnoreCase("ORACLE")) {
                    jdbcurl.setText("jdbc:oracle:thin:@");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("TERADATA")) {
                    jdbcurl.setText("jdbc:teradata://");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("SYBASE")) {
                    jdbcurl.setText("jdbc:jtds:sybase://");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("DB2")) {
                    jdbcurl.setText("jdbc:db2://");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("SQL SERVER")) {
                    jdbcurl.setText("jdbc:sqlserver://");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("NETEZZA")) {
                    jdbcurl.setText("jdbc:netezza://");
                }
                if (rdbms.getValue().toString().equalsIgnoreCase("HIVE")) {
                    jdbcurl.setText("jdbc:hive2://");
                }
            }
        }
    }

    // Try Test Button Action Listener
    public void test(ActionEvent event) {

        // Holds either the first validation message or the text returned by TestDBConnection;
        // either way it is shown in the dialog and written to the log.
        String status = "";
        // Once any check fails this flag stops TestDBConnection from being called. Checks run
        // host, port, SID, username, password and report only the first empty one; TERADATA skips
        // the port check, so an empty port with TERADATA goes on to the SID check.
        boolean isEmptyField = false;
        try {
            // connectionName is first set to the product and then overwritten by the name field
            // two lines down, so the name field's text is what remains.
            JDBCDatabase.getInstance().connectionName = (rdbms.getValue().toString());
            JDBCDatabase.getInstance().connectionType = (connectiontype.getValue().toString());
            JDBCDatabase.getInstance().connectionName = (connectionname.getText());
            System.out.println(" connectionname.getText() in test method : " + connectionname.getText());
            JDBCDatabase.getInstance().driver = (driver.getText());
            JDBCDatabase.getInstance().hostName = (hostname.getText());
            JDBCDatabase.getInstance().portNumber = (port.getText());
            JDBCDatabase.getInstance().sid = (sid.getText());
            JDBCDatabase.getInstance().userName = (username.getText());
            JDBCDatabase.getInstance().pwd = (password.getText());
            // Unlike save and connect, test does not copy the log checkbox state.
            JDBCDatabase.getInstance().logDBName = (logDatabaseName.getText());
            JDBCDatabase.getInstance().database = (rdbms.getValue().toString());
            JDBCDatabase.getInstance().jdbcUrl = (jdbcurl.getText());
            // LDAP mode is stored as the string "yes" or "no", the same values setFields checks.
            if (ldapFlag.isSelected()) {
                JDBCDatabase.getInstance().ldap = "yes";
            } else {
                JDBCDatabase.getInstance().ldap = "no";
            }
            // With LDAP the typed URL carries host, port, database and login, so those fields
            // (emptied and locked) are not asked for.
            if (ldapFlag.isSelected()) {
            } else if (hostname.getText().isEmpty() || hostname.getText().equalsIgnoreCase("")) {
                isEmptyField = true;
                status = "Please enter host name";

            } else if (!rdbms.getValue().toString().equalsIgnoreCase("TERADATA") && (port.getText().isEmpty() || port.getText().equalsIgnoreCase(""))) {
                isEmptyField = true;
                status = "Please enter port number";

            } else if (sid.getText().isEmpty() || sid.getText().equalsIgnoreCase("")) {
                isEmptyField = true;
                status = "Please enter service id or database name";
            } else if (username.getText().isEmpty() || username.getText().equalsIgnoreCase("")) {
                isEmptyField = true;
                status = "Please enter username";
            } else if (password.getText().isEmpty() || password.getText().equalsIgnoreCase("")) {
                isEmptyField = true;
                status = "Please enter password";
            }
            // Validation only blocks the connection attempt; the form values have already been
            // copied into the shared object above.
            if (!isEmptyField) {
                status = JDBCDatabase.getInstance().TestDBConnection();
            }

            testconnection.setText(status);

            OutPutLogsTopComponent.getController().writeLog("Connection status  " + status);
        } catch (SQLException ex) {
            // Only SQLException is caught; when it is thrown the status label and log are not
            // updated.
            Exceptions.printStackTrace(ex);
        }

    }

    // Cancel button Action Listener
    public void cancel(ActionEvent event) {
        ((Node) (event.getSource())).getScene().getWindow().hide();

    }

    // Clear text Area and password Field Using the JavaFX
    public void clear(ActionEvent event) {
        // The product becomes "" before the LDAP box is unchecked below, so the LDAP listener sees
        // "" and blanks the fields instead of restoring old backups; a null value would make its
        // toString() call throw.
        rdbms.setValue("");
        connectiontype.setValue(null);
        connectionname.setText("");
        driver.setText("");
        jdbcurl.setText("");
        hostname.setText("");
        port.setText("");
        sid.setText("");
        username.setText("");
        password.setText("");
        // Unchecking fires the LDAP listener only if the box was checked; it locks the URL field
        // again and makes the other fields editable.
        ldapFlag.setSelected(false);
        savepassword.setSelected(false);
        logCheckBox.setSelected(false);
        logDatabaseName.setText("");
    }

    // Save Button Action Listener
    public void save(ActionEvent event) {
        JDBCDatabase.getInstance().jdbcUrl = (jdbcurl.getText());
        JDBCDatabase.getInstance().database = (rdbms.getValue().toString());
        JDBCDatabase.getInstance().connectionType = (connectiontype.getValue().toString());
        JDBCDatabase.getInstance().connectionName = (connectionname.getText());
        System.out.println(" connectionname.getText() in save : " + connectionname.getText());
        JDBCDatabase.getInstance().driver = (driver.getText());
        JDBCDatabase.getInstance().hostName = (hostname.getText());
        JDBCDatabase.getInstance().portNumber = (port.getText());
        JDBCDatabase.getInstance().sid = (sid.getText());
        JDBCDatabase.getInstance().userName = (username.getText());
        JDBCDatabase.getInstance().logCheck = (logCheckBox.isSelected());
        JDBCDatabase.getInstance().logDBName = (logDatabaseName.getText());
        // The password is kept only when Save password is checked; otherwise an empty password is
        // stored.
        if (savepassword.selectedProperty().get()) {
            JDBCDatabase.getInstance().pwd = (password.getText());
        } else {
            JDBCDatabase.getInstance().pwd = ("");
        }
        if (ldapFlag.selectedProperty().get()) {
            JDBCDatabase.getInstance().ldap = "yes";
        } else {
            JDBCDatabase.getInstance().ldap = "no";
        }
        try {
            // The success message and log line appear only if saveConnectionProperty returns
            // without an IOException; the tree refresh below runs either way.
            JDBCDatabase.getInstance().saveConnectionProperty();
            testconnection.setText("      " + JDBCDatabase.getInstance().connectionType + " connection properties file " + JDBCDatabase.getInstance().connectionName + " saved");

            OutPutLogsTopComponent.getController().writeLog("Saving connection property  ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //  to refresh the project tree after the new database connection get created.
        ProjectTreeTopComponent.getController().getTreeView().getRoot().getChildren().remove(ProjectUtilities.getWorkingProject().getTreeItem());
       
        // With the working project's node removed from the root, createJtree rebuilds the project
        // tree so the saved connection appears.
        ProjectTreeTopComponent.getController().createJtree();

    }

    // Connect button Event Handler
    public void connect(ActionEvent event) {
        // Same sequence as test, but the log checkbox is recorded and, when checked, a log
        // database name is required, including in LDAP mode, where nothing else is checked.
        String status = "";
        boolean isEmptyField = false;
        // As in test, connectionName is overwritten by the name field a few lines down.
        JDBCDatabase.getInstance().connectionName = (rdbms.getValue().toString());
        String database = rdbms.getValue().toString();
        JDBCDatabase.getInstance().jdbcUrl = (jdbcurl.getText());
        JDBCDatabase.getInstance().connectionType = (connectiontype.getValue().toString());
        JDBCDatabase.getInstance().connectionName = (connectionname.getText());
        System.out.println("connectionname.getText() in connect : " + connectionname.getText());
        JDBCDatabase.getInstance().driver = (driver.getText());
        JDBCDatabase.getInstance().hostName = (hostname.getText());
        JDBCDatabase.getInstance().portNumber = (port.getText());
        JDBCDatabase.getInstance().sid = (sid.getText());
        JDBCDatabase.getInstance().userName = (username.getText());
        JDBCDatabase.getInstance().pwd = (password.getText());
        JDBCDatabase.getInstance().logCheck = (logCheckBox.isSelected());
        JDBCDatabase.getInstance().logDBName = (logDatabaseName.getText());
        if (ldapFlag.isSelected()) {
            JDBCDatabase.getInstance().ldap = "yes";
        } else {
            JDBCDatabase.getInstance().ldap = "no";
        }
        // With LDAP the typed URL carries host, port, database and login, so only the log
        // database name is asked for.
        if (ldapFlag.isSelected()) {
            if (logCheckBox.isSelected() && logDatabaseName.getText().isEmpty()) {
                isEmptyField = true;
                status = "Please enter log database name";
            }
        } else if (hostname.getText().isEmpty() || hostname.getText().equalsIgnoreCase("")) {
            isEmptyField = true;
            status = "Please enter host name";

        } else if (!rdbms.getValue().toString().equalsIgnoreCase("TERADATA") && port.getText().isEmpty()) {
            isEmptyField = true;
            status = "Please enter port number";

        } else if (sid.getText().isEmpty() || sid.getText().equalsIgnoreCase("")) {
            isEmptyField = true;
            status = "Please enter service id or database name";
        } else if (username.getText().isEmpty() || username.getText().equalsIgnoreCase("")) {
            isEmptyField = true;
            status = "Please enter username";
        } else if (password.getText().isEmpty() || password.getText().equalsIgnoreCase("")) {
            isEmptyField = true;
            status = "Please enter password";
        } else if (logCheckBox.isSelected()) {
            if (logDatabaseName.getText().isEmpty()) {
                isEmptyField = true;
                status = "Please enter log database name";
            }
        }
        // CreateDBConnection runs only when every required field is filled; a returned status
        // ending in "connected" is what updates the toolbar and closes the dialog.
        if (!isEmptyField) {
            status = JDBCDatabase.getInstance().CreateDBConnection();
        }
        testconnection.setText(status);
        OutPutLogsTopComponent.getController().writeLog("Connection attempted :-  " + status);
        if (status.endsWith("connected")) {
            // This check ignores the chosen type: any open source connection makes the source
            // label visible and closes the dialog, but the icon changes only when the type is
            // Source.
            if (JDBCDatabase.getInstance().getDbSourceCon() != null) {

                if (connectiontype.getValue().toString().equals("Source")) {
                    // The icon path comes from the lower-cased product, e.g. ORACLE loads
                    // /com/pribedex/dvt/dbconnection/oracle_logo.jpg and SQL SERVER looks for "sql
                    // server_logo.jpg".
                    SourceLabel.label.setIcon(new ImageIcon(DbConnectionGuiController.class.getResource("/com/pribedex/dvt/dbconnection/" + rdbms.getValue().toString().toLowerCase() + "_logo.jpg"))); 
                }
                SourceLabel.label.setVisible(true);
                OutPutLogsTopComponent.getController().writeLog("Source Connection Sucessful  ");
                Stage stage = (Stage) connectButton.getScene().getWindow();
                stage.close();
            } else {
                SourceLabel.label.setVisible(false);
            }
            // Target handling needs both an open target connection and type Target; it then lists
            // the target's databases and fills the target tree before closing the dialog.
            if (JDBCDatabase.getInstance().getDbTargetCon() != null) {

                if (connectiontype.getValue().toString().equalsIgnoreCase("Target")) {
                    TargetLabel.label.setIcon(new ImageIcon(DbConnectionGuiController.class.getResource("/com/pribedex/dvt/dbconnection/" + rdbms.getValue().toString().toLowerCase() + "_logo.jpg"))); 
                    TargetLabel.label.setVisible(true);
                    OutPutLogsTopComponent.getController().writeLog("Target Connection Sucessful  ");

                    // fetchDBNames returns only the names gathered before any failure, so the tree
                    // may get just the connection node.
                    createTargetTree(fetchDBNames(JDBCDatabase.getInstance().getDbTargetCon(), JDBCDatabase.getInstance().database), JDBCDatabase.getInstance().getConnectionName(), rdbms.getValue().toString().toLowerCase());
                    Stage stage = (Stage) connectButton.getScene().getWindow();
                    stage.close();

                }
            } else {
                TargetLabel.label.setVisible(false);
            }
        }
    } // end of Connect Button Event Handler

    /**
     * Queues the tree filling on the FX application thread, so it runs after the connect handler
     * has closed its window.
     */
    public void createTargetTree(final List<String> dbnames, final String connectionname, final String rdbmsName) {
        // With implicit exit off, the JavaFX runtime stays up after the dialog, possibly its last
        // FX window, is closed, so the queued runnable still runs.
        Platform.setImplicitExit(false);
        Platform.runLater(new Runnable() {

            @Override
            public void run() {
                DBConnectionTreeController controller = DBConnectionTopComponent.getController();
                TreeView targetTree = controller.getTargetTreeView();
                populateTree(targetTree, dbnames, connectionname, rdbmsName);
            }
        });

    }

    /**
     * Replaces the whole content of the target tree with one node for the connection whose
     * children are the database names; nodes from earlier connections are cleared first.
     */
    private void populateTree(TreeView tree, List<String> dbnames, String connectionname, String rdbmsName) {

        TreeItem<String> rootItem = tree.getRoot();
        TreeItem<String> newChild = null;
        if (rootItem != null && rootItem.getChildren() != null) {
            rootItem.getChildren().clear();
        }
        // Icons load relative to this class's package, e.g. a rdbmsName of teradata uses
        // teradata_logo.jpg, and every database uses table_blue.png.
        newChild = new TreeItem<String>(connectionname, new ImageView(new Image(getClass().getResourceAsStream(rdbmsName+"_logo.jpg"))));

        for (int i = 0; i < dbnames.size(); i++) {
            newChild.getChildren().addAll(new TreeItem<String>(dbnames.get(i), new ImageView(new Image(getClass().getResourceAsStream("table_blue.png")))));
            // Expansion is set inside the loop, so with no database names the connection node
            // stays collapsed.
            newChild.setExpanded(true);
        }
        // The existing root is reused, so the tree must already have a root item here.
        rootItem.getChildren().add(newChild);
        tree.setRoot(rootItem);
        rootItem.setExpanded(true);

    }
    
    /**
     * Asks ExecutionService for the database list of the given connection and keeps the first
     * column of each later row, e.g. three rows yield two names. Any exception is logged through
     * logController and the names gathered so far are returned.
     */
    private List<String> fetchDBNames(Connection conn, String database) {
        List<String> dbNames = new ArrayList();
        List<String[]> rows = null;
        ExecutionService executionService = null;
        try {

            executionService = new ExecutionService();
            rows = executionService.getDatabaseList(conn);

            // the first row is skipped
            for (int i = 1; i < rows.size(); i++) {
                dbNames.add(rows.get(i)[0]);
            }
            logController.writeLog("Showing databases in Target connection");

        } catch (Exception ex) {
            logController.writeLog("Unable to load databases,Please check your privileges and try again... \n" + ex.getMessage());

        }

        return dbNames;
    }

}
