/*
 * Filters watch-list hits down to exact name matches: a hit scores 1 only when every target word
 * is matched and the words form an unbroken run in the query, otherwise -1. The matched substring
 * is kept in matchRegion and returned as an extra MATCHED_AREA column.
 */
package com.ellenix.aml.watchlist.eng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.lucene.document.Document;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;

/**
 * Eng-Name Matching SearchCollector
 * 영문명 매칭 필터링을 위한 서치콜렉터
 */
public class NameMatchSearchCollector extends SearchCollector {
  String matchRegion;
  public NameMatchSearchCollector(Searcher searcher, Query query,
                                  float minScore, String name, String[] extraFields,
                                  int maxRows) {
    // MATCHED_AREA is added as the last column, and the row cap is fixed at 100000 regardless of
    // maxRows.
    String[] extraFields1 = new String[extraFields.length + 1];
    System.arraycopy(extraFields, 0, extraFields1, 0, extraFields.length);
    extraFields1[extraFields1.length - 1] = "MATCHED_AREA";
    init(searcher, query, minScore, name, extraFields1, 100000);
  }
  @Override
  protected float getNormalizeScore(HashMap targetWord, Document doc) throws
      Exception {
    // Any non-negative base score becomes 1 and any negative one becomes -1.
    float result = super.getNormalizeScore(targetWord, doc);
    if (result >= 0) {
      return 1.0f;
    } else {
      return -1.0f;
    }
  }
  @Override
  protected float getMatchRate(HashMap targetWord, HashMap queryWord,
                               int matchCount, String searchStr) {
    // Every target word must be matched, and at least one must exist.
    if (targetWord.size() == matchCount && matchCount > 0) {
      if (isContinuedWord(targetWord, queryWord, searchStr)) {
        return 1.0f;
      } else {
        return -1.0f;
      }
    } else {
      return -1.0f;
    }
  }
  public String getMatchRegion() {
    return this.matchRegion;
  }
  // true when all target words occur as a run of consecutive, distinct tokens
  protected boolean isContinuedWord(HashMap targetWord, HashMap queryWord,
                                    String s) {
    matchRegion = "";
    Iterator iter = targetWord.keySet().iterator();
    ArrayList[] numbers = new ArrayList[targetWord.size()];
    int j = 0;
    HashMap numberMap = new HashMap();
    int dimension = 0;
    // Each target word's query positions are indexed by token position, and dimension ends as the
    // highest position seen.
    while (iter.hasNext()) {
      Object key = iter.next();
      ArrayList list = (ArrayList) queryWord.get(key);
      for (int i = 0; i < list.size(); i++) {
        TokenPos pos = (TokenPos) list.get(i);
        if (pos.getIdx().intValue() > dimension) {
          dimension = pos.getIdx().intValue();
        }
        numberMap.put(pos.getIdx(), pos);
      }
    }
    j = 0;
    HashSet unique = new HashSet();
    // Positions are scanned in order, and a gap or a repeated token resets the run. For query "tom
    // x tom rivera" with targets tom and rivera: position 0 starts a run, 1 is a gap, and 2 and 3
    // complete it, so matchRegion spans from the start of position 2 to the end of position 3.
    for (int i = 0; i <= dimension; i++) {
      Integer k = new Integer(i);
      TokenPos pos = (TokenPos) numberMap.get(k);
      if (pos != null) {
        String val = pos.getToken();
        if (unique.contains(val)) {
          j = 0;
          unique.clear();
        } else {
          unique.add(val);
          j++;
          if (j == targetWord.size()) {
            // The run's first token sits targetWord.size() - 1 positions back.
            TokenPos startPos = (TokenPos) numberMap.get(new Integer(i - targetWord.size() + 1));
            matchRegion = s.substring(startPos.getStart(), pos.getEnd());
            return true;
          }
        }
      } else {
        j = 0;
        unique.clear();
      }
    }
    return false;
  }
  @Override
  protected Object getExtraFieldValue(String field, Document doc) {
    // Returns the region from the latest isContinuedWord call.
    if (field.equals("MATCHED_AREA")) {
      return matchRegion;
    } else {
      return super.getExtraFieldValue(field, doc);
    }
  }
}
