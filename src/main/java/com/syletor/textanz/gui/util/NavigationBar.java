/*
 * Draws a vertical strip beside a text area with one clickable mark per stored character offset.
 * Each mark is placed at the offset's share of the text length, and clicking it scrolls the text
 * area to that offset. addMark and clear change only the sorted position set; repaint() discards
 * every child component and rebuilds the marks from that set. So a caller adds its positions and
 * then calls repaint. The no-occurrence label is also a child component, so the next repaint
 * removes it.
 */
package com.syletor.textanz.gui.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A helper class for marking occurrences of particular words.
 * 
 */
public class NavigationBar extends JPanel {
	private static final long serialVersionUID = 8829078266674283098L;
	private static Logger log = Logger.getLogger(NavigationBar.class);

	private JTextArea textArea;
	/**
	 * Keeps positions in ascending order and drops duplicates, so the number in each mark's
	 * tooltip follows text order.
	 */
	private Set<Integer> markPositions = new TreeSet<Integer>(new Comparator<Integer>() {
		@Override
		public int compare(Integer o1, Integer o2) {
			return o1.compareTo(o2);
		}
	});

	public NavigationBar(JTextArea textArea) {
		this.textArea = textArea;
		// With no layout manager, children appear only where setBounds puts them.
		setLayout(null);
	}

	/**
	 * The mark panels already shown stay on screen until repaint() runs.
	 */
	public void clear() {
		markPositions.clear();
	}

	/**
	 * Adding a position that is already present has no effect.
	 */
	public void addMark(int position) {
		markPositions.add(position);
	}

	private void paintMark(int position, int number) {
		final JPanel mark = new JPanel();
		// The offset is stored in the component name and parsed back when the mark is clicked.
		mark.setName(String.valueOf(position));

		mark.setBorder(BorderFactory.createLineBorder(UIManager.getColor("TabbedPane.focus")));
		// Marks are 5 px tall, and the width leaves a margin inside the bar.
		mark.setPreferredSize(new Dimension(getWidth() - 4, 5));
		mark.setBackground(GUIConst.HIGHLIGHT_COLOR_INSTANCE);

		// Scales the text position to the bar height, leaving room for the 5 px mark; the +1
		// avoids division by zero on empty text. With height 505, length 999 and position 500:
		// 500*500/1000 = 250. The product is taken in long, so long texts do not overflow it.
		int vCoord = (int) (((long) (getHeight() - 5) * position) / (getTextLength() + 1));
		add(mark);
		// 1-px. margin from left boundary
		mark.setBounds(1, vCoord, getWidth() - 4, 5);
		mark.setCursor(GUIConst.CURSOR_HANDPOINT);
		// number is 1-based, for example "Position 2 of 5".
		mark.setToolTipText(String.format("Position %d of %d", number, markPositions.size()));

		mark.addMouseListener(new MouseListener() {
			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// modelToView gives the rectangle of that offset; an offset beyond the current
					// text throws BadLocationException, which is logged.
					textArea.scrollRectToVisible(textArea.modelToView(Integer.parseInt(mark.getName())));
				} catch (NumberFormatException e1) {
					log.error(e1);
				} catch (BadLocationException e1) {
					log.error(e1);
				}
			}
		});
	}

	@Override
	public void repaint() {
		// Clears all children, including any no-occurrence label, before the marks are rebuilt.
		removeAll();
		if (CollectionUtils.isNotEmpty(markPositions)) {
			int i = 1;
			for (Integer position : markPositions) {
				paintMark(position, i++);
			}
		}
		super.repaint();
	}

	private int getTextLength() {
		// Gives 0 for empty text, which makes the divisor in paintMark equal to 1.
		return (StringUtils.isNotEmpty(textArea.getText()) ? textArea.getText().length() : 0);
	}

	public int getMarkCount() {
		return markPositions.size();
	}

	public void showNonOccurLabel() {
		showVerticalLabel(" N O    O C C U R R E N C E S    ",
				"This text tab does not contain selected phrase or word", GUIConst.NO_OCCUR_COLOR_INSTANCE);
	}

	private void showVerticalLabel(String text, String tooltip, Color color) {
		JLabel label = new JLabel(text, JLabel.RIGHT);
		label.setForeground(color);
		label.setToolTipText(tooltip);
		label.setUI(new VerticalLabelUI(false));
		// Fills the bar inside a 1 px inset, using the bar's size at call time.
		label.setBounds(1, 1, getWidth() - 1, getHeight() - 1);
		add(label);
	}
}
