/*
 * Holds one fixed list of package names.
 */
package com.cm.plugincluster.alterel.ui.space.newitem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The apps that have a special-clean screen.
 */
public class SpecialWrapperConstant {
    /**
     * The list is wrapped unmodifiable, so add or remove throws UnsupportedOperationException.
     * contains() matches only exact package strings.
     */
    public static final List<String> SPECIAL_PKGLIST = Collections.unmodifiableList(Arrays.asList(
            "com.tencent.mm", "com.ss.android.ugc.aweme", "com.smile.gifmaker", "com.tencent.mobileqq"));
}
