/*
 * Persists the signed-in user's UserBody in DataStorage through put. Each accessor calls body()
 * again, reading the stored object back before returning one of its fields.
 */
package com.selvovel.shang.dai.app;

import com.android.utils.DataStorage;
import com.selvovel.shang.dai.body.UserBody;

public class User {

    public static void put(UserBody body) {
        DataStorage.with(XSD.app).put(body);
    }

    public static UserBody body() {
        return DataStorage.with(XSD.app).getObject(UserBody.class);
    }

    public static String role() {
        return body().getRole();
    }

    public static String head() {
        return body().getHeadUrl();
    }

    public static String name() {
        return body().getName();
    }

    public static String roleName() {
        return body().getTypeName();
    }
}
