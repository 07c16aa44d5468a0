/*
 * Wraps outgoing request fields with the stored token and Authorization values as headers, read
 * from DataStorage on every call. buildParams serialises the fields to JSON, signs and encrypts
 * that string with RSA, and sends both in a JSON data field. buildBodyParams sends the encrypted
 * string as the raw body. buildFromParams adds the headers to the caller's own params and leaves
 * the fields as they are.
 */
package com.selvovel.shang.dai.app;

import com.android.json.JsonParser;
import com.android.net.RequestParams;
import com.android.utils.DataStorage;
import com.android.utils.RSA;

import java.util.HashMap;
import java.util.Map;

public class Auth {
    public static RequestParams buildParams(RequestParams params) {
        return buildParams(params, "json");
    }

    public static RequestParams buildFromParams(RequestParams params) {
        String token = DataStorage.with(XSD.app).getString("token", "");
        String Authorization = DataStorage.with(XSD.app).getString("Authorization", "");
        params.addHeader("token", token);
        params.addHeader("Authorization", Authorization);
        // Unlike the other builders, this one changes and returns the passed-in object, so its
        // fields are sent as plain form fields.
        params.add(6, "form");
        return params;
    }

    public static RequestParams buildParams(RequestParams params, String keyType) {
        String token = DataStorage.with(XSD.app).getString("token", "");
        String Authorization = DataStorage.with(XSD.app).getString("Authorization", "");
        RequestParams info = new RequestParams();
        info.addHeader("token", token);
        info.addHeader("Authorization", Authorization);
        info.add(6, keyType);


        Map<String, String> map = new HashMap<>();

        String requestParams = JsonParser.parseMap(params.getStringParams());

        // If signing or encrypting throws, the stack trace is printed and info is returned with
        // its headers but no data field.
        try {
            String sign = RSA.sign(requestParams);
            String data = RSA.encrypt(requestParams);
            //传递的map集合
            map.put("sign", sign);
            map.put("data", data);

            info.add("data", JsonParser.parseMap(map));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public static RequestParams buildBodyParams(RequestParams params) {
        RequestParams info = new RequestParams();
        String token = DataStorage.with(XSD.app).getString("token", "");
        String Authorization = DataStorage.with(XSD.app).getString("Authorization", "");
        info.addHeader("token", token);
        info.addHeader("Authorization", Authorization);

        info.add(6, "json");
        info.addStringBody(RSA.encrypt(JsonParser.parseMap(params.getStringParams())));

        return info;
    }
}
