/*
 * Encodes a byte array as standard Base64 text, using the 64-character table in array and '='
 * padding. Encode turns each full three-byte group into four 6-bit table indices and then handles
 * a one- or two-byte remainder. equals_byte compares a prefix of two arrays, and main uses both
 * together with Base64Decode for a round-trip check.
 */
package com.bralenix.tools;

public class Base64Encode {
    final byte[] array = { 
    		  'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
              'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
              'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
              'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
              'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
              'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
              'w', 'x', 'y', 'z', '0', '1', '2', '3',
              '4', '5', '6', '7', '8', '9', '+', '/' 
              };         	
   /**
    * Base64的编解码方法
    * @param args
    */
	
	public static void main(String[] args){
		// Five bytes make one full group plus a two-byte remainder, so the text ends in one '='.
		// Decode returns six bytes for it, and only the first target.length bytes are compared.
		Base64Encode base64 = new Base64Encode();
		Base64Decode base64Decode = new Base64Decode();
		byte[] target = {102, 115, 58, 67, 101}; //输入流，相当于待加密的信息
		String encode = base64.Encode(target);
		boolean flag = base64.equals_byte(base64Decode.Decode(encode), target, target.length);
		if (flag)
			System.out.println("Base64编解码成功！");
		else
			System.out.println("Base64编解码失败！");
		System.out.println(encode);
	}
    /**
     * 需要加密的内容即传入待加密的字节数组(输入流)，返回编码后的数据
     * * @param target The byte array to convert
     */
    public String Encode(byte[] target){
    	byte byte1[]=new byte[3];   //待编码字符串中的三个字节
    	byte byte2[]=new byte[4];   //编码后四个字节
    	//local variables used in function

    	StringBuffer strbuffer = new StringBuffer(""); //生成StringBuffer对象
    	int length = target.length;  //数组的长度
    	// Example: 5 bytes give blocks 1 and left 2.
    	int blocks = length / 3;   //整的编码块分组数
    	int left = length % 3;  //不够 3字节剩下的字节
    	// 均按三字节一组
    	for(int j = 0; j < blocks; j++ ){ 
        	for(int k = 0; k < 3; k++){
        		byte1[k] = target[j * 3 + k];
        	}    
        	//转换重组字节单位，变为四组六位的单位
    		byte b0 = 3; //这一字节只有后两位是1
    		byte b1 = (byte)(3 << 4); //后两位扩展到四位 0011 0000
    		byte b2 = (byte)(0x0f << 2); //0011 1100
    		byte b3 = (byte)(0x3f); //取最后6位0011 1111
        	//求出转换单位后得到的新字节数组byte2
    		byte2[0] = (byte)((byte1[0] >> 2) & b3);
    		byte2[1] = (byte)((byte1[0] << 4) & b1 | (byte)(byte1[1] >> 4) & 0x0f);
    		byte2[2] = (byte)(((byte1[1] << 2) & b2) | ((byte1[2] >> 6) & b0));
    		byte2[3] = (byte)(byte1[2] & b3);
    		//在字节数组的数据所占有的四个字节逐一找到对应的字符后，加入到存储字符串的strbuffer中
    		for (int k = 0; k < 4; k ++){
    			strbuffer = strbuffer.append((char) array[byte2[k]]);
    		}
    	}
    	//填充字符数组
    	//余下的数转换成字符
    	//左余1个字节，需要两位'=='
    	if (left == 1){
    		// One leftover byte yields two characters: its top six bits, then its low two bits
    		// moved to the top of the second index. Two '=' follow them.
    		byte1[0] = target[blocks * 3];
    		byte b1 = (byte)(3 << 4); //0011 0000
    		byte2[0] = (byte)((byte1[0] >> 2) & 0x3f);
    		byte2[1] = (byte)((byte1[0] << 4) & b1);
    		
    		strbuffer = strbuffer.append((char) array[byte2[0]]).append((char) array[byte2[1]]).append("==");
    	}
    	//左余2个字节，需要一位'='
    	if (left == 2){
    		// Two leftover bytes yield three characters; the third index holds the low four bits
    		// of the second byte with two zero bits below them, and one '=' follows.
    		byte1[0] = target[blocks * 3];
    		byte1[1] = target[blocks * 3 + 1];
    		byte b0 = 15; //只有后四位是1
    		byte b1 = (byte)(3 << 4); //0011 0000
    		byte b2 = (byte)(0x0f << 2); //0011 1100
    		byte2[0] = (byte)((byte1[0] >> 2) & 0x3f);
    		byte2[1] = (byte)((byte1[0] << 4) & b1 | (byte)(byte1[1] >> 4) & b0);
    		byte2[2] = (byte)((byte)(byte1[1] << 2) & b2);
    		
    		for (int k = 0; k < 3; k ++){
    			strbuffer = strbuffer.append((char) array[byte2[k]]);
    		}
    		strbuffer = strbuffer.append("=");
    	} 
    	return new String(strbuffer); //转为String对象
    }
    /**
     * 比较两个字节数组是否相等
     *
     * @param first First byte array
     * @param second Second byte array
     * @return True is the two arrays are identical, false otherwise
     */
    public boolean equals_byte(byte[] first, byte[] second, int length) {
        // Returns true only when the first length entries match, and length 0 gives true. If
        // either array is shorter than length and all earlier entries are equal, it throws
        // ArrayIndexOutOfBoundsException.
        int x = 0;
        while ((x < length) && (first[x] == second[x])) { x++; }
        if (x == length)
            return true;
        else {
        	return false;
        }
    }

}
