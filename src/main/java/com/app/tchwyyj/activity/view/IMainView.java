/*
 * Main screen whose title location text can be both read and set.
 */
package com.app.tchwyyj.activity.view;

public interface IMainView  extends BaseProgress  {

    void setTitleLocationText(String str);
    String getTitleLocationText();
}
