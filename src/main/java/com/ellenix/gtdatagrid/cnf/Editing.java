/*
 * Records editing defaults: three permission flags set to false, mode set to "batch", and form and
 * texts held as the CnfType.skip marker. The nested Texts enum carries the button and prompt
 * labels as string defaults. Both levels expose the same helpers over their own cached values()
 * arrays, so names, defaults and map entries line up by declaration index.
 */
package com.ellenix.gtdatagrid.cnf;

import java.util.LinkedHashMap;

public enum Editing {

	allowAdding(false),
	allowDeleting(false),
	allowUpdating(false),
	form(CnfType.skip),
	mode("batch"),
	texts(CnfType.skip);

	public static enum Texts {
		
		addRow("Add a row"),
		cancelAllChanges("Discard changes"),
		cancelRowChanges("Cancel"),
		confirmDeleteMessage("Are you sure you want to delete this record?"),
		/**
		 * An empty string is a stored default here, not a missing one; getDefault returns ""
		 * rather than null.
		 */
		confirmDeleteTitle(""),
		deleteRow("Delete"),
		editRow("Edit"),
		saveAllChanges("Save changes"),
		saveRowChanges("Save"),
		undeleteRow("Undelete"),
		validationCancelChanges("Cancel changes");
		
		 Object defaultValue;
		 private static Editing.Texts keyArray[] = Editing.Texts.values();
		 Texts(Object strValue) {
			 defaultValue = strValue;
		 }   

		 public Object getDefault() {
			 return Editing.Texts.valueOf(this.name()).defaultValue; 
		 }

		/**
		 * Builds a new array whose slot i matches getKeyArray()[i]; slot 0 holds "Add a row" and
		 * the last slot holds "Cancel changes".
		 */
		public static Object[]  getDefaultArray() {
			Object[] defaultValues = null;
			try
			{
				defaultValues = new Object[Editing.Texts.keyArray.length];
				for (int i = 0; i < Editing.Texts.keyArray.length; i++) {
					defaultValues[i] = Editing.Texts.keyArray[i].defaultValue;
		        }
				return defaultValues;
			}
			catch (Exception e) 
			{
				return defaultValues;
			}
		}
			 
		public static Editing.Texts getKey(String keyStr) {
			return Editing.Texts.valueOf(keyStr);
		}
		 
		public static Editing.Texts[] getKeyArray() {
			return Editing.Texts.keyArray;
		}
		 
		/**
		 * Returns a new map on each call; iteration starts with addRow and ends with
		 * validationCancelChanges, following declaration order.
		 */
		public static LinkedHashMap<Editing.Texts, Object> getMap() {
	        LinkedHashMap<Editing.Texts, Object> local = new LinkedHashMap<Editing.Texts, Object>(Editing.Texts.keyArray.length);
	        for (Editing.Texts key : Editing.Texts.keyArray) {
	            local.put(key, key.defaultValue);
	        }
	        return local;
	    }	

		public static int size() {
			return Editing.Texts.keyArray.length;
		}
	}
	
	 Object defaultValue;
	 
	 private static Editing keyArray[] = Editing.values();
	 
	 Editing(Object strValue) {
		 defaultValue = strValue;
	 }   
	 
	 public Object getDefault() {
		 return Editing.valueOf(this.name()).defaultValue; 
	 }
	 
	public static Object[]  getDefaultArray() {
		Object[] defaultValues = null;
		try
		{
			defaultValues = new Object[Editing.keyArray.length];
			for (int i = 0; i < Editing.keyArray.length; i++) {
				defaultValues[i] = Editing.keyArray[i].defaultValue;
	        }
			return defaultValues;
		}
		catch (Exception e) 
		{
			return defaultValues;
		}
	}
		 
	/**
	 * getKey("mode").getDefault() gives "batch"; an undeclared name such as "Mode" makes valueOf
	 * throw IllegalArgumentException.
	 */
	public static Editing getKey(String keyStr) {
		 return Editing.valueOf(keyStr);
	}
	 
	public static Editing[] getKeyArray() {
		return Editing.keyArray;
	}
	 
	public static LinkedHashMap<Editing, Object> getMap() {
        LinkedHashMap<Editing, Object> local = new LinkedHashMap<Editing, Object>(Editing.keyArray.length);
        for (Editing key : Editing.keyArray) {
            local.put(key, key.defaultValue);
        }
        return local;
    }	

	/**
	 * Counts only the outer constants; the nested Texts keys are counted separately by
	 * Texts.size().
	 */
	public static int size() {
		return Editing.keyArray.length;
	}
}
