/*
 * Shows a Swing tree of categories and their media contacts taken from Holder's category service,
 * with a prefix search field, a search-type combo, popup menus and a side tool panel. Selecting a
 * media-contact node embeds one shared contact editor in the right-hand panel, and selecting
 * anything else clears that panel. Listeners on the media contact service, the category service
 * and Holder keep the tree in step with outside inserts, updates, deletes and full reloads.
 * Structural edits follow one order: save the expanded paths, change the nodes, reload the model,
 * restore the expansion, then select and scroll. The node chosen by the last handled selection,
 * kept in current_node, is the target of the menu and tool-panel actions.
 */
package com.dalvedex.prblaster.gui.panels;

import com.dalvedex.prblaster.gui.TooltipFactory;
import com.dalvedex.prblaster.gui.components.CustomIconTreeRenderer;
import com.dalvedex.prblaster.gui.components.IconFactory;
import com.dalvedex.prblaster.gui.components.TreeToolPanel;
import com.dalvedex.prblaster.gui.dialogs.CategoryEditorDlg;
import com.dalvedex.prblaster.gui.dialogs.MediaContactEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.utils.tree.Utils;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.MediaContact;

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
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CategoryTreePanel extends JPanel implements TreeEditor {

    /**
     * Seeds the model built below with the element keyed 0 in the service map; jbInit later
     * replaces the model root with the service's tree root, so this node is no longer what the
     * tree displays.
     */
    private PRManagerTreeNode rootNode = new PRManagerTreeNode(Holder.getInstance().categoryService.elements.get(new Integer(0)));
    private JPanel rightPanel;
    // auxilary for savin expanding
    private Enumeration current_expanded_paths;
    //  save for menu items
    private PRManagerTreeNode current_node;
    //  editor for media contact
    private MediaContactEditorDlg mediaContactEditor = new MediaContactEditorDlg(3, this);
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane scrollCategories = new JScrollPane();
    /**
     * The Holder change listener reassigns this field, and every lookup reads the field, so later
     * searches and edits work on the newest model.
     */
    DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    JTree treeCategories = new JTree(treeModel) {

        // Returns null when the pointer is not over a row, so no tooltip appears there. It returns
        // an empty string for a node whose user object is not a BaseObject, and otherwise asks
        // TooltipFactory for the object's text.
        public String getToolTipText(MouseEvent evt) {
            if (getRowForLocation(evt.getX(), evt.getY()) == -1) {
                return null;
            }
            PRManagerTreeNode node = (PRManagerTreeNode) getPathForLocation(evt.getX(), evt.getY()).getLastPathComponent();
            if (node == null) {
                return null;
            }
            BaseObject bo = null;
            try {
                bo = (BaseObject) node.getUserObject();
            } catch (ClassCastException ex) {
                return "";
            }
            return TooltipFactory.getToolTipText(bo);
        }

        // Fixes every row at 21 pixels whatever height the cell renderer asks for.
        public int getRowHeight() {
            return 21;
        }
    };
    JPopupMenu popupMenuTree = new JPopupMenu();
    JMenuItem menuAddNewCategory = new JMenuItem();
    JMenuItem menuEditCategory = new JMenuItem();
    JMenuItem menuExpandChildren = new JMenuItem();
    JMenuItem menuCollapseChildren = new JMenuItem();
    JMenuItem menuDeleteCategory = new JMenuItem();
    JPopupMenu popupMenuRoot = new JPopupMenu();
    JMenuItem menuAddNewCategoryFromRoot = new JMenuItem();
    JMenuItem menuExpandAll = new JMenuItem();
    JMenuItem menuCollapseAll = new JMenuItem();
    private PRManagerTreeNode previousSelectedNode;
    JMenuItem menuAddMediaConctact = new JMenuItem();
    JPanel panelMainNorth = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JTextField txtSearch = new JTextField();
    JPanel panelSearchBar = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel panelSearchTools = new JPanel();
    JComboBox comboSearchTypes = new JComboBox();
    BorderLayout borderLayout4 = new BorderLayout();
    TreeToolPanel toolsPanel;
    private static final ResourceBundle res = ResourceBundle.getBundle("com/dalvedex/prblaster/gui/panels/Res");

    /**
     * toolsPanel is created before jbInit because jbInit places it in the WEST region. The service
     * and Holder listeners are registered only after the layout is built.
     */
    public CategoryTreePanel(JPanel rightPanel) {

        toolsPanel = new TreeToolPanel(this, true);

        this.rightPanel = rightPanel;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event source is the changed MediaContact, and the action command picks the branch:
        // insert, update or delete. Any other command only schedules a repaint.
        Holder.getInstance().mediaContactService.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                MediaContact mediaContact = (MediaContact) e.getSource();
                Category category = mediaContact.getCategory();

                if (e.getActionCommand().equals("insert")) {

                    // Starts as the current selection, so when the panel is not showing, the
                    // earlier selection is set again after the reload instead of the new node.
                    TreePath path = treeCategories.getSelectionPath();

                    System.out.println("treeCategory media contact service insert action");

                    // The new contact goes under the node whose object has the same id and type as
                    // the contact's category. If no such node exists, the event changes nothing in
                    // the tree.
                    PRManagerTreeNode parent_node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), category);
                    if (parent_node != null) {
                        // Expansion is saved before reload, because reload fires a structure
                        // change that collapses the tree; restoreExpanding reopens the saved paths
                        // afterwards.
                        saveExpanding();
                        PRManagerTreeNode newNode = new PRManagerTreeNode(mediaContact);
                        parent_node.add(newNode);
                        treeModel.reload();
                        restoreExpanding();
                        if (isShowing()) {
                            path = new TreePath(newNode.getPath());
                            treeCategories.expandPath(path);
                            treeCategories.scrollPathToVisible(path);
                        }
                        treeCategories.setSelectionPath(path);
                    }
                }
                if (e.getActionCommand().equals("update")) {
                    System.out.println("treeCategory media contact service update action");
                    PRManagerTreeNode mediaContactNode = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), mediaContact);
                    if (mediaContactNode != null) {
                        {

                            // The node is moved only when the contact's category differs from its
                            // parent node's object. Other field changes reach the screen only
                            // through the updateTreeUI repaint at the end.
                            if (!((PRManagerTreeNode) mediaContactNode.getParent()).getUserObject().equals(mediaContact.getCategory())) {
                                PRManagerTreeNode newParentNode = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), mediaContact.getCategory());
                                if (newParentNode != null) {
                                    saveExpanding();
                                    ((DefaultMutableTreeNode) mediaContactNode.getParent()).remove(mediaContactNode);
                                    newParentNode.add(mediaContactNode);

                                    treeModel.reload();
                                    restoreExpanding();
                                    // The moved node is selected, scrolled to and expanded under
                                    // its new parent, which fires embedEditor again for that
                                    // contact.
                                    TreePath selectPath = new TreePath(mediaContactNode.getPath());
                                    treeCategories.setSelectionPath(selectPath);
                                    treeCategories.scrollPathToVisible(selectPath);
                                    treeCategories.expandPath(selectPath);
                                }
                            }
                        }
                    }
                }
                if (e.getActionCommand().equals("delete")) {
                    System.out.println("treeCategory media contact service delete action");
                    // For a delete, the source is used only for its id and type id to find the
                    // node, then deleteNode removes it and selects its parent.
                    BaseObject bo = (BaseObject) e.getSource();
                    PRManagerTreeNode node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), bo);
                    if (node != null) {
                        deleteNode(node);

                    }
                }
                // Queued for every command, including ones no branch handles.
                updateTreeUI();

            }
        });
        // Only category deletes are taken from this service. Category inserts and edits are
        // applied to the tree by showCategoryEditor itself.
        Holder.getInstance().categoryService.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals("delete")) {
                    System.out.println("treeCategory category service delete action");
                    BaseObject bo = (BaseObject) e.getSource();

                    PRManagerTreeNode node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), bo);
                    if (node != null) {
                        deleteNode(node);

                    }
                }
            }
        });
        // A Holder change discards the current model and builds a new one from the service's tree
        // root. Local expansion is not kept; the whole tree is expanded instead.
        Holder.getInstance().addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                treeModel = new DefaultTreeModel(Holder.getInstance().categoryService.getTreeRoot());
                treeCategories.setModel(treeModel);
                expandAll();
                updateTreeUI();
            }
        });
        fillComboSearchTypes();

        expandAll();

        // Selecting row 0 picks the root. At construction time the panel is usually not showing,
        // so embedEditor returns early and current_node stays unset until a later selection. Any
        // exception from this call is ignored.
        try {
            treeCategories.setSelectionRow(0);
        } catch (Exception ex) {
        }
    }

    /**
     * Constant type code this panel reports through the TreeEditor interface.
     */
    public int getTreeEditorType() {
        return 2;
    }

    /**
     * The node is detached before expansion is saved, so the saved paths describe the tree without
     * it. The parent is then selected and scrolled to; for a node with no parent, nothing is
     * selected.
     */
    private void deleteNode(PRManagerTreeNode node) {
        PRManagerTreeNode parent_node = (PRManagerTreeNode) node.getParent();
        node.removeFromParent();
        saveExpanding();
        treeModel.reload();

        restoreExpanding();
        if (parent_node != null) {
            TreePath selectPath = new TreePath(parent_node.getPath());
            treeCategories.setSelectionPath(selectPath);
            treeCategories.scrollPathToVisible(selectPath);
        }
    }

    /**
     * JTree returns null from getExpandedDescendants when the root path is not expanded, which is
     * why restoreExpanding checks for null.
     */
    private void saveExpanding() {
        TreeNode root = (TreeNode) treeCategories.getModel().getRoot();
        current_expanded_paths = treeCategories.getExpandedDescendants(new TreePath(root));
    }

    /**
     * Drains the saved enumeration. A second call without a new save therefore expands nothing.
     */
    private void restoreExpanding() {
        if (current_expanded_paths == null) {
            return;
        }
        while (current_expanded_paths.hasMoreElements()) {
            TreePath path = (TreePath) current_expanded_paths.nextElement();
            treeCategories.expandPath(path);
        }
    }

    /**
     * The order of these entries matters: search maps the combo index to a search type, and the
     * combo renderer maps the same index to an icon.
     */
    private void fillComboSearchTypes() {
        comboSearchTypes.addItem(res.getString("All"));
        comboSearchTypes.addItem(res.getString("Categories"));
        comboSearchTypes.addItem(res.getString("Media_Contacts"));
    }

    /**
     * Maps the combo index to the type passed to Utils.findNodeStartsWithText: 0 gives 0, 1 gives
     * 1, 2 gives 3, and any other index, including -1 with nothing selected, gives 0. For example,
     * choosing the third entry searches with type 3.
     */
    private void search(String text) {

        int sel_index = comboSearchTypes.getSelectedIndex();
        int search_type = 0;
        switch (sel_index) {
            case 0:
                search_type = 0;
                break;
            case 1:
                search_type = 1;
                break;
            case 2:
                search_type = 3;
                break;
            default:
                search_type = 0;

        }
        PRManagerTreeNode found_node = Utils.findNodeStartsWithText((PRManagerTreeNode) treeModel.getRoot(), text, search_type);
        // With no match the selection and scroll position stay as they were.
        if (found_node == null) {


            return;
        }
        // The match is expanded, selected and scrolled into view, and the selection also embeds
        // the contact editor when a contact is found. Any exception from these calls is ignored.
        try {
            TreePath path = new TreePath(found_node.getPath());
            treeCategories.expandPath(path);
            treeCategories.setSelectionPath(path);
            treeCategories.scrollPathToVisible(path);
        } catch (Exception exception) {
        }

    }

    /**
     * Mode 2 opens the category dialog in mode 4, the same call the add-category menu makes. Any
     * other mode opens the contact dialog only when current_node holds a category, and it needs
     * current_node to be set.
     */
    public void add(int mode) {
        if (mode == 2) {
            showCategoryEditor(4);
            return;
        }
        int current_node_id = current_node.getTypeId();
        switch (current_node_id) {
            case BaseObject.CATEGORY:
                showMediaContactEditor();
                break;
            default:
        }
    }

    /**
     * Only category nodes open an editor here; contacts are edited in the embedded editor shown on
     * selection.
     */
    public void edit() {
        int current_node_id = current_node.getTypeId();
        switch (current_node_id) {
            case BaseObject.CATEGORY:
                showCategoryEditor(3);
                break;
            default:
        }
    }

    /**
     * Reads the selected node's object and confirms by its type. Categories go through
     * deleteCategory. Contacts are passed to the service, and this method leaves the tree alone;
     * only the service listener's delete branch removes contact nodes.
     */
    public void delete() {
        BaseObject bo = null;
        int type_id = -1;
        try {
            bo = (BaseObject) current_node.getUserObject();
            type_id = bo.getTypeId();
        } catch (ClassCastException ex) {
            System.err.println("delete ==> ClassCastException");
            return;
        }
        switch (type_id) {
            case BaseObject.CATEGORY:
                // The category dialog uses YES_NO and is checked against YES_OPTION. The contact
                // dialog below uses OK_CANCEL and is checked against OK_OPTION, so each result is
                // compared with its own dialog's constant.
                int result = JOptionPane.showConfirmDialog(Holder.getParentFrame(),
                        new StringBuffer().append(MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_category_"), new Object[]{bo.getName()})).append("\n").append(res.getString("This_will_move_all_child_categories_one_level_up")).toString(),
                        res.getString("Delete_category"),
                        JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    deleteCategory();
                }
                break;
            case BaseObject.MEDIA_CONTACT:
                result = JOptionPane.showConfirmDialog(Holder.getParentFrame(),
                        MessageFormat.format(res.getString("Are_you_sure_you_want_to_delete_media_contact_"), new Object[]{bo.getName()}),
                        res.getString("Delete_media_cotnact?"),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.ERROR_MESSAGE);
                if (result == JOptionPane.OK_OPTION) {
                    Holder.getInstance().mediaContactService.delete((MediaContact) bo);
                }
                break;
            default:

        }
    }

    /**
     * Expands every row of the whole tree through Utils.expandAll.
     */
    public void expandAll() {
        Utils.expandAll(treeCategories, true);
    }

    public void collapseAll() {
        Utils.expandAll(treeCategories, false);
    }

    //menu commands
    public void expandChildren() {
        if (current_node != null) {
            Utils.expandAll(treeCategories, new TreePath(current_node.getPath()), true);
        }
    }

    /**
     * Collapses only the subtree under current_node, and does nothing until a node has been
     * selected.
     */
    public void collapseChildren() {
        if (current_node != null) {
            Utils.expandAll(treeCategories, new TreePath(current_node.getPath()), false);
        }
    }

    /**
     * Clearing and then setting the same path makes the tree fire selection events again, because
     * setting an unchanged path fires nothing. This re-runs embedEditor for the selected node.
     */
    public void refreshSelection() {
        TreePath current_selection = treeCategories.getSelectionPath();
        treeCategories.setSelectionPath(null);
        if (current_selection != null) {
            treeCategories.setSelectionPath(current_selection);
        }
    }

    /**
     * Returns false only when the shared editor has changes, invokeConfirmSaveMessage returns true
     * and the editor reports itself invalid. An unchanged editor, or a false answer from the
     * prompt, gives true.
     */
    public boolean succesfulSavings() {

        if (mediaContactEditor.isChanged()) {
            boolean confirm = mediaContactEditor.invokeConfirmSaveMessage();
            if (!mediaContactEditor.isEditorValid(false) && confirm) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the path to the new node before the reload. Selecting that path at the end shows the
     * node, since JTree by default expands the ancestors of a selected path.
     */
    private void addNewNode(BaseObject baseObject, PRManagerTreeNode node) {
        saveExpanding();
        PRManagerTreeNode new_node = new PRManagerTreeNode(baseObject);
        node.add(new_node);
        TreePath expandPath = new TreePath(node.getPath());
        expandPath = expandPath.pathByAddingChild(new_node);

        treeModel.reload();
        TreePath select_path = new TreePath(node);
        treeCategories.expandPath(expandPath);
        restoreExpanding();
        treeCategories.expandPath(expandPath);
        treeCategories.setSelectionPath(expandPath);
        treeCategories.updateUI();
    }


    //Component initialization
    private void jbInit() throws Exception {

        // Index -1 is the combo's closed display cell, which is drawn with the selected entry's
        // icon. Indexes 0 to 2 follow the order of fillComboSearchTypes; any other index keeps the
        // label without an icon.
        comboSearchTypes.setRenderer(new DefaultListCellRenderer() {

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

                JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                label.setOpaque(true);
                if (index == -1) {
                    index = list.getSelectedIndex();
                }
                switch (index) {
                    case 0:
                        label.setIcon(IconFactory.getInstance().getActiveIcon(100));
                        return label;
                    case 1:
                        label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.CATEGORY));
                        return label;
                    case 2:
                        label.setIcon(IconFactory.getInstance().getActiveIcon(BaseObject.MEDIA_CONTACT));
                        return label;
                    default:
                        System.out.println("default list -> " + index);
                        return label;
                }
            }
        });
        this.setLayout(borderLayout1);
        // Single selection keeps getSelectionPath, getLastSelectedPathComponent and current_node
        // pointing at one node.
        DefaultTreeSelectionModel selModel = new DefaultTreeSelectionModel();
        selModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeCategories.setCellRenderer(new CustomIconTreeRenderer());
        treeCategories.setSelectionModel(selModel);
        menuAddNewCategory.setText(res.getString("Add_new_category"));
        menuAddNewCategory.addActionListener(new CategoryPanel_jMenuItem1_actionAdapter(this));
        menuEditCategory.setText(res.getString("Edit_Category"));
        menuEditCategory.addActionListener(new CategoryTreePanel_menuEdit_actionAdapter(this));
        treeCategories.addMouseListener(new CategoryTreePanel_treeCategories_mouseAdapter(this));
        menuExpandChildren.setText(res.getString("Expand_Children"));
        menuExpandChildren.addActionListener(new CategoryTreePanel_menuExpandChildren_actionAdapter(this));
        menuCollapseChildren.setText(res.getString("Collapse_Children"));
        menuCollapseChildren.addActionListener(new CategoryTreePanel_menuCollapseChildren_actionAdapter(this));
        menuDeleteCategory.setText(res.getString("Delete_Category"));
        menuDeleteCategory.addActionListener(new CategoryTreePanel_menuDeleteCategory_actionAdapter(this));
        menuAddNewCategoryFromRoot.setText(res.getString("Add_New_Category"));
        menuAddNewCategoryFromRoot.addActionListener(new CategoryTreePanel_jMenuItem1_actionAdapter(this));
        menuExpandAll.setText(res.getString("Expand_All"));
        menuExpandAll.addActionListener(new CategoryTreePanel_jMenuItem2_actionAdapter(this));
        menuCollapseAll.setText(res.getString("Collapse_All"));
        menuCollapseAll.addActionListener(new CategoryTreePanel_jMenuItem3_actionAdapter(this));
        menuAddMediaConctact.setText(res.getString("Add_Media_Contact"));
        menuAddMediaConctact.addActionListener(new CategoryTreePanel_jMenuItem4_actionAdapter(this));
        treeCategories.addTreeSelectionListener(new CategoryTreePanel_treeCategories_treeSelectionAdapter(this));
        // Width is fixed at 350 for minimum, preferred and maximum size; the -1 height is left for
        // the layout to decide.
        scrollCategories.setPreferredSize(new Dimension(23, 400));
        this.setMaximumSize(new Dimension(350, -1));
        this.setMinimumSize(new Dimension(350, -1));
        this.setPreferredSize(new Dimension(350, -1));
        panelMainNorth.setLayout(borderLayout2);
        txtSearch.setMaximumSize(new Dimension(70, 23));
        txtSearch.setPreferredSize(new Dimension(70, 23));
        txtSearch.setSelectionStart(0);
        // Placeholder text. txtSearch_focusGained clears it, and txtSearch_focusLost puts it back
        // when the field is left empty.
        txtSearch.setText(res.getString("Type_your_search"));
        txtSearch.addKeyListener(new CategoryTreePanel_txtSearch_keyAdapter(this));
        txtSearch.addFocusListener(new CategoryTreePanel_txtSearch_focusAdapter(this));
        panelSearchBar.setMaximumSize(new Dimension(350, 23));
        panelSearchBar.setPreferredSize(new Dimension(350, 23));
        panelSearchBar.setLayout(borderLayout3);
        panelSearchTools.setMaximumSize(new Dimension(32767, 23));
        panelSearchTools.setMinimumSize(new Dimension(100, 23));
        panelSearchTools.setPreferredSize(new Dimension(150, 23));
        panelSearchTools.setLayout(borderLayout4);
        comboSearchTypes.setMaximumSize(new Dimension(70, 23));
        comboSearchTypes.setMinimumSize(new Dimension(70, 23));
        comboSearchTypes.setPreferredSize(new Dimension(70, 23));
        panelMainNorth.setMinimumSize(new Dimension(191, 56));
        this.add(scrollCategories, BorderLayout.CENTER);
        this.add(panelMainNorth, BorderLayout.NORTH);
        panelMainNorth.add(panelSearchBar, BorderLayout.SOUTH);
        panelSearchBar.add(txtSearch, BorderLayout.CENTER);
        panelSearchBar.add(panelSearchTools, BorderLayout.EAST);
        panelSearchTools.add(comboSearchTypes, BorderLayout.CENTER);
        this.add(toolsPanel, BorderLayout.WEST);
        // The tree fills the scroll pane viewport, which takes the CENTER of the panel below the
        // search bar.
        scrollCategories.getViewport().add(treeCategories, null);
        // Menu for category nodes: add, edit, add contact, delete, and expand or collapse
        // children. Root-only actions are in popupMenuRoot below.
        popupMenuTree.add(menuAddNewCategory);
        popupMenuTree.add(menuEditCategory);
        popupMenuTree.addSeparator();
        popupMenuTree.add(menuAddMediaConctact);
        popupMenuTree.addSeparator();
        popupMenuTree.add(menuDeleteCategory);
        popupMenuTree.addSeparator();
        popupMenuTree.add(menuExpandChildren);
        popupMenuTree.add(menuCollapseChildren);
        popupMenuRoot.add(menuAddNewCategoryFromRoot);
        popupMenuRoot.addSeparator();
        popupMenuRoot.add(menuExpandAll);
        popupMenuRoot.add(menuCollapseAll);
        // Replaces the model root with the service's tree root.
        treeModel.setRoot(Holder.getInstance().categoryService.getTreeRoot());
        // A non-null tooltip text registers the tree with the ToolTipManager, so the overridden
        // getToolTipText is consulted for each row.
        treeCategories.setToolTipText("");
        treeCategories.setRootVisible(true);
    }

    /**
     * Selects the clicked row for any mouse button before checking for the popup trigger, so the
     * menu actions that read the selection or current_node act on the row that was clicked.
     */
    void treeCategories_mouseReleased(MouseEvent e) {

        TreePath p = treeCategories.getPathForLocation(e.getX(), e.getY());
        if (p == null) { // если не попали на узел, то м.выходим
            return;
        }
        treeCategories.setSelectionPath(p);

        if (e.isPopupTrigger()) { // если нажатие клавиши вызвало событие popup
            // получаем узел
            PRManagerTreeNode node = (PRManagerTreeNode) treeCategories.getLastSelectedPathComponent();
            TreeNode root = (TreeNode) treeCategories.getModel().getRoot();
            // The root gets the root menu, contact nodes get no menu, and category nodes get
            // popupMenuTree.
            if (node == root) {
                popupMenuRoot.show(e.getComponent(), e.getX(), e.getY());
                return;
            }
            if (node == null) {
                return;
            }
            // Узнаем, соответствует ли он Category
            if (((BaseObject) node.getUserObject()).getTypeId() != BaseObject.CATEGORY) {
                return;
            }

            popupMenuTree.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    void menuAddNewCategory_actionPerformed(ActionEvent e) {
        showCategoryEditor(4);
    }

    /**
     * Walks the subtree in preorder, starting with start_node itself. Nodes match by id and type
     * id rather than by equals, so a separate object for the same record, such as a category
     * returned from a dialog, still finds its node. The first match wins; for example, a search
     * for category id 5 skips a media contact that also has id 5.
     */
    private PRManagerTreeNode findNodeWithUserObject(PRManagerTreeNode start_node, BaseObject bo) {
        if (start_node == null) {
            return null;
        }
        Enumeration nodes = start_node.preorderEnumeration();
        while (nodes.hasMoreElements()) {
            PRManagerTreeNode node = (PRManagerTreeNode) nodes.nextElement();
            BaseObject baseObject = null;
            try {
                baseObject = (BaseObject) node.getUserObject();
            } catch (ClassCastException ex) {
                // A user object that is not a BaseObject is skipped and the preorder walk
                // continues.
                continue;
            }
            if ((baseObject.getId() == bo.getId())
                    && (baseObject.getTypeId() == bo.getTypeId())) {
                return node;
            }
        }
        return null;
    }


    /**
     * Collapses every row of the whole tree.
     */
    void btnCollapseAll_actionPerformed(ActionEvent e) {
        Utils.expandAll(treeCategories, false);
    }

    /**
     * Does nothing unless the selected node holds a category; its parent node is looked up for the
     * lift below.
     */
    private void deleteCategory() {
        BaseObject bo = (BaseObject) current_node.getUserObject();
        if (bo.getTypeId() == BaseObject.CATEGORY) {
            PRManagerTreeNode parent = (PRManagerTreeNode) current_node.getParent();
            Category current_selected_category = (Category) current_node.getUserObject();
            // The count is read once, and the loop always takes child 0, because add detaches that
            // child from current_node. With three children, the loop runs three times and appends
            // each child to the end of the parent's list in the same order.
            for (int childCount = current_node.getChildCount(); childCount > 0; childCount--) {
                PRManagerTreeNode child = (PRManagerTreeNode) current_node.getChildAt(0);
                parent.add(child); // add нужно там , тк add removes node from old parent

            }
            saveExpanding();
            // This method does not detach current_node itself; after the lift it has no children,
            // and only the category service listener's delete branch removes the node.
            Holder.getInstance().categoryService.delete(current_selected_category);

            treeModel.reload();
            restoreExpanding();
            TreePath expandPath = new TreePath(parent.getPath());
            treeCategories.expandPath(expandPath);
            treeCategories.scrollPathToVisible(expandPath);
            // The parent is selected and the tree repainted only while the panel is showing.
            if (isShowing()) {
                treeCategories.setSelectionPath(expandPath);
                updateTreeUI();
            }
        }
    }

    /**
     * Works only on a selected category node, and only a modal result of 1 applies the dialog's
     * value. In mode 3 the result replaces or renames the selected category; in mode 4 the result
     * is added as a new node.
     */
    private void showCategoryEditor(int edit_mode) {
        if (current_node == null) {
            return;
        }
        BaseObject bo = (BaseObject) current_node.getUserObject();
        if (bo.getTypeId() == BaseObject.CATEGORY) {

            Category current_category = (Category) current_node.getUserObject();
            int current_parent_id = current_category.getParentCategoryId();
            CategoryEditorDlg dlg = new CategoryEditorDlg(current_category, edit_mode);
            dlg.setVisible(true);
            if (dlg.getModalResult() == 1) {
                Category new_category = (Category) dlg.getResultValue();
                if (edit_mode == 3) {
                    // With the same parent id, only the name is copied onto the existing object
                    // and the tree repainted. For example, a category still under parent 7 keeps
                    // its node and gets the new name; no other field of the dialog's result is
                    // copied in this branch.
                    if (current_parent_id == new_category.getParentCategoryId()) {
                        current_category.setName(new_category.getName());
                        treeCategories.updateUI();
                    } else {
                        // Expansion is saved before the node is moved, so the restore after the
                        // reload reopens the old branches as well as the new parent.
                        saveExpanding();
                        Category new_parent_category = new_category.getParentCategory();
                        PRManagerTreeNode new_parent_node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), new_parent_category);
                        if (new_parent_node != null) {
                            PRManagerTreeNode current_parent_node = (PRManagerTreeNode) current_node.getParent();

                            current_parent_node.remove(current_node);
                            if (new_parent_node != null) {
                                // The node now holds the dialog's Category object and is added
                                // last among its new parent's children.
                                current_node.setUserObject(new_category);
                                TreePath new_expand_path = new TreePath(new_parent_node.getPath());
                                new_expand_path = new_expand_path.pathByAddingChild(current_node);
                                new_parent_node.add(current_node);
                                treeModel.reload();
                                restoreExpanding();
                                treeCategories.expandPath(new_expand_path);
                                treeCategories.setSelectionPath(new_expand_path);
                                treeCategories.scrollPathToVisible(new_expand_path);
                                treeCategories.updateUI();
                            }
                        }
                    }
                }
                if (edit_mode == 4) {
                    // A new category whose parent id equals the selected category's id goes
                    // straight under current_node; otherwise its parent is found through the
                    // service's elements map by parent id and then by findNodeWithUserObject.
                    if (current_category.getId() == new_category.getParentCategoryId()) {
                        addNewNode(new_category, current_node);
                    } else {
                        Category new_parent_category = null;
                        new_parent_category = (Category) Holder.getInstance().categoryService.elements.get(Integer.valueOf(new_category.getParentCategoryId()));
                        PRManagerTreeNode new_parent_node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), new_parent_category);
                        // If no node exists for that parent, the new category is not shown until
                        // the tree is rebuilt.
                        if (new_parent_node != null) {
                            addNewNode(new_category, new_parent_node);
                        }
                    }
                }

            }
        }
    }

    /**
     * Opens a separate contact dialog for the selected category and leaves the tree unchanged; the
     * node appears only through the service listener's insert branch. The shared editor's changed
     * flag is cleared afterwards in every case.
     */
    private void showMediaContactEditor() {
        BaseObject bo = (BaseObject) current_node.getUserObject();
        if (bo.getTypeId() == BaseObject.CATEGORY) {

            Category current_category = (Category) current_node.getUserObject();
            int current_parent_id = current_category.getParentCategoryId();
            MediaContactEditorDlg dlg = new MediaContactEditorDlg(current_category);
            dlg.setVisible(true);
            if (dlg.getModalResult() == 1) {
            }
        }
        mediaContactEditor.setChanged(false);
    }

    /**
     * Returns before touching anything while the panel is hidden, so selections made then do not
     * update current_node or the tool panel. Pending edits in the shared editor are offered for
     * saving before the new node takes over.
     */
    private void embedEditor(TreeSelectionEvent e) {
        if (!isShowing()) {
            System.err.println("THIS IS NOT SHOWING");
            return;
        }
        if (mediaContactEditor.isChanged()) {
            mediaContactEditor.invokeConfirmSaveMessage();
        }
        current_node = (PRManagerTreeNode) e.getPath().getLastPathComponent();
        toolsPanel.setNode(current_node);
        if (current_node == null) {
            return;
        }
        BaseObject bo = (BaseObject) current_node.getUserObject();
        // A contact node loads the shared editor and puts its content pane into rightPanel under
        // the editor title; any other node type clears rightPanel.
        if (bo.getTypeId() == BaseObject.MEDIA_CONTACT) {
            MediaContact mediaContact = (MediaContact) bo;
            mediaContactEditor.setMediaContact(mediaContact);
            com.dalvedex.prblaster.utils.Utils.addToPanel(mediaContactEditor.getContentPane(), rightPanel, res.getString("Media_Contact_Editor"));
        } else {
            com.dalvedex.prblaster.utils.Utils.clearPanel(rightPanel);
        }
    }

    void menuDeleteCategory_actionPerformed(ActionEvent e) {
        delete();
    }

    /**
     * Uses the selection path rather than current_node; because the mouse handler selects the
     * clicked row first, both refer to the node the popup was opened on.
     */
    void menuExpandChildren_actionPerformed(ActionEvent e) {
        TreePath path = treeCategories.getSelectionPath();
        Utils.expandAll(treeCategories, path, true);
    }

    /**
     * Collapses the subtree under the current selection path.
     */
    void menuCollapseChildren_actionPerformed(ActionEvent e) {
        TreePath path = treeCategories.getSelectionPath();
        Utils.expandAll(treeCategories, path, false);
    }

    void menuExpandAll_actionPerformed(ActionEvent e) {
        Utils.expandAll(treeCategories, true);
    }

    void menuCollapseAll_actionPerformed(ActionEvent e) {
        Utils.expandAll(treeCategories, false);
    }

    void menu_addNewMediaContact(ActionEvent e) {
        showMediaContactEditor();
    }

    /**
     * Every selection change, including the one refreshSelection forces, goes through embedEditor.
     */
    void treeCategories_valueChanged(TreeSelectionEvent e) {
        embedEditor(e);
    }

    void menuEdit_actionPerformed(ActionEvent e) {
        showCategoryEditor(3);
    }

    void btnExpandAll_actionPerformed(ActionEvent e) {
        Utils.expandAll(treeCategories, true);
    }


    /**
     * Casts the target to Category and moves current_node under the node found for it, leaving the
     * tree unchanged if that node is missing. Expansion is captured after the move, the model
     * reloaded, and the node scrolled into view without being selected. No service is called here.
     */
    public void moveNode(BaseObject new_parent) {
        Category parent_category = (Category) new_parent;
        PRManagerTreeNode current_parent_node = (PRManagerTreeNode) current_node.getParent();
        PRManagerTreeNode new_parent_node = findNodeWithUserObject((PRManagerTreeNode) treeModel.getRoot(), parent_category);

        if (new_parent_node == null) {
            return;
        }

        current_parent_node.remove(current_node);
        new_parent_node.add(current_node);
        saveExpanding();
        treeModel.reload();
        try {
            restoreExpanding();
            TreePath select_path = new TreePath(current_node.getPath());
            treeCategories.scrollPathToVisible(select_path);

        } catch (Exception ex) {
            ex.printStackTrace();
        }



    }

    /**
     * Constant object type code this panel reports.
     */
    public int getBaseObjectType() {
        return 1;
    }

    /**
     * Queues the repaint with invokeLater, so listeners that call it in the middle of a model
     * change get the refresh after the current event has been handled.
     */
    public void updateTreeUI() {
        Runnable treeNodeUpdater = new Runnable() {

            public void run() {
                treeCategories.updateUI();
            }
        };
        SwingUtilities.invokeLater(treeNodeUpdater);

    }

    /**
     * Clears whatever the field holds on focus, including an earlier search, not only the
     * placeholder.
     */
    void txtSearch_focusGained(FocusEvent e) {
        txtSearch.setText("");
    }

    void txtSearch_focusLost(FocusEvent e) {
        if (txtSearch.getText().equals("") || (txtSearch.getText() == null)) {
            txtSearch.setText(res.getString("Type_your_search"));
        }
    }

    /**
     * Key listeners run before the text field inserts the typed character, so the search prefix is
     * built by appending it by hand: with "ab" in the field, typing c searches for "abc". Control
     * characters such as backspace are ignored, so deleting text does not start a search.
     */
    void txtSearch_keyTyped(KeyEvent e) {
        char ch = e.getKeyChar();
        if (ch == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(ch)) {
            return;
        }    // Processing control characters

        String prefix = txtSearch.getText() + e.getKeyChar();

        search(prefix);
    }

    /**
     * Stores the checkbox state as "yes" or "no" under full_media_contact_name, saves the
     * properties, repaints the tree and fires tree_view_changed with the opposite value as the old
     * one.
     */
    void jCheckBox1_actionPerformed(ActionEvent e) {
        boolean value = ((JCheckBox) e.getSource()).isSelected();
        Holder.getProperties().setProperty("full_media_contact_name", (value) ? "yes" : "no");
        Holder.saveProperies();
        treeCategories.updateUI();
        this.firePropertyChange("tree_view_changed", !value, value);
    }
}
