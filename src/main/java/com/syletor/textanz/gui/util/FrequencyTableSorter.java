package com.syletor.textanz.gui.util;

import java.util.Comparator;

import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Row sorter for frequency tables: the phrase or wordform column sorts as text, Frequency and
 * Length sort as numbers, although the model reports its columns as Object.
 */
public class FrequencyTableSorter extends TableRowSorter<TableModel> {

	private static final Comparator<Object> NUMBER_COMPARATOR = new Comparator<Object>() {
		@Override
		public int compare(Object o1, Object o2) {
			return Integer.compare(((Number) o1).intValue(), ((Number) o2).intValue());
		}
	};

	/**
	 * A comparator set for a column makes the sorter compare the model values themselves rather
	 * than their strings, so 10 sorts after 9.
	 */
	public FrequencyTableSorter(TableModel model) {
		super(model);
		setComparator(1, NUMBER_COMPARATOR);
		setComparator(2, NUMBER_COMPARATOR);
	}
}
