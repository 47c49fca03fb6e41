/*
 * Carries a list of CyclePersonInfoBean by reference: the constructor and setter store the given
 * list and the getter returns that same object, so changes made through any holder are seen by
 * all. Null is accepted and returned as is.
 */
package com.altetro.moyou.bean;

import java.util.ArrayList;

public class RefreshMemberEvent {
    private ArrayList<CyclePersonInfoBean> personInfoBeans;

    public RefreshMemberEvent(ArrayList<CyclePersonInfoBean> personInfoBeans) {
        this.personInfoBeans = personInfoBeans;
    }

    public ArrayList<CyclePersonInfoBean> getPersonInfoBeans() {
        return personInfoBeans;
    }

    public void setPersonInfoBeans(ArrayList<CyclePersonInfoBean> personInfoBeans) {
        this.personInfoBeans = personInfoBeans;
    }
}
