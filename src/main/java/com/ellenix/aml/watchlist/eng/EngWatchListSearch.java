/*
 * Builds Lucene query strings from field-to-text maps, adds Double Metaphone clauses on an MP
 * field for CS_NM names, and runs them against the watch-list index at path through a
 * SearchCollector subclass created by reflection. Query building is stateful: getPlusQuery records
 * token positions in tokenMap, search stores the name and keyword maps, and getResult hands
 * tokenMap and keywords to the collector, so a query must be built on the same instance before its
 * results are fetched. The score threshold is static, shared by all instances and loaded from
 * setting 51 only once. Index updates and deletes go through a cached WatchListIndexer.
 */
package com.ellenix.aml.watchlist.eng;

import com.ellenix.aml.admin.MMA040Handler;
import com.ellenix.aml.admin.dao.EnvDAO;
import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.batch.common.Config;
import com.ellenix.aml.watchlist.IWatchListSearch;
import com.ellenix.express.server.config.ServerConfig;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.util.StringHelper;

import org.apache.commons.codec.language.DoubleMetaphone;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.Searcher;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class EngWatchListSearch implements IWatchListSearch {
  String WATCHLIST_ENG_MAXROWS;
  String name;
  DoubleMetaphone metaphone;
  String otherKeyword;
  String path;
  /**
   * Shared by every instance and kept as a fraction; -1 marks it unset, so only the first
   * constructor to run loads it, and a setting of 80 becomes 0.8.
   */
  static float minScore = -1;
  String[] extraKeywords;
  String[] extraFields;
  /**
   * Field maps from the last search(HashMap[]) call, passed to the collector together with
   * tokenMap.
   */
  HashMap[] keywords;
  String[] orFields;
  EngNameAnalyzer an;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getOtherKeyword() {
    return otherKeyword;
  }

  public void setOtherKeyword(String otherKeyword) {
    this.otherKeyword = otherKeyword;
  }

  /**
   * Collector class loaded in getSearchCollector; it must offer the six-argument constructor
   * looked up there.
   */
  String searchCollectorClassName = SearchCollector.class.getName();
  /**
   * When true, CS_NM queries also get phonetic MP clauses.
   */
  boolean runMP=true;

  /**
   * Maps each field to its token-position map from getPlusQuery, plus an MP entry keyed by
   * lowercase phonetic code; entries are overwritten per field and never cleared between searches.
   */
  HashMap tokenMap;
  public EngWatchListSearch(String path) throws Exception {
    this(path, SearchCollector.class.getName(), true);
  }

  public void setSearchCollectorClassName(String searchCollectorClassName, boolean runMP) {
    this.searchCollectorClassName = searchCollectorClassName;
    this.runMP = runMP;
  }

  public EngWatchListSearch(String path, String searchCollectorClassName, boolean runMP) throws Exception {
    this.path = path;
    this.searchCollectorClassName = searchCollectorClassName;
    this.runMP = runMP;
    this.metaphone = new DoubleMetaphone();
    try {
      // Any value other than N switches every key below to its 1-suffixed variant.
      String  WLF_YN = ServerConfig.getInstance().getProperty("AMLWatchList_change_registration", "N");

      if(WLF_YN.equals("N")){

        extraKeywords = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_EXTRA_FIELD_KEYWORD", ""));
        extraFields = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_EXTRA_FIELD", "ADDR,NTN_NM"));
        orFields = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_OR_FIELD"));

      }else{
        extraKeywords = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_EXTRA_FIELD_KEYWORD1", ""));
        extraFields = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_EXTRA_FIELD1", "ADDR,NTN_NM"));
        orFields = StringHelper.split(ServerConfig.getInstance().getProperty("WATCHLIST_OR_FIELD1"));
      }

      WATCHLIST_ENG_MAXROWS = ServerConfig.getInstance().getProperty("WATCHLIST_ENG_MAXROWS", "100");
      an = new EngNameAnalyzer();
      if (minScore == -1) {
        minScore = MMA040Handler.getInstance().getIntValue("51").floatValue() / 100;
      }
    } catch (Exception ex) {
      // On any configuration failure only orFields gets a fallback; fields not yet assigned stay
      // null, and getResult tolerates null extraFields and extraKeywords.
      orFields = new String[] {"CS_NM", "ADDR"};

    }
  }
  /**
   * Takes a percentage: 75 sets the shared threshold to 0.75 for all instances, then stores "75.0"
   * under setting 51 and reloads the handler. The in-memory value changes before the update runs,
   * so it stays changed even if the update throws; the DAO is closed either way.
   */
  public void setMinScore(float minScore) throws Exception {
    this.minScore = minScore / 100;
    EnvDAO dao = new EnvDAO();
    try {
      HashMap hm = new HashMap();
      ArrayList list = new ArrayList();
      ArrayList arr = new ArrayList();
      arr.add(minScore+"");
      arr.add("Y");
      arr.add("51"); // ENV_CD 51번이 WATCHLIST 용임.
      list.add(arr);
      hm.put("ENV", list);
      dao.upateMMA040(hm);
      MMA040Handler.getInstance().reload();
    } finally {
      dao.close();
    }
  }
  public EngWatchListSearch() throws Exception {
    this(ServerConfig.getInstance().getProperty("WATCHLIST_INDEX_DIR", "/express/search/index/watchlist"));
  }
  /**
   * Reads the batch Config, always uses the 1-suffixed keys, and takes SDWL as the threshold
   * without the /100 scaling, so it must already be a fraction; path is not set here.
   */
  public EngWatchListSearch(String SDWL, int trash) throws Exception {
    this.metaphone = new DoubleMetaphone();
    try {
      extraKeywords = StringHelper.split(Config.getInstance().getProperty("WATCHLIST_EXTRA_FIELD_KEYWORD1", ""));
      extraFields = StringHelper.split(Config.getInstance().getProperty("WATCHLIST_EXTRA_FIELD1", "ADDR,NTN_NM"));
      orFields = StringHelper.split(Config.getInstance().getProperty("WATCHLIST_OR_FIELD1"));
      WATCHLIST_ENG_MAXROWS = Config.getInstance().getProperty("WATCHLIST_ENG_MAXROWS", "100");
      an = new EngNameAnalyzer();
      if (minScore == -1) {
          minScore = Float.parseFloat(SDWL);
      }
    } catch (Exception ex) {
      orFields = new String[] {"CS_NM", "ADDR"};
    }
  }

  /**
   * Example with CS_NM not in orFields and runMP on: "Tom Rivera" gives "(+CS_NM:tom
   * +CS_NM:rivera)( +MP:c1 +MP:c2)", where c1 and c2 are the tokens' Double Metaphone codes.
   */
  private String getPlusQuery(String field, String renameNM) throws Exception {
    HashMap list = an.getTokens(renameNM);
    if (tokenMap == null) {
      tokenMap = new HashMap();
    }
    // Stores this field's positions for the collector before the query text is built.
    tokenMap.put(field, list);
    StringBuffer sb = new StringBuffer();
    String andOr = getAndOr(field);
    Iterator iter = list.keySet().iterator();
    int i = 0;
    while (iter.hasNext()) {
      if (i > 0) {
        sb.append(" ");
      }
      sb.append(andOr).append(field).append(":")
        .append(cvtSpecialStr( (String) iter.next()));
      i++;
    }
    if (runMP) {
      // Phonetic clauses are added only for a non-empty CS_NM clause; the closing parenthesis is
      // appended whether or not any code was produced, so the group always balances.
      if (field.equals("CS_NM") && sb.length() > 0) {
        if (sb.length() > 0) {
          sb = new StringBuffer("(" + sb.toString());
        }
        boolean addMP = false;
        StringBuffer mpSb = new StringBuffer();
        String mpAndOr = getAndOr("MP");
        iter = list.keySet().iterator();
        int cnt = 0;
        HashMap mpList = new HashMap();
        while (iter.hasNext()) {
          String val = (String) iter.next();
          String mp = encode(val);
          if (mp != null) {
            addMP = true;
            // A one-letter token gets a trailing wildcard, making its code a prefix match.
            if (val.length() == 1) {
              mpSb.append(" ").append(mpAndOr).append(
                  "MP:" + mp + "*"
                  );
            } else {
              mpSb.append(" ").append(mpAndOr).append("MP:" + mp);
            }
            // MP positions reuse the original token's index and offsets, so the collector can map
            // a phonetic hit back onto the name text.
            addTokenPos(mpList, mp.toLowerCase(), (ArrayList)list.get(val));
          }
          cnt++;
        }
        if (addMP) {
          // The two groups sit side by side with no operator, so QueryParser's default OR applies
          // between them.
          sb.append(")").append("(").append(mpSb.toString());
        }
        sb.append(")");
        tokenMap.put("MP", mpList);
      }
    }
    return sb.toString();
  }

  /**
   * Appends rather than replaces, so two tokens that share a code both keep their positions under
   * that code.
   */
  private void addTokenPos(HashMap mpList, String mp, ArrayList tokenArr) {
    ArrayList list = (ArrayList) mpList.get(mp);
    if (list == null) {
      list = new ArrayList();
      mpList.put(mp, list);
    }
    for (int i = 0; i < tokenArr.size(); i++) {
      TokenPos pos = (TokenPos) tokenArr.get(i);
      list.add(new TokenPos(mp, pos.getIdx().intValue(), pos.getStart(), pos.getEnd()));
    }
  }

  /**
   * With orFields {CS_NM, ADDR}, CS_NM terms get no prefix and are optional, while NTN_NM terms
   * get + and are required.
   */
  protected String getAndOr(String field) {
    String result = "";
    if (orFields != null && StringHelper.indexOf(orFields, field) >= 0) {
      result = "";
    } else {
      result = "+";
    }
    return result;
  }
  /**
   * Keys with null values are skipped; field order follows HashMap iteration, and clauses of
   * different fields are separated by two spaces.
   */
  public String getAndQueryString(HashMap param) throws Exception {
    StringBuffer sb = new StringBuffer();
    if (param != null && param.size() > 0) {
      int idx = 0;
      for (Iterator it = param.keySet().iterator(); it.hasNext(); ) {
        String key = (String) it.next();
        if (param.get(key) != null) {
          if (idx > 0) {
            sb.append("  ");
          }
          sb.append(getPlusQuery(key, (String) param.get(key)));
          idx++;
        }
      }
    }
    return sb.toString();
  }

  /**
   * Returns null when the encoder yields nothing, which makes getPlusQuery skip the MP clause for
   * that token.
   */
  private String encode(String str) throws Exception {
    if (str.equals("")) {
      return "";
    }
    String mphone = this.metaphone.encode(str);
    if (mphone == null || mphone.equals("")) {
      System.out.println("Double Metaphone data is null (" + str + ")");
      return null;
    }
    return mphone;
  }
  String[] specialStr = {"and", "or"};
  WatchListIndexer idxr;

  /**
   * Lowercases the token and wraps and or or, in any case, in double quotes so the parser reads
   * them as quoted terms.
   */
  protected String cvtSpecialStr(String s) {
    String s2 = s.toLowerCase();

    if (StringHelper.indexOf(specialStr, s2) >= 0) {
      s2 = "\"" + s2 + "\"";
    }
    return s2;
  }

  /**
   * Any failure while building the query is thrown to the caller.
   */
  private String getQuery() throws Exception {
    // Queries CS_NM with the current name, then appends otherKeyword as-is with no separator, so
    // it must carry any leading space or operator it needs.
    StringBuffer sb = new StringBuffer();
    if (! "".equals(name)) {
      HashMap hm = new HashMap();
      hm.put("CS_NM", name);
      sb.append(getAndQueryString(hm));
    }
    if (otherKeyword != null && otherKeyword.length() > 0) {
      sb.append(otherKeyword);
    }
    return sb.toString();
  }
  private int getLength(String[] obj) {
    return obj == null ? 0 : obj.length;
  }
  protected SearchCollector getSearchCollector(Searcher searcher, Query query,
                                        float minScore, String name,
                                        String[] fields, int maxRows) throws
      Exception {
    // The float and int arguments are boxed for newInstance; the named class must extend
    // SearchCollector and have this public constructor.
    Constructor c = Class.forName(this.searchCollectorClassName).getConstructor(new Class[]{
              Searcher.class, Query.class, float.class, String.class,
              String[].class, int.class});
    return (SearchCollector) c.newInstance(new Object[]{searcher, query, minScore,
                                 name, fields, maxRows});
  }
  public CacheResultSet getResult(String renameNM, float minScore) throws
      Exception {
    String[] fields = null;
    // Result columns are extraFields followed by extraKeywords; for ADDR,NTN_NM and no keywords
    // that makes two columns.
    fields = new String[getLength(extraFields) + getLength(extraKeywords)];
    if (extraFields != null) {
      System.arraycopy(extraFields, 0, fields, 0, extraFields.length);
    }
    if (extraKeywords != null) {
      System.arraycopy(extraKeywords, 0, fields, this.getLength(extraFields),
                       extraKeywords.length);
    }
    // A blank query returns an empty result with those columns without opening the index.
    if (renameNM == null || "".equals(renameNM.trim())) {
      return new CacheResultSet(fields, new ArrayList());
    }
    File dir = new File(path);
    // Opened per call and closed in the finally block, so the collector must finish reading before
    // getResult returns.
    IndexSearcher searcher = new IndexSearcher(FSDirectory.open(dir),true);
    try {
      // Bare terms default to the CS_NM field and are split by EngNameAnalyzer.
      QueryParser queryParser = new QueryParser(Version.LUCENE_CURRENT, "CS_NM",
                                                new EngNameAnalyzer());
      Log.logAML(Log.DEBUG,renameNM);
      Query query = queryParser.parse(renameNM);
      // Zero means use the shared threshold.
      if (minScore == 0) {
        minScore = this.minScore;
      }
      Log.logAML(Log.DEBUG,"minsScore =========>" + minScore);
      SearchCollector collector = getSearchCollector(searcher, query, minScore,
          name, fields, Integer.parseInt(this.WATCHLIST_ENG_MAXROWS));
      // Both values come from the query just built on this instance.
      collector.setExtraInfo(keywords, tokenMap);
      return collector.getResult();
    } finally {
      searcher.close();
    }
  }
  /**
   * Same as getResult but runs on a searcher that the caller owns and must close.
   */
  public CacheResultSet getResult1(String renameNM, float minScore,Searcher searcher) throws
      Exception {
    String[] fields = null;
    fields = new String[getLength(extraFields) + getLength(extraKeywords)];
    if (extraFields != null) {
      System.arraycopy(extraFields, 0, fields, 0, extraFields.length);
    }
    if (extraKeywords != null) {
      System.arraycopy(extraKeywords, 0, fields, this.getLength(extraFields),
                       extraKeywords.length);
    }
    if (renameNM == null || "".equals(renameNM.trim())) {
      return new CacheResultSet(fields, new ArrayList());
    }
    QueryParser queryParser = new QueryParser(Version.LUCENE_CURRENT, "CS_NM",
                                              new EngNameAnalyzer());
    Query query = queryParser.parse(renameNM);
    if (minScore == 0) {
      minScore = this.minScore;
    }
    SearchCollector collector = getSearchCollector(searcher, query, minScore,
        name, fields, Integer.parseInt(this.WATCHLIST_ENG_MAXROWS));
    collector.setExtraInfo(keywords, tokenMap);
    return collector.getResult();
  }

  /**
   * Runs a sample search through NameMatchSearchCollector; the 0.01 threshold is already a
   * fraction and, being nonzero, overrides the shared one.
   */
  public static void main(String[] args) {
    try {
      EngWatchListSearch s = new EngWatchListSearch(ServerConfig.getInstance().getProperty("WATCHLIST_TEST_INDEX_DIR"), NameMatchSearchCollector.class.getName(), true);

      HashMap[] hm = new HashMap[1];
      HashMap m = new HashMap();
      m.put("CS_NM", "Esempio Jonas KARLO  Rivero via , n. 1, Sampletown, Italy Tunisian");
      hm[0] = m;
      HashMap m2 = new HashMap();
      CacheResultSet rs = s.search(hm, 1.0F / 100F);
      System.out.println(rs);
    } catch (Exception ex) {
      Log.logAML(Log.ERROR, ex);
    }
  }
  @Override
  public CacheResultSet search(String name, String etcKeyword) throws Exception {
    // Stored because getQuery reads them and the collector receives name; a score of 0 selects the
    // shared threshold.
    this.name = name;
    this.otherKeyword = etcKeyword;
    return getResult(getQuery(), 0);
  }
  @Override
  public CacheResultSet search(String name, String etcKeyword, float score) throws Exception {
    this.name = name;
    this.otherKeyword = etcKeyword;
    return getResult(getQuery(), score);
  }
  @Override
  public void reload() throws Exception {
    // Builds a fresh indexer over the same path and field lists instead of using the cached one.
    WatchListIndexer idx = new WatchListIndexer(path, true, this.extraFields, this.extraKeywords);
    idx.run();
  }
  public void reload(String kubun, HashMap data) throws Exception {
    WatchListIndexer idx = getIndexer();
    // The document text comes from the CS_NM entry of data.
    idx.addIndex((String) data.get("CS_NM"), data);
  }
  @Override
  public void reload(String kubun, String seq) throws Exception {
    WatchListIndexer idx = getIndexer();
    idx.runOne(kubun, seq);
  }
  private WatchListIndexer getIndexer() throws Exception {
    // Created on first use and reused by reload and delete until close.
    if (idxr == null) {
      idxr = new WatchListIndexer(path, false, this.extraFields,
                                  this.extraKeywords);
    }
    return idxr;
  }
  @Override
  public void delete(String kubun, String seq) throws Exception {
    WatchListIndexer idx = getIndexer();
    // The document id is kubun and seq joined, so "A" and "123" give "A123".
    idx.deleteIndex(kubun + seq);
  }
  @Override
  public void close() throws Exception {
    // Only the cached indexer is closed; searchers here are opened per call.
    if (idxr != null) {
      idxr.closeIndexer();
    }
  }
  @Override
  public CacheResultSet search(HashMap[] hm, float minScore) throws Exception {
    // Each map becomes one parenthesized group and groups are joined by two spaces; a map giving
    // no clauses adds only the separator, and keywords is kept for the collector.
    StringBuffer sb = new StringBuffer();
    this.keywords = hm;
    for (int i = 0; i < hm.length; i++) {
      if (i > 0) {
        sb.append("  ");
      }
      String renameKeyword = this.getAndQueryString(hm[i]);
      if (renameKeyword != null && ! (renameKeyword.trim().equals(""))) {
        sb.append("(");
        sb.append(renameKeyword);
        sb.append(")");
      }
    }
    String renameKeyword = sb.toString();
    return getResult(renameKeyword, minScore);
  }
  @Override
  public CacheResultSet search1(HashMap[] hm, float minScore, Searcher searcher) throws Exception {
      // Same query building as search, run against a caller-supplied searcher.
      StringBuffer sb = new StringBuffer();
      this.keywords = hm;
      for (int i = 0; i < hm.length; i++) {
        if (i > 0) {
          sb.append("  ");
        }
        String renameKeyword = this.getAndQueryString(hm[i]);
        if (renameKeyword != null && ! (renameKeyword.trim().equals(""))) {
          sb.append("(");
          sb.append(renameKeyword);
          sb.append(")");
        }
      }
      String renameKeyword = sb.toString();
      return getResult1(renameKeyword, minScore, searcher);

  }
}
