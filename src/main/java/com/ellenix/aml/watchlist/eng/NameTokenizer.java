/*
 * Whitespace tokenizer that also treats every non-letter, non-digit character as a separator, so
 * "TOM-RIVERA" yields TOM and RIVERA.
 */
package com.ellenix.aml.watchlist.eng;

import java.io.Reader;

import org.apache.lucene.analysis.WhitespaceTokenizer;

public class NameTokenizer extends WhitespaceTokenizer {
    public NameTokenizer(Reader in) {
        super(in);
    }
    @Override
    protected boolean isTokenChar(char c) {
        boolean isToken = super.isTokenChar(c);
        if (isToken) {
            isToken = Character.isLetterOrDigit(c);
        }
        return isToken;
    }
}
