/*
 * Holds three strings, num, numCode and configNum, with plain accessors. All are text, so any
 * numeric use needs parsing and null handling by the caller.
 */
package com.quavilia.guest.cartoon.bean;

public class DeblockingStatus {
    public String num;
    public String numCode;
    public String configNum;

    public String getConfigNum() {
        return configNum;
    }

    public String getNum() {
        return num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }
}
