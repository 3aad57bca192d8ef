/*
 * Shows finished activities in a tree, grouped under one root by activity type, and fills a shared
 * report pane in the main frame's right panel when the selection changes. buildTree populates the
 * tree from the holder's activity service, addActivity appends one activity later, and
 * deleteTreeNode removes one. Each activity node gets three fixed children, Goals, History and
 * Details, and their labels are matched by string to pick the report section. buildTree must run
 * before addActivity, which finds the category node by its child index.
 */
package com.dalvedex.prmanager.gui.panels;

import com.dalvedex.prmanager.gui.components.PRTreeNote;
import com.dalvedex.prmanager.gui.components.ReportTextPane;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.MainFrame;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class FinishedTreePanel extends JPanel
{
  static ResourceBundle res = ResourceBundle.getBundle(
    "com.dalvedex.prmanager.gui.panels.Res");

  /**
   * Shared singleton giving access to the activity service.
   */
  Holder holder = Holder.getInstance();

	/**
	 * Selection handling reads pnlRight, btnDelete and menuItemDelete from this frame.
	 */
	public MainFrame frame;
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  public PRTreeNote
    root = new PRTreeNote(
      res.getString("My_Finished_PR"), -2);
  DefaultTreeModel model = new DefaultTreeModel(root);
  public JTree treeActivities = new JTree(model);
  ReportTextPane rtp;
  JScrollPane scroll = new JScrollPane();

  /**
   * The index of each label (0, 1 or 2) is the section number passed to initByActId, and it pairs
   * with node types 7, 8 and 9.
   */
  public String[] asInfoTypes = {
    res.getString("Goals"),
    res.getString("History"),
    res.getString("Details"),
  };

  public FinishedTreePanel(MainFrame f)
  {
		frame = f;
    // A failure in jbInit is only printed, and construction goes on.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
		// The report pane is built after the layout, wrapped in scroll, and scroll is what gets
		// placed in the right panel.
		rtp = new ReportTextPane(this);
    scroll.getViewport().add(rtp);
  }

  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    treeActivities.addTreeSelectionListener(new FinishedTreePanel_treeActivities_treeSelectionAdapter(this));
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(treeActivities, null);
    treeActivities.setCellRenderer(new ActivityTreeRenderer());
    treeActivities.setShowsRootHandles(true);
  }

  public void buildTree()
  {
    // One category node is added for every activity type, even if it ends up empty, so root child
    // i always holds type i.
    for( int i = 0; i < Constants.ACTIVITY_TYPES.length; i++ )
    {
      PRTreeNote acttn = new PRTreeNote(Constants.getActName()[i], i);

      Enumeration en = holder.activityService.getActivityByType(i);
      while( en.hasMoreElements() )
      {
        Activity act = (Activity) en.nextElement();
        // Activities that are not finished are skipped.
        if( !act.isFinished() ) continue;

        PRTreeNote aNote = new PRTreeNote(act, i);
        acttn.add(aNote);

        // node types 7, 8 and 9 are the goals, history and details nodes
        PRTreeNote nodeGoals =
          new PRTreeNote(asInfoTypes[0], 7);
        aNote.add(nodeGoals);

        PRTreeNote nodeHistory =
          new PRTreeNote(asInfoTypes[1], 8);
        aNote.add(nodeHistory);

        PRTreeNote nodeDetails =
          new PRTreeNote(asInfoTypes[2], 9);
        aNote.add(nodeDetails);
      }

      root.add(acttn);
    }

    // Nodes are changed directly rather than through the model, so the view is refreshed here.
    // Each call appends a new set of categories, because root is never cleared.
    treeActivities.updateUI();
  }

  public void addActivity(Activity a)
  {
    // This relies on the category layout from buildTree; for example, type 3 is root child 3.
    PRTreeNote typeNote =
      (PRTreeNote) root.getChildAt(a.getActivityType());

    PRTreeNote aNote = new PRTreeNote(a, a.getActivityType());
    typeNote.add(aNote);

    PRTreeNote nodeGoals =
      new PRTreeNote(asInfoTypes[0], 7);
    aNote.add(nodeGoals);

    PRTreeNote nodeHistory =
      new PRTreeNote(asInfoTypes[1], 8);
    aNote.add(nodeHistory);

    PRTreeNote nodeDetails =
      new PRTreeNote(asInfoTypes[2], 9);
    aNote.add(nodeDetails);

    treeActivities.updateUI();
  }

  public void deleteTreeNode(BaseObject bo)
  {
    // With no selection the method returns without removing anything, even if bo is in the tree.
    TreePath path = treeActivities.getSelectionPath();
    if( path == null )
      return;
    PRTreeNote
      lastSelectedNode = (PRTreeNote) path.getLastPathComponent(),
      note = findNode(bo), par = (PRTreeNote) note.getParent();
    par.remove(note);
    // If the deleted node was the selected one, the selection moves to its parent, which refreshes
    // the right panel through the selection listener.
    if( lastSelectedNode.getUserObject().equals(bo) )
      treeActivities.setSelectionPath(new TreePath(par.getPath()));
    treeActivities.updateUI();
  }

  public PRTreeNote findNode(BaseObject bo)
  {
    return findNodeWithUserObject(root, bo);
  }

  /**
   * Walks depth-first in preorder through getNextNode. Nodes whose user object is not a
   * BaseObject, such as the String labels, are skipped through the caught cast, and the first node
   * whose object equals bo is returned, or null if none matches.
   */
  private PRTreeNote findNodeWithUserObject(PRTreeNote start_node, BaseObject bo)
  {
    for( ; start_node != null; start_node = (PRTreeNote) start_node.getNextNode() )
    {
      BaseObject baseObject = null;
      try{baseObject = (BaseObject) start_node.getUserObject();}
      catch( ClassCastException ex )
      {
        continue;
      }
      if( baseObject.equals(bo) )
        return start_node;
    }
    return null;
  }

  public void treeActivities_valueChanged(TreeSelectionEvent e)
  {
    // A null event lets a caller refresh from the current selection. A cleared selection returns
    // early and leaves the right panel untouched.
    TreePath newPath = e == null ?
      treeActivities.getSelectionPath() :
      e.getNewLeadSelectionPath();
    if( newPath == null ) return;

    PRTreeNote note = (PRTreeNote) newPath.getLastPathComponent();

    Object obj = note.getUserObject();

    frame.pnlRight.removeAll();

    if( obj instanceof String )
    {
      // Linear search: "History" stops at i = 1 and shows section 1 of the parent activity. A
      // label not found leaves i equal to the length, so it is treated as a root or category name.
      int i = 0;
      for( ; i < asInfoTypes.length; i++ )
      {
        if( obj.toString().equals(asInfoTypes[i]) )
          break;
      }

      if( i == asInfoTypes.length )
      {
        rtp.initByActType(
          Constants.getActyvityInt((String) obj));
      }
      else
      {
        PRTreeNote par = (PRTreeNote) note.getParent();
        rtp.initByActId(
          ((Activity) par.getUserObject()).getId(), i);
      }
    }
    else if( obj instanceof Activity )
    {
      // Selecting an activity itself shows section 0, the same as its Goals child.
      rtp.initByActId(((Activity) obj).getId(), 0);
    }
    // Deleting is enabled only while an Activity node is selected.
    frame.btnDelete.setEnabled(obj instanceof Activity);
    frame.menuItemDelete.setEnabled(obj instanceof Activity);
    // The node's label is used as the add constraint for pnlRight's layout.
    frame.pnlRight.add(scroll, obj.toString());
    frame.pnlRight.updateUI();
  }
}
