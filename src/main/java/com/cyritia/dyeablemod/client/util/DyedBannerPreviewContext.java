package com.cyritia.dyeablemod.client.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state for client-side banner item preview rendering.
 */
public class DyedBannerPreviewContext {

    /** Color pending for the preview on the current thread. */
    public static final ThreadLocal<int[]> PENDING = new ThreadLocal<>();

    /** Preview colors keyed by packed block position. */
    public static final Map<Long, int[]> RGB_BY_COORDS = new HashMap<>();
}
