/*
 * Builds the wizard step where the user picks target media contacts by crossing the towns checked
 * in a geography tree with the categories checked in a category tree. A selection-change event
 * from either tree, or a change in the language combo, calls fillSelectedMediaContacts. That
 * method filters every contact from the media contact service, sorts the result and refills the
 * shared vector selectedMediaContacts in place. The contact list reads that vector through an
 * inner list model, whose size check also switches the wizard's Next button on or off. The add and
 * remove buttons edit the same vector directly and then call updateUI to redraw the list, because
 * the vector sends no list events.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.Wizard;
import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.SearchListTextField;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.gui.components.tree.CategoriesSelectionJTree;
import com.dalvedex.prblaster.gui.components.tree.GeogrpahySelectionJTree;
import com.dalvedex.prblaster.gui.dialogs.MediaContactListDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.Utils;
import com.dalvedex.prblaster.value.MediaContact;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PRWizardCriterionSelectionPanel extends JPanel
{
	/**
	 * Single backing store for the contact list, the add and remove handlers and
	 * getSelectedMediaContacts; it is refilled in place, never replaced.
	 */
	private Vector selectedMediaContacts = new Vector();
	private Wizard wizard;
	private RolloverButtonDecorator decorator = RolloverButtonDecorator.getInstance();
	//language specific stuff
	private String[] languages = {"All languages","Dutch language","French language"};
	/**
	 * Parallel to languages: entry i is the code for the label at index i, so both arrays must
	 * keep the same length and order.
	 */
	private String[] languagesValues = {"","NL","FR"};
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel centerPanel = new JPanel();
	JPanel panelGeo = new JPanel();
	JPanel panelCategory = new JPanel();
	JScrollPane scrollGeoTree = new JScrollPane();
	GeogrpahySelectionJTree treeGeography = new GeogrpahySelectionJTree();
	JScrollPane scrollCategoryTree = new JScrollPane();
	CategoriesSelectionJTree treeCategories = new CategoriesSelectionJTree();
	JPanel panelSelected = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel panelToolGeo = new JPanel();
	JPanel panelToolCategory = new JPanel();
	JCheckBox chkGeoRecursive = new JCheckBox();
	JCheckBox chkCategoryRecursive = new JCheckBox();
	JPanel panelSelectionTools = new JPanel();
	JButton btnRemove = new JButton();
	JButton btnAdd = new JButton();
	JPanel jPanel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton btnGeoSelectAll = new JButton();
	JButton btnGeoSelectNone = new JButton();
	JButton btngeoInvert = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JButton btnCatInvert = new JButton();
	JButton btnCatSelectNone = new JButton();
	JButton btnCatSelectAll = new JButton();	
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	JButton btnSelectAll = new JButton();
	JButton btnSelectNone = new JButton();
	JButton btnInvert = new JButton();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout6 = new BorderLayout();
	JScrollPane scrollListSelectedContacts = new JScrollPane();
	JList listSelectedContacts = new JList();
	/**
	 * Built around listSelectedContacts, so the list's select all, none and invert buttons act
	 * through this field on that list.
	 */
	SearchListTextField txtSearchList = new SearchListTextField(listSelectedContacts);

	//selection tool images
	private ImageIcon selectAllOff = new ImageIcon(getClass().getResource("/images/buttons/select_all.gif"));
	private ImageIcon selectAllOn = new ImageIcon(getClass().getResource("/images/buttons/select_all_act.gif"));
	private ImageIcon selectNoneOff = new ImageIcon(getClass().getResource("/images/buttons/select_none.gif"));
	private ImageIcon selectNoneOn = new ImageIcon(getClass().getResource("/images/buttons/select_none_act.gif"));
	private ImageIcon invertOff = new ImageIcon(getClass().getResource("/images/buttons/invert_selection.gif"));
	private ImageIcon invertOn = new ImageIcon(getClass().getResource("/images/buttons/invert_selection_act.gif"));

	private ImageIcon addMediaContactOff = new ImageIcon(getClass().getResource("/images/buttons/media_contact_add_off.gif"));
	private ImageIcon addMediaContactOn = new ImageIcon(getClass().getResource("/images/buttons/media_contact_add_on.gif"));
	private ImageIcon deleteMediaContactOff = new ImageIcon(getClass().getResource("/images/buttons/media_contact_delete_off.gif"));
	private ImageIcon deleteMediaContactOn = new ImageIcon(getClass().getResource("/images/buttons/media_contact_delete_on.gif"));


	JComboBox comboLanguage = new JComboBox();
	/**
	 * Loaded once per class; every label and tooltip below is a key looked up here, and a missing
	 * key makes getString throw inside jbInit.
	 */
	private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");

	public PRWizardCriterionSelectionPanel(Wizard wizard)
	{
		this.wizard = wizard;
		try
		{
			// An exception from the layout code is only printed, so the panel may come up partly
			// built, and decorate still runs after it.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		decorate();
	}

	/**
	 * Gives each tool button its off and on rollover icons at 26 by 26, the same size jbInit sets
	 * as the buttons' preferred size.
	 */
	private void decorate()
	{
		decorator.decorate(btnGeoSelectAll,selectAllOff,selectAllOn,26,26);
		decorator.decorate(btnCatSelectAll,selectAllOff,selectAllOn,26,26);
		decorator.decorate(btnSelectAll,selectAllOff,selectAllOn,26,26);

		decorator.decorate(btnGeoSelectNone,selectNoneOff,selectNoneOn,26,26);
		decorator.decorate(btnCatSelectNone,selectNoneOff,selectNoneOn,26,26);
		decorator.decorate(btnSelectNone,selectNoneOff,selectNoneOn,26,26);

		// The add and remove buttons take the static icons from TreeToolPanel, not the matching
		// icon fields of this class.
		decorator.decorate(btnAdd,TreeToolPanel.addMediaContactOff,TreeToolPanel.addMediaContactOn,26,26);
		decorator.decorate(btnRemove,TreeToolPanel.deleteMediaContactOff,TreeToolPanel.deleteMediaContactOn,26,26);


		decorator.decorate(btngeoInvert,invertOff,invertOn,26,26);
		decorator.decorate(btnCatInvert,invertOff,invertOn,26,26);
		decorator.decorate(btnInvert,invertOff,invertOn,26,26);
	}

	/**
	 * Maps the combo index to a code, for example index 2 gives "FR" and index 0 ("All languages")
	 * gives the empty code; an index of -1 with nothing selected would throw.
	 */
	private String getSelectedLanguage()
	{
		return languagesValues[comboLanguage.getSelectedIndex()];
	}

	/**
	 * A contact is kept only when its town is in towns and its category is in categories, both
	 * tested with Vector.contains and so with equals. An empty vector on either side gives an
	 * empty result.
	 */
	private void fillSelectedMediaContacts(Vector towns,Vector categories)
	{
		Vector result = new Vector();

		// The whole contact set is fetched again on every call and scanned linearly, so each
		// selection change costs one pass over all contacts.
		Vector mediaContacts = Holder.getInstance().mediaContactService.getServiceElements(false,false);

		for(Enumeration mc = mediaContacts.elements();
			mc.hasMoreElements();)
		{
			MediaContact mediaContact = (MediaContact)mc.nextElement();
			if(towns.contains(mediaContact.getTown()) &&
			   categories.contains(mediaContact.getCategory()))
			{
				result.add(mediaContact);
			}
		}
		// The vector is cleared and refilled rather than replaced, so any caller holding the
		// vector from getSelectedMediaContacts sees the new contents; contacts added by hand
		// through btnAdd are dropped here.
		selectedMediaContacts.removeAllElements();
		selectedMediaContacts.addAll(result);
		Collections.sort(selectedMediaContacts,new MediaContactSorter());
		// updateUI makes the list re-read the model; since the vector fires no events, skipping
		// this leaves the list showing the old contacts.
		listSelectedContacts.updateUI();
	}

/**
	Sorts a list of media contacts, depending on the "full_media_contact_name" property
*/
class MediaContactSorter implements Comparator
{
	/**
	 * Read once at construction, so a change to the property only takes effect on the next sort,
	 * which builds a new sorter.
	 */
	private boolean fullText;

	public MediaContactSorter()
	{
		try
		{
			// Any value other than exactly "yes" means short names; a missing property makes
			// equals run on null, and that NullPointerException is caught below as false.
			fullText = Holder.getProperty("full_media_contact_name").equals("yes");

		}
		catch (NullPointerException ex)
		{
			fullText = false;
		}
	}

	public int compare(Object o1, Object o2)
	{
		try
		{
			MediaContact contact1 = (MediaContact)o1;
			MediaContact contact2 = (MediaContact)o2;

			String name1 = "";
			String name2 = "";

			// With fullText, company "A" and contact "B" sort as the string "A (B)"; otherwise
			// each contact's own name is used.
			if (fullText)
			{
				name1 = contact1.getCompanyName()+" ("+contact1.getContactName()+")";
				name2 = contact2.getCompanyName()+" ("+contact2.getContactName()+")";
			}
			else
			{
				name1 = contact1.getName();
				name2 = contact2.getName();
			}

			// Plain String.compareTo, so the order is case-sensitive and upper-case names sort
			// before lower-case ones.
			return name1.compareTo(name2);
		}
		catch (Exception e)
		{

			// Any failure, such as a null name or a non-MediaContact element, makes the pair
			// compare as equal, so the sort still completes.
			return 0;
		}

	}
}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);




		// The model reads labels from the languages array, so index 0 ("All languages") is
		// selected at start.
		comboLanguage.setModel(new LanguageComboModel());
		comboLanguage.setSelectedIndex(0);
		// Changing the language re-runs the filter with the current tree selections.
		comboLanguage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				comboLanguage_actionPerformed(e);
			}
		});
		// One row of three equal columns, filled in add order: geography, categories, then the
		// selected-contact list.
		centerPanel.setLayout(new GridLayout(1, 3));
		centerPanel.setMinimumSize(new Dimension(700, 34));
		centerPanel.setPreferredSize(new Dimension(700, 142));
		this.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(panelGeo, null);
		centerPanel.add(panelCategory, null);

		centerPanel.add(panelSelected, null);
		scrollGeoTree.setMinimumSize(new Dimension(260, 4));
		scrollGeoTree.setPreferredSize(new Dimension(260, 4));

		treeGeography.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				// The property name must match exactly the string the geography tree fires; any
				// other property change is ignored.
				if(e.getPropertyName().equals("townSelectionChange"))
				{
					fillSelectedMediaContacts(treeGeography.getSelectedTowns(),treeCategories.getSelectedCategories());
				}
			}
		});

		treeCategories.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				// The category tree fires a differently spelled name from the geography tree, and
				// this string must match the category tree's.
				if(e.getPropertyName().equals("categorySelecetionChanged"))
				{
					fillSelectedMediaContacts(treeGeography.getSelectedTowns(),treeCategories.getSelectedCategories());
				}
			}
		});

		panelGeo.setLayout(borderLayout3);
		panelCategory.setLayout(borderLayout4);
		panelSelected.setLayout(borderLayout5);
		panelGeo.setMinimumSize(new Dimension(233, 14));
		panelGeo.setPreferredSize(new Dimension(233, 14));
		panelCategory.setMinimumSize(new Dimension(233, 34));
		panelCategory.setPreferredSize(new Dimension(233, 24));
		panelSelected.setMinimumSize(new Dimension(233, 34));
		panelSelected.setPreferredSize(new Dimension(233, 142));
		// Both recursive boxes start checked; their handlers switch tree modes only when the user
		// toggles them.
		chkGeoRecursive.setSelected(true);
		chkGeoRecursive.setText(res.getString("Recursive_selection"));
		chkGeoRecursive.addActionListener(new PRWizardCriterionSelectionPanel_chkGeoRecursive_actionAdapter(this));
		chkCategoryRecursive.setSelected(true);
		chkCategoryRecursive.setText(res.getString("Recursive_selection"));
		chkCategoryRecursive.addActionListener(new PRWizardCriterionSelectionPanel_chkCategoryRecursive_actionAdapter(this));
		panelToolGeo.setBorder(BorderFactory.createEtchedBorder());
		panelToolGeo.setMaximumSize(new Dimension(32767, 32767));
		panelToolGeo.setMinimumSize(new Dimension(215, 37));
		panelToolGeo.setPreferredSize(new Dimension(215, 37));
		panelToolGeo.setLayout(gridBagLayout1);
		panelToolCategory.setBorder(BorderFactory.createEtchedBorder());
		panelToolCategory.setMinimumSize(new Dimension(210, 37));
		panelToolCategory.setPreferredSize(new Dimension(210, 37));
		panelToolCategory.setLayout(gridBagLayout2);
		btnRemove.setPreferredSize(new Dimension(26, 26));
		btnRemove.setToolTipText(res.getString("Remove_selected_media_contact(s)"));
		btnRemove.setVerifyInputWhenFocusTarget(true);
		btnRemove.setText("");
		btnRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnRemove_actionPerformed(e);
			}
		});
		btnAdd.setPreferredSize(new Dimension(26, 26));
		btnAdd.setToolTipText(res.getString("Add_new_media_contact(s)"));
		btnAdd.setText("");
		btnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnAdd_actionPerformed(e);
			}
		});
		jLabel1.setText(res.getString("Select_your_target_media_using_the_crierion_selection_tools_below_")+
						res.getString("or_add_to_your_target_list_manually"));
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setMinimumSize(new Dimension(481, 30));
		jPanel1.setPreferredSize(new Dimension(481, 30));
		btnGeoSelectAll.setMaximumSize(new Dimension(26, 26));
		btnGeoSelectAll.setMinimumSize(new Dimension(26, 26));
		btnGeoSelectAll.setPreferredSize(new Dimension(26, 26));
		btnGeoSelectAll.setToolTipText(res.getString("Select_all"));
		btnGeoSelectAll.setText("");
		btnGeoSelectAll.addActionListener(new PRWizardCriterionSelectionPanel_btnGeoSelectAll_actionAdapter(this));
		btnGeoSelectNone.setMaximumSize(new Dimension(26, 26));
		btnGeoSelectNone.setMinimumSize(new Dimension(26, 26));
		btnGeoSelectNone.setPreferredSize(new Dimension(26, 26));
		btnGeoSelectNone.setToolTipText(res.getString("Select_none"));
		btnGeoSelectNone.setText("");
		btnGeoSelectNone.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnGeoSelectNone_actionPerformed(e);
			}
		});
		btnGeoSelectNone.addActionListener(new PRWizardCriterionSelectionPanel_btnGeoSelectNone_actionAdapter(this));
		btngeoInvert.setText("");
		btngeoInvert.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btngeoInvert_actionPerformed(e);
			}
		});
		btngeoInvert.setPreferredSize(new Dimension(26, 26));
		btngeoInvert.setToolTipText(res.getString("Invert_selection"));
		btngeoInvert.setMaximumSize(new Dimension(26, 26));
		btngeoInvert.setMinimumSize(new Dimension(26, 26));
		btnCatInvert.setMaximumSize(new Dimension(26, 26));
		btnCatInvert.setMinimumSize(new Dimension(26, 26));
		btnCatInvert.setPreferredSize(new Dimension(26, 26));
		btnCatInvert.setToolTipText(res.getString("Invert_selection"));
		btnCatInvert.setText("");
		btnCatInvert.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCatInvert_actionPerformed(e);
			}
		});
		btnCatSelectNone.setText("");
		btnCatSelectNone.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnCatSelectNone_actionPerformed(e);
			}
		});
		btnCatSelectNone.setPreferredSize(new Dimension(26, 26));
		btnCatSelectNone.setToolTipText(res.getString("Select_none"));
		btnCatSelectNone.setMinimumSize(new Dimension(26, 26));
		btnCatSelectNone.setMaximumSize(new Dimension(26, 26));
		btnCatSelectAll.setText("");
		btnCatSelectAll.addActionListener(new PRWizardCriterionSelectionPanel_btnCatSelectAll_actionAdapter(this));
		btnCatSelectAll.setPreferredSize(new Dimension(26, 26));
		btnCatSelectAll.setToolTipText(res.getString("Select_all"));
		btnCatSelectAll.setMinimumSize(new Dimension(26, 26));
		btnCatSelectAll.setMaximumSize(new Dimension(26, 26));
		panelSelectionTools.setBorder(BorderFactory.createEtchedBorder());
		panelSelectionTools.setDebugGraphicsOptions(0);
		panelSelectionTools.setMinimumSize(new Dimension(147, 37));
		panelSelectionTools.setPreferredSize(new Dimension(147, 37));
		panelSelectionTools.setLayout(gridBagLayout3);
		btnSelectAll.setMaximumSize(new Dimension(26, 26));
		btnSelectAll.setMinimumSize(new Dimension(26, 26));
		btnSelectAll.setPreferredSize(new Dimension(26, 26));
		btnSelectAll.setToolTipText(res.getString("Select_all_media_contacts"));
		btnSelectAll.setVerifyInputWhenFocusTarget(true);
		btnSelectAll.setText("");
		btnSelectAll.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSelectAll_actionPerformed(e);
			}
		});
		btnSelectNone.setMaximumSize(new Dimension(26, 26));
		btnSelectNone.setMinimumSize(new Dimension(26, 26));
		btnSelectNone.setPreferredSize(new Dimension(26, 26));
		btnSelectNone.setToolTipText(res.getString("Select_none"));
		btnSelectNone.setText("");
		btnSelectNone.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnSelectNone_actionPerformed(e);
			}
		});
		btnInvert.setMaximumSize(new Dimension(26, 26));
		btnInvert.setMinimumSize(new Dimension(26, 26));
		btnInvert.setPreferredSize(new Dimension(26, 26));
		btnInvert.setToolTipText(res.getString("Invert_selection"));
		btnInvert.setText("");
		btnInvert.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnInvert_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout6);

		// The model reads from selectedMediaContacts instead of its own storage, so elements are
		// added and removed through the vector, not through the model.
		listSelectedContacts.setModel(new SelectedCompaniesListModel());
		listSelectedContacts.setCellRenderer(new BaseObjectListCellRenderer());
		panelGeo.add(scrollGeoTree, BorderLayout.CENTER);
		panelGeo.add(panelToolGeo, BorderLayout.NORTH);
		// In each tree tool bar the three buttons sit in grid columns 0 to 2 and the recursive
		// checkbox in column 3, with a 10-pixel left gap.
		panelToolGeo.add(chkGeoRecursive,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		panelToolGeo.add(btnGeoSelectAll,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelToolGeo.add(btnGeoSelectNone,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelToolGeo.add(btngeoInvert,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		scrollGeoTree.getViewport().add(treeGeography, null);
		panelCategory.add(scrollCategoryTree, BorderLayout.CENTER);
		scrollCategoryTree.getViewport().add(treeCategories, null);
		panelCategory.add(panelToolCategory, BorderLayout.NORTH);
		panelToolCategory.add(chkCategoryRecursive,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
		panelToolCategory.add(btnCatInvert,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelToolCategory.add(btnCatSelectNone,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelToolCategory.add(btnCatSelectAll,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelSelected.add(panelSelectionTools, BorderLayout.NORTH);
		panelSelectionTools.add(btnAdd,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		panelSelectionTools.add(btnRemove,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelSelectionTools.add(btnSelectAll,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jLabel1, null);
		panelSelectionTools.add(btnSelectNone,  new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// weightx 1.0 on the last button takes the spare width, so the five buttons stay packed to
		// the left.
		panelSelectionTools.add(btnInvert,  new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelSelected.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(scrollListSelectedContacts, BorderLayout.CENTER);
		jPanel2.add(txtSearchList, BorderLayout.NORTH);
		scrollListSelectedContacts.getViewport().add(listSelectedContacts, null);
	}


/**
	ListModel for selected contacts
*/
class SelectedCompaniesListModel extends DefaultListModel
{
	/**
	 * Overrides DefaultListModel so the list shows the shared vector; an index out of range, for
	 * example while the vector is shrinking, gives null instead of an exception.
	 */
	public Object getElementAt(int index)
	{
		try
		{
			return selectedMediaContacts.get(index);
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			return null;
		}
	}

	/**
	 * Each time the list asks for its size, the wizard's Next button is enabled only if the vector
	 * holds at least one contact, so an empty selection blocks moving forward.
	 */
	public int getSize()
	{
		int size = selectedMediaContacts.size();
		if(wizard!=null)
		{
			JButton nextBtn = wizard.getNextButton();
			if(nextBtn!=null)
			{
				nextBtn.setEnabled(size!=0);
			}
		}
		return size;
	}
}


	/**
	 * Returns the live vector itself, so later filtering or removal in this panel changes what the
	 * caller holds.
	 */
	public Vector getSelectedMediaContacts()
	{
		return selectedMediaContacts;
	}

	/**
	 * Checked means the geography tree uses recursive selection mode; unchecked switches it to
	 * single mode.
	 */
	void chkGeoRecursive_actionPerformed(ActionEvent e)
	{
		if(chkGeoRecursive.isSelected())
		{
			treeGeography.setRecursiveSelectionMode();
		}
		else
		{
			treeGeography.setSingleSelectionMode();
		}
	}

	/**
	 * Same switch as for geography, applied to the category tree.
	 */
	void chkCategoryRecursive_actionPerformed(ActionEvent e)
	{
		if(chkCategoryRecursive.isSelected())
		{
			treeCategories.setRecursiveSelectionMode();
		}
		else
		{
			treeCategories.setSingleSelectionMode();
		}
	}

	void btnAdd_actionPerformed(ActionEvent e)
	{
		// The dialog receives the current vector, and this method never sets its modal result
		// directly.
		MediaContactListDlg dlg  = new MediaContactListDlg(selectedMediaContacts,false);

		// dialog modal result codes: 2 = cancelled, 1 = confirmed
		if(dlg.getModalResult()!=2)
		{
			dlg.setVisible(true);
		}

		// Only result 1 adds contacts; a closed or cancelled dialog leaves the vector unchanged.
		if(dlg.getModalResult()==1)
		{
			Vector newMediaContacts = dlg.getSelectedMediaContacts();
			if(newMediaContacts!=null)
			{
				// Appended without a duplicate check and without re-sorting, so new contacts show
				// at the end of the list.
				selectedMediaContacts.addAll(newMediaContacts);
				listSelectedContacts.updateUI();
			}
		}
	}


/**
	ComboBoxModel for contact language types.
*/
class LanguageComboModel extends DefaultComboBoxModel
{
	/**
	 * Serves labels straight from the languages array, so the combo's contents are fixed at
	 * compile time.
	 */
	public Object getElementAt(int i)
	{
		return languages[i];
	}

	public int getSize()
	{
		return languages.length;
	}
}

	void btnRemove_actionPerformed(ActionEvent e)
	{
		// -1 means no row is selected: show a message and stop before asking for confirmation.
		if(listSelectedContacts.getSelectedIndex() == -1)
		{
			JOptionPane.showMessageDialog(this,res.getString("No_media_contacts_selected"));
			return;
		}

		if(listSelectedContacts.getSelectedValues() !=null)
		{
			int result = JOptionPane.showConfirmDialog(wizard.getParentDialog(),res.getString("Are_you_sure_you_want_to_remove_these_contacts_from_selection?"),res.getString("Delete_contacts"),JOptionPane.YES_NO_OPTION);
			if(result == JOptionPane.YES_OPTION)
			{
				Vector selectedContacts = Utils.arrayToVector(listSelectedContacts.getSelectedValues());
				// removeAll deletes every element equal to a selected contact, including repeated
				// copies added by hand.
				selectedMediaContacts.removeAll(selectedContacts);
				// The selection is cleared before redrawing, so no old index points past the end
				// of the shorter list.
				listSelectedContacts.getSelectionModel().clearSelection();
				listSelectedContacts.updateUI();
			}
		}
	}

	/**
	 * Each tree tool button only changes the tree's checks; the contact list is refilled by the
	 * tree's own change event, if it fires one.
	 */
	void btnGeoSelectAll_actionPerformed(ActionEvent e)
	{
		treeGeography.selectAll();
	}

	void btnGeoSelectNone_actionPerformed(ActionEvent e)
	{
		treeGeography.selectNone();
	}

	void btngeoInvert_actionPerformed(ActionEvent e)
	{
		treeGeography.invertSelection();
	}

	void btnCatSelectAll_actionPerformed(ActionEvent e)
	{
		treeCategories.selectAll();
	}

	void btnCatSelectNone_actionPerformed(ActionEvent e)
	{
		treeCategories.selectNone();
	}

	void btnCatInvert_actionPerformed(ActionEvent e)
	{
		treeCategories.invertSelection();
	}

	/**
	 * The list-side tool buttons act through the search field wrapped around listSelectedContacts,
	 * not on the list directly.
	 */
	void btnSelectAll_actionPerformed(ActionEvent e)
	{
		txtSearchList.selectAll();
	}

	void btnSelectNone_actionPerformed(ActionEvent e)
	{
		txtSearchList.deselectAll();
	}

	void btnInvert_actionPerformed(ActionEvent e)
	{
		txtSearchList.invertSelection();
	}

	void comboLanguage_actionPerformed(ActionEvent e)
	{
		// Rebuilds the list from the trees alone, with the same filter as a tree change, so
		// hand-added contacts are dropped here as well.
		fillSelectedMediaContacts(treeGeography.getSelectedTowns(),treeCategories.getSelectedCategories());
	}
}
