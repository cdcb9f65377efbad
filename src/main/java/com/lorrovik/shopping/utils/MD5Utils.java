package com.lorrovik.shopping.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 * <p>
 * Pairs whose value is null or empty are dropped, the rest are sorted by key and joined as
 * key=value with '&amp;' (a repeated key counts once). The sign is the lowercase hex MD5 of the UTF-8 bytes of that text; with no
 * pairs it is the MD5 of the empty string. The backend checks the same.
 */
public class MD5Utils {

    /**
     * keys and values are parallel lists: values.get(i) belongs to keys.get(i).
     */
    public static String encrypt(List<String> keys, List<String> values) {
        List<String[]> pairs = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            pairs.add(new String[]{keys.get(i), values.get(i)});
        }
        return sign(pairs);
    }

    public static String getMD5Str(Map<String, String> params) {
        List<String[]> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new String[]{entry.getKey(), entry.getValue()});
        }
        return sign(pairs);
    }

    private static String sign(List<String[]> pairs) {
        // A key sent twice (a multipart body holding the token gets it again from the interceptor) counts once.
        Map<String, String> kept = new TreeMap<>();
        for (String[] pair : pairs) {
            if (pair[1] != null && !pair[1].isEmpty()) {
                kept.put(pair[0], pair[1]);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : kept.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(pair.getKey()).append('=').append(pair.getValue());
        }
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
