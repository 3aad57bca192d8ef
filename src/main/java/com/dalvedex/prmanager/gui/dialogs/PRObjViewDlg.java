/*
 * Modal dialog for editing one Activity's name, colour and notes. From it the user can update,
 * finish or delete the activity, or cancel. The constructor stores the activity and panels, builds
 * the UI in jbInit, packs it, centres it on the holder frame and shows it. Each action asks for
 * confirmation, writes through holder.activityService, refreshes the affected panels, and disposes
 * the dialog later on the event thread. The picked colour is held in color as 0xRRGGBB and is
 * written back to the activity only by Update. type decides which of Update and Finish are
 * visible.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.gui.components.ActivityTextPane;
import com.dalvedex.prmanager.gui.components.MaxLengthDocument;
import com.dalvedex.prmanager.gui.panels.ActivityTreePanel;
import com.dalvedex.prmanager.gui.panels.FinishedTreePanel;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainFrame;
import com.dalvedex.prmanager.utils.ANUtils;
import com.dalvedex.prmanager.value.Activity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

@SuppressWarnings("serial")
public class PRObjViewDlg extends JDialog implements ActionListener {
	static ResourceBundle res = ResourceBundle
			.getBundle("com.dalvedex.prmanager.gui.dialogs.Res");

	/**
	 * Passed to MaxLengthDocument for the name field; MAX_NOTE_LENGTH plays the same role for the
	 * notes.
	 */
	private final int MAX_NAME_LENGTH = 100;

	private final int MAX_NOTE_LENGTH = 10000;

	Activity activity;

	/**
	 * Working copy of the activity colour as 24-bit 0xRRGGBB, changed by the colour chooser.
	 */
	int color;

	ActivityTreePanel treePnl;

	FinishedTreePanel finishedTreePnl;

	Holder holder = Holder.getInstance();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JPanel jPanel1 = new JPanel();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	JLabel lblActivityType = new JLabel();

	JTextField txtName = new JTextField();

	JLabel jLabel2 = new JLabel();

	JButton btnColor = new JButton();

	JLabel lblNotes = new JLabel();

	JScrollPane scrollNotes = new JScrollPane();

	JTextArea txtNote = new JTextArea();

	JButton btnFinnish = new JButton();

	JButton btnUpdate = new JButton();

	JButton btnDelete = new JButton();

	JButton btnCancel = new JButton();

	JPanel pnlButtons = new JPanel(new BorderLayout());

	JPanel pnlButtonsWest = new JPanel();

	JPanel pnlButtonsEast = new JPanel();

	/**
	 * Values for type: BOTH shows Update and Finish, UPDATE shows only Update, FINISH shows only
	 * Finish.
	 */
	public final static int BOTH = 0;

	public final static int UPDATE = 1;

	public final static int FINISH = 2;

	int type = BOTH;

	public PRObjViewDlg(ActivityTreePanel atp, FinishedTreePanel ftp,
			Activity act, int type) {
		super(Holder.getInstance().getFrame(), act.getName(), true);
		this.type = type;
		activity = act;
		treePnl = atp;
		finishedTreePnl = ftp;
		color = activity.getColor();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
		this.setResizable(true);
		this.setLocationRelativeTo(Holder.getInstance().getFrame());
		// The dialog is modal, so this call blocks the caller until the dialog is disposed.
		this.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {

	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(gridBagLayout2);
		lblActivityType.setText(activity.getActivityTypeStringTranslated());
		txtName.setDocument(new MaxLengthDocument(MAX_NAME_LENGTH));
		txtName.setText(activity.getName());
		txtName.setPreferredSize(new Dimension(250, 21));
		jLabel2.setText(res.getString("Color"));
		// Splits 0xRRGGBB into channels. For 0x3366CC: red 51, green 102, blue 204, so the squares
		// sum to 54621, which exceeds 3·128² = 49152, and black text is chosen.
		int blue = color & 0xFF;
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		btnColor.setForeground((blue * blue + red * red + green * green) > (128 * 128 * 3) ? Color.black
				: Color.white);
		// On Mac the colour itself becomes the text colour and the background is left alone.
		if (IPreferences.IS_MAC) {
			btnColor.setForeground(new Color(color));
		} else {
			btnColor.setBackground(new Color(color));
		}
		if (IPreferences.IS_MAC) {
			btnColor.setFont(new Font("Dialog", Font.BOLD, 12));
		}
		btnColor.setPreferredSize(new Dimension(250, 25));
		btnColor.setText(res.getString("Select_color"));
		btnColor.addActionListener(new PRObjViewDlg_btnColor_actionAdapter(
				this));
		lblNotes.setText(res.getString("My_Notes"));
		scrollNotes.setPreferredSize(new Dimension(390, 100));
		scrollNotes.setMinimumSize(new Dimension(390, 100));
		txtNote.setDocument(new MaxLengthDocument(MAX_NOTE_LENGTH));
		txtNote.setText(activity.getDescription());
		// Puts the caret back at the start so the notes show from their first line.
		txtNote.setCaretPosition(0);
		btnFinnish.setText(res.getString("Finish"));
		btnFinnish.addActionListener(new PRObjViewDlg_btnFinnish_actionAdapter(
				this));
		btnUpdate.setText(res.getString("Update"));
		btnUpdate.addActionListener(new PRObjViewDlg_btnUpdate_actionAdapter(
				this));
		btnDelete.setEnabled(true);
		btnDelete.setText(res.getString("Delete"));
		btnDelete.addActionListener(new PRObjViewDlg_btnDelete_actionAdapter(
				this));
		btnCancel.setText(res.getString("Cancel"));
		btnCancel.addActionListener(new PRObjViewDlg_btnCancel_actionAdapter(
				this));
		// Grid rows: 0 holds the type label and name, 1 the colour label and button, 2 the notes
		// label, 3 the notes spanning four columns, 4 the button bar.
		jPanel1.add(lblActivityType, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(10, 10, 5, 0), 0, 0));
		jPanel1.add(txtName, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						10, 0, 5, 10), 0, 0));
		jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
		jPanel1.add(btnColor, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						0, 5, 10), 0, 0));
		jPanel1.add(lblNotes, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, 5, 0), 0, 0));
		jPanel1.add(scrollNotes, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
						0, 10, 10, 10), 0, 0));
		jPanel1.add(pnlButtons, new GridBagConstraints(0, 4, 4, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0,
						5, 10, 5), 0, 0));
		pnlButtons.add(pnlButtonsEast, BorderLayout.EAST);
		pnlButtons.add(pnlButtonsWest, BorderLayout.WEST);
		pnlButtonsWest.add(btnCancel);
		pnlButtonsWest.add(btnDelete);
		pnlButtonsWest.add(btnFinnish);
		pnlButtonsWest.add(btnUpdate);
		ANUtils.dress(pnlButtonsWest);
		// A Swing component has only one parent, so these adds move Finish and Update from the
		// west panel to the east. The west panel keeps Cancel and Delete.
		pnlButtonsEast.add(btnFinnish);
		pnlButtonsEast.add(btnUpdate);
		scrollNotes.getViewport().add(txtNote, null);
		this.getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

		// For example, FINISH hides Update, UPDATE hides Finish, and BOTH leaves both visible.
		btnUpdate.setVisible(type != FINISH);
		btnFinnish.setVisible(type != UPDATE);
	}

	/**
	 * Opens the chooser seeded with the current colour; cancelling returns null and changes
	 * nothing.
	 */
	void btnColor_actionPerformed(ActionEvent e) {
		Color newColor = JColorChooser.showDialog(this, res
				.getString("Choose_Background"), new Color(color));
		if (newColor == null) {
			return;
		}
		// The contrast colour set below is applied after this branch, and on Mac it keeps the
		// picked colour as the foreground.
		if (IPreferences.IS_MAC) {
			btnColor.setForeground(newColor);
		} else {
			btnColor.setBackground(newColor);
		}
		int blue = newColor.getBlue();
		int red = newColor.getRed();
		int green = newColor.getGreen();

		btnColor.setForeground(IPreferences.IS_MAC ? newColor
				: (blue * blue + red * red + green * green) > (128 * 128 * 3) ? Color.black
				: Color.white);
		// getRGB carries alpha in the top byte. Masking keeps 0xRRGGBB, the form jbInit decodes;
		// for example, opaque red 0xFFFF0000 becomes 0x00FF0000.
		color = newColor.getRGB();
		color &= 0x00FFFFFF;
		btnColor.updateUI();
	}

	void btnFinnish_actionPerformed(ActionEvent e) {
		int x = JOptionPane.showConfirmDialog(this, MessageFormat.format(res
				.getString("Want_finish"), new Object[] { txtName.getText() }),
				res.getString("Complete_PR_"), JOptionPane.OK_CANCEL_OPTION);

		// OK_OPTION and YES_OPTION share the same value, so the OK button passes this test.
		if (x != JOptionPane.YES_OPTION) {
			return;
		}

		// Name and notes are copied into the activity before finishing; the picked colour is not.
		activity.setName(txtName.getText());
		activity.setDescription(txtNote.getText());

		holder.activityService.finishByActivityId(activity.getId());
		treePnl.deleteTreeNode(activity);

		// Builds the evaluation page path from the default locale language and the lowercased type
		// string. For example, "en" and "Xyz" give /com/dalvedex/prmanager/txt/en/xyz.html.
		URL urlFinal = this.getClass().getResource(
				"/com/dalvedex/prmanager/txt/" + Locale.getDefault().getLanguage()
						+ "/" + activity.getActivityTypeString().toLowerCase()
						+ ".html");
		JTextPane txt = new JTextPane();
		txt.setEditable(false);
		txt.setContentType("text/html");
		try {
			// A missing page leaves the URL null and setPage throws. The error is printed and the
			// message box still opens with an empty pane.
			txt.setPage(urlFinal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		JScrollPane s = new JScrollPane();
		s.getViewport().add(txt);
		s.setPreferredSize(new Dimension(400, 300));

		JOptionPane.showMessageDialog(this, s, res.getString("PR_Evaluation"),
				JOptionPane.INFORMATION_MESSAGE);
		// The finished panel is optional; the activity is only added when one was given.
		if (finishedTreePnl != null) {
			finishedTreePnl.addActivity(activity);
		}

		// Disposal is deferred until the current event handler returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}

	void btnUpdate_actionPerformed(ActionEvent e) {
		int x = JOptionPane.showConfirmDialog(this, MessageFormat.format(res
				.getString("Want_update"), new Object[] { txtName.getText() }),
				res.getString("Update_PR"), JOptionPane.OK_CANCEL_OPTION);
		if (x != JOptionPane.YES_OPTION)
			return;

		// The check runs after confirmation. A blank or whitespace-only name, such as "   ", shows
		// a warning, saves nothing and keeps the dialog open.
		if (txtName.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this, res
					.getString("Activity_MUST_Have_a"), res
					.getString("Warning"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Only this path stores the chosen colour.
		activity.setColor(color);
		activity.setName(txtName.getText());
		activity.setDescription(txtNote.getText());

		holder.activityService.edit(activity);
		((DefaultTreeModel) treePnl.treeActivities.getModel())
				.nodeChanged(treePnl.findNode(activity));

		// Assumes the main frame's right panel holds a panel whose first child is a scroll pane
		// viewing an ActivityTextPane. Any other layout throws ClassCastException. updateHTML
		// refreshes that pane after the edit.
		JPanel tmpPnl = (JPanel) ((MainFrame) holder.getFrame()).pnlRight
				.getComponent(0);
		JScrollPane tmpScroll = (JScrollPane) tmpPnl.getComponent(0);
		((ActivityTextPane) tmpScroll.getViewport().getComponent(0))
				.updateHTML();

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}

	void btnDelete_actionPerformed(ActionEvent e) {
		int x = JOptionPane.showConfirmDialog(this, MessageFormat.format(res
				.getString("Want_remove"), new Object[] { txtName.getText() }),
				res.getString("Remove_PR_From"), JOptionPane.OK_CANCEL_OPTION);

		if (x != JOptionPane.YES_OPTION) {
			return;
		}

		// Removes the activity through the service and drops its node from the activity tree; the
		// finished panel is not touched.
		holder.activityService.remove(activity);
		treePnl.deleteTreeNode(activity);

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}

	void btnCancel_actionPerformed(ActionEvent e) {
		// Closes without saving: name, notes and any picked colour are discarded.
		this.dispose();
	}

}
