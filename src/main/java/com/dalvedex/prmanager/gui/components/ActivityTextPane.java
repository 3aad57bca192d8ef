/*
 * Read-only HTML pane that shows a week or month report of schedulers and their reminders, for one
 * Activity or for all unfinished activities of a type, and turns clicks on its links into
 * navigation, detail views, campaign actions or help. Data goes from the holder's services into
 * two vectors, through a Utility that emits HTML, then into a fresh HTMLDocument parsed by the
 * nested editor kit, whose view factory draws the scheduler and reminder pictures itself. Mouse
 * releases are sorted by href prefix and passed to listener lists or handlers. clickedValueLink
 * swaps a detail panel into the frame's right card panel, and back() restores the report with its
 * earlier date range. added() must run once the pane sits inside a scroll pane so that zoom-map
 * updates can reach it.
 */
package com.dalvedex.prmanager.gui.components;

import com.dalvedex.prmanager.gui.dialogs.SummaryDlg;
import com.dalvedex.prmanager.gui.panels.ActivityTreePanel;
import com.dalvedex.prmanager.gui.panels.ActivityTreeRenderer;
import com.dalvedex.prmanager.gui.panels.PRObjViewPnl;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.BaseObject;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;
import com.dalvedex.utils.quickhelp.QHManager;
import com.dalvedex.utils.quickhelp.QuickHelp;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

public class ActivityTextPane 
    extends JTextPane 
    implements DalvedexHtmlNavigateListener, DalvedexHtmlValueListener, MouseListener
{
    // current resource bundle
    static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");
    /**
     * Point size of the Dialog font used to measure and draw the text inside scheduler and
     * reminder pictures.
     */
    public static final int FONT_SIZE = 10;

    //  listeners to events
    Vector navigateListeners=new Vector();
    /**
     * Value listeners receive reminder, scheduler and image clicks; both listener lists are kept
     * free of duplicates by their add methods.
     */
    Vector valueListeners=new Vector();
    // another drag-related vars
    Point oldPoint = null;
        
    
    // Holder instanse
    Holder holder = Holder.getInstance();
    // vector of schedulars and reminders for displaing
    Vector vectorSchedulers;
    /**
     * Rebuilt by each initVectors call: the reminders of every scheduler in vectorSchedulers,
     * appended in scheduler order.
     */
    Vector vectorReminders;
    // object, we are viewing (could be Activity instance or Integer, what represents ViewType CAMPAIGN, BUSINESS, PERSONAL)
    Object viewAct = null;
    /**
     * Set by added(); while it is null or not displayable, addDocument skips the zoom-map update.
     */
    JScrollPane parentScrollPane = null;
    // internal class for pasing HTML code
    CustomHTMLEditorKit htmlKit = new CustomHTMLEditorKit();    
    // html document, currently being viewed
    HTMLDocument htmlDoc = (HTMLDocument)htmlKit.createDefaultDocument();
    // current screen size
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // icons for back and foreward links
    private ImageIcon backIcon = 
            new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/back.png"));
    /**
     * Drawn in place of an IMG whose src ends with "next"; backIcon is used the same way for
     * "prev".
     */
    private ImageIcon nextIcon = 
            new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/next.png"));

    // is object now being dragged
    boolean toDrag = false;

    // instant that produce html text for displaying
    Utility util;    
    // reference to parent panel
    ActivityTreePanel activityTreePanel;    
 
    // panel for displaing currently viewing object 
    PRObjViewPnl infoPnl;
   

    /**
     * Builds the pane and renders the report for the given activity type at once, where -1
     * includes every type; parentScrollPane is still null here, so the zoom map is not touched
     * until added() runs.
     */
    public ActivityTextPane(ActivityTreePanel atp, int activitytType) {
        super();
        this.activityTreePanel = atp;
        // initialize all fields
        init();
        // Must follow init() so the editor kit and document are installed before the first report
        // is read in.
        initVectors(activitytType);
    }


    private void init()
    {
        setEditable(false);
        setEditorKit(htmlKit);
        setDocument(htmlDoc);
        setMargin(new Insets(4,4,4,4));       
        addMouseListener(this);     
        addHyperlinkListener(new HyperlinkCompaignListener(this));
    }



    // inherited from MouseListener
    public void mouseClicked( MouseEvent e )
    {
       

    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mousePressed( MouseEvent e )
    {
        
    }

    /**
     * Dispatches a left-button release by the text run at the caret, which the click has just
     * moved. A run inside an anchor is routed by its href prefix: show, week and month go to the
     * navigate listeners, reminder and scheduler go to the value listeners, campaign and quickhelp
     * go to their handlers, and anything else is ignored. A run outside a link is checked for an
     * IMG right after it.
     */
    public void mouseReleased( MouseEvent e )
    {
        // only left button  processed
        if(e.getButton() != MouseEvent.BUTTON1) return;
        
        // get current element tag
        Element elem = ((CustomHTMLEditorKit)getEditorKit()).getCharacterAttributeRun();
        
        // check this element is link
        if(elem.getAttributes().getAttribute(HTML.Tag.A)==null)
        {
         
            // Locates the run among its parent's children and takes the sibling that follows it;
            // that sibling, not the run itself, is then tested for an IMG tag.
            Element parEl = elem.getParentElement();
            for ( int i=0;i<parEl.getElementCount(); i++)
                if(parEl.getElement(i).equals(elem))
                {
                    elem =  parEl.getElement(i+1);
                    break;
                }
                if(elem==null) return;        
                Object o =  elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
            
                if (o instanceof HTML.Tag) 
                {
                    HTML.Tag kind = (HTML.Tag) o;
                    if (kind == HTML.Tag.IMG) 
                    {
                        // The image src becomes the event href, so clickedValueLink handles it
                        // like a reminder or scheduler link.
                        fireClickValueLink(new DalvedexHtmlLinkEvent((String)elem.
                            getAttributes().getAttribute(HTML.Attribute.SRC)));
                        return;
                    } else return;   
                } else return;             
            
        }else
        {            
            SimpleAttributeSet sas = (SimpleAttributeSet)elem.getAttributes().getAttribute(HTML.Tag.A);
            // Anchors without an href produce no event.
            if(sas==null || sas.getAttribute(HTML.Attribute.HREF) ==null)
            {
                return;               
            }
            String s = sas.getAttribute(HTML.Attribute.HREF).toString();
            DalvedexHtmlLinkEvent ev = new DalvedexHtmlLinkEvent(s);            
            if(s.startsWith("show")||s.startsWith("week")||s.startsWith("month"))
            {
                fireClickNavigateLink(ev);
            }else if(s.startsWith("reminder")||s.startsWith("scheduler"))
            {
                fireClickValueLink(ev);
            }else if(s.startsWith("campaign"))
            {
                fireClickCampaignLink(ev);
            }else if(s.startsWith("quickhelp"))
            {
                fireClickQuickHelpLink(ev);
            }
            
        }
    }    

    // produce HTML from vectors anf put is to the text pane
    public void updateHTML()
    {    
        // Utility.update with the "update" command re-renders the view it currently holds; the
        // document swap itself happens in addDocument.
        addDocument(util.update("update"));
        activityTreePanel.frame.zoomMap.setComponent(parentScrollPane);       
    }

    // set text of this component to something different
    public void addDocument(String html)
    {
        // A new document is built on every call instead of clearing the old one, and it is
        // installed even when parsing threw, holding whatever was read before the error.
        htmlDoc = (HTMLDocument)htmlKit.createDefaultDocument();                                           
        try
        {
            htmlKit.read(new StringReader(html), htmlDoc, 0);
            setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        setDocument(htmlDoc);
        // The zoom map is pointed at the scroll pane only after added() has set it and the pane is
        // on screen.
        if(parentScrollPane==null) return;
        if(!parentScrollPane.isDisplayable()) return;
        activityTreePanel.frame.zoomMap.setComponent(parentScrollPane);   
    }

    // init vectors from activity
    public void initVectors(final Activity activity)
    {
        // Remembered so that back() can rebuild the same view through this overload.
        viewAct = activity;
        vectorSchedulers = new Vector(3);
        vectorReminders= new Vector(3);
        // add all schedule and notes to vectors

        for(Enumeration enSchedulers = holder.schedulerService.getSchedulersByActivityId(activity.getId());
            enSchedulers.hasMoreElements();)
        {
            Scheduler sch = (Scheduler)enSchedulers.nextElement();
            // Schedulers come in service order, and each one's reminders are appended right after
            // it, so vectorReminders follows the scheduler order.
            vectorSchedulers.add(sch);
            for(Enumeration enReminders = holder.reminderService.getRemindersByScedulerId(sch.getId());
                enReminders.hasMoreElements();)
            {            
                vectorReminders.add(enReminders.nextElement());
            }
        }
        initUtil();
    }

    // init vectors from activitytType
    public void initVectors(final int activityType)
    {
        // Stored as an Integer so that back() can tell this overload apart from the Activity one.
        viewAct = new Integer(activityType);
        vectorSchedulers = new Vector(3);
        vectorReminders= new Vector(3);

        // add all schedule and notes to vectors

        for(Enumeration enSchedulers = holder.schedulerService.getElements();
            enSchedulers.hasMoreElements();)
        {
            Scheduler sch = (Scheduler)enSchedulers.nextElement();
            Activity activity = this.holder.activityService.getActivity(sch.getActivityId());
            // Schedulers of finished activities are left out; of the rest, only those whose
            // activity type equals activityType are kept, or all of them when activityType is -1.
            if(!activity.isFinished())
                if( activity.getActivityType()==activityType||activityType==-1)
                {
                    vectorSchedulers.add(sch);
                    for(Enumeration enReminders = holder.reminderService.getRemindersByScedulerId(sch.getId());
                        enReminders.hasMoreElements();)
                    {
                        vectorReminders.add(enReminders.nextElement());
                    }
                }
        }
        initUtil();
    }

    /**
     * Replaces util with a new Utility over the current vectors, so any date range or view type
     * held by the old one is lost; back() saves and restores them around this call.
     */
    private void initUtil()
    {
        // add utility for producing HTML
        util = new Utility(vectorSchedulers, vectorReminders, viewAct);
        Calendar today = Constants.getChosenCalendar();
        // Calendar type 1 gives the month report for the chosen calendar's year and month; any
        // other value gives the week report for the chosen date.
        String docHtml = (Constants.getCalendarType()== 1)
            ?util.getHTMLMonthReport(today.get(Calendar.YEAR), today.get(Calendar.MONTH)):
            util.getHTMLWeekReport(today.getTime());
        addDocument(docHtml);  
    }


    // show remaining month report/ week report
    public void clickedNavigateLink(DalvedexHtmlLinkEvent e)
    {
        // The whole href is handed to Utility.update as its command, and the HTML it returns
        // replaces the document.
        addDocument(util.update(e.getHREF()));
    }

    // show month/week report, or the clicked reminder/scheduler in the info panel
    public void clickedValueLink(DalvedexHtmlLinkEvent e)
    {

        String s = e.getHREF();
        BaseObject bo = null;
        System.out.println(s);
        // Month and week hrefs only re-render the report; reminder and scheduler hrefs open a
        // detail panel instead.
        if(s.startsWith("month")||s.startsWith("week"))
        {           
            addDocument(util.update(s));
            return;
        }else
        {
            // get BaseObject for displaying
            if(s.startsWith("reminder"))
            {
                // Drops the first 11 characters of the href and parses the rest as the reminder
                // id; scheduler hrefs drop 12 characters.
                s =  s.substring(11);
                bo = holder.reminderService.getRemainder(new Integer(s));
            }else
            if(s.startsWith("scheduler"))
            {
                s =  s.substring(12);
                bo = holder.schedulerService.getScheduler(new Integer(s));
            }
        }
        // The detail panel is added as a card named by bo.toString() and shown with next(); back()
        // undoes this with previous() and remove().
        infoPnl = new PRObjViewPnl(activityTreePanel, bo);
        infoPnl.setTextPane(this);
        infoPnl.btnBack.setVisible(true);
        activityTreePanel.frame.pnlRight.add(infoPnl,bo.toString());
        activityTreePanel.frame.cardLayoutRightPnl.next(activityTreePanel.frame.pnlRight);
        // Selects the matching tree node so the tree and the detail panel show the same object.
        activityTreePanel.selectAndExpandTree(activityTreePanel.findNode(bo));

        return;
    }


    // show current text pane
    public void back()
    {
        activityTreePanel.frame.cardLayoutRightPnl.
                previous(activityTreePanel.frame.pnlRight);
        activityTreePanel.frame.pnlRight.remove(infoPnl);

        // from, to and viewType are copied before initVectors because that call replaces util;
        // restoring them and then calling update brings back the range that was shown before the
        // detail panel opened.
        Date d1 = (Date)util.from.clone();
        Date d2 = (Date)util.to.clone();
        int viewType = util.viewType;
        // Reloads schedulers and reminders from the services, so the redrawn report reflects
        // current service data.
        if(viewAct instanceof Integer)
        {
            initVectors(((Integer)viewAct).intValue());
        }else if(viewAct instanceof Activity)
        {
            initVectors((Activity)viewAct);
        }

        util.from=d1;
        util.to=d2;
        util.viewType =viewType;

        addDocument(util.update("update"));
        infoPnl = null;
        activityTreePanel.frame.zoomMap.setComponent(parentScrollPane);
        return;
    }

    // add  methods to manage handlers for ValueLink
    public void addHtmlValueListener(DalvedexHtmlValueListener l)
    {
        // Registering the same listener twice has no effect, so each click reaches it once.
        if(valueListeners.indexOf(l)==-1)
            valueListeners.add(l);
    }

    public void removeHtmlValueListener(DalvedexHtmlValueListener l)
    {
        valueListeners.remove(l);
    }

    public void fireClickValueLink(DalvedexHtmlLinkEvent e)
    {            
        // Calls every registered value listener in the order they were added.
        for(int i =0; i<valueListeners.size(); i++)
        {
            DalvedexHtmlValueListener l = (DalvedexHtmlValueListener)valueListeners.get(i);
            l.clickedValueLink(e);
        }
    }

    // add  methods to manage handlers for NavigateLink
    public void addHtmlNavigateListener(DalvedexHtmlNavigateListener l)
    {
        if(navigateListeners.indexOf(l)==-1)
            navigateListeners.add(l);
    }

    public void removeHtmlNavigateListener(DalvedexHtmlNavigateListener l)
    {
        navigateListeners.remove(l);
    }

    public void fireClickNavigateLink(DalvedexHtmlLinkEvent e)
    {               
        for(int i =0; i<navigateListeners.size(); i++)
        {
            DalvedexHtmlNavigateListener l = (DalvedexHtmlNavigateListener)navigateListeners.get(i);
            l.clickedNavigateLink( e );
        }
    }
    
    // get to Campign information/summary or finish Campign
    public void fireClickCampaignLink(DalvedexHtmlLinkEvent e)
    {               
        // The action is the text after the first "//" in the href, and an href without "//" throws
        // ArrayIndexOutOfBoundsException here. edit and finish open the object view dialog in
        // modes 1 and 2, summary opens a SummaryDlg, and any other action does nothing.
        String action = e.getHREF().split("//")[1];
        
        if("edit".equals(action))
            activityTreePanel.showPRObjViewDlg(1);
        else if("summary".equals(action))
        {
            new SummaryDlg(activityTreePanel.frame, activityTreePanel);
        }else if("finish".equals(action))
            activityTreePanel.showPRObjViewDlg(2);
    }    

     public void fireClickQuickHelpLink(DalvedexHtmlLinkEvent e)
    {       
        // The help file name is the part of the href after its first "//", looked up under the
        // fixed txt resource path; the setters do nothing, so the path and the name cannot be
        // changed.
        QHManager.showDialog(activityTreePanel.frame, res.getString("Help"), 
            new QuickHelp(){
                public String getPath()
                {
                    return "/com/dalvedex/prmanager/txt";
                }
            
                public String getFileName()
                {
                    return e.getHREF().split("//")[1];
                }
            
                public void setPath(String path){}  
                public void setFileName(String path){}  
            }
        );
    }   

    
    // class that supports desplaing link text/image    
    class CustomHTMLEditorKit  extends HTMLEditorKit
    {
        /**
         * One factory instance is shared by every document this kit creates and is returned from
         * getViewFactory.
         */
        final CustomHTMLFactory cf=new CustomHTMLFactory();

        public class CustomHTMLFactory  extends  HTMLFactory  implements ViewFactory
        {
            public View create (Element e)
            {
                Object o = e.getAttributes().getAttribute(StyleConstants.NameAttribute);
            
                // IMG elements get a PRHtmlView built from their src; the anchor check comes
                // afterwards, so an image inside a link still gets the custom view.
                if (o instanceof HTML.Tag) 
                {
                    HTML.Tag kind = (HTML.Tag) o;
                    if (kind == HTML.Tag.IMG) 
                        return new PRHtmlView(e,(String)e.
                            getAttributes().getAttribute(HTML.Attribute.SRC)); 
                }
                if(e.getAttributes().getAttribute(HTML.Tag.A)!=null)
                {
                    SimpleAttributeSet sas = (SimpleAttributeSet)e.getAttributes().getAttribute(HTML.Tag.A);
                    if(sas!=null && sas.getAttribute(HTML.Attribute.HREF) !=null)
                    {
                        String s = sas.getAttribute(HTML.Attribute.HREF).toString();
                        
                        // links other than navigation/campaign/help are shown as plain labels
                        if(!s.startsWith("show")&&
                           !s.startsWith("campaign")&&
                           !s.startsWith("quickhelp")&&
                           !s.startsWith("month")&&
                           !s.startsWith("week"))
                        {
                            return new LabelView(e);
                        }
                    }
                }
                return super.create(e);
             } 
         }      
        // edit view that could display image      
        private class PRHtmlView extends ImageView
        {
            /**
             * Resolved in the constructor from the src; they stay null for the prev and next arrow
             * images, which getImage returns before reading them.
             */
            Activity act = null;
            Scheduler sch= null;
            Reminder rem = null;
            

            ImageIcon iconMissed = 
                new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/missed.gif"));
            ImageIcon iconChecked = 
                new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/checked.gif"));
            ImageIcon iconNotChecked = 
                new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/not_checked.gif"));
            /**
             * Default activity icon, replaced in the constructor by the type icon once an activity
             * is found.
             */
            ImageIcon iconCampaign = 
                new ImageIcon(ActivityTextPane.class.getResource("/com/dalvedex/prmanager/icons/campaign13.png"));
            String url = "";

            public URL getImageURL()
            {
                try
                {
                    return new URL("file://");
                } catch(Exception e)
                {
                    return null;
                }
            }
            /**
             * A reminder src resolves the reminder, then its scheduler, then that scheduler's
             * activity; a scheduler src resolves the scheduler and its activity. The reminder id
             * follows an 11-character prefix and the scheduler id a 12-character one.
             */
            PRHtmlView(Element e, String s) 
            {
                super(e); 
                url = s;
                if(s.startsWith("reminder"))
                {
                    int i = Integer.parseInt(s.substring(11));
                    rem = holder.reminderService.getRemainder(i);
                    sch = holder.schedulerService.getScheduler(rem.getScheduleId());
                    act = holder.activityService.getActivity(sch.getActivityId());
                }
                if(s.startsWith("scheduler")) 
                {
                    int i = Integer.parseInt(s.substring(12));
                    sch = holder.schedulerService.getScheduler(i);
                    act = holder.activityService.getActivity(sch.getActivityId());
                }
                if(act!=null)
                {
                    // Swaps in the tree's icon for the activity type, scaled to 13x13 so it fits a
                    // text line.
                    iconCampaign = ActivityTreeRenderer.getIcon(null, act.getActivityType());
                    iconCampaign = new ImageIcon(iconCampaign.getImage().
                        getScaledInstance( 13, 13, Image.SCALE_SMOOTH ));
                }
            }
            
            /**
             * Paints a new image on each call: the first line holds the activity icon and name,
             * the second the scheduler's status icon and name, and the third the same for the
             * reminder when there is one.
             */
            public Image getImage() 
            {  
                if(url.endsWith("prev")) return backIcon.getImage();
                if(url.endsWith("next")) return nextIcon.getImage();
                
                FontMetrics fm = getFontMetrics(new Font("Dialog", Font.PLAIN, FONT_SIZE));
                // One font height per line: with a font height of 13 that gives 26 pixels for a
                // scheduler and 39 for a reminder.
                int height = fm.getHeight()+(rem==null?1:2)*fm.getHeight();
                // The width is the widest line, each line being an icon width plus its text width;
                // the reminder line counts as 0 when there is no reminder.
                int width = Math.max(iconCampaign.getIconWidth()+fm.stringWidth(act.getName()),
                    Math.max(iconChecked.getIconWidth()+fm.stringWidth(sch.getName()),
                        rem==null?0:iconChecked.getIconWidth()+fm.stringWidth(rem.getName())));
                BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

                Graphics g = bi.getGraphics();
                g.setFont(new Font("Dialog", Font.PLAIN, FONT_SIZE));

                // Splits the 0xRRGGBB activity color and picks the text color from the sum of
                // squared channels against 128*384 = 49152: 0xFFFFFF gives 195075 and black text,
                // while 0x808080 gives exactly 49152, which is not above the limit, so its text is
                // white.
                int blue = act.getColor()&0x000000FF;
                int red = (act.getColor()>>16)&0x000000FF;
                int green = (act.getColor()>>8)&0x000000FF;
                g.setColor(blue*blue+red*red+green*green>128*384?Color.black:Color.white);
                g.drawImage(iconCampaign.getImage(), 0, 0, null);
                g.drawString(act.getName(), iconCampaign.getIconWidth(), fm.getAscent());
                // An active item whose due date falls before this moment minus one day gets the
                // missed icon; inactive items get the checked icon, and the rest get the unchecked
                // one.
                Calendar cal1 = Constants.getCalendar();
                cal1.add(Calendar.DATE,-1);
                Date yesterday = cal1.getTime();
                
                if(!sch.isActive())
                {
                    g.drawImage(iconChecked.getImage(), 0, fm.getHeight(), null);
                }
                else
                {
                    Date d = sch.getDateToPerform();
                    if(d.before(yesterday))
                         g.drawImage(iconMissed.getImage(), 0, fm.getHeight(), null);
                    else 
                         g.drawImage(iconNotChecked.getImage(), 0, fm.getHeight(), null);
                }
                // Text starts right after the icon column, on the baseline of the second line.
                g.drawString(sch.getName(), iconChecked.getIconWidth(), fm.getHeight()+fm.getAscent());
                if(rem!=null)
                {
                    if(!rem.isActive())
                    {
                        g.drawImage(iconChecked.getImage(), 0, 2*fm.getHeight(), null);
                    }else 
                    {
                        Date d = rem.getDateToPerform();
                        if(d.before(yesterday))
                             g.drawImage(iconMissed.getImage(), 0, 2*fm.getHeight(), null);
                        else 
                             g.drawImage(iconNotChecked.getImage(), 0, 2*fm.getHeight(), null);

                    }
                    g.drawString(rem.getName(), iconChecked.getIconWidth(), 2*fm.getHeight()+fm.getAscent());
                }
                return bi;
             }  
        }  
        
        public ViewFactory  getViewFactory()
        {
            return cf;
        }
    }    

    /**
     * Must be called after the pane is placed in a JScrollPane; its direct parent is taken as the
     * viewport and that parent's parent as the scroll pane, so any other nesting throws
     * ClassCastException.
     */
    public void added()
    {
        // get scroll pane object for displaying zoom map
        parentScrollPane = (JScrollPane)(this).getParent().getParent();        
    }

}
