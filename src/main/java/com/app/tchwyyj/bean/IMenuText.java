/*
 * Implementations supply a menu text and a menu ID, both as strings.
 */
package com.app.tchwyyj.bean;

public interface IMenuText {
    String getMenuText();

    String getMenuID();
}
