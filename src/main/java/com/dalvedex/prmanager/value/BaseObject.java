/*
 * Base for the value objects: holds the integer id and provides replaceChars, which subclasses
 * apply to text fields when they are set.
 */
package com.dalvedex.prmanager.value;

public class BaseObject {
    protected int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The apostrophe and quote code points mapped to plain ASCII by replaceChars; the two dash
     * code points are written inline below.
     */
    private static char searchApostrof1 = (char) 8217;
    private static char searchApostrof2 = (char) 145;
    private static char searchApostrof3 = (char) 146;
    private static char searchKavi4ki1 = (char) 8220;
    private static char searchKavi4ki2 = (char) 8221;


    /**
     * Replaces typographic apostrophes, quotes and dashes with their plain ASCII forms.
     */
    protected String replaceChars(String s) {
        // s must not be null, because each step calls replace on it.
        s = s.replace(searchApostrof1, '\'');
        s = s.replace(searchApostrof2, '\'');
        s = s.replace(searchApostrof3, '\'');
        s = s.replace(searchKavi4ki1, '\"');
        s = s.replace(searchKavi4ki2, '\"');
        s = s.replace((char) 8211, '-');
        s = s.replace((char) 150, '-');
        return s;
    }

}
