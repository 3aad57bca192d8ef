package com.dalvedex.utils.quickhelp;

/**
 * Names a quick help page: the resource folder (without the language) and the file name.
 */
public interface QuickHelp {

	String getPath();

	String getFileName();

	void setPath(String path);

	void setFileName(String fileName);
}
