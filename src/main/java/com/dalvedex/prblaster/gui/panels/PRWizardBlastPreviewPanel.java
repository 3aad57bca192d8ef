/*
 * Shows a read-only HTML email preview in a wizard step, with toolbar buttons that open it in a
 * browser, save it, print it, or toggle a dialog listing the selected media contacts. The caller
 * supplies the document through setEmailDocument and the contacts through
 * setSelectedMediaContacts. The second call must come before the contacts button is pressed,
 * because its handler uses the dialog built there. The constructor makes the wizard's moves and
 * resizes relocate that dialog and makes Back hide it. Preview, save and print all take their HTML
 * from EkitCore's getExtendedHtmlDoc2.
 */
package com.dalvedex.prblaster.gui.panels;

import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prblaster.gui.Wizard;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.dialogs.SelectedMediaContactsDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.utilities.ekit.EkitCore;
import com.dalvedex.utilities.ekit.component.ExtendedHTMLDocument;
import com.dalvedex.utilities.printing.PageRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This panel encapsulates email preview with EkitCore and tool-bar mounted on top.
 * 
 * This panel will not allow user to modify email in any way.
 */
public class PRWizardBlastPreviewPanel extends JPanel {
    /**
     * Supplies the parent dialog, which owns the contacts dialog and the print renderer, and the
     * Back button hooked in the constructor.
     */
    private Wizard wizard;
    private Vector selectedMediaContacts;
    private RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance();
    EkitCore ekitCore = new EkitCore();
    /**
     * Null until setSelectedMediaContacts runs; the wizard listeners check for null, but the
     * contacts button handler does not.
     */
    SelectedMediaContactsDlg selectedMediaContactsDlg;
    
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel panelNorth = new JPanel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton btnViewMediaContacts = new JButton();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton btnPreviewInBrowser = new JButton();
    JButton btnSave = new JButton();
    JButton btnPrint = new JButton();
    /**
     * Off and on icon pairs loaded from the classpath when the panel is created and passed to the
     * rollover decorator in decorate.
     */
    private ImageIcon previewInBrowserOff = new ImageIcon(getClass().getResource("/images/buttons/preview_in_browser.gif"));
    private ImageIcon previewInBrowserOn = new ImageIcon(getClass().getResource("/images/buttons/preview_in_browser_act.gif"));
    private ImageIcon saveOff = new ImageIcon(getClass().getResource("/images/buttons/save.gif"));
    private ImageIcon saveOn = new ImageIcon(getClass().getResource("/images/buttons/save_act.gif"));
    private ImageIcon printOff = new ImageIcon(getClass().getResource("/images/buttons/print.gif"));
    private ImageIcon printOn = new ImageIcon(getClass().getResource("/images/buttons/print_act.gif"));
    private ImageIcon viewCompanyDetailsOff = new ImageIcon(getClass().getResource("/images/buttons/company_details_off.gif"));
    private ImageIcon viewCompanyDetailsOn = new ImageIcon(getClass().getResource("/images/buttons/company_details_on.gif"));
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");
    
    /**
     * Registers the wizard listeners, builds the layout, then decorates the buttons; an exception
     * in jbInit is printed, and decoration still runs.
     */
    public PRWizardBlastPreviewPanel(Wizard wizard) {
        this.wizard = wizard;
        
        // Add PRWizard listener
        wizard.getParentDialog().addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent e) {}
            // Calls relocate on the contacts dialog each time the wizard moves, but only while
            // that dialog exists and is visible.
            public void componentMoved(ComponentEvent e) {
                // Move vectored dialog
                if(selectedMediaContactsDlg != null && selectedMediaContactsDlg.isVisible())
                    selectedMediaContactsDlg.relocate();
            }
            // Resizing the wizard relocates the visible dialog in the same way.
            public void componentResized(ComponentEvent e) {
                // Move vectored dialog
                if(selectedMediaContactsDlg != null && selectedMediaContactsDlg.isVisible())
                    selectedMediaContactsDlg.relocate();
            }
            public void componentShown(ComponentEvent e) {}
        });
        
        // Handle back button click
        wizard.getBackButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Pressing Back hides a visible contacts dialog.
                if(selectedMediaContactsDlg != null && selectedMediaContactsDlg.isVisible())
                    selectedMediaContactsDlg.setVisible(false);
            } 
        });
        
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        decorate();
    }
    
    /**
     * Gives each toolbar button its off and on icons at 25 by 25 pixels.
     */
    private void decorate() {
        decorator.decorate(btnPreviewInBrowser, previewInBrowserOff, previewInBrowserOn, 25, 25);
        decorator.decorate(btnSave, saveOff, saveOn, 25, 25);
        decorator.decorate(btnPrint, printOff, printOn, 25, 25);
        decorator.decorate(btnViewMediaContacts, viewCompanyDetailsOff, viewCompanyDetailsOn, 25, 25);
    }
    
    /**
     * Shows the given document in the read-only text pane.
     */
    public void setEmailDocument(ExtendedHTMLDocument document) {
        ekitCore.getTextPane().setDocument(document);
    }
    
    /**
     * Set selected media contacts
     * Prepare (initialize) vectored dialog.
     */
    public void setSelectedMediaContacts(Vector selectedMediaContacts) {
        this.selectedMediaContacts = selectedMediaContacts;
        
        // Each call builds a fresh dialog owned by the wizard's parent dialog. The listeners and
        // the button handler read this field, so they act on the newest one.
        selectedMediaContactsDlg = new SelectedMediaContactsDlg(wizard.getParentDialog(), selectedMediaContacts);
    }
    
    /**
     * Returns final document (in code) <br>
     * 
     * @return final document
     */
    public ExtendedHTMLDocument getEmailFinalDocument() {
        // Comes from EkitCore's getExtendedHtmlDoc2, the same source the browser preview, save and
        // print actions read.
        return ekitCore.getExtendedHtmlDoc2();
    }
    
    /**
     * Puts the contacts button at the east of the etched top strip and the browser, save and print
     * buttons at its left; the preview fills the centre.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        panelNorth.setLayout(borderLayout2);
        panelNorth.setBorder(BorderFactory.createEtchedBorder());
        panelNorth.setMinimumSize(new Dimension(195, 25));
        panelNorth.setPreferredSize(new Dimension(34, 35));
        ekitCore.setPreferredSize(new Dimension(590, 400));
        ekitCore.setMinimumSize(new Dimension(590, 400));
        btnViewMediaContacts.setMinimumSize(new Dimension(35, 9));
        btnViewMediaContacts.setPreferredSize(new Dimension(35, 35));
        btnViewMediaContacts.setToolTipText(res.getString("View_media_contacts_>"));
        btnViewMediaContacts.addActionListener(new PRWizardBlastPreviewPanel_brnViewMediaContacts_actionAdapter(this));
        jPanel1.setLayout(gridBagLayout2);
        jPanel2.setLayout(gridBagLayout1);
        btnSave.setMaximumSize(new Dimension(25, 25));
        btnSave.setMinimumSize(new Dimension(25, 25));
        btnSave.setPreferredSize(new Dimension(25, 25));
        btnSave.setToolTipText(res.getString("Save_as_HTML_file"));
        btnSave.setText("");
        btnSave.addActionListener(new PRWizardBlastPreviewPanel_btnSave_actionAdapter(this));
        btnPreviewInBrowser.setMaximumSize(new Dimension(25, 25));
        btnPreviewInBrowser.setMinimumSize(new Dimension(25, 25));
        btnPreviewInBrowser.setPreferredSize(new Dimension(25, 25));
        btnPreviewInBrowser.setToolTipText(res.getString("Preview_in_browser"));
        btnPreviewInBrowser.setText("");
        btnPreviewInBrowser.addActionListener(new PRWizardBlastPreviewPanel_btnPreviewInBrowser_actionAdapter(this));
        btnPrint.setMaximumSize(new Dimension(25, 25));
        btnPrint.setMinimumSize(new Dimension(25, 25));
        btnPrint.setPreferredSize(new Dimension(25, 25));
        btnPrint.setText("");
        btnPrint.addActionListener(new PRWizardBlastPreviewPanel_btnPrint_actionAdapter(this));
        jPanel1.setMinimumSize(new Dimension(40, 35));
        jPanel1.setPreferredSize(new Dimension(40, 35));
        this.add(panelNorth, BorderLayout.NORTH);
        panelNorth.add(jPanel1, BorderLayout.EAST);
        jPanel1.add(btnViewMediaContacts, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, -5, 0, 0), 0, 0));
        panelNorth.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(btnPreviewInBrowser, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(btnSave, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Weight 1.0 on the last button takes the spare width, keeping all three buttons packed to
        // the left.
        jPanel2.add(btnPrint, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(ekitCore, BorderLayout.CENTER);
        // Turning editing off makes the preview read-only.
        ekitCore.getTextPane().setEditable(false);
    }

    void brnViewMediaContacts_actionPerformed(ActionEvent e) {
        // Toggles the contacts dialog, and relocate runs only after the dialog is shown. A
        // NullPointerException results if setSelectedMediaContacts was never called.
        if(selectedMediaContactsDlg.isVisible()) {
            selectedMediaContactsDlg.setVisible(false);
        } else {
            selectedMediaContactsDlg.setVisible(true);
            selectedMediaContactsDlg.relocate();
        }
    }

    void btnPreviewInBrowser_actionPerformed(ActionEvent e) {
        String html = ekitCore.getExtendedHtmlDoc2().getHTMLText();
        
        // If this property is unset, new File(null, name) falls back to a name relative to the
        // working directory.
        String temp_dir = Holder.getProperty("prblaster.temp.folder");
        String file_separator = File.separator;
        // The name is the current Date's hash code plus .html. A hash of 1234567 gives
        // 1234567.html, a negative hash keeps its minus sign, and two clicks in the same
        // millisecond reuse the name.
        String file_name = new StringBuffer().append(new Integer(Calendar.getInstance().getTime().hashCode()).toString()).append(".html").toString();
        
        // Prints the target path to standard output.
        System.out.println(new StringBuffer().append(temp_dir).append(file_separator).append(file_name).toString());
        
        File file = new File(temp_dir, file_name);
        
        try {
            FileOutputStream fout = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset, and the finally block closes the
                // stream even when the write fails.
                fout.write(html.getBytes());
            } finally {
                fout.close();
            }
            // The file opens only after a successful write; any IOException shows an error message
            // instead.
            RuntimeOS.getInstance().openFile(file);
        } catch(IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, 
                    res.getString("Error_previewing_file_in_browser"));
        }
    }

    /**
     * Lets the user pick a file and writes the preview HTML to it, asking before replacing an
     * existing file; Cancel in the chooser ends without writing.
     */
    void btnSave_actionPerformed(ActionEvent e) {
            JFileChooser fc = new JFileChooser();
            int result = fc.showSaveDialog(Holder.getParentFrame());
            if(result == JFileChooser.APPROVE_OPTION) {
            	File save_file = fc.getSelectedFile();
            	if(save_file.exists()) {
            		int overwrite = JOptionPane.showConfirmDialog(
							Holder.getParentFrame(),
							new StringBuffer().append(res.getString("File_\0*")).append(save_file.getName()).append(res.getString("\"_exisits._Do_you_want_to_overwrite_it?")).toString(),
							res.getString("Overwrite_exisiting_file"),
							JOptionPane.YES_NO_OPTION);
					// Only an explicit Yes overwrites. No or closing the confirm dialog asks again.
					if(overwrite != JOptionPane.YES_OPTION) {
						// ask again for another file
						btnSave_actionPerformed(e);
						// Returning after the nested call means the declined file is never
						// written.
						return;
					}
            	}
            	
            	try {
					FileOutputStream fos = new FileOutputStream(save_file);
					try {
						// Same platform-charset bytes as the browser preview; the stream is closed
						// in finally.
						fos.write(ekitCore.getExtendedHtmlDoc2().getHTMLText().getBytes());
						fos.flush();
					} finally {
						fos.close();
					}
				} catch (FileNotFoundException exc) {
					exc.printStackTrace();
				} catch (IOException exc) {
					exc.printStackTrace();
                } catch (NullPointerException exc) {
                    exc.printStackTrace();
                }
            }
    }

    void btnPrint_actionPerformed(ActionEvent e) {
        // The renderer gets the wizard's parent dialog, the HTML text and 1. The instance is not
        // kept, so whatever it does starts in its constructor.
        new PageRenderer(wizard.getParentDialog(), ekitCore.getExtendedHtmlDoc2().getHTMLText(), 1);
    }
}
