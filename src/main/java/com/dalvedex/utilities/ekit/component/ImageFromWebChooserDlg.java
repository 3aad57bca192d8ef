/*
 * Lets a user enter a web address, collects the image URLs found there into a thumbnail list, and
 * returns the chosen one. Pressing View runs btnGo_actionPerformed, which either adds an image URL
 * straight to the list or loads an HTML page into the pane. The pane's "page" listener then walks
 * the page's IMG tags and adds each source as an absolute URL. Selecting an entry enables Insert,
 * which stores the selection in selected_url and disposes the dialog, while Cancel stores null.
 * The dialog is modal, so callers read getSelectedURL after setVisible(true) returns.
 */
package com.dalvedex.utilities.ekit.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

public class ImageFromWebChooserDlg extends JDialog {

	//Resource Bundle
	private static final ResourceBundle res = java.util.ResourceBundle.getBundle("com/dalvedex/utilities/ekit/Res");

	/**
	 * Stays null until Insert copies the list selection into it; Cancel sets it back to null.
	 */
	private String selected_url=null;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel panelNorth = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField txtURL = new JTextField();
	JScrollPane scrollList = new JScrollPane();
	/**
	 * The tooltip is the URL of the cell under the mouse. On an empty list locationToIndex gives
	 * -1 and the model lookup throws, which the catch turns into an empty tooltip.
	 */
	JList imagesList = new JList(new DefaultListModel() )	{
		public String getToolTipText(MouseEvent e)	{
			try	{
				int row = locationToIndex(e.getPoint());
				return getModel().getElementAt(row).toString();
			}
			catch (ArrayIndexOutOfBoundsException ex)	{
				return "";
			}
		}
	};

	JButton btnGo = new JButton();
	/**
	 * Not placed in the layout: it only loads and parses an HTML page so that its IMG tags can be
	 * read.
	 */
	private JEditorPane pane = new JEditorPane();

	JPanel jPanel1 = new JPanel();
	JButton btnInsert = new JButton();
	JButton btnCancel = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Exceptions from jbInit are only printed, so the dialog can still be built with its setup
	 * unfinished.
	 */
	public ImageFromWebChooserDlg(JDialog parent){
		super(parent,true);
		try	{
			jbInit();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public String getSelectedURL(){
		return selected_url;
	}

	/**
	 * A single renderer instance paints every cell, so url holds the value of the cell being
	 * painted at that moment for paint to use.
	 */
	class ImagesListCellRender extends DefaultListCellRenderer	{
		private String url = "";
		public Component getListCellRendererComponent(	JList list,
													Object value,
													int index,
													boolean isSelected,
													boolean cellHasFocus)
		{
			String image_url = value.toString();

			setOpaque(true);
			try	{
				URL url = new URL(image_url);
				ImageIcon imageIcon = new ImageIcon(url);
				// Each thumbnail is scaled to 100 px wide, and the height follows from
				// scaleImageProportional.
				setIcon(scaleImageProportional(imageIcon, 100));
			}
			catch (MalformedURLException ex)	{
				System.err.println(image_url);
			}

			setForeground(isSelected ? Color.WHITE : Color.BLACK);
			setBackground(isSelected ? Color.LIGHT_GRAY : Color.WHITE);
			this.url = value.toString();
			return this;
		}

		public void paint(Graphics g){
			try	{
				// A NullPointerException from the normal painting is ignored so that the file name
				// below is still drawn.
				super.paint(g);	
			}
			catch(NullPointerException ex)	{
				//Do nothing
			}
			String file_name = url.substring(url.lastIndexOf("/")+1, url.length());
			int y = getFontMetrics(getFont()).getHeight()+10;
			int x = (getWidth() - getFontMetrics(getFont()).stringWidth(file_name))/2;
			g.drawString(file_name, x, y);
		}
	};

	//Scale Image to prefferred width
	//Keeping image height and width proportional
	private ImageIcon scaleImageProportional(ImageIcon imageIcon, int width){
		// A width of 0 gives no icon at all.
		if(width==0)
			return null;
		int icon_width = imageIcon.getIconWidth();
		// Multiplies before dividing to keep integer precision: a 400x300 icon at width 100 gives
		// 300*100/400 = 75. If the width is not positive (the image did not load), -1 is passed,
		// which getScaledInstance treats as "keep the aspect ratio".
		int new_height = icon_width > 0 ? imageIcon.getIconHeight()*width/icon_width : -1;

		Image image = imageIcon.getImage();
		image = image.getScaledInstance(width, new_height, java.awt.Image.SCALE_SMOOTH);
		return new ImageIcon(image);
	}

	private void jbInit() throws Exception {
		//Couse of singe selection for the imagesList
		imagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A row count of -1 with HORIZONTAL_WRAP lets the cells wrap across the available width
		// instead of forming a fixed number of rows.
		imagesList.setVisibleRowCount(-1);
		imagesList.setLayoutOrientation(JList.HORIZONTAL_WRAP);

		// While the text is not a parsable URL, the verifier paints it red and keeps the focus in
		// the field.
		txtURL.setInputVerifier(new URLInputVerifier());

		setSize(400, 300);
		setResizable(false);

		pane.setEditable(false);
		pane.setContentType("text/html");
		pane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				System.out.println("propertyChange" + e.getPropertyName());
				// The "page" property changes once setPage has finished loading, so the document
				// can be scanned at this point.
				if (e.getPropertyName().equals("page")) {
					TagIterator it = new TagIterator(HTML.Tag.IMG, pane.getDocument());
					ExtendedHTMLEditorKit kit = new ExtendedHTMLEditorKit();
					while(it.isValid()) {
						SimpleAttributeSet imageAttribs = new SimpleAttributeSet(it.getAttributes());
						SimpleAttributeSet new_attribs = (SimpleAttributeSet)imageAttribs.copyAttributes();
						Object src = imageAttribs.getAttribute(HTML.Attribute.SRC);
						// An IMG without a src is skipped. it.next() must run before continue, or
						// the loop would never advance.
						if(src == null) {
							it.next();
							continue;
						}
						String image_url = src.toString();

						//Add correct url if relative link appears
						if(!image_url.startsWith("http")) {
							try {
								image_url = new URL(((HTMLDocument)pane.getDocument()).getBase(), image_url).toString();
							}
							catch (MalformedURLException ex) {
								ex.printStackTrace();
							}
						}
						((DefaultListModel)imagesList.getModel()).addElement(image_url);

						it.next();
					}
				}
			}
		});
		getContentPane().setLayout(borderLayout1);
		jLabel1.setText("URL:");
		panelNorth.setLayout(gridBagLayout1);
		txtURL.setPreferredSize(new Dimension(300, 21));
		txtURL.setText("");
		btnGo.setText(res.getString("View"));
		btnGo.addActionListener(new ImageFromWebChooserDlg_btnGo_actionAdapter(this));
		// Stays disabled until imagesList_valueChanged sees a selection.
		btnInsert.setEnabled(false);
		btnInsert.setHorizontalTextPosition(SwingConstants.TRAILING);
		btnInsert.setText(res.getString("Insert"));
		btnInsert.addActionListener(new ImageFromWebChooserDlg_btnInsert_actionAdapter(this));
		btnCancel.setText(res.getString("Cancel"));
		// Pressing Cancel does not run the URL verifier, so the dialog can be left while the field
		// holds invalid text.
		btnCancel.setVerifyInputWhenFocusTarget(false);
		btnCancel.addActionListener(new ImageFromWebChooserDlg_btnCancel_actionAdapter(this));
		imagesList.addListSelectionListener(new ImageFromWebChooserDlg_imagesList_listSelectionAdapter(this));
		getContentPane().add(panelNorth, BorderLayout.NORTH);
		panelNorth.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		panelNorth.add(txtURL,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(scrollList, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(btnInsert, null);
		scrollList.getViewport().add(imagesList, null);
		panelNorth.add(btnGo, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 12), 0, 0));
		jPanel1.add(btnCancel, null);


		// Centres the dialog on screen, first clamping its size to the screen size for the
		// calculation.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Every cell is 100 px tall, whatever the height of its image.
		imagesList.setFixedCellHeight(100);
		imagesList.setVisibleRowCount(-1);
		imagesList.setCellRenderer(new ImagesListCellRender());

		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}

	void btnGo_actionPerformed(ActionEvent e) {
		if(!txtURL.getText().startsWith("http://") && !txtURL.getText().startsWith("https://"))
			txtURL.setText("http://"+txtURL.getText());
		((DefaultListModel)imagesList.getModel()).removeAllElements();

		String txt_url = txtURL.getText();
		try	{
			URL url = new URL(txt_url);
			Object content_obj = url.getContent();
			String content = content_obj.getClass().getName();
			// The probe stream is closed because setPage opens its own connection to the same URL.
			if(content_obj instanceof InputStream)
				((InputStream)content_obj).close();
			// An HTTP stream result is loaded into the pane, which fills the list asynchronously
			// through the "page" listener. An image source result is added directly as one entry.
			if(content.endsWith("HttpInputStream"))	{
				pane.setPage(url);
			}
			else if(content.endsWith("URLImageSource"))	{
				((DefaultListModel)imagesList.getModel()).addElement(txt_url);
			}
			else	{
				// Any other kind of content is reported as unresolvable.
				JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Can_not_resolve"), txt_url)+"\n"+res.getString("Please_Check"));
			}
		}
		catch (MalformedURLException ex)	{
			JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Invalid_URL"), txt_url)+"\n"+res.getString("Please_Check"));
		}
		catch (UnknownHostException ex)	{
			JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Can_not_resolve"), txt_url)+"\n"+res.getString("Please_Check"));
		}
		catch (ConnectException ex)	{
			JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Can_not_connect_to"), txt_url)+"\n"+"\n"+res.getString("Please_Check"));
		}
		catch (FileNotFoundException ex)	{
			JOptionPane.showMessageDialog(this, res.getString("Can_not_find"));
		}
		catch (IOException ex)	{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, MessageFormat.format(res.getString("Can_not_connect_to"), txt_url)+"\n"+res.getString("Please_Check"));
		}
	}

	/**
	 * Runs the dialog on its own with no parent.
	 */
	public static void main(String args[]) {
		ImageFromWebChooserDlg dlg = new ImageFromWebChooserDlg(null);
		dlg.setVisible(true);
	}


	void btnInsert_actionPerformed(ActionEvent e) {
		// This is null when nothing is selected.
		selected_url = (String)imagesList.getSelectedValue();
		dispose();
	}

	/**
	 * Clears the result so that getSelectedURL reports that the dialog was cancelled.
	 */
	void btnCancel_actionPerformed(ActionEvent e) {
		selected_url = null;
		dispose();
	}

	/**
	 * Insert is enabled exactly when a list entry is selected.
	 */
	void imagesList_valueChanged(ListSelectionEvent e) {
		btnInsert.setEnabled(imagesList.getSelectedIndex()!=-1);
	}


	/**
	 * verify only checks that the text parses as a URL and colours it to match. Components that
	 * are not text fields always pass.
	 */
	class URLInputVerifier extends InputVerifier  {

		public boolean verify(JComponent input) {
			if (input instanceof JTextField) {
				JTextField ftf = (JTextField)input;
				String text = ftf.getText();
				try {
					URL url = new URL(text);
					ftf.setForeground(Color.black);
				}
				catch (MalformedURLException ex)	{
					ftf.setForeground(Color.red);
					return false;
				}
			}
			return true;
		}

		public boolean shouldYieldFocus(JComponent input) {
			boolean b = verify(input);
			// Leaving the field also sets Insert from the URL check, combined with the list
			// selection.
			btnInsert.setEnabled(b && imagesList.getSelectedIndex()!=-1);
			return b;
		}
	}
}
