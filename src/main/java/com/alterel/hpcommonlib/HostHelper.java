package com.alterel.hpcommonlib;

/**
 * The host helper under its other name.
 */
public class HostHelper extends com.alterel.hpsharelib.base.util.HostHelper
{
}
