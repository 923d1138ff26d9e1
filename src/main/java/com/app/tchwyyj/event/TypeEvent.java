/*
 * Holds a money amount as a double and an int type code; both start at zero until their setters
 * run.
 */
package com.app.tchwyyj.event;

public class TypeEvent {

    private double currentMoney;
    private int type;

    public double getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(double currentMoney) {
        this.currentMoney = currentMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
