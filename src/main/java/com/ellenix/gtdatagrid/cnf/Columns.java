/*
 * Enumerates per-column settings, each with a default that is a Boolean, a String, null, or a
 * CnfType marker (undefined or skip). Two nested enums hold the keys for the header filter and
 * lookup sub-settings. Each has its own cached array and the same helper methods as the outer
 * enum. Callers fetch one default through getKey(...).getDefault(), or take every pair at once
 * from getMap(), whose order follows declaration.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Columns {
	
	alignment(CnfType.undefined), 
	allowEditing(true),
	allowExporting(true), 
	allowFiltering(true),
	allowFixing(true), 
	allowGrouping(true),
	allowHeaderFiltering(true),
	allowHiding(true), 
	allowReordering(true),
	allowResizing(true),
	allowSearch(true),
	allowSorting(true),
	autoExpandGroup(true),
	/**
	 * null here is a stored default, separate from the CnfType.undefined marker; getMap() still
	 * includes these keys, with a null value.
	 */
	calculateCellValue(null),  
	calculateDisplayValue(null),  
	calculateFilterExpression(null),
	calculateGroupValue(null),
	calculateSortValue(null),
	caption(CnfType.undefined),
	cellTemplate(null), 
	columns(CnfType.undefined),
	cssClass(CnfType.undefined),
	customizeText(null), 	
	dataField(CnfType.undefined),
	dataType(CnfType.undefined),
	editCellTemplate(null),
	editorOptions(null),
	encodeHtml(true),
	falseText("false"),
	filterOperations(CnfType.undefined),
	filterType("include"),
	filterValue(CnfType.undefined),
	filterValues(CnfType.undefined),
	fixed(false),
	fixedPosition(CnfType.undefined),
	format(""),
	formItem(""),
	groupCellTemplate(null),
	groupIndex(CnfType.undefined),
	headerCellTemplate(null),
	headerFilter(CnfType.undefined),
	hidingPriority(CnfType.undefined),
	isBand(CnfType.skip),
	lookup(CnfType.undefined),
	/**
	 * A constant called name sits beside Enum.name(); this.name() in getDefault still calls the
	 * method, so Columns.name.name() returns the string "name".
	 */
	name(CnfType.undefined),
	ownerBand(CnfType.skip),
	selectedFilterOperation(CnfType.undefined),
	setCellValue(CnfType.skip),
	showEditorAlways(false),
	showInColumnChooser(true),
	showWhenGrouped(false),
	sortIndex(CnfType.undefined),
	sortOrder(CnfType.undefined),
	trueText("true"),
	validationRules(null),  
	visible(true),
	visibleIndex(CnfType.undefined),
	width(CnfType.undefined),
	
	/**
	 * Declared last, so it is the final entry of getKeyArray(), getDefaultArray() and getMap().
	 */
	COMBO_BOX(CnfType.skip);

	/**
	 * Keys for the header filter sub-settings; both default to CnfType.undefined, and the outer
	 * headerFilter constant is also just undefined and holds none of these keys.
	 */
	public static enum HeaderFilter {
		
		dataSource(CnfType.undefined),
		groupInterval(CnfType.undefined);
		 
		 Object defaultValue;
		 private static HeaderFilter keyArray[] = HeaderFilter.values();
		 HeaderFilter(Object strValue) {
			 defaultValue = strValue;
		 }   

		 public Object getDefault() {
			 return HeaderFilter.valueOf(this.name()).defaultValue; 
		 }

		public static Object[]  getDefaultArray() {
			Object[] defaultValues = null;
			try
			{
				defaultValues = new Object[HeaderFilter.keyArray.length];
				for (int i = 0; i < HeaderFilter.keyArray.length; i++) {
					defaultValues[i] = HeaderFilter.keyArray[i].defaultValue;
		        }
				return defaultValues;
			}
			catch (Exception e) 
			{
				return defaultValues;
			}
		}
			 
		public static HeaderFilter getKey(String keyStr) {
			return HeaderFilter.valueOf(keyStr);
		}
		 
		public static HeaderFilter[] getKeyArray() {
			return HeaderFilter.keyArray;
		}
		 
		public static LinkedHashMap<HeaderFilter, Object> getMap() {
	        LinkedHashMap<HeaderFilter, Object> local = new LinkedHashMap<HeaderFilter, Object>(HeaderFilter.keyArray.length);
	        for (HeaderFilter key : HeaderFilter.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	    }	

		public static int size() {
			return HeaderFilter.keyArray.length;
		}
	}

	
	/**
	 * Keys for the lookup sub-settings; only allowClearing has a concrete default, Boolean false,
	 * and the rest carry the undefined marker.
	 */
	public static enum Lookup {
		
		allowClearing(false),
		dataSource(CnfType.undefined),
		displayExpr(CnfType.undefined),
		valueExpr(CnfType.undefined);
		 
		 Object defaultValue;
		 private static Lookup keyArray[] = Lookup.values();
		 Lookup(Object strValue) {
			 defaultValue = strValue;
		 }   

		 public Object getDefault() {
			 return Lookup.valueOf(this.name()).defaultValue; 
		 }

		public static Object[]  getDefaultArray() {
			Object[] defaultValues = null;
			try
			{
				defaultValues = new Object[Lookup.keyArray.length];
				for (int i = 0; i < Lookup.keyArray.length; i++) {
					defaultValues[i] = Lookup.keyArray[i].defaultValue;
		        }
				return defaultValues;
			}
			catch (Exception e) 
			{
				return defaultValues;
			}
		}
			 
		public static Lookup getKey(String keyStr) {
			return Lookup.valueOf(keyStr);
		}
		 
		public static Lookup[] getKeyArray() {
			return Lookup.keyArray;
		}
		 
		public static LinkedHashMap<Lookup, Object> getMap() {
	        LinkedHashMap<Lookup, Object> local = new LinkedHashMap<Lookup, Object>(Lookup.keyArray.length);
	        for (Lookup key : Lookup.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	    }	

		public static int size() {
			return Lookup.keyArray.length;
		}
	}

	
	Object defaultValue;
	 
	private static Columns keyArray[] = Columns.values();
	 
	Columns(Object strValue) {
		 defaultValue = strValue;
	}   
	
	/**
	 * In effect this returns the field directly, since valueOf(this.name()) yields this same
	 * constant; for calculateCellValue it returns null.
	 */
	public Object getDefault() {
		 return Columns.valueOf(this.name()).defaultValue; 
	 }
	
	/**
	 * The result lines up by index with getKeyArray(): slot 0 is alignment's CnfType.undefined and
	 * slot 1 is allowEditing's Boolean true.
	 */
	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[Columns.keyArray.length];
			for (int i = 0; i < Columns.keyArray.length; i++) {
				defaultValues[i] = Columns.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
		 
	/**
	 * Resolves a key from its exact identifier, such as "dataField"; an unknown or differently
	 * cased string throws IllegalArgumentException, and null throws NullPointerException.
	 */
	public static Columns getKey(String keyStr) {
		return Columns.valueOf(keyStr);
	}
	
	public static Columns[] getKeyArray() {
		return Columns.keyArray;
	}
	
	/**
	 * A new map is built on each call. LinkedHashMap accepts null values, so
	 * get(calculateCellValue) returns null while containsKey is true; use containsKey to test
	 * whether a key is present.
	 */
	public static LinkedHashMap<Columns, Object> getMap() {
	        LinkedHashMap<Columns, Object> local = new LinkedHashMap<Columns, Object>(Columns.keyArray.length);
	        for (Columns key : Columns.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	}	
	
	public static int size() {
		return Columns.keyArray.length;
	}
}
