package com.alvovio.photoblender.photoframe.helper;

/**
 * Addresses of the picture server. SERVER is the one setting: the picture server on this machine.
 */
public class Links {
    public static final String SERVER = "http://localhost:8080";
    public static final String FETCH_ANIMAL_ALL = SERVER + "/animal/all";
    public static final String FETCH_NEXT_10_ANIMAL = SERVER + "/animal/next10";
}
