/*
 * Selects and opens the application's database connection: either an embedded Derby database
 * stored encrypted on disk, or a pooled embedded Firebird data source, chosen by the static
 * DB_TYPE. getInstance sets Derby system properties and prepends the working directory to
 * java.library.path before building the single instance. For Derby, the constructor unpacks the
 * bundled archive into the user's home folder on first run, removes a leftover lock file, and
 * passes both the archive URL and the on-disk URL to DBUpdator.update. getConnection then opens
 * connections on demand, and on failure shows a dialog and exits the process.
 */
package com.dalvedex.prmanager.db;

import com.bluevizia.util.OptionFrame;
import com.bluevizia.util.dbupdator.DBUpdator;
import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.main.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.swing.ImageIcon;

import org.firebirdsql.gds.GDSException;
import org.firebirdsql.jdbc.FBSQLException;
import org.firebirdsql.pool.FBWrappingDataSource;

public class FBConnectionManager extends AbstractConnectionManager {
    
    /**
     * Messages for the dialogs shown below, looked up by key from the Res bundle in this package.
     */
    static  ResourceBundle res = java.util.ResourceBundle.getBundle("com.dalvedex.prmanager.db.Res");
    
    public static final  int DERBY = 1;
    public static final int FIREBIRD = 2;
    /**
     * Mutable global selector: the constructor reads it once, while getConnection reads it on
     * every call.
     */
    public static int DB_TYPE=DERBY;
    
    private final static String DERBY_NAME = "PR_DB";
    private final static char SLASH = File.separatorChar;
    /**
     * Folder the database is unpacked into, of the form <home>/.bluevizia/PRManager/ with the
     * trailing separator kept so names can be appended.
     */
    private final static String DB_FILE_PATH = System.getProperty("user.home") + SLASH + ".bluevizia" + SLASH + "PRManager" + SLASH;
    /**
     * Working directory at startup; the packed archive PR_DB.bdb is expected here.
     */
    private final static String APP_PATH = System.getProperty("user.dir") + SLASH;
    /**
     * Appended to every Derby URL so the database is opened with data encryption and its boot
     * password.
     */
    private final static String sConnectionParams = ";bootPassword=<BOOT_PASSWORD>;dataEncryption=true";
    Connection c;
    /**
     * Set once the Firebird data source has been configured; openConnection resets it to false if
     * configuration throws.
     */
    boolean FBDriverLoaded = false;
    
    FBWrappingDataSource dataSource = null;
    
    private static FBConnectionManager fbConnectionManager;
    private static String dbExtension = ".bdb";
    
    /**
     * Builds the single instance lazily. Before it is built, Derby's error log is redirected to a
     * new temp file (a failure there is only printed) and transaction log syncing is turned on, so
     * these properties are already set when the constructor runs.
     */
    static AbstractConnectionManager getInstance() {
        if (fbConnectionManager == null) {
            try {
                File f = File.createTempFile("derby", ".log");
                System.getProperties().put("derby.stream.error.file", f.getAbsolutePath());
                System.out.println("DerbyLog = " + f.getAbsolutePath());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            System.getProperties().put("derby.storage.fileSyncTransactionLog", "true");
            String libraryPath = System.getProperty("java.library.path");
            String userDir = System.getProperty("user.dir");
            // Puts user.dir and "." ahead of the existing java.library.path, joined with the
            // platform path separator.
            System.setProperty("java.library.path", userDir + System.getProperty("path.separator") + "." + System.getProperty("path.separator") + libraryPath);
            fbConnectionManager = new FBConnectionManager();
        }
       return fbConnectionManager;
    }
    
    
    /**
     * For Derby, a missing database folder means first run, so the archive is unpacked. A db.lck
     * left by an earlier process is deleted so the database can be opened. DBUpdator.update then
     * receives the read-only jar URL and the writable on-disk URL. For Firebird nothing happens
     * here.
     */
    private FBConnectionManager() {
       
            if (DB_TYPE == DERBY) {
                File dbDir = new File(DB_FILE_PATH + DERBY_NAME);
                if (!dbDir.exists()) {
                    xtractDatabaseArch();
                }
                String derbyLockFileName = "db.lck";
                File dbLock = new File(DB_FILE_PATH + DERBY_NAME + SLASH + derbyLockFileName);
                if (dbLock.exists()) {
                    dbLock.delete();
                }
                
                DBUpdator.update(getJarConnectionString(), "jdbc:derby:" + DB_FILE_PATH + DERBY_NAME + sConnectionParams);
            }
        
    }
    
    /**
     * Builds a Derby URL that reads the database from inside the archive, e.g.
     * "jdbc:derby:jar:(<user.dir>/PR_DB.bdb)PR_DB;" followed by the encryption parameters.
     */
    public static String getJarConnectionString() {
        return "jdbc:derby:jar:(" + getBDBFilePath() + ")" + FBConnectionManager.DERBY_NAME + ";" + FBConnectionManager.sConnectionParams;
    }
    
    public void shutDown() {
        try {
            /**
             * In embedded mode, an application should shut down Derby. Shutdown
             * throws the XJ015 exception to confirm success.
             */
            DriverManager.getConnection("jdbc:derby:;shutdown=true");
        } catch (SQLException se) {
            // Only the message is printed, because even a successful shutdown is reported as an
            // SQLException.
            System.out.println(se.getMessage());
        }
    }
    
    public String getDBPath() {
        return DB_FILE_PATH + DERBY_NAME;
    }
    
    /**
     * Configures the Firebird pooled data source for MainApp.DB_NAME once, keeping between 5 and
     * 30 pooled connections; no connection is opened here.
     */
    public void openConnection() {
        try {
            if (!FBDriverLoaded) {
                dataSource = new FBWrappingDataSource();
                dataSource.setDatabase(MainApp.DB_NAME);
                dataSource.setDescription("PR Manager");
                dataSource.setType("embedded");
                dataSource.setRoleName("USER");
                dataSource.setEncoding("UNICODE_FSS");
                dataSource.setPooling(true);
                dataSource.setMinPoolSize(5);
                dataSource.setMaxPoolSize(30);
                FBDriverLoaded = true;
            }
        } catch (Exception ex) {
            FBDriverLoaded = false;
            ex.printStackTrace();
        }
    }
    
    /**
     * Callers get either a new Derby connection or a pooled Firebird connection using MainApp
     * credentials; on any failure the process exits instead of returning.
     */
    public Connection getConnection() {
        
        if (DB_TYPE == DERBY) {
            try {
           
                // Loads the embedded driver so DriverManager can resolve the jdbc:derby URL.
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
                Connection conn  = DriverManager.getConnection("jdbc:derby:" + DB_FILE_PATH + DERBY_NAME + sConnectionParams);
                
                return conn;

            } catch (Exception ex) {
                if (ex instanceof SQLException) {
                    // Derby puts the underlying cause in the chained exception. A chained code of
                    // 45000 shows the There_is_a_copy_of_PR dialog; any other code has the whole
                    // chain printed.
                    SQLException nextEx = ((SQLException) ex).getNextException();
                    if (nextEx == null) {
                        ex.printStackTrace();
                    } else if (nextEx.getErrorCode() == 45000) {
                        new OptionFrame(res.getString("There_is_a_copy_of_PR"), res.getString("PR_Manager"), new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
                    } else {
                        do {
                            nextEx.printStackTrace();
                        }
                        while ((nextEx = nextEx.getNextException()) != null);
                    }
                } else {
                    ex.printStackTrace();
                }
                // Derby failures exit with status 1, while Firebird and unknown-type failures exit
                // with 0.
                System.exit(1);
            }
        } 
        if (DB_TYPE == FIREBIRD) {
            // Configures the data source lazily in case openConnection was not called first.
            if (!FBDriverLoaded) {
                openConnection();
            }
            try {
                return dataSource.getConnection(MainApp.USER_NAME, MainApp.PASS);
            } catch (Exception ex) {
                if (ex instanceof FBSQLException) {
                    FBSQLException fbsqle = (FBSQLException) ex;
                    // The int parameter of the wrapped GDSException selects between the
                    // There_is_a_copy_of_PR and Database_server dialogs; other exception types
                    // exit without a dialog.
                    GDSException gds = (GDSException) fbsqle.getInternalException();
                    int errorCode = gds.getIntParam();
                    if (errorCode == 335544344) {
                        new OptionFrame(res.getString("There_is_a_copy_of_PR"), res.getString("PR_Manager"), new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
                    } else {
                        new OptionFrame(res.getString("Database_server"), res.getString("PR_Manager"), new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
                    }
                }
                System.exit(0);
            }
           
        } else {
            // Reached only when DB_TYPE is neither DERBY nor FIREBIRD.
            new OptionFrame(res.getString("Please_select_DB_type"), res.getString("PR_Manager"), new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
            System.exit(0);
        }
        return null;
    }
    
    private static String getBDBFilePath() {
        return APP_PATH + FBConnectionManager.DERBY_NAME + dbExtension;
    }
    
    /**
     * Copies every file entry of PR_DB.bdb into DB_FILE_PATH in 4 KB chunks, skipping folder
     * entries because createFile creates parent folders. If the archive is missing, a dialog is
     * shown and the process exits. After all entries are copied, the archive's MD5 is stored in
     * preferences as md5_sum. Any exception is printed and stops the unpacking at that point.
     */
    private void xtractDatabaseArch() {
        try {
            File jarFile = new File(getBDBFilePath());
            System.err.println(getBDBFilePath());
            if (!jarFile.exists()) {
                new OptionFrame(res.getString("Check_for_PR_DB_bdb"), res.getString("PR_Manager"), new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
                System.exit(0);
            }
            
            JarInputStream jarInput = new JarInputStream(new FileInputStream(jarFile));
            JarEntry jarEntry;
            File mainDir = new File(DB_FILE_PATH);
            mainDir.mkdirs();
            while (true) {
                jarEntry = jarInput.getNextJarEntry();
                if (jarEntry == null) {
                    break;
                }
                if (jarEntry.isDirectory()) {
                    continue;
                }
                byte[] buffer = new byte[4096];
                FileOutputStream fos = new FileOutputStream(createFile(jarEntry.getName(), mainDir.getAbsolutePath() + SLASH));
                int len = 4;
                while ((len = jarInput.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                fos.close();
                jarInput.closeEntry();
            }
            IPreferences.getInstance().setString("md5_sum", DBUpdator.getFileMD5(jarFile));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Maps a '/'-separated jar entry name to a file under path, creating its parent folders first.
     * For example, "PR_DB/seg0/c10.dat" under "/x/" creates "/x/PR_DB/seg0" and returns
     * "/x/PR_DB/seg0/c10.dat"; a name with no '/' past index 0 needs no folder.
     */
    private File createFile(String absFilePath, String path) {
        if (absFilePath.lastIndexOf('/') > 0) {
            File dir = new File(path + absFilePath.substring(0, absFilePath.lastIndexOf('/')));
            dir.mkdirs();
        }
        return new File(path + absFilePath);
        
    }
}
