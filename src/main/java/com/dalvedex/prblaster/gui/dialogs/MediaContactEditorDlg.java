/*
 * Provides a modal Swing dialog that creates or edits one media contact through text fields and
 * combo boxes for contact name, company, email, category, occupation, phone, fax, address, town,
 * description and website. Town and category choices come from Holder's services, and the dialog
 * registers action listeners on those services so the lists follow later inserts, updates and
 * deletes. The occupation combo is editable: its editor completes typed prefixes against the
 * stored occupations, and it adds unknown entries to the media contact service when its value is
 * read. Confirm either builds a new MediaContact or writes the form into the current one, then
 * hands the result to the media contact service. For editing, call setMediaContact after
 * construction so fillFormFields has a contact to load.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.gui.panels.TreeEditor;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.Utils;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.MediaContact;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;

public class MediaContactEditorDlg extends ModalEditorDlg
{
    /**
     * In create mode this holds the contact built by Confirm. In edit mode it is the object passed
     * to setMediaContact, which is updated in place.
     */
    private MediaContact currentContact;
    private Category rootCategory;
    private TreeEditor treeEditor;
    /**
     * Ids of the category and town the dialog started from. They are taken either from the
     * BaseObject given to the constructor or from the contact passed to setMediaContact.
     */
    private int startCategiryId;
	private int startTownId;
    JPanel main = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Stays null until jbInit builds it, so it must not be touched before jbInit has run.
     */
    JComboBox comboTowns=null;
    /**
     * This is a snapshot of the category list taken when the field is initialised. The category
     * service listener in the constructor replaces this model whenever that service fires an
     * event.
     */
    JComboBox comboCategory= new JComboBox(new javax.swing.DefaultComboBoxModel(Holder.getInstance().categoryService.getServiceElements(true,true)));
    JTextField txtCompany = new JTextField();
    JTextField txtContactName = new JTextField();
    JTextField txtPhone = new JTextField();
    JTextField txtFax = new JTextField();
    JTextField txtEmail = new JTextField();

    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    JScrollPane scrollDescription = new JScrollPane();
    JTextPane txtDescription = new JTextPane();
    JScrollPane scrollAddress = new JScrollPane();
    JTextPane txtAdress = new JTextPane();
    JLabel lblPhone = new JLabel();
    JLabel lblAddress = new JLabel();
    JLabel lblEmail = new JLabel();
    JLabel lblDescription = new JLabel();
    JLabel lblFax = new JLabel();
    JTextField txtWebsiteURL = new JTextField();
    JLabel lblWebsiteUrl = new JLabel();
    /**
     * The combo box is made editable in jbInit, and its editor is swapped for
     * OccupationComboBoxEditor there.
     */
    JComboBox comboOccupations= new JComboBox(new OccupationComboBoxModel());
    JLabel lblOccupation=new JLabel();
    Border border1;
    TitledBorder titledBorder5;
    TitledBorder titledBorder6;
    JLabel jLabel1 = new JLabel();
    JLabel lblCompanyName = new JLabel();
    JLabel lblTowns = new JLabel();
    JLabel lblCategory = new JLabel();

    JPanel jPanel2 = new JPanel();
    JButton btnOk = new JButton();
    JButton btnCancel = new JButton();
    FlowLayout flowLayout1 = new FlowLayout();
    BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Cleared when the constructor finds a combo it cannot preselect. After that, setVisible does
	 * nothing, so the dialog is never shown.
	 */
	private boolean canShow=true;
	/**
	 * Shared backing list for TownsComboBoxModel. Field initialisers run before the constructor
	 * body, so the list is already loaded when jbInit creates the model.
	 */
	private Vector towns=Holder.getInstance().townService.getServiceElements(true,false);

	JButton jButton1 = new JButton();
	JButton btnGO = new JButton();
	private static final ResourceBundle res=ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");
	private ImageIcon viewUrl=new ImageIcon(this.getClass().getResource("/com/dalvedex/prblaster/images/view_url.png"));
	private ImageIcon viewUrlOn=new ImageIcon(this.getClass().getResource("/com/dalvedex/prblaster/images/view_url_sel.png"));

	/**
	 * Ignores every show or hide request once canShow is false.
	 */
	public void setVisible(boolean b)
	{
		if(canShow)
			super.setVisible(b);
	}
	/**
	 * Mirrors the changed flag onto the OK button. The button is enabled only while unsaved edits
	 * exist.
	 */
	public void setChanged(boolean b)
	{
		super.setChanged(b);
		btnOk.setEnabled(b);
	}
	/**
	 * Keeps no elements of its own; size and items are read from the outer towns vector. Each
	 * instance registers a listener on the town service. Insert appends the event source and
	 * reports the last index, so with three towns the new one is reported at index 3. Update
	 * reports the whole range as changed. Delete removes the source by equality and reports the
	 * range from 0 to the new size. The list is changed on whatever thread fires the event.
	 */
	class TownsComboBoxModel extends DefaultComboBoxModel
	{
		public TownsComboBoxModel()
		{
			Holder.getInstance().townService.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(e.getActionCommand().equals("insert"))
					{
						towns.add(e.getSource());
						fireIntervalAdded();
					}
					if(e.getActionCommand().equals("update"))
					{
					 fireContentChanged();
					}
					if(e.getActionCommand().equals("delete"))
					{
						towns.remove(e.getSource());
						fireIntervalDeleted();
					}
				}
			});
		}
		public Object getElementAt(int index)
		{
			return towns.get(index);
		}
		public int getSize()
		{
			return towns.size();
		}
		private void  fireIntervalAdded() 
		{
			fireIntervalAdded(this, getSize() - 1, getSize() - 1);
		}
		private void  fireContentChanged()
		{
			fireContentsChanged(this, 0, getSize());
		}
		private void  fireIntervalDeleted()
		{
			fireIntervalRemoved(this, 0, getSize());
		}
	}

	/**
	 * Create-mode dialog opened from a tree node. Mode 4 and no tree editor are passed on, then
	 * the combo matching the node's type is preselected. A null node, or a node that is neither a
	 * category nor a town, leaves both combos as they are.
	 */
	public MediaContactEditorDlg(BaseObject bo)
	{
		this(4,null);
		if(bo==null)
			return;
		try
		{
			//Preselect the category or town the contact is created from
			if(bo.getTypeId()==BaseObject.CATEGORY)
			{
				startCategiryId=bo.getId();
				// When the other combo has no elements, JComboBox.setSelectedIndex(0) throws
				// IllegalArgumentException. The error message is then shown and canShow is
				// cleared, so the empty dialog never appears.
				try
				{
					comboCategory.setSelectedItem(bo);
					comboTowns.setSelectedIndex(0);
				}
				catch(IllegalArgumentException ex)
				{
					JOptionPane.showMessageDialog(this,res.getString("There_are_no_towns_defined._Please_create_town_and_then_invoke_media_"),res.getString("Error"),JOptionPane.ERROR_MESSAGE);
					canShow=false;
				}
			}
			else if(bo.getTypeId()==BaseObject.TOWN)
			{
				startTownId=bo.getId();
				try
				{
					// For a non-editable combo, JComboBox only selects an object equal to one of
					// its model's elements; otherwise the selection stays unchanged.
					comboTowns.setSelectedItem(bo);
					comboCategory.setSelectedIndex(0);
				}
				catch(IllegalArgumentException ex)
				{
					JOptionPane.showMessageDialog(this,res.getString("There_are_no_towns_defined._Please_create_town_and_then_invoke_media_"),res.getString("Error"),JOptionPane.ERROR_MESSAGE);
					canShow=false;
				}
			}
			else
				return;
		}
		catch(Exception e){e.printStackTrace();}
	}

    /**
     * Edit mode 4 means create: it gets its own title and an Add button. Every other mode keeps
     * the empty title and gets a Save button. The edit mode is set before jbInit, and any
     * exception from jbInit is only printed, so construction carries on.
     */
    public MediaContactEditorDlg(int edit_mode, TreeEditor treeEditor)
	{
		super(Holder.getParentFrame(),"",true);
		setEditMode(edit_mode);
		this.treeEditor=treeEditor;
		try
		{
            jbInit();
        }
        catch(Exception e)
		{
            e.printStackTrace();
        }
		if(edit_mode==4)
		{
			setTitle(res.getString("Create_new_media_contact"));
			btnOk.setText(res.getString("Add"));
		}
		else btnOk.setText(res.getString("Save"));
		initEditor();
		// Every category service event rebuilds the category model from a fresh query on the Swing
		// event thread. A DefaultComboBoxModel built from a non-empty Vector selects its first
		// element, so the previous selection is replaced.
		Holder.getInstance().categoryService.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				Runnable dbUpdate=new Runnable()
				{
					public void run()
					{
						  comboCategory.setModel(new DefaultComboBoxModel(Holder.getInstance().categoryService.getServiceElements(true,true)));
						  comboCategory.updateUI();
					}
				};
				SwingUtilities.invokeLater(dbUpdate);
			}
		});
		btnGO.setIcon(viewUrl);
		btnGO.setRolloverEnabled(true);
		btnGO.setRolloverIcon(viewUrlOn);
		btnGO.setToolTipText(res.getString("Open_URL"));
	}
	/**
	 * The contact must not be null: its ids are read before fillFormFields, which copies every
	 * field into the form and clears the changed flag.
	 */
	public void setMediaContact(MediaContact mediaContact)
	{
		currentContact=mediaContact;
		startCategiryId=mediaContact.getCategoryId();
		startTownId=mediaContact.getTownId();
		fillFormFields();
	}
	public BaseObject getResultValue()
	{
		return currentContact;
	}
	/**
	 * Runs only when the base class validation passes, otherwise returns false and leaves the form
	 * as it is. Mode 4 builds a new contact, adds it to the service and closes the dialog. Mode 3
	 * writes the form into the existing object, saves it through the service and keeps the dialog
	 * open. Any other mode closes the dialog with modal result 1.
	 */
	public boolean Confirm()
	{
        if(isEditorValid(true))
		{
            if(getEditMode()==4)
			{
				currentContact=generateMediaContactFromForm();
				// Clearing the flag also disables OK through the setChanged override, before the
				// service call and dispose.
				setChanged(false);
                Holder.getInstance().mediaContactService.add(currentContact);
				dispose();
				return true;
            }
            else if (getEditMode()==3)
			{
				setChanged(false);
				updateContactFromForm(currentContact);
				Holder.getInstance().mediaContactService.edit(currentContact);
				//Refreshes the occupation combo box
				comboOccupations.updateUI();
				return true;
            }
            else
			{
				if(getEditMode()!=3)
					dispose();
				setModalResult(1);
				return true;
            }
        }
		else
			return false;
	}

	/**
	 * In edit mode the form is reloaded from the stored contact and the dialog stays open; in
	 * every other mode the dialog is closed. The Escape key binding also calls this method.
	 */
	public void Cancel()
	{
		if (getEditMode()==3)
		{
			fillFormFields();
			setChanged(false);
        }
		else dispose();
	}
	/**
	 * Returns true after calling Confirm, without looking at Confirm's result. Answering No clears
	 * the changed flag and cancels: that reloads the form in edit mode and closes the dialog
	 * otherwise. With no current contact, building the prompt throws NullPointerException, so
	 * false is returned and no dialog is shown.
	 */
	public boolean invokeConfirmSaveMessage()
	{
		try
		{
			int result=JOptionPane.showConfirmDialog(this,new StringBuffer().append(res.getString("Save_changes_for_contact_")).append(currentContact.getName()).append("?").toString(),res.getString("Confirm_Save"),JOptionPane.YES_NO_OPTION);
			if(result==JOptionPane.YES_OPTION)
			{
				Confirm();
				return true;
			}
			else
			{
				setChanged(false);
				//Cancel resets the form to the stored values
				Cancel();
				return false;
			}
		}
		catch(NullPointerException ex)
		{
			return false;
		}
	}

    /**
     * Wraps the three combos, each text control and both buttons in ComponentNest objects. Each
     * text entry passes a number, its localized label and a boolean, and the email, fax and phone
     * entries also pass a pattern from ModalEditorValidator. OK and Cancel are passed 1 and 2.
     */
    public Enumeration getComponentNests()
	{
		Vector result=new Vector();
		result.add(new ComponentNest(comboCategory));
		result.add(new ComponentNest(comboOccupations));
		result.add(new ComponentNest(comboTowns));
		result.add(new ComponentNest(txtAdress,200,res.getString("Contact_Address"),"",false));
		result.add(new ComponentNest(txtCompany,50,res.getString("Company_Name"),res.getString(""),true));
		result.add(new ComponentNest(txtContactName,100,res.getString("Contact_Name"),"",true));
		result.add(new ComponentNest(txtDescription,2000,res.getString("Description"),"",false));
		result.add(new ComponentNest(txtEmail,60,res.getString("Email"),"",true,ModalEditorValidator.getEmailPattern()));
		result.add(new ComponentNest(txtFax,30,res.getString("Fax"),"",false,ModalEditorValidator.getPhonePattern()));
		result.add(new ComponentNest(txtPhone,30,res.getString("Phone"),"",false,ModalEditorValidator.getPhonePattern()));
		result.add(new ComponentNest(txtWebsiteURL,200,res.getString("Web_Site_URL"),"",false));
		result.add(new ComponentNest(btnOk,1));
		result.add(new ComponentNest(btnCancel,2));
		return result.elements();
	}
	/**
	 * Both town and category must have a selection, otherwise the casts or getId fail. Language is
	 * always set to an empty string here.
	 */
	private MediaContact generateMediaContactFromForm()
	{
		int town_id=((Town)comboTowns.getSelectedItem()).getId();
		int category_id=((Category)comboCategory.getSelectedItem()).getId();
		String company_name=txtCompany.getText();
		String contact_name=txtContactName.getText();
		String occupation=(String)comboOccupations.getSelectedItem();
		String phone=txtPhone.getText();
		String fax=txtFax.getText();
		String address=txtAdress.getText();
		String email=txtEmail.getText();
		String description=txtDescription.getText();
		String web_site_url=txtWebsiteURL.getText();
		String language="";
		MediaContact mediaContact=new MediaContact(town_id,category_id,company_name,contact_name,occupation,phone,fax,address,email,description,web_site_url,language);
		return mediaContact;
	}
	/**
	 * Copies the same fields as generateMediaContactFromForm into an existing contact. The
	 * contact's language is left as it was.
	 */
	private void updateContactFromForm(MediaContact contact)
	{
		int town_id=((Town)comboTowns.getSelectedItem()).getId();
		int category_id=((Category)comboCategory.getSelectedItem()).getId();
		String company_name=txtCompany.getText();
		String contact_name=txtContactName.getText();
		String occupation=(String)comboOccupations.getSelectedItem();
		String phone=txtPhone.getText();
		String fax=txtFax.getText();
		String address=txtAdress.getText();
		String email=txtEmail.getText();
		String description=txtDescription.getText();
		String web_site_url=txtWebsiteURL.getText();
		contact.setTownId(town_id);
		contact.setCategoryId(category_id);
		contact.setCompanyName(company_name);
		contact.setContactName(contact_name);
		contact.setOccupation(occupation);
		contact.setPhone(phone);
		contact.setFax(fax);
		contact.setAddress(address);
		contact.setEmail(email);
		contact.setDescription(description);
		contact.setWebsiteURL(web_site_url);
  }
	/**
	 * Does nothing while no contact is set. Clearing the changed flag last disables OK until the
	 * user edits something.
	 */
	private void fillFormFields()
	{
		 if(currentContact!=null)
		 {
			Town town=currentContact.getTown();
			comboTowns.setSelectedItem(town);
			comboCategory.setSelectedItem(currentContact.getCategory());
			comboOccupations.setSelectedItem(currentContact.getOccupation());
			txtCompany.setText(currentContact.getCompanyName());
			txtContactName.setText(currentContact.getContactName());
			txtPhone.setText(currentContact.getPhone());
			txtFax.setText(currentContact.getFax());
			txtAdress.setText(currentContact.getAddress());
			txtEmail.setText(currentContact.getEmail());
			txtDescription.setText(currentContact.getDescription());
			txtWebsiteURL.setText(currentContact.getWebsiteURL());
			if(currentContact.getLanguage().equals("NL"))
			{
			}
			else if(currentContact.getLanguage().equals("FR"))
			{
			}
			setChanged(false);
		}
	}
    /**
     * Builds the components, key bindings and grid layout, then centres the dialog. The
     * constructor calls it before initEditor and before the Add or Save text is set.
     */
    private void jbInit() throws Exception
	{
		comboTowns=new JComboBox();
		ButtonGroup lang = new ButtonGroup();
		comboTowns.setMinimumSize(new Dimension(31, 23));
		comboTowns.setModel(new TownsComboBoxModel());
		comboTowns.setRenderer(new BaseObjectListCellRenderer());
		comboCategory.setRenderer(new BaseObjectListCellRenderer());
		// Both bindings use WHEN_IN_FOCUSED_WINDOW, so Escape cancels and Enter confirms from
		// whichever field has focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		Action escapeAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				Cancel();
			}
		};
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
		Action enterAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				Confirm();
			}
		};
		decorateCloseButton(btnCancel);
		decorateSaveButton(btnOk);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", escapeAction);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enterKeyStroke, "ENTER");
		getRootPane().getActionMap().put("ENTER", enterAction);
		comboCategory.setRenderer(new BaseObjectListCellRenderer());
		comboTowns.addActionListener(new MediaContactEditorDlg_comboTowns_actionAdapter(this));
		comboOccupations.setRenderer(new BaseObjectListCellRenderer());
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder5 = new TitledBorder("");
		titledBorder6 = new TitledBorder("");
		// The custom editor is installed and the selection cleared before setEditable(true), so
		// the occupation field opens empty.
		comboOccupations.setEditor(new OccupationComboBoxEditor(comboOccupations));
		comboOccupations.setSelectedIndex(-1);
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        this.setSize(470,442);
        this.getContentPane().setLayout( borderLayout1 );
        main.setMinimumSize(new Dimension(470, 400));
        main.setPreferredSize(new Dimension(470, 400));
        main.setBackground(Color.cyan);
        main.setOpaque(true);
        main.setLayout(borderLayout2);
        this.setModal(true);
        this.setResizable(false);
        jPanel1.setLayout(gridBagLayout1);
        txtCompany.setMinimumSize(new Dimension(300, 21));
        txtCompany.setPreferredSize(new Dimension(300, 21));
        txtCompany.setText("");
        txtContactName.setMinimumSize(new Dimension(300, 21));
        txtContactName.setPreferredSize(new Dimension(300, 21));
        txtContactName.setText("");
        txtPhone.setMinimumSize(new Dimension(300, 21));
        txtPhone.setPreferredSize(new Dimension(300, 21));
        txtPhone.setText("");
        txtFax.setMinimumSize(new Dimension(300, 21));
        txtFax.setPreferredSize(new Dimension(300, 21));
        txtFax.setText("");
        txtEmail.setMinimumSize(new Dimension(300, 21));
        txtEmail.setPreferredSize(new Dimension(300, 21));
        txtEmail.setText("");
        txtAdress.setPreferredSize(new Dimension(300, 21));
        txtAdress.setText("");
        scrollDescription.setMinimumSize(new Dimension(300, 21));
        scrollDescription.setPreferredSize(new Dimension(300, 50));
        lblPhone.setText(res.getString("Phone"));
        lblAddress.setToolTipText("");
        lblAddress.setText(res.getString("Address"));
        lblEmail.setText(res.getString("Email"));
        lblDescription.setText(res.getString("Description"));
        lblFax.setText(res.getString("Fax"));
        txtWebsiteURL.setMinimumSize(new Dimension(225, 21));
        txtWebsiteURL.setPreferredSize(new Dimension(245, 21));
        txtWebsiteURL.setText("");
        lblWebsiteUrl.setText(res.getString("Website_URL"));
        jPanel1.setBorder( null );
        jPanel1.setMinimumSize(new Dimension(392, 280));
        jPanel1.setPreferredSize(new Dimension(300, 320));
        comboTowns.setPreferredSize(new Dimension(300, 23));
        scrollAddress.setMinimumSize(new Dimension(300, 21));
        scrollAddress.setPreferredSize(new Dimension(300, 50));
        comboCategory.setMinimumSize(new Dimension(300, 23));
        comboCategory.setPreferredSize(new Dimension(300, 23));
        txtDescription.setText("");
        comboOccupations.setBorder(BorderFactory.createEtchedBorder());
        comboOccupations.setMaximumSize(new Dimension(300, 23));
        comboOccupations.setMinimumSize(new Dimension(300, 23));
        comboOccupations.setPreferredSize(new Dimension(300, 23));
        comboOccupations.setEditable(true);
        lblOccupation.setText(res.getString("Occupation"));
        jLabel1.setText(res.getString("Contact_name"));
        lblCompanyName.setText(res.getString("Company_name"));
        lblTowns.setText(res.getString("Town"));
        lblCategory.setText(res.getString("Category"));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout( flowLayout1 );
        btnOk.setBorder(new JButton().getBorder());
        btnOk.setText(res.getString("Save"));
        btnCancel.setSelectedIcon(null);
        btnCancel.setText(res.getString("Cancel"));
		jButton1.setFont(new Font("Dialog", 0, 10));
		jButton1.setMaximumSize(new Dimension(60, 21));
		jButton1.setMinimumSize(new Dimension(60, 21));
		jButton1.setPreferredSize(new Dimension(60, 21));
		jButton1.setHorizontalAlignment(SwingConstants.LEFT);
		jButton1.setHorizontalTextPosition(SwingConstants.LEFT);
		btnGO.setMinimumSize(new Dimension(34, 21));
		btnGO.setPreferredSize(new Dimension(21, 21));
		btnGO.setText("");
		this.getContentPane().add(main,  BorderLayout.CENTER);
        main.add(jPanel1, BorderLayout.CENTER);
        scrollDescription.getViewport().add(txtDescription, null);
        scrollAddress.getViewport().add(txtAdress, null);
        this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
		jPanel2.add(btnOk, null);
        jPanel2.add(btnCancel, null);
        // Labels sit in column 0 and inputs start at column 1. The row order from the top is:
        // contact name, company, email, category, occupation, phone, fax, address, town,
        // description, website.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10), 0, 0));
        jPanel1.add(lblCompanyName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0));
        jPanel1.add(lblTowns, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblCategory, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblOccupation, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblPhone, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblFax, new GridBagConstraints(0, 6, 1, 1, 2.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblAddress, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblEmail, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblDescription, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(lblWebsiteUrl, new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        jPanel1.add(txtContactName, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 10), 0, 0));
        jPanel1.add(txtCompany, new GridBagConstraints(1, 1, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(comboTowns, new GridBagConstraints(1, 8, 4, 1, 0.5, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(comboCategory, new GridBagConstraints(1, 3, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, -1));
        jPanel1.add(txtPhone, new GridBagConstraints(1, 5, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(txtFax, new GridBagConstraints(1, 6, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        // Address and description are the only cells with vertical weight and BOTH fill, so they
        // take any extra height.
        jPanel1.add(scrollAddress, new GridBagConstraints(1, 7, 4, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(txtEmail, new GridBagConstraints(1, 2, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(scrollDescription, new GridBagConstraints(1, 9, 4, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(comboOccupations, new GridBagConstraints(1, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 10), 0, 0));
        jPanel1.add(txtWebsiteURL, new GridBagConstraints(1, 10, 2, 1, 2.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
		// The website field spans columns 1 to 2, and the open-URL button takes column 3 on the
		// same row.
		jPanel1.add(btnGO, new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		btnGO.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					String uri=txtWebsiteURL.getText();
					if(uri.trim().length()>0)
					{
						if(!uri.startsWith("http://") && !uri.startsWith("https://"))
						{
							uri=new StringBuffer().append("http://").append(uri).toString();
							txtWebsiteURL.setText(uri);
						}
						try
						{
							new URL(uri);
						}
						catch(MalformedURLException ex)
						{
							JOptionPane.showMessageDialog(MediaContactEditorDlg.this,res.getString("Please_enter_valid_url"));
							return;
						}
						RuntimeOS.getInstance().runURL(txtWebsiteURL.getText());
					}
					else
					{
						JOptionPane.showMessageDialog(MediaContactEditorDlg.this,res.getString("Please_enter_valid_url"));
					}
             	}
                catch (Exception ex)
				{
            	   	JOptionPane.showMessageDialog(MediaContactEditorDlg.this,res.getString("Error_starting_browser"));
				}
			}
		});
	    //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The dialog size is clamped to the screen and then centred. With a 1024x768 screen and
        // this 470x442 dialog, the location is ((1024-470)/2, (768-442)/2) = (277, 163).
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height)
		{
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
		{
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }
	/**
	 * Nothing is cached: every size or element read asks the media contact service for its
	 * distinct occupations again.
	 */
	class OccupationComboBoxModel extends DefaultComboBoxModel
	{
		public Vector getElementsVector()
		{
			return Holder.getInstance().mediaContactService.getDistinctOccupations();
		}
		public Object getElementAt(int index)
		{
			return getElementsVector().get(index);
		}
		public int getSize()
		{
			return getElementsVector().size();
		}
		/**
		 * A String that matches a stored occupation ignoring case is replaced by the stored
		 * spelling; typing "editor" selects "Editor" if that is stored. Non-matching strings and
		 * non-String objects are stored as given.
		 */
		public void setSelectedItem(Object obj)
		{
			if (obj instanceof String)
			{
				String item = (String) obj;
				for (int i = 0; i < getSize(); i++)
				{
					String value = (String) getElementAt(i);
					if (value.equalsIgnoreCase(item))
					{
						super.setSelectedItem(value);
						return;
					}
				}
			}
			super.setSelectedItem(obj);
		}
    }
	/**
	 * Adds prefix completion to the occupation field. It also registers unknown occupations with
	 * the service whenever its value is read.
	 */
	class OccupationComboBoxEditor extends BasicComboBoxEditor implements KeyListener
	{
		private JComboBox comboBox;

		public OccupationComboBoxEditor(JComboBox comboBox)
		{
			this.comboBox=comboBox;
			editor.addKeyListener(this);
			editor.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)));
		}
		public void keyPressed(KeyEvent e)
		{
		}
		public void keyReleased(KeyEvent e)
		{
		}
		/**
		 * Only printable characters trigger completion; control characters and undefined key chars
		 * are ignored. The popup opens first, and an empty text stops there.
		 */
		public void keyTyped(KeyEvent e)
		{
			int keyCode=e.getKeyCode();
			if(keyCode==KeyEvent.VK_ENTER)
				return;
			char keyChar=e.getKeyChar();
            if (keyChar != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(keyChar))
			{
				comboBox.showPopup();
				int pos=editor.getCaretPosition();
				String str=editor.getText();
				if(str.length()==0)
					return;
				// Takes the first item, in model order, whose upper-cased text starts with the
				// upper-cased editor text. The full item is written and the caret moved to the
				// end, then moved back to the old position, so the completed suffix is selected.
				// With text "Re", caret at 2 and item "Reporter", the field shows "Reporter" with
				// "porter" selected.
				for(int k=0;k<comboBox.getItemCount();k++)
				{
					String text_item = comboBox.getItemAt(k).toString();
					String item = comboBox.getItemAt(k).toString().toUpperCase();
					if(item.startsWith(str.toUpperCase()))
					{
						editor.setText(text_item);
						editor.setCaretPosition(text_item.length());
						editor.moveCaretPosition(pos);
						comboBox.setSelectedIndex(k);
						return;
					}
				}
			}
		}
		/**
		 * An edited value not already in the service's occupation list, as judged by
		 * Utils.elementExists, is added through addOccupation before it is returned. If the value
		 * or the model has another type, the ClassCastException skips that step.
		 */
		public Object getItem()
		{
			try
			{
				String item=(String)super.getItem();
				OccupationComboBoxModel model=(OccupationComboBoxModel)comboBox.getModel();
				Vector elements=model.getElementsVector();
				if(!Utils.elementExists(elements,item))
					Holder.getInstance().mediaContactService.addOccupation(item);
				return super.getItem();
			}
			catch(ClassCastException ex)
			{
				//the edited item is still returned
				return super.getItem();
			}
		}
	}
	void btnGo_actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Prints the currently selected town to standard output each time it is called.
	 */
	void comboTowns_actionPerformed(ActionEvent e)
	{
		System.out.println(new StringBuffer().append("combotowns   ").append(comboTowns.getSelectedItem()).toString());
	}
}
