/*
 * Shows the geography hierarchy (root, countries, regions, towns, media contacts) in a
 * single-selection JTree and, on each selection change, puts the matching table panel or the
 * embedded media contact editor into the supplied right panel. Adds and moves made through this
 * panel's own dialogs are applied straight to the tree nodes. Deletions, and media contact inserts
 * and updates, arrive as action events from the services held by Holder and are mirrored onto the
 * tree. Structural changes follow one order: save the expanded paths, change the nodes, reload the
 * model, restore expansion, then select and scroll to the affected node. current_node, set by the
 * selection listener, is the state that add, edit, delete, moveNode and the menu handlers act on.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.TooltipFactory;
import com.dalvedex.prblaster.gui.components.CustomIconTreeRenderer;
import com.dalvedex.prblaster.gui.components.IconFactory;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.gui.dialogs.CountryEditorDlg;
import com.dalvedex.prblaster.gui.dialogs.MediaContactEditorDlg;
import com.dalvedex.prblaster.gui.dialogs.RegionEditorDlg;
import com.dalvedex.prblaster.gui.dialogs.TownEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.utils.tree.Utils;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.MediaContact;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Implements TreeEditor; its public add, edit, delete, expand and collapse methods act on
 * current_node rather than taking a node argument.
 */
public class GeographyTreePanel
    extends JPanel implements TreeEditor{

    /**
     * Built once from countryService's geography root and replaced by the Holder change listener
     * in the constructor, so code reads this field each time instead of keeping its own reference.
     */
    private DefaultTreeModel treeModel = new DefaultTreeModel(Holder.getInstance().countryService.getGeographyTreeRoot());
    private JPanel rightPanel;
    /**
     * Filled by saveExpanding and read by restoreExpanding. An Enumeration can be walked only
     * once, so each restore needs a fresh save before it.
     */
    private Enumeration current_expanded_paths;
    /**
     * Last node reported by the selection listener in embedEditor; it stays null until the first
     * selection event.
     */
    private PRManagerTreeNode current_node;
    /**
     * One editor instance reused for every media contact node; its content pane is what
     * embedEditor shows. Its changed flag is checked before each selection change and in
     * succesfulSavings.
     */
    private MediaContactEditorDlg media_contact_editor = new MediaContactEditorDlg(
		    3, this);
    /**
     * The table panels are created once and reused; embedEditor points each one at the selected
     * country, region or town before adding it to rightPanel.
     */
    private RegionTablePanel regionTablePanel = new RegionTablePanel(this);
    private TownTablePanel townTablePanel = new TownTablePanel(this);
    private CountryTablePanel coutnryTablePanel = new CountryTablePanel(this);
    private MediaContactTablePanel mediaContactsTablePanel = new MediaContactTablePanel(this);

    JPanel mainPanelNorth = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane scrollTree = new JScrollPane();
    /**
     * Tree subclass that supplies per-node tooltips and fixes the row height.
     */
    JTree treeGeography = new JTree(treeModel){
	// Returns null over empty space so no tooltip appears there. Nodes holding a BaseObject get
	// TooltipFactory text; any other user object falls back to its toString.
	public String getToolTipText(MouseEvent evt) {
	    if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
		return null;
	    } else {
		PRManagerTreeNode node = (PRManagerTreeNode) getPathForLocation(
			evt.getX(), evt.getY()).getLastPathComponent();
		if (node == null) {
		    return "";
		}
		BaseObject bo = null;
		// The cast doubles as a type test: a ClassCastException means the node holds a plain
		// object rather than a BaseObject.
		try{
		    bo = (BaseObject) node.getUserObject();
		}catch(ClassCastException ex){
		    return node.getUserObject().toString();
		}
		return TooltipFactory.getToolTipText(bo);
	    }
	}
	@Override
	public int getRowHeight(){
	    return 21;
	}
    };
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel panelNorth = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel panelSearchTools = new JPanel();
    JComboBox comboSearchType = new JComboBox();
    BorderLayout borderLayout3 = new BorderLayout();
    JTextField txtSearch = new JTextField();
    JPanel panelSearchBar = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPopupMenu popupMenuRoot = new JPopupMenu();
    JMenuItem menuAddCountry = new JMenuItem();
    JMenuItem menuExpandAll = new JMenuItem();
    JPopupMenu popupMenuCountry = new JPopupMenu();
    JMenuItem menuCollapseAll = new JMenuItem();
    JMenuItem menuEditCountry = new JMenuItem();
    JMenuItem menuAddRegion = new JMenuItem();
    JMenuItem menuExpandChildrenCountry = new JMenuItem();
    JMenuItem menuCollapseChildrenCountry = new JMenuItem();
    JMenuItem menuExpandChildrenRegion = new JMenuItem();
    JMenuItem menuCollapseChildrenRegion = new JMenuItem();
    JPopupMenu popupMenuRegion = new JPopupMenu();
    JMenuItem menuEditRegion = new JMenuItem();
    JMenuItem menuAddTown = new JMenuItem();
    JPopupMenu popupMenuTown = new JPopupMenu();
    JMenuItem menuEditTown = new JMenuItem();
    JMenuItem menuAddMediaContact = new JMenuItem();
    /**
     * Receives this panel and false; embedEditor calls its setNode on every selection change, so
     * it follows current_node.
     */
    TreeToolPanel toolsPanel = new TreeToolPanel(this, false);
    TitledBorder titledBorder1;
    JPopupMenu popupMenuMediaContact = new JPopupMenu();
    JMenuItem menuDeleteMediaContact = new JMenuItem();

    /**
     * All labels, menu texts and confirmation messages are looked up here by key. A missing key
     * makes getString throw MissingResourceException.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");

    /**
     * Builds the components, fills the search combo, registers the service and Holder listeners,
     * then expands everything and selects the first row. An exception from jbInit is only printed,
     * and construction carries on.
     */
    public GeographyTreePanel(JPanel rightPanel) {
	this.rightPanel = rightPanel;
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// The order of the items added here must match the index switch in search and in the combo
	// renderer set in jbInit.
	fillComboSearchType();
	// The event source is the affected MediaContact, and the action command names the change:
	// "insert", "update" or "delete".
	Holder.getInstance().mediaContactService.addActionListener(
		new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		MediaContact mediaContact = (MediaContact)e.getSource();
		Town town = mediaContact.getTown();
		if(e.getActionCommand().equals("insert")){
		    // Keeps the selection from before the insert. If the panel is not showing, this old
		    // path is reapplied after the reload instead of the new node's path.
		    TreePath path = treeGeography.getSelectionPath();
		    PRManagerTreeNode parent_node = findNodeWithUserObject(
			    (PRManagerTreeNode)treeModel.getRoot(), town);
		    // When no node holds the contact's town, the insert is not shown in the tree.
		    if(parent_node != null){
			// reload fires a structure change that collapses the tree, so expansion is saved first
			// and restored right after.
			saveExpanding();
			PRManagerTreeNode newNode = new PRManagerTreeNode(mediaContact);
			parent_node.add(newNode);
			treeModel.reload();
			restoreExpanding();
			if (isShowing()) {
			    path = new TreePath(newNode.getPath());
			    treeGeography.expandPath(path);
			    treeGeography.scrollPathToVisible(path);
			}
			treeGeography.setSelectionPath(path);
		    }
		}
		if(e.getActionCommand().equals("update")){
		    PRManagerTreeNode mediaContactNode =
			    findNodeWithUserObject((PRManagerTreeNode)treeModel.getRoot(), mediaContact);
		    if(mediaContactNode != null){
			// The node is moved only when its current parent's user object differs from the
			// contact's town. Otherwise only a repaint is queued, which picks up renamed labels.
			if(!((PRManagerTreeNode) mediaContactNode.getParent())
				.getUserObject().equals(mediaContact.getTown())){
			    PRManagerTreeNode newParentNode = findNodeWithUserObject(
				    (PRManagerTreeNode)treeModel.getRoot(), mediaContact.getTown());
			    if(newParentNode != null){
				saveExpanding();
				((DefaultMutableTreeNode)mediaContactNode.getParent()).remove(mediaContactNode);
				newParentNode.add(mediaContactNode);
				treeModel.reload();
				restoreExpanding();
				TreePath selectPath = new TreePath(mediaContactNode.getPath());
				treeGeography.setSelectionPath(selectPath);
				treeGeography.scrollPathToVisible(selectPath);
				treeGeography.expandPath(selectPath);
			    }
			}
			updateTreeUI();
		    }
		}
		// Lookup is by id and type id, so it works even when the event carries a different
		// instance than the one stored in the node.
		if(e.getActionCommand().equals("delete")){
		    BaseObject bo = (BaseObject) e.getSource();
		    PRManagerTreeNode node = findNodeWithUserObject(
			    (PRManagerTreeNode) treeModel.getRoot(), bo);
		    if (node != null) {
			deleteNode(node);
		    }
		}
		updateTreeUI();
	    }
	});

	// The country, region and town listeners react only to "delete". Adds and edits of these
	// objects are put into the tree by this panel's own dialog handlers.
	Holder.getInstance().countryService.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("delete")) {
		    BaseObject bo = (BaseObject) e.getSource();
		    PRManagerTreeNode node = findNodeWithUserObject((PRManagerTreeNode) treeModel.
			    getRoot(), bo);
		    if (node != null) {
			deleteNode(node);
		    }
		}
	    }
	});

	Holder.getInstance().regionService.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("delete")) {
		    BaseObject bo = (BaseObject) e.getSource();
		    PRManagerTreeNode node = findNodeWithUserObject((PRManagerTreeNode) treeModel.
			    getRoot(), bo);
		    if (node != null) {
			deleteNode(node);
		    }
		}
	    }
	});

	Holder.getInstance().townService.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("delete")) {
		    BaseObject bo = (BaseObject) e.getSource();
		    PRManagerTreeNode node = findNodeWithUserObject((PRManagerTreeNode) treeModel.
			    getRoot(), bo);
		    if (node != null) {
			deleteNode(node);
		    }
		}
	    }
	});

	// A global change from Holder rebuilds the whole model from a fresh root. Because the
	// treeModel field is reassigned, every later lookup through treeModel.getRoot() searches the
	// new nodes.
	Holder.getInstance().addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent e){
		treeModel = new DefaultTreeModel(Holder.
			getInstance().countryService.getGeographyTreeRoot());
		treeGeography.setModel(treeModel);
		treeModel.reload();
		expandAll();
		updateTreeUI();
	    }
	});
	expandAll();
	// Selecting row 0 fires the selection listener, so the right panel is filled at startup. Any
	// exception is ignored, which leaves nothing selected.
	try {
	    treeGeography.setSelectionRow(0);
	} catch (Exception ex) {
	}
    }

    /**
     * Fixed identifier reported to TreeEditor callers.
     */
    public int getTreeEditorType(){
	return 1;
    }

    /**
     * Removes the node, reloads while keeping expansion, then selects the former parent. That
     * selection fires embedEditor, so the right panel switches to the parent's table. A root node
     * has no parent, so nothing is selected afterwards.
     */
    private void deleteNode(PRManagerTreeNode node) {
	PRManagerTreeNode parent_node = (PRManagerTreeNode) node.getParent();
	node.removeFromParent();
	saveExpanding();
	treeModel.reload();
	restoreExpanding();
	if (parent_node != null) {
	    TreePath selectPath = new TreePath(parent_node.getPath());
	    treeGeography.setSelectionPath(selectPath);
	    treeGeography.scrollPathToVisible(selectPath);
	}
    }

    /**
     * Chooses the child to create from the selected node's type id: a country gets a region, a
     * region gets a town, a town gets a media contact through a dialog, and type id 100 gets a
     * country. Any other type does nothing.
     */
    public void add(int mode){
	int current_node_id = current_node.getTypeId();
	switch(current_node_id){
	    case BaseObject.COUNTRY:
		addRegion();
		break;
	    case BaseObject.REGION:
		addTown();
		break;
	    case BaseObject.TOWN:
		showMediaContactEditor();
		break;
	    case 100:
		addCountry();
		break;
	}
    }

    /**
     * Only countries, regions and towns open an edit dialog here; any other type id does nothing.
     */
    public void edit(){
	int current_node_id = current_node.getTypeId();
	switch(current_node_id){
	    case BaseObject.COUNTRY:
		editCountry();
		break;
	    case BaseObject.REGION:
		editRegion();
		break;
	    case BaseObject.TOWN:
		editTown();
		break;
	}
    }

    /**
     * Takes the type from the BaseObject when the node holds one, otherwise from the node's own
     * type id. After OK it only calls the matching service; the tree node is removed by the
     * "delete" listeners registered in the constructor.
     */
    public void delete(){
	BaseObject bo = null;
	int type_id = -1;
	try {
	    bo = (BaseObject) current_node.getUserObject();
	    type_id = bo.getTypeId();
	} catch (ClassCastException ex) {
	    type_id = current_node.getTypeId();
	}
	switch(type_id){
	    case BaseObject.COUNTRY:
		int result =
			JOptionPane.showConfirmDialog(Holder.getParentFrame(),
			MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_country_"), bo.getName()),
			res.getString("Delete_country"), JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.ERROR_MESSAGE);
		if(result == JOptionPane.OK_OPTION){
		    Holder.getInstance().countryService.delete((Country)bo);
		}
		break;
	    case BaseObject.MEDIA_CONTACT:
		result = JOptionPane.showConfirmDialog(Holder.getParentFrame(),
			MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_media_contact_"),
			bo.getName()), res.getString("Delete_media_cotnact?"),JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
		if(result == JOptionPane.OK_OPTION){
		    Holder.getInstance().mediaContactService.delete((MediaContact)bo);
		}
		break;
	    // The region and town prompts add a second line warning that the towns and media contacts
	    // inside are deleted too.
	    case BaseObject.REGION:
		result = JOptionPane.showConfirmDialog(Holder.getParentFrame(),
			new StringBuffer()
			.append(MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_region_"),bo.getName()))
			.append("\n")
			.append(res.getString("This_will_also_delete_all_towns_and_media_contacts_in_this_region"))
			.toString(),
			res.getString("Delete_region?"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
		if(result == JOptionPane.OK_OPTION){
		    Holder.getInstance().regionService.delete((Region)bo);
		}
		break;
	    case BaseObject.TOWN:
		result = JOptionPane.showConfirmDialog(Holder.getParentFrame(),
			new StringBuffer()
			.append(MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_town_"),bo.getName()))
			.append("\n")
			.append(res.getString("This_will_also_delete_all_media_contacts_in_this_town"))
			.toString(),
			res.getString("Delete_town?"),
			JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
		if(result == JOptionPane.OK_OPTION){
		    Holder.getInstance().townService.delete((Town)bo);
		}
		break;
	}
    }

    /**
     * Expands or collapses every node of the tree through the shared Utils helper.
     */
    public void expandAll(){
	Utils.expandAll(treeGeography, true);
    }
    
    public void collapseAll(){
	Utils.expandAll(treeGeography, false);
    }

    /**
     * Works on the subtree of current_node only, and does nothing before the first selection.
     */
    public void expandChildren() {
	if (current_node != null) {
	    Utils.expandAll(treeGeography, new TreePath(current_node.getPath()), true);
	}
    }

    public void collapseChildren() {
	if (current_node != null) {
	    Utils.expandAll(treeGeography, new TreePath(current_node.getPath()), false);
	}
    }
    
    /**
     * Returns false only when the embedded editor has changes, the save prompt returns true and
     * the editor fails validation. For example, changed, confirmed and invalid gives false, while
     * a declined prompt gives true.
     */
    public boolean succesfulSavings(){
	if(media_contact_editor.isChanged()){
	    boolean confirm = media_contact_editor.invokeConfirmSaveMessage();
	    if(!media_contact_editor.isEditorValid(false) && confirm){
		return false;
	    }
	}
	return true;
    }

    /**
     * Clearing the selection and then setting the same path forces a selection event. Setting an
     * unchanged path would fire nothing, so embedEditor would not rebuild the right panel.
     */
    public void refreshSelection(){
	TreePath current_selection = treeGeography.getSelectionPath();
	treeGeography.setSelectionPath(null);
	if(current_selection != null){
	    treeGeography.setSelectionPath(current_selection);
	}
    }

    private void jbInit() throws Exception {
	// Index -1 is the closed combo's own display; it is replaced with the selected index so the
	// shown item keeps its icon. Positions 0 to 4 get icons for type 100, country, region, town
	// and media contact.
	comboSearchType.setRenderer(new DefaultListCellRenderer() {
	    public Component getListCellRendererComponent(JList list, Object value, int index,
		    boolean isSelected, boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
			isSelected, cellHasFocus);
		label.setOpaque(true);
		if(index == -1){
		    index = list.getSelectedIndex();
		}
		switch(index){
		    case 0:
			label.setIcon(IconFactory.getInstance().getActiveIcon(100));
			break;
		    case 1:
			label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.COUNTRY));
			break;
		    case 2:
			label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.REGION));
			break;
		    case 3:
			label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.TOWN));
			break;
		    case 4:
			label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.MEDIA_CONTACT));
			break;
		    default:
			System.out.println("default list -> " + index);
			return label;
		}
		return label;
	    }
	});
	// The custom renderer draws the tree cells.
	treeGeography.setCellRenderer(new CustomIconTreeRenderer());
	DefaultTreeSelectionModel selModel= new DefaultTreeSelectionModel();
	// Single selection makes getSelectionPath and current_node refer to exactly one node.
	selModel.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
	treeGeography.setSelectionModel(selModel);
	titledBorder1 = new TitledBorder("");
	// Setting any tooltip text registers the tree with the ToolTipManager. Without that, the
	// overridden getToolTipText would never be called.
	treeGeography.setToolTipText("");
	// A height of -1 in these dimensions leaves the layout to pick the height; only the 300-pixel
	// width is fixed.
	setPreferredSize(new Dimension(300, -1));
	setMinimumSize(new Dimension(300, -1));
	setLayout(borderLayout1);
	mainPanelNorth.setLayout(borderLayout2);
	panelSearchTools.setMaximumSize(new Dimension(32767, 23));
	panelSearchTools.setMinimumSize(new Dimension(100, 23));
	panelSearchTools.setPreferredSize(new Dimension(150, 23));
	panelSearchTools.setLayout(borderLayout4);
	comboSearchType.setMaximumSize(new Dimension(70, 23));
	comboSearchType.setMinimumSize(new Dimension(70, 23));
	comboSearchType.setPreferredSize(new Dimension(70, 23));
	txtSearch.setMaximumSize(new Dimension(70, 23));
	txtSearch.setPreferredSize(new Dimension(90, 23));
	txtSearch.setText(res.getString("Type_your_search"));
	txtSearch.addFocusListener(new GeographyTreePanel_txtSearch_focusAdapter(this));
	txtSearch.addKeyListener(new GeographyTreePanel_txtSearch_keyAdapter(this));
	panelSearchBar.setMaximumSize(new Dimension(350, 23));
	panelSearchBar.setPreferredSize(new Dimension(350, 23));
	panelSearchBar.setLayout(borderLayout3);
	panelNorth.setLayout(borderLayout5);
	menuAddCountry.setText(res.getString("Add_Country"));
	menuAddCountry.addActionListener(new GeographyTreePanel_menuAddCountry_actionAdapter(this));
	menuExpandAll.setText(res.getString("Expand_All"));
	menuExpandAll.addActionListener(new GeographyTreePanel_menuExpandAll_actionAdapter(this));
	treeGeography.addMouseListener(new GeographyTreePanel_treeGeography_mouseAdapter(this));
	treeGeography.addTreeSelectionListener(new GeographyTreePanel_treeGeography_treeSelectionAdapter(this));
	menuCollapseAll.setText(res.getString("Collapse_All"));
	menuCollapseAll.addActionListener(new GeographyTreePanel_menuCollapseAll_actionAdapter(this));
	menuEditCountry.setText(res.getString("Edit_Country"));
	menuEditCountry.addActionListener(new GeographyTreePanel_menuEditCountry_actionAdapter(this));
	menuAddRegion.setText(res.getString("Add_Region"));
	menuAddRegion.addActionListener(new GeographyTreePanel_menuAddRegion_actionAdapter(this));
	menuExpandChildrenCountry.setText(res.getString("Expand_Children"));
	// The country and region menus share the same expand and collapse handlers, since both act on
	// current_node.
	menuExpandChildrenCountry.addActionListener(new GeographyTreePanel_menuExpandChildren_actionAdapter(
		this));
	menuCollapseChildrenCountry.setText(res.getString("Collapse_Children"));
	menuCollapseChildrenCountry.addActionListener(new GeographyTreePanel_menuCollapseChildren_actionAdapter(
		this));
	menuExpandChildrenRegion.setText(res.getString("Expand_Children"));
	menuExpandChildrenRegion.addActionListener(new GeographyTreePanel_menuExpandChildren_actionAdapter(
		this));
	menuCollapseChildrenRegion.setText(res.getString("Collapse_Children"));
	menuCollapseChildrenRegion.addActionListener(new GeographyTreePanel_menuCollapseChildren_actionAdapter(
		this));
	menuEditRegion.setText(res.getString("Edit_Region"));
	menuEditRegion.addActionListener(new GeographyTreePanel_menuEditRegion_actionAdapter(this));
	menuAddTown.setText(res.getString("Add_Town"));
	menuAddTown.addActionListener(new GeographyTreePanel_menuAddTown_actionAdapter(this));
	menuEditTown.setText(res.getString("Edit_Town"));
	menuEditTown.addActionListener(new GeographyTreePanel_menuEditTown_actionAdapter(this));
	menuAddMediaContact.setText(res.getString("Add_Media_Contact"));
	menuAddMediaContact.addActionListener(new GeographyTreePanel_menuAddMediaContact_actionAdapter(
		this));
	scrollTree.setPreferredSize(new Dimension(320, 324));
	menuDeleteMediaContact.setText(res.getString("Delete_Contact"));
	menuDeleteMediaContact.addActionListener(new GeographyTreePanel_menuDeleteMediaContact_actionAdapter(
		this));
	add(mainPanelNorth, BorderLayout.NORTH);
	add(scrollTree, BorderLayout.CENTER);
	add(toolsPanel,  BorderLayout.WEST);
	// The tree is the scroll pane's view, so it scrolls when it grows past the viewport.
	scrollTree.getViewport().add(treeGeography, null);
	//--------- Top to bottom ----------------
	mainPanelNorth.add(panelNorth, BorderLayout.NORTH);
	panelSearchBar.add(txtSearch, BorderLayout.CENTER);
	panelSearchBar.add(panelSearchTools, BorderLayout.EAST);
	panelSearchTools.add(comboSearchType, BorderLayout.CENTER);
	panelNorth.add(panelSearchBar, BorderLayout.CENTER);
	// One popup per node kind; treeGeography_mouseReleased picks which one to show from the
	// selected node.
	popupMenuRoot.add(menuAddCountry);
	popupMenuRoot.addSeparator();
	popupMenuRoot.add(menuExpandAll);
	popupMenuRoot.add(menuCollapseAll);
	popupMenuCountry.add(menuEditCountry);
	popupMenuCountry.addSeparator();
	popupMenuCountry.add(menuAddRegion);
	popupMenuCountry.addSeparator();
	popupMenuCountry.add(menuExpandChildrenCountry);
	popupMenuCountry.add(menuCollapseChildrenCountry);
	popupMenuRegion.add(menuEditRegion);
	popupMenuRegion.addSeparator();
	popupMenuRegion.add(menuAddTown);
	popupMenuRegion.addSeparator();
	popupMenuRegion.add(menuExpandChildrenRegion);
	popupMenuRegion.add(menuCollapseChildrenRegion);
	popupMenuTown.add(menuEditTown);
	popupMenuTown.addSeparator();
	popupMenuTown.add(menuAddMediaContact);
	popupMenuMediaContact.add(menuDeleteMediaContact);
    }

    /**
     * Records every expanded path under the root. getExpandedDescendants returns null when the
     * root itself is collapsed, which restoreExpanding checks for.
     */
    private void saveExpanding() {
	TreeNode root = (TreeNode) treeGeography.getModel().getRoot();
	current_expanded_paths = treeGeography.getExpandedDescendants(new TreePath(root));
    }

    /**
     * Re-expands each saved path in turn. The paths hold the same node objects, so they still
     * apply after a reload that kept those nodes.
     */
    private void restoreExpanding() {
	if (current_expanded_paths == null) {
	    return;
	}
	while (current_expanded_paths.hasMoreElements()) {
	    TreePath path = (TreePath) current_expanded_paths.nextElement();
	    treeGeography.expandPath(path);
	}
    }

    /**
     * Item order fixes the indexes used by search and the combo renderer: 0 All, 1 Countries, 2
     * Regions, 3 Towns, 4 Media contacts.
     */
    private void fillComboSearchType() {
	comboSearchType.addItem(res.getString("All"));
	comboSearchType.addItem(res.getString("Countries"));
	comboSearchType.addItem(res.getString("Regions"));
	comboSearchType.addItem(res.getString("Towns"));
	comboSearchType.addItem(res.getString("Media_Contacts"));
    }

    /**
     * Turns the combo position into the search-type code passed to Utils.findNodeStartsWithText.
     * For example "Towns" at index 3 passes 5 and "Media_Contacts" at index 4 passes 3. When no
     * node is returned, the selection stays as it was. Exceptions while expanding or selecting the
     * found path are ignored.
     */
    private void search(String text) {
	int sel_index = comboSearchType.getSelectedIndex();
	int search_type = 0;
	switch (sel_index) {
	    case 0:
		search_type = 0;
		break;
	    case 1:
		search_type = 2;
		break;
	    case 2:
		search_type = 4;
		break;
	    case 3:
		search_type = 5;
		break;
	    case 4:
		search_type = 3;
		break;
	    default:
		search_type = 0;
	}
	PRManagerTreeNode found_node = Utils.findNodeStartsWithText(
		(PRManagerTreeNode) treeModel.getRoot(), text, search_type);
	if (found_node == null) {
	    return;
	}
	try {
	    TreePath path = new TreePath(found_node.getPath());
	    treeGeography.expandPath(path);
	    treeGeography.setSelectionPath(path);
	    treeGeography.scrollPathToVisible(path);
	} catch (Exception exception) {
	}
    }

    /**
     * Walks the tree in preorder through getNextNode, skipping nodes whose user object is not a
     * BaseObject, such as the root. A node matches when both id and type id are equal, so a
     * country and a town with the same id stay distinct. Every caller passes the root, so the
     * whole tree is searched. Returns the first match or null.
     */
    private PRManagerTreeNode findNodeWithUserObject(PRManagerTreeNode start_node, BaseObject bo) {
	PRManagerTreeNode node = start_node;
	while (node != null) {
	    BaseObject baseObject = null;
	    try {
		baseObject = (BaseObject) node.getUserObject();
	    } catch (ClassCastException ex) {
		node = (PRManagerTreeNode) node.getNextNode();
		continue;
	    }
	    if ( baseObject.getId() == bo.getId() &&
		    baseObject.getTypeId() == bo.getTypeId()) {
		return node;
	    }
	    node = (PRManagerTreeNode) node.getNextNode();
	}
	return null;
    }

    /**
     * The path is built before the reload; it stays valid because reload keeps the same node
     * objects.
     */
    private void addNewCountryNode(Country counry){
	saveExpanding();
	PRManagerTreeNode new_node = new PRManagerTreeNode(counry);
	(((PRManagerTreeNode)treeModel.getRoot())).
	    add(new_node);
	TreePath selectPath = new TreePath(new_node.getPath());
	treeModel.reload();
	restoreExpanding();
	treeGeography.setSelectionPath(selectPath);
	treeGeography.scrollPathToVisible(selectPath);
	treeGeography.updateUI();
    }

    /**
     * Moves current_node under the node of the given town, which must be a Town or the cast fails.
     * If that town has no node, nothing changes. Here expansion is saved after the move, and the
     * moved node is only scrolled to, not selected.
     */
    public void moveNode(BaseObject new_parent){
	Town parent_town = (Town)new_parent;
	PRManagerTreeNode current_parent_node = (PRManagerTreeNode)current_node.getParent();
	PRManagerTreeNode new_parent_node = findNodeWithUserObject(
		(PRManagerTreeNode)treeModel.getRoot(), parent_town);
	if(new_parent_node == null){
	    return;
	}
	current_parent_node.remove(current_node);
	new_parent_node.add(current_node);
	saveExpanding();
	treeModel.reload();
	restoreExpanding();
	TreePath select_path = new TreePath(current_node.getPath());
	treeGeography.scrollPathToVisible(select_path);
    }

    /**
     * Fixed identifier reported by this panel.
     */
    public int getBaseObjectType(){
	return 5;
    }

    /**
     * Queues updateUI on the event thread, so the tree redraws its labels after the current event
     * finishes. That makes it usable from service listeners.
     */
    public void updateTreeUI(){
	Runnable treeNodeUpdater = new Runnable(){
	    public void run(){
		treeGeography.updateUI();
	    }
	};
	SwingUtilities.invokeLater(treeNodeUpdater);
    }

    void btnExpandAll_actionPerformed(ActionEvent e) {
	expandAll();
    }

    void btnCollapseAll_actionPerformed(ActionEvent e) {
	collapseAll();
    }

    /**
     * Selects the row under the pointer first, so the selection listener sets current_node before
     * any menu action runs. Releases over empty space are ignored. The popup is chosen by node
     * kind: the root, then region, country, town and media contact. A node without a BaseObject is
     * given a default BaseObject type.
     */
    void treeGeography_mouseReleased(MouseEvent e) {
	TreePath p = treeGeography.getPathForLocation(e.getX(), e.getY());
	if(p == null){
	    return;
	}
	treeGeography.setSelectionPath(p);
	if (e.isPopupTrigger()) {
	    PRManagerTreeNode node = (PRManagerTreeNode) treeGeography.getLastSelectedPathComponent();
	    BaseObject bo = null;
	    try {
		bo = (BaseObject) node.getUserObject();
	    } catch (ClassCastException exc) {
		bo = new BaseObject();
	    }catch(NullPointerException exxx){
		bo = new BaseObject();
	    }
	    TreeNode root = (TreeNode) treeGeography.getModel().getRoot();
	    if (node == root) {
		popupMenuRoot.show(e.getComponent(), e.getX(), e.getY());
		return;
	    }
	    if (bo.getTypeId() == BaseObject.REGION) {
		popupMenuRegion.show(e.getComponent(), e.getX(), e.getY());
		return;
	    }
	    if (bo.getTypeId() == BaseObject.COUNTRY) {
		popupMenuCountry.show(e.getComponent(), e.getX(), e.getY());
		return;
	    }
	    if (bo.getTypeId() == BaseObject.TOWN) {
		popupMenuTown.show(e.getComponent(), e.getX(), e.getY());
		return;
	    }
	    if(bo.getTypeId() == BaseObject.MEDIA_CONTACT){
		popupMenuMediaContact.show(e.getComponent(), e.getX(), e.getY());
		return;
	    }
	}
    }

    void menuAddCountry_actionPerformed(ActionEvent e) {
	addCountry();
    }
    
    /**
     * Adds a node only when getModalResult returns 1 and the dialog gives back a non-null Country.
     */
    private void addCountry(){
	CountryEditorDlg dlg = new CountryEditorDlg(4, null);
	dlg.setVisible(true);
	if(dlg.getModalResult() == 1){
	    Country country = (Country)dlg.getResultValue();
	    if(country == null){
		return;
	    }
	    addNewCountryNode(country);
	}
    }

    void menuExpandAll_actionPerformed(ActionEvent e) {
	Utils.expandAll(treeGeography, true);
    }

    void treeGeography_valueChanged(TreeSelectionEvent e) {
	embedEditor(e);
    }
    
    /**
     * Before switching, it prompts to save pending changes in the embedded editor. It then records
     * the node, updates the tool panel and shows a panel by type. A non-BaseObject node with type
     * 100 gets the country table. A media contact gets the editor, a country the region table, a
     * region the town table and a town the contact table. Any other BaseObject clears rightPanel.
     */
    private void embedEditor(TreeSelectionEvent e){
	if(media_contact_editor.isChanged()){
	    media_contact_editor.invokeConfirmSaveMessage();
	}
	current_node = (PRManagerTreeNode) e.getPath().getLastPathComponent();
	toolsPanel.setNode(current_node);
	BaseObject bo = null;
	try{
	    bo = (BaseObject)current_node.getUserObject();
	}catch(ClassCastException ex){
	    if(current_node.getTypeId() == 100){
		coutnryTablePanel.update();
		com.dalvedex.prblaster.utils.Utils.addToPanel(coutnryTablePanel, rightPanel,
			res.getString("Country_editor"));
		return;
	    }
	}
	//--------------mediaContact----------------------------------
	if (bo.getTypeId() == BaseObject.MEDIA_CONTACT) {
	    MediaContact mediaContact=(MediaContact)bo;
	    media_contact_editor.setMediaContact(mediaContact);
	    com.dalvedex.prblaster.utils.Utils.addToPanel(
		    media_contact_editor.getContentPane(), rightPanel,
		    res.getString("Media_Contact_Editor"));
	} else if (bo.getTypeId() == BaseObject.COUNTRY) {
	    Country country = (Country) bo;
	    regionTablePanel.setCountry(country);
	    com.dalvedex.prblaster.utils.Utils.addToPanel(regionTablePanel, rightPanel,
		    res.getString("Region_editor"));
	} else if(bo.getTypeId() == BaseObject.REGION){
	    Region region = (Region)bo;
	    townTablePanel.setRegion(region);
	    com.dalvedex.prblaster.utils.Utils.addToPanel(townTablePanel, rightPanel,
		    res.getString("Town_Editor"));
	} else if(bo.getTypeId() == BaseObject.TOWN){
	    Town town = (Town)bo;
	    mediaContactsTablePanel.setTown(town);
	    com.dalvedex.prblaster.utils.Utils.addToPanel(mediaContactsTablePanel, rightPanel,
		    res.getString("Media_contacts"));
	} else{
	    com.dalvedex.prblaster.utils.Utils.clearPanel(rightPanel);
	}
    }

    void menuEditCountry_actionPerformed(ActionEvent e) {
	editCountry();
    }
    
    /**
     * Reads the node from the current selection rather than the field. An accepted dialog only
     * triggers a repaint, since a country has no parent to move to.
     */
    private void editCountry(){
	PRManagerTreeNode current_node =
		(PRManagerTreeNode) treeGeography.getSelectionPath().getLastPathComponent();
	BaseObject bo = (BaseObject)current_node.getUserObject();
	if (bo.getTypeId() != BaseObject.COUNTRY) {
	    return;
	}
	CountryEditorDlg dlg = new CountryEditorDlg(3, (Country) bo);
	dlg.setVisible(true);
	if(dlg.getModalResult() == 1){
	    treeGeography.updateUI();
	}
    }

    void menuAddRegion_actionPerformed(ActionEvent e) {
	addRegion();
    }
    
    /**
     * The dialog may return a region that belongs to another country. For example, with country 7
     * selected and a result whose country id is 9, the node goes under country 9's node. It is not
     * added at all if that node is missing.
     */
    private void addRegion(){
	Country country = null;
	try {
	    country = (Country) current_node.getUserObject();
	} catch (Exception ex) {
	    ex.printStackTrace();
	    return;
	}
	RegionEditorDlg dlg = new RegionEditorDlg(country);
	dlg.setVisible(true);
	if (dlg.getModalResult() == 1) {
	    Region region = (Region) dlg.getResultValue();
	    PRManagerTreeNode new_node = new PRManagerTreeNode(region);
			 TreePath path = new TreePath(current_node.getPath());

	    if (region.getCountryId() == country.getId()) {
		current_node.add(new_node);
	    } else {
		Country parent_country = region.getCountry();
		PRManagerTreeNode new_parent = findNodeWithUserObject(
			(PRManagerTreeNode) treeModel.getRoot(),
			parent_country);
		if (new_parent == null) {
		    return;
		}
		path = new TreePath(new_parent.getPath());
		new_parent.add(new_node);
	    }
	    // The selection path is the chosen parent's path plus the new node.
	    path = path.pathByAddingChild(new_node);
	    saveExpanding();
	    treeModel.reload();
	    restoreExpanding();
	    treeGeography.setSelectionPath(path);
	    treeGeography.scrollPathToVisible(path);
	}
    }

    void menuEditRegion_actionPerformed(ActionEvent e) {
	editRegion();
    }
    
    /**
     * Saves the country id before the dialog. The comparison afterwards depends on the dialog
     * changing this same Region object; when the id differs, the node is moved under the new
     * country's node.
     */
    private void editRegion(){
	Region region = null;
	try{
	    region = (Region)current_node.getUserObject();
	}catch (Exception ex) {
	    ex.printStackTrace();
	    return;
	}
	int current_country_id = region.getCountryId();
	RegionEditorDlg dlg = new RegionEditorDlg(region);
	dlg.setVisible(true);
	if(dlg.getModalResult() == 1){
	    if(region.getCountryId() == current_country_id){
		treeGeography.updateUI();
	    }else{
		PRManagerTreeNode current_parent_node = (PRManagerTreeNode)current_node.getParent();
		Country new_region_country = region.getCountry();
		PRManagerTreeNode new_parent_node = findNodeWithUserObject(
			(PRManagerTreeNode)treeModel.getRoot(), new_region_country);
		if(new_parent_node == null){
		    return;
		}
		saveExpanding();
		current_parent_node.remove(current_node);
		new_parent_node.add(current_node);
		treeModel.reload();
		restoreExpanding();
		TreePath sel_path = new TreePath(current_node.getPath());
		treeGeography.setSelectionPath(sel_path);
		treeGeography.scrollPathToVisible(sel_path);
	    }
	}
    }

    /**
     * Like expandChildren, but without the null check; it relies on the popup having selected a
     * node first.
     */
    void menuExpandChildren_actionPerformed(ActionEvent e) {
	Utils.expandAll(treeGeography, new TreePath(current_node.getPath()), true);
    }

    void menuCollapseAll_actionPerformed(ActionEvent e) {
	Utils.expandAll(treeGeography, false);
    }

    void menuCollapseChildren_actionPerformed(ActionEvent e) {
	Utils.expandAll(treeGeography, new TreePath(current_node.getPath()), false);
    }

    void menuAddTown_actionPerformed(ActionEvent e) {
	addTown();
    }
    
    /**
     * Does nothing unless the selected node holds a region. An accepted town that names another
     * region goes under that region's node, if one exists.
     */
    private void addTown(){
	BaseObject bo = (BaseObject) current_node.getUserObject();
	if (bo.getTypeId() != BaseObject.REGION) {
	    return;
	}

	Region current_region = (Region) bo;
	TownEditorDlg dlg = new TownEditorDlg(current_region);
	dlg.setVisible(true);

	if(dlg.getModalResult() == 1){
	    Town town = (Town)dlg.getResultValue();
	    TreePath select_path = new TreePath(current_node.getPath());
	    PRManagerTreeNode new_node = new PRManagerTreeNode(town);

	    if(town.getRegionId() == current_region.getId()){
		select_path = select_path.pathByAddingChild(new_node);
		current_node.add(new_node);
	    }else{
		Region new_parent_region = town.getRegion();
		PRManagerTreeNode new_parent_node = findNodeWithUserObject(
			(PRManagerTreeNode) treeModel.getRoot(), new_parent_region);
		if (new_parent_node == null) {
		    return;
		}
		new_parent_node.add(new_node);
		select_path = new TreePath(new_node.getPath());
	    }
	    saveExpanding();
	    treeModel.reload();
	    restoreExpanding();
	    treeGeography.setSelectionPath(select_path);
	    treeGeography.scrollPathToVisible(select_path);
	    treeGeography.updateUI();
	}
    }

    void menuEditTown_actionPerformed(ActionEvent e) {
	editTown();
    }
    
    /**
     * Same pattern as editRegion: the region id is saved before the dialog, and the node is moved
     * only when the edited town reports a different region.
     */
    private void editTown(){
	Town town = null;
	try {
	    town = (Town) current_node.getUserObject();
	} catch (ClassCastException ex) {
	    ex.printStackTrace();
	    return;
	}
	int current_region_id = town.getRegionId();
	TownEditorDlg dlg = new TownEditorDlg(town);
	dlg.setVisible(true);
	if (dlg.getModalResult() == 1) {
	    if (current_region_id == town.getRegionId()) {
		treeGeography.updateUI();
	    } else {
		PRManagerTreeNode current_parent = (PRManagerTreeNode) current_node.getParent();
		Region new_parent_region = town.getRegion();
		PRManagerTreeNode new_parent_node = findNodeWithUserObject(
			(PRManagerTreeNode) treeModel.getRoot(), new_parent_region);
		if (new_parent_node == null) {
		    return;
		}
		current_parent.remove(current_node);
		// The new path is built from the target parent, so it matches where the node ends up after
		// add.
		TreePath select_path = new TreePath(new_parent_node.getPath());
		select_path = select_path.pathByAddingChild(current_node);
		new_parent_node.add(current_node);
		saveExpanding();
		treeModel.reload();
		restoreExpanding();
		treeGeography.expandPath(select_path);
		treeGeography.setSelectionPath(select_path);
		treeGeography.scrollPathToVisible(select_path);
		treeGeography.updateUI();
	    }
	}
    }

    void menuAddMediaContact_actionPerformed(ActionEvent e) {
	showMediaContactEditor();
    }
    
    /**
     * Opens a separate contact dialog for the selected town and adds no node here. The
     * constructor's "insert" listener places the contact when the service reports it. The embedded
     * editor's changed flag is then cleared.
     */
    private void showMediaContactEditor(){
	Town town = null;
	try{
	    town = (Town)current_node.getUserObject();
	}catch(ClassCastException eex){
	    return;
	}
	town.getId();
	MediaContactEditorDlg dlg = new MediaContactEditorDlg(town);
		dlg.setVisible(true);
	if(dlg.getModalResult() == 1){
	}
	media_contact_editor.setChanged(false);
    }

    /**
     * keyTyped arrives before the character is put into the field, so the typed char is added to
     * the current text. For example, with "Lo" in the field, typing 'n' searches "Lon". Control
     * characters such as backspace are skipped, so deleting does not search again.
     */
    void txtSearch_keyTyped(KeyEvent e) {
	char ch = e.getKeyChar();
	if(ch == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(ch)){
	    return;
	}
	String prefix = txtSearch.getText() + e.getKeyChar();
	search(prefix);
    }

    /**
     * Clears the placeholder, and any earlier query, whenever the field gains focus.
     */
    void txtSearch_focusGained(FocusEvent e) {
	txtSearch.setText("");
    }

    /**
     * Puts the placeholder back when the field is left empty.
     */
    void txtSearch_focusLost(FocusEvent e) {
	if(txtSearch.getText().equals("") || txtSearch.getText() == null){
	    txtSearch.setText(res.getString("Type_your_search"));
	}
    }

    void menuDeleteMediaContact_actionPerformed(ActionEvent e) {
	delete();
    }

    /**
     * Stores the checkbox state as "yes" or "no" under full_media_contact_name and saves the
     * properties. It then repaints the tree and fires tree_view_changed with the old value as the
     * opposite of the new one.
     */
    void jCheckBox1_actionPerformed(ActionEvent e) {
	boolean value = ((JCheckBox)e.getSource()).isSelected();
	Holder.getProperties().setProperty("full_media_contact_name", value? "yes" : "no");
	Holder.saveProperies();
	treeGeography.updateUI();
	this.firePropertyChange("tree_view_changed", !value, value);
    }
}
