/*
 * Builds and updates a Lucene index of watch-list names. Each row becomes a document with the
 * analyzed stored name, an unstored analyzed ID key, and an MP field holding Double Metaphone
 * codes for each name word. Extra fields are added stored only, and extra keywords are added
 * stored and analyzed. Rows come from a JDBC ResultSet (run, runFromMain), a CacheResultSet
 * (runOne) or a map. The single IndexWriter opened in the constructor stays open until
 * closeIndexer, which run and runFromMain call in finally; after that, no more documents can be
 * added.
 */
package com.ellenix.aml.watchlist.eng;

import com.ellenix.aml.basic.common.log.Log;
import com.ellenix.aml.watchlist.WatchListDAO;
import com.ellenix.express.server.config.ServerConfig;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Properties;

import jspeed.base.jdbc.CacheResultSet;
import jspeed.base.property.PropertyService;
import jspeed.base.util.StringHelper;

import org.apache.commons.codec.language.DoubleMetaphone;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Query;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.NoLockFactory;
import org.apache.lucene.util.Version;

public class WatchListIndexer {
	DoubleMetaphone metaphone;
	String[] extraFields;
	String[] extraKeywords;
	String path;
	public static final String NAME_FIELD = "CS_NM";
	/**
	 * Read lazily on first use, with the empty string meaning not yet read. When the value is "N",
	 * the ID is list code plus SQ; for any other value it is the list code alone.
	 */
	private String WLF_YN = ""; //Config : AMLWatchList_change_registration
	
	IndexWriter indexWriter;
	WatchListDAO dao;
	public WatchListIndexer(String path, boolean isCreate) throws Exception {
		// The null extra arrays only suit the ResultSet overload of addIndex, which checks for
		// null; the map and CacheResultSet overloads need non-null arrays.
		this(path, isCreate, null, null);
	}
	
	public WatchListIndexer(String path, boolean isCreate, String[] extraFields, String[] extraKeywords) throws Exception {
		this.path = path;
		File dir = new File(path);
		NoLockFactory factory = new NoLockFactory();
		
		System.out.println("SimpleFSLockFactory");
		
		// isCreate true starts a new index and false appends to the existing one. NoLockFactory
		// writes no lock file, so nothing stops two writers on one directory. LIMITED caps indexed
		// terms per field at Lucene's default limit.
		indexWriter = new IndexWriter(FSDirectory.open(dir, factory), new EngNameAnalyzer(), isCreate, IndexWriter.MaxFieldLength.LIMITED);

		metaphone = new DoubleMetaphone();
		this.extraFields = extraFields;
		this.extraKeywords = extraKeywords;
	}
	protected void deleteAllIndex(){
		// Falls back to the server's search index directory and deletes only the files directly
		// inside it.
		if(path == null){
			path = ServerConfig.getInstance().getSearchIndexDir();
		}
		
		File dir = new File(path);

		if (dir.exists()) {
		    // Directory path here
		    File[] files = dir.listFiles();

		    for (int i=0;i<files.length;i++)
		    {
		    	files[i].delete();		    	
		    }
		}		
	}
	private Document addIndexCommon( String name, String id ) throws Exception {

		Document doc = new Document();
		
		System.out.println(name + ":" + id + ":");
		Field f;
		f = new Field(NAME_FIELD, name, Field.Store.YES, Field.Index.ANALYZED);
		doc.add(f);
		
		// ID goes through EngNameAnalyzer, the same analyzer deleteIndex uses to parse its query,
		// so the terms line up.
		f = new Field("ID", id, Field.Store.NO, Field.Index.ANALYZED);
		doc.add(f);
		
		//Double Metaphone 구현 및 가중치 부여
		f = new Field("MP", encode(name), Field.Store.YES, Field.Index.ANALYZED);
		float mpBoost = 0.486f;
		// A boost below 1 lowers the MP field's weight in raw Lucene scoring.
		f.setBoost(mpBoost);
		doc.add(f);
		
		return doc;
	}
	public void addIndex( String name, HashMap data ) throws Exception {
		if(name == null)
			return;
		
		// Example: list code "A" and SQ 12 give "A12". A missing value concatenates as the text
		// "null".
		Document doc = addIndexCommon(name, data.get("WC_LIST_CCD")+""+data.get("SQ"));
		Field f;
		
		for(int i=0; i<extraFields.length; i++){
			// Extra fields are stored but not indexed, so they can be read back but not searched;
			// missing values become "".
			f = new Field(extraFields[i], StringHelper.nvl((String)data.get(extraFields[i]),""), Field.Store.YES, Field.Index.NO); 
			doc.add(f);
		}
		for(int i=0; i<extraKeywords.length; i++){
			f = new Field(extraKeywords[i],StringHelper.nvl((String)data.get(extraKeywords[i]),""), Field.Store.YES, Field.Index.ANALYZED);
			doc.add(f);
		}
		indexWriter.addDocument(doc);
	}
	public void addIndex( ResultSet content ) throws Exception {
		if(content.getString("CS_NM") == null)
			return;

		if("".equals(WLF_YN)){ 
			WLF_YN = ServerConfig.getInstance().getProperty("AMLWatchList_change_registration", "N");
		}
		
		Document doc;
		if("N".equals(WLF_YN)){
			doc = addIndexCommon(content.getString("CS_NM"), content.getString("WC_LIST_CCD")+""+content.getString("SQ"));
		}else{
			doc = addIndexCommon(content.getString("CS_NM"), content.getString("WC_LIST_CCD"));
		}
		Field f;
		
		for(int i=0; extraFields != null && i<extraFields.length; i++){
			f = new Field(extraFields[i], StringHelper.nvl(content.getString(extraFields[i]),""), Field.Store.YES, Field.Index.NO); 
			doc.add(f);
		}
		for(int i=0; extraKeywords != null && i<extraKeywords.length; i++){
			f = new Field(extraKeywords[i],StringHelper.nvl(content.getString(extraKeywords[i]),""), Field.Store.YES, Field.Index.ANALYZED);
			doc.add(f);
		}
		indexWriter.addDocument(doc);
	}
	public void addIndex( CacheResultSet content ) throws Exception {
		if(content.getString("CS_NM") == null)
			return;
		Document doc = addIndexCommon(content.getString("CS_NM"), content.getString("WC_LIST_CCD")+""+content.getString("SQ"));
		Field f;
		
		for(int i=0; i<extraFields.length; i++){
			f = new Field(extraFields[i], StringHelper.nvl(content.getString(extraFields[i]),""), Field.Store.YES, Field.Index.NO); 
			doc.add(f);
		}
		for(int i=0; i<extraKeywords.length; i++){
			f = new Field(extraKeywords[i],StringHelper.nvl(content.getString(extraKeywords[i]),""), Field.Store.YES, Field.Index.ANALYZED);
			doc.add(f);
		}
		indexWriter.addDocument(doc);
	}	
	/**
	 * Deletes every document whose analyzed ID matches the given key; the default field CS_NM is
	 * not used because the query names ID explicitly.
	 */
	public void deleteIndex(String id) throws Exception{
		System.out.println("delete index "+id);
        QueryParser parser = new QueryParser(Version.LUCENE_CURRENT, NAME_FIELD, new EngNameAnalyzer());
        
		String searchKeyword = "+ID:" + id;
		Query query = parser.parse(searchKeyword);
		indexWriter.deleteDocuments(query);
	}
	public void closeIndexer() throws Exception{
		if(indexWriter!=null){
			// optimize merges segments before close; the writer cannot be used afterwards, and the
			// DAO is closed as well.
			indexWriter.optimize();
			indexWriter.close();
		}
		if(dao!=null){
			this.dao.close();
		}
	}
	/**
	 * Type 1 reads the driver and URL from jdbc.properties, and type 2 uses DB2 with dbName. Any
	 * other type leaves driverName null, so Class.forName throws.
	 */
	public static Connection makeConnection(int dbType, String user, String passwd, String dbName) throws Exception {
		String driverName = null;
		String url = null;
		switch(dbType) {
		case 1:
			driverName = PropertyService.getInstance().getProperty("jdbc.properties", "jdbc.driver", "oracle.jdbc.driver.OracleDriver");
			url = PropertyService.getInstance().getProperty("jdbc.properties", "jdbc.url", null);
			break;
		case 2:
			driverName = "COM.ibm.db2.jdbc.app.DB2Driver";
			url = "jdbc:db2:"+dbName;
		}
		Class.forName(driverName);
		Properties prop = new Properties();
		prop.setProperty("remarks","true");
		prop.setProperty("user",user);
		prop.setProperty("password",passwd);
		return DriverManager.getConnection(url, user, passwd);
	}
	public void runFromMain() throws Exception{
		Connection conn = makeConnection(1, PropertyService.getInstance().getProperty("jdbc.properties", "jdbc.username", null),
				PropertyService.getInstance().getProperty("jdbc.properties", "jdbc.password", ""), "AML");
		{
			PreparedStatement psmt=null;
			ResultSet rs=null;
			try{
				
				// MYSQL CODE
				String MySQL_YN  = PropertyService.getInstance().getProperty("aml.config", "DB_MYSQL_YN", "N");
				if(MySQL_YN!=null && MySQL_YN.equals("Y")){
					// MySQL needs CONCAT because, by default, it treats || as a logical OR rather
					// than concatenation.
					psmt = conn.prepareStatement(" select A.*,  CONCAT(A.CS_NM , ' ' , A.ADDR , ' ' ,  A.NTN_NM) AS SWIFT from NIC19B A");
				}else{
					psmt = conn.prepareStatement(" select A.*, A.CS_NM || ' ' || A.ADDR || ' ' ||  A.NTN_NM AS SWIFT from NIC19B A");
				}
				rs = psmt.executeQuery();
				while(rs.next()){
					// Deleting by key before adding means a rerun over an existing index replaces
					// each row instead of duplicating it.
					this.deleteIndex(rs.getString("WC_LIST_CCD")+""+rs.getString("SQ"));
					this.addIndex(rs);
				}
			}finally{
				closeIndexer();
				if(rs!=null){
					rs.close();
				}
				if(psmt!=null){
					psmt.close();
				}
				conn.close();
			}
		}
	}
	private WatchListDAO getDAO() throws Exception {
		if(this.dao==null){
			this.dao = new WatchListDAO();
		}
		return this.dao;
	}
	// SQL 문자열 리터럴용으로 작은따옴표를 이스케이프한다. MySQL에서는 역슬래시도 이스케이프한다.
	private static String escapeSql(String value) throws Exception {
		if(value == null){
			return null;
		}
		String MySQL_YN = PropertyService.getInstance().getProperty("aml.config", "DB_MYSQL_YN", "N");
		if(MySQL_YN!=null && MySQL_YN.equals("Y")){
			value = value.replace("\\", "\\\\");
		}
		return value.replace("'", "''");
	}
	public void runOne(String kubun, String seq) throws Exception{
		WatchListDAO dao = getDAO();
		CacheResultSet rs = null;
		try{
			// 숫자가 아닌 seq는 문자열 리터럴로 감싸서 조건에 넣는다.
			String seqCond = (seq != null && seq.matches("-?\\d+")) ? seq : "'" + escapeSql(seq) + "'";
			rs = dao.findByCondition(null, "WC_LIST_CCD='"+escapeSql(kubun)+"' AND sq="+seqCond);
			if(rs.next()){
				// Only the first matching row is added, and no existing document with the same ID
				// is removed first.
				this.addIndex(rs);
			}
		}finally{
			if(rs!=null){
				rs.close();
			}
		}
	}

	public void run() throws Exception{
		WatchListDAO dao = getDAO();
		ResultSet rs=null;
		try{
			if("".equals(WLF_YN)){
				WLF_YN = ServerConfig.getInstance().getProperty("AMLWatchList_change_registration", "N");
			}
			
			// The same setting picks both the DAO query and the ID form used in addIndex.
			if("N".equals(WLF_YN)){
				rs = dao.findAll();
			}else{
				rs = dao.findAll1();
			}
	
			while(rs.next()){
				this.addIndex(rs);
			}
		}finally{
			closeIndexer();
			if(rs!=null){
				rs.close();
			}
			dao.close();
		}
	}

	/**
	 * Splits on single spaces and encodes each word with Double Metaphone, joining the codes with
	 * spaces so that MP tokens follow the name's word order.
	 */
	private String encode(String name) {
		String[] arr = StringHelper.split(name,' ');
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<arr.length; i++) {
			if(i>0)
				sb.append(" ");
			sb.append(metaphone.encode(arr[i]));
		}
		return sb.toString();
	}	
	public static void main(String[] args) {
		try{
			// Builds a fresh index in the test directory with no extra fields and with ADDR,
			// NTN_CD and SWIFT as searchable keywords; any failure is logged.
			WatchListIndexer idx = new WatchListIndexer(ServerConfig.getInstance().getProperty("WATCHLIST_TEST_INDEX_DIR"), true, new String[0], new String[]{"ADDR","NTN_CD", "SWIFT"});
			idx.runFromMain();
		}catch(Exception e){
			Log.logAML(Log.ERROR, e);
		}
	}
}
