/*
 * Reads the battery temperature from the sticky battery broadcast and the CPU temperature from the
 * first thermal zone file, returning both in one array from a shared instance.
 */
package com.alterel.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ixvatra.security.AppHolder;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Reads the temperatures the cooler card shows.
 */
public class CpuUiUtilsProxy {
    private static final String CPU_THERMAL_ZONE = "/sys/class/thermal/thermal_zone0/temp";
    private static final CpuUiUtilsProxy INSTANCE = new CpuUiUtilsProxy();

    public static CpuUiUtilsProxy getCpuUiUtils() {
        return INSTANCE;
    }

    /**
     * {battery, CPU} in degrees Celsius, 0 where unknown. With fallbackToBattery the battery's
     * reading stands for an unreadable CPU sensor.
     */
    public float[] getCpuTemperature(boolean fallbackToBattery) {
        // Registering a null receiver subscribes to nothing; it only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null.
        Intent battery = AppHolder.getContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The extra is in tenths of a degree: 315 gives 31.5.
        float batteryTemp = battery != null
                ? battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f : 0f;
        float cpuTemp = 0f;
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_THERMAL_ZONE))) {
            cpuTemp = Float.parseFloat(reader.readLine().trim());
            // Readings above 1000 are taken as millidegrees: 45000 becomes 45, while a reading of
            // 45 is kept.
            if (cpuTemp > 1000) {
                cpuTemp /= 1000;
            }
        } catch (Exception e) {
            // Any failure (a missing file, a null line, a bad number) leaves the CPU at 0 unless
            // the fallback is asked for.
            if (fallbackToBattery) {
                cpuTemp = batteryTemp;
            }
        }
        return new float[] {batteryTemp, cpuTemp};
    }
}
