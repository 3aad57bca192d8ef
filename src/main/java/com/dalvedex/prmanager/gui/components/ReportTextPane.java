package com.dalvedex.prmanager.gui.components;

import com.dalvedex.prmanager.gui.panels.FinishedTreePanel;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.utils.Constants;
import com.dalvedex.prmanager.value.Activity;
import com.dalvedex.prmanager.value.PRInstrument;
import com.dalvedex.prmanager.value.PRReminder;
import com.dalvedex.prmanager.value.Reminder;
import com.dalvedex.prmanager.value.Scheduler;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.StringReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.tree.TreePath;

public class ReportTextPane extends JTextPane {
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.gui.components.Res");
	/**
	 * Dates print as two-digit day, full month name and four-digit year, separated by slashes;
	 * used for every scheduler and reminder date.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy");
	CustomHTMLEditorKit htmlKit = new CustomHTMLEditorKit();
	/**
	 * Only the first document; addDocument replaces this field with a new document on every
	 * render.
	 */
	HTMLDocument htmlDoc = (HTMLDocument) htmlKit.createDefaultDocument();
	FinishedTreePanel finishedTreePanel;
	Holder holder = Holder.getInstance();

	//Colors Section//
	private final String bgColor = "white";
	private final String tblBgColor = "white";
	private final String headerColor = "#2d54b4";
	/**
	 * Default body text colour; txtColor1 is used for links and also as the background of
	 * secondary table headers.
	 */
	private final String txtColor = "#7f9de8";
	private final String txtColor1 = "#2d54b4";
	private final String linkColor = "#2d54b4";
	/**
	 * Detail tables alternate these two backgrounds: label rows (Notes/Details) use the first,
	 * content rows use the second.
	 */
	private final String tblDetailBg1Color = "#bdcdf3";
	private final String tblDetailBg2Color = "white";
	private final String detailTxt1Color = "#0a2058";
	private final String detailTxt2Color = "#464646";
	
	//Variable Section//
	private String sNotes = res.getString("Notes");
	private String sDetails = res.getString("Details");
	private String prSummaryHeader = res.getString("PR_Summary");
	private String detailInstrumentsHeader = res.getString("Instruments");
	private String detailEventsHeader = res.getString("Events");
	
	/**
	 * Same bundle key as detailInstrumentsHeader; this one heads the infoType 1 table, the other
	 * the infoType 2 table.
	 */
	private String instrumentsHeader = res.getString("Instruments");
	private String eventsHeader = res.getString("Events");
	private String dateHeader = res.getString("Date");
	/**
	 * r1_1 heads the type/name column and r1_2 the finished-campaigns column of the overview
	 * tables.
	 */
	private String r1_1 = res.getString("PR");
	private String r1_2 = res.getString("Completed_Campaigns");
	private String note = res.getString("Note");

	public ReportTextPane(FinishedTreePanel ftp) {
		super();
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// The click has already moved the caret, so the character run at the caret is the
				// text under the pointer; only runs inside an A tag carry an href to act on.
				Element elem = ((HTMLEditorKit) getEditorKit()).getCharacterAttributeRun();
				if (elem.getAttributes().getAttribute(HTML.Tag.A) != null) {
					SimpleAttributeSet sas = (SimpleAttributeSet) elem.getAttributes().getAttribute(HTML.Tag.A);
					if (sas != null && sas.getAttribute(HTML.Attribute.HREF) != null) {
						String href = sas.getAttribute(HTML.Attribute.HREF).toString();
						if (href.startsWith("type://")) {
							int index = Integer.parseInt(href.substring(7));
							PRTreeNote node;
							if (index == -1) {
								node = finishedTreePanel.root;
							} else {
								node = (PRTreeNote) finishedTreePanel.root.getChildAt(index);
							}
							finishedTreePanel.treeActivities.setSelectionPath(new TreePath(node.getPath()));
							finishedTreePanel.treeActivities_valueChanged(null);
						} else if (href.startsWith("act://")) {
							int index = Integer.parseInt(href.substring(6));
							Activity activity = holder.activityService.getActivity(index);
							PRTreeNote node = finishedTreePanel.findNode(activity);
							finishedTreePanel.treeActivities.setSelectionPath(new TreePath(((PRTreeNote) node.getChildAt(0)).getPath()));
							finishedTreePanel.treeActivities_valueChanged(null);
						// Activity info start//	
						} else if (href.startsWith("actInfo://")) {
							int index = Integer.parseInt(href.substring(10));
							Activity activity = holder.activityService.getActivity(index);
							JScrollPane sc = new JScrollPane();
							JTextArea txt = new JTextArea(activity.getDescription());
							txt.setWrapStyleWord(true);
							txt.setLineWrap(true);
							txt.setEditable(false);
							sc.getViewport().add(txt);
							sc.setPreferredSize(new Dimension(400, 300));
							JOptionPane.showMessageDialog(holder.getFrame(), sc, note, JOptionPane.PLAIN_MESSAGE);
						// Activity view buttons start//
						} else if (href.startsWith("viewType_")) {
							int iType = Integer.parseInt(href.substring(9, 10));
							int index = Integer.parseInt(href.substring(13));
							Activity activity = holder.activityService.getActivity(index);
							PRTreeNote node = finishedTreePanel.findNode(activity);
							// The info type doubles as the child index under the activity's node,
							// so the tree's children must follow the order of asInfoTypes.
							PRTreeNote nn = (PRTreeNote) node.getChildAt(iType);
							finishedTreePanel.treeActivities.setSelectionPath(new TreePath(nn.getPath()));
							finishedTreePanel.treeActivities_valueChanged(null);
							setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						// Scheduler data start//
						} else if (href.startsWith("schNote://")) {
							int index = Integer.parseInt(href.substring(10));
							Scheduler sch = holder.schedulerService.getScheduler(index);
							JOptionPane.showMessageDialog(holder.getFrame(), getSchedulerPnl(sch),
									sch.getName(), JOptionPane.PLAIN_MESSAGE);
						} else if (href.startsWith("schDescr://")) {
							int index = Integer.parseInt(href.substring(11));
							Scheduler sch = holder.schedulerService.getScheduler(index);
							JTabbedPane tabPane = getSchedulerPnl(sch);
							// Index 1 is the Description tab because getSchedulerPnl adds it
							// second.
							tabPane.setSelectedIndex(1);
							JOptionPane.showMessageDialog(holder.getFrame(), tabPane, sch.getName(),
									JOptionPane.PLAIN_MESSAGE);
						// Remender data start//
						} else if (href.startsWith("remNote://")) {
							int index = Integer.parseInt(href.substring(10));
							Reminder rem = holder.reminderService.getRemainder(index);

							JOptionPane.showMessageDialog(holder.getFrame(), getReminderPnl(rem),
									rem.getName(), JOptionPane.PLAIN_MESSAGE);
						} else if (href.startsWith("remDescr://")) {
							int index = Integer.parseInt(href.substring(11));
							Reminder rem = holder.reminderService.getRemainder(index);
							JTabbedPane tab = getReminderPnl(rem);
							// Index 1 is the Description tab added second by getReminderPnl.
							tab.setSelectedIndex(1);
							JOptionPane.showMessageDialog(holder.getFrame(), tab,
									rem.getName(), JOptionPane.PLAIN_MESSAGE);
						}
					}
				}
			}
		});

		// The listener reads finishedTreePanel only when a click happens, so assigning it after
		// registration is fine; it must be set before initByActType runs.
		finishedTreePanel = ftp;
		setEditorKit(htmlKit);
		setDocument(htmlDoc);
		setEditable(false);
		// The first view is the all-types overview; any negative type selects that branch.
		initByActType(-1);
	}

	//JTabbedpane register//
	private JTabbedPane getSchedulerPnl(Scheduler sch) {
		JScrollPane scNote = new JScrollPane();
		JTextArea txtNote = new JTextArea(sch.getNotes(false));
		txtNote.setWrapStyleWord(true);
		txtNote.setLineWrap(true);
		txtNote.setEditable(false);
		scNote.getViewport().add(txtNote);
		scNote.setPreferredSize(new Dimension(400, 300));

		PRInstrument instr = holder.prInstrumentService.getById(sch.getPrInstrumentId());
		JScrollPane scDescr = new JScrollPane();
		JTextArea txtDescr = new JTextArea(instr.getDescription());
		txtDescr.setWrapStyleWord(true);
		txtDescr.setLineWrap(true);
		txtDescr.setEditable(false);
		scDescr.getViewport().add(txtDescr);
		scDescr.setPreferredSize(new Dimension(400, 300));

		JTabbedPane tab = new JTabbedPane();
		tab.add(scNote, res.getString("Notes"));
		tab.add(scDescr, res.getString("Description"));
		return tab;
	}

	/**
	 * Same layout as getSchedulerPnl, but the Description tab comes from the PRReminder referenced
	 * by the reminder.
	 */
	private JTabbedPane getReminderPnl(Reminder rem) {
		JScrollPane scNote = new JScrollPane();
		JTextArea txtNote = new JTextArea(rem.getNotes(false));
		txtNote.setWrapStyleWord(true);
		txtNote.setLineWrap(true);
		txtNote.setEditable(false);
		scNote.getViewport().add(txtNote);
		scNote.setPreferredSize(new Dimension(400, 300));

		PRReminder prRem = holder.prRemiderService.getPRReminderById(rem.getPrReminderId());
		JScrollPane scDescr = new JScrollPane();
		JTextArea txtDescr = new JTextArea(prRem.getDescription());
		txtDescr.setWrapStyleWord(true);
		txtDescr.setLineWrap(true);
		txtDescr.setEditable(false);
		scDescr.getViewport().add(txtDescr);
		scDescr.setPreferredSize(new Dimension(400, 300));

		JTabbedPane tab = new JTabbedPane();
		tab.add(scNote, res.getString("Notes"));
		tab.add(scDescr, res.getString("Description"));
		return tab;
	}

	//Activity wizard section//
	public void initByActId(int id, int infoType) {
		StringBuffer sb = new StringBuffer("");
		sb = sb.append("<hmtl><body bgcolor = " + bgColor + " style = \" color : " + txtColor + "\">\n");
		Activity act = holder.activityService.getActivity(id);
		sb = sb.append("<H1 align = center >" + act.getName() + "</H1><div align = center>");

		// Example with three info types and infoType 1: type 0 becomes a viewType_0 link, type 1
		// becomes bold text, type 2 becomes a viewType_2 link, and &nbsp; separates all but the
		// last.
		for (int i = 0; i < finishedTreePanel.asInfoTypes.length; i++) {
			if (i != infoType) {
				sb = sb.append("<a style = \" color : " + txtColor1 + "\" href = \"viewType_" + i + "://" + id + "\"" + ">" +
						finishedTreePanel.asInfoTypes[i] + "</a>&nbsp;\n");
			} else {
				sb = sb.append("<b>" + finishedTreePanel.asInfoTypes[i] + "</b>");
			}
			if (i < finishedTreePanel.asInfoTypes.length - 1) {
				sb.append("&nbsp;");
			}
		}
		sb.append("</div>");
		if (infoType == 0) {
			sb = sb.append("<br><table width = '100%' border = 1 bgcolor = " + tblBgColor + "><tr>" +
					"<th bgcolor = " + headerColor + ">" + prSummaryHeader + "</th></tr>\n" +
					"<tr><td style = \" color : " + txtColor1 + "\">" +
					holder.prPrescriptionService.getById(
						act.getWizard()).getDescription().replaceAll("\n", "<br>")
					+ "</td></tr></table>");
		} else if (infoType == 1) {
			sb = sb.append("<br><table width = '100%' border = 1 bgcolor = " + tblBgColor + "><tr>" +
					"<th bgcolor = " + headerColor + ">" + instrumentsHeader + "</th>" +
					"<th bgcolor = " + txtColor1 + ">" + eventsHeader + "</th>" +
					"<th bgcolor = " + txtColor1 + ">" + dateHeader + "</th></tr>\n");

			Enumeration enSch = holder.schedulerService.getSchedulersByActivityId(id);
			while (enSch.hasMoreElements()) {

				Scheduler sch = (Scheduler) enSch.nextElement();

				Enumeration enRem = holder.reminderService.getRemindersByScedulerId(sch.getId());

				// The count must equal the number of elements in enRem, because it sets the
				// rowspan that keeps the scheduler cell beside all of its reminder rows.
				int iNumReminders = holder.reminderService.getReminderCountBySchedulerId(sch.getId());

				// The scheduler cell opens a row and spans one row per reminder. With none,
				// colspan 3 fills the full table width instead.
				sb = sb.append("<tr><td " + // Fist row //
						" valign = \"top\"" +
						(iNumReminders > 0 ? " rowspan = " + iNumReminders + "" : " colspan = 3") + ">" +
						"<table border = 0><tr><td>" +
						"<a style = \" color : #ffffff\" href = \"schDescr://" +
						sch.getId() + "\"><img src = \"description\" border=\"0\"></a>" +
						"</td><td>" +
						"<a style = \" color : " + txtColor1 + "\" href = \"schNote://" +
						sch.getId() + "\">" + sch.getName() + "</a></td><td>" +
						"&nbsp;" +
						sdf.format(sch.getDateToPerform()) + "</td></tr></table>" +
						"</td>");

				// The first reminder shares the row the scheduler cell opened, and each later
				// reminder opens its own <tr>. With 3 reminders, rowspan is 3 and two extra rows
				// are started.
				boolean rowStarted = false;

				while (enRem.hasMoreElements()) {
					Reminder reminder = (Reminder) enRem.nextElement();
					if (rowStarted) {
						sb.append("<tr>");
					} else {
						rowStarted = true;
					}
					sb = sb.append("<td><table border = 0><tr><td>" +
							"<a style = \" color : #ffffff\" href = \"remDescr://" +
							reminder.getId() + "\"><img src = \"description\" border=\"0\"></a>" +
							"</td><td>" +
							"<a style = \" color : " + txtColor1 + "\" href = \"remNote://" +
							reminder.getId() + "\">" + reminder.getName() + "</a></td></tr></table>" +
							"</td><td>" +
							sdf.format(reminder.getDateToPerform()) + "</td></tr>\n" +
							"");
				}
			}

			sb.append("</table>");
		} else if (infoType == 2) {
			// Two columns here, so a scheduler without reminders uses colspan 2.
			sb = sb.append("<br><table width = '100%' border = 1 bgcolor = " + tblBgColor + "><tr>" +
					"<th bgcolor = " + headerColor + ">" + detailInstrumentsHeader + "</th>" +
					"<th bgcolor = " + txtColor1 + ">" + detailEventsHeader + "</th>" +
					"</tr>\n");
			Enumeration enSch = holder.schedulerService.getSchedulersByActivityId(id);

			while (enSch.hasMoreElements()) {
				Scheduler sch = (Scheduler) enSch.nextElement();
				Enumeration enRem = holder.reminderService.getRemindersByScedulerId(sch.getId());

				int iNumReminders = holder.reminderService.getReminderCountBySchedulerId(sch.getId());

				// Each scheduler cell nests a table: a bold name and date, then label/content row
				// pairs for its notes and its instrument description.
				sb = sb.append("<tr><td " + " valign = \"top\"" +
						(iNumReminders > 0 ? " rowspan = " + iNumReminders + "" : " colspan = 2")
						+ "><table width = '100%' height = '100%' border = 0><tr>" +
						"<td style = \" color : " + txtColor1 + "\"><b>" + sch.getName() +
						"&nbsp;" + sdf.format(sch.getDateToPerform()) + "</b></td></tr>\n" +
						"<tr><td bgcolor = " + tblDetailBg1Color + " style = \" color : " + detailTxt1Color + "\">" +
						sNotes + "</td></tr>\n" +
						"<tr><td bgcolor = " + tblDetailBg2Color + " style = \" color : " + detailTxt2Color + "\">" +
						sch.getNotes(false).replaceAll("\n", "<br>")
						+ "</td></tr>\n" +
						"<tr><td bgcolor = " + tblDetailBg1Color + " style = \" color : " + detailTxt1Color + "\">" +
						sDetails + "</td></tr>\n" +
						"<tr><td bgcolor = " + tblDetailBg2Color + " style = \" color : " + detailTxt2Color + "\">" +
						holder.prInstrumentService.getById(sch.getPrInstrumentId()).getDescription().replaceAll("\n", "<br>")
						+ "</td></tr>\n" +
						"</table></td>");

				boolean rowStarted = false;

				while (enRem.hasMoreElements()) {
					Reminder reminder = (Reminder) enRem.nextElement();
					if (rowStarted) {
						sb.append("<tr>");
					} else {
						rowStarted = true;
					}
					// Reminder cells follow the same nested layout, with the description taken
					// from the linked PRReminder.
					sb = sb.append("<td  valign = \"top\"><table width = '100%' border = 0><tr>" +
							"<td style = \" color : " + txtColor1 + "\"><b>" + reminder.getName() +
							"&nbsp;" + sdf.format(reminder.getDateToPerform()) + "</b></td></tr>\n" +
							"<tr><td bgcolor = " + tblDetailBg1Color + " style = \" color : " + detailTxt1Color + "\">" +
							sNotes + "</td></tr>\n" +
							"<tr><td bgcolor = " + tblDetailBg2Color + " style = \" color : " + detailTxt2Color + "\">" +
							reminder.getNotes(false).replaceAll("\n", "<br>") + "</td></tr>\n" +
							"<tr><td bgcolor = " + tblDetailBg1Color + " style = \" color : " + detailTxt1Color + "\">" +
							sDetails + "</td></tr>\n" +
							"<tr><td bgcolor = " + tblDetailBg2Color + " style = \" color : " + detailTxt2Color + "\">" +
							holder.prRemiderService.getPRReminderById(reminder.getPrReminderId()).getDescription().replaceAll("\n", "<br>") +
							"</td></tr>\n" +
							"</table></td></tr>\n");
				}
			}
			sb.append("</table>");
		}
		sb.append("</body></hmtl>");
		addDocument(sb.toString());
	}

	public void initByActType2(int type) {
		String html = "<hmtl>";
		html += "<body bgcolor = " + bgColor + " style = 'color:" + txtColor + "'>";
		html += "  <H1 align='center'>" + res.getString("Finished") + " " + Constants.getActName()[type] + " " + res.getString("Campaigns") + "</H1>";
		html += "  <table border=1 width='100%' bgcolor=" + tblBgColor + ">";
		html += "    <tr><th bgcolor=" + headerColor + ">" + r1_1 + "</th><th bgcolor=" + txtColor1 + ">" + res.getString("Notes") + "</th></tr>";
		Enumeration activities = holder.activityService.getActivityByType(type);

		while (activities.hasMoreElements()) {
			Activity activity = (Activity) activities.nextElement();
			if (!activity.isFinished())
				continue;
			html += "    <tr><td><a style='color:" + linkColor + "' href='act://" + activity.getId() + "'>" + activity.getName() + "</a></td>";
			html += "        <td><a style='color:" + linkColor + "' href ='actInfo://" + activity.getId() + "'>" + activity.getDescription() + "</a></td></tr>";
		}
		html += "  </table>";

		html += "</body>";
		html += "</hmtl>";

		addDocument(html);
	}
	
	/**
	 * Values above -1 delegate to the single-type report. Otherwise one overview row is built for
	 * each entry in Constants.ACTIVITY_TYPES.
	 */
	public void initByActType(int type) {
		if (type > -1) {
			initByActType2(type);
		} else {
			StringBuffer sHtml = new StringBuffer("");
			sHtml = sHtml.append("<hmtl><body bgcolor = " + bgColor + " style = \" color : " + txtColor + "\">" +
					"<table border = 1 width = '100%' bgcolor = " + tblBgColor + ">\n");

			sHtml = sHtml.append("<tr>" +
					"<th bgcolor = " + headerColor + ">" + r1_1 + "</th>" +
					"<th bgcolor = " + txtColor1 + ">" + r1_2 + "</th></tr>\n");

			for (int i = 0; i < Constants.ACTIVITY_TYPES.length; i++) {
				sHtml = sHtml.append(getRowByPRType(i));
			}
			sHtml = sHtml.append("</table></body></hmtl>");
			addDocument(sHtml.toString());
		}
	}

	private String getRowByPRType(int i) {
		StringBuffer sb = new StringBuffer("");
		sb = sb.append("<tr><td>" +
				"<a style = \" color : " + txtColor1 + "\" " +
				"href =\"type://" + i + "\">" + Constants.getActName()[i] + "</a></td><td>");
		Enumeration en = holder.activityService.getActivityByType(i);

		while (en.hasMoreElements()) {
			Activity a = (Activity) en.nextElement();
			if (!a.isFinished()) {
				continue;
			}
			sb = sb.append("<a style = \" color : " + txtColor1 + "\" href =\"act://" + a.getId() + "\">" +
					a.getName() + "</a>" +
					"&nbsp;(<a style = \" color : " + txtColor1 + "\" " +
					"href =\"actInfo://" + a.getId() + "\">" + note + "</a>)<br>");
		}
		sb.append("</td></tr>\n");
		return sb.toString();
	}

	/**
	 * A new document is created for each call, so no content from the previous report remains.
	 * Parse failures are only printed, and the document is installed anyway with whatever was
	 * read.
	 */
	public void addDocument(String html) {
		htmlDoc = (HTMLDocument) htmlKit.createDefaultDocument();
		try {
			htmlKit.read(new StringReader(html), htmlDoc, 0);
		} catch (Exception e) {
			e.printStackTrace();

		}
		setDocument(htmlDoc);
	}

	/**
	 * Differs from the stock kit only in its view factory, which routes IMG elements to
	 * PRHtmlView.
	 */
	class CustomHTMLEditorKit extends HTMLEditorKit {
		final CustomHTMLFactory factory = new CustomHTMLFactory();

		public class CustomHTMLFactory extends HTMLEditorKit.HTMLFactory {
			/**
			 * IMG elements get a PRHtmlView keyed by their src attribute; every other element,
			 * anchors included, gets the default view from super.create.
			 */
			public View create(Element elem) {
				Object attr = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
				if (attr instanceof HTML.Tag) {
					HTML.Tag tag = (HTML.Tag) attr;
					if (tag == HTML.Tag.IMG) {
						return new PRHtmlView(elem, (String) elem.getAttributes().getAttribute(HTML.Attribute.SRC));
					}
				}
				if (elem.getAttributes().getAttribute(HTML.Tag.A) != null) {
					SimpleAttributeSet sas = (SimpleAttributeSet) elem.getAttributes().getAttribute(HTML.Tag.A);
					if (sas != null && sas.getAttribute(HTML.Attribute.HREF) != null) {
						String href = sas.getAttribute(HTML.Attribute.HREF).toString();
					}
				}

				return super.create(elem);
			}
		}

		/**
		 * Image view that never loads from src. It reports a fixed file URL and supplies its image
		 * from a bundled icon chosen by the src text.
		 */
		private class PRHtmlView extends ImageView {
			/**
			 * Loaded from the classpath for each view instance created.
			 */
			ImageIcon iconDescription = new ImageIcon(getClass().getResource("/com/dalvedex/prmanager/icons/preview.png"));
			String url = "";

			public URL getImageURL() {
				try {
					return new URL("file://");
				} catch (Exception e) {
					return null;
				}
			}

			PRHtmlView(Element elem, String src) {
				super(elem);
				url = src;
			}

			/**
			 * Sources ending in "description" get the preview icon; any other source yields no
			 * image.
			 */
			public Image getImage() {
				if (url.endsWith("description")) {
					return iconDescription.getImage();
				} else {
					return null;
				}

			}
		}

		/**
		 * Returns the one factory instance kept in the field, so every view of this kit comes from
		 * CustomHTMLFactory.
		 */
		public ViewFactory getViewFactory() {
			return factory;
		}
	}
}
