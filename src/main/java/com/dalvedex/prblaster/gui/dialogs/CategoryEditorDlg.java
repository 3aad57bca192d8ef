/*
 * Edits or creates a category in a modal dialog with a parent-category combo box and a name field.
 * The public constructor first runs the private one, which builds the layout and key bindings. It
 * then stores the category, fills the combo, sets the title and, in mode 3, copies the category
 * into the form. This order matters because fillCategoryList filters and preselects using
 * current_category. Confirm, also bound to Enter, either builds a new category (mode 4) or updates
 * the stored one (mode 3) through Holder's categoryService. getResultValue then returns
 * current_category.
 */
package com.dalvedex.prblaster.gui.dialogs;

import com.dalvedex.prblaster.gui.ComponentNest;
import com.dalvedex.prblaster.gui.components.BaseObjectListCellRenderer;
import com.dalvedex.prblaster.gui.components.ModalEditorDlg;
import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.BaseObjectNameComparator;
import com.dalvedex.prblaster.value.BaseObject;
import com.dalvedex.prblaster.value.Category;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

public class CategoryEditorDlg extends ModalEditorDlg {
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * In mode 3 this is the category being edited; otherwise it is the category preselected as
   * parent, and a successful Confirm in mode 4 replaces it with the newly created object.
   */
  private Category current_category;

  JButton btnOk = new JButton();
  JPanel mainPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField txtCategoryName = new JTextField();
  JLabel lblCategoryName = new JLabel();
  JButton btnCancel = new JButton();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JComboBox comboCategories = new JComboBox();
  JLabel lblParentCategory = new JLabel();
  JPanel panelSouth = new JPanel();

  private static final ResourceBundle res =
    ResourceBundle.getBundle("com/dalvedex/prblaster/gui/dialogs/Res");

  public CategoryEditorDlg(Category category, int edit_mode) {
    this();

    current_category = category;
    setEditMode(edit_mode);
    fillCategoryList(edit_mode);

    // Mode 3 puts the category's name in the title; a null category makes getName throw, and the
    // catch falls back to a title without a name. Other modes with a category give a subcategory
    // title, and with none a new-category title.
    if (edit_mode == 3) {
      try {
        this.setTitle(MessageFormat.format(res.getString("Edit_category_"), new Object[] { category.getName()} ));
      }
      catch (NullPointerException ex) {
        this.setTitle(res.getString("Edit_category"));
      }
      fillFormFields();
    }
    else if (current_category != null) {
      setTitle();
    }
    else {
      this.setTitle(res.getString("Create_new_category"));
    }
    initEditor();
    txtCategoryName.requestFocus();
  }

  private void fillFormFields() {
    if (current_category == null) {
      System.out.println("fillFormFields current categoty = null");
      return;
    }

    txtCategoryName.setText(current_category.getName());

    // Looks up the parent in categoryService.elements by its id boxed as an Integer. The combo is
    // not editable, so a parent that is absent from the list leaves the current selection
    // unchanged, while a null lookup result clears the selection.
    comboCategories.setSelectedItem(Holder.getInstance().categoryService.elements.get(new
        Integer(current_category.getParentCategoryId())));
  }

  /**
   * Fill passed category object
   * @param category Category.
   */
  private void setCategoryFromForm(Category category) {
      // Writes the name field and the selected parent's id into the given object in place, so any
      // holder of that reference sees the change. A parent must be selected, because its id is
      // read without a null check.
      if (category == null)
        return;

    Category current_parent = (Category) comboCategories.getSelectedItem();

    category.setName(txtCategoryName.getText());
    category.setParentCategoryId(current_parent.getId());
  }

  /**
   * Create new category object from information in form components.
   * @return Category New category.
   */
  private Category getCategoryFromForm() {
    // Builds a fresh Category from the selected parent's id and the typed name, leaving
    // current_category untouched. As in setCategoryFromForm, a parent must be selected.
    Category current_parent = (Category) comboCategories.getSelectedItem();
    String category_name = txtCategoryName.getText();
    int parent_category_id = current_parent.getId();

    return new Category(parent_category_id, category_name, true);
  }

  private void fillCategoryList(int edit_mode) {
    comboCategories.removeAllItems();

    Vector data = new Vector();
    Enumeration e = null;

    // Mode 4 lists the service elements fetched with (true, true). Other modes fetch with (false,
    // false) and pass that list, together with current_category, to
    // removeAllChildCategoriesFromVector before use.
    if ( edit_mode == 4 ) {
      e = Holder.getInstance().categoryService.getServiceElements(true, true).elements();
    }
    else {
      Vector allCategories = Holder.getInstance().categoryService.getServiceElements(false, false);
      Holder.getInstance().categoryService.removeAllChildCategoriesFromVector(current_category, allCategories);
      e = allCategories.elements();
    }

    // --- fill vector of items
    while (e.hasMoreElements()) {
      Category category = (Category) e.nextElement();
      data.add(category);
    }

    // --- remove existing category from the list
    if (edit_mode == 3 && current_category != null &&
        current_category.getId() != 0) {
      data.remove(current_category);
    }

    // --- fill comboBox with filtered list of categories, sorted by name
    Collections.sort(data, new BaseObjectNameComparator(true));
    comboCategories.setModel(new DefaultComboBoxModel(data));
    comboCategories.setSelectedItem(current_category);
  }

  /**
   * Default constructor
   */
  private CategoryEditorDlg() {
    // The dialog is owned by Holder's parent frame and is modal; its title is left empty here and
    // set by the public constructor.
    super(Holder.getParentFrame(), "", true);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Formats the subcategory title with current_category's name, so current_category must be
   * non-null, which the constructor checks before calling this.
   */
  private void setTitle() {
      setTitle(MessageFormat.format(res.getString("Create_subcategory_for_"), new Object[] { current_category.getName() } ));
  }

  private void jbInit() throws Exception {
    comboCategories.setRenderer(new BaseObjectListCellRenderer());

    // ----- escape key to cancel, return key to accept
    KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
    Action escapeAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          Cancel();
        }
    };

    KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
    Action enterAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          Confirm();
        }
    };

    // WHEN_IN_FOCUSED_WINDOW makes Escape call Cancel and Enter call Confirm wherever focus is in
    // the dialog, including inside the name field. The input-map names must match the action-map
    // keys.
    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        escapeKeyStroke, "ESCAPE");
    this.getRootPane().getActionMap().put("ESCAPE", escapeAction);

    this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        enterKeyStroke, "ENTER");
    this.getRootPane().getActionMap().put("ENTER", enterAction);

    decorateCloseButton(btnCancel);
    decorateSaveButton(btnOk);
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    this.setModal(true);
    this.setResizable(false);
    // Centring below uses this size: on a 1280 by 1024 screen the dialog lands at (395, 412).
    this.setSize(new Dimension(490, 200));
    this.getContentPane().setLayout(borderLayout1);
    btnOk.setText(res.getString("Save"));
    mainPanel.setLayout(gridBagLayout1);
    txtCategoryName.setMinimumSize(new Dimension(180, 21));
    txtCategoryName.setPreferredSize(new Dimension(230, 21));
    txtCategoryName.setText("");
    lblCategoryName.setText(res.getString("Category_Name"));
    btnCancel.setText(res.getString("Cancel"));
    mainPanel.setBorder(null);
    mainPanel.setMinimumSize(new Dimension(376, 110));
    mainPanel.setPreferredSize(new Dimension(370, 120));
    comboCategories.setMinimumSize(new Dimension(230, 23));
    comboCategories.setPreferredSize(new Dimension(230, 23));
    lblParentCategory.setText(res.getString("Parent_Category"));
    panelSouth.setBorder(BorderFactory.createEtchedBorder());
    panelSouth.add(btnOk);
    panelSouth.add(btnCancel);
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    getContentPane().add(panelSouth, BorderLayout.SOUTH);
    // Row 0 holds the parent label and the combo, which spans two columns; row 1 holds the name
    // label and field. The field column takes weight 1.0, so it absorbs extra width.
    mainPanel.add(lblParentCategory,
                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
    mainPanel.add(txtCategoryName,
                  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 10), 0, 0));
    mainPanel.add(lblCategoryName,
                  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
    mainPanel.add(comboCategories,
                  new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 3, 10), 0, 0));
    // Clamps a copy of the size to the screen before centring, so an oversized dialog is placed at
    // the screen's top-left corner rather than off screen.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
    this.setLocation( (screenSize.width - frameSize.width) / 2,
                     (screenSize.height - frameSize.height) / 2);
  }

  public BaseObject getResultValue() {
    return current_category;
  }

  /**
   * Returns false and keeps the dialog open unless isEditorValid(true) passes. Mode 4 replaces
   * current_category with a new object and adds it; mode 3 updates the existing object in place
   * and sends it to edit. Any other mode saves nothing, but still sets modal result 1 before
   * disposing.
   */
  public boolean Confirm() {
    if (isEditorValid(true)) {
      if (getEditMode() == 4) {
        current_category = getCategoryFromForm();
        Holder.getInstance().categoryService.add(current_category);
      }
      if (getEditMode() == 3) {
        setCategoryFromForm(current_category);
        Holder.getInstance().categoryService.edit(current_category);
      }
      setModalResult(1);
      dispose();
      return true;
    }
    return false;
  }

 /**
  * Only disposes the dialog; unlike Confirm, it sets no modal result itself.
  */
 public void Cancel() {
    dispose();
 }

 public boolean invokeConfirmSaveMessage() {
   return false;
 }

 /**
  * Builds a new Vector on each call and returns its enumeration. It holds the combo with no extra
  * arguments, the name field with 40, its label text, an empty string and true, and the two
  * buttons tagged 1 and 2.
  */
 public Enumeration getComponentNests() {
   Vector result = new Vector();

   result.add(new ComponentNest( comboCategories ));
   result.add(new ComponentNest( txtCategoryName, 40,
                                 res.getString("Category_Name"), "", true ));

   result.add(new ComponentNest( btnOk, 1 ));
   result.add(new ComponentNest( btnCancel, 2 ));

   return result.elements();
 }
}
