package com.alipay.badge;

/** Stand-in for the host's badge info: the count of a badge id and of all ids below it. */
public class BadgeInfo {
    public int totalCount;
}
