package com.sydato.android.persistence;

/**
 * Which POIs of a guide to list: all of them, or those whose name holds the filter.
 */
public class PoiQuery {
    public String filter;
}
