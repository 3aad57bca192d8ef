/*
 * File chooser that opens in a given directory and shows an ImageFileChooserPreview accessory; the
 * other constructors delegate to the File one.
 */
package com.dalvedex.utilities.ekit.component;

import java.io.File;

import javax.swing.JFileChooser;

public class ImageFileChooser extends JFileChooser 
{
	public ImageFileChooser(File fileCurrentDirectory)
	{
		super();
		
		setCurrentDirectory(fileCurrentDirectory);
		setAccessory(new ImageFileChooserPreview(this));
	}
	
	public ImageFileChooser(String strCurrentPath)
	{
		this(new File(strCurrentPath));
	}
	
	public ImageFileChooser()
	{
		// A null directory makes JFileChooser fall back to its default directory.
		this((File)null);
	}
}
