package com.dalvedex.prblaster.gui.components.tree;

import com.dalvedex.prblaster.main.Holder;
import com.dalvedex.prblaster.utils.tree.PRManagerTreeNode;
import com.dalvedex.prblaster.utils.tree.Utils;
import com.dalvedex.prblaster.value.Country;
import com.dalvedex.prblaster.value.Region;
import com.dalvedex.prblaster.value.Town;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * JTree used for town selection
 */
public class GeogrpahySelectionJTree extends JTree implements TreeWillExpandListener {

	/**
	 * holds selected towns
	 */
    private Vector selectedTowns = new Vector(); 
    /**
     * DISCONTIGUOUS_TREE_SELECTION marks recursive mode and 0 marks single mode. The value matches
     * what was last pushed to every node.
     */
    private int current_selection_mode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;
	private static final ResourceBundle res = ResourceBundle.getBundle( "com/dalvedex/prblaster/gui/panels/Res" );
  
	/**
	 * Creates tree component
	 */
    public GeogrpahySelectionJTree() {
         super();   
         
		 // The model must exist before expandAll, which opens its rows.
		 fillTree();
		 addMouseListener( new NodeSelectionListener( this ) ); 
		 setCellRenderer( new CheckRenderer() );
         
         Utils.expandAll( this, true );
         // Every collapse is vetoed, so the tree stays fully expanded. That is why the expand and
         // collapse icons are removed.
         addTreeWillExpandListener( this );
		 ((BasicTreeUI) getUI()).setExpandedIcon( null );
		 ((BasicTreeUI) getUI()).setCollapsedIcon( null );    
		 
		 System.out.println("setShowsRootHandles( false );");
    }
    
    /**
     * Selects all nodes in a tree 
     */        
    public void selectAll() {
        PRManagerCheckNode rootNode = (PRManagerCheckNode) this.getModel().getRoot();
        
        // if recursive selection mode is off - set it
        int cur = current_selection_mode;
        // Recursive mode lets the root's new state spread to every country, region and town.
        setRecursiveSelectionMode();
        
        rootNode.setSelected( true );
        
        // restore recursive selection mode to either it's current state or off
        if( cur == 0 ) {
            setSingleSelectionMode(); 
        }
        
        // notify listeners that tree selection has been changed
        this.firePropertyChange( "townSelectionChange", null, null );  
        
        
		// update tree 
	    this.repaint();
    }

	/**
	 * Fixed at 21 pixels. Mouse hit-testing in NodeSelectionListener maps y positions through this
	 * height.
	 */
	public int getRowHeight()
	{
	 return 21;
	}


    /**
     * Selects none of nodes in a tree 
     */    
    public void selectNone() {
        PRManagerCheckNode rootNode = (PRManagerCheckNode) this.getModel().getRoot();
        
        // if recursive selection mode is off - set it
        int cur = current_selection_mode;
        setRecursiveSelectionMode();
        
        rootNode.setSelected( false );
        
        // restore recursive selection mode to either it's current state or off
        if( cur == 0 ) {
            setSingleSelectionMode(); 
        }
        
        // notify listeners that tree selection has been changed
        this.firePropertyChange( "townSelectionChange", null, null );  
        
		// update tree 
	    this.repaint();        
    }
    
    /**
     * Inverts selection in a tree 
     */      
    public void invertSelection() {
        // if recursive selection mode is on - reset it 
        int cur = current_selection_mode;
        // Single mode makes each node flip only itself. In recursive mode, flipping a parent would
        // overwrite its children before they are visited and flipped again.
        setSingleSelectionMode();

        invertTreeSelection();

        // restore recursive selection mode to either it's current state or off
        if( cur == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION ) {
            setRecursiveSelectionMode();
        }

         // notify listeners that tree selection has been changed
        this.firePropertyChange( "townSelectionChange", null, null );  
        
		// update tree 
	    this.repaint();        
    }

    /**
     * Inverts selection of every node in the tree, starting from the root
     */         
    private void invertTreeSelection() {
        PRManagerCheckNode rootNode = (PRManagerCheckNode) ((DefaultTreeModel) this.getModel()).getRoot();
        
        invertNodeSelection( rootNode );
    }
    
    /**
     * Inverts selection of the passed node. If node has subordinates - process 
     * them recursively   
     */       
    private void invertNodeSelection( PRManagerCheckNode node ) {
 		node.setSelected( !node.isSelected() );
        
        for( int i = 0; i < node.getChildCount(); i++ ) {
            PRManagerCheckNode childNode = (PRManagerCheckNode) node.getChildAt( i );
            invertNodeSelection( childNode );
        }               
    }    
    
    
	/**
	 * fills tree with data
	 */
	private void fillTree() {

		// The synthetic root is labeled "Select_all" from the resource bundle. In recursive mode,
		// selecting it selects every town.
		PRManagerCheckNode rootNode = new PRManagerCheckNode( res.getString( "Select_all" ) , 100 );
        
		Enumeration e =
	      Holder.getInstance().countryService.getServiceElements( true, false).elements();

		while( e.hasMoreElements() )
		{
			rootNode.add( getNodeForCountry( (Country)e.nextElement() ) );
		}        
        
		setModel( new DefaultTreeModel( rootNode ) );
	}	
    
	/**
	 * Builds the country level of the three-level country, region, town hierarchy. A country with
	 * no regions becomes a leaf.
	 */
	private PRManagerTreeNode getNodeForCountry( Country country )
	{
		PRManagerCheckNode checkNode = new PRManagerCheckNode( country);

		Enumeration e = 
			Holder.getInstance().regionService.getRegionsForCountry( country.getId(), true ).elements();

		while( e.hasMoreElements() )
		{
			checkNode.add( getNodeForRegion( (Region)e.nextElement() ) );
		}

		return checkNode;
	}    
    
    /**
     * Set recursive selection mode. Recursive selection mode means that tree handles 
     * node selection in such a way that when user selects a checkbox activation of 
     * that checkbox causes all subchildren to be activated too.
     */    
    public void setRecursiveSelectionMode() {
        changeTreeSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );
    }
    
    /**
     * Sets single selection mode. When this mode is active, when user selects node 
     * only node itself gets selected or deselected.
     */    
    public void setSingleSelectionMode() {
        changeTreeSelectionMode( 0 );
    } 
    
    /**
     * Changes tree selection mode recursively and remembers the state in 
     * field   
     */    
    private void changeTreeSelectionMode( int selectionMode ) {
        current_selection_mode = selectionMode;
        
        PRManagerCheckNode rootNode = (PRManagerCheckNode) ((DefaultTreeModel) this.getModel()).getRoot();
        
        updateModeSelectionMode( rootNode, selectionMode );
    }
    
    /**
     * Updates tree selection mode recursively
     */         
    private void updateModeSelectionMode( PRManagerCheckNode node, int mode ) {
        node.setSelectionMode( mode );
        
        for( int i = 0; i < node.getChildCount(); i++ ) {
            PRManagerCheckNode childNode = (PRManagerCheckNode) node.getChildAt( i );
            updateModeSelectionMode( childNode, mode );
        }        
    }    
	
	/**
	 * Builds a region node and its town leaves. Only town nodes get item listeners, so
	 * selectedTowns holds town items only. Country, region and root selections are never recorded.
	 */
	private PRManagerCheckNode getNodeForRegion( Region region )
	{
		PRManagerCheckNode checkNode = new PRManagerCheckNode( region);

		Enumeration e =
			Holder.getInstance().townService.getTownsForRegion( region, true ).elements();

		while( e.hasMoreElements() )
		{
			Town town = (Town)e.nextElement();
			
			PRManagerCheckNode townNode = new PRManagerCheckNode( town );
			
			townNode.addItemListener
			(
				new ItemListener() 
				{
					public void itemStateChanged( ItemEvent e )
					{
						if( e.getStateChange() == ItemEvent.SELECTED )
						{
							  // The contains check stops duplicates when a town is reported
							  // SELECTED again.
							  if( ! selectedTowns.contains( e.getItem() ) )
							 {
							  selectedTowns.add( e.getItem() );
							 }
						}
						else if( e.getStateChange() == ItemEvent.DESELECTED )
						{
							  selectedTowns.remove( e.getItem() );
						}
					}        
				}
			);       			
			
			
			checkNode.add( townNode );
		}

		return checkNode;
	}    
    
    /**
     * Returns Vector of all selected elements 
     */
    public Vector getSelectedTowns() {
        
        // Returns the live vector, which keeps changing as selection changes.
        return selectedTowns;
    }
    
    
    
    
  /* (non-Javadoc)
   * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(javax.swing.event.TreeExpansionEvent)
   */
	public void treeWillCollapse( TreeExpansionEvent event ) throws ExpandVetoException
	{
		  // Vetoing every collapse keeps all rows visible and clickable.
		  throw new ExpandVetoException( event );
	}

  /* (non-Javadoc)
   * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(javax.swing.event.TreeExpansionEvent)
   */
	public void treeWillExpand( TreeExpansionEvent event ) throws ExpandVetoException {}
    
    
    /**
     * Mouse listener that toggles the selection of the clicked node
     */
	class NodeSelectionListener extends MouseAdapter {
		JTree tree;
        
		NodeSelectionListener(JTree tree) {
			this.tree = tree;
		}
        
		public void mousePressed(MouseEvent e) {
			int x = e.getX();
			int y = e.getY();
			// A click outside any row gives -1, for which getPathForRow returns null, so the click
			// is ignored.
			int row = tree.getRowForLocation( x, y );
			TreePath path = tree.getPathForRow( row );
			if( path != null ) {
                PRManagerCheckNode node = (PRManagerCheckNode)path.getLastPathComponent();
				boolean isSelected = ! node.isSelected();
				node.setSelected( isSelected );
                
                // notify listeners that tree selection has been changed
                GeogrpahySelectionJTree.this.firePropertyChange( "townSelectionChange", null, null );                 
                
				( (DefaultTreeModel) tree.getModel()).nodeChanged( node );
			}
		}
	}
    
    
    
    public static void main( String[] args )
    {
    	// Services must be loaded before the tree is built, because fillTree queries the country,
    	// region and town services.
    	// The program's own database, as the main program selects it.
    	Holder.getInstance().setUsingDatabase( Holder.DATABASE_DERBY );
    	Holder.getInstance().load();
    	
        JFrame frame = new JFrame();
        
		frame.getContentPane().setLayout( new BorderLayout() );
       
        frame.getContentPane().add( new GeogrpahySelectionJTree(), BorderLayout.CENTER );
        
        // Display the window, centered on the screen
        frame.setSize( 200, 400 );
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Clamping keeps the centering offsets non-negative. For example, a 200x400 frame on a
        // 1024x768 screen lands at (412, 184).
        if( frameSize.height > screenSize.height )
            frameSize.height = screenSize.height;
        if( frameSize.width > screenSize.width )
            frameSize.width = screenSize.width;
        frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2 );
        frame.setVisible( true );      
    }    
    
	
}
