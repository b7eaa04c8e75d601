/*
 * Callbacks the list adapters call on their host activity, which implements them.
 */
package com.telvovik.clkgraphs.MainPage;

public interface EditGraphicList {
    public void callGraphicsList(String id);
    public void editList();
    public void refresh();
    public void setTitle(String title);
}
