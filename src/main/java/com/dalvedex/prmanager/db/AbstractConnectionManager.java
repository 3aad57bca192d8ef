/*
 * Defines the contract for a source of JDBC connections that can report its database path and shut
 * down.
 */
package com.dalvedex.prmanager.db;

import java.sql.Connection;

public abstract class AbstractConnectionManager {

    static AbstractConnectionManager getInstance() {
        return null;
    }

    public abstract Connection getConnection();

    public abstract void shutDown();

    public abstract String getDBPath();

}
