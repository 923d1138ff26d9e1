package com.app.tchwyyj.event;

/**
 * Row of the address list to change.
 */
public class ChangeAddrEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
