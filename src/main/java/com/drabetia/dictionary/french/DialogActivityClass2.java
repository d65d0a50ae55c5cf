package com.drabetia.dictionary.french;

/**
 * Base of the screens laid out as a dialog over the app (bookmark groups, cloud backup): the
 * ActivityClass members they use (toolbar, screen size, slide and pause flags, multi-window state).
 */
public class DialogActivityClass2 extends ActivityClass {
}
