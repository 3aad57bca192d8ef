/*
 * Opens encrypted Derby databases stored in one file, either inside a .prm archive or at a plain
 * path, building a JDBC URL from that file for each connection and shutting the database down by
 * URL. The constructor also redirects Derby's error log to a temporary file.
 */
package com.dalvedex.prmanager.db;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DerbyConnectionManager2 extends AbstractConnectionManager {

    static DerbyConnectionManager2 dcm;
    /**
     * Appended to every connection URL so each boot uses data encryption and the boot password.
     */
    static final String CONNECTION_ATTRIBUTES = "dataEncryption=true;bootPassword=BOOT_PASSWORD_PLACEHOLDER";
    static final String CONNECTION_CREATE_ATTRIBUTE = "create=true;";    
    File file;

    /**
     * Setting derby.stream.error.file here sends Derby's error log to a fresh temp file; if the
     * temp file cannot be made, only a trace is printed and construction goes on.
     */
    public DerbyConnectionManager2(File file) throws SQLException, IOException {
        this.file = file;
        try {
            File f = File.createTempFile("derby", ".log");
            System.getProperties().put("derby.stream.error.file", f.getAbsolutePath());
            System.out.println("DerbyLog = " + f.getAbsolutePath());
        } catch (IOException ex2) {
            ex2.printStackTrace();
        }
    }

   
    @Override
    public Connection getConnection() {
        try {
            // create=true is added only while the file does not yet exist, so the first connection
            // creates the database; a failure prints the path and returns null.
            String dbPath = "jdbc:derby:" + getDBPath() + ";" + (file.exists() ? "" : CONNECTION_CREATE_ATTRIBUTE) + CONNECTION_ATTRIBUTES;
            return DriverManager.getConnection(dbPath);
        } catch (SQLException ex) {
            System.err.println("Failed to connect to the database:\n" + getDBPath());
        }
        return null;
    }

    @Override
    public String getDBPath() {
        String path = file.getAbsolutePath();
        // A .prm file is opened through Derby's jar subprotocol with the database under DB inside
        // the archive, e.g. jar:(/data/a.prm)DB; any other path yields ";databaseName=<path>",
        // which follows "jdbc:derby:" directly.
        return path.endsWith(".prm") ? "jar:(" + file.getAbsolutePath() + ")" + "DB" : ";databaseName=" + file.getAbsoluteFile();
    }

    @Override
    public void shutDown() {
        try {
            // Derby reports a shutdown with shutdown=true by throwing SQLException, so only its
            // message is printed.
            DriverManager.getConnection("jdbc:derby:" + getDBPath() + ";shutdown=true");
        } catch (SQLException ex) {
            //Derby always returns an exception when shutting down with shutdown=true
            //That exception should be ignored
            System.err.println(ex.getMessage());
        }
    }
}
