/*
 * The application's main window: the constructor only records the database mode in Holder, and
 * run() later loads icons, builds all components, shows the frame and checks mail configuration.
 * jbInit loads countries, regions, towns, categories and media contacts behind a splash screen,
 * then builds the geography and category tree panels, which share rightPanel as their detail area.
 * Menu items and toolbar buttons reach the handler methods through the small adapter classes in
 * this package. The split pane's left side holds one tree editor at a time and switches only when
 * the current editor reports a successful save. Closing saves window size and location to
 * IPreferences, and hiding the frame shuts down the database.
 */
package com.dalvedex.prblaster.main;

import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.pref.ValueNotSetException;
import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prblaster.configwizard.ConfigWizardDialog;
import com.dalvedex.prblaster.gui.components.RolloverButtonDecorator;
import com.dalvedex.prblaster.gui.components.SplashScreen;
import com.dalvedex.prblaster.gui.dialogs.AboutBoxDlg;
import com.dalvedex.prblaster.gui.dialogs.PRBlasterCampaignWizard;
import com.dalvedex.prblaster.gui.dialogs.PreferencesDlg;
import com.dalvedex.prblaster.gui.panels.CategoryTreePanel;
import com.dalvedex.prblaster.gui.panels.GeographyTreePanel;
import com.dalvedex.prblaster.gui.panels.TreeEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

public class MainAppFrame extends JFrame implements Runnable {

	//--- editor panels
	private TreeEditor currentTreeEditor = null;
	/**
	 * Shared singleton that gives each toolbar button its normal and active icon at 25x25.
	 */
	private RolloverButtonDecorator decorator = RolloverButtonDecorator
			.getInstance();

	JPanel contentPane;
	/**
	 * Passed to both tree panels when they are built and shown, wrapped in a scroll pane, as the
	 * split pane's right side.
	 */
	JPanel rightPanel = new JPanel(); // this is main context panel
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	JMenuItem jMenuHelpManual = new JMenuItem();
	BorderLayout borderLayout1 = new BorderLayout();
	JSplitPane splitPane = new JSplitPane();

	JToolBar toolBarMain = new JToolBar();

	JButton btnCategories = new JButton();
	JButton btnGeography = new JButton();
	GeographyTreePanel geographyPanel = null;
	CategoryTreePanel categoryTreePanel = null;

	JButton btnPreferences = new JButton();
	JButton btnWizard = new JButton();

	private ImageIcon showGeoTreeOff = null;
	private ImageIcon showGeoTreeOn = null;
	private ImageIcon showCatTreeOff = null;
	private ImageIcon showCatTreeOn = null;
	private ImageIcon showWizardOff = null;
	private ImageIcon showWizardOn = null;
	private ImageIcon showPreferencesOff = null;
	private ImageIcon showPreferencesOn = null;

	private ImageIcon appImage = null;

	/**
	 * Loads every icon from the classpath; run calls it before jbInit and decorate, because both
	 * read these fields, and any exception it throws is printed by run.
	 */
	private void showIcons() {
		// Get icons for menus and buttons:
		showGeoTreeOff = new ImageIcon(getClass().getResource(
				"/images/buttons/show_geography.gif"));
		showGeoTreeOn = new ImageIcon(getClass().getResource(
				"/images/buttons/show_geography_act.gif"));
		showCatTreeOff = new ImageIcon(getClass().getResource(
				"/images/buttons/show_category_tree.gif"));
		showCatTreeOn = new ImageIcon(getClass().getResource(
				"/images/buttons/show_category_tree_act.gif"));
		showWizardOff = new ImageIcon(getClass().getResource(
				"/images/buttons/start_wizard.gif"));
		showWizardOn = new ImageIcon(getClass().getResource(
				"/images/buttons/start_wizard_act.gif"));
		showPreferencesOff = new ImageIcon(getClass().getResource(
				"/images/buttons/show_preferences.gif"));
		showPreferencesOn = new ImageIcon(getClass().getResource(
				"/images/buttons/show_preferences_act.gif"));
		appImage = new ImageIcon(getClass().getResource(
				"/images/app_blaster.gif"));
	}

	JMenu jMenu1 = new JMenu();
	JMenuItem menuWizard = new JMenuItem();
	JMenu jMenu2 = new JMenu();
	JMenuItem menuGeoEditor = new JMenuItem();
	JMenuItem menuCategoryEditor = new JMenuItem();
	JMenuItem menuPreferences = new JMenuItem();
	/**
	 * Source of all localized titles, menu texts, tooltips and splash messages used here.
	 */
	private static final ResourceBundle res = ResourceBundle
			.getBundle("com/dalvedex/prblaster/main/Res");

	JMenuItem menuFindContacts = new JMenuItem();
	/**
	 * Static, so the help set is opened at most once per JVM and later frames reuse the broker and
	 * csh.
	 */
	private static HelpBroker mainHelpBroker = null;
	private final static String mainHelpSetName = "PR-Blasterhelp.hs";
	private static CSH.DisplayHelpFromSource csh = null;

	/**
	 * Help directory, taken relative to the working directory in jbHelp: "/Help/macos" on Mac,
	 * "/Help" elsewhere.
	 */
	private String helpRoot = IPreferences.IS_MAC?"/Help/macos":"/Help";

	/**
	 * Any call with false, however it is triggered, shuts down the database through Holder; run's
	 * call with true does not.
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		System.err.println("setVisible --> " + visible);
		if (!visible) {
			// shut down database
			Holder.getInstance().shutDownDatabase();
		}
	}

	/**
	 * Enabling window events makes processWindowEvent receive them without any listener; all
	 * component building waits for run.
	 */
	public MainAppFrame(int usingDatabase) {
		enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
		Holder.getInstance().setUsingDatabase(usingDatabase);
	}

	// show frame when initialization is complete
	public void run() {
		try {
			showIcons();
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		decorate();
		setVisible(true);
		checkConfiguration();
	}

	/**
	 * Gives each of the four toolbar buttons its off and on icon at 25x25, matching the fixed
	 * button size set in jbInit.
	 */
	private void decorate() {
		decorator.decorate(btnGeography, showGeoTreeOff, showGeoTreeOn, 25, 25);
		decorator.decorate(btnCategories, showCatTreeOff, showCatTreeOn, 25, 25);
		decorator.decorate(btnWizard, showWizardOff, showWizardOn, 25, 25);
		decorator.decorate(btnPreferences, showPreferencesOff,
				showPreferencesOn, 25, 25);

	}

	/**
	 * Opens the config wizard, owned by this frame, when any of SMTP host, user name or e-mail
	 * address is an empty string.
	 */
	private void checkConfiguration() {
		if (Holder.getProperties().getProperty("mail.smtp.host").length() == 0
				|| Holder.getProperties().getProperty("user.name").length() == 0
				|| Holder.getProperties().getProperty("user.email.address").length() == 0) {
			// configuration is not set
			ConfigWizardDialog dlg = new ConfigWizardDialog(this);
			dlg.setVisible(true);
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		IPreferences pref = IPreferences.getInstance();

		// set size and position
		int width = 0;
		int height = 0;
		int locX = 0;
		int locY = 0;

		// Saved size and location are used when present; an unset value throws
		// ValueNotSetException and the window gets 80% of the screen, centered.
		try {
			setSize(pref.getWindowSize(this));
			setLocation(pref.getWindowLocation(this));
		} catch (ValueNotSetException ex1) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The cast binds to getWidth alone, so the rest is integer math: a 1920x1080 screen
			// gives 1536x864 placed at 192,108.
			width = (int) screenSize.getWidth() * 80 / 100;
			height = (int) screenSize.getHeight() * 80 / 100;
			locX = (screenSize.width - width) / 2;
			locY = (screenSize.height - height) / 2;
			setSize(width, height);
			setLocation(locX, locY);
		}

		setIconImage(appImage.getImage());
		menuGeoEditor.setIcon(showGeoTreeOn);
		menuCategoryEditor.setIcon(showCatTreeOn);
		menuWizard.setIcon(showWizardOn);
		menuPreferences.setIcon(showPreferencesOn);

		// Loads all data and builds geographyPanel and categoryTreePanel; must come before the
		// default geography panel is shown further down.
		initializePRBlaster();

		try {
			// Registers this frame as Holder's parent frame; a failure is printed and setup
			// continues.
			Holder.setParentFrame(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(borderLayout1);
		setTitle(res.getString("Press_Release_Blaster"));
		jMenuFile.setText(res.getString("File"));
		jMenuFileExit.setText(res.getString("Close"));
		jMenuFileExit.addActionListener(new MainAppFrame_jMenuFileExit_ActionAdapter(
				this));
		jMenuHelp.setText(res.getString("Help"));

		jMenuHelpAbout.addActionListener(new MainAppFrame_jMenuHelpAbout_ActionAdapter(
				this));
		// Each toolbar button is fixed at 25x25 with empty text, so only the decorator's icon
		// shows.
		btnCategories.setMaximumSize(new Dimension(25, 25));
		btnCategories.setMinimumSize(new Dimension(25, 25));
		btnCategories.setPreferredSize(new Dimension(25, 25));
		btnCategories.setToolTipText(res.getString("Display_category_tree"));
		btnCategories.setSelected(false);
		btnCategories.setText("");
		btnCategories
				.addActionListener(new MainAppFrame_btnCategories_actionAdapter(
						this));
		btnGeography
				.addActionListener(new MainAppFrame_btnGeography_actionAdapter(
						this));
		btnPreferences.setMaximumSize(new Dimension(25, 25));
		btnPreferences.setMinimumSize(new Dimension(25, 25));
		btnPreferences.setPreferredSize(new Dimension(25, 25));
		btnPreferences.setToolTipText(res.getString("Display_preferences_dialog"));
		btnPreferences.setSelected(false);
		btnPreferences.setText("");
		btnPreferences
				.addActionListener(new MainAppFrame_btnPreferences_actionAdapter(
						this));
		btnWizard.setMaximumSize(new Dimension(25, 25));
		btnWizard.setMinimumSize(new Dimension(25, 25));
		btnWizard.setPreferredSize(new Dimension(25, 25));
		btnWizard.setToolTipText(res.getString("Start_mail_blaster_wizard"));
		btnWizard.setSelected(false);
		btnWizard.setText("");
		btnWizard.addActionListener(new MainAppFrame_btnWizard_actionAdapter(
				this));
		btnGeography.setForeground(Color.black);
		btnGeography.setMaximumSize(new Dimension(25, 25));
		btnGeography.setMinimumSize(new Dimension(25, 25));
		btnGeography.setPreferredSize(new Dimension(25, 25));
		btnGeography.setToolTipText(res.getString("Display_geography_tree"));
		btnGeography.setSelected(false);
		btnGeography.setText("");
		toolBarMain.setToolTipText("");
		toolBarMain.setFloatable(false);
		jMenu1.setText(res.getString("Tools"));
		menuWizard.setText(res.getString("Wizard"));
		menuWizard
				.addActionListener(new MainAppFrame_menuWizard_actionAdapter(
						this));
		jMenu2.setText(res.getString("Editors"));
		menuGeoEditor.setText(res.getString("By_geography_location"));
		menuGeoEditor
				.addActionListener(new MainAppFrame_menuGeoEditor_actionAdapter(
						this));
		menuCategoryEditor.setText(res.getString("By_category"));
		menuCategoryEditor
				.addActionListener(new MainAppFrame_menuCategoryEditor_actionAdapter(
						this));
		menuPreferences.setText(res.getString("Preferences"));
		menuPreferences
				.addActionListener(new MainAppFrame_menuPreferences_actionAdapter(
						this));
		menuFindContacts.setText(res.getString("Find_more_contacts"));
		menuFindContacts
				.addActionListener(new MainAppFrame_menuFindContacts_actionAdapter(
						this));
		jMenuHelpAbout.setText(res.getString("About"));
		jMenuHelpManual.setText(res.getString("Manual"));
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(menuFindContacts);
		jMenuHelp.add(jMenuHelpManual);
		jMenuHelp.addSeparator();
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenu1);
		jMenuBar1.add(jMenuHelp);
		contentPane.add(splitPane, BorderLayout.CENTER);

		contentPane.add(toolBarMain, BorderLayout.NORTH);

		toolBarMain.add(btnGeography, null);
		toolBarMain.add(btnCategories, null);
		toolBarMain.add(btnWizard, null);
		toolBarMain.addSeparator();
		toolBarMain.add(btnPreferences, null);
		// The same 300-pixel divider position is set again on every tree panel switch.
		splitPane.setDividerLocation(300);
		splitPane.setRightComponent(new JScrollPane(rightPanel));
		rightPanel.setLayout(new BorderLayout());
		setJMenuBar(jMenuBar1);

		// show geography tab by default
		menuGeogrpaphy_actionPerformed(null);
		// The default geography panel was shown just above while currentTreeEditor was still null,
		// so no save check ran; the Tools menu is filled afterwards.
		jMenu1.add(menuWizard);
		jMenu1.addSeparator();
		jMenu1.add(jMenu2);
		jMenu1.addSeparator();
		jMenu1.add(menuPreferences);
		jMenu2.add(menuGeoEditor);
		jMenu2.add(menuCategoryEditor);

		// Wires the Manual item to the help system when a help set could be loaded.
		jbHelp();
	}

	//File | Exit action performed
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		// Goes through closeWindow, so the menu and the window's close button share one path,
		// including saving size and location.
		closeWindow();
	}

	private void closeWindow() {
		// Passes a synthetic WINDOW_CLOSING event straight to processWindowEvent, so preferences
		// are saved before the frame's normal close handling.
		processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	//Help | About action performed
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		AboutBoxDlg dlg = new AboutBoxDlg(this);
		dlg.setVisible(true);
	}

	public void jMenuHelpManual_actionPerformed(ActionEvent e) {

	}

	/**
	* Enable help map
	*/
	private void jbHelp() {
		// Help set lookup: working directory, then helpRoot, "/Blaster/", the default locale's
		// language code such as "de", then the help set file.
		if (mainHelpBroker == null) { // open help set only once
			HelpSet mainHelpSet = null;
			try {
				File f = new File(".");
				String path = f.getAbsolutePath();
				// getAbsolutePath of "." ends in ".", so dropping the last character leaves the
				// directory path with its trailing separator.
				path = path.substring(0, path.length() - 1);

				path = path + helpRoot + "/Blaster/"
						+ Locale.getDefault().getLanguage() + "/";

				URL hsURL = new URL("file:///" + path + "PR-Blasterhelp.hs");
				if (hsURL == null) {
					System.out.println("HelpSet " + mainHelpSetName
							+ " not found.");
				} else {
					mainHelpSet = new HelpSet(null, hsURL);
				}

			} catch (Exception ee) {
				System.out
						.println("HelpSet PR-Blasterhelp.hs could not be opened.");
				System.out.println(ee.getMessage());
			}

			// A broker is created only from a loaded set, and csh only from a broker.
			if (mainHelpSet != null)
				mainHelpBroker = mainHelpSet.createHelpBroker();

			if (mainHelpBroker != null)
				csh = new CSH.DisplayHelpFromSource(mainHelpBroker);
		}

		// Runs for each new frame even when the static csh came from an earlier one, so every
		// Manual item gets the listener.
		if (csh != null) {
			jMenuHelpManual.addActionListener(csh);
		}

	}

	/**
	 * On closing, size and location are stored before super handles the event; jbInit reads them
	 * on the next start.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			IPreferences pref = IPreferences.getInstance();
			pref.setWindowSize(this);
			pref.setWindowLocaton(this);
		}
		super.processWindowEvent(e);
	}

	/**
	 * Each panel listens for the other's "tree_view_changed" property and refreshes the other's
	 * tree UI; the fields are read when an event fires, so both panels exist by then.
	 */
	private void buildEditors() {
		geographyPanel = new GeographyTreePanel(rightPanel);
		geographyPanel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("tree_view_changed")) {
					categoryTreePanel.updateTreeUI();
					System.err.println("Property change");
				}
			}
		});
		categoryTreePanel = new CategoryTreePanel(rightPanel);
		categoryTreePanel.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("tree_view_changed")) {
					geographyPanel.updateTreeUI();
					System.err.println(res.getString("Property_change"));
				}
			}
		});
	}

	/**
	 * The splash screen is created for 7 steps, matching the seven advance calls: five data loads,
	 * GUI building and starting.
	 */
	private void initializePRBlaster() {
		// show splash screen
		SplashScreen progressPanel = new SplashScreen(7);
		progressPanel.advance(res.getString("Loading_countries"));
		Holder.getInstance().countryService.load();
		progressPanel.advance(res.getString("Loading_regions"));
		Holder.getInstance().regionService.load();
		progressPanel.advance(res.getString("Loading_towns"));
		Holder.getInstance().townService.load();
		progressPanel.advance(res.getString("Loading_categories"));
		Holder.getInstance().categoryService.load();
		progressPanel.advance(res.getString("Loading_media_contacts"));
		Holder.getInstance().mediaContactService.load();
		progressPanel.advance(res.getString("Building_gui_components"));
		// The tree panels are built only after all services have loaded.
		buildEditors();
		progressPanel.advance(res.getString("Starting"));
		progressPanel.dispose();
	}

	void menuCategoriesTree_actionPerformed(ActionEvent e) {
		showCategoryTree();
	}

	/**
	 * No-op when the category tree is already shown; if the current editor's succesfulSavings
	 * returns false, the switch is dropped and the current panel stays.
	 */
	private void showCategoryTree() {
		if (categoryTreePanel == splitPane.getLeftComponent()) {
			return;
		}
		if (currentTreeEditor != null) {
			if (!currentTreeEditor.succesfulSavings()) {
				return;
			}
		}
		currentTreeEditor = categoryTreePanel;
		splitPane.setLeftComponent(categoryTreePanel);
		// refreshSelection runs after the panel is placed in the split pane.
		categoryTreePanel.refreshSelection();

		splitPane.setDividerLocation(300);
	}

	void menuGeogrpaphy_actionPerformed(ActionEvent e) {
		showGeographyTreePanel();
	}

	/**
	 * Same rules as showCategoryTree: no-op if already shown, switch only after a successful save,
	 * then refresh and reset the divider to 300.
	 */
	private void showGeographyTreePanel() {
		if (splitPane.getLeftComponent() == geographyPanel) {
			return;
		}
		if (currentTreeEditor != null) {
			if (!currentTreeEditor.succesfulSavings()) {
				return;
			}
		}

		currentTreeEditor = geographyPanel;
		splitPane.setLeftComponent(geographyPanel);
		geographyPanel.refreshSelection();
		splitPane.setDividerLocation(300);
	}

	/**
	 * Toolbar buttons and Editors menu items call the same show methods, so both paths apply the
	 * same save check.
	 */
	void btnGeography_actionPerformed(ActionEvent e) {
		showGeographyTreePanel();
	}

	void btnCategories_actionPerformed(ActionEvent e) {
		showCategoryTree();
	}

	void btnPreferences_actionPerformed(ActionEvent e) {
		showPrefereneces();
	}

	/**
	 * Each call creates and shows a new PreferencesDlg, which, unlike the other dialogs here, gets
	 * no owner frame.
	 */
	private void showPrefereneces() {
		PreferencesDlg dlg = new PreferencesDlg();
		dlg.setVisible(true);
	}

	void btnWizard_actionPerformed(ActionEvent e) {
		showPRBlasterCampaignWizard();
	}

	private void showPRBlasterCampaignWizard() {
		// A new wizard dialog, owned by this frame, is created on each call.
		PRBlasterCampaignWizard dlg = new PRBlasterCampaignWizard(this);
		dlg.setVisible(true);
	}

	void menuWizard_actionPerformed(ActionEvent e) {
		showPRBlasterCampaignWizard();
	}

	void menuPreferences_actionPerformed(ActionEvent e) {
		showPrefereneces();
	}

	void menuGeoEditor_actionPerformed(ActionEvent e) {
		showGeographyTreePanel();
	}

	void menuCategoryEditor_actionPerformed(ActionEvent e) {
		showCategoryTree();
	}

	/**
	 * Asks RuntimeOS to open the online page keyed "blaster_addcontacts"; an IOException is only
	 * printed to stderr.
	 */
	public void menuFindContacts_actionPerformed(ActionEvent e) {
		try {
			RuntimeOS.getInstance().openBlueviziaOnline("blaster_addcontacts");
		} catch (IOException ex) {
			System.err.println("error starting browser");
			ex.printStackTrace();
		}
	}

}
