package com.syletor.textanz.gui.util;

import com.syletor.textanz.util.TextImporter;
import com.syletor.textanz.util.TextUtils;
import com.syletor.textanz.util.TextanzException;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.LayeredHighlighter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Contains single tabs having text. Each tab contain single text loaded from
 * particular source. Tabs are added by methods addTextPanelFromXXX. Loading
 * from a file or URL calls TextUtils.importText( source ) and puts content text
 * into TAB.
 */

public class TextSetPanel extends JPanel {
	private static Logger log = Logger.getLogger(TextSetPanel.class);
	private JTabbedPane textTabs;

	/**
	 * Kept in step with the tabs of textTabs and in the same order. This order decides how tab
	 * texts are concatenated and which offsets they get.
	 */
	private List<TabHolder> tabHolders = new ArrayList<TextSetPanel.TabHolder>();

	public TextSetPanel() {
		init();
	}

	private void init() {
		textTabs = new JTabbedPane();
		setLayout(new BorderLayout());
		add(textTabs);
	}

	/**
	 * Adds text panel from file / URL
	 * 
	 * @param fileName
	 */
	public void addTextPanelFromURI(String fileName) {
		try {
			// On import failure only a log entry is written, and no tab is added.
			String text = importTextWait(fileName);
			addPanel(fileName, text);
		} catch (TextanzException e) {
			log.error("Error ocurred", e);
		}
	}

	private String importTextWait(String fileName) throws TextanzException {
		Cursor oldCursor = this.getCursor();
		try {
			setCursor(GUIConst.CURSOR_HOURGLASS);
			return TextUtils.importText(fileName);
		} finally {
			// Restored in finally so the hourglass does not stay after a failed import.
			setCursor(oldCursor);
		}
	}

	/**
	 * Adds new tab with text from clipboard
	 */
	public void addTextPanelFromClipboard() {

		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
			// Non-text clipboard contents are ignored, with no tab and no message.
			if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				// adds text from clipboard
				addPanel(GUIConst.CLIPBOARD, (String) t.getTransferData(DataFlavor.stringFlavor));
			}
		} catch (UnsupportedFlavorException e) {
			log.error("Error ocurred", e);
		} catch (IOException e) {
			log.error("Error ocurred", e);
		}
	}

	/**
	 * Positions refer to the concatenation of all tab texts. Only the selected tab is marked, and
	 * only once phrase frequencies were calculated for it. Positions whose start lies outside that
	 * tab are skipped. With tabs of 100 and 50 characters, position 120 marks offset 20 of the
	 * second tab.
	 */
	public void highlightPhrases(List<PositionPair> positions) {
		TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
		if (textTab != null && textTab.isPhraseFrequenciesCalculated()) {
			textTab.clearAllMarks();
			boolean occurs = false;
			for (PositionPair position : positions) {
				if (textTab.containsPhrasePosition(position.getStart())) {
					textTab.highlightPhrase(position.getStart(), position.getEnd());
					occurs = true;
				}
			}
			// With no match, the bar shows the no-occurrence label instead of marks. Any later bar
			// repaint removes that label.
			if (!occurs) {
				textTab.showNonOccurLabel();
			} else {
				textTab.repaintBar();
			}
		}
	}

	/**
	 * Highlights given words at all appropraite positions.
	 * 
	 * @param positions
	 */
	public void highlightWordforms(List<PositionPair> positions) {
		// Same rules as highlightPhrases, using the wordform offset and flag.
		TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
		if (textTab != null && textTab.isWordformFrequenciesCalculated()) {
			textTab.clearAllMarks();
			boolean occurs = false;
			for (PositionPair position : positions) {
				if (textTab.containsWordformPosition(position.getStart())) {
					textTab.highlightWordform(position.getStart(), position.getEnd());
					occurs = true;
				}
			}
			if (!occurs) {
				textTab.showNonOccurLabel();
			} else {
				textTab.repaintBar();
			}
		}
	}

	/**
	 * Removes all text tabs from panel
	 */
	public void clearAll() {
		textTabs.removeAll();
		tabHolders.clear();
	}

	/**
	 * Joined with no separator; calculated positions depend on this exact concatenation.
	 */
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (TabHolder tabHolder : tabHolders) {
			sb.append(tabHolder.getText());
		}
		return sb.toString();
	}

	/**
	 * Creates new TAB and adds it
	 * 
	 * @param fileName
	 * @param content
	 */
	private TabHolder addPanel(String fileName, String content) {
		TabHolder textTab = new TabHolder(fileName, content);
		// The title is shortened to 32 characters and the full name stays as the tooltip.
		// Selecting the new tab notifies tab change listeners.
		textTabs.addTab(GUIUtils.fitURItoLength(fileName, 32), detectAndCreateIcon(fileName), textTab, fileName);
		tabHolders.add(textTab);
		textTabs.setSelectedComponent(textTab);
		return textTab;
	}

	private Icon detectAndCreateIcon(String fileName) {
		String iconPath;
		if (StringUtils.equals(fileName, GUIConst.CLIPBOARD)) {
			iconPath = "/icons/paste16.gif";
		} else if (TextImporter.isURL(fileName)) {
			iconPath = "/icons/openurl16.gif";
		} else {
			iconPath = "/icons/file16.gif";
		}
		// The three icons must be on the classpath under /icons.
		return new ImageIcon(this.getClass().getResource(iconPath));
	}

	/**
	 * Removes current TAB from panel
	 */
	public void removePanel() {
		// Panel will not be removed if none is selected
		if (isSelectedAnyTab()) {
			// Fetched before removal so the same holder is dropped from tabHolders.
			TabHolder textTab = (TabHolder) textTabs.getComponentAt(textTabs.getSelectedIndex());
			textTabs.remove(textTabs.getSelectedIndex());
			tabHolders.remove(textTab);
		}
	}

	/**
	 * @return true if any TAB is selected
	 */
	public boolean isSelectedAnyTab() {
		return textTabs.getSelectedIndex() > -1;
	}

	/**
	 * @return title string of currently selected TAB
	 */
	public String getSelectedTabTitle() {
		if (isSelectedAnyTab()) {
			// Returns the shortened title shown on the tab, not the full file name.
			return textTabs.getTitleAt(textTabs.getSelectedIndex());
		} else {
			return "";
		}
	}

	public void turnSelectedTabWordWrap() {
		if (isSelectedAnyTab()) {
			TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
			textTab.turnWordWrap();
		}
	}

	public int getSelectedTabMarkCount() {
		if (isSelectedAnyTab()) {
			TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
			return textTab.getMarkCount();
		} else {
			return 0;
		}
	}

	public void clearSelectedTabMarks() {
		if (isSelectedAnyTab()) {
			TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
			textTab.clearAllMarks();
		}
	}

	/**
	 * After phrase frequencies calculation user can highlight any word/phrase in
	 * one of TAB panels. At any moment selected text panel can be marked thus
	 * indicating that calculation is done.
	 */
	public void updatePhraseCalculationStatus() {
		// each tab's offset within the concatenated text
		int offset = 0;
		// Each tab's offset is the total length of the tabs before it, so lengths 100, 50 and 70
		// give 0, 100 and 150. Tabs added later keep the flag false until this runs again.
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.setPhraseFrequenciesCalculated(true);
			tabHolder.setPhraseFrequencyTextOffset(offset);
			offset += tabHolder.getTextLength();
		}
	}
	
	/**
	 * After wordform frequencies calculation user can analyze any word/phrase in
	 * one of TAB panels. At any moment selected text panel can be marked thus
	 * indicating that calculation is done.
	 */
	public void updateWordformCalculationStatus() {
		// each tab's offset within the concatenated text
		int offset = 0;
		// Same offset rule as for phrases, stored separately.
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.setWordformFrequenciesCalculated( true );
			tabHolder.setWordformFrequencyTextOffset(offset);
			offset += tabHolder.getTextLength();
		}
	}

	public boolean isPhraseFrequencyCalculatedCurrentTab(){
		if (isSelectedAnyTab()) {
			TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
			return textTab.isPhraseFrequenciesCalculated();
		} else {
			return false;
		}
	}

	public boolean isWordformFrequencyCalculatedCurrentTab(){
		if (isSelectedAnyTab()) {
			TabHolder textTab = (TabHolder) textTabs.getSelectedComponent();
			return textTab.isWordformFrequenciesCalculated();
		} else {
			return false;
		}
	}
	
	public void clearAllMarks() {
		for (TabHolder tabHolder : tabHolders) {
			tabHolder.clearAllMarks();
		}
	}
	


	/**
	 * Adds listener to tab changes.
	 * 
	 * @param changeListener
	 */
	public void addTabChangeListener(ChangeListener changeListener) {
		textTabs.addChangeListener(changeListener);
	}

	/**
	 * Single TAB panel in text set panel.
	 */
	private class TabHolder extends JPanel {

		/**
		 * Name of the file (local, on web, clipboard)
		 */
		private String fileName;

		/**
		 * Main text area where imported text is visible
		 */
		private JTextArea textArea;

		/**
		 * Displays file name and length of text
		 */
		private JLabel statusLabel;

		/**
		 * For visually highlighting searched phrases
		 */
		private NavigationBar navigationBar;

		/**
		 * For highlighting words in textArea
		 */
		private LayeredHighlighter.LayerPainter highlightPainter;

		/**
		 * Position shift for phrases list
		 */
		private int phraseFrequencyTextOffset;

		/**
		 * Position shift for wordforms list
		 */
		private int wordformFrequencyTextOffset;

		/**
		 * Was phrase frequency calculated ?
		 */
		private boolean phraseFrequenciesCalculated;

		/**
		 * Was wordform frequency calculated ?
		 */
		private boolean wordformFrequenciesCalculated;
		
		/**
		 * Wrap words on window borders
		 */
		private boolean wordWrap = false;

		/**
		 * content must not be null, because its length goes into the status label. The caret is
		 * set to 0 so the view opens at the top.
		 */
		public TabHolder(String fileName, String content) {
			this.fileName = fileName;

			init();
			textArea.setText("");
			textArea.append(content);
			textArea.setCaretPosition(0);

			statusLabel.setText(String.format("      %s : %d characters ", fileName, content.length()));
			GUIUtils.boldLabel(statusLabel, false);

		}

		/**
		 * Initializes/creates all UI elements of TAB
		 */
		private void init() {
			this.setLayout(new BorderLayout());
			JPanel statusPanel = new JPanel();
			statusPanel.setPreferredSize(new Dimension(GUIConst.MAIN_WINDOW_WIDTH, GUIConst.TEXT_STATUS_HEIGHT));
			this.add(statusPanel, BorderLayout.SOUTH);
			statusPanel.setLayout(new BorderLayout());
			statusLabel = new JLabel();
			statusPanel.add(statusLabel, BorderLayout.CENTER);

			JScrollPane textScrollPane = new JScrollPane();
			textArea = new JTextArea();
			// Read-only so character positions from the calculation stay valid.
			textArea.setEditable(false);
			// Takes effect only once turnWordWrap switches line wrap on.
			textArea.setWrapStyleWord(true);
			textScrollPane.setViewportView(textArea);
			this.add(textScrollPane, BorderLayout.CENTER);

			navigationBar = new NavigationBar(textArea);
			// Only the width counts; BorderLayout stretches the west bar to full height.
			navigationBar.setPreferredSize(new Dimension(GUIConst.NAVIGATION_BAR_WIDTH, GUIConst.MAIN_WINDOW_HEIGHT));
			this.add(navigationBar, BorderLayout.WEST);

			highlightPainter = new DefaultHighlighter.DefaultHighlightPainter(GUIConst.HIGHLIGHT_COLOR_INSTANCE);
		}

		public int getTextLength() {
			return getText().length();
		}

		public String getText() {
			return textArea.getText();
		}

		public boolean containsPhrasePosition(int pos) {
			// Half-open range: the offset is inclusive and offset plus tab length is exclusive.
			return pos >= phraseFrequencyTextOffset && pos < phraseFrequencyTextOffset + textArea.getText().length();
		}

		public void highlightPhrase(int start, int end) {
			// subtract offset
			start -= phraseFrequencyTextOffset;
			end -= phraseFrequencyTextOffset;
			// A BadLocationException is only logged; the bar mark at the local start is added
			// either way.
			try {
				textArea.getHighlighter().addHighlight(start, end, highlightPainter);
			} catch (BadLocationException e) {
				log.error("Error ocurred", e);
			}
			navigationBar.addMark(start);
		}

		public boolean containsWordformPosition(int pos) {
			return pos >= wordformFrequencyTextOffset
					&& pos < wordformFrequencyTextOffset + textArea.getText().length();
		}

		public void highlightWordform(int start, int end) {
			// subtract offset
			start -= wordformFrequencyTextOffset;
			end -= wordformFrequencyTextOffset;
			try {
				textArea.getHighlighter().addHighlight(start, end, highlightPainter);
			} catch (BadLocationException e) {
				log.error("Error ocurred", e);
			}
			navigationBar.addMark(start);
		}

		public void clearAllMarks() {
			navigationBar.clear();
			// The set is emptied before the repaint so the bar shows no marks.
			textArea.getHighlighter().removeAllHighlights();
			navigationBar.repaint();
		}

		public void repaintBar() {
			navigationBar.repaint();
		}

		public int getMarkCount() {
			return navigationBar.getMarkCount();
		}

		public boolean isPhraseFrequenciesCalculated() {
			return phraseFrequenciesCalculated;
		}

		public void setPhraseFrequenciesCalculated(boolean phraseFrequenciesCalculated) {
			this.phraseFrequenciesCalculated = phraseFrequenciesCalculated;
		}

		public boolean isWordformFrequenciesCalculated() {
			return wordformFrequenciesCalculated;
		}

		public void setWordformFrequenciesCalculated(boolean wordformFrequenciesCalculated) {
			this.wordformFrequenciesCalculated = wordformFrequenciesCalculated;
		}

		public void setPhraseFrequencyTextOffset(int phraseFrequencyTextOffset) {
			this.phraseFrequencyTextOffset = phraseFrequencyTextOffset;
		}

		public void setWordformFrequencyTextOffset(int wordformFrequencyTextOffset) {
			this.wordformFrequencyTextOffset = wordformFrequencyTextOffset;
		}

		public void turnWordWrap() {
			wordWrap = !wordWrap;
			textArea.setLineWrap(wordWrap);
		}

		public void showNonOccurLabel() {
			navigationBar.showNonOccurLabel();
		}
	}

}
