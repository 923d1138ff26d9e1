/*
 * Carries one flag, isHomePageCome, which is false until setHomePageCome changes it.
 */
package com.app.tchwyyj.event;

public class PersonalInfoEvent {
    private boolean isHomePageCome;

    public boolean isHomePageCome() {
        return isHomePageCome;
    }

    public void setHomePageCome(boolean homePageCome) {
        isHomePageCome = homePageCome;
    }
}
