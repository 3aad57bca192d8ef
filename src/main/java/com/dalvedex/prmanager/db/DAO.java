/*
 * Base data access class that builds SQL text from a value object and runs it over connections
 * from ConnectionManager. Inserts and updates read the object's getters by reflection, pairing
 * getter i of getMethodList with column i of getColumnList, and write the values as SQL literals.
 * Reads go through selectOpen, then repeated selectGetRow calls, with selectClose for stopping
 * early; these three share the rs, ps and conn fields, so one DAO runs one query at a time.
 * Inserted objects are cached in elements by id, and deletes remove them. An SQLException on most
 * paths ends the program through exitProgram.
 */
package com.dalvedex.prmanager.db;

import com.dalvedex.prmanager.value.BaseObject;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class DAO {

    public static final int EXECUTE_SUCCESS = 1;
    /**
     * Cursor state left open by selectOpen for later selectGetRow calls; conn is also overwritten
     * by executeDMLStatement.
     */
    public ResultSet rs = null;
    private ResultSetMetaData rsmd = null;
    Connection selectConnection;
    protected PreparedStatement ps = null;
    protected Connection conn = null;
    /**
     * Cache of value objects keyed by their Integer id, filled by insert and addElement.
     */
    public Hashtable elements = new Hashtable();

    public int load() {
        return 0;
    }

    /**
     * Doubles each single quote so the text can sit inside a SQL string literal, e.g. O'Neil
     * becomes O''Neil; text without quotes is returned unchanged, and a null argument throws
     * NullPointerException at indexOf.
     */
    public String escape(String s) {
        String retvalue = s;
        if (s.indexOf("'") != -1) {
            StringBuffer hold = new StringBuffer();
            char c;
            for (int i = 0; i < s.length(); i++) {
                if ((c = s.charAt(i)) == '\'') {
                    hold.append("''");
                } else {
                    hold.append(c);
                }
            }
            retvalue = hold.toString();
        }
        return retvalue;
    }

    /**
     * Returns EXECUTE_SUCCESS (1) when the update runs, otherwise the driver's vendor error code,
     * and closes the statement and connection either way.
     */
    protected int executeDMLStatement(String sql) {
        Statement statement = null;
        try {
            conn = getConnection();
            statement = conn.createStatement();
            statement.executeUpdate(sql);
        } catch (SQLException sqlex) {
            return sqlex.getErrorCode();
        } finally {
            try {
                if (statement != null) statement.close();
                if (conn != null) conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return EXECUTE_SUCCESS;
    }

    /**
     * Returns 0 after opening the query and -1 on a non-SQL failure; an SQLException exits the
     * program, and on success the statement and connection stay open.
     */
    public int selectOpen(String select) {
        Vector tableData = new Vector();
        String sqlSt = "";
        int i = 0;
        int resultCounter = 0;

        try {
            conn = getConnection();
            ps = conn.prepareStatement(select);

            ps.executeQuery();
            rs = ps.getResultSet();

            rsmd = rs.getMetaData();
        } catch (SQLException sqlE) {
            exitProgram(sqlE);
        } catch (Exception e) {
            e.printStackTrace();
            resultCounter = -1;
        }
        return resultCounter;
    }

    /**
     * Returns one row as a map from column name to value, or null once the rows are exhausted, at
     * which point it closes the statement and connection, so reading until null releases them.
     */
    public HashMap selectGetRow() {
        HashMap hash = null;
        
        try {

            if (rs.next()) {
                hash = new HashMap(rsmd.getColumnCount());
                int columnCount = rsmd.getColumnCount();
                // JDBC column indices start at 1, hence the loop runs from 1 to the column count
                // inclusive.
                for (int j = 1; j < columnCount + 1; j++) {
                    hash.put(rsmd.getColumnName(j), rs.getObject(j));                                        
                }
            } else {                
                if (ps!=null) ps.close();
                if (conn!=null) conn.close();
            }

        } catch (SQLException e) {
            exitProgram(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return hash;
    }

    /**
     * Closes the open query when the caller stops before selectGetRow has returned null.
     */
    public void selectClose() {
        try {
            if (ps!=null) ps.close();
            if (conn!=null) conn.close();
        } catch (SQLException e) {
            exitProgram(e);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Builds an INSERT with literal values; for DB type 1 column 0 (the ID) is skipped so the
     * database assigns it, while type 2 includes the ID already set on the object.
     */
    public String createInsert(BaseObject bo) {
        String sql = "INSERT INTO " + getTableName();
        String sqlTmp = "";
        Class cl = bo.getClass();
        //get all the methods of the object        
        String[] methodNames = getMethodList();
        String[] columnNames = getColumnList();
        
        String column = "";
        String dataType = "";
        Method m = null;
        int iStart = -1;
        // for database type 1 the first column (the ID) is left to the database
        switch (FBConnectionManager.DB_TYPE) {
            case 1:
                iStart = 1;
                break;
            case 2:
                iStart = 0;
                break;
            default:
                break;
        }
        for (int i = iStart; i < columnNames.length; i++) {
            sqlTmp += ", " + columnNames[i];
        }

        // substring(2) drops the leading ", "; e.g. columns ID, NAME, AGE under type 1 give "
        // (NAME, AGE) VALUES ".
        sql += " (" + sqlTmp.substring(2, sqlTmp.length()) + ") VALUES ";
        sqlTmp = "";

        for (int i = iStart; i < methodNames.length; i++) {
            try {
                m = cl.getMethod(methodNames[i], null);
                Class retType = m.getReturnType();
                dataType = retType.toString();
                // int and short values go in unquoted, Strings quoted and escaped or as null, and
                // Dates as a quoted month/day/year text.
                if (dataType.equals("short") || dataType.equals("int")) {
                    sqlTmp += ", " + m.invoke(bo, null);
                } else if (dataType.endsWith("String")) {
                    String str = (String) m.invoke(bo, null);
                    sqlTmp += str == null ? ", null" : ", '" + escape(str) + "'";
                } else if (dataType.endsWith("Date")) {
                    Object obj = m.invoke(bo, null);
                    if (obj != null) {
                        Calendar c = Calendar.getInstance();
                        c.setTime((java.util.Date) obj);
                        int month = c.get(Calendar.MONTH) + 1;
                        // Calendar.MONTH is zero-based, so January (0) is written as 1; no zero
                        // padding is added to month or day.
                        String ddate = "" + month + "/" + c.get(Calendar.DATE) + "/" + c.get(Calendar.YEAR);
                        sqlTmp += ", '" + escape(ddate) + "'";
                    } else {
                        sqlTmp += ", null ";
                    }
                }
            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (NoSuchMethodException me) {
                me.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } //end for
        sql += "(" + sqlTmp.substring(2, sqlTmp.length()) + ")";
        return sql;
    }

    /**
     * Only the object's ID is used; the statement is printed before it is returned.
     */
    public String createDelete(BaseObject bo) {
        String sql = "DELETE FROM " + getTableName();
        String sqlTmp = "";
        Class cl = bo.getClass();

        String[] methodNames = getMethodList();
        String[] columnNames = getColumnList();
        String column = "";
        String dataType = "";
        Method m = null;
        sql += " WHERE "
                + getTableName() + ".ID = " + bo.getId();
        System.out.println (sql);
        return sql;
    }

    /**
     * Starts at column 1 under every DB type, so the ID in column 0 is never set and serves only
     * in the WHERE clause, e.g. "UPDATE T SET NAME = 'x', AGE = 3 WHERE T.ID = 7".
     */
    public String createUpdate(BaseObject bo) {
        String sql = "UPDATE " + getTableName() + " SET ";
        String sqlTmp = "";
        Class cl = bo.getClass();
        String[] fieldNames = getMethodList();
        String[] columnNames = getColumnList();        
        String column = "";
        String dataType = "";
        Method m = null;
        for (int i = 1; i < columnNames.length; i++) {
            //get the column name from the column list

            column = columnNames[i];
            sqlTmp += ", " + columnNames[i] + " = ";
            try {
                m = cl.getMethod(fieldNames[i], null);
                Class retType = m.getReturnType();
                dataType = retType.toString();

                if (dataType.equals("int") || dataType.equals("short")) {
                    sqlTmp += m.invoke(bo, null);
                } else if (dataType.endsWith("String")) {
                    String str = (String) m.invoke(bo, null);
                    sqlTmp += str == null ? "null" : "'" + escape(str) + "'";
                } else if (dataType.endsWith("Date")) {
                    Calendar c = Calendar.getInstance();
                    java.util.Date d = (java.util.Date) m.invoke(bo, null);
                    if (d == null) {
                        sqlTmp += " null ";
                    } else {
                        c.setTime(d);                        
                        int month = c.get(Calendar.MONTH) + 1;
                        String ddate = "" + month + "/" + c.get(Calendar.DATE) + "/" + c.get(Calendar.YEAR);
                        sqlTmp += " '" + escape(ddate) + "'";                        
                    }
                }


            } catch (SecurityException se) {
                se.printStackTrace();
            } catch (NoSuchMethodException me) {
                me.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } //end for
        
        // substring(2) removes the ", " that precedes the first assignment.
        sql += sqlTmp.substring(2, sqlTmp.length()) + " WHERE "
                + getTableName() + ".ID = " + bo.getId();
        return sql;
    }

    /**
     * Goes through ConnectionManager, so a file manager set there is used instead of the default
     * one.
     */
    public Connection getConnection() {
        return ConnectionManager.getManager().getConnection();        
    }

    /**
     * Returns the new ID, or -1 on a non-SQL failure; the local ps and conn hide the fields of the
     * same names, so an open select is left alone.
     */
    protected int insert(BaseObject bo) {
        Statement ps = null;
        Connection conn = null;
        String sqlSt = "";
        String logSt = "";
        int new_id = 0;    

        try {
            conn = getConnection();
            conn.setAutoCommit(true);
            // 8 is the value of Connection.TRANSACTION_SERIALIZABLE.
            conn.setTransactionIsolation(8);

            ps = conn.createStatement();
            
            // Type 1 inserts first and then asks IDENTITY_VAL_LOCAL on the same connection for the
            // generated key; the other path takes the next generator value first and stores it in
            // the object, because that insert writes the ID column itself.
            if (FBConnectionManager.DB_TYPE == 1) {
                sqlSt = createInsert(bo);
                ps.execute(sqlSt);
                new_id = -1;
                ResultSet rs = ps.executeQuery ("values IDENTITY_VAL_LOCAL()");
                while (rs.next()) {
                    new_id = rs.getInt(1);
                }

                bo.setId(new_id);
            } else {
                sqlSt = "SELECT GEN_ID(" + getGeneratorName() + ",1) as new_id FROM rdb$database";

                ResultSet min_rs = ps.executeQuery(sqlSt);
                if (min_rs.next()) {
                    bo.setId(min_rs.getInt("NEW_ID"));
                    new_id = bo.getId();
                    System.out.println(">>>>>>>>>>" + new_id + "<<<<<<<<<<<<<");
                }
                sqlSt = createInsert(bo);
                ps.execute(sqlSt);
            }

            // The object is cached under its ID only after its insert statement has run.
            elements.put(new Integer(bo.getId()), bo);
      
        } catch (SQLException ex) {
            exitProgram(ex);
        } catch (Exception e) {
            e.printStackTrace();
            new_id = -1;
        } finally {
            try {
                if (ps!= null) ps.close();
                if (conn!=null) conn.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return new_id;
    }

    /**
     * Returns 0 on success and -1 on a non-SQL failure; auto-commit is off, so the explicit commit
     * is what makes the change persist.
     */
    protected int update(BaseObject bo) {
        Statement ps = null;
        Connection conn = null;
        String sqlSt = "";
        String logSt = "";
        int i = 0;
        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            conn.setTransactionIsolation(8);
            sqlSt = createUpdate(bo);
            ps = conn.createStatement();            
            ps.execute(sqlSt);
            conn.commit();            
        } catch (SQLException e) {
            exitProgram(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            i = -1;
        } finally {
            try {
                if (ps!= null) ps.close();
                if (conn!=null) conn.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return i;
    }

    /**
     * Returns 0 or -1 like update; the cache entry is removed after the finally block, whatever
     * the statement did.
     */
    protected int delete(BaseObject bo) {
        Statement ps = null;
        Connection conn = null;
        String sqlSt = "";
        int i = 0;
        try {
            conn = getConnection();
            conn.setAutoCommit(false);
            conn.setTransactionIsolation(8);

            sqlSt = createDelete(bo);

            ps = conn.createStatement();

            ps.execute(sqlSt);
            conn.commit();
            
        } catch (SQLException e) {
            exitProgram(e);
        } catch (Exception ex) {
            ex.printStackTrace();
            i = -1;
        } finally {
            try {
                if (ps!= null) ps.close();
                if (conn!=null) conn.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        elements.remove(new Integer(bo.getId()));
        return i;
    }

    /**
     * createInsert and createUpdate call the getter named at index i for column i of
     * getColumnList; this base version returns null.
     */
    public String[] getMethodList() {
        return null;
    }

    public String[] getColumnList() {
        return null;
    }

    public String getTableName() {
        return null;
    }

    public void addElement(Integer key, BaseObject value) {
        elements.put(key, value);
    }

    /**
     * Prints the trace and ends the JVM with status 0.
     */
    public void exitProgram( Exception e ) {
        e.printStackTrace();
        System.exit(0);
    }


    /**
     * Selects every row of getTableName() and collects one map per row until selectGetRow returns
     * null, which also closes the statement and connection.
     */
    protected Enumeration getHashMaps(String tableName) {
        HashMap hash = null;
        Vector v = new Vector(5);

        String sSQLSelect = "select * from " + getTableName();
        selectOpen(sSQLSelect);
        while ((hash = selectGetRow())!=null)
            v.add(hash);
        return v.elements();        
    }

    public Enumeration getElements() {
        return elements.elements();
    }
  
    /**
     * Generator used for the next ID on the non-type-1 insert path.
     */
    public String getGeneratorName() {
        return "USER_ANSWERS_ID_INC";
    }

    /**
     * Runs any statement with auto-commit off and commits it; serializable isolation is requested
     * only for DB type 2.
     */
    public void executeSQL(String s) {
        System.out.println(s);
        Statement ps = null;
        Connection conn = null;
        String sqlSt = "";
        String logSt = "";
        try {
            conn = getConnection();

            conn.setAutoCommit(false);
            if (FBConnectionManager.DB_TYPE == 2) {
                conn.setTransactionIsolation(8);
            }

            ps = conn.createStatement();

            ps.execute(s);
            conn.commit();

        } catch (SQLException e) {
            exitProgram(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (ps!= null) ps.close();
                if (conn!=null) conn.close();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }
}
