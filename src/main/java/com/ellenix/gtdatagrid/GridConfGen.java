/*
 * Builds the option object for a data grid as JavaScript-style source text. Settings come in two
 * ways: as JSON read from an HTTP endpoint or a JSP file on disk and routed by setCnf into typed
 * maps, or through the typed add, get and set methods. Both paths land in cnfStore, keyed by
 * GridConfig and nested by each section's own enum. makeConfString then walks
 * GridConfig.getKeyArray in order, takes the stored value or the key's default, and appends each
 * section to configString, with getTypeValue deciding how scalars are quoted. The get...Store
 * methods create their section on first access and return the live map, so later edits show up in
 * the next render.
 */
package com.ellenix.gtdatagrid;

import com.ellenix.express.server.config.ServerConfig;
import com.ellenix.gtdatagrid.cnf.CnfType;
import com.ellenix.gtdatagrid.cnf.ColumnChooser;
import com.ellenix.gtdatagrid.cnf.ColumnFixing;
import com.ellenix.gtdatagrid.cnf.Columns;
import com.ellenix.gtdatagrid.cnf.Editing;
import com.ellenix.gtdatagrid.cnf.Export;
import com.ellenix.gtdatagrid.cnf.FilterRow;
import com.ellenix.gtdatagrid.cnf.GridConfig;
import com.ellenix.gtdatagrid.cnf.GroupPanel;
import com.ellenix.gtdatagrid.cnf.Grouping;
import com.ellenix.gtdatagrid.cnf.HeaderFilter;
import com.ellenix.gtdatagrid.cnf.LoadPanel;
import com.ellenix.gtdatagrid.cnf.MasterDetail;
import com.ellenix.gtdatagrid.cnf.Pager;
import com.ellenix.gtdatagrid.cnf.Paging;
import com.ellenix.gtdatagrid.cnf.RemoteOperations;
import com.ellenix.gtdatagrid.cnf.Scrolling;
import com.ellenix.gtdatagrid.cnf.SearchPanel;
import com.ellenix.gtdatagrid.cnf.Selection;
import com.ellenix.gtdatagrid.cnf.SortByGroupSummaryInfo;
import com.ellenix.gtdatagrid.cnf.Sorting;
import com.ellenix.gtdatagrid.cnf.StateStoring;
import com.ellenix.gtdatagrid.cnf.Summary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jspeed.base.log.LogService;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Each instance holds one grid's settings, and the rendering state (configString, cnfcnt) lives in
 * instance fields shared by both makeConfString overloads.
 */
public class GridConfGen
{
	
	/**
	 * Character class matching any single '#', '{', '|' or '}'. getParamKeys deletes these from
	 * each matched placeholder, so "#{userId}" becomes "userId".
	 */
	public final static String REGEXP_REMOVE="[\\#\\{|\\}]";
	/**
	 * REGEXP_OPEN matches the two-character opener "#{" and REGEXP_CLOSE a closing brace, each
	 * escaped for use as a regular expression.
	 */
	public final static String REGEXP_OPEN="\\#\\{";
	public final static String REGEXP_CLOSE="\\}";
	/**
	 * REGEXP_DS captures a comma, a "dataSource :" label and a "new ...({...})" constructor
	 * expression as group 1. REGEXP_CS captures the constructor expression alone.
	 */
	public final static String REGEXP_DS="(,\\s*dataSource\\s*:\\s*new\\s*.*\\s*\\(\\{.*\\}\\))";
	public final static String REGEXP_CS="(new\\s*.*\\s*\\(\\{.*\\}\\))";

	/**
	 * Platform line separator, so both the rendered text and the line breaks restored in
	 * loadGridConfig differ between operating systems.
	 */
	public final static String LF=System.getProperty("line.separator");
	/**
	 * TAB is four spaces and SP3 three. A comma-first line (SP3 plus ",") therefore starts its key
	 * at the same column as a first line indented by TAB: 3 + 1 = 4 characters.
	 */
	public final static String TAB="    ";
	public final static String SP3="   ";
	public final static String BLOCK_OPEN="{"+LF;
	public final static String BLOCK_CLOSE="}";
	public final static String ARR_OPEN="["+LF;
	public final static String ARR_CLOSE="]";
	/**
	 * Marker appended after every line read in loadGridConfig. Removing all markers tests whether
	 * the input is blank, and replacing them with LF restores the line breaks before JSON parsing.
	 */
	public final static String ALF="__________";
	/**
	 * Used to join context root, header path, language code and file name in the file-based
	 * loadGridConfig.
	 */
	public final static String FS=System.getProperty("file.separator");
	
	/**
	 * Matches a "#{...}" placeholder whose body contains none of '$', '&', '{', '|' or '}'. In
	 * "id=#{userId}&x=#{a|b}" only "#{userId}" matches, because the second body contains '|'.
	 */
	public static Pattern paramPattern=Pattern.compile("\\#\\{[^\\$&\\{|\\}$]+\\}");
	/**
	 * Captures as group 1 the constructor expression after a "dataSource :" label, such as new
	 * Store({...}). The greedy ".*" runs to the last "})" on the same line.
	 */
	public static Pattern dsPattern=Pattern.compile("dataSource\\s*:\\s*(new\\s*.*\\s*\\(\\{.*\\}\\))");
	
	/**
	 * Text built by makeConfString(). The outer braces are added on return, and getCnfString()
	 * rewraps the last build without rendering again.
	 */
	private String configString="";
	/**
	 * Each GridConfig key maps to one of three things: a typed LinkedHashMap for object sections,
	 * an ArrayList for columns, selectedRowKeys and sortByGroupSummaryInfo, or a raw value such as
	 * a handler string. Insertion order here does not set output order; makeConfString follows
	 * GridConfig.getKeyArray.
	 */
	private LinkedHashMap<GridConfig,Object> cnfStore=new LinkedHashMap<GridConfig,Object>();
	
	/**
	 * Parallel to the sortByGroupSummaryInfo list. Entry i holds the summaryItem of item i when it
	 * was added through addSortByGroupSummaryInfo, and the by-name lookup uses indexOf on this
	 * list.
	 */
	private ArrayList<String> sortByGroupSummaryInfoSummaryItem=new ArrayList<String>();
	/**
	 * Same parallel scheme for summary group items, keyed by their column value; filled only by
	 * addSummaryGroupItems.
	 */
	private ArrayList<String> summaryGroupItemsColumn=new ArrayList<String>();
	/**
	 * Same parallel scheme for summary total items, keyed by their column value; filled only by
	 * addSummaryTotalItems.
	 */
	private ArrayList<String> summaryTotalItemsColumn=new ArrayList<String>();
	
	/**
	 * Counts top-level entries written in the current render. Only makeConfString() resets it, so
	 * calling the two-argument overload directly continues the old count.
	 */
	private int cnfcnt=0;
	
	/**
	 * Appends the column at the end, exactly as index -1 would.
	 */
	public void addColumns(LinkedHashMap<Columns,Object> target){
		addColumns(target,-1);
	}
	
	/**
	 * Works on a copy of target, so the caller's map is not the one stored. Every Columns key
	 * missing from the copy is filled with its default, so the stored column carries the full key
	 * set. A non-negative index goes through ArrayList.add(index, ...), which shifts later columns
	 * right and throws IndexOutOfBoundsException when index exceeds the current size.
	 */
	public void addColumns(LinkedHashMap<Columns,Object> target,int index){
		LinkedHashMap<Columns,Object> obj = new LinkedHashMap<Columns,Object>(target);
		for ( Columns k : Columns.getKeyArray() ){
			if ( !obj.containsKey(k) ){ obj.put(k, k.getDefault()); }
		}
		// A negative index appends. Otherwise the column is inserted at that position.
		if ( index < 0 ) {
			this.getColumnsStoreArray().add(obj);
		} else {
			this.getColumnsStoreArray().add(index, obj);
		}
	}
	/**
	 * Appends to the keys already stored, unlike setSelectedRowKeys, which clears first.
	 * Duplicates are kept.
	 */
	public void addSelectedRowKeys(ArrayList<String> value){
		this.getSelectedRowKeysStoreArray().addAll(value);
	}
	/**
	 * Varargs form: appends each key in argument order, without clearing or removing duplicates.
	 */
	public void addSelectedRowKeys(String... value) {
		ArrayList<String> selectedRowKeysArray = this.getSelectedRowKeysStoreArray();
		for ( int i=0; i<value.length; i++ ){
			selectedRowKeysArray.add(value[i]);
		}
	}
	/**
	 * Defaults are filled into a copy as in addColumns. The copy's summaryItem is then recorded at
	 * the same index in sortByGroupSummaryInfoSummaryItem, so a later
	 * getSortByGroupSummaryInfoStore("x") finds it. The item is added before the cast, so a
	 * non-String summaryItem still leaves the item stored when ClassCastException is thrown.
	 */
	public void addSortByGroupSummaryInfo(LinkedHashMap<SortByGroupSummaryInfo,Object> target){
		LinkedHashMap<SortByGroupSummaryInfo,Object> obj = new LinkedHashMap<SortByGroupSummaryInfo,Object>(target);
		for ( SortByGroupSummaryInfo k : SortByGroupSummaryInfo.getKeyArray() ){
			if ( !obj.containsKey(k) ){ obj.put(k, k.getDefault()); }
		}
		
		this.getSortByGroupSummaryInfoStoreArray().add(obj);
		sortByGroupSummaryInfoSummaryItem.add((String)obj.get(SortByGroupSummaryInfo.summaryItem));
	}
	/**
	 * Copies target, fills default group-item keys and appends it, then records its column in
	 * summaryGroupItemsColumn at the matching index. For example, adding items for columns "qty"
	 * and "amt" makes getSummaryGroupItemsStore("amt") return the second map.
	 */
	public void addSummaryGroupItems(LinkedHashMap<Summary.GroupItems,Object> target){
		LinkedHashMap<Summary.GroupItems,Object> obj = new LinkedHashMap<Summary.GroupItems,Object>(target);
		for ( Summary.GroupItems k : Summary.GroupItems.getKeyArray() ){
			if ( !obj.containsKey(k) ){ obj.put(k, k.getDefault()); }
		}
		
		this.getSummaryGroupItemsStoreArray().add(obj);
		summaryGroupItemsColumn.add((String)obj.get(Summary.GroupItems.column));
	}
	/**
	 * Same as addSummaryGroupItems, but for total items and the summaryTotalItemsColumn list.
	 */
	public void addSummaryTotalItems(LinkedHashMap<Summary.TotalItems,Object> target){
		LinkedHashMap<Summary.TotalItems,Object> obj = new LinkedHashMap<Summary.TotalItems,Object>(target);
		for ( Summary.TotalItems k : Summary.TotalItems.getKeyArray() ){
			if ( !obj.containsKey(k) ){ obj.put(k, k.getDefault()); }
		}
		
		this.getSummaryTotalItemsStoreArray().add(obj);
		summaryTotalItemsColumn.add((String)obj.get(Summary.TotalItems.column));
	}
	/**
	 * Returns the live store, so changes made through it affect later renders.
	 */
	public LinkedHashMap<GridConfig,Object> getCnfStore() {
		return this.cnfStore;
	}
	/**
	 * Does not render. Before any makeConfString() call, configString is empty and the result is
	 * "{", LF, "}".
	 */
	public String getCnfString(){ return BLOCK_OPEN + this.configString + BLOCK_CLOSE ; }
	public Object getColumnChooser(ColumnChooser key){ return this.getColumnChooserStore().get(key); }
	/**
	 * Creates the section map, sized by ColumnChooser.size(), on first call and returns the same
	 * live map afterwards; setColumnChooser and callers write through it. The unchecked cast
	 * expects that nothing else was stored under this key, as setCnf(GridConfig, Object) could do.
	 */
	public LinkedHashMap<ColumnChooser,Object> getColumnChooserStore() {
		if ( !this.cnfStore.containsKey(GridConfig.columnChooser) )
		{ this.cnfStore.put(GridConfig.columnChooser, new LinkedHashMap<ColumnChooser,Object>(ColumnChooser.size())); }
		return (LinkedHashMap<ColumnChooser,Object>)this.cnfStore.get(GridConfig.columnChooser);
	}
	public Object getColumnFixing(ColumnFixing key){ return this.getColumnFixingStore().get(key); }
	public LinkedHashMap<ColumnFixing,Object> getColumnFixingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.columnFixing) )
		{ this.cnfStore.put(GridConfig.columnFixing, new LinkedHashMap<ColumnFixing,Object>(ColumnFixing.size())); }
		return (LinkedHashMap<ColumnFixing,Object>)this.cnfStore.get(GridConfig.columnFixing);
	}
	public Object getColumnFixingTexts(ColumnFixing.Texts key){ return this.getColumnFixingTextsStore().get(key); }
	/**
	 * Creating the texts map also creates the columnFixing section if it is absent. The map is
	 * nested under ColumnFixing.texts, where makeConfString renders it as a sub-block.
	 */
	public LinkedHashMap<ColumnFixing.Texts,Object> getColumnFixingTextsStore() {
		LinkedHashMap<ColumnFixing,Object> columnFixingMap = this.getColumnFixingStore();
		if ( !columnFixingMap.containsKey(ColumnFixing.texts) )
		{ columnFixingMap.put(ColumnFixing.texts, new LinkedHashMap<ColumnFixing.Texts,Object>(ColumnFixing.Texts.size())); }
		return (LinkedHashMap<ColumnFixing.Texts,Object>)columnFixingMap.get(ColumnFixing.texts);
	}
	/**
	 * Looks the column up by dataField. When no column matches, getColumnsStore returns null and
	 * the following get throws NullPointerException.
	 */
	public Object getColumns(Columns key, String dataField){ return this.getColumnsStore(dataField).get(key); }
	public Object getColumns(Columns key,int index){ return this.getColumnsStore(index).get(key); }
	/**
	 * Creates an empty column list in cnfStore on first use. Both addColumns and setColumns append
	 * to this list.
	 */
	public ArrayList<LinkedHashMap<Columns,Object>> getColumnsStoreArray(){
		if ( !this.cnfStore.containsKey(GridConfig.columns) )
		{ this.cnfStore.put(GridConfig.columns, new ArrayList<LinkedHashMap<Columns,Object>>()); }
		return (ArrayList<LinkedHashMap<Columns,Object>>)this.cnfStore.get(GridConfig.columns);
	}
	
	/** Nested columns of the column with the given dataField, created empty when absent. **/
	public ArrayList<LinkedHashMap<Columns,Object>> getColumnsColumnsStoreArray(String dataField){ 
		LinkedHashMap<Columns,Object> columnsMap = getColumnsStore(dataField);
		if	( columnsMap != null){
			if ( !columnsMap.containsKey(Columns.columns) ){ 
				columnsMap.put(Columns.columns, new ArrayList<LinkedHashMap<Columns,Object>>()); 
			}
			return (ArrayList<LinkedHashMap<Columns,Object>>)columnsMap.get(Columns.columns); 
		}
		return null;
	}

	/** Nested columns of the column at the given index, created empty when absent. **/
	public ArrayList<LinkedHashMap<Columns,Object>> getColumnsColumnsStoreArray(int index){ 
		LinkedHashMap<Columns,Object> columnsMap = getColumnsStore(index);
		if	( columnsMap != null){
			if ( !columnsMap.containsKey(Columns.columns) ){ 
				columnsMap.put(Columns.columns, new ArrayList<LinkedHashMap<Columns,Object>>()); 
			}
			Object obj = columnsMap.get(Columns.columns);
			// A column filled by addColumns holds Columns.columns's default. When the stored value
			// is a CnfType rather than a list, null is returned instead.
			return ( obj instanceof CnfType ) ? null : (ArrayList<LinkedHashMap<Columns,Object>>)obj;
		}
		return null;
	}
	
	/**
	 * Walks the top-level columns and one level of nested columns, collecting dataField values in
	 * order. For [{dataField:a, columns:[{dataField:b}]}, {dataField:c}] the result is [a, b, c].
	 * A column without dataField contributes null, and deeper nesting is not visited.
	 */
	public ArrayList<String> getColumnsDataFieldList(){
		ArrayList<String> columnsDataFieldArray = new ArrayList<String>();
		try{
			ArrayList<LinkedHashMap<Columns,Object>> columnsArray = this.getColumnsStoreArray();
			int i=0;
			for ( LinkedHashMap<Columns,Object> columnsMap : columnsArray ){
				columnsDataFieldArray.add((String)columnsMap.get(Columns.dataField)); // 첫 번째 컬럼 추가
				if ( columnsMap.containsKey(Columns.columns) ){ 
					ArrayList<LinkedHashMap<Columns,Object>> columnsColumnsArray = getColumnsColumnsStoreArray(i);
					if ( columnsColumnsArray != null ){
						for ( LinkedHashMap<Columns,Object> columnsColumnsMap : columnsColumnsArray ){
							columnsDataFieldArray.add((String)columnsColumnsMap.get(Columns.dataField)); // 두 번째 컬럼 추가
						}
					}
				}
				i++;
			}
		} catch ( Exception e ) { 
			e.printStackTrace();
		}
		
		return columnsDataFieldArray ;
	}
	
	/**
	 * Creates an empty operation list on the matching column if absent and returns it live.
	 * Returns null when no column has that dataField.
	 */
	public ArrayList<String> getColumnsFilterOperationsStoreArray(String dataField) {
		LinkedHashMap<Columns,Object> columnsMap = getColumnsStore(dataField);
		if	( columnsMap != null){
			if ( !columnsMap.containsKey(Columns.filterOperations) ){ 
				columnsMap.put(Columns.filterOperations, new ArrayList<String>());
			}
			return (ArrayList<String>)columnsMap.get(Columns.filterOperations);
		}
		return null;
	}
	/**
	 * Same as the dataField form, but for the column at the given position.
	 */
	public ArrayList<String> getColumnsFilterOperationsStoreArray(int index) {
		LinkedHashMap<Columns,Object> columnsMap = getColumnsStore(index);
		if	( columnsMap != null){
			if ( !columnsMap.containsKey(Columns.filterOperations) ){ 
				columnsMap.put(Columns.filterOperations, new ArrayList<String>());
			}
			return (ArrayList<String>)columnsMap.get(Columns.filterOperations);
		}
		return null;
	}
	
	/**
	 * Does not create the header-filter map. The result is null when the column has none;
	 * setColumnsHeaderFilter is what stores one.
	 */
	public LinkedHashMap<Columns.HeaderFilter,Object> getColumnsHeaderFilterStore(String dataField){
		return (LinkedHashMap<Columns.HeaderFilter,Object>)this.getColumnsStore(dataField).get(Columns.headerFilter);
	}
	public LinkedHashMap<Columns.HeaderFilter,Object> getColumnsHeaderFilterStore(int index){
		return (LinkedHashMap<Columns.HeaderFilter,Object>)this.getColumnsStore(index).get(Columns.headerFilter);
	}
	/**
	 * Does not create the lookup map. The result is null unless setColumnsLookup or a caller
	 * stored one under Columns.lookup.
	 */
	public LinkedHashMap<Columns.Lookup,Object> getColumnsLookupStore(String dataField){
		return (LinkedHashMap<Columns.Lookup,Object>)this.getColumnsStore(dataField).get(Columns.lookup);
	}
	public LinkedHashMap<Columns.Lookup,Object> getColumnsLookupStore(int index){
		return (LinkedHashMap<Columns.Lookup,Object>)this.getColumnsStore(index).get(Columns.lookup);
	}
	/**
	 * Finds the first stored column whose dataField matches, whichever way the column was added.
	 */
	public LinkedHashMap<Columns,Object> getColumnsStore(String dataField) { 
		for ( LinkedHashMap<Columns,Object> columnsMap : this.getColumnsStoreArray() ){
			Object field = columnsMap.get(Columns.dataField);
			// Null-safe comparison, so a null dataField matches the first column stored without
			// one.
			if ( field == null ? dataField == null : field.equals(dataField) ) return columnsMap;
		}
		return null;
	}
	/**
	 * Returns the live column map at that position in insertion order.
	 */
	public LinkedHashMap<Columns,Object> getColumnsStore(int index) { 
		try{
			return (LinkedHashMap<Columns,Object>)this.getColumnsStoreArray().get(index);
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	public Object getEditing(Editing key){ return this.getEditingStore().get(key); }
	/**
	 * Editing section map, created empty on first access. Its texts sub-map lives under
	 * Editing.texts and is reached through getEditingTextsStore.
	 */
	public LinkedHashMap<Editing,Object> getEditingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.editing) )
		{ this.cnfStore.put(GridConfig.editing, new LinkedHashMap<Editing,Object>()); }
		return (LinkedHashMap<Editing,Object>)this.cnfStore.get(GridConfig.editing);
	}
	public Object getEditingTexts(Editing.Texts key){ return this.getEditingTextsStore().get(key); }
	/**
	 * Reaching the texts map creates the editing section first if needed, so it never returns a
	 * detached map.
	 */
	public LinkedHashMap<Editing.Texts,Object> getEditingTextsStore() {
		LinkedHashMap<Editing,Object> editingMap = this.getEditingStore();
		if ( !editingMap.containsKey(Editing.texts) )
		{ editingMap.put(Editing.texts, new LinkedHashMap<Editing.Texts,Object>()); }
		return (LinkedHashMap<Editing.Texts,Object>)editingMap.get(Editing.texts);
	}
	public Object getExport(Export key){ return this.getExportStore().get(key); }
	/**
	 * Export section, created on first access. setExport and setExportTexts both write into it.
	 */
	public LinkedHashMap<Export,Object> getExportStore() {
		if ( !this.cnfStore.containsKey(GridConfig.export) )
		{ this.cnfStore.put(GridConfig.export, new LinkedHashMap<Export,Object>()); }
		return (LinkedHashMap<Export,Object>)this.cnfStore.get(GridConfig.export);
	}
	public Object getExportTexts(Export.Texts key){ return this.getExportTextsStore().get(key); }
	public LinkedHashMap<Export.Texts,Object> getExportTextsStore() {
		LinkedHashMap<Export,Object> exportTextsMap = this.getExportStore();
		if ( !exportTextsMap.containsKey(Export.texts) )
		{ exportTextsMap.put(Export.texts, new LinkedHashMap<Export.Texts,Object>()); }
		return (LinkedHashMap<Export.Texts,Object>)exportTextsMap.get(Export.texts);
	}
	public Object getFilterRow(FilterRow key){ return this.getFilterRowStore().get(key); }
	public LinkedHashMap<FilterRow,Object> getFilterRowStore() {
		if ( !this.cnfStore.containsKey(GridConfig.filterRow) )
		{ this.cnfStore.put(GridConfig.filterRow, new LinkedHashMap<FilterRow,Object>()); }
		return (LinkedHashMap<FilterRow,Object>)this.cnfStore.get(GridConfig.filterRow);
	}
	public Object getFilterRowOperationDescriptions(FilterRow.OperationDescriptions key){ return this.getFilterRowOperationDescriptionsStore().get(key); }
	/**
	 * Nests the operation descriptions under FilterRow.operationDescriptions, creating the
	 * filterRow section as well when it is absent.
	 */
	public LinkedHashMap<FilterRow.OperationDescriptions,Object> getFilterRowOperationDescriptionsStore() {
		LinkedHashMap<FilterRow,Object> filterRowOerationDescriptionsMap = this.getFilterRowStore();
		if ( !filterRowOerationDescriptionsMap.containsKey(FilterRow.operationDescriptions) )
		{ filterRowOerationDescriptionsMap.put(FilterRow.operationDescriptions, new LinkedHashMap<FilterRow.OperationDescriptions,Object>()); }
		return (LinkedHashMap<FilterRow.OperationDescriptions,Object>)filterRowOerationDescriptionsMap.get(FilterRow.operationDescriptions);
	}
	/**
	 * Although it shares the name getGrouping, this overload reads the groupPanel section; the
	 * key's type picks the overload.
	 */
	public Object getGrouping(GroupPanel key){ return this.getGroupPanelStore().get(key); }
	public LinkedHashMap<GroupPanel,Object> getGroupPanelStore() {
		if ( !this.cnfStore.containsKey(GridConfig.groupPanel) )
		{ this.cnfStore.put(GridConfig.groupPanel, new LinkedHashMap<GroupPanel,Object>()); }
		return (LinkedHashMap<GroupPanel,Object>)this.cnfStore.get(GridConfig.groupPanel);
	}
	public Object getGrouping(Grouping key){ return this.getGroupingStore().get(key); }
	/**
	 * Grouping section, created on first access. Its texts sub-map hangs under Grouping.texts.
	 */
	public LinkedHashMap<Grouping,Object> getGroupingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.grouping) )
		{ this.cnfStore.put(GridConfig.grouping, new LinkedHashMap<Grouping,Object>()); }
		return (LinkedHashMap<Grouping,Object>)this.cnfStore.get(GridConfig.grouping);
	}
	public Object getGroupingTexts(Grouping.Texts key){ return this.getGroupingTextsStore().get(key); }
	public LinkedHashMap<Grouping.Texts,Object> getGroupingTextsStore() {
		LinkedHashMap<Grouping,Object> groupingTextsMap = this.getGroupingStore();
		if ( !groupingTextsMap.containsKey(Grouping.texts) )
		{ groupingTextsMap.put(Grouping.texts, new LinkedHashMap<Grouping.Texts,Object>()); }
		return (LinkedHashMap<Grouping.Texts,Object>)groupingTextsMap.get(Grouping.texts);
	}
	public Object getHeaderFilter(HeaderFilter key){ return this.getHeaderFilterStore().get(key); }
	/**
	 * Header filter section for the whole grid, separate from the per-column maps under
	 * Columns.headerFilter.
	 */
	public LinkedHashMap<HeaderFilter,Object> getHeaderFilterStore() {
		if ( !this.cnfStore.containsKey(GridConfig.headerFilter) )
		{ this.cnfStore.put(GridConfig.headerFilter, new LinkedHashMap<HeaderFilter,Object>()); }
		return (LinkedHashMap<HeaderFilter,Object>)this.cnfStore.get(GridConfig.headerFilter);
	}
	public Object getHeaderFilterTexts(HeaderFilter.Texts key){ return this.getHeaderFilterTextsStore().get(key); }
	public LinkedHashMap<HeaderFilter.Texts,Object> getHeaderFilterTextsStore() {
		LinkedHashMap<HeaderFilter,Object> headerFilterTextsMap = this.getHeaderFilterStore();
		if ( !headerFilterTextsMap.containsKey(HeaderFilter.texts) )
		{ headerFilterTextsMap.put(HeaderFilter.texts, new LinkedHashMap<HeaderFilter.Texts,Object>()); }
		return (LinkedHashMap<HeaderFilter.Texts,Object>)headerFilterTextsMap.get(HeaderFilter.texts);
	}
	public Object getLoadPanel(LoadPanel key){ return this.getLoadPanelStore().get(key); }
	public LinkedHashMap<LoadPanel,Object> getLoadPanelStore() {
		if ( !this.cnfStore.containsKey(GridConfig.loadPanel) )
		{ this.cnfStore.put(GridConfig.loadPanel, new LinkedHashMap<LoadPanel,Object>()); }
		return (LinkedHashMap<LoadPanel,Object>)this.cnfStore.get(GridConfig.loadPanel);
	}
	public Object getMasterDetail(MasterDetail key){ return this.getMasterDetailStore().get(key); }
	public LinkedHashMap<MasterDetail,Object> getMasterDetailStore() {
		if ( !this.cnfStore.containsKey(GridConfig.masterDetail) )
		{ this.cnfStore.put(GridConfig.masterDetail, new LinkedHashMap<MasterDetail,Object>()); }
		return (LinkedHashMap<MasterDetail,Object>)this.cnfStore.get(GridConfig.masterDetail);
	}
	public Object getPager(Pager key){ return this.getPagerStore().get(key); }
	/**
	 * Pager section. The pager and paging sections are stored and rendered independently.
	 */
	public LinkedHashMap<Pager,Object> getPagerStore() {
		if ( !this.cnfStore.containsKey(GridConfig.pager) )
		{ this.cnfStore.put(GridConfig.pager, new LinkedHashMap<Pager,Object>()); }
		return (LinkedHashMap<Pager,Object>)this.cnfStore.get(GridConfig.pager);
	}
	public Object getPaging(Paging key){ return this.getPagingStore().get(key); }
	public LinkedHashMap<Paging,Object> getPagingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.paging) )
		{ this.cnfStore.put(GridConfig.paging, new LinkedHashMap<Paging,Object>()); }
		return (LinkedHashMap<Paging,Object>)this.cnfStore.get(GridConfig.paging);
	}
	/**
	 * Returns null for null or blank input and also when nothing matches, never an empty array.
	 * Each key appears once, in order of first appearance, so "#{a} #{b} #{a}" gives [a, b].
	 */
	protected String[] getParamKeys(String target){
		if (target ==null || target.trim().equals("")) return null;
		List<String> keyList = new ArrayList<String>();
		Matcher matcher = GridConfGen.paramPattern.matcher(target);
		while (matcher.find()) {
			String value = matcher.group().replaceAll(REGEXP_REMOVE,"");
			if(!keyList.contains(value)){keyList.add(value);}
		}
		return keyList.size() > 0 ? keyList.toArray(new String[keyList.size()]) : null ;
	}
	public Object getRemoteOperations(RemoteOperations key){ return this.getRemoteOperationsStore().get(key); }
	/**
	 * Stored as a map only when configured key by key. setCnf can instead store a String or
	 * Boolean directly under remoteOperations, which makeConfString renders as a scalar.
	 */
	public LinkedHashMap<RemoteOperations,Object> getRemoteOperationsStore() {
		if ( !this.cnfStore.containsKey(GridConfig.remoteOperations) )
		{ this.cnfStore.put(GridConfig.remoteOperations, new LinkedHashMap<RemoteOperations,Object>()); }
		return (LinkedHashMap<RemoteOperations,Object>)this.cnfStore.get(GridConfig.remoteOperations);
	}
	public Object getScrolling(Scrolling key){ return this.getScrollingStore().get(key); }
	public LinkedHashMap<Scrolling,Object> getScrollingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.scrolling) )
		{ this.cnfStore.put(GridConfig.scrolling, new LinkedHashMap<Scrolling,Object>()); }
		return (LinkedHashMap<Scrolling,Object>)this.cnfStore.get(GridConfig.scrolling);
	}
	public Object getSearchPanel(SearchPanel key){ return this.getSearchPanelStore().get(key); }
	public LinkedHashMap<SearchPanel,Object> getSearchPanelStore() {
		if ( !this.cnfStore.containsKey(GridConfig.searchPanel) )
		{ this.cnfStore.put(GridConfig.searchPanel, new LinkedHashMap<SearchPanel,Object>()); }
		return (LinkedHashMap<SearchPanel,Object>)this.cnfStore.get(GridConfig.searchPanel);
	}
	/**
	 * Created empty on first use. setSelectedRowKeys and addSelectedRowKeys share this same list.
	 */
	public ArrayList<String> getSelectedRowKeysStoreArray(){
		if ( !this.cnfStore.containsKey(GridConfig.selectedRowKeys) )
		{ this.cnfStore.put(GridConfig.selectedRowKeys, new ArrayList<String>()); }
		return (ArrayList<String>)this.cnfStore.get(GridConfig.selectedRowKeys);
	}
	public Object getSelection(Selection key){ return this.getSelectionStore().get(key); }
	public LinkedHashMap<Selection,Object> getSelectionStore() {
		if ( !this.cnfStore.containsKey(GridConfig.selection) )
		{ this.cnfStore.put(GridConfig.selection, new LinkedHashMap<Selection,Object>()); }
		return (LinkedHashMap<Selection,Object>)this.cnfStore.get(GridConfig.selection);
	}
	/**
	 * By-name lookup through getSortByGroupSummaryInfoStore(String); the index form below skips
	 * the name list.
	 */
	public Object getSortByGroupSummaryInfo(SortByGroupSummaryInfo key, String summaryItem){ return this.getSortByGroupSummaryInfoStore(summaryItem).get(key); }
	public Object getSortByGroupSummaryInfo(SortByGroupSummaryInfo key, int index){ return this.getSortByGroupSummaryInfoStore(index).get(key); }
	/**
	 * Created empty on first use, including when makeConfString renders this section.
	 */
	public ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>> getSortByGroupSummaryInfoStoreArray(){
		if ( !this.cnfStore.containsKey(GridConfig.sortByGroupSummaryInfo) )
		{ this.cnfStore.put(GridConfig.sortByGroupSummaryInfo, new ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>>()); }
		return (ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>>)this.cnfStore.get(GridConfig.sortByGroupSummaryInfo);
	}
	/**
	 * The position comes from indexOf on the summaryItem name list, so the first item added under
	 * a duplicate name wins. A name never added gives index -1.
	 */
	public LinkedHashMap<SortByGroupSummaryInfo,Object> getSortByGroupSummaryInfoStore(String summaryItem) { 
		try{
			return (LinkedHashMap<SortByGroupSummaryInfo,Object>)this.getSortByGroupSummaryInfoStoreArray().get(sortByGroupSummaryInfoSummaryItem.indexOf(summaryItem));
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	public LinkedHashMap<SortByGroupSummaryInfo,Object> getSortByGroupSummaryInfoStore(int index) { 
		try{
			return (LinkedHashMap<SortByGroupSummaryInfo,Object>)this.getSortByGroupSummaryInfoStoreArray().get(index);
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	public Object getSorting(Sorting key){ return this.getSortingStore().get(key); }
	public LinkedHashMap<Sorting,Object> getSortingStore() {
		if ( !this.cnfStore.containsKey(GridConfig.sorting) )
		{ this.cnfStore.put(GridConfig.sorting, new LinkedHashMap<Sorting,Object>()); }
		return (LinkedHashMap<Sorting,Object>)this.cnfStore.get(GridConfig.sorting);
	}
	public Object getStateStoring(StateStoring key){ return this.getStateStoringStore().get(key); }
	public LinkedHashMap<StateStoring,Object> getStateStoringStore() {
		if ( !this.cnfStore.containsKey(GridConfig.stateStoring) )
		{ this.cnfStore.put(GridConfig.stateStoring, new LinkedHashMap<StateStoring,Object>()); }
		return (LinkedHashMap<StateStoring,Object>)this.cnfStore.get(GridConfig.stateStoring);
	}
	public Object getSummary(Summary key){ return this.getSummaryStore().get(key); }
	public Object getSummaryGroupItems(Summary.GroupItems key, String column){ return this.getSummaryGroupItemsStore(column).get(key); }
	public Object getSummaryGroupItems(Summary.GroupItems key, int index){ return this.getSummaryGroupItemsStore(index).get(key); }
	/**
	 * Lives inside the summary section under Summary.groupItems, so the first call also creates
	 * the summary section. makeConfString renders from this list, not from any value passed in.
	 */
	public ArrayList<LinkedHashMap<Summary.GroupItems,Object>> getSummaryGroupItemsStoreArray(){
		LinkedHashMap<Summary,Object> summaryMap = this.getSummaryStore();
		if ( !summaryMap.containsKey(Summary.groupItems) )
		{ summaryMap.put(Summary.groupItems, new ArrayList<LinkedHashMap<Summary.GroupItems,Object>>()); }
		return (ArrayList<LinkedHashMap<Summary.GroupItems,Object>>)summaryMap.get(Summary.groupItems);
	}
	/**
	 * Index comes from indexOf on summaryGroupItemsColumn, so only items added through
	 * addSummaryGroupItems can be found by column.
	 */
	public LinkedHashMap<Summary.GroupItems,Object> getSummaryGroupItemsStore(String column) { 
		try{
			return (LinkedHashMap<Summary.GroupItems,Object>)this.getSummaryGroupItemsStoreArray().get(summaryGroupItemsColumn.indexOf(column));
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	public LinkedHashMap<Summary.GroupItems,Object> getSummaryGroupItemsStore(int index) { 
		try{
			return (LinkedHashMap<Summary.GroupItems,Object>)this.getSummaryGroupItemsStoreArray().get(index);
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	/**
	 * Summary section map. It holds groupItems and totalItems lists, a texts sub-map, and plain
	 * values.
	 */
	public LinkedHashMap<Summary,Object> getSummaryStore() {
		if ( !this.cnfStore.containsKey(GridConfig.summary) )
		{ this.cnfStore.put(GridConfig.summary, new LinkedHashMap<Summary,Object>()); }
		return (LinkedHashMap<Summary,Object>)this.cnfStore.get(GridConfig.summary);
	}
	public Object getSummaryTexts(Summary.Texts key){ return this.getSummaryTextsStore().get(key); }
	public LinkedHashMap<Summary.Texts,Object> getSummaryTextsStore() {
		LinkedHashMap<Summary,Object> summaryMap = this.getSummaryStore();
		if ( !summaryMap.containsKey(Summary.texts) )
		{ summaryMap.put(Summary.texts, new LinkedHashMap<Summary.Texts,Object>()); }
		return (LinkedHashMap<Summary.Texts,Object>)summaryMap.get(Summary.texts);
	}
	public Object getSummaryTotalItems(Summary.TotalItems key, String column){ return this.getSummaryTotalItemsStore(column).get(key); }
	public Object getSummaryTotalItems(Summary.TotalItems key, int index){ return this.getSummaryTotalItemsStore(index).get(key); }
	/**
	 * Lives inside the summary section under Summary.totalItems, created empty on first use.
	 */
	public ArrayList<LinkedHashMap<Summary.TotalItems,Object>> getSummaryTotalItemsStoreArray(){
		LinkedHashMap<Summary,Object> summaryMap = this.getSummaryStore();
		if ( !summaryMap.containsKey(Summary.totalItems) )
		{ summaryMap.put(Summary.totalItems, new ArrayList<LinkedHashMap<Summary.TotalItems,Object>>()); }
		return (ArrayList<LinkedHashMap<Summary.TotalItems,Object>>)summaryMap.get(Summary.totalItems);
	}
	/**
	 * Index comes from indexOf on summaryTotalItemsColumn. The first item added for a repeated
	 * column name is the one returned.
	 */
	public LinkedHashMap<Summary.TotalItems,Object> getSummaryTotalItemsStore(String column) { 
		try{
			return (LinkedHashMap<Summary.TotalItems,Object>)this.getSummaryTotalItemsStoreArray().get(summaryTotalItemsColumn.indexOf(column));
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	public LinkedHashMap<Summary.TotalItems,Object> getSummaryTotalItemsStore(int index) { 
		try{
			return (LinkedHashMap<Summary.TotalItems,Object>)this.getSummaryTotalItemsStoreArray().get(index);
		} catch ( ArrayIndexOutOfBoundsException e ){
			return null;
		}
	}
	
	/**
	 * Turns one setting value into its text form followed by LF. null gives null, numbers and
	 * booleans their toString(), and a CnfType its getValue(). A value of any other type, such as
	 * a list or map, yields only LF.
	 */
	protected String getTypeValue(Object value){
		String result = "";
		if ( value == null ) {
			result = "null" ;
		} else if ( value instanceof CnfType ) {
			CnfType type = (CnfType)value;
			// The skip marker returns just its name with no trailing LF, unlike every other
			// branch.
			if(CnfType.skip.equals(type)) return type.name();
			result = type.getValue();
		} else if ( value instanceof Number ) {
			result = ((Number)value).toString();
		} else if ( value instanceof Enum ) {
			result = ((CnfType)value).getValue();
		} else if ( value instanceof Boolean ) {
			result = ((Boolean)value).toString();
		} else if ( value instanceof String ) {
			String valueStr = value.toString();
			// Strings that begin with "function", "[" or "{" are emitted raw as code or literals.
			// Anything else is wrapped in single quotes, for example abc becomes 'abc'. Embedded
			// backslashes and quotes are escaped.
			if ( valueStr.startsWith("function") || valueStr.startsWith("[") || valueStr.startsWith("{") ) {
				result = valueStr;
			} else {
				// For it's the result is 'it\'s', and for a\b it is 'a\\b'. Backslashes are
				// doubled before quotes are escaped, so the backslashes added for quotes are not
				// doubled again.
				result = "'"+valueStr.replace("\\", "\\\\").replace("'", "\\'")+"'";
			}
		}
		return result+LF;
	}
	
	// Ignores both arguments and yields an empty line.
	protected String getTypeValue(Object key,Object value){
		String result = "";
		return result+LF;
	}
	
	/**
	 * Builds the request address from the WAS_URL and CNF_URL server properties, each with a
	 * built-in default, and appends headerId. The response is read line by line, checked for blank
	 * content, parsed as one JSON object, and each top-level key is handed to setCnf. Settings
	 * therefore merge into what is already stored. Any failure is logged and swallowed, so the
	 * caller gets no signal.
	 */
	public void loadGridConfig(String headerID){
		String wasUrl	= ServerConfig.getInstance().getProperty("WAS_URL", "http://localhost:9093");
		String cnfUri	= ServerConfig.getInstance().getProperty("CNF_URL", "/express.do?viewName=/Kernel/express/header/getGridConfig.jsp");
		
		String hdrUrl	= wasUrl+cnfUri+"&headerId="+headerID;
		
		URL url = null;
		BufferedReader reader = null;
		StringBuffer buf = null;
		try{
			if ( hdrUrl.startsWith("https") ) { 
			}
			url = new URL(hdrUrl);
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			buf = new StringBuffer();
			String line = null;
			while ( (line = reader.readLine()) != null ) {
				// Marks each line end with ALF so the whole response can be tested for blankness
				// and later split back into lines.
				buf.append(line+ALF);
			}
			String bufStr = buf.toString();
			// A response of two blank lines becomes "__________ __________"-like text that is
			// empty once markers are removed and trimmed. Such input is skipped without parsing or
			// logging.
			if(!"".equals(bufStr.trim().replaceAll(ALF, ""))) {
				bufStr = bufStr.replaceAll(ALF, LF);
				JSONObject jsonobj = JSONObject.fromObject(bufStr);
				String keyArr[] = new String[jsonobj.size()];
				// Keys are copied into an array first, and each is dispatched in that order to
				// setCnf. A ClassCastException from one key ends the loop, and later keys are not
				// applied.
				jsonobj.keySet().toArray(keyArr);
				for(String strKey: keyArr){
					Object obj = jsonobj.get(strKey);
					this.setCnf(strKey, obj);
				}
			}
		} catch (Exception e) {
			// Logging failures are themselves ignored, so this method never throws.
			try{ LogService.getInstance().getLogger().println(1, this,"loadGridConfig", e); } catch( Exception ee){} 
		}  finally {
			// Exceptions from close are ignored, including the NullPointerException when the
			// stream was never opened.
			try{ reader.close();   } catch ( Exception ee ) {}
		}
	}
	/**
	 * Reads the grid header from a JSP file under the web context instead of over HTTP. The first
	 * header directory holding a matching file wins. JSP tag lines are dropped, and the rest is
	 * parsed as JSON and routed through setCnf like the HTTP overload.
	 */
	public void loadGridConfig(String headerID , String langCD){
		BufferedReader reader = null;
		StringBuffer buf = null;
		FileInputStream fs = null;
		try{
			ServerConfig sc	= ServerConfig.getInstance();
			String contextRoot	= sc.getContextRoot();
			// GRID_HEADER_PATH holds comma-separated directories relative to the context root,
			// tried in order.
			String[] headerPaths = sc.getProperty("GRID_HEADER_PATH").split(",");
			File file = null;
			int count = 0;
			for(String headerPath : headerPaths){
				// With header paths "grid/a,grid/b", langCD "ko" and headerID "H1", the candidates
				// are contextRoot/grid/a/ko/H1.jsp and then contextRoot/grid/b/ko/H1.jsp.
				file = new File(contextRoot+FS+headerPath+FS+langCD+FS+headerID +".jsp");
				// The resolved file must sit under contextRoot plus headerPath and must be a
				// regular file. A headerID or langCD that resolves outside that directory through
				// ".." is rejected, and the loop stops at the first match.
				if ( isWithinDir(new File(contextRoot+FS+headerPath), file) && file.isFile() ) { count++;break;}
			}
			
			// count is 1 only when the loop broke on a match; file may still point at the last
			// rejected candidate, so only count decides.
			if(count>0){
				fs = new FileInputStream(file);
				reader = new BufferedReader(new InputStreamReader(fs));
				buf = new StringBuffer();
				String line = null;
				while ( (line = reader.readLine()) != null ) {
					// Lines containing "<%" are dropped so JSP directives and scriptlets do not
					// reach the JSON parser. Any JSON on such a line is dropped with them.
					if(!line.contains("<%")){
						buf.append(line+ALF);
					}
				}
				String bufStr = buf.toString();
				if(!"".equals(bufStr.trim().replaceAll(ALF, ""))) {
					bufStr = bufStr.replaceAll(ALF, LF);
					JSONObject jsonobj = JSONObject.fromObject(bufStr);
					String keyArr[] = new String[jsonobj.size()];
					jsonobj.keySet().toArray(keyArr);
					for(String strKey: keyArr){
						Object obj = jsonobj.get(strKey);
						this.setCnf(strKey, obj);
					}
				}
			} else {
				// Logs a not-found message instead of throwing when no directory holds the file.
				LogService.getInstance().getLogger().println(1, this,"loadGridConfig", "해당 파일을 찾을 수 없습니다.");
			}
		} catch (Exception e) {
			LogService.getInstance().getLogger().println(1, this,"loadGridConfig", e);
		}  finally {
			// Closes the reader and then the underlying stream; null checks cover the case where
			// no file was found.
			try{ 
				if(reader!=null)reader.close();
				if(fs!=null)fs.close();
			} catch ( Exception ee ) {}
		}
	}
	/**
	 * Compares canonical paths, so symbolic links and "." or ".." segments are resolved before the
	 * prefix test.
	 */
	private static boolean isWithinDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		// The trailing separator keeps siblings out. With base /app/hdr, a file /app/hdr2/x.jsp
		// would match the bare prefix "/app/hdr" but fails "/app/hdr/".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return file.getCanonicalPath().startsWith(prefix);
	}
	/**
	 * Loads settings through the HTTP overload for a fixed header ID and prints the rendered text.
	 */
	public static void main(String... args){
		GridConfGen gcgen = new GridConfGen();
		gcgen.loadGridConfig("AML_10_01_01_01_WiseGridD");
		System.out.println(gcgen.makeConfString());
	}
	/**
	 * Resets configString and cnfcnt before each render, so repeated calls do not accumulate.
	 * Every GridConfig key is visited in getKeyArray order, which fixes the output order
	 * regardless of how settings were added.
	 */
	public String makeConfString(){
		this.configString="";
		this.cnfcnt=0;
		for ( GridConfig key : GridConfig.getKeyArray() ) {
			// An absent key renders its default; a key whose default is CnfType.skip is left out
			// entirely.
			makeConfString(key,this.cnfStore.containsKey(key)?this.cnfStore.get(key):key.getDefault());
		}
		return BLOCK_OPEN + this.configString + BLOCK_CLOSE ;
	}
	/**
	 * Appends one top-level entry: a comma-first key line followed by the value text chosen by the
	 * switch. The columns, sortByGroupSummaryInfo and summary item lists are read from the store,
	 * not from value.
	 */
	public void makeConfString(GridConfig keyobj,Object value){
		if ( value instanceof CnfType ){
			CnfType type = (CnfType)value;
			// Returning before the key is written leaves cnfcnt untouched, so skipped keys do not
			// shift where the commas go.
			if ( type == CnfType.skip ) return;
		}
		int parcnt=0;
		// cnfcnt counts entries written by the current makeConfString(). The first gets indentation
		// and every later one a leading comma.
		this.configString += ((cnfcnt++ > 0 ) ? SP3+","  : TAB ) + "\"" + keyobj.name() + "\" : ";
		// Object sections become a nested block listed in their enum's key order. Array-backed
		// sections are read from the store, handlers and dataSource are written raw, and any other
		// key goes through getTypeValue.
		switch (keyobj){
		case columnChooser: {
			// A null value falls back to ColumnChooser.getMap(). Keys missing from the map use
			// their default, and skip values are left out. parcnt gives the first sub-entry TAB
			// indentation and later ones a comma.
			LinkedHashMap<ColumnChooser,Object> parmap = (value != null) ? (LinkedHashMap<ColumnChooser,Object>)value : ColumnChooser.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( ColumnChooser parkey : ColumnChooser.getKeyArray() ) {
				Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
				if( !parobj.equals(CnfType.skip) ){
					this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // part B
				}
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close
		} break;
		case columnFixing : {
			LinkedHashMap<ColumnFixing,Object> parmap = (value != null) ? (LinkedHashMap<ColumnFixing,Object>)value : ColumnFixing.getMap();
			LinkedHashMap<ColumnFixing.Texts,Object> submap = null ;
			this.configString += BLOCK_OPEN; // part A Open
			for ( ColumnFixing parkey : ColumnFixing.getKeyArray()) {
				Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
				if( !parobj.equals(CnfType.skip) ){
					// Any LinkedHashMap value, which for this section is the texts sub-map,
					// becomes a nested block listed in ColumnFixing.Texts key order; other values
					// render as scalars.
					if ( parobj instanceof LinkedHashMap ){ // texts
						int subcnt=0;
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " + BLOCK_OPEN; // part B Open
						submap = (LinkedHashMap<ColumnFixing.Texts,Object>)parobj;
						for ( ColumnFixing.Texts subkey : ColumnFixing.Texts.getKeyArray() ){
							Object subobj	= submap.containsKey(subkey) ? submap.get(subkey) : subkey.getDefault();
							if( !subobj.equals(CnfType.skip) ){
								this.configString += TAB+TAB+( ( subcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + subkey.name() + "\" : " +  getTypeValue(subobj); // part C
							}
						}
						this.configString += TAB+TAB + BLOCK_CLOSE+LF;// part C Close ( Part B )
					} else {
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // part B
					}
				}
			}
			this.configString += TAB + BLOCK_CLOSE+LF;// part B Close ( Part A )
		} break; 
		case columns : { 
			// Reading the store array creates an empty columns list in cnfStore if none exists.
			// With no columns the output is "[", LF, "]" followed by LF.
			ArrayList<LinkedHashMap<Columns,Object>> parColArray = this.getColumnsStoreArray();
			LinkedHashMap<Columns,Object> parmap;
			if( parColArray != null ){
				this.configString += ARR_OPEN; // part A open
				int arrcnt=0;
				for ( Iterator<LinkedHashMap<Columns,Object>> it = parColArray.iterator() ; it.hasNext() ; ) {
					parmap	= it.next();
					// The first column object is indented by two TABs and later ones start with
					// ",". The matching close at the end of the loop adds TAB+TAB for the first
					// and TAB+SP3 afterwards.
					this.configString += (arrcnt > 0 ?(","):TAB+TAB)+BLOCK_OPEN; // Part B Open
					int elecnt=0;
					for ( Columns parkey : Columns.getKeyArray() ) {
						switch(parkey){
						case columns: {
							Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
							// Values that are null, equal to "", or the skip marker are left out
							// for every column key.
							if (parobj!=null && !parobj.equals("") && !parobj.equals(CnfType.skip)){
								Object subColObj = parmap.get(parkey);
								// Only a list is rendered as nested columns. A CnfType default
								// filled in by addColumns is dropped here without output.
								if ( subColObj == null || subColObj.equals(CnfType.skip) || !(subColObj instanceof ArrayList) ) continue;
								ArrayList<Object> subColArray = (ArrayList<Object>)subColObj;
								
								this.configString += TAB + TAB + (( elecnt++ > 0 ) ? "   ," : TAB) + "\"" + parkey.name() + "\" : "; // Part C open(1)
								this.configString += ARR_OPEN;// Part C open(1Open)
								int subarrcnt=0;
								
								for ( Object subColEntry : subColArray ){
									// String entries come from setColumnsColumns and go through
									// getTypeValue: "name" becomes 'name' plus LF. subarrcnt
									// advances here, so the next entry gets its comma.
									if ( subColEntry instanceof String ){ this.configString += (subarrcnt++ > 0 ?(","):TAB+TAB+TAB) + getTypeValue(subColEntry); continue; }
									LinkedHashMap<Columns,Object> submap = (LinkedHashMap<Columns,Object>)subColEntry;
									// For map entries subarrcnt advances only at the close below.
									// The opener tests it before the increment, so the second
									// nested column starts with ",".
									this.configString += (subarrcnt > 0 ?(","):TAB+TAB+TAB)+BLOCK_OPEN; // Part D Open
									int subelecnt=0;
									
									for ( Columns subkey : Columns.getKeyArray() ) {
										Object subobj	= submap.containsKey(subkey) ? submap.get(subkey) : subkey.getDefault();
										if (subobj!=null && !subobj.equals("") && !subobj.equals(CnfType.skip)){
											switch(subkey){
											// Nested lookups are written inline as { "k" : v, ...
											// }. For dataSource X and valueExpr id the text is {
											// "dataSource" : X, "valueExpr" : 'id'}. The written
											// counter places the ", " separators.
											case lookup: {
												if ( subobj instanceof Map ){
													Map subobjMap = (Map)subobj;
													if ( subobjMap.size() > 0 ){
														this.configString += TAB + TAB + TAB + (( subelecnt++ > 0 ) ? "   ," : TAB) + "\"" + subkey.name() + "\" : "; // Part E open : lookup
														Object[] keys = new Object[subobjMap.size()];
														subobjMap.keySet().toArray(keys);
														
														this.configString += "{";
														int written = 0 ;
														for ( Object key : keys ){
															// dataSource is copied raw so a constructor
															// expression survives. Other lookup values are
															// wrapped in single quotes without the escaping
															// getTypeValue applies.
															if ( key.toString().equals(Columns.Lookup.dataSource.name()) ){
																this.configString += ( written++ > 0 ? ", " : " ") + "\""+ key.toString() +"\" : " + subobjMap.get(key) ;
															} else {
																this.configString += ( written++ > 0 ? ", " : " ") + "\""+ key.toString() +"\" : '" + subobjMap.get(key) +"'";
															}
														}
														this.configString += "}";
													}
												}
											} break;
											case format:
												// format goes through getTypeValue exactly like the
												// default branch, so a string beginning with
												// "function" stays raw code.
												this.configString += TAB + TAB + TAB + (( subelecnt++ > 0 ) ? "   ," : TAB) + "\"" + subkey.name() + "\" : " + getTypeValue(subobj); // Part E open{1} : format
												break;
											default:
												this.configString += TAB + TAB + TAB + (( subelecnt++ > 0 ) ? "   ," : TAB) + "\"" + subkey.name() + "\" : " + getTypeValue(subobj); // Part E open{2}
												break;
											}
										}
									}
									this.configString += TAB + TAB + (subarrcnt++ > 0 ? SP3 : TAB) + BLOCK_CLOSE;// Part D close
								}
								this.configString += "]"+LF;// Part C close(1 Close)
							}
						} break;
						case format: {
							Object parobj = parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
							if (parobj!=null && !parobj.equals("") && !parobj.equals(CnfType.skip)){
								this.configString += TAB+TAB+( ( elecnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // Part C(1)
							}
						} break;
						case lookup: {
							// The top-level lookup is written inline as ",lookup : { ... }" with a
							// leading comma and unquoted key. elecnt is not advanced, and no LF
							// follows the closing brace.
							Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
							Map parobjMap;
							if (parobj!=null && !parobj.equals("") && !parobj.equals(CnfType.skip)){
								if ( parobj instanceof Map ){
									parobjMap = (Map)parobj;
									Columns.Lookup[] keys = null;
									if (  parobjMap.size() > 0 ){
										keys = new Columns.Lookup[parobjMap.size()];
										parobjMap.keySet().toArray(keys);
										this.configString += "," + Columns.lookup.name() + " : {"; // Part B open : lookup
										for ( int j=0; j<keys.length; j++){
											// Keys follow the lookup map's insertion order, which
											// setColumnsLookup takes from the JSON key order. Only
											// dataSource is left unquoted.
											if ( keys[j].name().equals(Columns.Lookup.dataSource.name() )){
												this.configString += ( j > 0 ? ", " : " ") + "\""+ keys[j].name() +"\" : " + parobjMap.get(keys[j]) ;
											} else {
												this.configString += ( j > 0 ? ", " : " ") + "\""+ keys[j].name() +"\" : " +"'" + parobjMap.get(keys[j]) +"'";
											}
										}
										this.configString += "}";
									}
								}
							}
						} break;
						default: {
							// Each remaining column key renders through getTypeValue with the
							// comma-first layout controlled by elecnt.
							Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
							if ( parobj != null && !parobj.equals("") && !parobj.equals(CnfType.skip)){
								this.configString += TAB + TAB + (( elecnt++ > 0 ) ? "   ," : TAB) + "\"" + parkey.name() + "\" : " + getTypeValue(parobj);
							}
						} break;
						}
					}
					this.configString += TAB + (arrcnt++ > 0 ? SP3 : TAB) + BLOCK_CLOSE; // Part B Close
				}
				// Closes the column array and ends the entry with a line separator.
				this.configString += "]"+LF;  // Part A close
			} else{
				this.configString += ((CnfType)value).getValue();
			}
		} break;
		case dataSource : {
			// The value is concatenated raw, so a null value prints the word null.
			this.configString += value+LF;
		} break;
		case editing : {
			// Editing, export, filterRow, grouping, groupPanel, headerFilter, loadPanel,
			// masterDetail, pager, paging, scrolling, searchPanel, selection, sorting and
			// stateStoring all share this shape. A null value falls back to the enum's getMap(),
			// and keys are listed in getKeyArray order with defaults for missing ones. Values that
			// are null, == "", or skip are left out.
			LinkedHashMap<Editing,Object> map = (value != null) ? (LinkedHashMap<Editing,Object>)value : Editing.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Editing key : Editing.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case export: {
			LinkedHashMap<Export,Object> map = (value != null) ? (LinkedHashMap<Export,Object>)value : Export.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Export key : Export.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case filterRow: {
			LinkedHashMap<FilterRow,Object> map = (value != null) ? (LinkedHashMap<FilterRow,Object>)value : FilterRow.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( FilterRow key : FilterRow.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case grouping: {
			LinkedHashMap<Grouping,Object> map = (value != null) ? (LinkedHashMap<Grouping,Object>)value : Grouping.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Grouping key : Grouping.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case groupPanel: {
			LinkedHashMap<GroupPanel,Object> map = (value != null) ? (LinkedHashMap<GroupPanel,Object>)value : GroupPanel.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( GroupPanel key : GroupPanel.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case headerFilter: {
			LinkedHashMap<HeaderFilter,Object> map = (value != null) ? (LinkedHashMap<HeaderFilter,Object>)value : HeaderFilter.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( HeaderFilter key : HeaderFilter.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case loadPanel: {
			LinkedHashMap<LoadPanel,Object> map = (value != null) ? (LinkedHashMap<LoadPanel,Object>)value : LoadPanel.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( LoadPanel key : LoadPanel.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case masterDetail:  {
			LinkedHashMap<MasterDetail,Object> map = (value != null) ? (LinkedHashMap<MasterDetail,Object>)value : MasterDetail.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( MasterDetail key : MasterDetail.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case onAdaptiveDetailRowPreparing : case onCellClick : case onCellHoverChanged : case onCellPrepared :
		case onContentReady : case onContextMenuPreparing : case onDataErrorOccurred : case onDisposing :
		case onEditingStart : case onEditorPrepared : case onEditorPreparing : case onExported :
		case onExporting : case onFileSaving : case onInitialized : case onInitNewRow :
		case onKeyDown : case onOptionChanged : case onRowClick : case onRowCollapsed :
		case onRowCollapsing : case onRowExpanded : case onRowExpanding : case onRowInserted :
		case onRowInserting : case onRowPrepared : case onRowRemoved : case onRowRemoving :
		case onRowUpdated : case onRowUpdating : case onRowValidating : case onSelectionChanged :
		case onToolbarPreparing : {
			// Handler code is written raw with no quoting or escaping. A null value concatenates
			// to the word null.
			this.configString += (value == null ? null : value.toString()) + LF;
		} break;
		case pager: {
			LinkedHashMap<Pager,Object> map = (value != null) ? (LinkedHashMap<Pager,Object>)value : Pager.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Pager key : Pager.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case paging: {
			LinkedHashMap<Paging,Object> map = (value != null) ? (LinkedHashMap<Paging,Object>)value : Paging.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Paging key : Paging.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case remoteOperations: {
			LinkedHashMap<RemoteOperations,Object> map = null;
			// A String or Boolean setting is written as a scalar through getTypeValue, and the
			// method returns before any block is opened.
			if(value == null) map = RemoteOperations.getMap();
			else 
			{	if(value instanceof String || value instanceof Boolean) 
				{
					this.configString += getTypeValue(value);
					return;
				} else {
					map =(LinkedHashMap<RemoteOperations,Object>)value;
				}
			}
			this.configString += BLOCK_OPEN; // part A Open
			for ( RemoteOperations key : RemoteOperations.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case scrolling: {
			LinkedHashMap<Scrolling,Object> map = (value != null) ? (LinkedHashMap<Scrolling,Object>)value : Scrolling.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Scrolling key : Scrolling.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case searchPanel: {
			LinkedHashMap<SearchPanel,Object> map = (value != null) ? (LinkedHashMap<SearchPanel,Object>)value : SearchPanel.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( SearchPanel key : SearchPanel.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case selection: {
			LinkedHashMap<Selection,Object> map = (value != null) ? (LinkedHashMap<Selection,Object>)value : Selection.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Selection key : Selection.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case sortByGroupSummaryInfo: {
			// Items are rendered from the store list in insertion order, creating the list if
			// absent. Keys equal to skip are left out, and the closing "]" is written without a
			// trailing LF.
			ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>> sortArray = this.getSortByGroupSummaryInfoStoreArray();
			LinkedHashMap<SortByGroupSummaryInfo,Object> parmap;
			if( sortArray != null ){
				this.configString += ARR_OPEN; // part A open
				int arrcnt=0;
				for ( Iterator<LinkedHashMap<SortByGroupSummaryInfo,Object>> it = sortArray.iterator() ; it.hasNext() ; ) {
					parmap	= it.next();
					this.configString += (arrcnt > 0 ?(","):TAB+TAB)+BLOCK_OPEN; // Part B Open
					int elecnt=0;
					for ( SortByGroupSummaryInfo parkey : SortByGroupSummaryInfo.getKeyArray() ) {
						Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
						if( !parobj.equals(CnfType.skip) ){
							this.configString += TAB + TAB+( ( elecnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // part B
						}
					}
					this.configString += TAB + (arrcnt++ > 0 ? SP3+"," : TAB) + BLOCK_CLOSE; // Part B Close
				}
				this.configString += "]" ;  // Part A close
			} else {
				this.configString += ((CnfType)value).getValue() + LF  ; // Part A close
			}
		} break;
		case sorting: {
			LinkedHashMap<Sorting,Object> map = (value != null) ? (LinkedHashMap<Sorting,Object>)value : Sorting.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Sorting key : Sorting.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case stateStoring: {
			LinkedHashMap<StateStoring,Object> map = (value != null) ? (LinkedHashMap<StateStoring,Object>)value : StateStoring.getMap();

			this.configString += BLOCK_OPEN; // part A Open
			for ( StateStoring key : StateStoring.getKeyArray() ) {
				Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
				if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
				this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
			}
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		case summary: {
			// A null value falls back to Summary.getMap(). groupItems and totalItems come from
			// their store lists, texts becomes a sub-block, and every other summary key renders
			// through getTypeValue.
			LinkedHashMap<Summary,Object> map = (value != null) ? (LinkedHashMap<Summary,Object>)value : Summary.getMap();
			this.configString += BLOCK_OPEN; // part A Open
			for ( Summary key : Summary.getKeyArray() ) {
				switch(key){
				case groupItems: {
					// The list is read from the stored summary section, not from map, and is
					// created there if absent.
					ArrayList<LinkedHashMap<Summary.GroupItems,Object>> summaryGiArray = this.getSummaryGroupItemsStoreArray();
					LinkedHashMap<Summary.GroupItems,Object> parmap = null;
					if ( summaryGiArray.size() > 0 ){
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " + ARR_OPEN; // part B open
						int arrcnt=0;
						for ( Iterator<LinkedHashMap<Summary.GroupItems,Object>> it = summaryGiArray.iterator() ; it.hasNext() ; ) {
							parmap	= it.next();
							this.configString += (arrcnt > 0 ?(","):TAB+TAB)+BLOCK_OPEN; // Part C Open
							int elecnt=0;
							for ( Summary.GroupItems parkey : Summary.GroupItems.getKeyArray() ) {
								Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
								if( parobj != null && !parobj.equals(CnfType.skip) ){
									this.configString += TAB + TAB+( ( elecnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // part C
								}
							}
							this.configString += TAB + (arrcnt++ > 0 ? SP3+"," : TAB) + BLOCK_CLOSE; // Part C Close
						}
						this.configString += "]"  ;  // Part B close
					} else {
						// With no group items the fallback value is concatenated raw, without
						// getTypeValue, and followed by LF.
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " + (map.get(Summary.groupItems.name())!=null?map.get(Summary.groupItems.name()):key.getDefault()) + LF; // part B
					}
				} break;
				case texts: {
					// A texts sub-map is written as its own nested block; other values render
					// through getTypeValue.
					Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
					if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
					// A map here is the texts sub-map; its entries are listed in Summary.Texts key
					// order, dropping null and skip values.
					if ( valobj instanceof LinkedHashMap ){
						LinkedHashMap<Summary.Texts,Object> submap = (LinkedHashMap<Summary.Texts,Object>)valobj;
						int subcnt=0;
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " + BLOCK_OPEN; // part C Open
						for ( Summary.Texts subkey : Summary.Texts.getKeyArray() ){
							Object subobj	= submap.containsKey(subkey) ? submap.get(subkey) : subkey.getDefault();
							if ( subobj != null && !subobj.equals(CnfType.skip) ){
								this.configString += TAB+TAB+( ( subcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + subkey.name() + "\" : " +  getTypeValue(subobj); // part C
							}
						}
						this.configString += TAB+TAB + BLOCK_CLOSE+LF; // part C Close
						// Leaves the switch after the nested block so the scalar line below is not
						// also written.
						break;
					}
					this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
				} break;
				case totalItems: {
					// Total items follow the same layout as group items and come from the
					// summaryTotalItems store list.
					ArrayList<LinkedHashMap<Summary.TotalItems,Object>> summaryTiArray = this.getSummaryTotalItemsStoreArray();
					LinkedHashMap<Summary.TotalItems,Object> parmap = null;
					if ( summaryTiArray.size() > 0 ){
					this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " + ARR_OPEN; // part B open
					int arrcnt=0;
					for ( Iterator<LinkedHashMap<Summary.TotalItems,Object>> it = summaryTiArray.iterator() ; it.hasNext() ; ) {
						parmap	= it.next();
						this.configString += (arrcnt > 0 ?(","):TAB+TAB)+BLOCK_OPEN; // Part C Open
						int elecnt=0;
						for ( Summary.TotalItems parkey : Summary.TotalItems.getKeyArray() ) {
							Object parobj	= parmap.containsKey(parkey) ? parmap.get(parkey) : parkey.getDefault();
							if( parobj != null && !parobj.equals(CnfType.skip) ){
								this.configString += TAB + TAB+( ( elecnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + parkey.name() + "\" : " +  getTypeValue(parobj); // part C
							}
						}
						this.configString += TAB + (arrcnt++ > 0 ? SP3+"," : TAB) + BLOCK_CLOSE; // Part C Close
					}
					this.configString += "]"  ;  // Part B close
					} else {
						// With no total items the fallback is written raw with LF, mirroring the
						// groupItems case.
						this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " + (map.get(Summary.totalItems.name())!=null?map.get(Summary.totalItems.name()):key.getDefault()) + LF; // part B
					}
				} break;
				default :{
					Object valobj	= map.containsKey(key) ? map.get(key) : key.getDefault();
					if ( valobj == null || valobj == "" || valobj.equals(CnfType.skip) ) continue;
					this.configString += TAB + ( ( parcnt++ > 0 ) ? SP3+"," : TAB ) + "\"" + key.name() + "\" : " +  getTypeValue(valobj); // part B
				} break;
				}
			}
			// Closes the summary block after all summary keys are visited.
			this.configString += TAB + BLOCK_CLOSE+LF; // part B Close ( Part A )
		} break;
		default :{
			// Scalars land here: a Boolean true becomes true and a plain string abc becomes 'abc',
			// each followed by LF.
			this.configString += getTypeValue(value) ;
		} break;
		}
	}

	/**
	 * Maps the JSON key name to a GridConfig key and casts the value to the JSON type that section
	 * expects. A value of another JSON type throws ClassCastException, which stops the loop in
	 * loadGridConfig.
	 */
	public void setCnf(String keyStr,Object value){
		GridConfig key = GridConfig.getKey(keyStr);
		switch (key){
			case columnChooser:			this.setColumnChooser((JSONObject)value);break;
			case columnFixing:			this.setColumnFixing((JSONObject)value);break;
			case columns :				this.setColumns((JSONArray)value);break;
			case editing :				this.setEditing((JSONObject)value);break;
			case export :				this.setExport((JSONObject)value);break;
			case filterRow :			this.setFilterRow((JSONObject)value);break;
			case grouping :				this.setGrouping((JSONObject)value);break;
			case groupPanel :			this.setGroupPanel((JSONObject)value);break;
			case headerFilter :			this.setHeaderFilter((JSONObject)value);break;
			case loadPanel :			this.setLoadPanel((JSONObject)value);break;
			case masterDetail :			this.setMasterDetail((JSONObject)value);break;
			case pager :				this.setPager((JSONObject)value);break;
			case paging :				this.setPaging((JSONObject)value);break;
			case remoteOperations :
				// remoteOperations accepts an object, merged key by key, or a scalar stored as is.
				if ( value instanceof JSONObject ) this.setRemoteOperations((JSONObject)value);
				else this.cnfStore.put(key, value);
				break;
			case scrolling :			this.setScrolling((JSONObject)value);break;
			case searchPanel :			this.setSearchPanel((JSONObject)value);break;
			case selectedRowKeys :		this.setSelectedRowKeys((JSONArray)value);break;
			case selection :			this.setSelection((JSONObject)value);break;
			case sortByGroupSummaryInfo :	this.setSortByGroupSummaryInfo((JSONArray)value);break;
			case sorting :			this.setSorting((JSONObject)value);break;
			case stateStoring :		this.setStateStoring((JSONObject)value);break;
			case summary :			this.setSummary((JSONObject)value);break;
			default :
				// Keys without a dedicated setter, such as handlers or dataSource, keep the parsed
				// value unchanged.
				this.cnfStore.put(key, value);
				break;
		}
	}
	/**
	 * Replaces the whole entry. Later get...Store calls cast whatever is stored, so it must have
	 * the type that section's getter expects.
	 */
	public void setCnf(GridConfig key, Object value)
	{ this.cnfStore.put(key, value); }

	/**
	 * Merges key by key into the existing section. Keys not present in target keep their earlier
	 * values, and values are stored as the JSON library's objects.
	 */
	public void setColumnChooser(JSONObject target){
		LinkedHashMap<ColumnChooser,Object> columnChooserMap = this.getColumnChooserStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			columnChooserMap.put(ColumnChooser.getKey(key), target.get(key));
		}
	}
	public void setColumnChooser(ColumnChooser key,Object value)
	{ this.getColumnChooserStore().put(key, value); }

	public void setColumnFixing(JSONObject target){
		LinkedHashMap<ColumnFixing,Object> columnFixingMap = this.getColumnFixingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			// Any nested object, whatever its key, is treated as the column-fixing texts.
			if ( val instanceof JSONObject ){
				setColumnFixingTexts((JSONObject)val);
			} else {
				columnFixingMap.put(ColumnFixing.getKey(key), val);
			}
		}
	}
	public void setColumnFixing(ColumnFixing key,Object value)
	{ this.getColumnFixingStore().put(key, value); }
	public void setColumnFixingTexts(JSONObject target){
		LinkedHashMap<ColumnFixing.Texts,Object> columnFixingTextsMap = this.getColumnFixingTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			columnFixingTextsMap.put(ColumnFixing.Texts.getKey(key), target.get(key));
		}
	}
	public void setColumnFixingTexts(ColumnFixing.Texts key,Object value)
	{ this.getColumnFixingTextsStore().put(key, value); }
	
	/**
	 * Appends each JSON object as a new column without clearing earlier ones.
	 */
	public void setColumns(JSONArray target){
		ArrayList<LinkedHashMap<Columns,Object>> columnsArray = this.getColumnsStoreArray();
		for(int i=0; i<target.size();i++){
			setColumns(target.getJSONObject(i),columnsArray);
		}
	}
	/**
	 * The column map is added to the list before it is filled, so its position matches the input
	 * order. Unlike addColumns, no defaults are filled in, and no name is recorded for lookup.
	 */
	public void setColumns(JSONObject target, ArrayList<LinkedHashMap<Columns,Object>> columnsArray){
		LinkedHashMap<Columns,Object> columnsMap = new LinkedHashMap<Columns,Object>();
		columnsArray.add(columnsMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			// Keys with structured values go to their own setters; every other key is stored under
			// Columns.getKey(key).
			if ( Columns.columns.name().equals(key) ) {
				setColumnsColumns(target.getJSONArray(key), columnsMap);
			} else if ( Columns.filterOperations.name().equals(key) ) {
				setColumnsFilterOperations(target.getJSONArray(key), columnsMap);
			} else if ( Columns.filterValues.name().equals(key) ) {
				setColumnsFilterValues(target.getJSONArray(key), columnsMap);
			} else if ( Columns.validationRules.name().equals(key) ) {
				setColumnsValidationRules(target.getJSONArray(key), columnsMap);
			} else if ( Columns.headerFilter.name().equals(key) ) {
				setColumnsHeaderFilter(target.getJSONObject(key), columnsMap);
			} else if ( Columns.lookup.name().equals(key) ) {
				setColumnsLookup(target.getJSONObject(key), columnsMap);
			} else {
				Object val = target.get(key);
				// A skip marker is not stored, so the key falls back to its default when rendered.
				if ( (val instanceof CnfType) && val.equals(CnfType.skip) ) continue;
				columnsMap.put(Columns.getKey(key),target.get(key));
			}
		}
	}
	/**
	 * Recurses for nested objects that carry their own columns key. String entries are kept as
	 * plain names, and entries of other types are ignored.
	 */
	public void setColumnsColumns(JSONArray target, LinkedHashMap<Columns,Object> columnsMap){
		if ( !columnsMap.containsKey(Columns.columns) ) { columnsMap.put(Columns.columns, new ArrayList<Object>()); }
		ArrayList<Object> columnsColumnsArray = (ArrayList<Object>)columnsMap.get(Columns.columns);
		for(int i=0; i< target.size(); i++){
			Object columnsObj = target.get(i);
			if ( columnsObj instanceof String ){
				columnsColumnsArray.add((String)columnsObj);
			} else if ( columnsObj instanceof JSONObject ){
				JSONObject jsonObj = ((JSONObject)columnsObj);
				String keyArr[] = new String[jsonObj.size()];
				jsonObj.keySet().toArray(keyArr);
				LinkedHashMap<Columns,Object> columnsColumnsMap = new LinkedHashMap<Columns,Object>();
				for(String key: keyArr){
					if ( Columns.columns.name().equals(key) ) {
						setColumnsColumns(jsonObj.getJSONArray(key), columnsColumnsMap);
					} else if ( Columns.filterOperations.name().equals(key) ) {
						setColumnsFilterOperations(jsonObj.getJSONArray(key), columnsColumnsMap);
					} else if ( Columns.filterValues.name().equals(key) ) {
						setColumnsFilterValues(jsonObj.getJSONArray(key), columnsColumnsMap);
					} else if ( Columns.validationRules.name().equals(key) ) {
						setColumnsValidationRules(jsonObj.getJSONArray(key), columnsColumnsMap);
					} else if ( Columns.headerFilter.name().equals(key) ) {
						setColumnsHeaderFilter(jsonObj.getJSONObject(key), columnsColumnsMap);
					} else if ( Columns.lookup.name().equals(key) ) {
						setColumnsLookup(jsonObj.getJSONObject(key), columnsColumnsMap);
					} else {
						Object val = jsonObj.get(key);
						if ( (val instanceof CnfType) && val.equals(CnfType.skip) ) continue;
						columnsColumnsMap.put(Columns.getKey(key),jsonObj.get(key));
					}
				}
				// The nested map is added only after all its keys are set, unlike the top level,
				// which adds first.
				columnsColumnsArray.add(columnsColumnsMap);
			}
		}
	}
	/** Replaces the nested columns of the column at the given index. **/
	public void setColumnsColumns(int index, ArrayList<Object> columnsColumnsArray){
		LinkedHashMap<Columns,Object> columnsMap = this.getColumnsStore(index);
		if ( columnsMap != null) { columnsMap.put(Columns.columns, columnsColumnsArray); }
	}
	/**
	 * Replaces any earlier operation list on the column; each entry is read with getString.
	 */
	public void setColumnsFilterOperations(JSONArray target, LinkedHashMap<Columns,Object> columnsMap){
		ArrayList<String> columnsFilterOperationsArray = new ArrayList<String>();
		columnsMap.put(Columns.filterOperations, columnsFilterOperationsArray);
		for(int i=0; i< target.size(); i++){
			columnsFilterOperationsArray.add(target.getString(i));
		}
	}
	/**
	 * Replaces any earlier filter values; each entry is read with getString.
	 */
	public void setColumnsFilterValues(JSONArray target, LinkedHashMap<Columns,Object> columnsMap){
		ArrayList<String> columnsFilterValuesArray = new ArrayList<String>();
		columnsMap.put(Columns.filterValues, columnsFilterValuesArray);
		for(int i=0; i< target.size(); i++){
			columnsFilterValuesArray.add(target.getString(i));
	    }
	}
	/**
	 * Replaces any earlier header-filter map on the column and maps each key through
	 * Columns.HeaderFilter.getKey.
	 */
	public void setColumnsHeaderFilter(JSONObject target, LinkedHashMap<Columns,Object> columnsMap){
		LinkedHashMap<Columns.HeaderFilter,Object> columnsHeaderFilterMap = new LinkedHashMap<Columns.HeaderFilter,Object>(Columns.HeaderFilter.size());
		columnsMap.put(Columns.headerFilter, columnsHeaderFilterMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			columnsHeaderFilterMap.put(Columns.HeaderFilter.getKey(key),target.get(key));
		}
	}
	/**
	 * Replaces any earlier lookup. The JSON key order is kept, and makeConfString writes the
	 * entries in that order.
	 */
	public void setColumnsLookup(JSONObject target, LinkedHashMap<Columns,Object> columnsMap){
		LinkedHashMap<Columns.Lookup,Object> columnsLookupMap = new LinkedHashMap<Columns.Lookup,Object>(Columns.Lookup.size());
		columnsMap.put(Columns.lookup, columnsLookupMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			columnsLookupMap.put(Columns.Lookup.getKey(key),target.get(key));
		}
	}
	/**
	 * Replaces any earlier rule list, storing each rule as its string form.
	 */
	public void setColumnsValidationRules(JSONArray target, LinkedHashMap<Columns,Object> columnsMap){
		ArrayList<String> columnsValidationRulesArray = new ArrayList<String>();
		columnsMap.put(Columns.validationRules, columnsValidationRulesArray);
		for(int i=0; i< target.size(); i++){
			columnsValidationRulesArray.add(target.getString(i));
		}
	}
	public void setEditing(JSONObject target){
		LinkedHashMap<Editing,Object> editingMap = this.getEditingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			// Any nested object goes to the editing texts, whatever its key name.
			if ( val instanceof JSONObject ){
				setEditingTexts((JSONObject)val);
			} else {
				editingMap.put(Editing.getKey(key), val);
			}
		}
	}
	public void setEditing(Editing key,Object value)
	{ this.getEditingStore().put(key,value); }
	public void setEditingTexts(JSONObject target){
		LinkedHashMap<Editing.Texts,Object> editingTextsMap = this.getEditingTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			editingTextsMap.put(Editing.Texts.getKey(key), target.get(key));
		}
	}
	public void setEditingTexts(Editing.Texts key,Object value)
	{ this.getEditingTextsStore().put(key,value); }
	public void setExport(JSONObject target){
		LinkedHashMap<Export,Object> exportMap = this.getExportStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			// Any nested object goes to the export texts sub-map.
			if ( val instanceof JSONObject ){
				setExportTexts((JSONObject)val);
			} else {
				exportMap.put(Export.getKey(key), val);
			}
		}
	}
	public void setExport(Export key,Object value)
	{ this.getExportStore().put(key,value); }
	public void setExportTexts(JSONObject target){
		LinkedHashMap<Export.Texts,Object> exportTextsMap = this.getExportTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			exportTextsMap.put(Export.Texts.getKey(key), target.get(key));
		}
	}
	public void setExportTexts(Export.Texts key,Object value)
	{ this.getExportTextsStore().put(key,value); }
	public void setFilterRow(JSONObject target){
		LinkedHashMap<FilterRow,Object> filterRowMap = this.getFilterRowStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			// Any nested object is taken as the operation descriptions.
			if ( val instanceof JSONObject ){
				setFilterRowOperationDescriptions((JSONObject)val);
			} else {
				filterRowMap.put(FilterRow.getKey(key), val);
			}
		}
	}
	public void setFilterRow(FilterRow key,Object value)
	{ this.getFilterRowStore().put(key, value); }
	public void setFilterRowOperationDescriptions(JSONObject target){
		LinkedHashMap<FilterRow.OperationDescriptions,Object> operationDescriptionsMap = this.getFilterRowOperationDescriptionsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			operationDescriptionsMap.put(FilterRow.OperationDescriptions.getKey(key), target.get(key));
		}
	}
	public void setFilterRowOperationDescriptions(FilterRow.OperationDescriptions key, Object value)
	{ this.getFilterRowOperationDescriptionsStore().put(key, value); }
	public void setGrouping(JSONObject target){
		LinkedHashMap<Grouping,Object> groupingMap = this.getGroupingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			 Object val = target.get(key);
			 // Any nested object goes to the grouping texts.
			 if ( val instanceof JSONObject ){
				 setGroupingTexts((JSONObject)val);
			 } else {
				 groupingMap.put(Grouping.getKey(key), val);
			 }
		}
	}
	public void setGrouping(Grouping key, Object value)
	{ this.getGroupingStore().put(key, value); }
	public void setGroupingTexts(JSONObject target){
		LinkedHashMap<Grouping.Texts,Object> groupingTextsMap = this.getGroupingTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			groupingTextsMap.put(Grouping.Texts.getKey(key), target.get(key));
		}
	}
	public void setGroupingTexts(Grouping.Texts key, Object value)
	{ this.getGroupingTextsStore().put(key, value); }
	/**
	 * No nested handling here: object values are stored as the JSON library returns them.
	 */
	public void setGroupPanel(JSONObject target){
		LinkedHashMap<GroupPanel,Object> groupPanelMap = this.getGroupPanelStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			groupPanelMap.put(GroupPanel.getKey(key), target.get(key));
		}
	}
	public void setGroupPanel(GroupPanel key, Object value)
	{ this.getGroupPanelStore().put(key, value); }
	public void setHeaderFilter(JSONObject target){
		LinkedHashMap<HeaderFilter,Object> headerFilterMap = this.getHeaderFilterStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			// Any nested object goes to the header-filter texts.
			if ( val instanceof JSONObject ){
				setHeaderFilterTexts((JSONObject)val);
			} else {
				headerFilterMap.put(HeaderFilter.getKey(key), val);
			}
		}
	}
	public void setHeaderFilter(HeaderFilter key, Object value)
	{ this.getHeaderFilterStore().put(key, value); }
	public void setHeaderFilterTexts(JSONObject target){
		LinkedHashMap<HeaderFilter.Texts,Object> headerFilterTextsMap = this.getHeaderFilterTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			headerFilterTextsMap.put(HeaderFilter.Texts.getKey(key), target.get(key));
		}
	}
	public void setHeaderFilterTexts(HeaderFilter.Texts key, Object value)
	{ this.getHeaderFilterTextsStore().put(key, value); }
	public void setLoadPanel(JSONObject target){
		LinkedHashMap<LoadPanel,Object> loadPanelMap = this.getLoadPanelStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			loadPanelMap.put(LoadPanel.getKey(key), target.get(key));
		}
	}
	public void setLoadPanel(LoadPanel key, Object value)
	{ this.getLoadPanelStore().put(key, value); }
	public void setMasterDetail(JSONObject target){
		LinkedHashMap<MasterDetail,Object> masterDetailMap = this.getMasterDetailStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			masterDetailMap.put(MasterDetail.getKey(key), target.get(key));
		}
	}
	public void setMasterDetail(MasterDetail key, Object value)
	{ this.getMasterDetailStore().put(key, value); }
	public void setPager(JSONObject target){
		LinkedHashMap<Pager,Object> pagerMap = this.getPagerStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			pagerMap.put(Pager.getKey(key), target.get(key));
		}
	}
	public void setPager(Pager key, Object value)
	{ this.getPagerStore().put(key, value); }
	public void setPaging(JSONObject target){
		LinkedHashMap<Paging,Object> pagingMap = this.getPagingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			pagingMap.put(Paging.getKey(key), target.get(key));
		}
	}
	public void setPaging(Paging key, Object value)
	{ this.getPagingStore().put(key, value); }
	/**
	 * Merges key by key into the map section. setCnf stores scalar forms directly instead of
	 * calling this.
	 */
	public void setRemoteOperations(JSONObject target){
		LinkedHashMap<RemoteOperations,Object> remoteOperationsMap = this.getRemoteOperationsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			remoteOperationsMap.put(RemoteOperations.getKey(key), target.get(key));
		}
	}
	public void setRemoteOperations(RemoteOperations key, Object value)
	{ this.getRemoteOperationsStore().put(key, value); }
	public void setScrolling(JSONObject target){
		LinkedHashMap<Scrolling,Object> scrollingMap = this.getScrollingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			scrollingMap.put(Scrolling.getKey(key), target.get(key));
		}
	}
	public void setScrolling(Scrolling key, Object value)
	{ this.getScrollingStore().put(key, value); }
	public void setSearchPanel(JSONObject target){
		LinkedHashMap<SearchPanel,Object> searchPanelMap = this.getSearchPanelStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			searchPanelMap.put(SearchPanel.getKey(key), target.get(key));
		}
	}
	public void setSearchPanel(SearchPanel key, Object value)
	{ this.getSearchPanelStore().put(key, value); }
	/**
	 * Appends, while the ArrayList and varargs overloads clear the list first.
	 */
	public void setSelectedRowKeys(JSONArray target){
		ArrayList<String> selectedRowKeysArray = this.getSelectedRowKeysStoreArray();
		for(int i=0; i<target.size(); i++){
			selectedRowKeysArray.add(target.getString(i));
		}
	}
	/**
	 * Clears the stored keys and copies in the given list, so the caller's list is not the one
	 * stored.
	 */
	public void setSelectedRowKeys(ArrayList<String> value) {
		ArrayList<String> selectedRowKeysArray = this.getSelectedRowKeysStoreArray();
		selectedRowKeysArray.clear();
		selectedRowKeysArray.addAll(value);
	}
	/**
	 * Clears the stored keys, then adds each argument in order.
	 */
	public void setSelectedRowKeys(String... value) {
		ArrayList<String> selectedRowKeysArray = this.getSelectedRowKeysStoreArray();
		selectedRowKeysArray.clear();
		for ( int i=0; i<value.length; i++ ){
			selectedRowKeysArray.add(value[i]);
		}
	}
	public void setSelection(JSONObject target){
		LinkedHashMap<Selection,Object> selectionMap = this.getSelectionStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			selectionMap.put(Selection.getKey(key), target.get(key));
		}
	}
	public void setSelection(Selection key, Object value)
	{ this.getSelectionStore().put(key, value); }
	/**
	 * Appends items in array order. The summaryItem name list is filled only by
	 * addSortByGroupSummaryInfo, so items loaded here are reached through the index overloads.
	 */
	public void setSortByGroupSummaryInfo(JSONArray target){
		ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>> sortByGroupSummaryInfoArray = this.getSortByGroupSummaryInfoStoreArray();
		for ( int i=0; i<target.size(); i++ ){
			setSortByGroupSummaryInfo(target.getJSONObject(i), sortByGroupSummaryInfoArray);
		}
	}
	/**
	 * The item map is added before filling, mapping each key through
	 * SortByGroupSummaryInfo.getKey, and no defaults are filled in.
	 */
	public void setSortByGroupSummaryInfo(JSONObject target,ArrayList<LinkedHashMap<SortByGroupSummaryInfo,Object>> sortByGroupSummaryInfoArray){
		LinkedHashMap<SortByGroupSummaryInfo,Object> sortByGroupSummaryInfoMap = new LinkedHashMap<SortByGroupSummaryInfo,Object>();
		sortByGroupSummaryInfoArray.add(sortByGroupSummaryInfoMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			sortByGroupSummaryInfoMap.put(SortByGroupSummaryInfo.getKey(key), target.get(key));
		}
	}
	public void setSorting(JSONObject target){
		LinkedHashMap<Sorting,Object> sortingMap = this.getSortingStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			sortingMap.put(Sorting.getKey(key), target.get(key));
		}
	}
	public void setSorting(Sorting key, Object value)
	{ this.getSortingStore().put(key, value); }
	public void setStateStoring(JSONObject target){
		LinkedHashMap<StateStoring,Object> stateStoringMap = this.getStateStoringStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			stateStoringMap.put(StateStoring.getKey(key), target.get(key));
		}
	}
	public void setStateStoring(StateStoring key, Object value)
	{ this.getStateStoringStore().put(key, value); }
	/**
	 * Nested objects go to the summary texts and arrays to the item setters; any other value is
	 * stored under its Summary key.
	 */
	public void setSummary(JSONObject target){
		LinkedHashMap<Summary,Object> summaryMap = this.getSummaryStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			Object val = target.get(key);
			if ( val instanceof JSONObject ){
				setSummaryTexts((JSONObject)val);
			} else if ( val instanceof JSONArray ){
				// groupItems and totalItems arrays are loaded through setGroupItems and
				// setTotalItems; other arrays are skipped.
				if ( Summary.groupItems.name().equals(key) ) setGroupItems((JSONArray)val);
				else if ( Summary.totalItems.name().equals(key) ) setTotalItems((JSONArray)val);
				continue;
			} else {
				summaryMap.put(Summary.getKey(key), val);
			}
		}
	}
	public void setSummary(Summary key, Object value)
	{ this.getSummaryStore().put(key, value); }
	public void setSummaryTexts(JSONObject target){
		LinkedHashMap<Summary.Texts,Object> summaryTextsMap = this.getSummaryTextsStore();
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			summaryTextsMap.put(Summary.Texts.getKey(key), target.get(key));
		}
	}
	/**
	 * Appends group items from JSON without recording their columns, so they are found by index
	 * rather than by column name.
	 */
	public void setGroupItems(JSONArray target){
		ArrayList<LinkedHashMap<Summary.GroupItems,Object>> groupItemsArray = this.getSummaryGroupItemsStoreArray();
		for(int i=0; i<target.size(); i++){
			setGroupItems(target.getJSONObject(i), groupItemsArray);
		}
	}
	/**
	 * Adds a new group-item map, then copies each key through Summary.GroupItems.getKey in JSON
	 * order.
	 */
	public void setGroupItems(JSONObject target, ArrayList<LinkedHashMap<Summary.GroupItems,Object>> groupItemsArray){
		LinkedHashMap<Summary.GroupItems,Object> summaryGroupItemsMap = new LinkedHashMap<Summary.GroupItems,Object>();
		groupItemsArray.add(summaryGroupItemsMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			summaryGroupItemsMap.put(Summary.GroupItems.getKey(key), target.get(key));
		}
	}
	public void setSummaryTexts(Summary.Texts key, Object value)
	{ this.getSummaryTextsStore().put(key, value); }
	/**
	 * Appends total items from JSON, each as a new map, leaving earlier items in place.
	 */
	public void setTotalItems(JSONArray target){
		ArrayList<LinkedHashMap<Summary.TotalItems,Object>> totalItemsArray = this.getSummaryTotalItemsStoreArray();
		for(int i=0; i<target.size(); i++){
			setTotalItems(target.getJSONObject(i), totalItemsArray);
		}
	}
	/**
	 * Adds a new total-item map, then copies each key through Summary.TotalItems.getKey; no
	 * defaults are filled in.
	 */
	public void setTotalItems(JSONObject target, ArrayList<LinkedHashMap<Summary.TotalItems,Object>> totalItemsArray){
		LinkedHashMap<Summary.TotalItems,Object> summaryTotalItemsMap = new LinkedHashMap<Summary.TotalItems,Object>();
		totalItemsArray.add(summaryTotalItemsMap);
		String keyArr[] = new String[target.size()];
		target.keySet().toArray(keyArr);
		for(String key: keyArr){
			summaryTotalItemsMap.put(Summary.TotalItems.getKey(key), target.get(key));
		}
	}
	

}
