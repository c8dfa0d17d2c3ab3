/*
 * Empty marker interface extended by feed listeners such as FeedQuestionsListener.
 */
package com.jalvaro.interfaces.feed;

public interface FeedBaseListener {
}
