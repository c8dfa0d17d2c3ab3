/*
 * Supplies feed tags and display texts on demand, and receives link taps with their row position.
 */
package com.jalvaro.interfaces.feed;

import com.jalvaro.model.feed.Tag;

import java.util.List;

public interface FeedsGenericsListener {

    void onLinkClick(int position, String url);

    List<Tag> getFeedTags();

    String getEmptyText();

    String getNumberCountText();
}
