/*
 * Keeps application-wide state in static fields: a Properties table saved to a file under the
 * user's home, the parent JFrame, the database choice and the change listeners, plus one set of
 * service objects per instance. Properties load on the first getProperties call or when
 * getInstance creates the single Holder. If the folder or file is missing, defaults are generated
 * and written instead. Storing a new value for full_media_contact_name through setProperty sends
 * stateChanged to every registered listener, and load() then loads the services.
 */
package com.dalvedex.prblaster.main;

import com.dalvedex.prblaster.services.CategoryService;
import com.dalvedex.prblaster.services.CountryService;
import com.dalvedex.prblaster.services.MediaContactService;
import com.dalvedex.prblaster.services.PRBlasterDataService;
import com.dalvedex.prblaster.services.RegionService;
import com.dalvedex.prblaster.services.TownService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Holder {

    public static final int DATABASE_FIREBIRD = 1;
    public static final int DATABASE_DERBY = 2;
    
    /** The single instance of Holder */
    private static Holder current_instance;
    
    /** the main parent JFrame */
    private static javax.swing.JFrame parent_frame;
    
    /** Whether the properties have been loaded */
    private static boolean propertiesAreLoaded = false;
    
    /**
     * Static, so setUsingDatabase on any instance changes the value every caller sees; it starts
     * as DATABASE_FIREBIRD.
     */
    private static int usingDatabase = DATABASE_FIREBIRD;
    
    /**
     * The properties object whose access is thread safe.
     */
    private static Properties properties = new Properties()
    {
	// Any write of full_media_contact_name with a different value notifies listeners. This
	// includes the first write, since the old value is then null. Listeners run after
	// super.setProperty, so during stateChanged they read the new value.
	public Object setProperty(String name,String value)
        {
           // The comparison must run before the write, because super.setProperty replaces the old
           // value. With old "no", writing "yes" fires an event, while writing "no" again fires
           // none.
           boolean changed = name.equals("full_media_contact_name") && 
                !value.equals(getProperty("full_media_contact_name"));
           
           Object result = super.setProperty(name,value);

           if ( changed )
           {
               System.err.println( "FIRE AND RELOAD TREE" );
               // The event's source is the property name string, not the table.
               fireStateChanged(new ChangeEvent(name));
           }

           return result;
        }
    };

    public static String getProperty( String propertyName )
    {
        // Only the temp folder key gets a fallback; any other name is returned as stored, or null
        // when absent. This method does not load the properties file first.
        if ( propertyName.equals( "prblaster.temp.folder" ) )
        {
            String folder = properties.getProperty( "prblaster.temp.folder" );
            if ( folder == null || folder.length() == 0 )
            {
            	// With user.dir /home/a and separator /, this gives /home/a/temp.
            	String temp_folder = (new StringBuffer()).append(System.getProperty("user.dir")).append(System.getProperty("file.separator")).append("temp").toString();
                File file = new File(temp_folder);
                if (!file.exists())
                {
                    // mkdir creates only the last level and its result is not checked, so the path
                    // is stored even if the folder could not be made.
                    file.mkdir();
                }
                properties.setProperty( "prblaster.temp.folder", temp_folder );
                // Storing and saving the path means later calls find a non-empty value and return
                // it directly.
                saveProperies();

                return temp_folder;
            }
        }

        return properties.getProperty( propertyName );
    }
    
    
    public static Properties getProperties()
    {
        // propertiesAreLoaded is set at the end of loadProperties even when reading failed, so a
        // failed load is not retried here.
        if ( !Holder.propertiesAreLoaded )
            Holder.loadProperties();
        return Holder.properties;
    }
    
    private Holder()
    {
        // loadProperties has no loaded check of its own, so creating the instance after
        // getProperties reads the file again into the same table, replacing the keys the file
        // holds.
        loadProperties();
    }
    
    
    public static void saveProperies()
    {
        // The folder is not created here; if it is missing, opening the stream fails and the error
        // dialog is shown.
        String ourDir = getProperiesPath();
        
        
        File propertiesFile = new File( ourDir, getPropertiesFileName() );
            
        OutputStream out = null;
            
        try
        {
            out = new FileOutputStream( propertiesFile );
            // Writes the whole table, overwriting the file. Open and write errors are caught and
            // reported to the user.
            properties.store(out, "PRBlaster Properties File");
        }
        catch(FileNotFoundException notFound){ showSaveError( propertiesFile ); }
        catch(IOException ioe){ showSaveError( propertiesFile ); }
        finally
        {
            // Close errors are ignored, since the data has already been written or the failure
            // reported.
            if ( out != null ) try { out.close(); } catch(IOException e) {}
        }
            
        
    }
    
    private static void showSaveError( File propertiesFile )
    {
        JOptionPane.showMessageDialog(getParentFrame(),
                                      (new StringBuffer()).append("Can not save property file:\n").append(propertiesFile.getAbsolutePath()).append(".\nPlease check file permisions or contact system administrator.").toString(),
                                      "Error Saving property file",
                                      JOptionPane.ERROR_MESSAGE);
    }
    
    private static String getProperiesPath()
    {
        Properties p = System.getProperties();
        String userHome=p.getProperty("user.home");
        // For user.home /home/a this gives /home/a/.bluevizia/prblaster.
        String ourDir = userHome + File.separator + ".bluevizia" + File.separator + "prblaster";
        
        return ourDir;
    }
    
    private static String getPropertiesFileName()
    {
        return "prblaster.properties";
    }
    
    private static void loadProperties()
    {
        String ourDir = getProperiesPath();
        System.out.println( "DEBUG (our home)->" + ourDir );
        
        File f = new File(ourDir);
        File propertiesFile = new File( ourDir, getPropertiesFileName() );
        
        // A file that exists but cannot be read leaves the table as it was, yet it is still marked
        // loaded below.
        if (f.isDirectory() && propertiesFile.exists())
        {
            if ( propertiesFile.canRead() )
            {
                FileInputStream fin = null;
                try
                {
                    fin = new FileInputStream( propertiesFile );
                    properties.load(fin);
                }
                catch(IOException ex)
                {
                    // Read errors are only printed; the caller is not told and gets whatever was
                    // parsed.
                    ex.printStackTrace();
                }
                finally
                {
                    if ( fin != null ) try { fin.close(); } catch(IOException e) {}
                }
            }
        }
        else
        {
            // mkdirs also creates .bluevizia, which a new home does not have yet.
            f.mkdirs();
            
            OutputStream out = null;
            
            try
            {
                // Defaults are set in memory before the file is opened, so they remain in use even
                // if writing fails. A FileNotFoundException is swallowed without a dialog, unlike
                // other IO errors.
                generateDefaultProperties();
                out = new FileOutputStream( propertiesFile );
                properties.store(out, "Promoteur Properties");
                out.close();
            }
            catch(FileNotFoundException notFound){}
            catch(IOException ioe)
            {
                JOptionPane.showMessageDialog(getParentFrame(),
                                              (new StringBuffer()).append("Can not create property file:\n").append(propertiesFile.getAbsolutePath()).append(".\nPlease check file permisions or contact system administrator.").toString(),
                                              "Error Creating property file",
                                              JOptionPane.ERROR_MESSAGE);
            }
            
        }
        
        // Set on every path, including failed reads and writes.
        propertiesAreLoaded = true;
    }
    
    private static void generateDefaultProperties()
    {
        // generate user stuff property tags
        properties.setProperty("user.name", "");
        properties.setProperty("user.organization", "");
        properties.setProperty("user.email.address", "");
        properties.setProperty("user.reply.address", "");
        properties.setProperty("prblaster.test.email", "");
        
        // generate user stuff property tags
        properties.setProperty("user.information.company", "");
        properties.setProperty("user.information.address", "");
        properties.setProperty("user.information.city", "");
        properties.setProperty("user.information.state", "");
        properties.setProperty("user.information.zip", "");
        properties.setProperty("user.information.country", "");
        properties.setProperty("user.information.website", "");
        properties.setProperty("user.information.phone", "");
        properties.setProperty("user.information.fax", "");
        
        // generate send parameter
        properties.setProperty("full_media_contact_name","no");
        // Setting full_media_contact_name to "no" just above goes through the overriding
        // setProperty, so listeners already registered are notified if the value changes.
        properties.setProperty("disclaimer.font.name","Arial, Helvetica, sans-serif");
        properties.setProperty("disclaimer.font.size","1");
        properties.setProperty( "prblaster.disclaimer.text", "" );
        
        // generate default connection information
        properties.setProperty("mail.smtp.host", "");
        // SMTP defaults to port 25 without authentication; host and credentials start empty.
        properties.setProperty("mail.smtp.port", "25");
        properties.setProperty("mail.smtp.auth", "false");
        properties.setProperty("smtp.username", "");
        properties.setProperty("smtp.password", "");
        
        properties.setProperty("prblaster.welcome.screen","true");
        // The temp folder starts empty so that getProperty computes and saves it on the first
        // request.
        properties.setProperty("prblaster.temp.folder","");
        properties.setProperty("prblaster.properties.saved","false");
    }

    public static void setParentFrame( javax.swing.JFrame frame ) throws Exception
    {
        // Only the first frame is kept; any later call throws, even with the same frame.
        if ( parent_frame == null )
        {
            parent_frame = frame;
        }
        else
        {
            throw new Exception( "Parent frame already known" );
        }
    }
    
    public static javax.swing.JFrame getParentFrame()
    {
        return parent_frame;
    }
    
    public static Holder getInstance()
    {
        // Created lazily on first call; the check is not synchronized.
        if ( current_instance == null ) current_instance = new Holder();
        
        return current_instance;
    }
    
    public void shutDownDatabase()
    {
        // Shutdown goes through countryService alone.
        countryService.shutDownDataBase();
    }
    
    public void finalize()
    {
        // Clears the static references so the next getInstance builds a new Holder and
        // setParentFrame accepts a frame again.
        current_instance = null;
        parent_frame = null;
    }
    
    public void load()
    {
        // Loads run in this fixed order: country, region, town, media contact, category.
        // prBlasterDataService is not loaded here.
        countryService.load();
        regionService.load();
        townService.load();
        mediaContactService.load();
        categoryService.load();
    }
    
    /**
     * Removes the specified change listener so it no longer receives stateChanged events.
     */
    public synchronized void removeChangeListener(ChangeListener l)
    {
       if (changeListeners != null && changeListeners.contains(l))
       {
           // Copy-on-write: a fireStateChanged already looping over the old vector is not
           // disturbed by the removal.
           Vector v = (Vector) changeListeners.clone();
           v.removeElement(l);
           changeListeners = v;
       }
    }
    
    /**
     * Adds a ChangeListener. The listener will receive a stateChanged event whenever the
     * full_media_contact_name property changes.
     */
    public synchronized void addChangeListener(ChangeListener l)
    {
       // A null list starts as a vector of capacity 2. Adding a listener already present leaves
       // the list unchanged, so each listener gets one event per change.
       Vector v = (changeListeners == null) ? new Vector(2) : (Vector) changeListeners.clone();
       
       if (!v.contains(l))
       {
           v.addElement(l);
           changeListeners = v;
       }
    }
    
    public CountryService countryService = new CountryService();
    public RegionService regionService = new RegionService();
    public TownService townService = new TownService();
    public MediaContactService mediaContactService = new MediaContactService();
    public CategoryService categoryService = new CategoryService();
    public PRBlasterDataService prBlasterDataService = new PRBlasterDataService();
    
    /**
     * The registered change listeners; the vector is replaced by a copy on every change.
     */
    transient private static Vector changeListeners;
    
    /**
     * Notifies the registered <code>ChangeListener</code>s.
     */
    protected static void fireStateChanged(ChangeEvent e)
    {
       if (changeListeners != null)
       {
           // Works on the vector current at entry, with its size fixed up front. Listeners added
           // or removed during the loop change only a new copy. This static method does not take
           // the instance lock used by add and remove.
           Vector listeners = changeListeners;
           int        count     = listeners.size();
          
           for (int i = 0; i < count; i++)
                ((ChangeListener) listeners.elementAt(i)).stateChanged(e);        
       }
    }

    public int getUsingDatabase() {
        return usingDatabase;
    }

    public void setUsingDatabase(int usingDatabase) {
        // this.usingDatabase assigns the static field, so the choice applies across all instances.
        this.usingDatabase = usingDatabase;
    }
}
