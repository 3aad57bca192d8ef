/*
 * Exports the plans ticked in the dialog into one zip file with a .prm name. go prepares a fresh
 * temporary directory, points ConnectionManager at it, builds a schema there from the bundled
 * create_exp_pr.sql script and has Holder2 insert each selected plan. It then zips that directory
 * into the target and deletes the directory. A bouncing bar, drawn by its own thread in a
 * non-modal dialog, runs meanwhile. The static helpers read a script resource, split it into
 * statements and run them, and getMaxID reads a table's highest ID.
 */
package com.dalvedex.prmanager.impex;

import com.dalvedex.prmanager.db.ConnectionManager;
import com.dalvedex.prmanager.main.Holder;
import com.dalvedex.prmanager.main.Holder2;
import com.dalvedex.prmanager.value.Activity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class PlanExporter extends ImpExDlg
{
	static ResourceBundle res = ResourceBundle.getBundle("com.dalvedex.prmanager.impex.Res");
	/**
	 * Paints nothing through Swing; its thread draws straight onto the component's Graphics, so
	 * Swing repaints do not draw the bar.
	 */
	JComponent progressb = new JComponent()
	{
		public void paint(Graphics g) { }
		public void update(Graphics g) { }
		public void print(Graphics g) { }
		Thread t = new Thread()
		{
			// Waits until the component can be painted, then animates a bar bouncing back and forth while it stays visible.
			public void run()
			{
				Color cbg = UIManager.getColor("ProgressBar.background");
				Color csp = UIManager.getColor("ProgressBar.foreground");
				int pw = 60, w = 10, x = 1 + w, dx = 1;
				int sw = progressb.getSize().width, sh = progressb.getSize().height;
				Graphics g;
				// Polls every 100 ms until the dialog is shown and both the component and its
				// parent hand out Graphics.
				while(!progressb.getParent().isVisible() || (g = progressb.getGraphics()) == null || progressb.getParent().getGraphics() == null)
				{
					try { Thread.currentThread().sleep(100); }
					catch(InterruptedException ex1) { ex1.printStackTrace(); }
				}
				((JPanel) getParent()).revalidate();
				g.setColor(cbg);
				g.fillRect(0, 0, sw, sh);

				sw -= 2 * w;
				sh = 2 * w;

				g.setColor(csp);
				g.drawRect(w - 1, w - 1, sw + 2, sh + 1);
				g.fillRect(x, w, pw, sh);

				// Each step shifts the bar one pixel by painting a one-pixel column at each end,
				// instead of redrawing all 60 pixels.
				while(progressb.isVisible() && (g = progressb.getGraphics()) != null)
				{
					g.setColor(dx > 0 ? cbg : csp);
					g.fillRect(x, w, Math.abs(dx), sh);
					g.setColor(dx > 0 ? csp : cbg);
					g.fillRect(x + pw, w, Math.abs(dx), sh);

					// With a 300-pixel component, sw becomes 280, so the bar turns back once x
					// reaches 230, putting its right edge at 290, the inner margin; it turns again
					// at x = 10.
					if (x >= sw - pw + w && dx > 0)
						dx = -1;
					else if (x <= w && dx < 0)
						dx = +1;
					else
						x += dx;

					try { Thread.currentThread().sleep(5); }
					catch(InterruptedException ex) { }
				}
			}
		};
		// A Thread starts only once, so the bar can be shown only once; go disposes the dialog on
		// every path after showing it.
		public void setVisible(boolean b) { super.setVisible(b); if (b) t.start(); }
	};

	public PlanExporter(Frame owner)
	{
		super(owner, res.getString("Export_plans_dialog"));
		try
		{
			txa.setText(res.getString("You_can_select"));
			pnlMain.add(createPlansPanel(res.getString("Advertising_plans")), BorderLayout.CENTER);
			cbxp.load(Holder.getInstance());

			pack();
			setLocationRelativeTo(owner);
			pack();
			setResizable(false);
			setVisible(true);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	String getTitleForBrowse() { return res.getString("Export_destination"); }
	/**
	 * isFileOK is tested first, so while the path is empty cbxp is never touched, which matters
	 * when jbInit calls this before cbxp exists.
	 */
	void dress() { btnOK.setEnabled(isFileOK() && cbxp.getSelectedActivities().length > 0); }

	void go()
	{
		String fn = txfPath.getText();
		int option;

		File file = new File(fn), tempdir = null;
		if (file.exists())
		{
			option = JOptionPane.showConfirmDialog(this, MessageFormat.format(res.getString("already_exists_Click"), file.getAbsolutePath()), res.getString("Exporting_Advertising"), JOptionPane.OK_CANCEL_OPTION);
			if (option != JOptionPane.OK_OPTION)
				return;
		}
		if (file.exists() && (!file.canWrite() || !file.delete()))
		{
			JOptionPane.showMessageDialog(this, res.getString("The_selected_file_is"), res.getString("Exporting_Advertising"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		try
		{
			if (file.exists()) file.delete();
			file.createNewFile();
			// The temp file only reserves a unique name: it is deleted, mkdirs recreates it as a
			// directory together with its DB child, and DB is deleted again, leaving tempdir
			// naming a not-yet-existing DB folder inside an empty, unique parent.
			tempdir = File.createTempFile("ADVM", "DB");
			tempdir.delete();
			tempdir = new File(tempdir.getAbsolutePath() + File.separator + "DB");
			tempdir.mkdirs();
			tempdir.delete();
		}
		catch(IOException ex1)
		{
			JOptionPane.showMessageDialog(this, res.getString("You_do_not_have"), res.getString("Exporting_Advertising"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		final JDialog dlg = new JDialog(this, res.getString("Please_wait_"), false);
		progressb.setPreferredSize(new Dimension(300, 40));
		dlg.getContentPane().setLayout(new BorderLayout());
		dlg.getContentPane().add(progressb);
		dlg.pack();
		dlg.setResizable(false);
		dlg.setLocationRelativeTo(this);
		progressb.setOpaque(true);
		progressb.setVisible(true);
		dlg.setVisible(true);
		boolean ok = false;
		try
		{
			// Reset to null after the selected plans are inserted, and by the finally below on failure.
			ConnectionManager.setIEConncetionManager(tempdir);
			Connection conn = ConnectionManager.getManager().getConnection();
			Statement st = conn.createStatement();
			conn.setAutoCommit(false);
			// Splits the script at ";\r\n", so its statements must end with a semicolon and a CRLF
			// line break.
			PlanExporter.processQuery(conn, st, getSQLFile("create_exp_pr.sql"), ";\r\n", "");
			if (conn != null) conn.close();
			Holder2.getInstance2().load();
			Activity[] activities = cbxp.getSelectedActivities();
			for(int i = 0; i < activities.length; i++)
				Holder2.getInstance2().insertPlan(activities[i], Holder.getInstance());
			ConnectionManager.setIEConncetionManager(null);
			ok = true;
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(), res.getString("Exporting_Advertising"), JOptionPane.ERROR_MESSAGE);
			while((ex = ex.getNextException()) != null)
			{
				ex.printStackTrace();
			}
			return;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(this, ex.getMessage(), res.getString("Exporting_Advertising"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		finally
		{
			try
			{
				ConnectionManager.setIEConncetionManager(null);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// On any failure, including the returns in the catch blocks, the temporary tree is
			// removed and this dialog closed.
			if (!ok)
			{
				Holder2.kill();
				delete(tempdir.getParentFile());
				progressb.setVisible(false);
				dlg.setVisible(false);
				dispose();
			}
		}

		Holder2.kill();
		try
		{
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
			try
			{
				// Appending 1 makes the prefix one character longer, so entry names also lose the
				// separator: with the parent /tmp/ADVM5DB, the prefix length is 13 and
				// /tmp/ADVM5DB/DB/x becomes DB/x.
				compress(tempdir.getParentFile(), zos, tempdir.getParentFile().getAbsolutePath() + 1);
			}
			finally
			{
				zos.close();
			}
			delete(tempdir.getParentFile());
		}
		catch(IOException ex2)
		{
			ex2.printStackTrace();
			delete(tempdir.getParentFile());
			progressb.setVisible(false);
			dlg.setVisible(false);
			JOptionPane.showMessageDialog(this, ex2.getMessage(), res.getString("Exporting_Advertising"), JOptionPane.ERROR_MESSAGE);
			dispose();
			return;
		}
		progressb.setVisible(false);
		dlg.setVisible(false);
		JOptionPane.showMessageDialog(this, res.getString("Advertising_plan_s2"), res.getString("Good_news"), JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}

	/**
	 * Walks directories depth first and stores each file under its path minus the prefix, with '/'
	 * separators, copying it in 1 KB chunks; empty directories add no entry.
	 */
	void compress(File f, ZipOutputStream zos, String path) throws IOException
	{
		if (f.isDirectory())
		{
			File fl[] = f.listFiles();
			for(int i = 0; i < fl.length; i++)
				compress(fl[i], zos, path);
		}
		else
		{
			byte[] buf = new byte[1024];
			int len;
			FileInputStream in = new FileInputStream(f);
			try
			{
				zos.putNextEntry(new ZipEntry(f.getAbsolutePath().substring(path.length()).replace(File.separatorChar, '/')));
				while((len = in.read(buf)) > 0)
				{
					zos.write(buf, 0, len);
				}
				zos.closeEntry();
			}
			finally
			{
				in.close();
			}
		}
	}

	/**
	 * Deletes children before the directory itself; the result reports only whether f itself was
	 * removed.
	 */
	boolean delete(File f)
	{
		if (f.isDirectory())
		{
			File fl[] = f.listFiles();
			for(int i = 0; i < fl.length; i++)
				delete(fl[i]);
		}
		return f.delete();
	}

	/**
	 * Returns -1 when the query fails or yields no row; an empty table gives SQL NULL, which
	 * getInt reads as 0.
	 */
	static int getMaxID(Connection conn, String table)
	{
		Statement st = null;
		try
		{
			st = conn.createStatement();
			ResultSet rs = st.executeQuery("SELECT MAX(ID) FROM " + table);
			if(!rs.next()) return -1;
			return rs.getInt(1);
		}
		catch(Exception ex)
		{
			return -1;
		}
		finally
		{
			if (st != null)
				try { st.close(); } catch(SQLException ex) { }
		}
	}

	static Class planExporterClass;
	static String getSQLFile(String fn) throws FileNotFoundException, IOException
	{
		// The resource name resolves relative to this class's package, and the bytes are decoded
		// as ISO-8859-1, one character per byte.
		BufferedInputStream bis = new BufferedInputStream((planExporterClass == null ? (planExporterClass = ImpExDlg.loadClass("com.dalvedex.prmanager.impex.PlanExporter")) : planExporterClass).getResourceAsStream(fn));
		String ss = "";
		while(bis.available() > 0)
		{
			byte b[] = new byte[bis.available()];
			bis.read(b);
			ss += new String(b, "ISO-8859-1");
		}
		bis.close();
		return ss;
	}

	/**
	 * Each statement is executed and committed on its own; a failing statement is printed to
	 * stderr and skipped, so only a failing commit reaches the caller.
	 */
	static void processQuery(Connection conn, Statement ps, String sql, String t, String tt) throws SQLException
	{
		String[] token = toTokens(sql, t, tt);
		for(int i = 0; i < token.length; i++)
		{
			System.out.println(i + " > " + token[i].replaceAll("\n", ""));
			try
			{
				ps.execute(token[i]);
			}
			catch(Exception ex)
			{
				System.err.println(token[i]);
			}
			conn.commit();
		}
	}

	/**
	 * Cuts s at each t, appends tt to each piece and drops pieces whose first 10 characters
	 * contain "--". Text after the last delimiter is kept only when nothing else was collected:
	 * "a;b" split at ";" yields ["a"], while "a" yields ["a"]. Null gives an empty array.
	 */
	static String[] toTokens(String s, String t, String tt)
	{
		if(s == null) return new String[0];
		Vector v = new Vector();
		int i = 0;
		while(true)
		{
			int ii = s.indexOf(t, i);
			if(ii < 0)
			{
				if(v.size() == 0) v.add(s.substring(i, s.length()));
				return (String[])v.toArray(new String[0]);
			}
			String ss = s.substring(i, ii) + tt;
			if (ss.substring(0, Math.min(10, ss.length())).indexOf("--") < 0)
				v.add(ss);
			else
				System.err.println(ss);
			i = ii + t.length();
		}
	}
}
