/*
 * Opens two text tabs from temporary files and highlights character ranges of the joined text of
 * all tabs. occurrences finds each start index of a word in getText and builds end-exclusive
 * ranges. findLabel walks the component tree recursively for a label painted by VerticalLabelUI,
 * which serves as the no-occurrences notice.
 */
package com.syletor.textanz.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Highlighting positions of the joined text of all tabs in the selected tab.
 */
public class TextSetPanelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private TextSetPanel panel = new TextSetPanel();

	@Before
	public void openTwoTabs() throws Exception {
		File first = folder.newFile("first.txt");
		// "beta" occurs twice here and once in the second file, three times in all.
		FileUtils.writeStringToFile(first, "alpha beta alpha beta", "UTF-8");
		File second = folder.newFile("second.txt");
		FileUtils.writeStringToFile(second, "gamma beta gamma", "UTF-8");
		panel.addTextPanelFromURI(first.getAbsolutePath());
		// the tab added last is selected
		panel.addTextPanelFromURI(second.getAbsolutePath());
	}

	private List<PositionPair> occurrences(String word) {
		String text = panel.getText();
		List<PositionPair> positions = new ArrayList<PositionPair>();
		// Searching again from i + 1 finds every occurrence, overlapping ones included.
		for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + 1)) {
			positions.add(new PositionPair(i, i + word.length()));
		}
		return positions;
	}

	private static JLabel findLabel(Container container) {
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel && ((JLabel) component).getUI() instanceof VerticalLabelUI) {
				return (JLabel) component;
			}
			if (component instanceof Container) {
				JLabel label = findLabel((Container) component);
				if (label != null) {
					return label;
				}
			}
		}
		return null;
	}

	@Test
	public void marksOnlyPositionsInSelectedTabOnceCalculated() {
		List<PositionPair> beta = occurrences("beta");
		assertEquals(3, beta.size());

		panel.highlightPhrases(beta);
		// No phrase result has been calculated yet, so nothing is marked.
		assertEquals(0, panel.getSelectedTabMarkCount());

		panel.updatePhraseCalculationStatus();
		panel.highlightPhrases(beta);
		// Only the one "beta" in the selected second tab is marked.
		assertEquals(1, panel.getSelectedTabMarkCount());
		panel.highlightPhrases(occurrences("gamma"));
		// Both "gamma" ranges lie in the selected tab; the count is 2, not 3, so each call
		// replaces the earlier marks.
		assertEquals(2, panel.getSelectedTabMarkCount());
		// No notice appears while some range falls in the selected tab.
		assertEquals(null, findLabel(panel));

		panel.clearSelectedTabMarks();
		assertEquals(0, panel.getSelectedTabMarkCount());
	}

	@Test
	public void showsNoOccurrenceLabelWhenNoPositionFallsInSelectedTab() {
		panel.updateWordformCalculationStatus();
		// "alpha" occurs only in the first tab, which is not selected.
		panel.highlightWordforms(occurrences("alpha"));

		assertEquals(0, panel.getSelectedTabMarkCount());
		JLabel label = findLabel(panel);
		assertTrue(label != null && label.getText().contains("N O    O C C U R R E N C E S"));
	}
}
