package com.dalvedex.prblaster.db;

import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.utils.Utils;
import com.dalvedex.prblaster.value.BaseObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is base ObjectLayer used in our system.
 * <p>
 * <pre>
 * LABELS:
 * DMLStatement<br/>
 * </pre>
 * 
 */
public class DAO  {
    /**
     * constant for success execution of insert, update or delete statement */
    final public static int EXECUTE_SUCCESS = 1;

    /**
     * ResultSet is assigned in selectOpen() method */
    public ResultSet rs = null;

    /**
     *ResultSetMetaData is assigned in selectOpen() method */
    private ResultSetMetaData rsmd = null;

    /**
     * Connection used by selectMetods */
    protected Connection selectConnection;

    /**
     *PreparedStatement used by selectMethods */
    protected PreparedStatement ps = null;

    /**
     * Connection used by selectOpen() and executeDMLStatement();
     * insert, update and delete open their own connections.
     */
    protected Connection conn = null;
    
    /**
     * Cached objects keyed by Integer ID, matching the keys insert and delete use.
     */
    public Hashtable elements=new Hashtable();    
    
    public DAO(){}
    
    public int load(){return 0;}
    
	public void deleteServiceObjects(final Vector baseObjects, boolean startNewThread){
		final Vector localBaseObjecets=baseObjects;
		// The Thread object serves only as a Runnable. With startNewThread false, the deletes run
		// on the calling thread and the call blocks until they finish.
		Thread thread=new Thread(){
			public void run(){
				// Elements that are not BaseObject are skipped silently.
				for(int i=0;i<localBaseObjecets.size();i++){
					try{
						BaseObject bo=(BaseObject)localBaseObjecets.get(i);
						delete(bo);
					}
					catch(ClassCastException ex){}
				}
			}
		};
		if(startNewThread){
			new Thread(thread).start();
		}
		else{
			thread.run();
		}
	}	
	public void insertServiceObjects(final Vector baseObjects, boolean startNewThread){
		final Vector localBaseObjecets=baseObjects;
		Thread thread=new Thread(){
			public void run(){
				for(int i=0;i<localBaseObjecets.size();i++){
					try{
						BaseObject bo=(BaseObject)localBaseObjecets.get(i);
						insert(bo);
					}
					catch(ClassCastException ex){}
				}
			}
		};
		if(startNewThread){
			new Thread(thread).start();
		}
		else{
			thread.run();
		}
	}
    public void removeElementsFromService(Vector baseObjects){
    	for(int i=0;i<baseObjects.size();i++){
    		try{
	    		// This changes only the in-memory cache and listeners, never the database. Null
	    		// elements and non-BaseObject elements are skipped.
	    		elements.remove(new Integer(((BaseObject)baseObjects.get(i)).getId()));
	    		this.fireActionPerformed(new ActionEvent((BaseObject) baseObjects.get(i),0,"delete"));
    		}
    		catch(ClassCastException ex){}
    		catch(NullPointerException ex){}
    	}
    }
    /**
     * Helper method that escapes ' character with '';
     * If passed value is null, an empty string is returned.
     * 
     * @param s
     *            String that should be escaped
     * @return s escaped string
     */
    public String escape(String s) {
        // A null value gives an empty string, so a SQL literal built from it becomes '' rather
        // than NULL.
        if (s == null)
            return "";

        String retvalue = s;

        // Only strings containing a quote are rebuilt. Each ' is doubled, e.g. it's becomes it''s.
        if (s.indexOf("'") != -1) {
            StringBuffer hold = new StringBuffer();

            for (int i = 0; i < s.length(); i++) {
                char c;

                if ((c = s.charAt(i)) == '\'') {
                    hold.append("''");
                }
                else  {
                    hold.append(c);
                }
            }

            retvalue = hold.toString();
        }

        return retvalue;
    }
    
    /**
     * Method returns Vector with BaseObject elements which this implementation
     * "holds");
     * 
     * @param sorted        boolean value which indicates if elements in Vector should be sorted
     * @param fullNameSort  indicates if we should sort by name (false) or by full name (true)
     * @return Vector       Vector with elements implementing BaseObject interface or Value objects
     */
    public Vector getServiceElements(boolean sorted, boolean fullNameSort) {
        // A copy of the cache values. Without sorting, the order is whatever the Hashtable yields.
        Vector result = new Vector(elements.values());

        if (sorted) {
            Collections.sort(result, new BaseObjectNameComparator(fullNameSort));
        }

        return result;
    }

    public boolean elementWithNameExistst(String element_name) {
    	

        for (Enumeration e = elements.elements(); e.hasMoreElements();) {
        	BaseObject bo=(BaseObject)e.nextElement();
        	String name=bo.getName();
            // Comparison ignores case. A cached element with a null name throws
            // NullPointerException.
            if (name.equalsIgnoreCase(element_name)) {
                return true;
            }
        }

        return false;
    }
    /**
     * Executes DMLStatements
     * @return 1 if execution was successful, otherwise the SQL error code
     */
    protected int executeDMLStatement(String sql) {
        Statement statement = null;
        try {
            conn = getConnection();
            statement = conn.createStatement();
            statement.executeUpdate(sql);
            System.out.println("Succesfully executed " + sql);
            return 1;
        }
        catch (SQLException sqlex) {
            // Success returns 1, equal to EXECUTE_SUCCESS. Otherwise the driver's vendor error
            // code is returned.
            return sqlex.getErrorCode();
        }
        finally {
            try {
                if (statement != null) statement.close();
                if (conn != null) conn.close();
            } catch(Exception ee){ee.printStackTrace();}
        }
    }

    /**
     * Used to open cursor over ResultSet
     *
     * @param select
     *            query
     * @return int 0 on success, -1 on unexpected error
     */
    public int selectOpen(String select) {
        Vector v = new Vector();
        String sqlSt = "";
        int i = 0;
        int resultCounter = 0;

        try {
            // The cursor lives in the rs, ps and conn fields, so only one open select per DAO
            // instance is possible at a time.
            conn = getConnection();
            ps = conn.prepareStatement(select);

            ps.executeQuery();
            rs = ps.getResultSet();
            rsmd = rs.getMetaData();
        }
        catch (SQLException sqlE) {
            exitProgram(sqlE);
        }
        catch (Exception e) {
            e.printStackTrace();
            resultCounter = -1;
        }

        return resultCounter;
    }

    /**
     * Used to get next result from ResultSet
     *
     * @return HashMap with the next row, or null when there are no more rows
     */
    public HashMap selectGetRow() {
        HashMap hash = null;

        try {
            // Protocol: call selectOpen, then this method until it returns null. Exhausting the
            // rows closes the statement and connection. Use selectClose to stop early.
            if (rs.next()) {
                // Keys are the column names as the driver reports them. Values are the raw JDBC
                // objects.
                hash = new HashMap(rsmd.getColumnCount());
                int columnCount=rsmd.getColumnCount();
                for (int j = 1; j <columnCount+1; j++) {
                    hash.put(rsmd.getColumnName(j), rs.getObject(j));
                }
            }
            else {
                if (ps != null) ps.close();
                if (conn != null) conn.close();
            }
        }
        catch (SQLException e) {
            this.exitProgram(e);
        }catch (Exception ex) {
            ex.printStackTrace();
            // Called without a successful selectOpen, rs is null and the resulting exception makes
            // this return null.
            return null;
        }
        return hash;
    }

    /**
     * Closes created cursor
     */
    public void selectClose() {
        try {
            if (ps != null) ps.close();
            if (conn != null) conn.close();
        }
        catch (SQLException e) {
            this.exitProgram(e);
        }catch (Exception ee) {
            ee.printStackTrace();
        }
    }
    /**
     * Incoming parameter is an object that needs delete SQL statement
     * @param bo BaseObject object that needs DELETE statement
     * @return Returns delete statement
     */
    protected String createDelete(BaseObject bo) {
        String sql = "DELETE FROM " + getTableName() + " WHERE ID = " + bo.getId();
        System.out.println("SQL-> " + sql);
        return sql;
    }
    /**
     * Creates INSERT statement for passed BaseObject
     * @param bo BaseObject object that needs insert SQL statement
     * @return String                       Insert statement for passed BaseObject
     */
    protected String createInsert(BaseObject bo) {
        String sql = "INSERT INTO " + getTableName();
        String sqlTmp = "";
        Class cl = bo.getClass();
        String[] methodNames = this.getMethodList();
        String[] columnNames = this.getColumnList();
        String column = "", dataType = "";
        Method m = null;
        int i = 0;

        //Create columnList
        for (i = 1; i < columnNames.length; i++) {
            column = columnNames[i];
            sqlTmp += ", " + columnNames[i];
        }

        sql += " (" + sqlTmp.substring(2, sqlTmp.length()) + ") VALUES ";
        sqlTmp = "";

        for (i = 1; i < methodNames.length; i++) {
            try {
                m = cl.getMethod(methodNames[i], null);

                Class retType = m.getReturnType();
                dataType = retType.toString();

                if (dataType.equals("int") || dataType.equals("float")) {
                    sqlTmp += ", " + m.invoke(bo, null);
                }
                else if (dataType.equals("boolean")) {
                    // Booleans are stored as 'Y' or 'N'.
                    sqlTmp += ", " +
                        (m.invoke(bo, null).equals(new Boolean(true)) ? "'Y'" : "'N'");
                }
                else if (dataType.endsWith("String")) {
                    String s = escape((String) m.invoke(bo, null)); //escaping quotes!
                    sqlTmp += ", " + "'" + (s == null ? "" : s) + "'"; 
                    					//if column in table is not NOT NULL, then we will put empty-string instead of null in the table for these elements
                }
                else if (dataType.endsWith("Date")) {
                    String ddate = Utils.getDateToFirebird((Date) m.invoke(bo, null));
                    sqlTmp += ", " + ((ddate == null) ? "null" : ("'" + ddate + "'")) + "";
                }
                else if (dataType.endsWith("Timestamp")) {
                    Timestamp timeStamp = (Timestamp) m.invoke(bo, null);
                    String date = "";

                    if (timeStamp == null) {
                        sqlTmp += ", null";
                    }
                    else {
                        date = Utils.getDateToFirebird(timeStamp);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(timeStamp);
                        // Time parts are not zero-padded, e.g. 9:05:07 becomes "9:5:7".
                        // Milliseconds are dropped.
                        date += (" " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" +
                            cal.get(Calendar.SECOND));
                        sqlTmp += ", '" + date + "'";
                    }
                }
            }
            catch (SecurityException se) {
                se.printStackTrace();
            }
            catch (NoSuchMethodException me) {
                me.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        sql += "(" + sqlTmp.substring(2, sqlTmp.length()) + ")";

        return sql;
    }
    /**
     * Creates UPDATE statement for passed BaseObject
     * @param bo BaseObject object that needs update SQL statement
     * @return String                       Update statement for passed BaseObject
     */
    public String createUpdate(BaseObject bo) {
        String sql = "UPDATE " + getTableName() + " SET ";
        String sqlTmp = "";
        Class cl = bo.getClass();
        String[] methodNames = getMethodList();
        String[] columnNames = getColumnList();
        String column = "", dataType = "";
        Method m = null;

        for (int i = 1; i < columnNames.length; i++) {
            column = columnNames[i];
            sqlTmp += ", " + columnNames[i] + " = ";
            try {
                m = cl.getMethod(methodNames[i], null);
                Class retType = m.getReturnType();
                dataType = retType.toString();

                if (dataType.equals("int") || dataType.equals("float")) {
                    sqlTmp += m.invoke(bo, null);
                }
                else if (dataType.equals("boolean")) {
                    sqlTmp += (m.invoke(bo, null).equals(new Boolean(true)) ? "'Y'" : "'N'");
                }
                else if (dataType.endsWith("String")) {
                    sqlTmp += "'" + escape((String) m.invoke(bo, null)) + "'"; //escaping quotes!
                }
                else if (dataType.endsWith("Date")) {

                    String s = Utils.getDateToFirebird((Date) m.invoke(bo, null));
                    sqlTmp += ((s == null) ? "null" : ("'" + s + "'"));
                }
                else if (dataType.endsWith("Timestamp")) {
                    Timestamp timeStamp = (Timestamp) m.invoke(bo, null);
                    String date = "";
                    if (timeStamp == null) {
                        sqlTmp += " null ";
                    }
                    else {
                        date = Utils.getDateToFirebird(timeStamp);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(timeStamp);
                        date += (" " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" +
                            cal.get(Calendar.SECOND));
                        sqlTmp += " '" + date + "'";
                    }
                }
            }
            catch (SecurityException se) {
                se.printStackTrace();
            }
            catch (NoSuchMethodException me) {
                me.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        } //FOR
        // The leading ", " of the first assignment is cut off here. The row is matched by the
        // table-qualified ID.
        sql += sqlTmp.substring(2, sqlTmp.length()) + " WHERE ";

        sql += getTableName() + ".ID = " + bo.getId();
        System.out.println(sql);
        return sql;
    }
    /**
     * Creates INSERT statement with one parameter marker per column
     * @return String                       Insert statement
     */
    private String createInsertStatement() {
        String[] columnNames = getColumnList();
        StringBuffer columns = new StringBuffer();
        StringBuffer values = new StringBuffer();
        for (int i = 1; i < columnNames.length; i++) {
            columns.append(", ").append(columnNames[i]);
            values.append(", ?");
        }
        return "INSERT INTO " + getTableName() + " (" + columns.substring(2) + ") VALUES (" +
            values.substring(2) + ")";
    }

    /**
     * Creates UPDATE statement with one parameter marker per column
     * @param bo BaseObject object that needs update SQL statement
     * @return String                       Update statement
     */
    private String createUpdateStatement(BaseObject bo) {
        String[] columnNames = getColumnList();
        StringBuffer columns = new StringBuffer();
        for (int i = 1; i < columnNames.length; i++) {
            columns.append(", ").append(columnNames[i]).append(" = ?");
        }
        return "UPDATE " + getTableName() + " SET " + columns.substring(2) + " WHERE " +
            getTableName() + ".ID = " + bo.getId();
    }

    /**
     * Binds the values of the passed BaseObject to the column parameters
     * @param stmt statement with one parameter per column
     * @param bo BaseObject whose values are bound
     */
    private void bindValues(PreparedStatement stmt, BaseObject bo) throws SQLException {
        Class cl = bo.getClass();
        String[] methodNames = getMethodList();
        String[] columnNames = getColumnList();
        // Parameter marker i belongs to column i because the statement builders emit markers for
        // columns 1..n-1 in the same order. Entry 0 of both lists is never bound, and
        // methodNames[i] must name the getter for columnNames[i].
        for (int i = 1; i < columnNames.length; i++) {
            Object value;
            String dataType;
            try {
                Method m = cl.getMethod(methodNames[i], null);
                dataType = m.getReturnType().toString();
                value = m.invoke(bo, null);
            }
            catch (Exception e) {
                e.printStackTrace();
                // When the getter cannot be found or invoked, marker i stays unbound and the
                // following execute raises an SQLException.
                continue;
            }
            if (dataType.equals("boolean")) {
                stmt.setString(i, Boolean.TRUE.equals(value) ? "Y" : "N");
            }
            else if (dataType.endsWith("String")) {
                // A null String is stored as an empty string, the same as escape() does for the
                // literal statements.
                stmt.setString(i, value == null ? "" : (String) value);
            }
            else if (dataType.endsWith("Date")) {
                if (value == null) stmt.setNull(i, Types.DATE);
                else stmt.setDate(i, new java.sql.Date(((Date) value).getTime()));
            }
            else if (dataType.endsWith("Timestamp")) {
                if (value == null) {
                    stmt.setNull(i, Types.TIMESTAMP);
                }
                else {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime((Timestamp) value);
                    // Milliseconds are dropped so the stored value matches the seconds-only text
                    // that createUpdate writes, e.g. 10:15:30.457 is bound as 10:15:30.000.
                    cal.set(Calendar.MILLISECOND, 0);
                    stmt.setTimestamp(i, new Timestamp(cal.getTimeInMillis()));
                }
            }
            else {
                stmt.setObject(i, value);
            }
        }
    }
    public void shutDownDataBase(){
    	FBConnectionManager.getInstance().shutDownDataBase();
    }
    public Connection getConnection(){
    	return FBConnectionManager.getInstance().getConnection();
    }
    /**
     * When one element is deleted from somewhere, this method will delete in
     * this service
     * 
     * @param bo
     */
    public void removeFromService(BaseObject bo) {
        // Cache and listeners only. The database row is left untouched.
        elements.remove(new Integer(bo.getId()));
		fireActionPerformed(new ActionEvent(bo,
				0, "delete"));      
        }
    /**
     * Inserts the passed object and stores the generated ID in it.
     * 
     * @param    bo        object that needs insert statement
     * @return   int       the new ID, 0 if none was read, -1 on unexpected error
     */
    protected int insert(BaseObject bo) {
        PreparedStatement ps = null;
        Connection conn = null;

        String sqlSt = "";
        String logSt = "";
        int new_id = 0;
        // A value of 1 selects the generator path. Any other value reads the key through JDBC
        // generated keys, which needs the RETURN_GENERATED_KEYS flag when the statement is
        // prepared.
        boolean firebirdDb =Holder.getInstance().getUsingDatabase()==1;

        try {        	
            conn = getConnection();
            conn.setAutoCommit(false);
            conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

            // Values are bound as parameters, so no quoting or escaping is needed here.
            sqlSt = createInsertStatement();
            System.out.println(sqlSt);

            if(firebirdDb){
            	ps = conn.prepareStatement(sqlSt);
            }
            else{
            	ps = conn.prepareStatement(sqlSt,Statement.RETURN_GENERATED_KEYS);
            }
            bindValues(ps, bo);
            ps.execute();
            // GEN_ID with step 0 returns the generator's current value without advancing it. It is
            // read in the same transaction, before commit. If the generator name is empty, nothing
            // is read and the method returns 0.
            if (getGeneratorName().length() > 0 && firebirdDb) {
                sqlSt = "SELECT GEN_ID(" + getGeneratorName() +
                    ",0) as new_id FROM rdb$database";
                System.out.println(sqlSt);

                Statement genStatement = conn.createStatement();
                try {
                    ResultSet min_rs = genStatement.executeQuery(sqlSt);
                    if (min_rs.next()) {
                        bo.setId(min_rs.getInt("NEW_ID"));
                        new_id = bo.getId();
                    }
                }
                finally {
                    genStatement.close();
                }
            }
            if(!firebirdDb){
            	ResultSet rs=ps.getGeneratedKeys();
            	rs.next();
            	
            	bo.setId(rs.getInt(1));
            	new_id=bo.getId();
            }

            // The insert and the ID read commit together. On failure, the connection is closed
            // without commit.
            conn.commit();
            System.out.println("We got ID->" + bo.getId());

            // The cache is filled only after a successful commit, keyed by the new ID.
            elements.put(new Integer(bo.getId()), bo);
        }
        catch (SQLException ex) {
            // exitProgram ends the JVM, so an SQLException never returns to the caller.
            exitProgram(ex);
        }
        catch (Exception e) {
            e.printStackTrace();
            new_id = -1;
        }
        finally {
            try {
                if (ps != null) ps.close();
                if (conn != null) conn.close();
            } catch(Exception ee){ee.printStackTrace();}
        }
      //Fire action performed
        this.fireActionPerformed(new ActionEvent((BaseObject) bo,bo.getId(),"insert"));
        return new_id;
    }

    /**
     * Method persist updated object
     * 
     * @param bo
     *            updated baseObject
     * @return int 0 on success, -1 on unexpected error
     */
    protected int update(BaseObject bo) {
        PreparedStatement ps = null;
        Connection conn = null;

        String sqlSt = "";
        String logSt = "";
        int i = 0;

        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

            sqlSt = createUpdateStatement(bo);
            System.out.println(sqlSt);
            ps = conn.prepareStatement(sqlSt);
            bindValues(ps, bo);
            // Returns 0 even when no row matched the ID.
            ps.execute();

            conn.commit();
        }
        catch (SQLException e) {
            exitProgram(e);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            i = -1;
        } finally {
            try {
                if (ps != null) ps.close();
                if (conn != null) conn.close();
            } catch(Exception ee){ee.printStackTrace();}
        }

      //Fire action performed
        this.fireActionPerformed(new ActionEvent((BaseObject) bo,bo.getId(),"update"));
        return i;
    }

    /**
     * Method deletes the object from DB
     * 
     * @param bo
     *            baseObject that should be deleted
     * @return int 0 on success, -1 on unexpected error
     */
    protected int delete(BaseObject bo) {
        Statement ps = null;
        Connection conn = null;
        String sqlSt = "";
        int i = 0;

        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            sqlSt = createDelete(bo);
            ps = conn.createStatement();
            ps.execute(sqlSt);
            
            conn.commit();
            // The cache entry is removed only after the delete is committed.
            elements.remove(new Integer(bo.getId()));

        }
        catch (SQLException e) {
            exitProgram(e);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            i = -1;
        } finally {
            try {
                if (ps != null) ps.close();
                if (conn != null) conn.close();
            } catch(Exception ee){ee.printStackTrace();}
        }
        // Listeners receive "delete" even when the statement failed.
        this.fireActionPerformed(new ActionEvent((BaseObject) bo,bo.getId(),"delete"));
        System.out.println("DAO-->delete->fireActionPerformed(new ActionEvent(bo, bo.getId(), \"delete\"));");
        return i;
        
    }
    /**
     * The base versions return null. The statement builders and bindValues dereference these, so a
     * table-specific subclass must override all three.
     */
    public String[] getMethodList(){return null;}
    public String[] getColumnList(){return null;}
    public String getTableName(){return null;}
    
	public void addElement(Integer key, BaseObject value){
		elements.put(key,value);
	}    
    
    /**
     * Method returns name under which is generator stored in FireBird DataBase
     * @return String generator name
     */
    public String getGeneratorName(){
        // This is the generator read after a Firebird insert. Returning an empty string disables
        // that read.
        return "DAO";
    }    
    /**
     * In case of unexpected exception occures, we should close application
     * @param e
     */
    public void exitProgram(Exception e) {
        e.printStackTrace();
        // Exits with status 0 even though this is reached only on an error.
        System.exit(0);
    }
    private transient Vector actionListeners;
    /**
     * Removes an ActionListener from this DAO.
     *
     * @param l		the listener to be removed
     */
    public synchronized void removeActionListener(ActionListener l) {
	if ((actionListeners != null) &&
	actionListeners.contains(l)) {
	    // Copy-on-write: add and remove replace the vector instead of changing it.
	    // fireActionPerformed can then iterate its snapshot without holding the lock.
	    Vector v = (Vector) actionListeners.clone();
	    v.removeElement(l);
	    actionListeners = v;
	}
    }

	
    /**
     * Adds an ActionListener to this DAO.
     * The ActionListener will receive an action event
     * when an element is inserted, updated or deleted.
     * @param l the ActionListener that will receive action events from
     *          this DAO
     */	
    public synchronized void addActionListener(ActionListener l) {
	Vector v = actionListeners == null ? new Vector(2)
					   : (Vector) actionListeners.clone();
	// Duplicate listeners are ignored, so each listener receives an event at most once.
	if (!v.contains(l)) {
	    v.addElement(l);
	    actionListeners = v;
	}
    }
    /**
     * Notifies all registered listeners with the passed event.
     * @param e the event object
     */
    protected void fireActionPerformed(ActionEvent e) {
	if (actionListeners != null) {
	    // This is a snapshot reference. A listener added or removed while firing takes effect on
	    // the next event.
	    Vector listeners = actionListeners;
	    int count = listeners.size();
	    for (int i = 0; i < count; i++) {
		((ActionListener) listeners.elementAt(i)).actionPerformed(e);
	    }
	}
    } 
    public synchronized void removeAllActionListeners(){
    	if(this.actionListeners!=null){
    		this.actionListeners=new Vector();
    	}
    }
    
}
