package com.dalvedex.prmanager.tools.xls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test-only launcher: starts XLStoVanity through its own main, presses Go and picks the workbook
 * args[0] in the file chooser. The tool ends the JVM after a good run; a message dialog it shows is
 * printed and ends the JVM with status 3.
 */
public class XLStoVanityLauncher
{
  public static void main(final String[] args) throws Exception
  {
    XLStoVanity.main(new String[0]);
    final XLStoVanity frame = (XLStoVanity) waitFor(XLStoVanity.class);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run() { frame.btnGo.doClick(); }
    });
    final JFileChooser fc = (JFileChooser) waitFor(JFileChooser.class);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        fc.setSelectedFile(new File(args[0]));
        fc.approveSelection();
      }
    });
    System.out.println("MESSAGE: " + ((JOptionPane) waitFor(JOptionPane.class)).getMessage());
    System.exit(3);
  }

  static Component waitFor(Class type) throws InterruptedException
  {
    for (int t = 0; t < 600; t++, Thread.sleep(100))
    {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
      {
        Component c = find(windows[i], type);
        if (c != null && windows[i].isShowing()) return c;
      }
    }
    System.out.println("TIMEOUT waiting for " + type.getName());
    System.exit(4);
    return null;
  }

  static Component find(Component c, Class type)
  {
    if (type.isInstance(c)) return c;
    if (c instanceof Container)
      for (int i = 0; i < ((Container) c).getComponentCount(); i++)
      {
        Component f = find(((Container) c).getComponent(i), type);
        if (f != null) return f;
      }
    return null;
  }
}
