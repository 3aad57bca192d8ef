/*
 * Supplies JDBC connections to a Firebird database from one shared, pooled data source.
 * getInstance hands out a single manager that is created lazily. On first use, getConnection has
 * openConnection configure the data source, then borrows a connection from it. The FBDriverLoaded
 * flag and the dataSource field are the shared state: driverReload clears both, so the next
 * getConnection builds a fresh data source. Connection failures never reach the caller: a dialog
 * may be shown, and then the JVM exits.
 */
package com.dalvedex.prmanager.tools.xls;

import java.sql.Connection;

import javax.swing.JOptionPane;

import org.firebirdsql.gds.GDSException;
import org.firebirdsql.jdbc.FBSQLException;
import org.firebirdsql.pool.FBWrappingDataSource;

class FBConnectionManager
{

    Connection          connection;
    boolean             FBDriverLoaded = false;
    FBWrappingDataSource dataSource = null;
    
    private static FBConnectionManager fbConnectionManager = null;
    private FBConnectionManager(){}

    public static FBConnectionManager getInstance()
    {
        // Creates the instance on the first call and returns that same object on every later call.
        if( fbConnectionManager == null )
            fbConnectionManager = new FBConnectionManager();
        return fbConnectionManager;
    }

    // drops the data source so that the next connection request sets it up again
    public void driverReload()
    {
        FBDriverLoaded = false;
        dataSource = null;
        System.out.println("DEBUG (FBConnectionManager) -> reloading driver");
    }

    public void openConnection()
    {
        // The flag is set only after every setter has succeeded. A configuration exception
        // therefore leaves it false, and the next call tries again, while dataSource may hold a
        // partly configured object.
        if (!FBDriverLoaded)
        {
            try
            {
                dataSource = new FBWrappingDataSource();
                // The database location comes from the xls.database system property, with the
                // built-in default used when that property is unset.
                dataSource.setDatabase(System.getProperty("xls.database", "db.example/3050:/srv/dbuser/DB/PR/PRManager.fdb"));
                dataSource.setDescription("PR Manager");
                dataSource.setEncoding("UNICODE_FSS");
                dataSource.setRoleName("USER");
                // The pool keeps between 5 and 30 connections.
                dataSource.setMinPoolSize(5);
                dataSource.setMaxPoolSize(30);
                dataSource.setPooling(true);
                FBDriverLoaded = true;
                System.out.println("Established connection to '" +
                   dataSource.getDatabase() + "'");

            }catch (Exception e){ e.printStackTrace(); }
        }
    }

    public Connection getConnection()
    {
        if( !FBDriverLoaded ) openConnection();
        try
        {
            return dataSource.getConnection("SYSDBA", "DB_PASSWORD_PLACEHOLDER");
        }
        catch( Exception ex)
        {
            // Only Firebird SQL exceptions get a dialog. The engine's integer error code is read
            // from the wrapped GDS exception; one specific code gets its own message, and all
            // other codes show the server's text. Any other exception type exits without a
            // message.
            if( ex instanceof FBSQLException )
            {
              FBSQLException
                    fbsqle = (FBSQLException)ex;
              int errorCode =
                    ((GDSException)fbsqle.getInternalException()).getIntParam();
              if( errorCode == 335544344 )
                                    JOptionPane.showMessageDialog(null,
                                                    "Cannot_have");
              else JOptionPane.showMessageDialog(null,
                                             "Database server failure\n" + ex.getMessage());
            }
            // System.exit does not return normally, so callers never receive the null below.
            System.exit(0);
            return null;
        }
    }
}
