/*
 * Robolectric tests of DatabaseUpdater installing the databases bundled as assets, and of the
 * helpers the install uses: DbInstallSdHelper choosing the SD card, DbCopier, VersionUtils.compare
 * and IniResolver. The install runs on a thread named "DatabaseUpdater". Each test that triggers
 * one, through AppHolder.onCreate or install(), therefore joins that thread before reading files
 * or versions. The versions recorded per database path and the SD marks live in the
 * ServiceConfigManager and DbSectionRegistry singletons, which outlast a single test, so
 * cleanState resets them first. Each install test plants a state and checks whether the bundled
 * asset was copied over it byte for byte.
 */
package com.ixvatra.security.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.alterel.hpsharelib.base.util.io.EmulateSdCardUtils;
import com.alterel.hpsharelib.base.util.system.VersionUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.security.update.IniResolver;
import com.ixvatra.security.AppHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The bundled databases installed at app start, and the rules the install rests on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdaterTest {
    /**
     * The Robolectric application, which the first test casts to AppHolder.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceConfigManager config;

    /** Waits for the install thread that AppHolder started, then clears the stores kept by earlier tests. */
    @Before
    public void cleanState() throws Exception {
        awaitInstall();
        config = ServiceConfigManager.getInstance(app);
        config.setDbInstallSDMark(0);
        config.SetCMVersionDelOlderDB("");
        config.setVersionCodeForUpdateData(0);
        DbSectionRegistry.getInstance().setSdCardPath(null);
    }

    /**
     * Joins every live thread named "DatabaseUpdater". Only threads alive when getAllStackTraces
     * takes its snapshot are seen, so with none running this returns at once.
     */
    private static void awaitInstall() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("DatabaseUpdater".equals(thread.getName())) {
                thread.join();
            }
        }
    }

    /**
     * Starts an install and blocks until it ends, so the asserts that follow see its finished
     * result.
     */
    private void install() throws Exception {
        DatabaseUpdater.getInstance().runInBackground();
        awaitInstall();
    }

    private byte[] bundled() throws IOException {
        // The asset's bytes, read fresh on each call for comparison with the installed copies;
        // try-with-resources closes the stream.
        try (InputStream in = app.getAssets().open("db/pkgquery.db")) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds an IniResolver over the given text encoded as UTF-8, so tests can feed it inline ini
     * content.
     */
    private static IniResolver ini(String text) throws IOException {
        return new IniResolver(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void appStartInstallsTheBundledDatabasesWithTheirVersions() throws Exception {
        ((AppHolder) app).onCreate();
        awaitInstall();

        File db = app.getDatabasePath("pkgquery.db");
        // The installed file must match the asset byte for byte, and its version is recorded under
        // the file's full path.
        assertArrayEquals(bundled(), Files.readAllBytes(db.toPath()));
        assertEquals("1.0.0.1", config.getFileVersion(db.getPath()));
        assertTrue(DatabaseUpdater.getInstance().isReady());
    }

    @Test
    public void anOlderRecordedVersionIsReplacedACurrentOneLeft() throws Exception {
        File db = app.getDatabasePath("pkgquery.db");
        // The databases directory may not exist yet, so it is made before the one-byte marker file
        // is written.
        db.getParentFile().mkdirs();
        Files.write(db.toPath(), new byte[] {1});
        config.setVersionCodeForUpdateData(30000010);
        config.setFileVersion(db.getPath(), "1.0.0.1");
        install();
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(db.toPath()));

        config.setFileVersion(db.getPath(), "1.0.0.0");
        install();
        assertArrayEquals(bundled(), Files.readAllBytes(db.toPath()));
        assertEquals("1.0.0.1", config.getFileVersion(db.getPath()));
    }

    @Test
    public void databasesGoToTheSdCardOnlyWhenInternalStorageIsShort() throws Exception {
        // The flag bit, the cleared s_bSdcardDataSame and a mounted external state are set so that
        // free space alone decides where the databases go.
        app.getApplicationInfo().flags |= 0x40000;
        EmulateSdCardUtils.s_bSdcardDataSame = false;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats takes total, free and available block counts. With 100000 of each on both
        // stores, prepareDbInstallDir answers false and still records mark 1.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        assertFalse(DbInstallSdHelper.prepareDbInstallDir(app, "databases"));
        assertEquals(1, config.getDbInstallSDMark());

        // The mark is reset, and internal storage is cut to 1000 free blocks against 100000 on the
        // SD card, so the install goes to the app's external files directory.
        config.setDbInstallSDMark(0);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 1000, 1000);
        install();
        File sd = new File(app.getExternalFilesDir(null), "databases");
        // The chosen SD path is recorded, the asset is copied there, and nothing is written to the
        // internal database path.
        assertEquals(sd.getAbsolutePath(), config.getDbInstallSDPath());
        assertArrayEquals(bundled(), Files.readAllBytes(new File(sd, "pkgquery.db").toPath()));
        assertFalse(app.getDatabasePath("pkgquery.db").exists());
    }

    @Test
    public void aMissingAssetIsNotRecordedAndIsNotLeftHalfCopied() throws Exception {
        // The inline ini names one section whose asset, db/gone.db, does not exist. The asserts
        // follow init with no wait, so they see its finished state.
        DatabaseUpdater.getInstance().init(ini("[data]\npath_data=databases\n[gone]\nfile=gone.db\nversion=2\npath_res=db/gone.db\n"), true);
        File db = app.getDatabasePath("gone.db");
        assertFalse(db.exists());
        // No file, no leftover .tmp beside it and no recorded version remain. DbCopier.copy
        // reports the missing asset as false, and the updater still counts as ready.
        assertFalse(new File(db.getPath() + ".tmp").exists());
        assertNull(config.getFileVersion(db.getPath()));
        assertFalse(DbCopier.copy(app, "db/gone.db", db.getPath()));
        assertTrue(DatabaseUpdater.getInstance().isReady());
    }

    @Test
    public void versionsCompareByNumberAndAbsentIsLowest() {
        // Parts compare as numbers, so 10 beats 9 even though "10" sorts before "9" as text.
        assertTrue(VersionUtils.compare("1.0.10", "1.0.9") > 0);
        // Missing parts count as zero, so "1.0" equals "1.0.0".
        assertEquals(0, VersionUtils.compare("1.0", "1.0.0"));
        // null and "" both rank below any version, and they are equal to each other.
        assertTrue(VersionUtils.compare("1.0.0.1", null) > 0);
        assertTrue(VersionUtils.compare("", "0.1") < 0);
        assertEquals(0, VersionUtils.compare(null, ""));
    }

    @Test
    public void iniKeepsSectionOrderAndSkipsCommentsAndKeysOutsideSections() throws Exception {
        // The key k=0 comes before any section and is ignored, and lines starting with ';' or '#'
        // are skipped. " x = 1=2 " is trimmed and split at its first '=', giving key x and value
        // "1=2". "y=" gives an empty string, not null.
        IniResolver ini = ini("k=0\n; note\n[b]\n x = 1=2 \n# y=3\n[a]\ny=\n");
        // getAllSection keeps file order, b then a; List.copyOf lets it be compared with a List.
        assertEquals(Arrays.asList("b", "a"), List.copyOf(ini.getAllSection()));
        assertEquals("1=2", ini.getValue("b", "x"));
        assertNull(ini.getValue("b", "y"));
        assertEquals("", ini.getValue("a", "y"));
        assertNull(ini.getValue("none", "k"));
    }
}
