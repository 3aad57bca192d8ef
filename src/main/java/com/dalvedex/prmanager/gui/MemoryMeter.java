/*
 * A Swing Timer calls refresh on the event thread each second; addNotify and removeNotify start
 * and stop it, so it ticks only while the panel is in a displayable hierarchy.
 */
package com.dalvedex.prmanager.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Shows the used, total and maximum heap of the JVM, refreshed every second while shown.
 */
public class MemoryMeter extends JPanel {

	JLabel lblMemory = new JLabel();
	Timer timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			refresh();
		}
	});

	public MemoryMeter() {
		setLayout(new BorderLayout());
		add(lblMemory, BorderLayout.CENTER);
		setPreferredSize(new Dimension(260, 60));
		// Filling the label once here means it shows figures before the first tick.
		refresh();
	}

	void refresh() {
		Runtime rt = Runtime.getRuntime();
		// Integer division rounds down: 1,572,864 bytes shows as 1 MB.
		long mb = 1024 * 1024;
		lblMemory.setText("<html>used " + (rt.totalMemory() - rt.freeMemory()) / mb + " MB<br>total "
				+ rt.totalMemory() / mb + " MB<br>max " + rt.maxMemory() / mb + " MB</html>");
	}

	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	public void removeNotify() {
		// Stopping the timer on removal keeps it from refreshing a panel no longer shown.
		timer.stop();
		super.removeNotify();
	}
}
