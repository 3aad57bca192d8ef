/*
 * Abstract base dialog for modal editors that stores the state of the ModalEditor contract: valid
 * and changed flags, an edit mode and the modal result code set by the button listeners.
 * Subclasses supply the edited value and their component nests, call initEditor to hand the dialog
 * to ModalEditorValidator, and can style their save and close buttons with the shared icons.
 */
package com.dalvedex.prblaster.gui.components;

import com.dalvedex.prblaster.gui.ModalEditor;
import com.dalvedex.prblaster.gui.ModalEditorValidator;
import com.dalvedex.prblaster.value.BaseObject;

import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class ModalEditorDlg extends JDialog implements ModalEditor {

  /**
   * All four fields start at false or 0 and change only through their setters.
   */
  private  boolean valid;
  private boolean changed;
  private int edit_mode;
  private int modalResult;

	/**
	 * Static icons are loaded once when the class is initialized and shared by every dialog
	 * instance.
	 */
	private static ImageIcon saveIcon
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/save.png"));

	private static ImageIcon saveIconOver
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/save_over.png"));

	private static ImageIcon saveIconDisabled
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/save_dis.png"));

	private static ImageIcon closeIcon
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/close.png"));

	private static ImageIcon closeIconOver
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/close_over.png"));

	private static ImageIcon closeIconDisabled
					= new ImageIcon(ModalEditorDlg.class.getResource(
															"/images/new_buttons/close_dis.png"));


	/**
	 * Rollover shows the _over image and disabled shows the _dis image, while the selected state
	 * reuses the normal image.
	 */
	protected void decorateCloseButton(JButton closeButton) {
		closeButton.setRolloverEnabled(true);
		closeButton.setIcon(closeIcon);
		closeButton.setSelectedIcon(closeIcon);
		closeButton.setRolloverIcon(closeIconOver);
		closeButton.setDisabledIcon(closeIconDisabled);
	}

	protected void decorateSaveButton(JButton saveButton) {
		saveButton.setRolloverEnabled(true);
		saveButton.setIcon(saveIcon);
		saveButton.setSelectedIcon(saveIcon);
		saveButton.setRolloverIcon(saveIconOver);
		saveButton.setDisabledIcon(saveIconDisabled);
	}

	public ModalEditorDlg(JFrame parent, String title, boolean modal) {
    super(parent, title, modal);
  }
  public ModalEditorDlg(JFrame parent) {
    super(parent);
  }
  public ModalEditorDlg(JDialog parent, String title, boolean modal) {
    super(parent, title, modal);
  }

  public ModalEditorDlg() {
  }

  public void setValid(boolean valid) {
    this.valid=valid;
  }
  public void setChanged(boolean changed) {
    this.changed=changed;
  }

  public void setModalResult(int modalResult) {
    this.modalResult = modalResult;
  }

  public abstract BaseObject getResultValue();

  /**
   * With validate true the validator runs on this dialog first and the valid flag is returned as
   * it stands after that call; with false the stored flag is returned as is.
   */
  public boolean isEditorValid(boolean validate) {
    if (validate)
      ModalEditorValidator.validate(this);
    return valid;
  }


  public void initEditor() {
    ModalEditorValidator.initializeContainer(this);
  }

  public int getEditMode() {
    return edit_mode;
  }

  public void setEditMode( int edit_mode) {
    this.edit_mode=edit_mode;
  }

  public boolean isChanged() {
    return changed;
  }

  public int getModalResult() {

    return modalResult;
  }

	public abstract Enumeration getComponentNests();
}
