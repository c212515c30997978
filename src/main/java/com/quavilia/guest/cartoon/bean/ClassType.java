/*
 * Pairs a data_type string with a name, both supplied to the only constructor. Setters can replace
 * either value later.
 */
package com.quavilia.guest.cartoon.bean;

public class ClassType {
    public String data_type;
    public String name;

    public ClassType(String data_type, String name) {
        this.data_type = data_type;
        this.name = name;
    }

    public String getData_type() {
        return data_type;
    }

    public String getName() {
        return name;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
