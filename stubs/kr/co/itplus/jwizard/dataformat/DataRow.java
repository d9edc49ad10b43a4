/*
 * Stand-in for the jwizard class kr.co.itplus.jwizard.dataformat.DataRow: one row of a DataSet,
 * its values in column order.
 */
package kr.co.itplus.jwizard.dataformat;

import java.util.ArrayList;
import java.util.List;

public class DataRow {

	final List<Object> values = new ArrayList<Object>();

	public void addValue(Object value) {
		values.add(value);
	}
}
