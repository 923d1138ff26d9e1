/*
 * Mutable holder for one class-name string, set at construction and replaceable through the
 * setter, with no other state.
 */
package com.app.tchwyyj.event;

public class BankCardActEvent {

    private String currentClassName;

    public BankCardActEvent(String currentClassName) {
        this.currentClassName = currentClassName;
    }

    public String getCurrentClassName() {
        return currentClassName;
    }

    public void setCurrentClassName(String currentClassName) {
        this.currentClassName = currentClassName;
    }
}
