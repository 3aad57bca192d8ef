/*
 * Shows a modal list of media contacts from the media contact service, leaving out those passed in
 * as excluded, and lets the user pick one or several of them. The constructor builds the layout
 * and then refills the list model once the exclusion vector is set. If nothing is left after
 * filtering, it disposes at once with result 2. Add, Enter, Cancel and Escape set modal_result and
 * dispose the dialog. The caller then reads getModalResult and the selection getter that matches
 * the chosen selection mode.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.gui.components.SearchListTextField;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.value.MediaContact;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

public class MediaContactListDlg extends JDialog {

    /**
     * Contacts kept out of the list, compared with Vector.contains and so by equals; while this is
     * null, the model's reload does nothing.
     */
    private Vector excluded_media_contacts;

    /**
     * Loaded once per class from the classpath and shared by every instance; ModalEditorDlg.class
     * only anchors the absolute resource path.
     */
    private static ImageIcon saveIcon = new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/save.png"));
    private static ImageIcon saveIconOver = new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/save_over.png"));
    private static ImageIcon saveIconDisabled = new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/save_dis.png"));
    private static ImageIcon closeIcon= new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/close.png"));
    private static ImageIcon closeIconOver = new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/close_over.png"));
    private static ImageIcon closeIconDisabled = new ImageIcon(ModalEditorDlg.class.getResource("/images/new_buttons/close_dis.png"));
    /**
     * Requires btnCancel to exist, which the field initializers guarantee before the constructor
     * body calls this.
     */
    protected void decorateCloseButton() {
        btnCancel.setRolloverEnabled(true);
        btnCancel.setIcon(closeIcon);
        btnCancel.setSelectedIcon(closeIcon);
        btnCancel.setRolloverIcon(closeIconOver);
        btnCancel.setDisabledIcon(closeIconDisabled);

    }

    /**
     * Gives the Add button the same icon set as the close button: a normal image, a rollover image
     * and a disabled image.
     */
    protected void decorateSaveButton() {
        btnOk.setRolloverEnabled(true);
        btnOk.setIcon(saveIcon);
        btnOk.setSelectedIcon(saveIcon);
        btnOk.setRolloverIcon(saveIconOver);
        btnOk.setDisabledIcon(saveIconDisabled);

    }

    /**
     * Stays 0 if the dialog is closed any way other than Add, Enter, Cancel, Escape or the
     * empty-list case.
     */
    private int modal_result = 0;
    /**
     * Declared as an inner class so that reload can read the dialog's excluded_media_contacts.
     */
    class MediaContactListModel extends DefaultListModel {
        /**
         * This runs from the listMediaContacts field initializer, before the constructor assigns
         * excluded_media_contacts, so this first reload returns early and the constructor reloads
         * again.
         */
        public MediaContactListModel() {
            reload();
        }

        public void reload() {
            if (excluded_media_contacts == null)
                return;

            // Clears the model first, so repeated reloads do not duplicate entries.
            removeAllElements();
            Vector companies = Holder.getInstance().mediaContactService.getServiceElements(true, false);
            for (int i=0; i<companies.size(); i++) {
                MediaContact c = (MediaContact) companies.get(i);
                // For example, if the service returns A, B and C and the excluded vector holds B,
                // the list shows A and C.
                if (!excluded_media_contacts.contains(c))
                    addElement(c);
            }
        }
    }

    /**
     * If the exclusion vector covers every contact, a message is shown and the dialog is disposed
     * with result 2 before the caller can show it.
     */
    public MediaContactListDlg(Vector excluded_media_contacts, boolean singleSelection) {
        super(Holder.getParentFrame(), res.getString("Companies_List"), true);
        this.excluded_media_contacts = excluded_media_contacts;
        this.singleSelection = singleSelection;
        // Layout failures are only printed, and construction carries on with whatever was built.
        try {
            jbInit();
            decorateSaveButton();
            decorateCloseButton();

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        ((MediaContactListModel) listMediaContacts.getModel()).reload();
        // An empty model after filtering means no contact is left to add.
        if (listMediaContacts.getModel().getSize()==0) {
            JOptionPane.showMessageDialog(this, res.getString("All_available_media_contacts_are_added_to_current_press_realase_blast"));
            this.modal_result = 2;
            dispose();
        }
    }

    // 1 when the selection was confirmed, 2 when the dialog was cancelled
    public int getModalResult() {
        return modal_result;
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane scollCompanies = new JScrollPane();
    /**
     * Because this is a field initializer, the model's constructor runs before
     * excluded_media_contacts is assigned.
     */
    JList listMediaContacts = new JList(new MediaContactListModel());
    JPanel panelButtons = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    SearchListTextField txtSearch = new SearchListTextField(listMediaContacts);
    /**
     * The constructor overwrites this with its argument before jbInit reads it.
     */
    private boolean singleSelection = false;

    private static final ResourceBundle res =
            ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

    /**
     * Escape and Enter are bound on the root pane for the whole focused window, so they work
     * whichever component has focus.
     */
    private void jbInit() throws Exception {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                modal_result = 2;
                dispose();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Enter goes through the same check as Add, so with no selection it shows the
                // warning and the dialog stays open.
                btnOk_actionPerformed(e);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
        this.getRootPane().getActionMap().put("ENTER", enterAction);

        listMediaContacts.setCellRenderer(new BaseObjectListCellRenderer() );
        this.setSize(300, 420);
        this.setResizable(false);
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        this.getContentPane().setLayout(borderLayout1);
        btnOk.setText(res.getString("Add"));
        btnOk.addActionListener(new MediaContactListDlg_btnOk_actionAdapter(this));
        btnCancel.setText(res.getString("Cancel"));
        btnCancel.addActionListener(new MediaContactListDlg_btnCancel_actionAdapter(this));
        txtSearch.setText("");
        panelButtons.setBorder(titledBorder2);
        panelButtons.setDebugGraphicsOptions(0);
        panelButtons.add(btnOk, null);
        panelButtons.add(btnCancel, null);
        this.getContentPane().add(txtSearch, BorderLayout.NORTH);
        this.getContentPane().add(scollCompanies, BorderLayout.CENTER);
        scollCompanies.getViewport().add(listMediaContacts, null);
        this.getContentPane().add(panelButtons, BorderLayout.SOUTH);

        // Otherwise the list keeps JList's default mode, which allows multiple selection.
        if (singleSelection) listMediaContacts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 300x420 dialog on a 1920x1080 screen is placed at (810, 330); a size
        // larger than the screen is clamped first so the origin is not negative.
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * For multi-selection only: returns null in single-selection mode, otherwise a new Vector of
     * the selected items in list order, empty when none are selected.
     */
    public Vector getSelectedMediaContacts() {
        if (singleSelection) return null;
        Vector result = new Vector();
        Object[] cc = listMediaContacts.getSelectedValues();
        for (int i=0; i<cc.length; i++) result.add(cc[i]);
        return result;
    }

    /**
     * Counterpart of getSelectedMediaContacts for single selection: returns null in
     * multi-selection mode or when nothing is selected.
     */
    public MediaContact getSelectedMediaContact() {
        if (singleSelection) return (MediaContact) listMediaContacts.getSelectedValue();
        else
            return null;
    }

    void btnOk_actionPerformed(ActionEvent e) {
        // getSelectedIndex returns -1 only when nothing is selected, and the dialog then stays
        // open.
        if (listMediaContacts.getSelectedIndex()==-1) {
            JOptionPane.showMessageDialog(this, res.getString("There_are_no_media_contacts_selected"));
            return;
        }
        modal_result = 1;
        dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        modal_result = 2;
        dispose();
    }
}
