/*
 * Singleton that installs or registers the bundled database files described by an INI resolver.
 * init stores the resolver and runs startUpdate on the calling thread. startUpdate prepares
 * DbSectionRegistry and the external path, then either updateDatabases copies each out-of-date
 * section file from assets or registerSections only records the sections. Both passes hold lock
 * and clear ready until they finish, so isReady is true only after a complete pass.
 * runInBackground starts an UpdateThread with this instance and the app context.
 */
package com.ixvatra.security.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alterel.base.crash.CrashReporter;
import com.alterel.hpsharelib.base.util.io.FileUtils;
import com.alterel.hpsharelib.base.util.system.ConflictCommons;
import com.alterel.hpsharelib.base.util.system.RuntimeCheck;
import com.alterel.hpsharelib.base.util.system.VersionUtils;
import com.alterel.hpsharelib.configmanager.ServiceConfigManager;
import com.alterel.hpsharelib.crash.AttachInfoException;
import com.alterel.hpsharelib.security.update.IniResolver;
import com.ixvatra.security.AppHolder;
import com.ixvatra.security.MoEnvContextUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.Iterator;

public class DatabaseUpdater {
    /**
     * Set only by init; the passes read it without a null check, so they depend on init having
     * received a non-null resolver.
     */
    IniResolver iniResolver = null;

    /**
     * volatile so isReady on any thread sees the value written inside the locked passes.
     */
    private volatile boolean ready = false;

    private Object lock = new Object();
    private static DatabaseUpdater instance = null;

    /**
     * synchronized so that threads racing on the first call create just one instance.
     */
    public static synchronized DatabaseUpdater getInstance() {
        if (instance == null)
            instance = new DatabaseUpdater();
        return instance;
    }

    private DatabaseUpdater() {
        iniResolver = null;
        ready = false;
    }

    /**
     * A null resolver is ignored: nothing runs and the previous resolver is kept.
     */
    public void init(IniResolver resolver, boolean installDb) {
        if (resolver != null) {
            iniResolver = resolver;
            startUpdate(installDb);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Writes an ls -al listing of pathName into outFile by piping the command into a shell
     * process. It waits one second and then destroys the process, so a slower listing may be cut
     * short. Any exception is only printed.
     */
    private void dumpDirListing(String pathName, File outFile) {
        try {
            outFile.delete();
            Process process = Runtime.getRuntime().exec("sh");
            OutputStream dataout = process.getOutputStream();
            dataout.write(("ls -al " + pathName + " > " + outFile.getAbsolutePath() + "\n").getBytes());
            dataout.flush();
            dataout.close();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            process.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs one install pass under lock and sets ready only at the end. The early return when the
     * package lookup fails leaves ready false.
     */
    private void updateDatabases() {
        synchronized (lock) {
            ready = false;
            Context context = AppHolder.getAppContext().getApplicationContext();
            ServiceConfigManager serviceConfigManager = ServiceConfigManager.getInstance(context);
            String pathData = iniResolver.getValue("data", "path_data");
            // When the SD-card install directory is usable, the registry gets the stored path with
            // a trailing slash, so file names can be appended to it directly.
            if (DbInstallSdHelper.prepareDbInstallDir(context, pathData)) {
                String sdcardDir = FileUtils.addSlash(serviceConfigManager.getDbInstallSDPath());
                DbSectionRegistry.getInstance().setSdCardPath(sdcardDir);
            }

            // Old database files are deleted once per install; storing the marker "5" stops later
            // passes from deleting them again.
            if (!"5".equals(serviceConfigManager.GetCMVersionDelOlderDB())) {
                deleteOldDatabases(context);
                serviceConfigManager.SetCMVersionDelOlderDB("5");
            }

            // ver is the code saved by the last completed pass. Only the value 30000010 allows the
            // per-section skip below, so after any other value every section is recopied.
            int ver = serviceConfigManager.getVersionCodeForUpdateData();
            Iterator<String> itSection = iniResolver.getAllSection().iterator();
            try {
                // Looks up this package's own info; if it is not found, the pass stops before
                // touching any section and ready stays false.
                context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return;
            }

            String updatePath = DbSectionRegistry.getInstance().getDbPath();

            // Every section except data and config is registered in DbSectionRegistry and handled
            // as a database file at updatePath plus its fileName.
            while (itSection.hasNext()) {
                String sectName = itSection.next();
                if (sectName.equals("data"))
                    continue;
                if (sectName.equals("config"))
                    continue;
                DbSectionRegistry.DbSection dbSection = new DbSectionRegistry.DbSection();
                dbSection.load(iniResolver, sectName);
                DbSectionRegistry.getInstance().putSection(sectName, dbSection);
                String path = updatePath + dbSection.fileName;
                String sectVer = iniResolver.getValue(sectName, "version");
                String fileVer = FileHasher.getFileVersion(dbSection.fileType, path);
                // A section is skipped only when the last pass saved 30000010 and
                // VersionUtils.compare(sectVer, fileVer) is at most 0; any other section is
                // deleted and recopied.
                if ((ver == 30000010) && (VersionUtils.compare(sectVer, fileVer) <= 0))
                    continue;
                // The file is released from the registry and deleted before the copy, so the copy
                // writes a new file rather than over an open one.
                DbSectionRegistry.releaseFile(path);
                File dbFile = new File(path);
                dbFile.delete();
                // If the file still exists after the delete, a directory listing is captured and
                // reported as crash 3014. The flag is set before the report, so this happens at
                // most once per install.
                if ((!serviceConfigManager.isProbeDbCopyRpted())
                        && (new File(path).exists())) {
                    serviceConfigManager.setProbeDbCopyRpted(true);
                    File infoFile = new File(context.getCacheDir(),
                            "cache_crash_tmp" + System.currentTimeMillis() + ".txt");
                    dumpDirListing(new File(path).getParent(), infoFile);
                    CrashReporter.getInstance().report("3014",
                            new AttachInfoException(infoFile, path + " delete failed"));
                }
                String assetPath = iniResolver.getValue(sectName, "path_res");

                RuntimeCheck.checkServiceProcess();

                // The stored file version changes only when the copy succeeds, so a failed copy
                // leaves the old recorded version.
                if (DbCopier.copy(context, assetPath, path))
                    serviceConfigManager.setFileVersion(path, sectVer);
            }
            // The code is saved even when some copies failed, and it turns on the version skip for
            // the next pass.
            serviceConfigManager.setVersionCodeForUpdateData(30000010);
            ready = true;
        }
    }

    /**
     * Used when installDb is false: records each section's metadata under lock and touches no
     * files.
     */
    private void registerSections() {
        synchronized (lock) {
            ready = false;
            ServiceConfigManager.getInstance(AppHolder.getAppContext().getApplicationContext());
            Iterator<String> itSection = iniResolver.getAllSection().iterator();
            while (itSection.hasNext()) {
                String sectName = itSection.next();
                if (sectName.equals("data"))
                    continue;
                if (sectName.equals("config"))
                    continue;
                DbSectionRegistry.DbSection dbSection = new DbSectionRegistry.DbSection();
                dbSection.load(iniResolver, sectName);
                DbSectionRegistry.getInstance().putSection(sectName, dbSection);
            }
            ready = true;
        }
    }

    /**
     * The registry is initialized before either pass because updateDatabases reads getDbPath from
     * it. Any Throwable is printed and swallowed, so a failure can leave ready false.
     */
    private void startUpdate(boolean installDb) {
        try {
            DbSectionRegistry.getInstance().init(AppHolder.getAppContext());
            MoEnvContextUtil.initExternalPath(DbSectionRegistry.getInstance().getExternalPath());
            if (installDb)
                updateDatabases();
            else
                registerSections();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Deletes a fixed list of legacy files in the app's files directory and picks the cn or en
     * name variants by ConflictCommons.isCNVersion. A null or missing directory returns at once.
     */
    private void deleteOldDatabases(Context context) {
        File dir = FileUtils.getFilesDir(context);
        if (dir == null)
            return;
        if (dir.exists() && dir.isDirectory()) {
            String pkgqueryName;
            String pkgcacheName;
            String pkgcache2Name;
            String pkgcache4Name;
            String pkgcacheshowName;
            String pkgcache2showName;
            String pkgcache4showName;
            String preinstallName;
            String preinstall2Name;
            String gameMemName;
            String appinfo2Name;
            String pkgquery2Name;
            String pkgquery5Name;
            if (ConflictCommons.isCNVersion()) {
                pkgqueryName = "pkgquery_hf_cn.db";
                pkgcacheName = "pkgcache_hf_cn.db";
                pkgcache2Name = "pkgcache2_hf_cn.db";
                pkgcache4Name = "pkgcache4_hf_cn.db";
                pkgcacheshowName = "pkgcache_show_hf_cn.db";
                pkgcache2showName = "pkgcache2_show_hf_cn.db";
                pkgcache4showName = "pkgcache4_show_hf_cn.db";
                preinstallName = "preinstall_hf_cn.db";
                preinstall2Name = "preinstall2_hf_cn.db";
                gameMemName = "game_memory_cn.bin";
                appinfo2Name = "appinfo2_hf_cn.db";
                pkgquery2Name = "pkgquery2_hf_cn.db";
                pkgquery5Name = "pkgquery5_hf_cn.db";
            } else {
                pkgqueryName = "pkgquery_hf_en.db";
                pkgcacheName = "pkgcache_hf_en.db";
                pkgcache2Name = "pkgcache2_hf_en.db";
                pkgcache4Name = "pkgcache4_hf_en.db";
                pkgcacheshowName = "pkgcache_show_hf_en.db";
                pkgcache2showName = "pkgcache2_show_hf_en.db";
                pkgcache4showName = "pkgcache4_show_hf_en.db";
                preinstallName = "preinstall_hf_en.db";
                preinstall2Name = "preinstall2_hf_en.db";
                gameMemName = "game_memory_int.bin";
                appinfo2Name = "appinfo2_hf_en.db";
                pkgquery2Name = "pkgquery2_hf_en.db";
                pkgquery5Name = "pkgquery5_hf_en.db";
            }
            String[] files = {"strings.db",
                    "clearpath3.edb",
                    "clearpath3.db",
                    "clearpath2.db",
                    "strings.db-journal",
                    "clearpath4.edb",
                    "strings2.db",
                    "strings2.db-journal",
                    "clearpath4_cache.edb",
                    "clearpath4_other.edb",
                    "clearpath5_other.db",
                    "clearpath4_softdetail.edb",
                    "clearpath5_softdetail.db",
                    "clearpath5_cache.db",
                    "clearpath6_cache.db",
                    "clearpath_cache_5.9.1.db",
                    "strings2_softdetail.db",
                    "privacy_cache.db",
                    "process_tips.db",
                    "appinfo_hf.db",
                    "descpvirus.db",
                    "se_dns.bin",
                    pkgqueryName,
                    pkgcacheName,
                    pkgcacheshowName,
                    pkgcache2Name,
                    pkgcache4Name,
                    pkgcache2showName,
                    pkgcache4showName,
                    preinstallName,
                    preinstall2Name,
                    gameMemName,
                    appinfo2Name,
                    pkgquery2Name,
                    pkgquery5Name,
                    "lib/libcleaninject.so",
                    "lib/liblzma.so",
                    "lib/libsyscore.so"};
            // Missing names are skipped, and a directory that has a listed name is left in place;
            // only regular files are deleted.
            for (String name : files) {
                File file = new File(dir, name);
                if (!file.exists())
                    continue;
                if (file.isFile())
                    file.delete();
            }
        }
    }

    /**
     * Does nothing while no app context is available; otherwise each call starts a new
     * UpdateThread.
     */
    public void runInBackground() {
        final Context ctx = AppHolder.getAppContext();
        if (ctx != null) {
            new UpdateThread(this, ctx).start();
        }
    }
}
