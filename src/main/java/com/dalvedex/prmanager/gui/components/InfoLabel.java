package com.dalvedex.prmanager.gui.components;

import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Class for creating help labels. Clicking on the label reads the text, HTML
 * or RTF file whose location is passed in the constructor and displays it in a Dialog.
 */

public class InfoLabel extends JLabel implements MouseListener {
  static ResourceBundle res = ResourceBundle.getBundle(
      "com.dalvedex.prmanager.gui.components.Res");
  String sFileName;
  ImageIcon icon = new ImageIcon(getClass().getResource(
      "/com/dalvedex/prmanager/icons/key.gif"));
  String label;
  /**
   * Taken when the label is created; dialogs are modal on this frame and centred over it.
   */
  JFrame f = Holder.getInstance().getFrame();
  Util util = Util.getInstance();

  /**
   * Component constructor
   */
 public InfoLabel() {
   try {
     jbInit();
   }
   catch (Exception ex) {
     ex.printStackTrace();
   }
 }
      /**
   * Component constructor
   */
  public InfoLabel(String _text, String _fileName) {
    // The html wrapper makes JLabel render the text as HTML; mouseEntered and mouseExited rebuild
    // the same wrapper.
    super("<html><body>" + _text + "</body></html>");
    setIcon(icon);
    label = _text;
    sFileName = _fileName;
    addMouseListener(this);
  }

  /**
   * This method is used to create scroll pane with file content.
   *
   * @param  sFileName name of the file to display.
   * @return JScrollPane with file data in it
   */
  public final static JScrollPane getScrollPane(String sFileName) {
    JScrollPane scroll = new JScrollPane();
    String txt = Util.getInstance().getStringFromFile(sFileName);
    if (sFileName.endsWith(".html")) {
      JTextPane pane = new JTextPane();
      HTMLEditorKit ekit = new HTMLEditorKit();
      HTMLDocument doc = (HTMLDocument) ekit.createDefaultDocument();
      pane.setEditable(false);
      pane.setEditorKit(ekit);
      pane.setDocument(doc);
      try {
        // A read failure is only printed, and the pane is still returned.
        ekit.read(new StringReader(txt), doc, 0);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      // Moves the caret to the start so the view opens at the top of the text.
      pane.setCaretPosition(0);
      scroll.getViewport().add(pane);
    }
    else if (sFileName.endsWith(".rtf")) {
      JTextPane pane = new JTextPane();
      RTFEditorKit rtfEKit = new RTFEditorKit();
      Document doc = rtfEKit.createDefaultDocument();
      pane.setEditable(false);
      pane.setEditorKit(rtfEKit);
      pane.setDocument(doc);
      try {
        rtfEKit.read(new StringReader(txt), doc, 0);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      pane.setCaretPosition(0);
      scroll.getViewport().add(pane);
    }
    else {
      JTextArea txtArea = new JTextArea();
      txtArea.setEditable(false);
      txtArea.setWrapStyleWord(true);
      txtArea.setLineWrap(true);
      txtArea.setText(txt);
      txtArea.setCaretPosition(0);
      scroll.getViewport().add(txtArea);
    }
    return scroll;
  }

  /**
   * Method invoked when mouse pressed
   * @param - e MouseEvent - source mouse event.
   */
  public void mousePressed(MouseEvent e) {
    if (e.getSource() instanceof InfoLabel) {
      InfoLabel l = (InfoLabel) e.getSource();
      JScrollPane scroll = new JScrollPane();
      // Builds the same viewer as getScrollPane, adding the info background colour, so changes to
      // one should be made in the other too.
      String txt = util.getStringFromFile(sFileName);

      if (sFileName.endsWith(".html")) {
        JTextPane pane = new JTextPane();
        HTMLEditorKit ekit = new HTMLEditorKit();
        HTMLDocument doc = (HTMLDocument) ekit.createDefaultDocument();
        pane.setEditable(false);
        pane.setEditorKit(ekit);
        pane.setDocument(doc);
        try {
          ekit.read(new StringReader(txt), doc, 0);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        pane.setBackground(SystemColor.info);
        pane.setCaretPosition(0);
        scroll.getViewport().add(pane);
      }
      else if (sFileName.endsWith(".rtf")) {
        JTextPane pane = new JTextPane();
        RTFEditorKit rtfEKit = new RTFEditorKit();
        Document doc = rtfEKit.createDefaultDocument();
        pane.setEditable(false);
        pane.setEditorKit(rtfEKit);
        pane.setDocument(doc);
        try {
          rtfEKit.read(new StringReader(txt), doc, 0);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
        pane.setBackground(SystemColor.info);
        pane.setCaretPosition(0);
        scroll.getViewport().add(pane);
      }
      else {
        JTextArea txtArea = new JTextArea();
        txtArea.setEditable(false);
        txtArea.setWrapStyleWord(true);
        txtArea.setLineWrap(true);
        txtArea.setText(txt);
        txtArea.setBackground(SystemColor.info);
        txtArea.setCaretPosition(0);
        scroll.getViewport().add(txtArea);
      }
      Dialog d = new Dialog(scroll);
      // Non-HTML text under 200 characters gets a 300x200 dialog; HTML and longer text always get
      // 400x300.
      if (txt.length() < 200 && !sFileName.endsWith(".html")) {
        d.setSize(300, 200);
      }
      else {
        d.setSize(400, 300);
      }
      Rectangle r = f.getBounds();
		  Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		  // Centres over the owner frame, then keeps the dialog on screen: a frame at x=-100 with
		  // width 300 and a 400-wide dialog gives -100 + (300-400)/2 = -150, which is clamped to
		  // 0.
		  int x = r.x + (r.width - d.getWidth()) / 2;
		  int y = r.y + (r.height - d.getHeight()) / 2;
		  if (x < 0) { x = 0; } else if ((x + d.getWidth()) > dim.width) { x = dim.width - d.getWidth(); }
		  if (y < 0) { y = 0; } else if ((y + d.getHeight()) > dim.height) { y = dim.height - d.getHeight(); }
      d.setLocation(x, y);
      // The dialog is modal, so this call blocks until Close disposes it.
      d.setVisible(true);
    }
  }

  /**
   * Method invoked when mouse realesed
   * @param - e MouseEvent - source mouse event.
   */
  public void mouseReleased(MouseEvent e) {}

  /**
   * Method invoked when mouse clicked
   * @param - e MouseEvent - source mouse event.
   */
  public void mouseClicked(MouseEvent e) {}

  /**
   * Method invoked when mouse entered
   * @param - e MouseEvent - source mouse event.
   */
  public void mouseEntered(MouseEvent e) {
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    // Underlines the text while hovered so the label reads as a link.
    setText("<html><body><u>" + label + "</u></body></html>");
  }

  /**
   * Method invoked when mouse exited
   * @param - e MouseEvent - source mouse event.
   */
  public void mouseExited(MouseEvent e) {
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    setText("<html><body>" + label + "</body></html>");
  }

  private void jbInit() throws Exception {
  }

    /**
     * Dialog class derived from JDialog that shows the content of an InfoLabel on click.
     */
  class Dialog extends JDialog {
    /**
     * Constructor taking JScrollPane with content.
     *
     * @param scr JScrollPane item that will be added to dialog.
     * @see JScrollPane
     */
    Dialog(JScrollPane scr) {
      // Modal on the owner frame, with the title taken from the resource bundle.
      super(f, res.getString("Help"), true);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(scr, BorderLayout.CENTER);
      JButton close = new JButton(res.getString("Close"));
      close.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      });
      JPanel pnlButtons = new JPanel();
      pnlButtons.add(close);
      getContentPane().add(pnlButtons, BorderLayout.SOUTH);
    }
  }
}
