/*
 * Romanizes a Korean name one syllable at a time: each precomposed Hangul character is split by
 * arithmetic into initial, medial and final indices, and these index the three compatibility-jamo
 * tables. The jamo are passed to TransFirstChar, TransMiddleChar and TransLastChar to build the
 * English text. getInstance creates one shared instance on its first call and reuses it. After
 * conversion, the first space-separated word goes through TransFirstCharExcept, and the whole
 * string is rebuilt only when that word changes.
 */
package com.ellenix.aml.common.translation;

public class NameTranslater {

    // 초성
    public char[] arrChoSung = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143,
            0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };

    // 중성
    public char[] arrJungSung = { 0x314f, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154, 0x3155, 0x3156,
               0x3157, 0x3158, 0x3159, 0x315a, 0x315b, 0x315c, 0x315d,
               0x315e, 0x315f, 0x3160, 0x3161, 0x3162, 0x3163 };

    // 종성
    public char[] arrJongSung;

    private static NameTranslater instance = null;

    /**
     * Index 0 of the final-consonant table keeps the default char, because a final index of 0
     * means the syllable has no final consonant and that slot is then never read.
     */
    public NameTranslater() {
        // 종성(종성이 없을 경우를 고려하여 종성 리스트의 첫 글자는 비워 둠)
        arrJongSung = new char[28];
        arrJongSung[1] = 0x3131;
        arrJongSung[2] = 0x3132;
        arrJongSung[3] = 0x3133;
        arrJongSung[4] = 0x3134;
        arrJongSung[5] = 0x3135;
        arrJongSung[6] = 0x3136;
        arrJongSung[7] = 0x3137;
        arrJongSung[8] = 0x3139;
        arrJongSung[9] = 0x313a;
        arrJongSung[10] = 0x313b;
        arrJongSung[11] = 0x313c;
        arrJongSung[12] = 0x313d;
        arrJongSung[13] = 0x313e;
        arrJongSung[14] = 0x313f;
        arrJongSung[15] = 0x3140;
        arrJongSung[16] = 0x3141;
        arrJongSung[17] = 0x3142;
        arrJongSung[18] = 0x3144;
        arrJongSung[19] = 0x3145;
        arrJongSung[20] = 0x3146;
        arrJongSung[21] = 0x3147;
        arrJongSung[22] = 0x3148;
        arrJongSung[23] = 0x314a;
        arrJongSung[24] = 0x314b;
        arrJongSung[25] = 0x314c;
        arrJongSung[26] = 0x314d;
        arrJongSung[27] = 0x314e;
    }
    
    public static NameTranslater getInstance(){
    	if(instance == null){
    		instance = new NameTranslater();
    	}
    	return instance;
    }
    
    public String changetoEnglishName(String word){
    	
    	if(word.equals("") || word.equals(null))
    		return word;
    	
        String result = "";
        String enresult = "";
        int chosung, jungsung, jongsung;
        char chars;

        for (int i = 0; i < word.length(); i++) {
            // Subtracting 0xAC00 gives the syllable's position in the Unicode Hangul block, which
            // encodes a syllable as (initial*21 + medial)*28 + final; for example 한 (0xD55C) gives
            // 10588, so final = 4, medial = 378 % 21 = 0 and initial = 18.
            chars = (char) (word.charAt(i) - 0xAC00);
            
            if (chars >= 0 && chars <= 11172) {    // 한글일 때
                jongsung = chars % 28;
                
                jungsung = ((chars - jongsung) / 28) % 21;
                
                chosung = ((( chars - jongsung) / 28) - jungsung) / 21;
                
                // 초성, 중성 조합
                result = result + arrChoSung[chosung] + arrJungSung[jungsung];
                
                // 영문변환 조합
                enresult = enresult + TransFirstChar.getFirstName(String.valueOf(arrChoSung[chosung])) 
                		+ TransMiddleChar.getMiddletName(String.valueOf(arrJungSung[jungsung]));
                
                // 종성이 있을 경우 조합
                if (jongsung != 0) {
                    result = result + arrJongSung[jongsung];
                    
                    // 영문변환 조합2
                    enresult = enresult + TransLastChar.getLastName(String.valueOf(arrJongSung[jongsung]));
                }
            } else {// 한글이 아닐 때(특수문자)
                // Non-Hangul characters are kept only in the jamo string, while the English string
                // gets just the separating space.
                result = result + (char) (chars + 0xAC00);
            }
            result = result + " ";
            enresult = enresult + " ";
        }
       
        // split drops trailing empty tokens, so a rebuilt result loses the final space that an
        // unchanged enresult still carries.
        String[] enresultarray = enresult.split(" ");
        
        // An input made only of non-Hangul characters leaves enresult as nothing but spaces, which
        // split turns into an empty array, so that string is returned as it is.
        if(enresultarray.length == 0){
        	return enresult;
        }
        
        boolean changeYN = false;
        String change = "";
        change = TransFirstCharExcept.compareExceptChar(enresultarray[0]);
        
        if(!enresultarray[0].equals(change)){
        	changeYN = true;
        }
        
        for(int k = 1; k < enresultarray.length; k++){
        	change = change + " " + enresultarray[k];
        }
        
        if(changeYN){
        	enresult = change;
        }
return enresult;
    }
    
public static void main(String[] args) {
        
    	String eHanGeul = "이명박";
        String enName = NameTranslater.getInstance().changetoEnglishName(eHanGeul);
        
        System.out.println("한글명 : " + eHanGeul);
        System.out.println("영문명 : " + enName);
    }
}
