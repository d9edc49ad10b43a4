package com.ellenix.aml.common.bre;

import java.util.Vector;

public class BreUtil {

	/** 업무 명 : BRE
	 * 설 명 : 케이스 명
 * 반환값 : String
 * 상세기능 
 * 1) 함수인자
	 * •	String case_ccde - 케이스 코드
	 * 
2) 함수 Method Flow
	 * · 케이스 코드의 앞뒤 공백문자를 모두 제거(trim())한다.
	 * · 케이스 코드를 기준으로 케이스 명을 업무표준용어로 바꿔 반환한다.
	 */
	public static String getCaseName(String case_ccde){
		// A null case_ccde throws NullPointerException here.
		case_ccde = case_ccde.trim();
		String caseName = null;
		
		if(case_ccde.equals("01")){
			caseName = "분산분할 입출금";
		}else if (case_ccde.equals("02")) {
			caseName = "반복 입출금";
		}else if (case_ccde.equals("03")) {
			caseName = "대출 거래";
		}else if (case_ccde.equals("04")) {
			caseName = "다수계좌 개설";
		}else{
			caseName = "분산분할 입출금";
		}
		
		return caseName;
		
	}
	
	

	/**업무 명: common 				업무
	 * 상세기능1: 문자열 치환 함수	
	 * *-------------------------------------------
	 * 입력파리미터--명----------------설명-/-예시데이터
	 *    String src           |  원본 String
	 *    String desc          |  변경 전 문자
	 *    String replace	   |  변경할 문자
	 *--------------------------------------------*/
	public static String getReplaceAll(String src,String desc,String replace) {
		  // Matching works on bytes in the platform default charset, and the result is decoded
		  // with that charset too.
		  byte[] srcByte     = src.getBytes();
		  byte[] descByte    = desc.getBytes();
		  byte[] replaceByte = replace.getBytes();
		  
		  // An empty source, an empty search text, or a search longer than the source returns src
		  // unchanged.
		  if ( srcByte.length <= 0 ) return src;
		  if ( descByte.length <= 0 ) return src;
		  if ( srcByte.length < descByte.length  ) return src;
		  
		  Vector data = new Vector();
		  
		  for ( int i = 0 ; i < srcByte.length ; i++ ){
			  // 원본 String의 남은길이가 변경 전 문자열보다 작다면
			  if ( i+descByte.length > srcByte.length ){
				   // Once fewer bytes remain than the search length, the tail is copied as is and
				   // the result returned.
				   for ( int j = i ; j < srcByte.length ; j++ ) data.add(new Byte(srcByte[j]));  
				   
				   byte returnValue[] = new byte[data.size()];
				   for ( int j = 0 ; j < data.size();j++ ) returnValue[j] = ((Byte)data.get(j)).byteValue(); 
				   
				   return new String(returnValue);
			  }
			  
			  boolean isFind = false;
			  
			  for ( int j=i,k=0 ; j < i+descByte.length; j++,k++ )
				  // 만약 원본 String의 각각의 문자가 변경 전문자와 다르다면
				  if ( srcByte[j] != descByte[k] ) {
					   isFind = false;
					   break;
			      }else{
			    	   isFind = true;
			      }
			  // 만약 변경 전 문자열을 찾았다면
			  if ( isFind ) {
				   for ( int j = 0; j < replaceByte.length; j++ ) data.add(new Byte(replaceByte[j]));
				   // This skips past the match, together with the loop's i++, so matches never
				   // overlap: "aa" in "aaa" is replaced once and the last "a" is kept.
				   i = i+descByte.length-1;
			  }
			  else
				   data.add(new Byte(srcByte[i]));
		  }
		  
		  byte returnValue[] = new byte[data.size()];
		  for ( int i = 0 ; i < data.size();i++ ) returnValue[i] = ((Byte)data.get(i)).byteValue();
		  
		  return new String(returnValue);
	 }	
	
	
}
