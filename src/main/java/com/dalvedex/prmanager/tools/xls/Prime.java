/*
 * Holds one spreadsheet record (an ID, two name texts and two description texts) and renders it as
 * an SQL UPDATE statement. The static TABLE and COL fields are shared by all instances. They must
 * be set for the current sheet before createUpdate is called, because each statement reads them
 * when it is built. Continuation rows are folded into an existing record with merge. Text values
 * pass through escape before being placed between quotes.
 */
package com.dalvedex.prmanager.tools.xls;

public class Prime
{
    public static String TABLE;
    public static String COL1, COL2, COL3, COL4;
    private int id;
    private String nameEN;
    private String nameDE;
    private String descrEN;
    private String descrDE;
    public Prime(){};

    public Prime( int id, String nameEN, String nameDE, String descrEN, String descrDE)
    {
       this.id = id;
       this.nameEN = nameEN;
       this.nameDE = nameDE;
       this.descrEN = descrEN;
       this.descrDE = descrDE;
    }

    /**
     * Appends each non-empty argument to its matching field after a newline; an empty argument
     * leaves its field untouched. Example: nameEN "Pump" merged with "Valve" becomes
     * "Pump\nValve". A null argument throws NullPointerException.
     */
    public void merge( String nameEN, String nameDE,  String descrEN, String descrDE)
    {
        if( nameEN.length() > 0 )this.nameEN = this.nameEN +"\n"+ nameEN;
        if( nameDE.length() > 0 )this.nameDE = this.nameDE +"\n"+ nameDE;
        if( descrEN.length() > 0 )this.descrEN = this.descrEN +"\n"+ descrEN;
        if( descrDE.length() > 0)this.descrDE = this.descrDE +"\n"+ descrDE;
        System.out.println("...id="+ id + " is merged!");
    }

    /**
     * With full set, COL2 receives getV2 and COL4 receives getV4; without it, only COL4 is
     * written. LOG is overwritten with the current time in milliseconds. Example for full false,
     * TABLE "T", COL4 "D", id 5: UPDATE T SET D='...', LOG='Changed at <millis> by XLS Convertor'
     * with a newline inside the quotes, directly followed by WHERE ID=5.
     */
    public String createUpdate( boolean full )
    {
        return "UPDATE "+identifier(TABLE)+" SET "+
               (full ? (identifier(COL2) + "='" + escape(getV2()) + "', "):"") +
               identifier(COL4)+"='" + escape(getV4()) + "', "+
               "LOG='Changed at "+System.currentTimeMillis()+" by XLS Convertor\n'"+
               "WHERE ID="+id+"";
    }

    /**
     * Trims the name and accepts it only if it is a letter followed by letters, digits,
     * underscores or dollar signs. For example, " NAME_DE " yields "NAME_DE", while null, "" or
     * "2COL" throw IllegalArgumentException.
     */
    private static String identifier(String name)
    {
        String n = name == null ? null : name.trim();
        if( n == null || !n.matches("[A-Za-z][A-Za-z0-9_$]*") )
            throw new IllegalArgumentException("Invalid table or column name '" + name + "'");
        return n;
    }

    public void setID(int id) { this.id = id; }
    public int getID() { return id; }
    public void setV1(String nameEN) { this.nameEN = nameEN; }
    public void setV2(String nameDE) { this.nameDE = nameDE; }
    public void setV3(String descrEN) { this.descrEN = descrEN; }
    public void setV4(String descrDE) { this.descrDE = descrDE; }
    public String getV1() { return nameEN; }
    public String getV2() { return nameDE; }
    public String getV3() { return descrEN; }
    public String getV4() { return descrDE; }
    /**
     * Every character with bit 1024 set is shifted down by 848, so char 1040 becomes 192. Then
     * each single quote is doubled, so O'Neil becomes O''Neil. Any failure, such as a null
     * argument, prints the trace and exits the JVM.
     */
    String escape(String s)
    {
        try{
            char[]ch = s.toCharArray();
            for (int i = 0;i < ch.length; i++)
            if ((ch[i]&1024) == 1024) ch[i] = (char) (ch[i] - 848);
            s = new String (ch);
            return s.replaceAll("'", "''"); }
        catch( Exception ex)
        {
           ex.printStackTrace();
           System.exit(0);
        }
        return null;
    }

}
