/*
 * Turns a name string into lowercase letter-or-digit tokens and groups them by token text, keeping
 * each occurrence's running index and character offsets as TokenPos entries for the watch-list
 * query builder and collectors.
 */
package com.ellenix.aml.watchlist.eng;

import com.ellenix.aml.basic.common.log.Log;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.LowerCaseFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.TermAttribute;

public class EngNameAnalyzer extends Analyzer {
  public TokenStream tokenStream(String fieldName, Reader reader) {
    TokenStream ts = new NameTokenizer(reader);
    ts = new LowerCaseFilter(ts);
    return ts;
  }
  /**
   * Distinct tokens keep first-seen order, and repeats append to the same list, so "Tom Tom" gives
   * tom mapped to two entries: index 0 at offsets 0-3 and index 1 at offsets 4-7.
   */
  public HashMap getTokens(String source) throws Exception {
    StringReader reader = new StringReader(source);
    TokenStream stream = tokenStream("", reader);
    TermAttribute term = (TermAttribute) stream.getAttribute(TermAttribute.class);
    LinkedHashMap map = new LinkedHashMap();
    int i = 0;
    while (stream.incrementToken()) {
      String token = term.term();
      // the attribute's string form carries "(term,start,end)"
      String tmp = term.toString();

      // Tokens hold only letters and digits, so the first and last commas are the ones around the
      // start offset; the text after the last comma, minus the closing parenthesis, is the end
      // offset.
      int s = tmp.indexOf(",");
      int e = tmp.lastIndexOf(",");
      ArrayList arr = (ArrayList) map.get(token);
      if (arr == null) {
        arr = new ArrayList();
        map.put(term.term(), arr);
      }
      arr.add(new TokenPos(token, i++, Integer.parseInt(tmp.substring(s + 1, e)), Integer.parseInt(tmp.substring(e + 1, tmp.length() - 1))));
    }
    return map;
  }
  public static void main(String arg[]) {
    EngNameAnalyzer an = new EngNameAnalyzer();
    try {
      System.out.println(an.getTokens("TOM TOM<  TOMdRIVERA TOMdRIVERA  TOM( RIVERA TOM-RIVERA via Esempio, n. 1, Sampletown, Italy Tunisian"));
    } catch (Exception ex) {
      Log.logAML(Log.ERROR, ex);
    }
  }
}
