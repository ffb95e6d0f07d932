/*
 * Carries one int input number, 0 until set.
 */
package com.ralrilor.app.noxmemory.data.entity.bean;

public class DateCalculatorEventBusBean {

    public int inputNumber;

    public int getInputNumber() {
        return inputNumber;
    }

    public void setInputNumber(int inputNumber) {
        this.inputNumber = inputNumber;
    }

}
