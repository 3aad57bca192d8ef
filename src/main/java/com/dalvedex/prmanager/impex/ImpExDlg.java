/*
 * Builds a modal import/export dialog with a wrapped message at the top, subclass content in the
 * center, a path field with a Browse button below it, and OK/Cancel buttons at the bottom.
 * Subclasses supply the browse panel title, the dress method that enables controls, and the go
 * action that OK runs. Every path edit, browse and checkbox toggle calls dress again. The plan
 * list keeps a vector of activities parallel to its checkboxes, so a checkbox's position and
 * action command both index that vector, and the shared text pane shows the focused activity's
 * description.
 */
package com.dalvedex.prmanager.impex;

import com.bluevizia.util.FrameDialog;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.value.Activity;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

public abstract class ImpExDlg extends JDialog
{
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.impex.Res");
	JPanel pnlButtons = new JPanel();
	JButton btnOK = new JButton();
	JButton btnCancel = new JButton();
	JPanel pnlMain = new JPanel(new BorderLayout(7, 10));
	JTextArea txa = new JTextArea();
	JTextField txfPath = new JTextField();
	JButton btnBrowse = new JButton(res.getString("Browse"));
	boolean openSaveDlg = false;
	JPanel pnlBrowse;
	CheckboxPanel cbxp = null;
	/**
	 * Shared by the checkbox focus listener, which fills it with the focused activity's
	 * description, and by the plan panel that displays it.
	 */
	final JTextPane text = new JTextPane();

	public ImpExDlg(Frame owner, String title)
	{
		// Exceptions from building the layout are printed and swallowed, so the dialog still
		// exists with whatever was added before the failure.
		super(owner, title, true);
		try
		{
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// jbInit runs inside this superclass constructor, so the abstract getTitleForBrowse
			// and dress execute before any subclass field initializer or constructor body;
			// overrides see their own fields still null.
			jbInit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		pnlMain.setBorder(new EmptyBorder(15, 20, 10, 20));
		pnlMain.add(txa, BorderLayout.NORTH);
		getContentPane().add(pnlMain, BorderLayout.CENTER);
		txa.setEditable(false);
		txa.setOpaque(false);
		txa.setLineWrap(true);
		txa.setWrapStyleWord(true);

		btnOK.setText(res.getString("OK"));
		btnOK.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				go();
			}
		});
		pnlButtons.add(btnOK);
		getRootPane().setDefaultButton(btnOK);

		btnCancel.setText(res.getString("Cancel"));
		btnCancel.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		pnlButtons.add(btnCancel);

		FrameDialog.dress(pnlButtons);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		{
			pnlBrowse = createTitledPanel(getTitleForBrowse());
			{
				pnlBrowse.add(txfPath, BorderLayout.CENTER);
				pnlBrowse.add(btnBrowse, BorderLayout.EAST);
			}
			pnlMain.add(pnlBrowse, BorderLayout.SOUTH);
		}

		btnBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				browseAction(e);
				dress();
			}
		});
		txfPath.getDocument().addDocumentListener(new DocumentListener()
		{
			public void changedUpdate(DocumentEvent e)
			{
				dress();
			}

			public void insertUpdate(DocumentEvent e)
			{
				dress();
			}

			public void removeUpdate(DocumentEvent e)
			{
				dress();
			}
		});

		// Only the initializer value of openSaveDlg, false, is visible here, since subclass
		// constructors finish after this point.
		txfPath.setEditable(!openSaveDlg);
		dress();
	}

	void browseAction(ActionEvent e)
	{
		// The chooser starts at the current path only when isFileOK accepts it, otherwise in the
		// chooser's default directory.
		JFileChooser fc = new JFileChooser(isFileOK() ? txfPath.getText() : null)
		{
			// Creates the chooser dialog owned by the parent when it is a Dialog, as this JDialog
			// is, otherwise by its nearest ancestor Frame, whose Class object is looked up once
			// and cached in frameClass.
			protected JDialog createDialog(Component parent) throws HeadlessException { Frame frame = parent instanceof Frame ? (Frame) parent : (Frame) SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = ImpExDlg.loadClass("java.awt.Frame")) : frameClass, parent); String title = getUI().getDialogTitle(this); getAccessibleContext().setAccessibleDescription(title); JDialog dialog = parent instanceof Dialog ? new JDialog((Dialog) parent, title, true) : new JDialog(frame, title, true); Container contentPane = dialog.getContentPane(); contentPane.setLayout(new BorderLayout()); contentPane.add(this, BorderLayout.CENTER); if (JDialog.isDefaultLookAndFeelDecorated()) { boolean supportsWindowDecorations = UIManager.getLookAndFeel().getSupportsWindowDecorations(); if (supportsWindowDecorations) { dialog.getRootPane().setWindowDecorationStyle(JRootPane.FILE_CHOOSER_DIALOG); } } dialog.pack(); dialog.setLocationRelativeTo(parent); return dialog; }
		};
		fc.setFileFilter(new FileFilter()
		{
			public boolean accept(File f) { return f.isDirectory() || f.getName().toLowerCase().endsWith(".prm"); }
			public String getDescription() { return res.getString("Advertising_plan"); }
		});

		int returnVal;
		if (openSaveDlg)
			returnVal = fc.showOpenDialog(this);
		else
			returnVal = fc.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			if (fc.getSelectedFile() == null) return;
			String fn = fc.getSelectedFile().getAbsolutePath();
			// Save mode adds the extension when missing, so "plan" becomes "plan.prm" while
			// "Plan.PRM" is kept, since the test is case-insensitive.
			if (!openSaveDlg && !fn.toLowerCase().endsWith(".prm"))
				fn = fn + ".prm";
			txfPath.setText(fn);
		}
	}

	abstract String getTitleForBrowse();
	abstract void dress();
	/**
	 * Accepts a path only if it is not an existing directory and has a parent directory that
	 * exists; an empty field or a bare name such as "x.prm" has no parent and gives false.
	 */
	boolean isFileOK()
	{
		String fn = txfPath.getText();
		File f = new File(fn);
		return f != null && !f.isDirectory() && f.getParentFile() != null && f.getParentFile().exists();
	}
	void go() { }

	static JPanel createTitledPanel(String title)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(new TitledBorder(title));
		return p;
	}

	/**
	 * Stacks a plain label over the content, unlike createTitledPanel, which draws the title in a
	 * border.
	 */
	static JPanel getTitledPanel(String title, Component content)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel(title), BorderLayout.NORTH);
		p.add(content, BorderLayout.CENTER);
		return p;
	}

	JPanel createPlansPanel(String title)
	{
		// Replaces cbxp on each call, so it must run before anything calls load or
		// getSelectedActivities on it.
		cbxp = new CheckboxPanel();
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		split.setDividerSize(10);
		split.setDividerLocation(241);
		text.setEditable(false);
		text.setFocusable(false);
		split.add(getTitledPanel(" " + res.getString("Description") + ":", new JScrollPane(text)), "right");
		split.add(getTitledPanel(" " + res.getString("Title") + ":", new JScrollPane(cbxp)), "left");

		JPanel p = createTitledPanel(title);
		p.add(split, BorderLayout.CENTER);
		p.setPreferredSize(new Dimension(500, 250));
		return p;
	}

	class CheckboxPanel extends JPanel implements Scrollable
	{
		/**
		 * Holds the activities in checkbox order; index i matches component i and the action
		 * command "i".
		 */
		Vector list;
		FocusListener fl = new FocusListener()
		{
			// Parses the checkbox's action command back into an index to find its activity, then
			// scrolls the description to its top.
			public void focusGained(FocusEvent e) { Activity p = (Activity) list.get(Integer.parseInt(((JCheckBox) e.getSource()).getActionCommand())); text.setText(p.getDescription()); text.setCaretPosition(0); }
			public void focusLost(FocusEvent e) { text.setText(""); }
		};
		ItemListener il = new ItemListener()
		{
			public void itemStateChanged(ItemEvent e) { dress(); }
		};

		public CheckboxPanel()
		{
			setLayout(new GridBagLayout());
		}

		void load(Holder holder)
		{
			removeAll();
			// Copies the enumeration into a fresh vector, so the index mapping stays fixed until
			// the next load or clear.
			list = new Vector(toVector(holder.activityService.getElements()));
			for(int i = 0; i < list.size(); i++)
			{
				JCheckBox cbx = new JCheckBox(((Activity) list.get(i)).getName());
				cbx.addFocusListener(fl);
				cbx.addItemListener(il);
				cbx.setActionCommand("" + i);
				cbx.setBorderPaintedFlat(true);
				add(cbx, new GridBagConstraints(0, i, 1, 1, 0, 0, GridBagConstraints.WEST, 0, new Insets(0, 5, 0, 5), 0, 0));
			}
			doLayout();
			updateUI();
		}

		void clear()
		{
			removeAll();
			list = new Vector();
			doLayout();
			updateUI();
		}

		Activity[] getSelectedActivities()
		{
			Vector v = new Vector();
			// Relies on component i being a JCheckBox for list element i, which holds because load
			// and clear add nothing else to this panel.
			for(int i = 0; i < getComponentCount(); i++)
				if (((JCheckBox) getComponent(i)).isSelected())
					v.add(list.get(i));
			return (Activity[]) v.toArray(new Activity[0]);
		}

		public boolean getScrollableTracksViewportHeight() { return false; }
		public boolean getScrollableTracksViewportWidth() { return false; }
		public Dimension getPreferredScrollableViewportSize() { return getPreferredSize(); }
		/**
		 * Scrolling moves one checkbox height per block of three rows, or 75 pixels when the list
		 * is empty; the unit increment below is one row, or 25 pixels.
		 */
		public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) { return getComponentCount() > 0 ? getComponent(0).getPreferredSize().height * 3 : 75; }
		public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) { return getComponentCount() > 0 ? getComponent(0).getPreferredSize().height : 25; }
	}

	static Vector toVector(Enumeration e) { Vector v = new Vector(); while (e.hasMoreElements()) v.add(e.nextElement()); return v; }
	static Class frameClass; 
	/**
	 * Turns a missing class into a NoClassDefFoundError carrying the original exception as its
	 * cause.
	 */
	static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); } }
}
