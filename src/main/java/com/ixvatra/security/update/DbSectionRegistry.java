/*
 * Process-wide singleton holding the database folder, the external files folder and a section map
 * filled by putSection; all methods but getExternalPath are synchronized. init or setSdCardPath
 * must run before getDbPath, since new File(null) throws.
 */
package com.ixvatra.security.update;

import android.content.Context;

import com.alterel.hpsharelib.base.util.io.FileUtils;
import com.alterel.hpsharelib.security.update.IniResolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Where the bundled databases are installed, and the ini section of each.
 */
public class DbSectionRegistry {
    private static final DbSectionRegistry INSTANCE = new DbSectionRegistry();
    private final Map<String, DbSection> sections = new HashMap<>();
    private String dbPath;
    private String externalPath;

    public static DbSectionRegistry getInstance() {
        return INSTANCE;
    }

    /** The app's database folder, unless an SD card folder is set. */
    public synchronized void init(Context context) {
        // A path set by setSdCardPath before init is kept; init fills dbPath only while it is
        // null.
        if (dbPath == null) {
            dbPath = FileUtils.addSlash(context.getDatabasePath("db").getParent());
        }
        File external = context.getExternalFilesDir(null);
        // Null when external storage is unavailable; each init call refreshes it.
        externalPath = external == null ? null : external.getAbsolutePath();
    }

    public String getExternalPath() {
        return externalPath;
    }

    public synchronized void setSdCardPath(String path) {
        dbPath = path;
    }

    public synchronized String getDbPath() {
        // Creates the folder on every call, so callers can write into it at once.
        new File(dbPath).mkdirs();
        return dbPath;
    }

    public synchronized void putSection(String name, DbSection section) {
        sections.put(name, section);
    }

    /** The app holds no handle on an installed database between updates, so none is to close. */
    public static void releaseFile(String path) {
    }

    /**
     * One database of the ini: its file name and type.
     */
    public static class DbSection {
        public String fileName;
        public int fileType;

        public void load(IniResolver ini, String sectionName) {
            fileName = ini.getValue(sectionName, "file");
            String type = ini.getValue(sectionName, "type");
            // A missing type gives 0; " 2 " trims to 2, while text that is not a number throws
            // NumberFormatException.
            fileType = type == null ? 0 : Integer.parseInt(type.trim());
        }
    }
}
