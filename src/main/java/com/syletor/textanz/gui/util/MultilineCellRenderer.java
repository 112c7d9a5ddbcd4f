package com.syletor.textanz.gui.util;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a cell's text wrapped at word boundaries over as many lines as the column width needs.
 * The row height is set to fit the wrapped text.
 */
public class MultilineCellRenderer extends JTextArea implements TableCellRenderer {
	private static final long serialVersionUID = -2469354216311346398L;

	public MultilineCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());
		setText(value == null ? "" : value.toString());

		// Laying the text out at the column width gives the height of the wrapped lines. The row
		// is changed only when its height differs, so repainting does not loop.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = Math.max(getPreferredSize().height, table.getRowHeight());
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
