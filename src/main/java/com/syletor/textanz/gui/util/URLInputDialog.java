package com.syletor.textanz.gui.util;

import javax.swing.JOptionPane;

/**
 * Dialog asking the user for a text URL
 */
public class URLInputDialog {
    public URLInputDialog() {
    }

    /**
     * Get URL
     * 
     * @return - URL, or null if the dialog was cancelled
     */
    public static String getUrl() {
        // The empty initial value pre-fills the field. A cancel returns null, so callers must
        // check for it.
        return (String) JOptionPane.showInputDialog(null, "Enter the URL",
                "Please enter URL of the text content", JOptionPane.PLAIN_MESSAGE, null, null, "");
    }
}
