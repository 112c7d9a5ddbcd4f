package com.syletor.textanz.gui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The export save dialog. Tests run headless, so the dialog itself cannot open; the filter it set
 * up stays on the chooser.
 */
public class DialogsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportChooserListsFoldersAndFilesOfTheFormat() throws Exception {
		try {
			Dialogs.getSaveAsFilenameByFormat("csv", null);
		} catch (HeadlessException e) {
			// expected: no display
		}
		Field chooser = Dialogs.class.getDeclaredField("exportFileChooser");
		chooser.setAccessible(true);
		FileFilter filter = ((JFileChooser) chooser.get(null)).getFileFilter();

		assertTrue(filter.accept(folder.newFolder("sub")));
		assertTrue(filter.accept(folder.newFile("result.CSV")));
		assertFalse(filter.accept(folder.newFile("result.xml")));
	}
}
