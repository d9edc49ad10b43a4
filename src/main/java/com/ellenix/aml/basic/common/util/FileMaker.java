/*
 * Writes fixed-width records to one FileOutputStream kept in a static field. Each constructor
 * opens the file, creating or truncating it, and makes it the target of every static Write method.
 * A later construction replaces the stream. The order of use is construct, write, close. Text is
 * written as bytes in the default encoding, and a write throws when those bytes exceed the given
 * width. makeFixLengthString and nvl work without the stream.
 */
package com.ellenix.aml.basic.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class FileMaker {
    
    /**
     * Shared by all instances and by every static method.
     */
    private static FileOutputStream out = null;
    
    public FileMaker(String filePath, String fileName) throws Exception {
        // Joins the directory and name with the platform separator character.
        this(filePath+File.separatorChar+fileName);
    }
    
    public FileMaker(String fileFullName) throws Exception {
        this(new File(fileFullName));
    }
    
    public FileMaker(File file) throws Exception {
        out = new FileOutputStream(file);
    }
    
    /**
     * Throws when the directory is missing or is not a directory. Unless bOverWrite is set, it
     * also throws when the target file already exists.
     */
    public static void checkFileInfo(String filePath, String fileName, boolean bOverWrite) throws Exception {
        File PATH = new File(filePath);
        if (!PATH.exists())   throw new Exception("파일생성 경로가 존재하지 않습니다.");
        if (!PATH.isDirectory()) throw new Exception("파일생성 경로에 해당하는 파일이 존재합니다.");
        File FILE = new File(filePath, fileName);
        if (!bOverWrite && FILE.exists()) throw new Exception("생성될 파일이 존재합니다. ("+fileName+")");
    }

    public static void removeFile(String filePath, String fileName) throws Exception {
        File FILE = new File(filePath, fileName);
        // The file is only scheduled for deletion and stays on disk until the JVM exits.
        FILE.deleteOnExit();
    }

    public static void WriteLine() throws Exception {
        WriteString("\n");
    }
    
    public static void WriteSeperator() throws Exception {
        WriteString("||");
    }
    
    public static void WriteString(String val) throws Exception {
        // The width is the text's own byte length, so the length check here never fails.
        WriteString(val, val.getBytes().length);
    }
    
    public static void WriteString(String val, int length) throws Exception {
        byte[] data = val.getBytes();
        if (data.length > length) 
            throw new Exception("데이터값이 자릿수를 초과합니다. (데이터값 : ["+val+"], 자릿수 : "+length+")");
        
        for (int i=0; i<data.length; i++) 
            out.write(data[i]);
    }
    
    public static void WriteNum(long val, int length) throws Exception {
        String sFormat = "";
        // A negative value gives one slot to the minus sign: WriteNum(42, 5) writes "00042" and
        // WriteNum(-42, 5) writes "-0042", five bytes each.
        int j = val >= 0 ? length : length-1;
        for (int i=0; i<j; i++) sFormat += "0";
        WriteString(new DecimalFormat(sFormat).format(val), length);
    }
    
    public static void WriteNum(double val, int length1, int length2) throws Exception {
        WriteNum(val, length1, length2, false);
    }
    
    public static void WriteNum(double val, int length1, int length2, boolean round) throws Exception {
        if (length1 <= length2) throw new Exception("소수점이하 자릿수가 총자릿수를 초과합니다.");
        
        // Rounding scales by one extra digit, cuts off the rest, then rounds half up on that
        // digit. With length2 0, the value 2.5 becomes 25, then 2.5, and rounds to 3. Without
        // rounding it is cut to 2.
        if (round) {
            for (int i=0; i<length2+1; i++) val *= 10;
            val = (long)val;
            val = val/10;
            val = Math.round(val);
        } else {
            for (int i=0; i<length2; i++) val *= 10;
            val = (long)val;
        }
        
        // Divides back down to the original scale after the digits were fixed.
        for (int i=0; i<length2; i++) val /= 10;
        
        String sFormat = "";
        // The integer zeros are length1 - length2, less one for a sign and one for the decimal
        // point. WriteNum(3.5, 6, 2) uses "000.00" and writes "003.50", six bytes.
        int loop = length1-length2;
        if (val < 0) --loop;
        if (length2 > 0) --loop;
        for (int i=0; i<loop; i++) sFormat += "0";
        if (length2 > 0) {
            sFormat += ".";
            for (int i=0; i<length2; i++) sFormat += "0";
        }
        
        WriteString(new DecimalFormat(sFormat).format(val), length1);
    }
    
    public static void close() throws Exception {
        // Flushes and closes the stream but leaves the field pointing at the closed stream.
        flush();
    }
    
    private static void flush() throws Exception {
        if (out != null) {
            out.flush();
            out.close();
        }
    }
    public static String makeFixLengthString (String str, int len) {        
        
        // A width below 1 gives an empty string whatever str is.
        if (len < 1) {
            return "";
        } else  {
            // 입력된 문자열의 바이트 길이가 생성된 길이보다 길면 
            //그 길이만큼 잘라서 반환환다.
            if (str.getBytes().length >= len) {
                // Cuts by bytes, not characters: the first len bytes in the default encoding are
                // copied.
                byte[] b = new byte[len];
                byte[] inB = str.getBytes();                
                for(int i=0;i<len;i++){
                    b[i] = inB[i];
                }
                return new String(b);
            } else {                
                // 생성된 문자열의 바이트 길이와 입력된 길이가 같을때 까지 
                //빈문자열을 뒤에붙여서 길이를 맞춘다
                while (str.getBytes().length < len) {                    
                    // Pads with trailing spaces until the byte length reaches len: "ab" with 5
                    // gives "ab   ".
                    str += " " ;
                }
                return str;
            }
        }
    }
    
    public static String nvl(String s, String format) {
        // Null, blank and "null" (after trimming) all give format; any other value comes back
        // untrimmed.
        if(s==null || s.trim().equals("") || s.trim().equals("null")) {
            s = format;
        }
        return s;
    }
}
