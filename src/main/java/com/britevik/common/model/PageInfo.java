package com.britevik.common.model;

/**
 * Paging details handed to the list callbacks. The API layer passes null, so it has no members.
 */
public class PageInfo {
}
