/*
 * Shows the application's modal prompts, confirmations and notices through JOptionPane, mostly
 * with a null parent so they are not tied to any window. Each method is static and independent,
 * except that endTrialNotification calls registrationNotification and then opens
 * GUIConst.CONTRACT_URL in the browser. Two of its branches end the whole JVM.
 * getSaveAsFilenameByFormat shares one lazily created file chooser across all export calls.
 */
package com.syletor.textanz.gui.util;

import com.syletor.textanz.conf.ConfigurationHolder;
import com.syletor.textanz.util.TextanzException;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang.StringUtils;

/**
 * Helper class for dialogs in GUI
 */
public class Dialogs {

	/**
	 * For saving files from various application components
	 */
	private static JFileChooser exportFileChooser;

	/**
	 * Returns the text the user typed, starting from the prefilled value, or null if the dialog is
	 * cancelled or closed.
	 */
	public static String getUrl() {
		return (String) JOptionPane.showInputDialog(null, "Enter the URL",
				"Please enter URL of the text content", JOptionPane.PLAIN_MESSAGE, null, null, "http://");
	}

	/**
	 * Question before exit
	 */
	public static boolean exitTextanzYesOrNo() {
		// Only the Yes button gives true; No, or closing the dialog, gives false.
		return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "Are you sure you want to exit ?",
				"Exit Textanz", JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Question before closing current TAB panel
	 */
	public static boolean closeTabYesOrNo(String tabTitle) {
		// The tab title is put on its own line after the newline in the message.
		return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(null, "Are you sure you want to close tab :\n"
				+ tabTitle + " ?", "Close tab", JOptionPane.YES_NO_OPTION);
	}

	/**
	 * Version and copyright
	 */
	public static void aboutTextanz() {
		JOptionPane.showMessageDialog(null, "Textanz 3.1.4 \nCross-Platform Edition \nCopyright © Sample Soft 2012",
				"About Textanz", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Only asks the question; the caller decides what to do with a true result.
	 */
	public static boolean registerTextanz() {
		return JOptionPane.YES_OPTION == JOptionPane
				.showConfirmDialog(
						null,
						"You can use this program during the trial period of 30 days.\n"
								+ "After that you have to register or remove Textanz from your PC.\n"
								+ "This dialog will not appear in registered version.\n"
								+ "Would you like to register now ?", "Trial version", JOptionPane.YES_NO_OPTION);

	}

	public static void registrationNotification() {
		JOptionPane
				.showMessageDialog(
						null,
						"Textanz will now launch the default web-browser and open the registration page in it. \nIf browser does not open after closing this dialog, that means security settings of your system does not allow Textanz to run external programs.\nIn such a case you can use [Purchase] link on Textanz web-site http://www.product-site.example",
						"Registration page", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Called by all sub-components on export.
	 * 
	 * @param fileName
	 *          - name of the file exported to
	 */
	public static void fileSavedInfo(String fileName) {
		// The file name is inserted as given by the caller, so it shows whatever path form was
		// passed in.
		JOptionPane.showMessageDialog(null, String.format("File %s was created successfully", fileName), "Export",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public static void endTrialNotification(long daysLeft) {
		// Counts above 31 are treated as an invalid trial state: after the message the program
		// exits, so the later checks never run.
		if (daysLeft > 31) {
			JOptionPane.showMessageDialog(null,
					"Textanz is unable to track the trial period, because a cheating attempt was detected.\n"
							+ "Please contact Textanz vendor for support if you believe this is the mistake.", "Trial period",
					JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}

		// Branches by days left: 4 to 31 returns silently, 1 to 3 asks about registering, and 0 or
		// less ends the program. For daysLeft 2 the dialog starts "2 days of trial period left."
		if (daysLeft > 3) {
			return;
		} else if (daysLeft > 0) {
			int option = JOptionPane
					.showConfirmDialog(
							null,
							String.format("%d days of trial period left.\n"
									+ "You will not be able to use unregistered copy of Textanz after the trial period.\n"
									+ "Would you like to register now ?", daysLeft), "End of trial period", JOptionPane.YES_NO_OPTION);
			if (option == JOptionPane.YES_OPTION) {
				// The notice is shown before the browser is launched, so the user reads it first.
				registrationNotification();
				try {
					Desktop.getDesktop().browse(URI.create(GUIConst.CONTRACT_URL));
				} catch (IOException e) {
					// A failed launch is only printed; the dialog returns and the program keeps
					// running.
					e.printStackTrace();
				}
			}
		} else {
			JOptionPane.showMessageDialog(null, "The trial period of 30 days has expired. Textanz will be closed.\n"
					+ "If you wish to continue using Textanz, please visit http://www.product-site.example\n"
					+ "and follow [Purchase] link to register .", "End of trial period",
					JOptionPane.INFORMATION_MESSAGE);
			// Ends the JVM right after the notice is dismissed.
			System.exit(0);
		}

	}

	/**
	 * Requests user for file name to save data to.
	 */
	public static String getSaveAsFilenameByFormat(final String format, JFrame parent) throws TextanzException {
		// Created once from the configured output directory and then reused, so later exports open
		// in the folder the user last visited.
		if (exportFileChooser == null) {
			exportFileChooser = new JFileChooser(ConfigurationHolder.getInstance().getOutDirectory());
		}

		// Replaced on every call so the filter matches this call's format. Files with no extension
		// also pass, and directories are shown so that the user can move between folders.
		exportFileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				}
				// Yields an empty string when the name has no dot. With format "txt", "notes" and
				// "a.TXT" pass, while "a.csv" does not.
				String extension = StringUtils.substringAfterLast(f.getName(), ".");
				return StringUtils.isEmpty(extension) || StringUtils.equalsIgnoreCase(extension, format);
			}

			public String getDescription() {
				return format + " files";
			}
		});
		int returnVal = exportFileChooser.showSaveDialog(parent);
		// Cancel, close or error all give null, which callers must treat as no file chosen.
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		String result = exportFileChooser.getSelectedFile().getAbsolutePath();

		// The suffix is compared case-insensitively: "report" with format "csv" becomes
		// "report.csv", while "report.CSV" is kept as it is.
		if (!StringUtils.endsWithIgnoreCase(result, format)) {
			result += "." + format;
		}
		return result;
	}

}
