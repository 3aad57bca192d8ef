/*
 * Declares what a modal editing dialog must provide: a modal result, an edit mode, changed and
 * valid flags, confirm and cancel actions, and the ComponentNest entries that ModalEditorValidator
 * checks and wires.
 */
package com.dalvedex.prblaster.gui;

import com.dalvedex.prblaster.value.BaseObject;

import java.util.Enumeration;

public interface ModalEditor {

    static final int RESULT_UNKNOWN = 0;
    static final int RESULT_OK = 1;
    static final int RESULT_CANCEL = 2;

    static final int MODE_EDIT = 3;
    static final int MODE_NEW = 4;
    static final int MODE_UNKNOWN = 5;


    int getModalResult();

    BaseObject getResultValue();

    void setModalResult(int i);

    boolean isChanged();

    void setChanged(boolean b);

    void setValid(boolean b);

    boolean isValid();

    boolean Confirm();

    void Cancel();

    boolean invokeConfirmSaveMessage();

    Enumeration getComponentNests();

    void initEditor();

    int getEditMode();

}
