/*
 * Chooses which connection manager the DAO layer uses: a file-based Derby manager when one has
 * been set, otherwise the default manager created when the class loads.
 */
package com.dalvedex.prmanager.db;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class ConnectionManager {

    static AbstractConnectionManager acm = FBConnectionManager.getInstance();
    static AbstractConnectionManager ieacm;

    public static AbstractConnectionManager getManager() {
        // A set file manager always takes precedence, so every DAO call goes to that file until it
        // is cleared.
        return ieacm != null ? ieacm : acm;
    }

    /**
     * A non-null file replaces any current file manager, shutting the old one down first; a null
     * file shuts it down and falls back to the default.
     */
    public static void setIEConncetionManager(File file) throws SQLException, IOException {
        if (file != null) {
            if (ieacm != null) {
                ieacm.shutDown();
                ieacm = null;
            }
            ieacm = new DerbyConnectionManager2(file);
        } else if (ieacm != null) {
            ieacm.shutDown();
            ieacm = null;
        }
    }
}
