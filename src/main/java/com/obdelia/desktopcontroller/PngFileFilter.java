package com.obdelia.desktopcontroller;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter accepting directories and JPEG/PNG images
 *
 */
public final class PngFileFilter extends FileFilter {
    @Override
    public final boolean accept(final File f) {
        // Accept all directories and all jpg, jpeg or png files.
        if (f.isDirectory()) {
            return true;
        }

        String extension = null;
        final String s = f.getName();
        final int i = s.lastIndexOf('.');

        // The dot must be neither first nor last: "a.png" has an extension, while ".png" and "a."
        // have none and are rejected.
        if ((i > 0) && (i < (s.length() - 1))) {
            // Lowercasing makes the match ignore case, so "A.PNG" is accepted.
            extension = s.substring(i + 1).toLowerCase();
        }

        if (extension != null) {
            if (extension.equals("jpg") || extension.equals("jpeg")
                    || extension.equals("png")) {
                return true;
            }
            return false;
        }

        return false;
    }

    // The description of this filter
    @Override
    public final String getDescription() {
        return "PNG & JPEG Files";
    }
}
