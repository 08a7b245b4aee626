/*
 * A mutable pair of strings: the constructor sets both the key and the value, and either can later
 * be read or replaced through its getter and setter.
 */
package com.lordavia.mvtrailcommondemo;

public class KeyValueItem {
    private String key;
    private String value;
    public KeyValueItem(String key,String value){
        this.key = key;this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
