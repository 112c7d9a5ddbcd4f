package com.syletor.textanz.gui.util;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

/**
 * Filters the rows of a frequency table by the text of its filter field on every change of the
 * field.
 */
public class FilterFieldListener implements DocumentListener {
	private JTable table;
	private JTextField textField;

	public FilterFieldListener(JTable table, JTextField textField) {
		this.table = table;
		this.textField = textField;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		applyFilter();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		applyFilter();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		applyFilter();
	}

	/**
	 * The sorter is looked up on every change, because each new result installs its own. Before
	 * the first result the table has no sorter and nothing is filtered.
	 */
	private void applyFilter() {
		RowSorter<? extends TableModel> sorter = table.getRowSorter();
		if (sorter instanceof DefaultRowSorter) {
			((DefaultRowSorter<? extends TableModel, ?>) sorter).setRowFilter(new FrequencyTableFilter(textField));
		}
	}
}
