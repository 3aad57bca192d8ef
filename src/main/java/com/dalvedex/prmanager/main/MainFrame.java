/*
 * Builds and runs the application's main window: a split pane with a campaign tree on the left, a
 * card-layout editor area on the right, and a toolbar and menus. Each button and menu item reaches
 * a package-private handler through a small adapter class, or reuses another handler. The field
 * showStatus decides which tree is shown and which add and edit controls are visible. saveIfNeeded
 * runs before view switches, new campaigns and exit, so unsaved edits on the right are confirmed
 * first. The mailer opens in a second frame that this frame listens to, so closing it brings the
 * main window back. macOS application-menu events are routed to the same controls.
 */
package com.dalvedex.prmanager.main;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationEvent;
import com.apple.eawt.ApplicationListener;
import com.bluevizia.demo.DemoOption;
import com.bluevizia.util.autoupdate.main.Update;
import com.bluevizia.util.pref.IPreferences;
import com.bluevizia.util.runtime.RuntimeOS;
import com.dalvedex.prblaster.main.MainAppFrame;
import com.dalvedex.prmanager.gui.MemoryMeter;
import com.dalvedex.prmanager.gui.components.PRButton;
import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.dialogs.AboutDlg;
import com.dalvedex.prmanager.gui.dialogs.PreferenceDlg;
import com.dalvedex.prmanager.gui.panels.ActivityTreePanel;
import com.dalvedex.prmanager.gui.panels.FinishedTreePanel;
import com.dalvedex.prmanager.gui.panels.PRObjViewPnl;
import com.dalvedex.prmanager.impex.PlanExporter;
import com.dalvedex.prmanager.impex.PlanImporter;
import com.dalvedex.prmanager.utils.ZoomMap;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;
import com.dalvedex.register.RegisterDialog;
import com.dalvedex.utils.navigator.NavigatorListButton;
import com.dalvedex.utils.navigator.NavigatorMainDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Main application frame.
 */
public class MainFrame extends JFrame implements WindowListener
{
    /**
     * Shared by every instance. All labels, tooltips and dialog texts come from this bundle, so a
     * missing key throws MissingResourceException while fields initialise or while jbInit runs.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.main.Res");

    /**
     * Static and built once, on the first jbHelp call; later frames reuse the broker and only
     * attach the listener. It stays null if the help set can't be loaded, and then the help button
     * and menu item get no listener.
     */
    private static HelpBroker mainHelpBroker = null;
    private static CSH.DisplayHelpFromSource csh = null;
    /**
     * Appended in jbHelp to helpRoot, then "/Help/" and the default locale's language code.
     */
    private static final String mainHelpSetName = "PR_Manager.hs";
    /**
     * Public entry to the crisis help. jbCrisis gives it a listener that clicks btnCrisisDlg. It
     * does nothing if the crisis help set failed to load.
     */
    public JButton btnCrisis = new JButton();
    /**
     * Carries the crisis help listener and sits inside crisisDlg. btnCrisis reaches it through
     * doClick.
     */
    private JButton btnCrisisDlg = new JButton();
    private JDialog crisisDlg;
    /**
     * Crisis help broker, built once with the same static pattern as mainHelpBroker but from the
     * Crisis folder and Sample_Project.hs.
     */
    private static HelpBroker mainCrisisBroker = null;
    private static CSH.DisplayHelpFromSource cshCrisis = null;
    private static final String mainCrisisSetName = "Sample_Project.hs";

    /**
     * Days added to the lib folder's modification time in btnMailer_actionPerformed when bit 0 of
     * the feature mask is unset.
     */
    private final int TRIAL_PERIOD = 90;

    /**
     * Singleton source of preferences and of the activity, scheduler and reminder services used
     * when deleting.
     */
    private Holder holder = Holder.getInstance();
    private JCheckBox chk;
    /**
     * Built once in jbInit. Its show checkbox writes the navigator preference straight back
     * whenever it is toggled.
     */
    private NavigatorMainDialog navDlg = null; 

    JSplitPane splitPaneMain = new JSplitPane();
    JPanel pnlLeft = new JPanel();
    /**
     * Card panel for the right side. Every child added here becomes the zoomMap's target through
     * the container listener set in jbInit. getPRObjViewPnl scans its children.
     */
    public JPanel pnlRight = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout(7, 7);
    public CardLayout cardLayoutRightPnl = new CardLayout();
    /**
     * Created once in jbInit and kept. Switching back to the active view re-adds this same
     * instance instead of rebuilding it.
     */
    ActivityTreePanel activityTreePanel;
    /**
     * Built lazily the first time the finished view opens, then reused. It is null until then, and
     * addNewActivityNote and btnDelete_actionPerformed depend on that.
     */
    public FinishedTreePanel finishedTreePanel;

    /**
     * Mailer frame. It is created on first use and only made visible again on later uses.
     */
    MainAppFrame frame;
    JMenuBar menuBar = new JMenuBar();
    JMenu menuFile = new JMenu();
    JMenu menuSettings = new JMenu();
    JMenu menuHelp = new JMenu();
    JMenuItem menuItemAdd = new JMenuItem();
    public JMenuItem menuItemEdit = new JMenuItem();
    public JMenuItem menuItemDelete = new JMenuItem();
    JMenuItem menuItemJump = new JMenuItem();
    JMenuItem menuItemPRBlaster = new JMenuItem();
    JMenuItem menuItemCrisis = new JMenuItem();
    JMenuItem menuItemExit = new JMenuItem();
    JMenuItem menuItemNavigator = new JMenuItem();
    JMenuItem jMenuFileImport = new JMenuItem();
    JMenuItem jMenuFileExport = new JMenuItem();
    JMenuItem menuPreferences = new JMenuItem();
    JMenuItem menuItemHelp = new JMenuItem();
    JMenuItem menuItemBVOnline = new JMenuItem();
    JMenuItem menuItemAbout = new JMenuItem();

    JToolBar jToolBar1 = new JToolBar();
    PRButton btnPending_Finnish_Activities = new PRButton("camp_completed.png");
    public PRButton btnDelete = new PRButton("delete_pr.png");
    public PRButton btnEdit = new PRButton("edit_pr.png");
    PRButton btnAdd = new PRButton("new_pr.png");
    PRButton btnMailer = new PRButton("pr_blaster.png");
    PRButton btnHelp = new PRButton("help.png");
    PRButton btnToolBarCrisis = new PRButton("crisis_pr.png");
    PRButton btnExit = new PRButton("exit.png");
    PRButton btnNavigator = new PRButton("navigator.png");
    JButton jButton4 = new JButton();
    /**
     * Starts as ACTIVE to match the tree built in jbInit and the toggle button's initial icon and
     * tooltip.
     */
    private int showStatus = ACTIVE;
    public final static int ACTIVE = 1, FINNISHED = 2;
    /**
     * While the active tree shows, the toggle offers a jump to finished, and the other way round.
     * btnPending_Finnish_Activities_actionPerformed swaps these two texts.
     */
    String jumpToFinish = res.getString("Jump_to_Finished");
    String jumpToActive = res.getString("Jump_to_Active");
    Color mainColor = new Color( 100, 135, 220 );
    JMenuItem menuItemRegistrer = new JMenuItem();
    
    // Trial expiration panel
    JPanel expirePnl = new JPanel();
    /**
     * Lays out the expiry labels in three rows; the constraints are set near the end of jbInit.
     */
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JMenu jMenuDemo = new JMenu();
    JMenuItem jMenuDemo1 = new JMenuItem();

    JMenuItem jMenuDemo2 = new JMenuItem();

    JMenuItem jMenuDemo3 = new JMenuItem();

    JMenuItem jMenuDemo4 = new JMenuItem();

    /**
     * Demo videos live under demo/<language code> in the working directory. The DEMO_NAME values
     * start with a slash so they join onto that folder. For language "en", DEMO_NAME_1 resolves to
     * user.dir + "/demo/en/PRend_user1.exe".
     */
    private final String DEMO_FOLDER = System.getProperty("user.dir")+"/demo/";
    private final String DEMO_NAME_1 = "/PRend_user1.exe";
    private final String DEMO_NAME_2 = "/PRend_user2.exe";
    private final String DEMO_NAME_3 = "/PRend_user3.exe";
    private final String DEMO_NAME_4 = "/PRend_user4.exe";
    
    /**
     * jbHelp and jbCrisis append "/Help/" or "/Crisis/" and the language code to this root, so
     * macOS installs read from a separate macos folder.
     */
    private String helpRoot = (IPreferences.IS_MAC ? "/Help/macos" : "/Help"); 
    /**
     * Shown under the active tree only; the finished view leaves it out.
     */
    public final ZoomMap zoomMap = new ZoomMap();
    /**
     * Any exception thrown while building the UI is printed and swallowed, so the frame can come
     * up partly built rather than failing.
     */
    public MainFrame()
    {
        try
        {
            addKeyListener(
                new KeyListener(){
                    public void keyPressed(KeyEvent e){}
                    public void keyReleased(KeyEvent e){
                        // On release of this exact key code with this exact modifier mask, the
                        // window resets to 930 by 630 at (50, 50). Any other combination does
                        // nothing.
                        if( e.getKeyCode() == 154 && e.getModifiers() == 11) {
                            setBounds( 50, 50, 930, 630 );
                            validate();
                        }
                    }
                    public void keyTyped(KeyEvent e){}
                }
            );
 
            // All three set-up steps share one try, so an exception in jbInit also skips the help
            // and crisis wiring.
            jbInit();
            jbHelp();
            jbCrisis(); 
        }
        catch (Exception iEx)
        {
            iEx.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception
    {
        // Receives macOS About, Preferences and Quit events. The listener is attached at the end
        // of this method.
        Application macApp = new Application();
        setIconImage(new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/pr_desktop_icon_16.png")).getImage());
        // Orientation 1 is JSplitPane.HORIZONTAL_SPLIT, so the tree and editor sit side by side.
        splitPaneMain.setOrientation(1);
        pnlLeft.setLayout(borderLayout1);
        pnlRight.setLayout(cardLayoutRightPnl);
        btnPending_Finnish_Activities.setToolTipText(jumpToFinish);
        btnPending_Finnish_Activities.addActionListener(new MainFrame_btnPending_Finnish_Activities_actionAdapter(this));
        btnAdd.addActionListener(new MainFrame_btnAdd_actionAdapter(this));
        btnDelete.addActionListener(new MainFrame_btnDelete_actionAdapter(this));
        btnEdit.addActionListener(new MainFrame_btnEdit_actionAdapter(this));
        btnMailer.addActionListener(new MainFrame_btnMailer_actionAdapter(this));
        btnMailer.setToolTipText(res.getString("PR_Blaster"));
        btnHelp.setToolTipText(res.getString("Help"));
        menuPreferences.addActionListener(new MainFrame_menuPreferences_actionAdapter(this));
        jButton4.addActionListener(new MainFrame_jButton4_actionAdapter(this));
        menuItemJump.setText(jumpToFinish);
        menuItemJump.addActionListener(new MainFrame_menuItemJump_actionAdapter(this));
        menuItemPRBlaster.setText(res.getString("Run_PR_Blaster"));
        // getMenuShortcutKeyMask gives the platform's menu modifier, Command on macOS and Control
        // elsewhere. The same applies to the New shortcut below.
        menuItemPRBlaster.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, getToolkit().getMenuShortcutKeyMask()));
        menuItemPRBlaster.addActionListener(new MainFrame_menuItemPRBlaster_actionAdapter(this));
        jMenuFileImport.setText(res.getString( "Import" )+"...");
        jMenuFileImport.addActionListener(new MainFrame_jMenuFileImport_actionAdapter(this));
        jMenuFileExport.setText(res.getString( "Export" )+"...");
        jMenuFileExport.addActionListener(new MainFrame_jMenuFileExport_actionAdapter(this));
        menuItemCrisis.setText(res.getString("Crisis_PR"));
        btnNavigator.setToolTipText(res.getString("Navigator"));
        btnNavigator.addActionListener(new MainFrame_btnNavigator_actionAdapter(this));
        btnExit.setToolTipText(res.getString("Exit"));
        btnExit.addActionListener(new MainFrame_btnExit_actionAdapter(this));
        menuItemAdd.addActionListener(new MainFrame_menuItemAdd_actionAdapter(this));
        menuItemAdd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, getToolkit().getMenuShortcutKeyMask()));
        menuItemEdit.addActionListener(new MainFrame_menuItemEdit_actionAdapter(this));
        menuItemDelete.addActionListener(new MainFrame_menuItemDelete_actionAdapter(this));
        menuItemExit.addActionListener(new MainFrame_menuItemExit_actionAdapter(this));
        menuItemAbout.addActionListener(new MainFrame_menuItemAbout_actionAdapter(this));
        menuItemBVOnline.addActionListener(new MainFrame_menuItemBVOnline_actionAdapter(this));
        // The Help-menu navigator item reuses the toolbar navigator adapter, so both call
        // btnNavigator_actionPerformed.
        menuItemNavigator.addActionListener(new MainFrame_btnNavigator_actionAdapter(this));
        btnToolBarCrisis.setToolTipText(res.getString("Crisis_PR"));
        
        menuItemRegistrer.setText(res.getString("Register"));
        menuItemRegistrer.addActionListener(new MainFrame_menuItemRegistrer_actionAdapter(this));
        
        expirePnl.setLayout(gridBagLayout1);
        jLabel1.setText(res.getString("This_function_is"));
        jLabel2.setText(res.getString("Please_go_to") );
        jLabel3.setForeground( Color.blue );
        jLabel3.setText("<html><body><u>www.vendor.example</u></body></html>");
        
        // The link label turns red with a hand cursor under the pointer and blue again on exit. A
        // press asks the OS launcher to open the site, and launcher errors are only printed.
        jLabel3.addMouseListener( new MouseAdapter(){
            public void mouseEntered(MouseEvent e) {
                jLabel3.setForeground( Color.red );
                jLabel3.setCursor(new Cursor( Cursor.HAND_CURSOR ));
            }
            public void mouseExited(MouseEvent e) {
                jLabel3.setForeground( Color.blue );
                jLabel3.setCursor(new Cursor( Cursor.DEFAULT_CURSOR ));
            }
            public void mousePressed(MouseEvent e) {
                try
                {
                    RuntimeOS.getInstance().runURL("www.vendor.example");
                }
                catch( Exception ex )
                {
                    ex.printStackTrace();
                }
            }
        });
        
        jLabel4.setText(res.getString("to_upgrade_from"));
        jLabel5.setText(res.getString("version_of_the"));
        
        getContentPane().add(splitPaneMain, BorderLayout.CENTER);
        splitPaneMain.add(pnlLeft, "left");
        splitPaneMain.add(pnlRight, "right");
        splitPaneMain.setDividerLocation(200);
        // Clearing first makes the adds below the whole content of the left panel. The same
        // pattern is used when switching views.
        pnlLeft.removeAll();
        activityTreePanel = new ActivityTreePanel(this);
        activityTreePanel.buildTree();
        pnlLeft.add(activityTreePanel, java.awt.BorderLayout.CENTER);
        pnlLeft.add(zoomMap, java.awt.BorderLayout.SOUTH);
        // componentAdded fires for every child put in the right card panel, so the zoom map always
        // follows the most recently added editor. The cast holds for Swing components, which are
        // all Containers.
        pnlRight.addContainerListener(
            new ContainerAdapter(){
                public void componentAdded(ContainerEvent e)
                {
   	                zoomMap.setComponent((Container)e.getChild());
                }
            }
        );
        menuFile.setText(res.getString("PR_Manager_menu"));
        menuItemAdd.setText(res.getString("New_PR_Campaign"));
        menuItemEdit.setText(res.getString("Manage_PR_Campaign"));
        menuItemDelete.setText(res.getString("Delete_PR_Campaign"));
        menuItemExit.setText(res.getString("Exit"));
        menuItemNavigator.setText(res.getString("Navigator"));
        menuFile.add(menuItemAdd);
        menuFile.add(menuItemEdit);
        menuFile.add(menuItemDelete);
        menuFile.add(menuItemJump);
        menuFile.add(menuItemPRBlaster);
        menuFile.addSeparator();
        menuFile.add(jMenuFileImport);
        menuFile.add(jMenuFileExport);
        
        // Hidden in demo mode. On macOS the Settings menu is never added to the bar, and
        // preferences come from the application menu instead.
        menuSettings.setVisible(!IPreferences.getInstance().isDemo());

        // macOS supplies Quit in its application menu, so only other platforms get an Exit item
        // here.
        if( !IPreferences.IS_MAC )
        {
            menuFile.addSeparator();
            menuFile.add(menuItemExit);
        }
        
        menuSettings.setText(res.getString("Settings"));
        menuPreferences.setText(res.getString("Preferences"));
        menuSettings.add(menuPreferences);
        menuHelp.setText(res.getString("Help"));
        menuItemHelp.setText(res.getString("Help_topic"));
        menuItemHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        menuItemAbout.setText(res.getString("About"));
        menuItemBVOnline.setText(res.getString("Bluevizia_Online"));
        menuItemBVOnline.setIcon( new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/bonline16.png")) );
        menuHelp.add(menuItemHelp);
        menuHelp.add( menuItemNavigator );
        menuHelp.addSeparator();
        
        // Video demos
        boolean bDemo = (new File( DEMO_FOLDER+ Locale.getDefault().getLanguage()) ).exists();
        boolean bDemo1 = (new File( DEMO_FOLDER + Locale.getDefault().getLanguage() + DEMO_NAME_1 ) ).exists();
        boolean bDemo2 = (new File( DEMO_FOLDER + Locale.getDefault().getLanguage() + DEMO_NAME_2 ) ).exists();
        boolean bDemo3 = (new File( DEMO_FOLDER + Locale.getDefault().getLanguage() + DEMO_NAME_3 ) ).exists();
        boolean bDemo4 = (new File( DEMO_FOLDER + Locale.getDefault().getLanguage() + DEMO_NAME_4 ) ).exists();
    
        // The tutorial submenu appears only when the language folder exists and holds at least one
        // of the four files. Each item is added only for a file present at start-up, so a file
        // added later appears after a restart.
        if( bDemo )
        {
	        if( bDemo1 || bDemo2 || bDemo3 || bDemo4 )
            {
            	menuHelp.add(jMenuDemo);
            	jMenuDemo.setText(res.getString( "Visual_Tutorials" ));
                menuHelp.addSeparator();
                
	           	if( bDemo1 )
                {
                    jMenuDemo1.setText( res.getString( "PR_Wizard" ));
                    jMenuDemo1.addActionListener(new MainFrame_jMenuDemo1_actionAdapter(this));
                    jMenuDemo.add(jMenuDemo1);
                }
            
	           	if( bDemo2 )
                {
                    jMenuDemo2.setText( res.getString( "Manage_PR_Campaigns" ));
                    jMenuDemo2.addActionListener(new MainFrame_jMenuDemo2_actionAdapter(this));
                    jMenuDemo.add(jMenuDemo2);
                }
            
	           	if( bDemo3 )
                {
                    jMenuDemo3.setText( res.getString( "PR_Campaigns" ) );
                    jMenuDemo3.addActionListener(new MainFrame_jMenuDemo3_actionAdapter(this));
                    jMenuDemo.add(jMenuDemo3);
                }
            
	           	if( bDemo4 )
                {
                    jMenuDemo4.setText( res.getString( "Manage_Crisis_PR_PR" ));
                    jMenuDemo4.addActionListener(new MainFrame_jMenuDemo4_actionAdapter(this));
                    jMenuDemo.add(jMenuDemo4);
                }
            }
        }
   	    
        menuHelp.add(menuItemCrisis);
        menuHelp.addSeparator();
        menuHelp.add(menuItemBVOnline);

        // Live update menu item
        if( !Holder.getInstance().getPreference().isDemo() )
        {
            JMenuItem liveUpdateItem = Update.getJMenuItemStartingUpdater( this );
            liveUpdateItem.setText(res.getString("Live_Update"));

            menuHelp.add( liveUpdateItem );
        }
        
        // Uses the same demo check as the live update item, so in demo mode neither live update
        // nor registration appears.
        if( !Holder.getInstance().getPreference().isDemo() )
        {
            menuHelp.addSeparator();
            menuHelp.add(menuItemRegistrer);
        }
        
        // On macOS, About comes from the application menu through handleAbout instead.
        if( !IPreferences.IS_MAC )
        {
            menuHelp.addSeparator();
            menuHelp.add(menuItemAbout);
        }
        
        menuBar.add(menuFile);
        if( !IPreferences.IS_MAC )
            menuBar.add(menuSettings);
        
        menuBar.add(menuHelp);
        setJMenuBar(menuBar);
        btnAdd.setToolTipText(res.getString("Start_New_PR_Campaign"));
        btnDelete.setToolTipText(res.getString("Delete_PR"));
        btnEdit.setToolTipText(res.getString("Manage_PR"));
        jToolBar1.add(btnPending_Finnish_Activities, null);
        jToolBar1.add(btnAdd, null);
        jToolBar1.add(btnDelete, null);
        jToolBar1.add(btnEdit, null);
        jToolBar1.add(btnToolBarCrisis,null);
        jToolBar1.add(btnMailer, null);
        jToolBar1.add(btnNavigator, null);
        jToolBar1.add(btnHelp,null);
        jToolBar1.add(btnExit, null);
        
        // Navigator pages are read from the given resource path. The named actions added below let
        // those pages trigger the toolbar's features.
        navDlg = new NavigatorMainDialog( this, res.getString("Navigator"), "/com/dalvedex/prmanager/txt" );
    
        chk = navDlg.getShowCheckBox();
        chk.setText( res.getString("Display_navigator_at") );
        chk.setSelected( holder.getPreference().isShowNavigator() );
        chk.setVisible( true );
        chk.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                holder.getPreference().setShowNavigator(((JCheckBox) e.getSource()).isSelected());
            }
        });

        navDlg.addAction( "prblaster", btnMailer);
        navDlg.addAction( "newPR", btnAdd );
        // These two actions only act when the other view is showing, so they work as "go to"
        // rather than "flip". Going through doClick keeps the save prompt in
        // btnPending_Finnish_Activities_actionPerformed.
        navDlg.addAction( "activePR", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if( showStatus == FINNISHED )
                    btnPending_Finnish_Activities.doClick();
            }
        });
        navDlg.addAction( "finishedPR", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if( showStatus == ACTIVE )
                    btnPending_Finnish_Activities.doClick();
            }
        });
        navDlg.addAction( "help", btnHelp );

        // Each list entry pairs an icon, an id, a label and the HTML page shown for it.
        navDlg.addButton(new NavigatorListButton( getClass().getResource("/com/dalvedex/prmanager/icons/big/works_for_me.png"), "how", res.getString("How_PR_Manager"), "nav_how.html" ));
        navDlg.addButton(new NavigatorListButton( getClass().getResource("/com/dalvedex/prmanager/icons/big/start_pr_cam.png"), "starting", res.getString("Starting_PR_Campaign"), "nav_starting.html" ));
        navDlg.addButton(new NavigatorListButton( getClass().getResource("/com/dalvedex/prmanager/icons/big/managing.png"), "managing", res.getString("Managing_Campaings"), "nav_managing.html" ));
        navDlg.addButton(new NavigatorListButton( getClass().getResource("/com/dalvedex/prmanager/icons/big/what_to_do.png"), "what", res.getString("What_to_do_when"), "nav_what.html" ));
        navDlg.addButton(new NavigatorListButton( getClass().getResource("/com/dalvedex/prmanager/icons/big/pr_blaster.png"), "press", res.getString("Press_release_blaster"), "nav_press.html" ));
        
        jToolBar1.setFloatable(false);
        jToolBar1.setBorderPainted(false);
        jToolBar1.setRollover(true);
        jToolBar1.setMargin(new Insets(3, 3, 3, 3));
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
        // Row 0 is one label spanning three columns, row 1 puts text, link and text side by side,
        // and row 2 is another full-width label.
        expirePnl.add(jLabel1,         new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        expirePnl.add(jLabel2,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        expirePnl.add(jLabel3,         new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        expirePnl.add(jLabel4,         new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        expirePnl.add(jLabel5,         new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        setTitle( res.getString("PR_Manager"));

        // About is always enabled. Preferences is disabled in demo mode, matching the hidden
        // Settings menu on other platforms.
        macApp.setEnabledAboutMenu(true);
        macApp.setEnabledPreferencesMenu(!(IPreferences.getInstance().isDemo()));
        // The About, Preferences and Quit events go through doClick on the matching control, so
        // they run the same code as the menus, including the save prompt and the exit
        // confirmation. Those three are then marked handled; the other callbacks do nothing.
        macApp.addApplicationListener(new ApplicationListener() {
            public void handleAbout(ApplicationEvent applicationEvent) {
                menuItemAbout.doClick();
                applicationEvent.setHandled(true);
            }

            public void handleOpenApplication(ApplicationEvent applicationEvent) {

            }

            public void handleOpenFile(ApplicationEvent applicationEvent) {

            }

            public void handlePreferences(ApplicationEvent applicationEvent) {
                menuPreferences.doClick();
                applicationEvent.setHandled(true);
            }

            public void handlePrintFile(ApplicationEvent applicationEvent) {

            }

            public void handleQuit(ApplicationEvent applicationEvent) {
                btnExit.doClick();
                applicationEvent.setHandled(true);
            }

            public void handleReOpenApplication(ApplicationEvent applicationEvent) {

            }
        });
    }
    /**
     * Flips between the active and finished trees. The save prompt runs first so pending edits are
     * resolved before the editor panel is emptied. Then the left panel's contents are swapped and
     * treeActivities_valueChanged(null) refreshes the right side for the current selection. For
     * example, from ACTIVE the status becomes FINNISHED, the icon changes, the texts offer a jump
     * back, and the zoom map is left out.
     */
    void btnPending_Finnish_Activities_actionPerformed(ActionEvent e)
    {
        saveIfNeeded();
        pnlRight.removeAll();
        // updateUI makes the emptied card panel refresh its look before new content is added.
        pnlRight.updateUI();
        switch (showStatus)
        {
        case ACTIVE:
            btnPending_Finnish_Activities.setIcon("camp_active.png");
            btnPending_Finnish_Activities.setToolTipText(jumpToActive);;
            menuItemJump.setText(jumpToActive);
            showStatus = FINNISHED;
            // Built only once, with its root selected so the refresh below has a selection to
            // show.
            if (finishedTreePanel == null)
            {
                finishedTreePanel = new FinishedTreePanel(this);
                finishedTreePanel.buildTree();
                finishedTreePanel.treeActivities.setSelectionPath(new TreePath(finishedTreePanel.root));
            }
            pnlLeft.removeAll();
            finishedTreePanel.treeActivities_valueChanged(null);
            pnlLeft.add(finishedTreePanel, java.awt.BorderLayout.CENTER);
            break;
        case FINNISHED:
            btnPending_Finnish_Activities.setIcon("camp_completed.png");
            btnPending_Finnish_Activities.setToolTipText(jumpToFinish);
            menuItemJump.setText(jumpToFinish);
            showStatus = ACTIVE;
            pnlLeft.removeAll();
            pnlLeft.add(activityTreePanel, java.awt.BorderLayout.CENTER);
            pnlLeft.add(zoomMap, java.awt.BorderLayout.SOUTH);
            activityTreePanel.treeActivities_valueChanged(null);
            break;
        }
        // Add and edit are hidden in the finished view. Delete stays available in both views.
        btnAdd.setVisible( showStatus == ACTIVE );
        menuItemAdd.setVisible( showStatus == ACTIVE );
        
        btnEdit.setVisible( showStatus == ACTIVE );
        menuItemEdit.setVisible( showStatus == ACTIVE );
        pnlLeft.updateUI();
    }
    
    /**
     * The save prompt runs before the tree panel starts a new campaign, so the editor being
     * replaced is resolved first.
     */
    void btnAdd_actionPerformed(ActionEvent e)
    {
        saveIfNeeded();
        activityTreePanel.btnAdd_actionPerformed(e);
    }
    
    /**
     * Returns the first PRObjViewPnl among the right panel's children, in child order. Returns
     * null when the right side shows another panel or is empty.
     */
    public PRObjViewPnl getPRObjViewPnl()
    {
        for (int i = 0; i < pnlRight.getComponentCount(); i++)
        {
            if (pnlRight.getComponent(i) instanceof PRObjViewPnl)
            {
                return (PRObjViewPnl) pnlRight.getComponent(i);
            }
        }
        return null;
    }
    
    /**
     * Returns at once if no editor is shown or nothing changed. Otherwise Yes calls saveBO. If the
     * changed flag is still set afterwards, either because the user chose No or because saving
     * left it set, the cancel handler discards the edits. Callers can then replace the editor
     * without losing track of its state.
     */
    void saveIfNeeded()
    {
        PRObjViewPnl prEditPnl = getPRObjViewPnl();

        if (prEditPnl == null)
            return;

        if (prEditPnl.boChanged)
        {
            int option = JOptionPane.showConfirmDialog(
                    this, 
                    res.getString("You_are_going_to_leave") + "\n" + res.getString("Do_you_want_to_save_changes"), 
                    res.getString("Confirmation"), JOptionPane.YES_NO_OPTION);

            if (option == JOptionPane.YES_OPTION)
            {
                prEditPnl.saveBO();
            }
            if (prEditPnl.boChanged)
            {
                prEditPnl.btnCancel_actionPerformed(null);
            }
        }
    }
    
    /**
     * Deletes the object selected in whichever tree is visible, after an OK/Cancel prompt that
     * names it through its toString. With no selection it returns quietly. Activities, schedulers
     * and reminders each go to their own service. In the active view the node is then removed from
     * the active tree; in the finished view only activity nodes are removed from the finished
     * tree.
     */
    void btnDelete_actionPerformed(ActionEvent e)
    {
        TreePath path = null;
        if (showStatus == ACTIVE)
        {
            path = activityTreePanel.treeActivities.getSelectionPath();
        }
        if (showStatus == FINNISHED)
        {
            path = finishedTreePanel.treeActivities.getSelectionPath();
        }
        if (path == null)
            return;
        // The cast assumes every node in both trees is a PRTreeNote. Nodes whose user object is
        // not a BaseObject reach the else branch.
        PRTreeNote note = (PRTreeNote) path.getLastPathComponent();
        if (note.getUserObject() instanceof BaseObject)
        {
            Object obj = note.getUserObject();
            Object[] messageArgs =
            { obj.toString() };

            int x = JOptionPane.showConfirmDialog(this,
                    MessageFormat.format(res.getString("Are_you_sure_you_want"), messageArgs),
                    MessageFormat.format(res.getString("Remove"), messageArgs),
                    JOptionPane.OK_CANCEL_OPTION);

            if (x != JOptionPane.OK_OPTION)
                return;
            if (obj instanceof Activity)
            {
                Activity a = (Activity) obj;
                Holder.getInstance().activityService.remove(a);
                if (showStatus == FINNISHED)
                {
                    finishedTreePanel.deleteTreeNode(a);
                }
            }
            else if (obj instanceof Scheduler)
            {
                Scheduler sch = (Scheduler) obj;
                Holder.getInstance().schedulerService.remove(sch);
            }
            else if (obj instanceof Reminder)
            {
                Reminder r = (Reminder) obj;
                Holder.getInstance().reminderService.remove(r);
            }
            if (showStatus == ACTIVE)
                activityTreePanel.deleteTreeNode((BaseObject)obj);
        }
        else
        {
            System.out.println("can not remove this");
        }
    }
    
    /**
     * Always opens the editor through the active tree panel. The edit controls are hidden while
     * the finished view shows.
     */
    void btnEdit_actionPerformed(ActionEvent e)
    {
        activityTreePanel.showPRObjViewDlg(0);
    }
    
    /**
     * Opens the mailer frame. When bit 0 of the feature mask is unset, the lib folder's
     * modification time plus TRIAL_PERIOD days must not be earlier than now. For example, a folder
     * last modified 100 days ago gives an expiry 10 days in the past, so the expiry panel is shown
     * and nothing opens. A missing folder returns 0, the epoch, so the check fails the same way.
     */
    void btnMailer_actionPerformed(ActionEvent e)
    {
        Preference pr = holder.getPreference();
        
        // Without the PR Blaster feature the trial period is counted from the "lib" folder date
        if ((pr.getFeatureMask() & 1) != 1)
        {
            File f = new File("lib");
            long lastModified = f.lastModified();
            Calendar expiry = Calendar.getInstance();
            expiry.setTimeInMillis(lastModified);
            expiry.add(Calendar.DATE, TRIAL_PERIOD);
                    
            Calendar today = Calendar.getInstance();
            
            if (expiry.getTime().before(today.getTime()))
            {
                JOptionPane.showMessageDialog( 
                    this, 
                    expirePnl, 
                    res.getString("Expiry_Alert"), 
                    JOptionPane.PLAIN_MESSAGE );
                
                return;
            }
        }
        
        // The main window hides while the mailer is open. windowClosing shows it again when the
        // mailer closes.
        setVisible(false);

        if (frame == null)
        {
            frame = new MainAppFrame( 2 );
            frame.addWindowListener(this);
            frame.setSize(800, 600);

            //Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension frameSize = frame.getSize();
            // Clamps to the screen so an oversized frame is placed at the origin. For example, 800
            // by 600 on a 1280 by 800 screen is placed at (240, 100).
            if (frameSize.height > screenSize.height)
            {
                frameSize.height = screenSize.height;
            }
            if (frameSize.width > screenSize.width)
            {
                frameSize.width = screenSize.width;
            }
            frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
            
            // MainAppFrame is passed to Thread as a Runnable. Its thread starts once, when the
            // frame is first created.
            Thread th = new Thread( frame );
            th.start();
        }
        else
        {
            frame.setVisible(true);
        }
    }
    
    /**
     * JavaHelp start up
     */
    private void jbHelp()
    {
        if (mainHelpBroker == null) //initialize
        {
            HelpSet mainHelpSet = null;

            try
            {
                File f  = new File( "." );
                String path = f.getAbsolutePath();
                path = path.substring( 0, path.length()-1 );

                path += helpRoot+"/Help/"+Locale.getDefault().getLanguage()+"/";

                URL hsURL = new URL("file:///"+path+mainHelpSetName);
                if (hsURL == null)
                {
                    System.out.println("HelpSet PR_Manager.hs not found.");
                }
                else
                    mainHelpSet = new HelpSet(null, hsURL);
            }
            catch (Exception ee)
            {
                System.out.println("HelpSet PR_Manager.hs could not be opened.");
                System.out.println(ee.getMessage());
            }

            if (mainHelpSet != null)
                mainHelpBroker = mainHelpSet.createHelpBroker();

            if (mainHelpBroker != null)
                csh = new CSH.DisplayHelpFromSource(mainHelpBroker);
        }
        // This runs even when the broker came from an earlier frame, so each new frame's help
        // controls get the shared listener.
        if (csh != null)
        {
            btnHelp.addActionListener(csh);
            menuItemHelp.addActionListener(csh);
        }
    }
    
    /**
     * JavaHelp start up
     */
    private void jbCrisis()
    {
        // Same loading steps as jbHelp, but under the Crisis folder with Sample_Project.hs, and
        // kept in separate static fields.
        if (mainCrisisBroker == null) //initialize
        {
            HelpSet mainCrisisSet = null;

            try
            {
                File f  = new File( "." );
                String path = f.getAbsolutePath();
                path = path.substring( 0, path.length()-1 );

                path += helpRoot+"/Crisis/"+Locale.getDefault().getLanguage()+"/";

                URL hsURL = new URL("file:///"+path+mainCrisisSetName);
                if (hsURL == null)
                {
                    System.out.println("HelpSet Sample_Project.hs not found.");
                }
                else
                    mainCrisisSet = new HelpSet(null, hsURL);
            }
            catch (Exception ee)
            {
                System.out.println("HelpSet Sample_Project.hs could not be opened.");
                System.out.println(ee.getMessage());
            }

            if (mainCrisisSet != null)
                mainCrisisBroker = mainCrisisSet.createHelpBroker();

            if (mainCrisisBroker != null)
                cshCrisis = new CSH.DisplayHelpFromSource(mainCrisisBroker);
        }
        if (cshCrisis != null)
        {
            // Modal dialog owned by this frame, used as the container of btnCrisisDlg. It is only
            // built when the crisis help loaded.
            crisisDlg = new JDialog(this,true);

            btnToolBarCrisis.addActionListener(cshCrisis);
            btnCrisisDlg.addActionListener(cshCrisis);
            crisisDlg.getContentPane().add(btnCrisisDlg);
            menuItemCrisis.addActionListener(cshCrisis);
            // Forwarding through doClick makes btnCrisisDlg the source of the action event that
            // the crisis help listener receives.
            btnCrisis.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnCrisisDlg.doClick();
                }
            });
        }
    }

  
    /**
     * The dialog is created with this frame as owner, and no reference to it is kept here.
     */
    void menuPreferences_actionPerformed(ActionEvent e)
    {
       new PreferenceDlg(this);
    }

    public void windowOpened(WindowEvent windowEvent)
    {
    }

    /**
     * Only events whose source is the mailer frame act: the mailer hides and this frame shows
     * again. Events sourced from this frame, such as the ones btnExit sends, fail the test, as
     * does every event while frame is still null.
     */
    public void windowClosing(WindowEvent windowEvent)
    {
        if (windowEvent.getSource().equals(frame))
        {

            frame.setVisible(false);
            setVisible(true);
        }
    }
    /**
     * Close requests from the title bar or the OS go through the exit confirmation instead of the
     * frame's default close operation, so saying No keeps the window open.
     */
    public void processWindowEvent( WindowEvent e )
    {
        if( e.getID() == WindowEvent.WINDOW_CLOSING )
            btnExit_actionPerformed(null);
    }

    public void windowClosed(WindowEvent windowEvent)
    {  
    }

    public void windowIconified(WindowEvent windowEvent)
    {
    }

    public void windowDeiconified(WindowEvent windowEvent)
    {
    }

    public void windowActivated(WindowEvent windowEvent)
    {
    }

    public void windowDeactivated(WindowEvent windowEvent)
    {
    }

    /**
     * Each press opens a new non-modal dialog titled "MM" that shows a MemoryMeter.
     */
    void jButton4_actionPerformed(ActionEvent e)
    {
        JDialog dlg = new JDialog(this, "MM", false);
        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(new MemoryMeter(), BorderLayout.CENTER );
        dlg.validate();
        dlg.setVisible(true);
    }

    void menuItemAdd_actionPerformed(ActionEvent e)
    {
        btnAdd_actionPerformed(e);
    }

    void menuItemEdit_actionPerformed(ActionEvent e)
    {
        btnEdit_actionPerformed(e);
    }

    void menuItemDelete_actionPerformed(ActionEvent e)
    {
        btnDelete_actionPerformed(e);
    }

    void menuItemJump_actionPerformed(ActionEvent e)
    {
        btnPending_Finnish_Activities_actionPerformed(e);
    }

    void menuItemPRBlaster_actionPerformed(ActionEvent e)
    {
        btnMailer_actionPerformed(e);
    }     
    /**
     * Runs the save prompt, then asks Yes/No; 0 is JOptionPane.YES_OPTION. On Yes it stores the
     * window location and size, passes a WindowEvent with id 555 to every window listener
     * registered on this frame, and exits the JVM. On No the frame stays open.
     */
    void btnExit_actionPerformed(ActionEvent e)
    {
        saveIfNeeded();

        if ( 0 == JOptionPane.showConfirmDialog( this, res.getString("Do_you_really_want_to"), res.getString("Exit"), JOptionPane.YES_NO_OPTION) )
        {
            IPreferences.getInstance().setWindowLocaton( this );
            IPreferences.getInstance().setWindowSize( this );
            
            WindowListener[] listeners = getWindowListeners();

            for (int i = 0 ; i < listeners.length ; i++)
            {
                WindowEvent event = new WindowEvent(this, 555);
                listeners[i].windowClosing(event);
            }
            System.exit(0);
        }
    }
    
    void menuItemExit_actionPerformed(ActionEvent e)
    {
        btnExit_actionPerformed(e);
    }

    /**
     * Always reopens the navigator at its first button, whatever page was last shown.
     */
    void btnNavigator_actionPerformed(ActionEvent e) {
        navDlg.setStartButton( 0 );
        navDlg.setVisible(true);
    }
    /**
     * Packs the dialog first so its size is known, then centres it on this frame. For example, a
     * frame at (100, 100) sized 900 by 600 and a 400 by 300 dialog give (350, 250).
     */
    void menuItemAbout_actionPerformed(ActionEvent e)
    {
        AboutDlg dlg = new AboutDlg( this );
        Point loc = getLocation();
        Dimension d = getSize();
        dlg.pack();
        dlg.setLocation(loc.x + ((d.width - dlg.getSize().width) / 2), loc.y + ((d.height - dlg.getSize().height) / 2));
        dlg.setResizable(false);
        dlg.setVisible(true);
    }
    
    /**
     * A new registration dialog is built on each click and its registration process is started.
     */
    void menuItemRegistrer_actionPerformed(ActionEvent e)
    {
        RegisterDialog dlg = new RegisterDialog( this );
        dlg.startRegistrator();
    }
    
    /**
     * Asks the OS helper to open the online page with the "general" topic. Failures are only
     * printed.
     */
    void menuItemBVOnline_actionPerformed(ActionEvent e)
    {
        try
        {
            RuntimeOS.getInstance().openBlueviziaOnline("general");
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Rebuilds the path from the default locale at click time. A missing file produces a message
     * with its absolute path, and launcher exceptions are printed.
     */
    private void runDemo( String demoName )
    {
        try
        {
            File f = new File( DEMO_FOLDER + Locale.getDefault().getLanguage()+demoName );

            if( f.exists() )
            {
                RuntimeOS.getInstance().openFile( f );
            }
            else
            {
                JOptionPane.showMessageDialog( this,"file not found " + f.getAbsolutePath() );
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    void jMenuDemo1_actionPerformed(ActionEvent e)
    {
        runDemo( DEMO_NAME_1 );
    }

    void jMenuDemo2_actionPerformed(ActionEvent e)
    {
        runDemo( DEMO_NAME_2 );
    }

    void jMenuDemo3_actionPerformed(ActionEvent e)
    {
        runDemo( DEMO_NAME_3 );
    }

    void jMenuDemo4_actionPerformed(ActionEvent e)
    {
        runDemo( DEMO_NAME_4 );
    }
    
    /**
     * A finished activity goes to the finished tree only if that tree has been built. Otherwise it
     * falls through to the active tree when that exists. So a finished activity created before the
     * finished view is first opened is added to the active tree.
     */
    public void addNewActivityNote(Activity a)
    {
        if (a.isFinished() && finishedTreePanel != null)
        {
            finishedTreePanel.addActivity(a);
        }
        else
        if (activityTreePanel != null)
        {
            activityTreePanel.addActivity(a);
        }
    }
    /**
     * In demo mode the demo notice is shown instead of the importer. exportPlan applies the same
     * rule to the exporter.
     */
    void importPlan( ActionEvent e )
    {
        if( IPreferences.getInstance().isDemo() )
            DemoOption.show( this );
        else
            new PlanImporter( this );
    }

    
    void exportPlan( ActionEvent e )
    {
        if( IPreferences.getInstance().isDemo() )
            DemoOption.show( this );
        else
            new PlanExporter( this );
    }
}

/**
 * Each adapter keeps the frame it was built with and forwards actionPerformed to one
 * package-private handler. This lets jbInit register those handlers as listeners.
 */
final class MainFrame_btnPending_Finnish_Activities_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnPending_Finnish_Activities_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnPending_Finnish_Activities_actionPerformed(e);
    }
}

final class MainFrame_btnAdd_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnAdd_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnAdd_actionPerformed(e);
    }
}

/**
 * Used only by btnExit. The window close path and macOS Quit reach the same handler through
 * processWindowEvent and doClick.
 */
final class MainFrame_btnExit_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnExit_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnExit_actionPerformed(e);
    }
}

final class MainFrame_btnDelete_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnDelete_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnDelete_actionPerformed(e);
    }
}

final class MainFrame_btnEdit_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnEdit_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnEdit_actionPerformed(e);
    }
}

final class MainFrame_btnMailer_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnMailer_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnMailer_actionPerformed(e);
    }
}

final class MainFrame_menuPreferences_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuPreferences_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuPreferences_actionPerformed(e);
    }
}

/**
 * Forwards to the memory meter handler. jbInit registers it on jButton4.
 */
final class MainFrame_jButton4_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jButton4_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton4_actionPerformed(e);
    }
}

final class MainFrame_menuItemAdd_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemAdd_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemAdd_actionPerformed(e);
    }
}

final class MainFrame_menuItemEdit_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemEdit_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemEdit_actionPerformed(e);
    }
}

final class MainFrame_menuItemDelete_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemDelete_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemDelete_actionPerformed(e);
    }
}

final class MainFrame_menuItemExit_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemExit_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemExit_actionPerformed(e);
    }
}

final class MainFrame_menuItemAbout_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemAbout_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemAbout_actionPerformed(e);
    }
}

final class MainFrame_menuItemRegistrer_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemRegistrer_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemRegistrer_actionPerformed(e);
    }
}


final class MainFrame_menuItemJump_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemJump_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemJump_actionPerformed(e);
    }
}

final class MainFrame_menuItemPRBlaster_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemPRBlaster_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemPRBlaster_actionPerformed(e);
    }
}

final class MainFrame_menuItemBVOnline_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_menuItemBVOnline_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.menuItemBVOnline_actionPerformed(e);
    }
}

/**
 * Shared by the toolbar navigator button and the Help-menu navigator item.
 */
final class MainFrame_btnNavigator_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_btnNavigator_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.btnNavigator_actionPerformed(e);
    }
}

final class MainFrame_jMenuDemo1_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuDemo1_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuDemo1_actionPerformed(e);
    }
}

final class MainFrame_jMenuDemo2_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuDemo2_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuDemo2_actionPerformed(e);
    }
}

final class MainFrame_jMenuDemo3_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuDemo3_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuDemo3_actionPerformed(e);
    }
}

final class MainFrame_jMenuDemo4_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuDemo4_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuDemo4_actionPerformed(e);
    }
}

/**
 * Forwards to importPlan, which checks demo mode before creating the importer.
 */
final class MainFrame_jMenuFileImport_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuFileImport_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.importPlan(e);
    }
}

/**
 * Forwards to exportPlan, which checks demo mode before creating the exporter.
 */
final class MainFrame_jMenuFileExport_actionAdapter implements java.awt.event.ActionListener
{
    MainFrame adaptee;

    MainFrame_jMenuFileExport_actionAdapter(MainFrame adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.exportPlan(e);
    }
}
