/*
 * Shows a narrow vertical toolbar of buttons that drive a TreeEditor: expand or collapse the whole
 * tree or a node's children, and add, edit or delete the selected node. The owner calls setNode
 * with the selected tree node, and updateToolBar then sets the add, edit and delete buttons'
 * enabled state, tooltips and icons from that node's type id. Normal, rollover and disabled icons
 * are shared static images chosen per node type. The constructor runs one update against a
 * placeholder node of the editor's kind, then clears the node so the three node buttons start
 * disabled. Each button's click handler forwards to one TreeEditor method.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.panels.TreeEditor;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;
import com.dalvedex.prblaster.value.Country;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class TreeToolPanel extends JPanel {
  //flag indicating whether the panel contains the add category button or not
  private boolean hasAddCategoryButton = false;

  /**
   * Shared decorator that installs the normal and rollover icons on every button here, with or
   * without an explicit 26 by 26 size.
   */
  private RolloverButtonDecorator decorator = RolloverButtonDecorator.
      getInstance();

  /**
   * Receives every action from this panel; also read once in the constructor to pick the
   * placeholder node type.
   */
  private TreeEditor treeEditor;
  /**
   * Node the add, edit and delete buttons act on; null means nothing is selected and those buttons
   * are disabled.
   */
  private PRManagerTreeNode currentNode;

  /**
   * Icons are loaded once per class from the classpath and shared by all panels. Each "Off" image
   * is the normal state and its "On" twin the rollover state passed to the decorator; "Dis" images
   * are set as disabled icons.
   */
  public static ImageIcon editCountyOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_country.png"));
  public static ImageIcon editCountyOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_country_sel.png"));
  public static ImageIcon editRegionOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_region.png"));
  public static ImageIcon editRegionOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_region_sel.png"));
  public static ImageIcon editTownOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_city.png"));
  public static ImageIcon editTownOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_city_sel.png"));

  public static ImageIcon addCountryOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_country.png"));
  public static ImageIcon addCountryOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_country_sel.png"));
  public static ImageIcon addRegionOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_region.png"));
  public static ImageIcon addRegionOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_region_sel.png"));
  public static ImageIcon addTownOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_city.png"));
  public static ImageIcon addTownOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_city_sel.png"));

  public static ImageIcon deleteCountyOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_country.png"));
  public static ImageIcon deleteCountyOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_country_sel.png"));
  public static ImageIcon deleteRegionOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_region.png"));
  public static ImageIcon deleteRegionOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_region_sel.png"));
  public static ImageIcon deleteTownOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_city.png"));
  public static ImageIcon deleteTownOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_city_sel.png"));

  public static ImageIcon addMediaContactOff = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/com/dalvedex/prblaster/images/add_media_contact.png"));
  public static ImageIcon addMediaContactOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_media_contact_sel.png"));

  public static ImageIcon deleteMediaContactOff = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/com/dalvedex/prblaster/images/delete_media_contact.png"));
  public static ImageIcon deleteMediaContactOn = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/com/dalvedex/prblaster/images/delete_media_contact_sel.png"));

  public static ImageIcon addCategoryOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_industry.png"));
  public static ImageIcon addCategoryOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_industry_sel.png"));
  public static ImageIcon addCategoryDis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_industry_dis.png"));

  public static ImageIcon editCategoryOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_industry.png"));
  public static ImageIcon editCategoryOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_industry_sel.png"));

  public static ImageIcon deleteCategoryOff = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_industry.png"));
  public static ImageIcon deleteCategoryOn = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_industry_sel.png"));

  /**
   * The expand and collapse images come from a separate image folder and use the "act" suffix for
   * their rollover state.
   */
  public static ImageIcon expandAllOff =
      new ImageIcon(TreeToolPanel.class.getResource(
      "/images/buttons/expand_all.gif"));
  public static ImageIcon expandAllOn =
      new ImageIcon(TreeToolPanel.class.getResource(
      "/images/buttons/expand_all_act.gif"));
  public static ImageIcon expandAllChildrenOff = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/images/buttons/expand_all_children.gif"));
  public static ImageIcon expandAllChildrenOn = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/images/buttons/expand_all_children_act.gif"));

  public static ImageIcon collapseAllOff =
      new ImageIcon(TreeToolPanel.class.getResource(
      "/images/buttons/collapse_all.gif"));
  public static ImageIcon collapseAllOn 	=
      new ImageIcon(TreeToolPanel.class.getResource(
      "/images/buttons/collapse_all_act.gif"));
  public static ImageIcon collapseAllChildrenOff = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/images/buttons/collapse_children.gif"));
  public static ImageIcon collapseAllChildrenOn = new ImageIcon(
      TreeToolPanel.class.getResource(
      "/images/buttons/collapse_children_act.gif"));

  /**
   * Disabled-state images; getEditIcon, getAddIcon and getDeleteIcon install them with
   * setDisabledIcon according to the node type.
   */
  public static ImageIcon add_company_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_media_contact_dis.png"));
  public static ImageIcon add_country_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_country_dis.png"));
  public static ImageIcon add_region_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_region_dis.png"));
  public static ImageIcon add_town_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/add_city_dis.png"));
  public static ImageIcon delete_company_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_media_contact_dis.png"));
  public static ImageIcon delete_country_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_country_dis.png"));
  public static ImageIcon delete_industry_dis = new ImageIcon(TreeToolPanel.
      class.
      getResource("/com/dalvedex/prblaster/images/delete_industry_dis.png"));
  public static ImageIcon delete_region_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_region_dis.png"));
  public static ImageIcon delete_town_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/delete_city_dis.png"));
  public static ImageIcon edit_country_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_country_dis.png"));
  public static ImageIcon edit_region_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_region_dis.png"));
  public static ImageIcon edit_town_dis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_city_dis.png"));
  public static ImageIcon editCategoryDis = new ImageIcon(TreeToolPanel.class.
      getResource("/com/dalvedex/prblaster/images/edit_industry_dis.png"));
  public static ImageIcon editMediaContactDis = new ImageIcon(TreeToolPanel.
      class.
      getResource("/com/dalvedex/prblaster/images/edit_media_contact_dis.png"));

  /**
   * Every button in this panel overrides getToolTipText so a disabled button shows no tooltip:
   * returning null from this method suppresses the tip, while an enabled button falls back to the
   * text set by setToolTipText.
   */
  JButton btnExpandAll = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };
  /**
   * Same disabled-suppresses-tooltip override as btnExpandAll.
   */
  JButton btnCollapseAll = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };

  /**
   * Add, edit and delete change their icons and tooltips with the selected node's type in
   * updateToolBar; the other buttons keep fixed ones.
   */
  JButton btnAdd = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };
  JButton btnEdit = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };
  JButton btnDelete = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };

  JButton btnExpandChildren = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };
  JButton btnCollapseChildren = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };
  /**
   * Shown only when the panel was built with hasAddCategory, but updateToolBar enables and
   * disables it either way.
   */
  JButton btnAddCategory = new JButton() {
    public String getToolTipText(java.awt.event.MouseEvent e) {
      if (isEnabled()) {
        return super.getToolTipText(e);
      }
      else {
        return null;
      }
    }
  };

  /**
   * Enabled states for the edit, add and delete buttons. They are fields, so a node type that no
   * case in updateToolBar matches keeps the values from the previous update.
   */
  private boolean edit = true;
  private boolean add = true;
  private boolean delete = true;

  /**
   * Localized tooltip texts; keys ending in "_" get the node name appended, or, through
   * MessageFormat, inserted at a placeholder.
   */
  private static final ResourceBundle res = ResourceBundle.getBundle(
      "com/dalvedex/prblaster/gui/components/Res");

  /**
   * Entry point for selection changes; passing null disables add, edit and delete.
   */
  public void setNode(PRManagerTreeNode currentNode) {
    this.currentNode = currentNode;
    updateToolBar();
  }

  /**
   * Sets the starting images for the fixed-size buttons. Add, edit and delete begin with the
   * country icons until updateToolBar replaces them for a selected node.
   */
  private void decorate() {
    decorator.decorate(btnExpandAll,
                       expandAllOff, expandAllOn, 26, 26);
    decorator.decorate(btnCollapseAll,
                       collapseAllOff, collapseAllOn, 26, 26);
    decorator.decorate(btnAdd, addCountryOff,
                       addCountryOn, 26, 26);
    decorator.decorate(btnEdit, editCountyOff,
                       editCountyOn, 26, 26);
    decorator.decorate(btnDelete,
                       deleteCountyOff, deleteCountyOn, 26, 26);
    decorator.decorate(btnExpandChildren,
                       expandAllChildrenOff, expandAllChildrenOn, 26, 26);
    decorator.decorate(btnCollapseChildren,
                       collapseAllChildrenOff, collapseAllChildrenOn, 26, 26);
  }

  // node type ids: 1 category, 2 country, 3 media contact, 4 region,
  // 5 town, 100 unknown
  private ImageIcon getEditIcon(PRManagerTreeNode node, boolean over) {
    // A NullPointerException, e.g. from a null node, is caught and treated like an unmatched type.
    try {
      switch (node.getTypeId()) {
        case BaseObject.COUNTRY:
          btnEdit.setDisabledIcon(edit_country_dis);
          return (over) ? editCountyOn : editCountyOff;
        case BaseObject.REGION:
          btnEdit.setDisabledIcon(edit_region_dis);
          return (over) ? editRegionOn : editRegionOff;
        case BaseObject.TOWN:
          btnEdit.setDisabledIcon(edit_town_dis);
          return (over) ? editTownOn : editTownOff;
        case BaseObject.MEDIA_CONTACT:
          if (hasAddCategoryButton) {
            btnEdit.setDisabledIcon(editCategoryDis);
            return (over) ? editCategoryOn : editCategoryOff;
          }
          else {
            btnEdit.setDisabledIcon(editMediaContactDis);
            return editMediaContactDis;
          }
        case BaseObject.CATEGORY:
          btnEdit.setDisabledIcon(editCategoryDis);
          return (over) ? editCategoryOn : editCategoryOff;
        case 100:
          btnEdit.setDisabledIcon(edit_country_dis);
          return (over) ? editCountyOn : editCountyOff;
        default:
          return null;
      }
    }
    catch (NullPointerException ex) {
      return null;
    }
  }

  /**
   * Picks the icon of what would be created under the node rather than the node itself: a country
   * node shows the add region icon, a region the add town icon, a town, media contact or category
   * the add media contact icon, and type 100 the add country icon. Also installs btnAdd's disabled
   * icon and returns null on a null node or unmatched type.
   */
  private ImageIcon getAddIcon(PRManagerTreeNode node, boolean over) {
    try {
      switch (node.getTypeId()) {
        case BaseObject.COUNTRY:
          btnAdd.setDisabledIcon(add_country_dis);
          return (over) ? addRegionOn : addRegionOff;
        case BaseObject.REGION:
          btnAdd.setDisabledIcon(add_region_dis);
          return (over) ? addTownOn : addTownOff;
        case BaseObject.TOWN:
          btnAdd.setDisabledIcon(add_company_dis);
          return (over) ? addMediaContactOn : addMediaContactOff;
        case BaseObject.MEDIA_CONTACT:
          btnAdd.setDisabledIcon(add_company_dis);
          return (over) ? addMediaContactOn : addMediaContactOff;
        case BaseObject.CATEGORY:
          btnAdd.setDisabledIcon(addCategoryDis);
          return (over) ? addMediaContactOn : addMediaContactOff;
        case 100:
          btnAdd.setDisabledIcon(add_country_dis);
          return (over) ? addCountryOn : addCountryOff;
        default:
          return null;
      }
    }
    catch (NullPointerException ex) {
      return null;
    }
  }

  /**
   * Same pattern as getEditIcon for btnDelete: the icon matches the node's own type, with type 100
   * falling back to the country images.
   */
  private ImageIcon getDeleteIcon(PRManagerTreeNode node, boolean over) {
    try {
      switch (node.getTypeId()) {
        case BaseObject.COUNTRY:
          btnDelete.setDisabledIcon(delete_country_dis);
          return (over) ? deleteCountyOn : deleteCountyOff;
        case BaseObject.REGION:
          btnDelete.setDisabledIcon(delete_region_dis);
          return (over) ? deleteRegionOn : deleteRegionOff;
        case BaseObject.TOWN:
          btnDelete.setDisabledIcon(delete_town_dis);
          return (over) ? deleteTownOn : deleteTownOff;
        case BaseObject.MEDIA_CONTACT:
          btnDelete.setDisabledIcon(delete_company_dis);
          return (over) ? deleteMediaContactOn : deleteMediaContactOff;
        case BaseObject.CATEGORY:
          btnDelete.setDisabledIcon(delete_industry_dis);
          return (over) ? deleteCategoryOn : deleteCategoryOff;
        case 100:
          btnDelete.setDisabledIcon(delete_country_dis);
          return (over) ? deleteCountyOn : deleteCountyOff;
        default:
          return null;
      }
    }
    catch (NullPointerException ex) {
      return null;
    }
  }

  /**
   * Recomputes the add, edit and delete buttons for currentNode in three stages: flags and
   * tooltips by node type, then icons, then enabled state. setEnabled runs last so the disabled
   * icons installed by the icon getters are in place first.
   */
  private void updateToolBar() {
    // Only the category case clears this, so every other matched type disables btnAddCategory at
    // the end.
    boolean disableAddCategory = true;
    // With no node, only the three node buttons are disabled; btnAddCategory and the flags are
    // left as they were.
    if (currentNode == null) {
      btnDelete.setEnabled(false);
      btnAdd.setEnabled(false);
      btnEdit.setEnabled(false);
      return;
    };
    BaseObject bo = null;
    int type = 0;

    // The type comes from the node's BaseObject when the user object is one; otherwise the node's
    // own type id is used and bo stays null.
    try {
      bo = (BaseObject) currentNode.getUserObject();
      type = bo.getTypeId();
    }
    catch (ClassCastException e) {
      type = currentNode.getTypeId();
    };

    switch (type) {
      // A media contact can only be deleted; the empty tooltips, together with the overrides on
      // the buttons, leave add and edit without a tip.
      case BaseObject.MEDIA_CONTACT:
        add = false;
        edit = false;
        delete = true;

        btnEdit.setToolTipText("");
        btnAdd.setToolTipText("");
        btnDelete.setToolTipText(res.getString("Delete_media_contact_") + " " +
                                 bo.getName());

        if (hasAddCategoryButton) {
        }

        break;
      case BaseObject.TOWN:
        add = true;
        edit = true;
        delete = true;

        btnEdit.setToolTipText(res.getString("Edit_town_") + " " +
                               bo.getName());
        // MessageFormat places the name wherever the resource text's placeholder is, rather than
        // appending it as the edit and delete tooltips do.
        btnAdd.setToolTipText(MessageFormat.format(res.getString(
            "Add_media_contact_in_"), bo.getName()));
        btnDelete.setToolTipText(res.getString("Delete_town_") + " " +
                                 bo.getName());

        break;
      case BaseObject.REGION:
        add = true;
        edit = true;
        delete = true;

        btnEdit.setToolTipText(res.getString("Edit_region_") + " " +
                               bo.getName());
        btnAdd.setToolTipText(MessageFormat.format(res.getString(
            "Add_new_town_for_"), bo.getName()));
        btnDelete.setToolTipText(res.getString("Delete_region_") + " " +
                                 bo.getName());

        break;
      case BaseObject.COUNTRY:
        add = true;
        edit = true;
        delete = true;

        btnEdit.setToolTipText(res.getString("Edit_country_") + " " +
                               bo.getName());
        btnAdd.setToolTipText(MessageFormat.format(res.getString(
            "Add_region_for_"), bo.getName()));
        btnDelete.setToolTipText(res.getString("Delete_country_") + " " +
                                 bo.getName());
        break;
      case BaseObject.CATEGORY:
        // A category whose id is 0 allows only adding; for example a category with id 0 yields add
        // true, edit false, delete false, while id 5 yields all three true.
        if (bo.getId() == 0) {
          add = true;
          edit = false;
          delete = false;
        }
        else {
          add = true;
          edit = true;
          delete = true;
        }
        btnAdd.setToolTipText(MessageFormat.format(res.getString(
            "Add_new_media_contact_in_"), bo.getName()));
        btnEdit.setToolTipText(res.getString("Edit_category_") + " " +
                               bo.getName());
        btnDelete.setToolTipText(res.getString("Delete_category_") + " " +
                                 bo.getName());
        // Keeps btnAddCategory enabled for categories; it is enabled here only when it was placed
        // on the panel.
        disableAddCategory = false;
        if (hasAddCategoryButton) {
          btnAddCategory.setEnabled(true);
        };
        break;
      // Type 100 offers only creating a new country.
      case 100:
        add = true;
        edit = false;
        delete = false;
        btnAdd.setToolTipText(res.getString("Create_new_country"));
        btnEdit.setToolTipText("");
        btnDelete.setToolTipText("");
        break;
    };
    if (disableAddCategory) {
      btnAddCategory.setEnabled(false);
    };

    // Each getter is called twice, once for the normal and once for the rollover image; a null
    // normal icon skips decorating, so the button keeps its previous images.
    ImageIcon icon = null;
    if ( (icon = getEditIcon(currentNode, false)) != null) {
      decorator.decorate(btnEdit,
                         icon,
                         getEditIcon(currentNode,
                                     true));
    }

    if ( (icon = getAddIcon(currentNode, false)) != null) {
      decorator.decorate(btnAdd,
                         icon,
                         getAddIcon(currentNode,
                                    true));
    }

    if ( (icon = getDeleteIcon(currentNode, false)) != null) {
      decorator.decorate(btnDelete,
                         icon,
                         getDeleteIcon(currentNode,
                                       true));
    }

    // Applies the flags from the switch, or the previous values when no case matched.
    btnDelete.setEnabled(delete);
    btnAdd.setEnabled(add);
    btnEdit.setEnabled(edit);
  }

  /**
   * hasAddCategory decides both whether btnAddCategory is placed on the panel and which edit icon
   * a media contact node gets.
   */
  public TreeToolPanel(TreeEditor treeEditor, boolean hasAddCategory) {
    this.treeEditor = treeEditor;
    this.hasAddCategoryButton = hasAddCategory;
    // A failure while building the buttons is only printed; construction continues with whatever
    // was set up.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Placeholder node so updateToolBar can run once with a real type: a country for editor type
    // 1, otherwise a category with id 1, which takes the category branch with all three actions
    // enabled.
    if (treeEditor.getTreeEditorType() == 1) {
      currentNode = new PRManagerTreeNode(new Country("", ""));

    }
    else {
      currentNode = new PRManagerTreeNode(new Category(
          1, "", false));
    }
    updateToolBar();
    // Cleared again so no action applies to the placeholder until setNode is called.
    currentNode = null;

    //add decorating of the buttons in this tool panel
    this.decorate();
    // decorate above has reset the add, edit and delete images to the country set; disabling the
    // three buttons here overrides the flags left by the placeholder update.
    btnAdd.setEnabled(false);
    btnEdit.setEnabled(false);
    btnDelete.setEnabled(false);
  }

  /**
   * Builds the layout: fixed 30 by 300 size (minimum, maximum and preferred alike) and the button
   * order expand all, collapse all, add, optional add category, edit, delete, expand children,
   * collapse children.
   */
  private void jbInit() throws Exception {
    decorator.decorate(btnAddCategory, this.addCategoryOff,
                       this.addCategoryOn, 26, 26);
    btnAddCategory.setDisabledIcon(this.addCategoryDis);
    this.setMaximumSize(new Dimension(30, 300));
    this.setMinimumSize(new Dimension(30, 300));
    this.setPreferredSize(new Dimension(30, 300));
    this.setRequestFocusEnabled(true);
    // Each adapter is built with this panel, and the handlers at the end of the class forward to
    // treeEditor.
    btnExpandAll.addActionListener(new
                                   TreeToolPanel_btnExpandAll_actionAdapter(this));
    btnCollapseAll.addActionListener(new
                                     TreeToolPanel_btnCollapseAll_actionAdapter(
        this));
    btnExpandChildren.addActionListener(new
                                        TreeToolPanel_btnExpandChildren_actionAdapter(
        this));
    btnCollapseChildren.addActionListener(new
                                          TreeToolPanel_btnCollapseChildren_actionAdapter(
        this));
    btnExpandAll.setToolTipText(res.getString("Expand_All"));
    btnExpandAll.setText("");
    btnCollapseAll.setToolTipText(res.getString("Collapse_All"));
    btnExpandChildren.setToolTipText(res.getString("Expand_Children"));
    btnCollapseChildren.setToolTipText(res.getString("Collapse_Children"));
    btnAdd.addActionListener(new TreeToolPanel_btnAdd_actionAdapter(this));

    btnEdit.addActionListener(new TreeToolPanel_btnEdit_actionAdapter(this));
    btnDelete.addActionListener(new
                                TreeToolPanel_btnDelete_actionAdapter(this));
    // Adding a category calls treeEditor.add with 2, while the ordinary add button passes 1; the
    // listener reads the treeEditor field at click time.
    btnAddCategory.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        treeEditor.add(2);
      }
    });
    btnAddCategory.setToolTipText(res.getString("Create_category"));
    add(btnExpandAll, null);
    add(btnCollapseAll, null);
    add(btnAdd, null);
    // Inserted between add and edit only when requested; otherwise the button exists but is never
    // shown.
    if (hasAddCategoryButton) {
      add(btnAddCategory);
    };
    add(btnEdit, null);
    add(btnDelete, null);
    add(btnExpandChildren, null);
    add(btnCollapseChildren, null);
  }

  /**
   * Click handlers: each forwards directly to treeEditor with no check of currentNode or of the
   * enabled flags.
   */
  void btnExpandAll_actionPerformed(ActionEvent e) {
    this.treeEditor.expandAll();
  }

  void btnCollapseAll_actionPerformed(ActionEvent e) {
    this.treeEditor.collapseAll();
  }

  void btnExpandChildren_actionPerformed(ActionEvent e) {
    this.treeEditor.expandChildren();
  }

  void btnCollapseChildren_actionPerformed(ActionEvent e) {
    this.treeEditor.collapseChildren();
  }

  /**
   * Passes 1 to treeEditor.add; the add category button passes 2 for its own action.
   */
  void btnAdd_actionPerformed(ActionEvent e) {
    this.treeEditor.add(1);
  }

  void btnEdit_actionPerformed(ActionEvent e) {
    this.treeEditor.edit();
  }

  void btnDelete_actionPerformed(ActionEvent e) {
    this.treeEditor.delete();
  }
}
