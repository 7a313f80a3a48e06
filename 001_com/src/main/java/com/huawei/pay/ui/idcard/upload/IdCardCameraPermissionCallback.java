/*
 * Runs after the camera and storage permission request. When the first result is granted, it
 * builds a file path on external storage for the photo, turns it into a FileProvider URI and
 * starts the camera with request code 1. The path is kept in the activity's cameraFilePath so that
 * onActivityResult can read the file when the camera returns no bitmap. When no path can be made,
 * the camera is still started, but without an output URI. The random directory name is made once
 * and stored both in processor.picPath and in PayPrefs; it is reused for as long as picPath stays
 * non-empty.
 */
package com.huawei.pay.ui.idcard.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huawei.pay.StringResourceIds;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.pay.idcard.pic.IdCardPicProcessor;
import com.huawei.pay.permission.PermissionCallback;
import com.huawei.pay.permission.PermissionUtils;
import com.huawei.pay.core.CardBinFile;
import com.huawei.pay.log.HwPayLog;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.security.SecureRandom;

final class IdCardCameraPermissionCallback
  implements PermissionCallback
{
  /**
   * The activity whose picProcessor, cameraFilePath and startActivityForResult this callback uses;
   * the constructor sets it once.
   */
  final IdCardUploadActivity activity;
  
  IdCardCameraPermissionCallback(IdCardUploadActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPermissionResult(int[] grantResults)
  {
    Uri uri = null;
    // Only the first entry is checked, and onSourceSelected requests CAMERA first. 0 is
    // PackageManager.PERMISSION_GRANTED, so a denied camera grant skips everything and only logs,
    // even when storage was granted.
    if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == 0))
    {
      IdCardPicProcessor processor = this.activity.picProcessor;
      IdCardUploadActivity activity = this.activity;
      String picFilePath;
      // A path is made only when external storage is mounted and the write permission is held;
      // otherwise picFilePath stays null and the camera gets no output URI.
      if (("mounted".equals(Environment.getExternalStorageState())) && (PermissionUtils.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")))
      {
        if (TextUtils.isEmpty(processor.picPath))
        {
          IdCardPicProcessor.clearCache(activity);
          // Random directory name: 11 lowercase letters followed by 7 digits
          StringBuffer buffer = new StringBuffer();
          buffer.append(File.separator);
          SecureRandom random = new SecureRandom();
          for (int i = 0; i < 11; i++) {
            buffer.append((char)(random.nextInt(26) + 97));
          }
          for (int i = 0; i < 7; i++) {
            buffer.append(random.nextInt(10));
          }
          // The name is wrapped in separators, as "/" + 11 letters + 7 digits + "/". This lets it
          // be appended straight to the storage root, with a file name appended after it.
          processor.picPath = buffer.append(File.separator).toString();
          PayPrefs.getInstance(processor.mContext).putString("id_card_pic_path_key", processor.picPath);
        }
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + processor.picPath;
        // Creation is attempted only when the directory is missing; if it fails, the failure is
        // logged and picFilePath stays null.
        if ((!new File(dirPath).exists()) && (!CardBinFile.ensureDir(dirPath)))
        {
          HwPayLog.log("idc_upload generatePicFilePath fail mkdir", 907118020, LogFormatter.format("IdCardPicProcessor.getPicFilePath", dirPath), false);
          picFilePath = null;
        }
        else
        {
          StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
          double freeBytes;
          // Example: 12,000 available blocks of 4096 bytes give 49,152,000 bytes, about 46.9 MB,
          // which fails the 50 MB check below.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
          {
            long blockSize = statFs.getBlockSizeLong();
            freeBytes = statFs.getAvailableBlocksLong() * blockSize;
          }
          else
          {
            int blockSize = statFs.getBlockSize();
            // The cast to long makes the multiplication 64-bit, so a large card cannot overflow
            // int.
            freeBytes = (long)statFs.getAvailableBlocks() * blockSize;
          }
          // Require at least 50 MB of free space
          if (freeBytes / 1048576.0D < 50.0D)
          {
            Logger.d("hwpaysdk", "idc_upload generatePicFilePath fail freespace", false);
            picFilePath = null;
          }
          else
          {
            // The file name is the current time in milliseconds, appended to dirPath, which
            // already ends in a separator.
            picFilePath = dirPath + System.currentTimeMillis();
          }
        }
      }
      else
      {
        picFilePath = null;
      }
      if (picFilePath != null)
      {
        String authority = this.activity.getResources().getString(StringResourceIds.idcard_pic_authorities);
        // The authority comes from a string resource and must match a declared FileProvider whose
        // paths cover this file; otherwise getUriForFile throws, and this call is outside the try
        // below.
        uri = FileProvider.getUriForFile(this.activity, authority, new File(picFilePath));
        this.activity.cameraFilePath = picFilePath;
      }
      else
      {
        // Clearing it stops onActivityResult from reading a file left from an earlier capture.
        this.activity.cameraFilePath = null;
      }
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      if (uri != null)
      {
        // "output" is the MediaStore.EXTRA_OUTPUT key. The grant flags let the camera app write to
        // the FileProvider URI.
        intent.putExtra("output", uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      }
      try
      {
        // If no camera activity can be started, the exception is caught and only logged.
        this.activity.startActivityForResult(intent, 1);
      }
      catch (Exception e)
      {
        HwPayLog.logError("idc_upload can not start activity for camera: ");
      }
    }
    else
    {
      Logger.d("hwpaysdk", "idc_upload no CAMERA permission start Camera", false);
    }
  }
}
