/*
 * File chooser filter that accepts every directory and any file whose extension is jpg, jpeg or
 * png, in any letter case.
 */
package com.obdelia.desktopcontroller;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ImageFileFilter extends FileFilter {

	@Override
	public final boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}

		String extension = null;
		String s = file.getName();
		int i = s.lastIndexOf('.');

		// A dot at index 0 or at the very end yields no extension, so ".png" and "photo." are
		// rejected, while "Photo.JPG" gives "jpg".
		if (i > 0 &&  i < s.length() - 1) {
			extension = s.substring(i+1).toLowerCase();
		}

		if (extension != null) {
			if (extension.equals("jpg") ||
				extension.equals("jpeg") ||
				extension.equals("png")) {
				return true;
			}
			return false;
		}

		return false;
	}

	@Override
	public final String getDescription() {
		return "PNG & JPEG Files";
	}

}
