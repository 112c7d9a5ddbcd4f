/*
 * Sets up results tables the way the GUI does and checks sorting and filtering on three rows.
 * sortedColumn builds a new table and FrequencyTableSorter on each call, sorts one column
 * ascending, and returns that column in view order.
 */
package com.syletor.textanz.gui.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The results tables as populateFrequencyTable sets them up: a DefaultTableModel whose columns
 * report Object.class, the FrequencyTableSorter, and the filter field's listener.
 */
public class FrequencyTableTest {

	/**
	 * 9, 10 and 100 would sort as 10, 100, 9 if compared as strings; "blue  sky" holds two spaces
	 * for the filter test.
	 */
	private final DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "big red dog", 10, 3 }, { "red", 9, 1 }, { "blue  sky", 100, 2 } },
			new Object[] { "Phrase", "Frequency", "Length" });

	private List<Object> sortedColumn(int column) {
		JTable table = new JTable(model);
		FrequencyTableSorter sorter = new FrequencyTableSorter(model);
		table.setRowSorter(sorter);
		sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(column, SortOrder.ASCENDING)));
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < table.getRowCount(); row++) {
			// getValueAt takes a view row, so the values come back in sorted order.
			values.add(table.getValueAt(row, column));
		}
		return values;
	}

	@Test
	public void sorterOrdersFrequencyAndLengthAsNumbersAndPhrasesAsText() {
		assertEquals(List.of(9, 10, 100), sortedColumn(1));
		assertEquals(List.of(1, 2, 3), sortedColumn(2));
		assertEquals(List.of("big red dog", "blue  sky", "red"), sortedColumn(0));
	}

	@Test
	public void filterFieldNarrowsRowsThroughCurrentSorter() {
		JTable table = new JTable(model);
		JTextField field = new JTextField();
		field.getDocument().addDocumentListener(new FilterFieldListener(table, field));

		// no result yet, so no sorter: typing changes nothing
		field.setText("red");
		// All three rows remain, because the listener found no sorter.
		assertEquals(3, table.getRowCount());

		table.setRowSorter(new FrequencyTableSorter(model));
		field.setText("RED");
		// "RED" matches both "big red dog" and "red", so filtering ignores case.
		assertEquals(2, table.getRowCount());
		field.setText("blue sky");
		assertEquals(1, table.getRowCount());
		// A single space in the filter still matches the double space in the row.
		assertEquals("blue  sky", table.getValueAt(0, 0));
		field.setText("");
		assertEquals(3, table.getRowCount());
	}
}
