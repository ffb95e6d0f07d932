/*
 * Pairs a long number with a unit string, as one value with its unit label, through public fields
 * and plain accessors.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class AgeCalculatorDetailBean {

    public long number;
    public String unit;

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
