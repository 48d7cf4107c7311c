/*
 * Converts strings to and from Base64 text with AES under one fixed class-held key. encrypt
 * ciphers the UTF-8 bytes with PKCS5 padding and Base64-encodes them; decrypt runs the same steps
 * in reverse, so it only reverses encrypt's output. Each call makes its own Cipher, and any
 * failure is logged and returned as null.
 */
package com.nortanor.cloud.utils;

import android.util.Base64;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *基于AES加密算法的AES类
 *  AESUtils.encrypt(msg);
 *   AESUtils.decrypt(encrypted)；
 *
 *  @methodDesc:AES加密/解密算法
 */

public class AESUtils {

    /**
     * @fieldDesc:算法名称
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * @fieldDesc:加解密算法/模式/填充方式,这里默认用AES/ECB/PKCS5Padding
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * @fieldDesc:16字节的秘钥
     */
    private static final String KEY = "YOUR_AES_KEY_16B";

    /**
     * @methodDesc:AES加密
     * @param: [data 待加密的内容]
     */
    public static String encrypt(String data) {
        try {

            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);//确定算法/模式/填充方式
            byte[] byteConetnt = data.getBytes("utf-8");
            // AES accepts key bytes only 16, 24 or 32 long; any other length makes init throw, and
            // the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), KEY_ALGORITHM));//用秘钥初始化为加密模式
            // Padding rounds up to the next 16-byte block: 5 bytes become 16 (24 Base64 chars),
            // and exactly 16 become 32.
            byte[] newbyte = cipher.doFinal(byteConetnt);//加密
            // NO_WRAP keeps the text on one line; decrypt decodes with the same flag.
            String r = Base64.encodeToString(newbyte, Base64.NO_WRAP);//将加密数据转成字符串码
            return r;
        } catch (Exception e) {
            Logger.getLogger(AESUtils.class.getName()).log(Level.SEVERE, null, e);//记录异常日志
        }
        // Reached only after an exception, so callers must check for null.
        return null;
    }

    /**
     * @methodDesc:解密
     * @param: [data 待解密的内容]
     */
    public static String decrypt(String data) {

        try {

            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);//确定算法/模式/填充方式
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), KEY_ALGORITHM));//用秘钥初始化为解密模式
            byte[] byteMi;
            // Input that is not valid Base64 throws IllegalArgumentException here, caught below.
            byteMi = Base64.decode(data, Base64.NO_WRAP); // 解密数据转换成bytes
            // Throws when the length is not a multiple of 16 or the padding check fails, as with
            // text made under another key.
            byte[] newbyte = cipher.doFinal(byteMi);
            String r = new String(newbyte, "utf-8");
            return r;
        } catch (Exception e) {
            Logger.getLogger(AESUtils.class.getName()).log(Level.SEVERE, null, e);
        }
        return null;
    }
}
