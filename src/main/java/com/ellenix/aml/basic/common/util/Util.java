/*
 * String helpers for null and blank defaults, current-date text, literal replacement and HTML
 * escaping, plus a lookup from locale to language code. The nvl family treats null,
 * whitespace-only text and the word "null" as missing and puts in a default. The nvlTrim variants
 * also trim the result, and nvlInt parses it as an int.
 */
package com.ellenix.aml.basic.common.util;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.express.util.LocaleHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    public static String nvl( String s, String format ) {
        if( s == null || s.trim().equals( "" ) || s.trim().equals( "null" ) )
            s = format;
        return s;
    }
    
    public static String nvl( Object s, String format ) {
        if( s == null )
            s = format;
        else
            if( ((String)s).trim().equals( "" ) || ((String)s).equals( "null" ) )
                s = format;
        return s.toString();
    }
    
    public static String nvlTrim( String s, String format ) {
        if( s == null || s.trim().equals( "" ) || s.trim().equals( "null" ) )
            s = format;
        // Trims whichever value is chosen, so a default of " x " gives "x".
        return s.trim();
    }
    
    public static String nvl( String s ) {
        return nvl( s, "" );
    }
    
    public static String nvl( Object s ) {
        if( s == null )
            return "";
        // Unlike nvl(Object, String), this accepts any type through toString.
        return nvl( s.toString(), "" );
    }
    
    public static boolean nvlYN( String s ) {
        // Returns true for any non-blank text, the word "null" included.
        if( s == null || s.trim().equals( "" ) ) return false;
        return true;
    }
    
    public static String nvlTrim( String s ) {
        return nvlTrim( s, "" );
    }
    
    public static String nvlTrim( Object s ) {
        if( s == null )
            return "";
        return nvlTrim( s.toString(), "" );
    }
    
    public static int nvlInt( Object s ) {
        if( s == null )
            return 0;
        // Missing text becomes "0", which gives 0. Surrounding spaces are kept, so " 7" makes
        // parseInt throw NumberFormatException, as any non-numeric text does.
        return Integer.parseInt( nvl( s.toString(), "0" ) );
    }
    
    public static String toDay( String Format ) {
        // Uses the default locale and time zone, with a new formatter on each call.
        return new SimpleDateFormat( Format ).format( new Date() );
    }
    
    public static String toDay() {
        return new SimpleDateFormat( "yyyy-MM-dd" ).format( new Date() );
    }
    
    public static String toDayKor() {
        return new SimpleDateFormat( "yyyy년 MM월 dd일" ).format( new Date() );
    }
    
    public static String replace( String str, String from, String to ) {
        String source = str;
        String result = "";
        int i;
        // Replaces literal, non-overlapping matches from left to right without regex:
        // replace("aaa", "aa", "b") gives "ba".
        do {
            i = source.indexOf( from );
            if( i >= 0 ) {
                result += source.substring( 0, i ) + to;
                source = source.substring( i + from.length(), source.length() );
            } else {
                result += source;
            }
        } while( i >= 0 );
        return result;
    }

    public static String replaceHtml( String str ) {
        // "<" and ">" are escaped before "<br>" is inserted, so the inserted tag survives. "a <b>"
        // gives "a&nbsp;&lt;b&gt;".
        str = replace( str, "<", "&lt;" );
        str = replace( str, "\"", "&quot;" );
        str = replace( str, ">", "&gt;" );
        str = replace( str, "\n", "<br>" );
        str = replace( str, "\t", "&nbsp;&nbsp;&nbsp;&nbsp;" );
        str = replace( str, " ", "&nbsp;" );
        return str;
    }
    
    public static String getLangCD( String locale ) {
        try {
            // On any exception the error is logged and the input locale string is returned
            // unchanged.
            return LocaleHelper.getLangCD( new Locale( locale ) );
        } catch( Exception e ) {
            Log.logAML( Log.ERROR, e );
        }
        return locale;
    }
}
