/*
 * Shows unfinished activities in a Swing tree that runs root, activity type, activity, scheduler
 * (note type 5), reminder (note type 6), with the data read from the Holder services. buildTree
 * adds the type nodes in index order, so type i is root child i; addNewActivityNote and
 * addActivity rely on this through getChildAt. Selecting a node swaps the frame's right panel and
 * enables or disables the delete and edit controls. lastPath keeps the last accepted selection so
 * that unsaved edits can refuse a change. selectAndExpandTree and reloadParent detach the
 * selection listeners while they move the selection.
 */
package com.dalvedex.prmanager.gui.panels;

import com.bluevizia.util.pref.IPreferences;
import com.dalvedex.prmanager.gui.components.ActivityTextPane;
import com.dalvedex.prmanager.gui.components.DateButton;
import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.dialogs.PRObjViewDlg;
import com.dalvedex.prmanager.gui.wizards.prescription.ChooseInstrumentsPnl;
import com.dalvedex.prmanager.gui.wizards.prescription.ChooseReminderPnl;
import com.dalvedex.prmanager.gui.wizards.prescription.IntroPnl;
import com.dalvedex.prmanager.gui.wizards.prescription.NewPRPnl;
import com.dalvedex.prmanager.gui.wizards.prescription.PrescriptionWizDlg;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainFrame;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRReminder;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

// data object manager
public class ActivityTreePanel extends JPanel {

	/**
	 * Shared bundle for the root label and the confirmation dialog texts.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.panels.Res");	

    /**
     * Source of the activity, scheduler, reminder and prescription services and of the wizard's
     * owner frame.
     */
    Holder holder = Holder.getInstance();

    BorderLayout borderLayout1 = new BorderLayout();

    JScrollPane treeScroolPane = new JScrollPane();
        
	// the root node
	PRTreeNote root = new PRTreeNote(res.getString("My_PR"),-1);

	// the tree model around the root node
	DefaultTreeModel model = new DefaultTreeModel( root );

	// the tree for the view
	public JTree treeActivities = new JTree(model);
	/**
	 * Wraps atp; it lives inside panel, which goes into the right side for type and activity
	 * nodes.
	 */
	JScrollPane scroll = new JScrollPane();
	
	/**
	 * Last selection accepted by treeActivities_valueChanged; restored when the user keeps unsaved
	 * changes, and compared against so that reselecting the same path does nothing.
	 */
	TreePath lastPath = null;
	
	public MainFrame frame;
	
	/**
	 * Single text pane reused for every type node and activity node; it is refilled by initVectors
	 * on each selection.
	 */
	ActivityTextPane atp;
	/**
	 * Container added to frame.pnlRight whenever a type or activity node is selected.
	 */
	JPanel panel = new JPanel();

	/**
	 * The tree stays empty until buildTree is called; if jbInit throws, the stack trace is printed
	 * and the panel is left partly built.
	 */
	public ActivityTreePanel(MainFrame frame) {
		super();
		this.frame = frame;
		try{
			jbInit();
		}catch(Exception e){
			e.printStackTrace();
		}
    }
    private void jbInit() throws Exception  {

		// The pane is registered as its own navigate and value listener.
		atp = new ActivityTextPane(this,-1);
		atp.addHtmlNavigateListener(atp);
		atp.addHtmlValueListener(atp);
		
		// only for resize
		treeActivities.addComponentListener(new ActivityTreePanel_treeActivities_componentAdapter(this));

		scroll.getViewport().add(atp);

		panel.setLayout(new BorderLayout());
		panel.add(scroll, BorderLayout.CENTER);
		atp.added();

        this.setLayout(borderLayout1);
		// Every selection change is forwarded to treeActivities_valueChanged.
		treeActivities.addTreeSelectionListener(new ActivityTreePanel_treeActivities_treeSelectionAdapter(this));

        treeScroolPane.getViewport().add(treeActivities);

        this.add(treeScroolPane, BorderLayout.CENTER);

		treeActivities.setCellRenderer(new ActivityTreeRenderer());
		treeActivities.setShowsRootHandles(true);
    }

	/**
	 * Needs buildTree to have run, because the activity type is used as the child index under
	 * root. Adds no scheduler children and does not refresh the view; btnAdd_actionPerformed does
	 * both, using the note returned here.
	 */
	public PRTreeNote addNewActivityNote(Activity act){
		PRTreeNote typeNote = (PRTreeNote) root.getChildAt(act.getActivityType());
		PRTreeNote aNote = new PRTreeNote(act, act.getActivityType());
		typeNote.add(aNote);
		return aNote;
	}
	
	/**
	 * Skips finished activities, like buildTree. Schedulers and reminders are read back from the
	 * services and attached under the new activity note.
	 */
	public void addActivity(Activity act){
		if(act.isFinished()) return;
		PRTreeNote aNote = new PRTreeNote(act, act.getActivityType());
		PRTreeNote typeNote = (PRTreeNote) root.getChildAt(act.getActivityType());
		typeNote.add(aNote);
			
		Enumeration eSch = holder.schedulerService.getSchedulersByActivityId(act.getId());
		while(eSch.hasMoreElements()){
			Scheduler sch = (Scheduler) eSch.nextElement();
			PRTreeNote schNote = new PRTreeNote(sch, 5);
			aNote.add(schNote);

			Enumeration eRem = holder.reminderService.getRemindersByScedulerId(sch.getId());
			while(eRem.hasMoreElements()){
				Reminder rem = (Reminder) eRem.nextElement();
				PRTreeNote remNote = new PRTreeNote(rem, 6);
				schNote.add(remNote);
			}
		}
		treeActivities.updateUI();
	}

	/**
	 * root is not cleared, so a second call would append another full set of type nodes.
	 */
	public void buildTree() {
		// inserting all unfinished activities in the JTree
		for( int i=0; i < Constants.ACTIVITY_TYPES.length; i++ ) {
			// The type name string is the user object; btnAdd_actionPerformed maps it back to its
			// index, and treeActivities_valueChanged treats string nodes as type nodes.
			PRTreeNote acttn = new PRTreeNote(Constants.getActName()[i], i);
			Enumeration en = holder.activityService.getActivityByType(i);

			while(en.hasMoreElements()){
				Activity act = (Activity)en.nextElement();
				if(act.isFinished()) continue;

				PRTreeNote aNote = new PRTreeNote(act, i);
				acttn.add(aNote);
				
				Enumeration eSch = holder.schedulerService.getSchedulersByActivityId(act.getId());
				while(eSch.hasMoreElements()){
					Scheduler sch = (Scheduler) eSch.nextElement();
					PRTreeNote schNote = new PRTreeNote(sch, 5);
					aNote.add(schNote);
					
					Enumeration eRem = holder.reminderService.getRemindersByScedulerId(sch.getId());
					while(eRem.hasMoreElements()){
						Reminder rem = (Reminder) eRem.nextElement();
						PRTreeNote remNote = new PRTreeNote(rem, 6);
						schNote.add(remNote);
					}
				}
			}
						
			// The type node is added after it is filled, in loop order, so that child i of root is
			// type i.
			root.add(acttn);
		}
		treeActivities.updateUI();	
	}

	public void btnAdd_actionPerformed(ActionEvent e) {
		 ImageIcon icon = null;
		 try{
			// The icon name is built from the language and the platform; if building or loading it
			// throws, the German image is used.
			icon = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/images/wizard_"+
				IPreferences.SHORT_LANGUAGES[IPreferences.getInstance().getLanguage()]+
				(IPreferences.IS_MAC?"_mac":"")+
				".png"));
		} catch (Exception ex) {
			// default
			icon = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/images/wizard_de.png"));
		}

		// Stays -1 when nothing or only the root is selected. Otherwise path[1] is the type node,
		// whose name is matched to an index; for example, a reminder selected under type 3 has the
		// path root, type3, activity, scheduler, reminder, which gives 3.
		int type = -1;
		TreePath selTreePath = treeActivities.getSelectionPath();
		if(selTreePath != null){
			Object[] path = selTreePath.getPath();
			if(path.length > 1){
				PRTreeNote actTypeMainNote = (PRTreeNote)path[1];
				String activityTypeString = (String)actTypeMainNote.getUserObject();
				for(int iActivityType=0;iActivityType<Constants.ACTIVITY_TYPES.length;iActivityType++){
					if(activityTypeString.equals(Constants.getActName()[iActivityType])){
						type = iActivityType;
					}
				}
			}
		}
		
		// create WizardDlg with icon
		PrescriptionWizDlg pwd = new PrescriptionWizDlg(holder.getFrame(), icon);
		//your AWT Panel 
		IntroPnl ip = new IntroPnl(pwd, type);
		// create Vector with JPanels or AWT Panels
		Vector panels = new Vector();
		// Only the intro panel is passed in; the instrument, reminder and new-PR panels are taken
		// from pwd after the dialog closes.
		panels.add(ip);
		// add all panels to the wizard
		pwd.setPanels(panels);
		// set position and size
		Toolkit.getDefaultToolkit().getScreenSize();
		// The size is fixed at 600x400; the screen size fetched above is not used.
		pwd.setSize(600,400);
		pwd.setLocationRelativeTo(holder.getFrame());
		//and let it show up!
		pwd.setVisible(true);
		// wizard left with OK
		if (!pwd.isCanceled()) {
			// add prescription
			int wizId = holder.prPrescriptionService.getIdByName(pwd.getPrescriptionName());
			
			// create new Activity
			ChooseInstrumentsPnl cip = pwd.getChooseInstrumentsPnl();
			ChooseReminderPnl crp = pwd.getChooseReminderPnl();
			NewPRPnl prp = pwd.getNewPRPnl();
			// wizId comes from the prescription's name and is narrowed to short.
			Activity act = new Activity(prp.getActivityName(), ip.getValue(), prp.getActivityDescription(), prp.getActivityColor(), (short)wizId);
			// The activity is stored before any scheduler is built from act.getId().
			holder.activityService.add(act);
			
			// add activity to tree
			PRTreeNote actNote = addNewActivityNote(act);
			// get checked instruments
			Vector instruments = cip.getCheckedInstruments();
			// Parallel to instruments: date button i holds the start date for instrument i.
			Vector instrDate = cip.getCheckedInstrumentsDateButtons();
			for(int i=0;i<instruments.size();i++){
				PRInstrument prInstrument = (PRInstrument)instruments.get(i);
				Calendar instrStartDate = ((DateButton)instrDate.get(i)).getCalendar();
				Scheduler scheduler = new Scheduler(act.getId(),prInstrument.getId(),"",instrStartDate.getTime());
				holder.schedulerService.add(scheduler);
				// get reminder 
				Vector rem = crp.getRemindersByInstrIndex(i);
				// Reminders and their date buttons are looked up by the same instrument index i
				// and are paired by iRem.
				Vector remDate = crp.getRemindersButtonsByInstrIndex(i);
				for(int iRem=0;iRem<rem.size();iRem++){
					PRReminder prReminder = (PRReminder)rem.get(iRem);
					Calendar remStartDate = ((DateButton)remDate.get(iRem)).getCalendar();
					Reminder r = new Reminder(scheduler.getId(),prReminder.getId(),"", remStartDate.getTime(), true);
					holder.reminderService.add(r);
				}
			}
			// Tree children are read back from the services rather than taken from the wizard
			// objects.
			Enumeration esch = holder.schedulerService.getSchedulersByActivityId(act.getId());
			while(esch.hasMoreElements()){
				Scheduler scheduler = (Scheduler)esch.nextElement();
				PRTreeNote schNote = new PRTreeNote(scheduler, 5);
				actNote.add(schNote);

				Enumeration erem = holder.reminderService.getRemindersByScedulerId(scheduler.getId());
				while(erem.hasMoreElements()){
					Reminder r = (Reminder)erem.nextElement();
					PRTreeNote remNote = new PRTreeNote(r, 6);
					schNote.add(remNote);
				}
			}

			// Selecting the new activity fires treeActivities_valueChanged, which shows it on the
			// right.
			treeActivities.setSelectionPath(new TreePath(actNote.getPath()));
			treeActivities.updateUI();
		}		
	}

    /**
     * Same as deleteTreeNode(bo, true).
     */
    public void deleteTreeNode(BaseObject bo){
    	deleteTreeNode(bo, true);
    }

    /**
     * Returns without changes when nothing is selected; the node to remove is found by equals on
     * its user object.
     */
    public void deleteTreeNode(BaseObject bo, boolean reselect){
        TreePath path = treeActivities.getSelectionPath();
        if(path == null) return;
		PRTreeNote lastSelectedNode = (PRTreeNote)path.getLastPathComponent();
		
		// find node
		PRTreeNote note = findNode(bo);
		PRTreeNote par = (PRTreeNote)note.getParent();
		// delete
		par.remove(note);

		// set database flag not changed
		try{
			// Clears the right panel's changed flag so the following selection change does not
			// prompt; any failure here, such as a different component type, is ignored.
			PRObjViewPnl prEditPnl = (PRObjViewPnl)frame.pnlRight.getComponent(0);
			prEditPnl.boChanged = false;
		}catch(Exception ex){

		}
		
		// The parent is selected only when the deleted object was the selected one and reselect is
		// true.
		if(lastSelectedNode.getUserObject().equals(bo) && reselect){
			treeActivities.setSelectionPath(new TreePath(par.getPath()));
		}
		treeActivities.updateUI();

	}

	/**
	 * With the listeners detached, the selection moves without swapping the right panel and
	 * without updating lastPath.
	 */
	public void selectAndExpandTree(PRTreeNote node){
		// remove listeners
		TreeSelectionListener[] listeners = treeActivities.getTreeSelectionListeners();
		for(int i=0;i<listeners.length;i++){
	    	treeActivities.removeTreeSelectionListener(listeners[i]);			
   		}
   		TreePath tp = new TreePath(node.getPath());
   		treeActivities.setSelectionPath(tp);
   		treeActivities.scrollPathToVisible(tp);			

		// add listeners
		for(int i=0;i<listeners.length;i++){
			treeActivities.addTreeSelectionListener(listeners[i]);	
   		}
	}
	/**
	 * Rebuilds the children of node's parent from the services, then selects the new note whose
	 * user object equals node's. For example, after a reminder changes, the reminder list under
	 * its scheduler is reloaded; after a scheduler changes, all schedulers of the activity and
	 * their reminders are reloaded.
	 */
	public void reloadParent(PRTreeNote node){
		if(node == null || node.getParent()==null) return;
		// remove listeners
		TreeSelectionListener[] listeners = treeActivities.getTreeSelectionListeners();
		for(int i=0;i<listeners.length;i++){
	    	treeActivities.removeTreeSelectionListener(listeners[i]);			
   		}
		
		// reload parents
		PRTreeNote parentNote = (PRTreeNote)node.getParent();
		
		BaseObject parentPO = (BaseObject)parentNote.getUserObject();
		if(parentPO instanceof Scheduler){
			// scheduler parent -> reminder
			Scheduler sch = (Scheduler)parentPO;
			// Old child notes are dropped first, so node itself is no longer in the tree and is
			// only used for its user object.
			parentNote.removeAllChildren();
			Enumeration eRem = holder.reminderService.getRemindersByScedulerId(sch.getId());
			while(eRem.hasMoreElements()){
				Reminder rem = (Reminder) eRem.nextElement();
				PRTreeNote remNote = new PRTreeNote(rem, 6);
				parentNote.add(remNote);
			}
			model.nodeChanged(parentNote);
			treeActivities.updateUI();
		}

		if(parentPO instanceof Activity){
			// activity parent, scheduler children
			Activity act = (Activity)parentPO;
			parentNote.removeAllChildren();
			Enumeration eSch = holder.schedulerService.getSchedulersByActivityId(act.getId());
			while(eSch.hasMoreElements()){
				Scheduler sch = (Scheduler) eSch.nextElement();
				PRTreeNote schNote = new PRTreeNote(sch, 5);
				parentNote.add(schNote);
				Enumeration eRem = holder.reminderService.getRemindersByScedulerId(sch.getId());
				while(eRem.hasMoreElements()){
					Reminder rem = (Reminder) eRem.nextElement();
					PRTreeNote remNote = new PRTreeNote(rem, 6);
					schNote.add(remNote);
				}
			}
			model.nodeChanged(parentNote);
			treeActivities.updateUI();
		}

		// get new with the same userobject;
		PRTreeNote newNote = findNodeWithUserObject(parentNote, (BaseObject)node.getUserObject());
		// select new node
		TreePath tp = new TreePath(newNote.getPath());
		// The listeners are still detached here, so this selection does not reach
		// treeActivities_valueChanged.
		treeActivities.scrollPathToVisible(tp);			
		treeActivities.setSelectionPath(tp);			
		treeActivities.updateUI();

		// add listeners
		for(int i=0;i<listeners.length;i++){
			treeActivities.addTreeSelectionListener(listeners[i]);			
		}
	}

    /**
     * Returns the first match in preorder over the whole tree, compared with equals.
     */
    public PRTreeNote findNode(BaseObject bo){
    	return findNodeWithUserObject(root, bo);
    }

    private PRTreeNote findNodeWithUserObject(PRTreeNote start_node, BaseObject bo ){
        // getNextNode walks preorder past start_node's own subtree, so a search from a parent can
        // continue into later branches if nothing matches below it.
        for( ; start_node != null; start_node = (PRTreeNote)start_node.getNextNode()){
            // check for match for this node
            BaseObject baseObject = null;
            try{
            	// Root and type nodes hold Strings, so the cast fails and they are skipped.
            	baseObject = (BaseObject)start_node.getUserObject();
            }catch(ClassCastException ex){
            	// strings are root objects => skip to next
            	continue;
            }
            if (baseObject.equals(bo)) return start_node;
        }
        return null;
    }

	public void treeActivities_valueChanged(TreeSelectionEvent e) {
		// A null event means the current selection is used.
		TreePath newPath = e == null ? treeActivities.getSelectionPath() : e.getNewLeadSelectionPath();
		if(newPath == null) return;
		// check if catual pnl is changed and ask for changes
		PRObjViewPnl prEditPnl = frame.getPRObjViewPnl();
		if(prEditPnl != null){
			// This early return also ends the nested event fired by setSelectionPath(lastPath)
			// below, because that event's path equals lastPath.
			if(newPath.equals(lastPath)) return;
			if(prEditPnl.boChanged){
				int iOk = JOptionPane.showConfirmDialog(frame, (res.getString("Changes_are_made_but")+"\n"+res.getString("Do_you_want_to")),res.getString("Confirmation"), JOptionPane.YES_NO_OPTION);
				// Choosing No keeps the edits by going back to lastPath.
				if(iOk==JOptionPane.NO_OPTION){
					treeActivities.setSelectionPath(lastPath);
					return;
				}
			}
		}

		PRTreeNote note = (PRTreeNote)newPath.getLastPathComponent();
		Object obj = note.getUserObject();
		frame.pnlRight.removeAll();

		// A type node fills the text pane with every activity of that type, found from its name.
		if( obj instanceof String ){
			atp.initVectors(Constants.getActyvityInt((String)obj));
			frame.pnlRight.add(panel, obj.toString());
		} else if ( obj instanceof Activity ){
			atp.initVectors((Activity)obj);
			frame.pnlRight.add(panel, obj.toString());
		} else if( obj instanceof Scheduler ){
			// A new view panel is built on each selection of a scheduler or reminder.
			frame.pnlRight.add(new PRObjViewPnl(this, (Scheduler)obj), obj.toString());
		} else if( obj instanceof Reminder ){
			frame.pnlRight.add(new PRObjViewPnl(this, (Reminder)obj), obj.toString());
		}
		// Delete is enabled for any data object and edit only for activities; type and root nodes
		// disable both.
		frame.btnDelete.setEnabled(obj instanceof BaseObject);
		frame.btnEdit.setEnabled(obj instanceof Activity);
		frame.menuItemDelete.setEnabled(obj instanceof BaseObject);
		frame.menuItemEdit.setEnabled(obj instanceof Activity);

		frame.pnlRight.updateUI();
		// Only a selection that reached this point is remembered.
		lastPath = newPath;
	}
	
	/**
	 * Does nothing unless an activity node is selected; the finished-activity tree panel is passed
	 * to the dialog along with the activity.
	 */
	public void showPRObjViewDlg(int type){
	    TreePath path = treeActivities.getSelectionPath();
	    if(path == null) return;
		PRTreeNote note = (PRTreeNote)path.getLastPathComponent();
		if(note.getUserObject() instanceof Activity){
			new PRObjViewDlg(this, frame.finishedTreePanel, (Activity)note.getUserObject(), type);
		}

    }
    /**
     * The adapter calls this only once, on the first resize; selecting the root then fills the
     * right panel.
     */
    void treeActivities_componentResized(ComponentEvent e) {
    	// select root when componetn resized first => draw the tree
    	treeActivities.setSelectionPath(new TreePath(root));
    }

}
