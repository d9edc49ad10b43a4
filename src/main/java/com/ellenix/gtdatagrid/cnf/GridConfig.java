package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

/**
 * Top-level grid option keys: each constant's name is the option name and its argument is the
 * default. Declaration order is the order of getKeyArray, getDefaultArray and getMap, so moving a
 * constant reorders all three.
 */
public enum GridConfig {
	accessKey(null) // Holds a shortcut key that sets focus to the object.
	, activeStateEnabled(Boolean.FALSE) //Specifies whether or not the object changes its state when it is pressed.
	, allowColumnReordering(Boolean.TRUE) // Specifies whether or not a user can reorder columns in a table using drag and drop.

	, allowColumnResizing(Boolean.TRUE) // Specifies whether or not a user can change column widths in a table.
	, cacheEnabled(Boolean.FALSE) //Specifies whether data should be cached when the dataSource is remote or calculated dynamically.

	, cellHintEnabled(Boolean.TRUE) //Specifies whether or not the GridView should show hint when the content of a cell does not fit in to it.
	, columnAutoWidth(Boolean.TRUE) //Specifies whether or not the GridView should set column widths automatically based on column content.
	, columnChooser(ColumnChooser.getMap()) //Configures the column chooser.
	, columnFixing(ColumnFixing.getMap()) //Configures column fixing.
	, columnHidingEnabled(Boolean.FALSE) //Specifies whether to hide columns when the total width of columns exceeds the width of the GridView.
	, columns(CnfType.undefined) //Configures the columns.
	, customizeColumns(null) //A custom function that modifies an array of columns.
	, customizeExportData(null) //A function that gets called during data export. Use this function to customize exported data.
	, dataSource(null) //Binds the Grid View to a data source.
	, dateSerializationFormat(null) //Specifies how to serialize date-time values to strings.

	, disabled(Boolean.FALSE) //Specifies whether the object can be accessed.
	, editing(Editing.getMap()) //Configures editing.
	, elementAttr(CnfType.emptyObject) //Specifies the attributes attached to the Grid View HTML container.
	, errorRowEnabled(Boolean.TRUE) //Specifies whether or not to display the error row in the Grid View.
	, export(Export.getMap()) //Configures the Exporting API.

	, filterRow(FilterRow.getMap()) //Configures the filter row.
	, focusStateEnabled(Boolean.FALSE) //Specifies whether the object can be focused and accept keyboard input when being tapped.
	, grouping(Grouping.getMap()) //Configures grouping.
	, groupPanel(GroupPanel.getMap()) //Configures the group panel.
	, headerFilter(HeaderFilter.getMap()) //Configures the header filter.

	, height(CnfType.undefined) //Specifies the height of the object.
	, hint(CnfType.undefined) //Specifies a text hint.
	, hoverStateEnabled(Boolean.TRUE) //Specifies whether the object changes its state when it is hovered.

	, loadPanel(LoadPanel.getMap()) //Configures the load panel that indicates the data loading process.
	, masterDetail(MasterDetail.getMap()) //Configures master-detail relations.

	, noDataText(CnfType.skip) //Defines the text of a message that is displayed when the Grid View is empty.
	, onAdaptiveDetailRowPreparing(null) 
	, onCellClick(null)
	, onCellHoverChanged(null)
	, onCellPrepared(null)
	, onContentReady(null)
	, onContextMenuPreparing(null)
	, onDataErrorOccurred(null)
	, onDisposing(null)
	, onEditingStart(null)
	, onEditorPrepared(null)
	, onEditorPreparing(null)
	, onExported(null)
	, onExporting(null)
	, onFileSaving(null)
	, onInitialized(null)
	, onInitNewRow(null)
	, onKeyDown(null)
	, onOptionChanged(null)
	, onRowClick(null)
	, onRowCollapsed(null)
	, onRowCollapsing(null)
	, onRowExpanded(null)
	, onRowExpanding(null)
	, onRowInserted(null)
	, onRowInserting(null)
	, onRowPrepared(null)
	, onRowRemoved(null)
	, onRowRemoving(null)
	, onRowUpdated(null)
	, onRowUpdating(null)
	, onRowValidating(null)
	, onSelectionChanged(null)
	, onToolbarPreparing(null)

	, pager(Pager.getMap()) //Configures the pager.
	, paging(Paging.getMap()) //Configures paging.

	, remoteOperations("auto") //Configures remote operations.
	, rowAlternationEnabled(Boolean.TRUE) //Specifies whether data rows should be shaded differently.
	, rowTemplate(null) //Specifies a custom template for rows.
	, rtlEnabled(Boolean.FALSE) //Switches the component to a right-to-left representation.

	, scrolling(Scrolling.getMap()) //Configures scrolling.
	, searchPanel(SearchPanel.getMap()) //Configures the search panel.
	, selectedRowKeys(null) //Specifies or sets an array of keys of rows that should be selected.
	, selection(Selection.getMap()) //Configures selection.
	, selectionFilter(null) //Specifies a data filter used for single selection in the selectAll mode.
	, showBorders(Boolean.TRUE) //Specifies whether the external borders of the Grid View are visible.
	, showColumnHeaders(Boolean.TRUE) //Specifies whether column headers should be visible.
	, showColumnLines(Boolean.TRUE) //Specifies whether vertical lines that separate one column from another are visible.
	, showRowLines(Boolean.TRUE) //Specifies whether horizontal lines that separate one row from another are visible.
	, sortByGroupSummaryInfo(CnfType.undefined)
	, sorting(Sorting.getMap()) //Configures sorting.
	, stateStoring(StateStoring.getMap()) //Configures the state storing functionality.
	, summary(Summary.getMap()) //Configures summaries.

	, tabIndex(0) //Specifies the index of the element in the page tabbing order.
	, twoWayBindingEnabled(Boolean.TRUE) //Specifies whether or not the object should update options when a user is interacting with it.

	, visible(Boolean.TRUE) //Specifies whether the object is visible.
	, width(CnfType.undefined) //Specifies the width of the object.
	, wordWrapEnabled(Boolean.FALSE) //Specifies whether text in cells is wrapped.
	;

	/**
	 * Package-private and not final, so any class in this package can reassign it. The getters
	 * read the current value, not the declared one. A value may be Boolean, Integer, String, a
	 * CnfType constant, a nested map or null, so check the type before casting.
	 */
	Object defaultValue;

	GridConfig(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Delivers default value of individual key 
	 * @return Object
	 */
	public Object getDefault() {
		// valueOf(name()) always resolves back to this same constant, so the result equals
		// this.defaultValue.
		GridConfig key = GridConfig.valueOf(this.name());
		return key.defaultValue;
	}

    /**
     * values() builds a fresh array on every call, but this one is built once and getKeyArray
     * hands it out as is. Writing into the returned array changes it for every caller.
     */
    private static GridConfig[] keyArray = GridConfig.values();

    /**
     * Delivers full defaults configuration parameter values in array
     * @return Object[]
     */
	public static Object[] getDefaultArray() {
		// Index i holds the default of the constant whose ordinal is i; index 0 is accessKey's
		// null.
		Object[] defaultValues = null;
		try {
			defaultValues = new Object[keyArray.length];
			for (int i = 0; i < keyArray.length; i++) {
				defaultValues[i] = keyArray[i].defaultValue;
			}
			return defaultValues;
		} catch (Exception e) {
			return defaultValues;
		}
	}

	/**
	 * Find and return enum configuration key
	 * @param keyStr
	 * @return enum GridConfig
	 */
	public static GridConfig getKey(String keyStr) {
		// Matches the exact, case-sensitive constant name. "showBorders" gives showBorders,
		// "ShowBorders" throws IllegalArgumentException, and null throws NullPointerException.
		return GridConfig.valueOf(keyStr);
	}

	/**
	 * Delivers full configuration keys in array
	 * @return GridConfig[]
	 */
	public static GridConfig[] getKeyArray()	{ return keyArray; }

	/**
	 * Delivers full default settings in map
	 * @return LinkedHashMap<GridConfig, Object>
	 */
	public static LinkedHashMap<GridConfig, Object> getMap()	{
		// 88 keys ask for capacity 88, which rounds up to a 128-slot table with resize threshold
		// 96, so filling it never rehashes.
		final LinkedHashMap<GridConfig, Object> local = new LinkedHashMap<GridConfig, Object>(keyArray.length);
        // Each call returns a new map, so callers may add or remove entries. The values are shared
        // with the enum, though. The nested maps for columnChooser, editing, paging and the rest
        // were built once when this enum loaded, so editing one changes it for all later callers.
        for (GridConfig key : keyArray) { local.put(key, key.defaultValue); }
		return local;
	}

	/**
	 * Delivers number of configuration keys
	 * @return int
	 */
	public static int size() {
		// Currently 88, and always equal to getDefaultArray().length and getMap().size().
		return keyArray.length;
	}

}
