/*
 * Downloads an update package from the URL in the start intent, writes it to
 * exmuseumNewPackage.apk in an apk folder under FileUtil.getProjectDir(), posts progress through
 * EventBus, and opens the system installer only when the file's package name and signing
 * certificates match this app. The success callback clears the folder and passes the stream to
 * downLoadApk, which writes it, checks it with isSignedLikeThisApp, then calls installAPK or
 * downloadFailed. Toasts and the installer launch are posted through handler to the main thread.
 */
package com.obravia.exmuseum.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.model.DownLoadProgress;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateService extends Service {
    public static final String EXTRA_DOWNLOAD_PATH = "extra_download_path";//下载路径
    public static final String EXTRA_VERSION_CODE = "extra_version_code";//版本号
    /**
     * The last accepted URL and version; they are set before the download ends, so a repeat start
     * with the same pair is skipped whether that download succeeded or not.
     */
    public String downloadPath = "";
    public int versionCode = 0;

    Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadPath = intent.getStringExtra(EXTRA_DOWNLOAD_PATH);
        int version = intent.getIntExtra(EXTRA_VERSION_CODE, 0);

        // A differing version alone is enough to start a new download for the same URL.
        if (downloadPath.equals(this.downloadPath) && version == this.versionCode) {
            return super.onStartCommand(intent, flags, startId);
        }
        this.downloadPath = downloadPath;
        this.versionCode = version;
        HashMap<String, String> params = new HashMap<>();
        HttpDataManager.getInstance().fileRequsetGet(this.downloadPath, params, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream data, Response response) {
                File apkDir = new File(FileUtil.getProjectDir(), "apk");
                // Removes earlier files so only the new package remains after the write.
                if (apkDir.exists()) {
                    FileUtil.deleteAllFiles(apkDir);
                }
                apkDir.mkdirs();
                File apkFile = new File(apkDir, "exmuseumNewPackage.apk");
                downLoadApk(apkFile, data, response);
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState errorState) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(VersionUpdateService.this, "下载更新包失败");
                    }
                });
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies the stream in 1024-byte reads, posting a DownLoadProgress after each write with the
     * body's contentLength and the bytes written so far. For a 2500-byte body whose reads fill the
     * buffer, the counts posted are 1024, 2048 and 2500.
     */
    private void downLoadApk(final File apkFile, InputStream in, Response response) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(apkFile);
            int len = -1;
            int lenOfFile = 0;
            byte[] buffer = new byte[1024];
            while ((len = in.read(buffer)) != -1) {
                lenOfFile += len;

                out.write(buffer, 0, len);
                final DownLoadProgress progress = new DownLoadProgress(response.body().contentLength(), lenOfFile);
                EventBus.getDefault().post(progress);
            }
            out.close();
            in.close();
            if (isSignedLikeThisApp(apkFile)) {
                installAPK(apkFile);
            } else {
                downloadFailed(apkFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailed(apkFile);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
            EventBus.getDefault().post(new DownLoadProgress(-1, -1));
        }


    }

    /** Deletes the unusable package and tells the user the download failed. */
    private void downloadFailed(File apkFile) {
        apkFile.delete();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(VersionUpdateService.this, "下载更新包失败");
            }
        });
    }

    /**
     * True only if the archive parses, names this app's package, and its signature set equals the
     * installed app's. Sets ignore order and duplicates: installed {A} against archive {A} passes,
     * against {A, B} fails. Missing signature data or a failed lookup gives false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installAPK(File apkFile) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//先判断版本是否大于7.0
                    Uri apkUri = FileProvider.getUriForFile(MyApplication.context, "com.obravia.exmuseum.fileProvider", apkFile);
                    // setFlags replaces all flags, so it must run before addFlags or the read
                    // grant would be lost.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");//"application/vnd.android.package-archive"是设置apk的MIME类型
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        });

    }

    /**
     * Returns null, so the service is only started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
