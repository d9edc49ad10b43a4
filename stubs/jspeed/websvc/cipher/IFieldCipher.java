/*
 * Stand-in for the jspeed framework type jspeed.websvc.cipher.IFieldCipher: ciphers one field value.
 * otherInfo is the row or the parameters that the value belongs to.
 */
package jspeed.websvc.cipher;

public interface IFieldCipher {

	String encode(String fieldName, String fieldValue, Object otherInfo) throws Exception;

	String decode(String fieldName, String fieldValue, Object otherInfo) throws Exception;
}
