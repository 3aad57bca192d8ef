/*
 * Checks that the geography and category selection trees, each started through its own main method
 * on the event thread, show the contacts that CampaignWizardTest.seedContacts writes into a fresh
 * home. shownTree finds each tree among the open frames, and the test then looks up nodes by name
 * and counts the rows each tree shows.
 */
package com.dalvedex.prblaster.gui.components.tree;

import static org.junit.Assert.*;

import com.dalvedex.prblaster.Gui;
import com.dalvedex.prblaster.gui.dialogs.CampaignWizardTest;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JTree;

import org.junit.Test;

/**
 * The selection trees' own main methods, over the database of a user with contacts.
 */
public class SelectionTreesTest {

    /**
     * Polls all windows every 100 ms, up to 100 times (about 10 s), and returns the first JTree
     * from a showing JFrame that is an instance of type. It fails with an AssertionError naming
     * the type if none appears.
     */
    private static JTree shownTree(Class type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Hidden windows and windows that are not frames give null, and
                // type.isInstance(null) is false, so the loop skips them.
                JTree tree = w.isShowing() && w instanceof JFrame ? Gui.find(((JFrame) w).getContentPane(), JTree.class) : null;
                if (type.isInstance(tree)) {
                    return tree;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getName());
    }

    @Test
    public void mainsShowTheGeographyAndTheCategoriesToSelect() throws Exception {
        Gui.newHome(true);
        // Seeding comes after newHome and before either main runs, so both trees are built over
        // these rows.
        CampaignWizardTest.seedContacts();
        Gui.onEdt(() -> GeogrpahySelectionJTree.main(new String[0]));
        Gui.onEdt(() -> CategoriesSelectionJTree.main(new String[0]));
        JTree geography = shownTree(GeogrpahySelectionJTree.class);
        JTree categories = shownTree(CategoriesSelectionJTree.class);
        assertNotNull(Gui.node(geography, "Rennes"));
        assertNotNull(Gui.node(geography, "Brest"));
        assertNotNull(Gui.node(categories, "Radio"));
        // every row shows, the towns below their region
        assertEquals(5, geography.getRowCount());
        assertEquals(3, categories.getRowCount());
    }
}
