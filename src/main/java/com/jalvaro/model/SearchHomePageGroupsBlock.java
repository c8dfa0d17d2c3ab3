/*
 * Holds a titled block of group entries plus a "more" URL, all set once in the constructor, with
 * getters only. The constructor takes title, groups, then URL. getSearchHomePageGroupsBlockGroups
 * returns the stored list itself, so edits made through it change the block.
 */
package com.jalvaro.model;

import java.util.ArrayList;

public class SearchHomePageGroupsBlock {

    private String mTitle;
    private String mMoreUrl;
    private ArrayList<SearchHomePageGroupsBlockGroup> mSearchHomePageGroupsBlockGroups;

    public SearchHomePageGroupsBlock(String title,ArrayList<SearchHomePageGroupsBlockGroup> searchHomePageGroupsBlockGroups, String moreUrl) {

        mTitle = title;
        mSearchHomePageGroupsBlockGroups = searchHomePageGroupsBlockGroups;
        mMoreUrl = moreUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMoreUrl() {
        return mMoreUrl;
    }
    public ArrayList<SearchHomePageGroupsBlockGroup> getSearchHomePageGroupsBlockGroups() {
        return mSearchHomePageGroupsBlockGroups;
    }
}
