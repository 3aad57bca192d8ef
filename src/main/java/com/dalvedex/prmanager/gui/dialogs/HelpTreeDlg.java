/*
 * Builds a modal help dialog. It reads an XML outline resource with SAX into nested TREE objects
 * and mirrors them as PRTreeNote nodes in a JTree on the left of a split pane. It loads the HTML
 * resource with the same base name into a read-only text pane on the right. Selecting a tree node
 * passes that node's anchor to go_to, which scrolls the HTML to the element with that id. The
 * constructor needs its order: the node hierarchy exists before the JTree is made, and the
 * document is loaded before jbInit wires the listener and layout.
 */
package com.dalvedex.prmanager.gui.dialogs;

import com.dalvedex.prmanager.gui.components.PRTreeNote;

import java.awt.BorderLayout;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The fileName given to the constructor is a resource base name, resolved relative to this class's
 * package, with ".xml" and ".html" appended.
 */
@SuppressWarnings("serial")
public class HelpTreeDlg extends JDialog {

    static ResourceBundle res = ResourceBundle
            .getBundle("com.dalvedex.prmanager.gui.dialogs.Res");

    JSplitPane splitMain = new JSplitPane();

    JScrollPane scrollTree = new JScrollPane();

    JScrollPane scrollTxt = new JScrollPane();

    JTextPane txtHTMLDoc = new JTextPane();

    JTree treeDoc;

    DefaultTreeModel model;

    PRTreeNote root;

    /**
     * Root of the parsed outline; it is also the user object of the root tree node.
     */
    TREE tree;

    HTMLEditorKit ekit = new HTMLEditorKit();

    /**
     * HTML model filled from the resource; go_to looks up anchor ids in it.
     */
    HTMLDocument doc;

    public HelpTreeDlg(JFrame fr, String fileName) {
        super(fr, true);

        XML xml = new XML();
        xml.parse(fileName + ".xml");
        tree = xml.tree;
        root = new PRTreeNote(tree, -2);
        // Builds the whole child hierarchy under root before the model and JTree are created from
        // it.
        initTree(root);
        model = new DefaultTreeModel(root);
        treeDoc = new JTree(model);

        try {
            doc = (HTMLDocument) ekit.createDefaultDocument();
            // If the resource is missing, getResource returns null and this call throws. The catch
            // below then prints the error and jbInit is skipped, so the dialog gets no content.
            InputStream is = getClass().getResource(fileName + ".html")
                    .openStream();
            ekit.read(new InputStreamReader(is), doc, 0);
            // setEditorKit installs a fresh document of its own, so the loaded doc must be set
            // after it.
            txtHTMLDoc.setEditorKit(ekit);
            txtHTMLDoc.setDocument(doc);

            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the text read-only, hooks selection to treeDoc_valueChanged through the adapter, and
     * places the tree left and the HTML right.
     */
    private void jbInit() throws Exception {
        txtHTMLDoc.setEditable(false);
        treeDoc.addTreeSelectionListener(new HelpTreeDlg_treeDoc_treeSelectionAdapter(
                this));
        this.getContentPane().add(splitMain, BorderLayout.CENTER);

        splitMain.add(scrollTree, JSplitPane.LEFT);
        scrollTree.getViewport().add(treeDoc, null);

        splitMain.add(scrollTxt, JSplitPane.RIGHT);
        scrollTxt.getViewport().add(txtHTMLDoc, null);

    }

    /**
     * Depth-first copy of the TREE children into tree nodes, in document order. For example, root
     * with children A and B, where A has child C, yields root→A→C, then root→B.
     */
    private void initTree(PRTreeNote node) {
        TREE tmpTree = (TREE) node.getUserObject();

        for (int i = 0; i < tmpTree.v.size(); i++) {
            TREE newTree = (TREE) tmpTree.v.get(i);
            PRTreeNote newNode = new PRTreeNote(newTree, -2);
            node.add(newNode);
            initTree(newNode);
        }
    }

    // Scrolls the HTML doc to a certain ID
    private void go_to(String id) {

        // Finds the element whose HTML id attribute equals the anchor. A node without an anchor,
        // or an anchor that matches nothing, leaves the text where it is.
        Element e = doc.getElement(id);
        if (e == null) {
            return;
        }
        // Jumping to the bottom first means that moving the caret to the element scrolls upward.
        // That minimal scroll leaves the target near the top of the view.
        txtHTMLDoc.setCaretPosition(0);
        scrollTxt.getVerticalScrollBar().setValue(
                scrollTxt.getVerticalScrollBar().getMaximum());
        txtHTMLDoc.setCaretPosition(e.getStartOffset());

    }

    // XML Parser.
    private class XML extends DefaultHandler {
        /**
         * Root element, set by the first startElement; null if parsing fails.
         */
        TREE tree;

        /**
         * Number of elements currently open; 0 before the root starts.
         */
        int iDeep = 0;

        // Parse
        public void parse(String fileName) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                SAXParser saxParser = factory.newSAXParser();

                saxParser.parse(getClass().getResource(fileName)
                        .openStream(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // START ELEMENT
        public void startElement(String namespaceURI, String lName, // local name
                String qName, // Qualified name
                Attributes attrs) throws SAXException {

            TREE tmpTree = new TREE();

            for (int i = 0; i < attrs.getLength(); i++) {
                if (attrs.getQName(i).equals("a")) {
                    tmpTree.sAnchor = attrs.getValue(i);
                } else if (attrs.getQName(i).equals("name")) {
                    tmpTree.sName = attrs.getValue(i);
                }
            }

            // The parent is computed before iDeep is incremented. At depth 0 it is just the null
            // root and goes unused.
            TREE parent = this.getCurrentTreeElementParent();

            if (iDeep == 0) {
                tree = tmpTree;
            } else {
                parent.v.add(tmpTree);
            }
            iDeep++;
        }

        public void endElement(String namespaceURI, String sName, String qName)
                throws SAXException {
            iDeep--;
        }

        /**
         * Walks from the root through the last child iDeep−1 times. This works because SAX
         * delivers children in document order, so every open element is the last child of its
         * parent. At iDeep 3, it takes the root's last child, then that node's last child.
         */
        private TREE getCurrentTreeElementParent() {
            TREE tmp = tree;
            for (int i = 1; i < iDeep; i++) {
                tmp = (TREE) tmp.v.lastElement();
            }
            return tmp;
        }
    }

    /**
     * One outline entry: its display name, its HTML anchor id, and its child entries in document
     * order. toString returns sName.
     */
    private class TREE {
        String sName;

        String sAnchor;

        Vector v = new Vector();

        public String toString() {
            return sName;
        }
    }

    void treeDoc_valueChanged(TreeSelectionEvent e) {
        TreePath newPath = e.getNewLeadSelectionPath();
        // The new lead path is null when the selection is cleared; nothing scrolls then.
        if (newPath == null) {
            return;
        }

        PRTreeNote node = (PRTreeNote) newPath.getLastPathComponent();
        this.go_to(((TREE) node.getUserObject()).sAnchor);
    }

}
