/*
 * Read-only address-book entry: four strings with getters but no setters or constructor, so only
 * reflection, as a JSON deserializer uses, can fill them.
 */
package com.selvovel.shang.dai.body;

/** 通讯录: one colleague of the address book list. */
public class AddressBookBody {
    private String headUrl;
    private String name;
    private String position;
    private String phone;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }
}
