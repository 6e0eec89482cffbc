package com.alterel.hpsharelib.base.util.system;

/**
 * Size conversions under their other name.
 */
public class DimenUtils extends com.alterel.base.util.system.DimenUtils
{
}
