/*
 * Stores data column by column: each key maps to a growable ValueArray, and each cell is addressed
 * by key and row index (seq), so getRow, getRows and getRowsToMap can read rows across all keys.
 * put writes one slot, add appends at the key's current size, set replaces a whole column, and the
 * index-less get and put use row 0. Reading a missing key creates an empty column as a side
 * effect, and missing cells are returned as the empty string. toString is cached in toStr and is
 * also used by equals and hashCode.
 */
package com.ellenix.aml.basic.common.data;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

public class DataObj extends HashMap<Object,Object>
    implements Serializable, Cloneable {
    static final long serialVersionUID = 0L;

    /**
     * Printed as the first line of toString when non-null.
     */
    private String name;
    
    /**
     * Returned by get and getText in place of a missing cell, so callers receive "" rather than
     * null.
     */
    private String NULL = "";
    /**
     * Cached toString result; put, set, remove and setValueArray reset it to null so that it is
     * rebuilt.
     */
    private String toStr = null;
    private Properties props = new Properties();
    /**
     * Kept apart from the column data, so it is not included in toString, equals, hashCode or the
     * row methods.
     */
    private HashMap sendDataMap = new HashMap();
    
    public DataObj() {
        this("");
    }

    public DataObj(String name) {
        this.name = name;
    }

    /**
     * 추가 : 키에 이미 입력된 자료 다음 위치에 값을 추가한다.
     */
    public synchronized Object add(Object key, Object val) {
    	// The new value lands at index getCount(key), one past the highest written index. For
    	// example, if slots 0 and 3 are written the size is 4, so the value goes to 4 and does not
    	// fill the gap.
    	return put(key, val, getCount(key));
    }
    
    public synchronized Object add(Object key, int val) {
    	return put(key, new Integer(val), getCount(key));
    }    
      
    public void close() {
        // Removes all columns; the name, props and sendDataMap are left as they are.
        clear();
    }    
    
    
    /**
     * 사용한 Key값의 Tuple의 자료 갯수를 조사한다.
     * Key갯수를 Return하는 방식과는 차이가 있음.
     *
     * @param key
     * @return
     */
    
    public int getCount(Object key) {
        // super.get is used so that counting does not create an empty column. Size counts gaps, so
        // writing only index 5 gives 6.
        ValueArray values = (ValueArray) super.get(key);

        if (values == null) {
            return 0;
        }

        return values.getSize();
    }

    /**
     * DataSet에 설정된 args의 길이를 Return한다.
     * @return
     */
    public int getCount() {

        // The row count is the length of the longest column; key1 with size 1 and key5 with size 8
        // give 8.
        Iterator it = super.keySet().iterator();
        int max = 0;

        while (it.hasNext()) {
        	max = Math.max(max, getCount(it.next()));
        }

        return max;
    }

    public String getName() {
        return name;
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }
    public Properties getProperties() {
    	return props;
    }

    
    /**
     * This overrides HashMap.get, so callers receive the row 0 cell rather than the ValueArray;
     * internal code uses super.get to reach a column.
     */
    public Object get(Object key) {
        return get(key, 0);
    }

    public Object get(Object key, int seq) {
        ValueArray values = getValueArray(key);
        // This is null both for an index at or beyond the size and for a never-written gap below
        // it.
        Object obj = values.get(seq);

        try {
            if (obj != null) {
                return obj;
            } else {
                if (NULL == null) {
            		return null;
            	}
            }
        } catch (Exception e) { ;}

        return NULL;
    }
    
    public int getInt(String key) throws NumberFormatException {
        return getInt(key, 0);
    }

    public int getInt(Object key, int seq) throws NumberFormatException {
        Object x = get(key, seq);
       try {
	    	if (x instanceof String) {
	        	// Integer and Long are unboxed directly, and any other type goes through toString.
	        	// A Long outside the int range is truncated by intValue.
	        	return Integer.parseInt((String) x);
	        } else if (x instanceof Integer) {
	    		return ((Integer) x).intValue();
	    	} else if (x instanceof Long) {
	    		return ((Long) x).intValue();
	    	}else {
	    		return Integer.parseInt(x.toString());
	    	}
       } catch(NumberFormatException nfe) {
    	   // The key is prefixed to the message, so a missing cell, which reads as "", fails with
    	   // a message starting "age:" for the key "age".
    	   throw new NumberFormatException(key.toString()+":"+nfe.getMessage());
       }
    }

    public String getText(Object key) {
        return getText(key, 0);
    }
    
    public String getText(Object key, int seq) {
        Object x = get(key, seq);

        if (x == null) {
            return NULL;
        }
        
        try {
        	// A byte[] cell is decoded with the platform charset; for any other type the
        	// ClassCastException is swallowed and toString is used instead.
        	byte[] bytes = (byte[]) x;
        	x = new String(bytes);
        	 
        } catch (Exception e) {
        	;
        }
		return x.toString();


    }

  
   
    
    public double getDouble(Object key, int seq) {
        try {
            // Any failure, including a missing cell that reads as "", gives 0.0.
            return Double.parseDouble(get(key, seq).toString());
        } 
        catch(java.lang.Exception ee) {
            return 0d;
        }     
    }
    
      
  
    public Object[] getRow(int row) {
        // Cells follow keySet iteration order and carry no key names; getRowsToMap keeps the names
        // with each cell.
        Object[] keys = keySet().toArray();
        Object[] cols = new Object[keys.length];

        for (int i = 0; i < keys.length; i++) {
            cols[i] = get(keys[i], row);
        }

        return cols;
    }

    public ArrayList<Object[]> getRows() {

        ArrayList<Object[]> rows = new ArrayList<Object[]>(getCount());
        Object[] keys = this.keySet().toArray();
        Object[] cols = null;

        // The row count comes from getCount(), i.e. the longest key's size; shorter keys fill the
        // remaining cells with "".
        for (int i = 0; i < getCount(); i++) {
            cols = new Object[keys.length];
            for (int j = 0; j < keys.length; j++) {
                cols[j] = get(keys[j], i);
            }
            rows.add(cols);
        }
        return rows;
    }
    
    public ArrayList<HashMap> getRowsToMap() {
    	ArrayList<HashMap> rows = new ArrayList<HashMap>(getCount());

    	Object[] keys = keySet().toArray();
    	
	    // rowsCount is computed once here, whereas getRows calls getCount() again on every
	    // iteration.
	    for (int i = 0, rowsCount=getCount(); i < rowsCount; i++) {
	    	HashMap cols = new HashMap();
	    	
	    	for (int j = 0; j < keys.length; j++) {
	    	    cols.put(keys[j], get(keys[j], i));
	    	}
			rows.add(cols);
	    }
		return rows;
    }    
    

    /**
     * For example, the pattern "#,##0.00" turns 1234.5 into "1,234.50"; a missing or unparsable
     * cell is formatted as 0.
     */
    public String getTextNumber(Object key, int seq, String format) {
        double x = getDouble(key, seq);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(format);

        return df.format(x).toString();

    }

    private ValueArray getValueArray(Object key) {
        // When the column is absent, an empty one is stored, so even reads add the key to keySet
        // and later rows gain a column of "" cells.
        ValueArray values = (ValueArray) super.get(key);

        if (values == null) {
            values = new ValueArray();
            super.put(key, values);
        }

        return values;
    }

    public Object set(Object key, Object val) {
        // The return value is the previous ValueArray from HashMap.put, or null, not the previous
        // cell value.
        ValueArray values = new ValueArray();
        values.put(0, val);

        // Replaces the whole column with a single value, unlike put, which only changes slot 0;
        // toStr is cleared here as well.
        toStr = null;
        return super.put(key, values);
    }

    public Object remove(Object key) {
        // Resets the cache because the column set changes.
        toStr = null;
        return super.remove(key);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This overrides HashMap.put and writes row 0 only, leaving any other rows of that key
     * unchanged; it returns val, not the previous value.
     */
    public Object put(Object key, Object val) {
        return put(key, val, 0);
    }


    /**
     *	데이터셋의 특정 위치 index의 값을 변경한다.
     * @param key
     * @param val
     * @param seq
     * @return
     */
	public Object put(Object key, Object val, int seq) {
        ValueArray values = getValueArray(key);
        // Writing past the current size grows the column to seq + 1, and the skipped slots stay
        // null, which get returns as "".
        values.put(seq, val);
        
        // 캐시된 toString 결과를 지운다.
        toStr=null;

        return val;
    }
        
    /**
     * Sub tuple의 Object의 DataObj를 가져온다. 혹시 이 위치에 다른 자료가 있는 경우 null을 Return한다.
     * 이 위치가 비어 있으면 새 DataObj를 만들어 넣는다.
     * 
     * @param key
     * @param seq
     * @return
     */
    public DataObj getChild(Object key, int seq) {
        // The class check is exact, so an instance of a DataObj subclass in the slot also gives
        // null.
        ValueArray values = getValueArray(key);
        Object obj = values.get(seq);

        if (obj != null) {
            if (obj.getClass() == DataObj.class) {
                return (DataObj) obj;
            } else {
                return null;
            }
        } else {
            DataObj child = new DataObj();
            put(key, child, seq);

             return child;
        }
    }

  

    /**
     * 주어진 키를 다른 DataSet의 같은 이름의 키로 복사한다.
     * @param key
     * @param input
     */
    public void copy(Object key, DataObj input) {
        copy(key, input, key);
    }

    public void copy(Object key, DataObj input, Object toKey) {
        // input receives this same ValueArray object, not a copy, so later writes through either
        // object appear in both. A missing key first creates an empty column here.
        ValueArray values = getValueArray(key);

        if (toKey == null) {
            toKey = key;
        }

        input.setValueArray(toKey, values);
    }

    private void setValueArray(Object key, ValueArray val) {
        toStr = null;
        super.put(key, val);
    }

    public void append(DataObj ds) {
        // Each value of ds is appended after this object's existing values for the same key. For
        // example, key1 with size 2 here and size 1 in ds ends with size 3, so columns of
        // different lengths do not line up by row.
        Iterator iter = ds.keySet().iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            ValueArray values = ds.getValueArray(key);    // 존재하는 배열을 가져온다.
            if (values != null)
            {
            	for (int i=0; i<values.getSize();i++)
                add(key, values.get(i));
            }
        }
    }

    /**
     * 특정 키값의 자료를 모두 검사해 매치되는 모든 index를 Return한다.
     *
     * @param key
     * @param val
     * @return
     */
    public int[] findValueIndexArray(Object key, Object val) {
        ValueArray values = getValueArray(key);
        // A missing key gets a new empty column, and find on size 0 returns an empty array.
        if (values == null) {
            return new int[0];
        }

        return values.find(val);
    }

    public String toString() {
        if (null==toStr) {
            // For the name "11" and key1 holding "data1", the result is "11\nkey1= 1[data1]\n
            // properties ={}".
            StringBuffer buf = new StringBuffer();

            if (name != null) {
                buf.append(name+"\n");
            }

            Iterator keys = super.keySet().iterator();

            for(int k=0; keys.hasNext(); ) {
                Object key = keys.next();
                buf.append(key).append("= ").append(getCount(key)).append("[");

                buf.append(super.get(key).toString());
                buf.append("]\n");
                k++;
            }
            toStr= buf.toString()+" properties ="+props.toString();
        }
        
        return toStr;
    }
    public boolean equals(Object arg) {
    	// Two objects are equal when their printed names, keys in iteration order, cells and props
    	// match; any object whose toString gives the same text also compares equal, and a null arg
    	// throws NullPointerException.
    	return toString().equals(arg.toString());
    }
    
    public int hashCode() {
    	return toString().hashCode();
    }
    
    /**
     * Column storage: size is one past the highest index written and never shrinks, and unwritten
     * slots below size hold null.
     */
    final class ValueArray implements Serializable {
        static final long serialVersionUID = 0L;
        int size;

        int getSize() {
            return size;
        }

        void put(int idx, Object val) {
            while (idx >= values.length) {
                // Capacity doubles from 21 to 42 to 84, so put(50) grows the array twice before
                // storing.
                int newSize = values.length * 2;
                Object[] newValues = new Object[newSize];
                System.arraycopy(values, 0, newValues, 0, values.length);
                values = newValues;
            }

            values[idx] = val;

            if (idx >= this.size) {
                this.size = idx + 1;
            }

             
        }

        Object get(int idx) {
            // A negative idx passes this check and throws ArrayIndexOutOfBoundsException on the
            // array access.
            if (idx >= this.size) {
                return null;
            }

            return values[idx];
        }

        int[] find(Object val) {
            // The scratch array is sized for the worst case and then trimmed to findCount. In
            // main, "data7" at 2, 4 and 7 gives [2, 4, 7].
            int[] result = new int[this.size];
            int findCount = 0;

            for (int i = 0; i < this.size; i++) {
                if ((values[i] != null) && values[i].equals(val)) {
                    result[findCount++] = i;
                }
            }

            int[] newResult = new int[findCount];
            System.arraycopy(result, 0, newResult, 0, findCount);

            return newResult;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();

            for (int i = 0; i < this.size; i++) {
                if (buf.length() > 0) {
                    buf.append(",");
                }
                // Null slots print as "null", for example
                // "data5,data6,data7,data8,data7,null,null,data7".
                buf.append(values[i]);
            }
            return buf.toString();
        }

        /**
         * Initial capacity; put doubles it as needed.
         */
        Object[] values = new Object[21];
    }
    
    public void setProperty(String key, String val) {
    	props.setProperty(key, val);
    }
    
    public void setProperties(Properties props) {
    	// Stores the given reference, so later changes made through the caller's Properties object
    	// are visible here.
    	this.props = props;
    }

    
    
    
    
    
    //--- for Test 
    public static void main(String[] args) {
        // Exercises put with gaps, find, get, getCount, remove and getDouble; every exception is
        // swallowed.
        try {
            DataObj DataSet = new DataObj("11");
            DataSet.put("key1","data1");
            DataSet.put("key2","data2");
            DataSet.put("key3","data3");
            DataSet.put("key4","data4");
            
            
            
            DataSet.put("key5", "data5", 0);
            DataSet.put("key5", "data6", 1);
            DataSet.put("key5", "data7", 2);
            DataSet.put("key5", "data8", 3);
            DataSet.put("key5", "data7", 4);
            DataSet.put("key5", "data7", 7);
            DataSet.put("key6",new Double("12.321321"),0);
            
            // Prints 3, because "data7" sits at indexes 2, 4 and 7.
            System.out.println("key5 찾은 갯수:"+DataSet.findValueIndexArray("key5","data7").length);
           
            int[] va = DataSet.findValueIndexArray("key5","data7");
             
            for (int i=0;i<va.length; i++)
            	System.out.println(" val index "+va[i]);

            System.out.println("key5 value:"+DataSet.get("key5",2));
            System.out.println("key3 size:"+DataSet.getCount("key3"));
            System.out.println("key5 size:"+DataSet.getCount("key4"));
            System.out.println("DataSet1:"+DataSet.toString());

            System.out.println("===============");
            
            DataSet.remove("key5");
            // Prints 0, because getCount uses super.get and the removed key is not recreated.
            System.out.println("toStr:"+DataSet.getCount("key5"));
            System.out.println("DataSet2:"+DataSet.toString());

        
            System.out.println("===============");
            System.out.println("key5:"+(DataSet.getDouble("key6",0)));

        }
        catch(java.lang.Exception e) { };
    }
    
    
    public void putExtraGridOutput(Object key, Object value) {
    	// Values stored here never enter the columns, so get and getRows do not return them.
    	sendDataMap.put(key, value);
    }
    
    public HashMap getExtraGridOutput() {
    	return sendDataMap;
    }
    
}
