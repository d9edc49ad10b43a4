/*
 * Stand-in for the jwizard class kr.co.itplus.jwizard.dataformat.DataSet: named columns and rows,
 * the grid's data format.
 */
package kr.co.itplus.jwizard.dataformat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DataSet {

	private final List<String> columns = new ArrayList<String>();
	private final List<DataRow> rows = new ArrayList<DataRow>();

	public void addColumn(String name, String type) {
		columns.add(name);
	}

	/** base64: the grid sends the column's values Base64-encoded */
	public void addColumn(String name, String type, int size, boolean base64) {
		columns.add(name);
	}

	public void addRow(DataRow row) {
		rows.add(row);
	}

	/** the rows as column-name maps */
	public List<LinkedHashMap<String, Object>> toList() {
		List<LinkedHashMap<String, Object>> list = new ArrayList<LinkedHashMap<String, Object>>();
		for (DataRow row : rows) {
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			for (int i = 0; i < columns.size(); i++)
				map.put(columns.get(i), i < row.values.size() ? row.values.get(i) : null);
			list.add(map);
		}
		return list;
	}
}
