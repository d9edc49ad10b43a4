/*
 * Holds one token's text, its ordinal index and its start and end offsets; toString renders these
 * as idx:token(start,end).
 */
package com.ellenix.aml.watchlist.eng;

public class TokenPos {
    String token;
    Integer idx;
	int start;
	int end;

	public String getToken() {
		return token;
	}

	public Integer getIdx() {
		return idx;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public TokenPos(String token, int idx, int start, int end) {
		this.token = token;
		this.idx = new Integer( idx );
		this.start = start;
		this.end = end;
	}

	public String toString() {
		return idx+":"+token+"("+start+","+end+")";
	}
}
