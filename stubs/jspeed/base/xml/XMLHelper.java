/*
 * Stand-in for the jspeed framework class jspeed.base.xml.XMLHelper.
 */
package jspeed.base.xml;

public final class XMLHelper {

	private XMLHelper() {
	}

	/** the text with the markup characters escaped */
	public static String normalize(String text) {
		if (text == null) return null;
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
