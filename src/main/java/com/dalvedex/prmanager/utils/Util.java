/*
 * Loads localized text resources from the classpath. A single lazily created instance captures the
 * default locale's language once. getStringFromFile looks the named file up in that language's
 * folder and reads it line by line as ISO-8859-1. getPRHint maps an activity code to its hint file
 * through Constants.ACTIVITY_TYPES.
 */
package com.dalvedex.prmanager.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;

import javax.swing.JOptionPane;

public class Util
{
    private static Util util=null;
    private String lang="";

    private Util(){
      // Fixed at construction, so later changes to the default locale are not picked up.
      lang=Locale.getDefault().getLanguage();
    }

    public static Util getInstance(){
      if(util==null)util=new Util();
      return util; 
    }

    public String getStringFromFile(String fileName){      
    
      StringBuffer txt=new StringBuffer();
      // For lang "de" and "Product", this gives /com/dalvedex/prmanager/txt/de/product.txt. The
      // extension test is case-sensitive on the original name.
      String sUrl="/com/dalvedex/prmanager/txt/"+lang+(fileName.startsWith("/")?"":"/")+
                    fileName.toLowerCase()+
                    (fileName.endsWith(".html")||fileName.endsWith(".txt")||
                     fileName.endsWith(".rtf")?"":".txt");
      String s=null;
      BufferedReader bufin=null;
      try{
        // A missing resource gives a null URL, so openStream throws and the catch shows a dialog.
        // The method then returns whatever was read, which is an empty string in that case.
        URL url=this.getClass().getResource(sUrl);
        bufin = new BufferedReader(new InputStreamReader(url.openStream(),"8859_1"));
        while ((s = bufin.readLine()) != null)
        {
            // Every line, including the last, gets a trailing newline.
            txt.append(s);
            txt.append("\n");
        }
      }catch(Exception ex){
       
       JOptionPane.showMessageDialog(null, "There is no \n"+sUrl+" file!!!");
      }finally{
        if(bufin!=null)try{bufin.close();}catch(Exception ex){}
      }
      return txt.toString();
    }

    public String getPRHint(int prType){
    
      // prType must be 0 to 4. For example, 1 gives "COMPANY", which is loaded as company.txt from
      // the language folder. Other codes throw ArrayIndexOutOfBoundsException.
      String s=Constants.ACTIVITY_TYPES[prType];
            return getStringFromFile(s.toLowerCase());
    }
}
