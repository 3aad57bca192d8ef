/*
 * Exercises the geography, category, media contact, preferences and About editors against a fresh
 * configured home and one main window started once for the class. The geography and category
 * panels are reached through menu items; their add, edit and delete calls open dialogs that the
 * test fills and confirms. Results are checked in the tree and with SQL through Gui.query. The
 * tests share the frame and the database, so the two geography tests build different places,
 * France and Belgium.
 */
package com.dalvedex.prblaster.gui.dialogs;

import static org.junit.Assert.*;

import com.dalvedex.prblaster.Gui;
import com.dalvedex.prblaster.gui.panels.CategoryTreePanel;
import com.dalvedex.prblaster.gui.panels.GeographyTreePanel;

import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editors of a configured PR Blaster: geography, categories, media contacts, preferences and
 * About, each driven from the main window as a user would.
 */
public class EditorsTest {

    /**
     * Bundle holding the labels of the main window's menu items that the tests click.
     */
    private static final ResourceBundle main = ResourceBundle.getBundle("com/dalvedex/prblaster/main/Res");
    private static JFrame frame;

    @BeforeClass
    public static void startConfigured() throws Exception {
        Gui.newHome(true);
        frame = Gui.start();
    }

    /**
     * Clicks the geography menu item and returns the panel from the frame's content pane. It is
     * called again later to switch back from the category view.
     */
    private GeographyTreePanel geography() throws Exception {
        Gui.click(Gui.menu(frame, main.getString("By_geography_location")), null);
        return Gui.find(frame.getContentPane(), GeographyTreePanel.class);
    }

    /**
     * Selects parent and starts add(1) through later. The dialog it then waits for depends on the
     * parent node's type id: 100 a CountryEditorDlg, 2 a RegionEditorDlg, any other a
     * TownEditorDlg. The new name must afterwards appear as a node.
     */
    private void addPlace(GeographyTreePanel geo, String parent, String name) throws Exception {
        JTree tree = Gui.find(geo, JTree.class);
        Gui.select(tree, parent);
        Gui.later(() -> geo.add(1));
        int type = ((com.dalvedex.prblaster.utils.tree.PRManagerTreeNode) Gui.node(tree, parent)).getTypeId();
        if (type == 100) {
            CountryEditorDlg d = Gui.waitFor(CountryEditorDlg.class, null);
            Gui.onEdt(() -> d.txtCountryName.setText(name));
            Gui.click(d.btnOk, d);
        } else if (type == 2) {
            RegionEditorDlg d = Gui.waitFor(RegionEditorDlg.class, null);
            Gui.onEdt(() -> d.txtRegionName.setText(name));
            Gui.click(d.btnOk, d);
        } else {
            TownEditorDlg d = Gui.waitFor(TownEditorDlg.class, null);
            Gui.onEdt(() -> d.txtTownName.setText(name));
            Gui.click(d.btnOk, d);
        }
        assertNotNull(name, Gui.node(tree, name));
    }

    @Test
    public void geographyEditorAddsEditsFindsAndDeletesWithTheRegionsTowns() throws Exception {
        GeographyTreePanel geo = geography();
        JTree tree = Gui.find(geo, JTree.class);
        addPlace(geo, ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res").getString("The_World"), "France");
        addPlace(geo, "France", "Bretagne");
        addPlace(geo, "Bretagne", "Rennes");

        // Renaming Rennes through edit must leave exactly one TOWNS row named Rennes Centre.
        Gui.select(tree, "Rennes");
        Gui.later(geo::edit);
        TownEditorDlg town = Gui.waitFor(TownEditorDlg.class, null);
        Gui.onEdt(() -> town.txtTownName.setText("Rennes Centre"));
        Gui.click(town.btnOk, town);
        assertEquals("1", Gui.query("SELECT COUNT(*) FROM TOWNS WHERE NAME = 'Rennes Centre'"));

        JTextField search = (JTextField) Gui.field(geo, "txtSearch");
        // The search reacts to a typed key. After "br" and one dispatched key, the selection must
        // be Bretagne, the only one of France, Bretagne and Rennes Centre containing br.
        Gui.onEdt(() -> {
            search.setText("br");
            search.dispatchEvent(new KeyEvent(search, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'e'));
        });
        assertEquals("Bretagne", tree.getSelectionPath().getLastPathComponent().toString());

        // Delete acts on Bretagne, still selected by the search, and its question names it. The
        // town below goes from TOWNS while France stays.
        Gui.later(geo::delete);
        assertTrue(Gui.answer().contains("Bretagne"));
        assertNull(Gui.node(tree, "Bretagne"));
        assertEquals("0", Gui.query("SELECT COUNT(*) FROM TOWNS WHERE NAME = 'Rennes Centre'"));
        assertEquals("1", Gui.query("SELECT COUNT(*) FROM COUNTRIES WHERE NAME = 'France'"));
    }

    @Test
    public void categoriesEditorAddsEditsAndDeletesMovingChildrenUp() throws Exception {
        Gui.click(Gui.menu(frame, main.getString("By_category")), null);
        CategoryTreePanel cat = Gui.find(frame.getContentPane(), CategoryTreePanel.class);
        JTree tree = Gui.find(cat, JTree.class);
        // Each step selects the first name and adds the second under it, so Media goes under the
        // root and Radio under Media.
        String[][] steps = {{"Categories", "Media"}, {"Media", "Radio"}};
        for (String[] step : steps) {
            Gui.select(tree, step[0]);
            Gui.later(() -> cat.add(2));
            CategoryEditorDlg d = Gui.waitFor(CategoryEditorDlg.class, null);
            Gui.onEdt(() -> d.txtCategoryName.setText(step[1]));
            Gui.click(d.btnOk, d);
        }
        assertEquals("Media", Gui.node(tree, "Radio").getParent().toString());

        // Renames Media to Press, which keeps Radio as its child.
        Gui.select(tree, "Media");
        Gui.later(cat::edit);
        CategoryEditorDlg d = Gui.waitFor(CategoryEditorDlg.class, null);
        Gui.onEdt(() -> d.txtCategoryName.setText("Press"));
        Gui.click(d.btnOk, d);
        assertNotNull(Gui.node(tree, "Press"));

        // Deleting Press moves Radio up to the root, both in the tree and in the database, where
        // its PARENT_CATEGORY_ID becomes 0, the same value seedContacts uses for top-level
        // categories.
        Gui.later(cat::delete);
        Gui.answer();
        assertNull(Gui.node(tree, "Press"));
        assertEquals("Categories", Gui.node(tree, "Radio").getParent().toString());
        assertEquals("0", Gui.query("SELECT PARENT_CATEGORY_ID FROM CATEGORIES WHERE NAME = 'Radio'"));
    }

    @Test
    public void mediaContactsAreCheckedAddedEditedAndDeleted() throws Exception {
        GeographyTreePanel geo = geography();
        JTree tree = Gui.find(geo, JTree.class);
        addPlace(geo, ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res").getString("The_World"), "Belgium");
        addPlace(geo, "Belgium", "Flanders");
        addPlace(geo, "Flanders", "Ghent");

        // Paul's company name has 66 characters; the test expects it stored cut to 50.
        String[][] contacts = {{"Anne", "Harbour Radio", "anne@example.org"},
            {"Paul", "The Evening Lantern of Ghent and its surroundings, eastern edition", "paul@example.org"}};
        for (String[] c : contacts) {
            Gui.select(tree, "Ghent");
            Gui.later(() -> geo.add(1));
            MediaContactEditorDlg d = Gui.waitFor(MediaContactEditorDlg.class, null);
            // Each contact takes three OKs. The first, without a company and with the address
            // anne@example, gets a message ending in "!". The second, with the company filled,
            // gets an Invalid value message. Only the third, with the real address, closes the
            // dialog.
            Gui.onEdt(() -> {
                d.txtContactName.setText(c[0]);
                d.txtEmail.setText("anne@example");
            });
            Gui.click(d.btnOk, null);
            assertTrue(Gui.answer().endsWith("!"));
            Gui.onEdt(() -> d.txtCompany.setText(c[1]));
            Gui.click(d.btnOk, null);
            assertTrue(Gui.answer().startsWith(ResourceBundle.getBundle("com/dalvedex/prblaster/gui/Res").getString("Invalid_value_for_")));
            Gui.onEdt(() -> d.txtEmail.setText(c[2]));
            Gui.click(d.btnOk, d);
        }
        assertEquals(2, Gui.node(tree, "Ghent").getChildCount());
        assertEquals(50, Gui.query("SELECT COMPANY_NAME FROM MEDIA_CONTACTS WHERE CONTACT_NAME = 'Paul'").length());

        Gui.select(tree, "Anne");
        // Selecting a contact shows the editor held in the panel's media_contact_editor field; its
        // OK writes the phone straight to Anne's row.
        MediaContactEditorDlg embedded = (MediaContactEditorDlg) Gui.field(geo, "media_contact_editor");
        Gui.onEdt(() -> embedded.txtPhone.setText("+32 9 123 45 67"));
        Gui.click(embedded.btnOk, null);
        assertEquals("+32 9 123 45 67", Gui.query("SELECT PHONE FROM MEDIA_CONTACTS WHERE CONTACT_NAME = 'Anne'"));

        Gui.select(tree, "Paul");
        Gui.later(geo::delete);
        Gui.answer();
        assertEquals(1, Gui.node(tree, "Ghent").getChildCount());
        assertEquals("0", Gui.query("SELECT COUNT(*) FROM MEDIA_CONTACTS WHERE CONTACT_NAME = 'Paul'"));

        Gui.select(tree, "Ghent");
        // With Ghent selected, a table lists its contacts. Since Paul is gone, row 0 is Anne, and
        // setting column 2 changes her company in the database.
        JTable table = Gui.find(frame.getContentPane(), JTable.class);
        Gui.onEdt(() -> table.setValueAt("Harbour Radio Two", 0, 2));
        assertEquals("Harbour Radio Two", Gui.query("SELECT COMPANY_NAME FROM MEDIA_CONTACTS WHERE CONTACT_NAME = 'Anne'"));

        Gui.click(Gui.menu(frame, main.getString("By_category")), null);
        JTree categories = Gui.find(Gui.find(frame.getContentPane(), CategoryTreePanel.class), JTree.class);
        // Anne, given no category in this test, shows directly under the category root.
        assertEquals("Categories", Gui.node(categories, "Anne").getParent().toString());

        // Switching back to geography and deleting Flanders also removes Anne's row.
        geography();
        Gui.select(tree, "Flanders");
        Gui.later(geo::delete);
        Gui.answer();
        assertEquals("0", Gui.query("SELECT COUNT(*) FROM MEDIA_CONTACTS WHERE CONTACT_NAME = 'Anne'"));
    }

    @Test
    public void preferencesKeepASavedValue() throws Exception {
        // Saving closes the dialog and stores user.information.city in the saved settings, and a
        // second open must show the stored value.
        Gui.click(Gui.menu(frame, main.getString("Preferences")), null);
        PreferencesDlg p = Gui.waitFor(PreferencesDlg.class, null);
        Gui.onEdt(() -> p.txtCityName.setText("Ghent"));
        Gui.click(p.btnSave, p);
        assertFalse(p.isShowing());
        assertEquals("Ghent", Gui.savedSettings().getProperty("user.information.city"));

        Gui.click(Gui.menu(frame, main.getString("Preferences")), null);
        PreferencesDlg again = Gui.waitFor(PreferencesDlg.class, null);
        assertEquals("Ghent", again.txtCityName.getText());
        Gui.onEdt(again::dispose);
    }

    @Test
    public void aboutShowsTheVersionOfTheProgramProperties() throws Exception {
        // Reads product.version.major and minor from /program.properties. The About label must end
        // with a space and major.minor, for example " 2.5" for major 2 and minor 5.
        Properties program = new Properties();
        InputStream in = getClass().getResourceAsStream("/program.properties");
        program.load(in);
        in.close();
        Gui.click(Gui.menu(frame, main.getString("About")), null);
        AboutBoxDlg about = Gui.waitFor(AboutBoxDlg.class, null);
        assertTrue(about.jLabel3.getText().endsWith(" " + program.getProperty("product.version.major")
                + "." + program.getProperty("product.version.minor")));
        Gui.onEdt(about::dispose);
    }
}
