/*
 * Holds up to two pictures in the picEntities slots 0 and 1, decodes them into bitmaps, and
 * deletes their cached files. generatePicData registers one PicCodeListener per slot, starts a
 * single UploadWorker the first time it is needed, and queues a PicDataGenerator on it. The static
 * generatePicDataCallBack and addPicToCacheCallBack take the processor explicitly. The first
 * passes a result to the slot's listener once and then frees the slot. The second attaches a
 * cached file path to an entity only while that entity is still held. Static helpers decode from
 * file paths or content URIs, at full size or sampled down for thumbnails, and clearCache removes
 * the cache directory recorded in preferences while holding a static lock.
 */
package com.huawei.pay.idcard.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.pay.permission.PermissionUtils;
import com.huawei.pay.log.HwPayLog;
import com.huawei.pay.storage.prefs.PayPrefs;
import com.huawei.wallet.common.log.LogFormatter;
import com.huawei.wallet.common.log.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ID card picture processor.
 */
public final class IdCardPicProcessor {

    /**
     * Used as a left-shift distance, so each step doubles the sample size.
     */
    private static final int ALGORITHM_STEP_1 = 1;

    /**
     * Threshold and multiple for sample sizes: ratios up to this value become powers of two, and
     * larger ones are rounded up to a multiple of it.
     */
    private static final int CALCULATE_IN_SIZE_STEP_8 = 8;

    /**
     * Added before dividing by 8 so the integer division rounds up rather than down.
     */
    private static final int CALCULATE_IN_SIZE_STEP_7 = 7;

    /**
     * The constant TYPE_COUNT.
     */
    private static final int TYPE_COUNT = 2;

    /**
     * Shared monitor for clearCache, so concurrent calls read, delete and clear the stored path as
     * one unit.
     */
    private static final byte[] lock = new byte[0];

    private static boolean processing = false;

    /**
     * The M context.
     */
    public Context mContext = null;

    /**
     * The Read only.
     */
    public boolean readOnly = false;

    /**
     * The Pic entities.
     */
    public PicEntity[] picEntities = new PicEntity[TYPE_COUNT];

    /**
     * The Complete callbacks.
     */
    PicCodeListener[] completeCallbacks = new PicCodeListener[TYPE_COUNT];

    /**
     * The Pic thread.
     */
    public UploadWorker picThread = null;

    /**
     * The Pic handler.
     */
    CallbackHandler picHandler = new CallbackHandler(this);

    /**
     * The Pic path.
     */
    public String picPath = null;

    /**
     * Instantiates a new Id card pic processor.
     *
     * @param context the context
     */
    public IdCardPicProcessor(Context context) {
        mContext = context;
    }

    /**
     * Clear cache.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean clearCache(Context context) {

        synchronized (lock) {
            // The stored value is a path relative to the external storage root and is appended to
            // it below; if no path is stored, nothing is done and true is returned.
            String cachePath = PayPrefs.getInstance(context).getValue("id_card_pic_path_key", null);
            if (!TextUtils.isEmpty(cachePath)) {
                String cacheDirstr;

                // When external storage is not mounted, the call reports success without deleting
                // anything, and the preference key is kept.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    return true;
                }

                // Without write permission nothing is deleted, the key is kept, and the method
                // still returns true.
                if (PermissionUtils
                        .hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    File cacheDir = null;

                    cacheDirstr = Environment.getExternalStorageDirectory().getAbsolutePath() + cachePath;
                    cacheDir = new File(cacheDirstr);
                    if (cacheDir.exists()) {
                        // On failure the preference key is left in place, so a later call sees the
                        // same path again.
                        if (!deleteRecursively(cacheDir)) {
                            HwPayLog.log("idc_upload delPicCachePath fail", 907118021,
                                    LogFormatter.format("IdCardPicProcessor.delPicCachePath", cacheDirstr),
                                    false);
                            return false;
                        }
                        // The key is removed only after a successful delete; if the directory did
                        // not exist, the key stays.
                        PayPrefs.getInstance(context).remove("id_card_pic_path_key");
                    }
                }
            }

            return true;
        }
    }

    /**
     * Calculate in size int.
     *
     * @param options the options
     * @param reqWidth the req width
     * @param reqHeight the req height
     * @return the int
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // options must already hold the source size from a bounds-only decode.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // reqWidth and reqHeight are divisors here, so they must be positive whenever the image
        // exceeds them. Example: a 4000x3000 image with a 1000x1000 request gives widthRatio 4 and
        // heightRatio 3.
        if (width > reqWidth || height > reqHeight) {
            int heightRatio = height / reqHeight;
            int widthRatio = width / reqWidth;

            // The smaller ratio keeps both decoded sides at least as large as requested. If only
            // one side exceeds its request, the other ratio is 0, and the loop below then returns
            // 1.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        int sampleSize = inSampleSize;
        // Ratios up to 8 are rounded up to the next power of two: 3 becomes 4, 5 becomes 8, and
        // the 4000x3000 example becomes 4.
        if (sampleSize <= CALCULATE_IN_SIZE_STEP_8) {
            inSampleSize = 1;
            while (inSampleSize < sampleSize) {
                inSampleSize <<= ALGORITHM_STEP_1;
            }

            return inSampleSize;
        }

        // Ratios above 8 are rounded up to a multiple of 8: 9 becomes 16, 16 stays 16, and 20
        // becomes 24.
        sampleSize =
                ((sampleSize + CALCULATE_IN_SIZE_STEP_7) / CALCULATE_IN_SIZE_STEP_8)
                        * CALCULATE_IN_SIZE_STEP_8;
        return sampleSize;
    }

    /**
     * Static bridge to the private instance loader, so the processor is passed in explicitly.
     */
    static Bitmap getBitmapFromUri(IdCardPicProcessor processor, Uri uri) {
        return processor.loadBitmapFromUri(uri);
    }

    /**
     * Delivers one result for a slot and then frees it. An out-of-range index, or a slot with no
     * registered listener, is only logged.
     */
    static void generatePicDataCallBack(IdCardPicProcessor processor, int index, int code,
                                        String data) {
        if (index >= 0 && index < TYPE_COUNT) {
            if (processor.completeCallbacks[index] == null) {
                Logger.d("hwpaysdk", "idc_upload generatePicDataCallBack cb = null", false);
            } else {
                processor.completeCallbacks[index].onPicDataCodeComplete(index, code, data);
                // Clearing the slot lets generatePicData accept a new task for this index.
                processor.completeCallbacks[index] = null;
            }
        } else {
            Logger.d("hwpaysdk", "idc_upload generatePicDataCallBack index err: " + index,
                    false);
        }
    }

    /**
     * Attaches filePath only to the same entity instance that is still in one of the slots, has
     * state 0 and has no path yet.
     */
    static void addPicToCacheCallBack(IdCardPicProcessor processor, String filePath,
                                      PicEntity picEntity) {
        boolean isAttached = false;
        if (filePath != null && picEntity != null) {
            for (PicEntity entity : processor.picEntities) {
                // Identity (==) is used rather than equals, because PicEntity.equals also matches
                // other entities that share a uri, path or bitmap.
                if (entity == picEntity && picEntity.state == 0 && picEntity.filePath == null) {
                    isAttached = true;
                    picEntity.filePath = filePath;
                    break;
                }
            }

            // The picture is no longer held, so its cached file is not needed.
            if (!isAttached) {
                deleteFileForPath(filePath);
            }
            return;
        }
        // With a null argument only a log is written, and the file is not deleted.
        Logger.d("hwpaysdk",
                "idc_upload addPicToCacheCallBack filePath = null || picEntity = null", false);
    }

    /**
     * Delete file for path.
     *
     * @param filePath the file path
     */
    public static void deleteFileForPath(String filePath) {
        // A null or empty path is ignored. A missing file is not an error, and a failed delete is
        // only logged.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && !file.delete()) {
                HwPayLog.logError("idc_upload deleteFileForPath fail");
            }
        }
    }

    /**
     * Load bitmap from path.
     *
     * @param filePath the file path
     * @return the bitmap
     */
    static Bitmap loadBitmapFromPath(String filePath) {
        // Decodes at full size as ARGB_8888. It returns null for a null path, a missing or
        // unreadable file, an undecodable image, or OutOfMemoryError, which is caught so callers
        // only see null.
        Bitmap bitmap = null;

        if (filePath != null) {
            FileInputStream fis = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inJustDecodeBounds = false;
                opts.inDither = false;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // A missing file throws FileNotFoundException, an IOException, so it goes to the
                // catch below.
                fis = new FileInputStream(filePath);
                bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
            } catch (IOException e) {
                HwPayLog.log("idc_upload getBitmapFromPath fail io",
                        907118166, LogFormatter
                                .format("IdCardPicProcessor.getBitmapFromPath", null),
                        false);
            } catch (OutOfMemoryError e) {
                HwPayLog.logError("idc_upload getBitmapFromPath fail oom");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        HwPayLog.logError("idc_upload getBitmapFromPath close stream fail");
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Load thumbnail from path.
     *
     * @param filePath the file path
     * @param width the width
     * @param height the height
     * @return the bitmap
     */
    public static Bitmap loadThumbnailFromPath(String filePath, int width, int height) {
        // Two passes over one file descriptor: the first reads only the bounds, and the second
        // decodes with the sample size computed from them.
        Bitmap bitmap = null;

        if (filePath != null) {
            FileInputStream fis = null;

            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                opts.inJustDecodeBounds = true;
                fis = new FileInputStream(filePath);
                FileDescriptor fd = fis.getFD();

                // With inJustDecodeBounds set, this returns no bitmap but fills outWidth and
                // outHeight.
                BitmapFactory.decodeFileDescriptor(fd, null, opts);
                // An out size of -1 means the bounds could not be decoded.
                if (!opts.mCancel && opts.outWidth != -1 && opts.outHeight != -1) {
                    // The requested width and height act as minimums, so the thumbnail can be
                    // larger than asked for, up to just under double.
                    opts.inSampleSize = calculateInSampleSize(opts, width, height);
                    opts.inJustDecodeBounds = false;
                    opts.inDither = false;
                    opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
                }

            } catch (IOException e) {
                HwPayLog.log("idc_upload getThumbnailFromPath fail io",
                        907118166,
                        LogFormatter.format("IdCardPicProcessor.getThumbnailFromPath", null), false);
            } catch (OutOfMemoryError e) {
                HwPayLog.logError("idc_upload getThumbnailFromPath fail oom");
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e2) {
                        HwPayLog.logError("idc_upload getThumbnailFromPath close stream fail");
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Depth-first delete that stops at the first failure, which can leave a directory partly
     * emptied. A null file counts as success; a path that is neither a file nor a directory, for
     * example one that does not exist, returns false.
     */
    private static boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory cannot be listed; deleting the directory
            // directly is then attempted.
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return file.delete();
            }

            for (int i = 0; i < files.length; i++) {
                if (!deleteRecursively(files[i])) {
                    return false;
                }
            }

            return file.delete();
        }
        return false;
    }

    /**
     * Same full-size ARGB_8888 decode as loadBitmapFromPath, but it reads through the context's
     * ContentResolver, so mContext must be set. It returns null when the stream cannot be opened
     * or the decode fails.
     */
    private Bitmap loadBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;

        if (uri != null) {
            InputStream is = null;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                is = this.mContext.getContentResolver().openInputStream(uri);
                if (is == null) {
                    HwPayLog.logError("idc_upload getbitmap getContentResolver return null");
                    // Returning inside the try still runs the finally block, which has nothing to
                    // close because is is null.
                    return null;
                }

                bitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                HwPayLog.log("idc_upload getBitmapFromUri fail io", 907118166,
                        LogFormatter.format("IdCardPicProcessor.getBitmapFromUri", null), false);
            } catch (OutOfMemoryError e) {
                HwPayLog.logError("idc_upload getBitmapFromUri fail oom");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        HwPayLog.logError("idc_upload getBitmapFromUri close stream fail");
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Load thumbnail from uri bitmap.
     *
     * @param uri the uri
     * @param width the width
     * @param height the height
     * @return the bitmap
     */
    public final Bitmap loadThumbnailFromUri(Uri uri, int width, int height) {
        // Content streams are read once, so this opens the URI twice: once for bounds and once for
        // the sampled decode.
        Bitmap bitmap = null;
        InputStream is = null;

        if (uri != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inJustDecodeBounds = true;
                is = mContext.getContentResolver().openInputStream(uri);
                if (is == null) {
                    HwPayLog.logError("idc_upload thumbnail getContentResolver return null");
                    return null;
                }

                BitmapFactory.decodeStream(is, null, options);
                // A cancelled bounds pass, or one that could not read a size, returns null before
                // the URI is opened a second time.
                if (options.mCancel) {
                    return null;
                } else if (options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }

                // Example: a 3000x2000 image with a 300x300 request gives ratios 10 and 6, min 6,
                // rounded up to sample size 8, so the result is 375x250.
                options.inSampleSize = calculateInSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // The stream was consumed by the bounds pass, so open it again.
                is.close();
                is = mContext.getContentResolver().openInputStream(uri);
                // If the second open fails, the first stream is already closed and null is
                // returned.
                if (is == null) {
                    HwPayLog.logError("idc_upload thumbnail getContentResolver return null");
                    return null;
                }

                bitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                HwPayLog.log("idc_upload getThumbnailFromUri fail io",
                        907118166,
                        LogFormatter.format("IdCardPicProcessor.getThumbnailFromUri", null), false);
            } catch (OutOfMemoryError e) {
                HwPayLog.logError("idc_upload getThumbnailFromUri fail oom");
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        HwPayLog.logError("idc_upload getThumbnailFromUri close stream fail");
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * Generate pic data boolean.
     *
     * @param index                 the index
     * @param completionCallback the completionCallback
     * @return the boolean
     */
    public final boolean generatePicData(int index, PicCodeListener completionCallback) {
        // The checks run in order: valid index, non-null listener, no pending task in this slot,
        // and a picture present. Only one task per slot can be pending until
        // generatePicDataCallBack clears it. Returns true only when the task was queued.
        boolean result = true;
        if (index < 0 || index >= TYPE_COUNT) {
            Logger.d("hwpaysdk", "idc_upload generatePicData index err: " + index,
                    false);
            result = false;
        } else if (completionCallback == null) {
            Logger.d("hwpaysdk", "idc_upload generatePicData completeCb = null", false);
            result = false;
        } else if (completeCallbacks[index] != null) {
            Logger.d("hwpaysdk", "idc_upload generatePicData has same task", false);
            result = false;
        } else if (picEntities[index] == null) {
            HwPayLog.logError("idc_upload generatePicData picture = null");
            result = false;
        }

        if (result) {
            completeCallbacks[index] = completionCallback;
            // The worker is created and started once and then reused for both slots.
            if (picThread == null) {
                picThread = new UploadWorker();
                picThread.start();
            }

            // The task holds the entity present at queue time, so a later deletePicData or
            // replacement of the slot does not change what the task processes.
            PicDataGenerator task =
                    new PicDataGenerator(this, picEntities[index], index);
            picThread.addTask(task);
        }

        return result;
    }

    /**
     * Is all pic exist boolean.
     *
     * @return the boolean
     */
    public final boolean isAllPicExist() {
        // True only when every slot, both of them, holds a picture.
        boolean result = false;
        for (PicEntity entity : picEntities) {
            if (entity == null) {
                return false;
            }
        }
        result = true;
        return result;
    }

    /**
     * Is pic exist boolean.
     *
     * @param index the index
     * @return the boolean
     */
    public final boolean isPicExist(int index) {
        // An out-of-range index is logged and reported as false.
        boolean isExist = false;

        if (index < 0 || index >= TYPE_COUNT) {
            Logger.d("hwpaysdk", "idc_upload isIdCardPicExist index err: " + index,
                    false);
        } else if (picEntities[index] != null) {
            isExist = true;
        }

        return isExist;
    }

    /**
     * Delete pic data boolean.
     *
     * @param index the index
     * @return the boolean
     */
    public final boolean deletePicData(int index) {
        // Refused when readOnly is set or the index is out of range. An empty slot still counts as
        // success, and a listener already registered for the slot is left in place.
        boolean result = false;

        if (readOnly) {
            Logger.d("hwpaysdk", "idc_upload process current only read", false);
        } else if (index < 0 || index >= TYPE_COUNT) {
            Logger.d("hwpaysdk", "idc_upload delIdCardPic index err: " + index,
                    false);
        } else {
            if (picEntities[index] != null) {
                // The cached file is deleted before the slot is cleared. If a later
                // addPicToCacheCallBack arrives for this entity, it no longer finds it in a slot
                // and deletes the new file.
                IdCardPicProcessor.deleteFileForPath(picEntities[index].filePath);
            }
            picEntities[index] = null;

            result = true;
        }

        return result;
    }
}
