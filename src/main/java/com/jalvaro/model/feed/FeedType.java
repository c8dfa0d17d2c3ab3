/*
 * Marker objects for entries that carry no feed data. The constructor is private, so they are
 * built only through the static factories, each tagged with one of five int codes. Each isFeedType
 * check takes any Object and returns true only for a FeedType with the matching code. A null or
 * another class gives false, so the checks can run on mixed lists.
 */
package com.jalvaro.model.feed;

public final class FeedType {

    /**
     * These codes must stay distinct, since every check compares only this int.
     */
    private static final int TYPE_FUTURE = 120;
    private static final int TYPE_CREATE = 121;
    private static final int TYPE_TOPICS = 122;
    private static final int TYPE_COUNT = 123;
    private static final int TYPE_EMPTY = 124;

    /**
     * Set once in the constructor, and there is no setter.
     */
    private int type;

    private FeedType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns a new instance on each call, so compare instances with the isFeedType checks rather
     * than ==.
     */
    public static FeedType createTypeCreate() {
        return new FeedType(TYPE_CREATE);
    }

    public static boolean isFeedTypeCreate(Object object) {
        return object instanceof FeedType && ((FeedType) object).getType() == TYPE_CREATE;
    }

    public static FeedType createTypeFuture() {
        return new FeedType(TYPE_FUTURE);
    }

    public static boolean isFeedTypeFuture(Object object) {
        return object instanceof FeedType && ((FeedType) object).getType() == TYPE_FUTURE;
    }

    public static FeedType createTypeTopics() {
        return new FeedType(TYPE_TOPICS);
    }

    public static boolean isFeedTypeTopics(Object object) {
        return object instanceof FeedType && ((FeedType) object).getType() == TYPE_TOPICS;
    }

    public static FeedType createTypeCount() {
        return new FeedType(TYPE_COUNT);
    }

    public static boolean isFeedTypeCount(Object object) {
        return object instanceof FeedType && ((FeedType) object).getType() == TYPE_COUNT;
    }

    public static FeedType createTypeEmpty() {
        return new FeedType(TYPE_EMPTY);
    }

    public static boolean isFeedTypeEmpty(Object object) {
        return object instanceof FeedType && ((FeedType) object).getType() == TYPE_EMPTY;
    }
}
