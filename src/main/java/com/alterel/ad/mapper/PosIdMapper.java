/*
 * Ignores the group and returns the same source name, picks, for every input.
 */
package com.alterel.ad.mapper;

/**
 * Ad-source lists of the source groups; every group is served by the own (Picks) source.
 */
public class PosIdMapper {
    public static String map(int group) {
        return "picks";
    }
}
