/*
 * Holds a single string value, stop_num, behind plain unchecked accessors.
 */
package com.quavilia.guest.index.entity;

public class VipNumConfig {

    public String stop_num;

    public String getStop_num() {
        return stop_num;
    }

    public void setStop_num(String stop_num) {
        this.stop_num = stop_num;
    }
}
