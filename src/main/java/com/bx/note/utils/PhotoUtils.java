/*
 * Provides photo helpers: it turns content, document or file Uris into filesystem paths, writes
 * Bitmaps as JPEG into app, cache or public gallery folders, registers files with the media store,
 * shrinks bitmaps by memory or byte size, and builds a shareable image with a logo header, caption
 * and QR footer. Path lookup runs from getRealPathFromUri through version-specific branches and
 * ends in getDataColumn, which reads the provider's _data column. saveImageToSD, saveImage and
 * saveImageLocationAndSys record their target in the static mPhotoFile, which getPhotoFile later
 * returns to any caller. The two compose methods work on a new thread and report through
 * PhotoSaveInterface from that thread.
 */
package com.bx.note.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.bx.note.NoteApplication;
import com.bx.note.R;
import com.bx.note.other.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照的一些拓展
 */
public class PhotoUtils {

    /**
     * Holds only the most recent file set by the save methods or setPhotoFile; being static, each
     * write replaces it for every caller, and it is null until the first one.
     */
    private static File mPhotoFile;

    //通过Uri 获取图片路径
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        // KITKAT is API 19, where DocumentsContract Uris appear; older devices only get the plain
        // _data query.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getRealPathFromUriAboveApi19(context, contentUri);
        } else {
            return getRealPathFromUriBelowAPI19(context, contentUri);
        }
    }

    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        // With no selection the query returns the row the Uri itself names.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     */
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        // Stays null for any Uri matching none of the branches below, such as a document from
        // another provider or an http scheme.
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri) || (isDownloadsDocument(uri) && documentId.startsWith("msf:"))) { // MediaProvider，或下载目录里媒体库的文件（"msf:"加id）
                // 使用':'分割
                String id = documentId.split(":")[1];

                // The part after ':' is looked up as a row id in the external images table, so a
                // document id of "image:42" queries "_id=?" with argument "42".
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri) && documentId.startsWith("raw:")) { // 下载目录的文件（"raw:"加路径）
                // A "raw:" id already holds an absolute path; substring(4) drops the
                // four-character prefix, turning "raw:/storage/a.jpg" into "/storage/a.jpg".
                filePath = documentId.substring(4);
            } else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(documentId)) { // DownloadsProvider
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(documentId));
                filePath = getDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     * 获取数据库表中的 _data 列，返回Uri对应的文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Stays null when the cursor is null or empty, or when the query throws.
        String path = null;

        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Any exception from the query or from getColumnIndexOrThrow, for example on a
            // provider without a _data column, is swallowed below and yields null.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // moveToFirst is false on an empty result; only the first row is read even if the
            // selection matches several.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                path = cursor.getString(columnIndex);

            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            if (cursor != null) {
                // Closing in finally releases the cursor on both the success and the exception
                // paths.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        // Exact authority match only; the three download branches above also test the id's form.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * No checks; null clears the shared file for every later getPhotoFile call.
     */
    public static void setPhotoFile(File file) {
        mPhotoFile = file;
    }


    public static File getPhotoFile() {
        return mPhotoFile;
    }


    /**
     * Writes bmp as JPEG at quality 100 into a "freeNote" folder at the external storage root, so
     * a name of "abc" gives freeNote/abc.jpg; mkdir creates only that last folder level.
     */
    public static void saveImageToSD(Bitmap bmp, String uri) {
        File fileDir = new File(Environment.getExternalStorageDirectory(), "freeNote");
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        uri += ".jpg";
        File file = new File(fileDir, uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Errors are only printed, and mPhotoFile is still set to the target file below
            // whatever happened here.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setPhotoFile(file);
    }


    /**
     * Writes into Const.PICDIR under exactly the given name, with no extension added, creating any
     * missing parent folders; returns the absolute path, or "" on an IO failure.
     */
    public static String saveImage(Bitmap bmp, String uri) {
        File fileDir = new File(Const.PICDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Set only after the stream has closed, so a write that throws here leaves the
            // previous mPhotoFile unchanged.
            setPhotoFile(file);

            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Works like saveImage and then registers the file with the system gallery; a
     * FileNotFoundException from updatePhotoAlbum lands in the catch and returns "" even though
     * the file is already written and mPhotoFile already set.
     */
    public static String saveImageLocationAndSys(Context context, Bitmap bmp, String uri) {
        File fileDir = new File(Const.PICDIR);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            setPhotoFile(file);

            //保存到手机相册
            updatePhotoAlbum(context, uri, file);

            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Writes into Const.IMGCACHE and leaves both mPhotoFile and the gallery untouched; context is
     * not read in this body.
     */
    public static String saveImageCacheAndSys(Context context, Bitmap bmp, String uri) {
        File fileDir = new File(Const.IMGCACHE);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String saveImageCacheImgFileAndSys(Context context, String fileName, Bitmap bmp, String uri) {
        // Nests the file per fileName: fileName "n1" with uri "a.jpg" gives
        // Const.IMGCACHE/n1/image/a.jpg, with the folders created as needed.
        String IMGFILE = Const.IMGCACHE + "/" + fileName + "/image";
        File fileDir = new File(IMGFILE);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, uri);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存到手机相册
     */
    public static File saveImageToFreenote(Bitmap bitmap, Bitmap.CompressFormat format, int quality, boolean recycle){
        // JPEG maps to the extension "JPG" and other formats use their enum name, so PNG gives
        // "PNG".
        String extra = format == Bitmap.CompressFormat.JPEG ? "JPG" : format.name();
        Uri uri;
        OutputStream os = null;
        // The name combines current millis and quality, for example "<millis>_80.JPG", so repeated
        // saves get distinct names.
        String displayName = System.currentTimeMillis() + "_" + quality + "." + extra;
        // Below Android 10 (Q) the file goes straight into public DCIM, which needs
        // WRITE_EXTERNAL_STORAGE; without it the method logs and returns null.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("ImageUtils", "save to album need storage permission");
                return null;
            }
            File storage =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(storage, "随记/" + displayName);
            // A false return means nothing was written, so there is nothing to scan.
            if (!ImageUtils.save(bitmap, file, format, quality, recycle)) {
                return null;
            }
            // The scan makes the new file visible to gallery apps.
            com.blankj.utilcode.util.FileUtils.notifySystemToScan(file);
            return file;
        } else {
            // On Q and above a MediaStore row is inserted under DCIM through RELATIVE_PATH, and
            // the bytes are written through the resolver's stream rather than a File.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/*");
            String state = Environment.getExternalStorageState();
            // If external storage is not mounted, the internal images table is used instead.
            Uri external =
                    state.equals(Environment.MEDIA_MOUNTED)
                            ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/随记");
            ContentResolver resolver = Utils.getApp().getContentResolver();
            // insert returns null when the provider rejects the row, and in that case nothing is
            // written.
            uri = resolver.insert(external, values);
            if (uri == null) {
                return null;
            }
            try {
                os = resolver.openOutputStream(uri);
                bitmap.compress(format, quality, os);
                // The finally block still closes the stream after this return value has been
                // computed.
                return UriUtils.uri2File(uri);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only when opening, compressing or converting threw.
            return null;
        }
    }

    /**
     * Inserts a copy into MediaStore with uri as its title, then asks the scanner to index the
     * original path, through MediaScannerConnection on API 19 and above or through a broadcast
     * below it; a FileNotFoundException from insertImage reaches the caller.
     */
    public static void updatePhotoAlbum(Context context, String uri, File file) throws FileNotFoundException {
        ContentResolver localContentResolver = context.getContentResolver();
        MediaStore.Images.Media.insertImage(localContentResolver, file.getAbsolutePath(), uri, null);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    null);
        } else {
            Intent localIntent;
            // On older devices a directory triggers a MEDIA_MOUNTED broadcast that rescans the
            // whole external storage root, while a single file uses SCAN_FILE.
            if (file.isDirectory()) {
                localIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                localIntent.setClassName("com.android.providers.media", "com.android.providers.media" +
                        ".MediaScannerReceiver");
                localIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                localIntent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(localIntent);
        }
    }


    /**
     * False for a null or empty path; otherwise true if anything, file or directory, exists there.
     */
    public static boolean isExist(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    //把图片保存到相册
    public static void saveBmp2Gallery(Context context, Bitmap bmp, String picName) {
        String fileName = null;
        //系统相册目录
        String galleryPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        // 声明文件对象
        File file = null;
        // 声明输出流
        FileOutputStream outStream = null;
        // Writes picName.jpg at JPEG quality 90 into DCIM/Camera under the external storage root;
        // the folder is not created here, and exceptions are caught without output.
        try {
            // 创建以picName为名称的文件对象
            file = new File(galleryPath, picName + ".jpg");
            // 获得文件路径
            fileName = file.toString();
            // 获得输出流
            outStream = new FileOutputStream(fileName);

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);

        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stores the bitmap again as a separate media entry titled with the full path, whether or
        // not the file write above succeeded.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, null);
        // The scan broadcast then indexes the written file itself.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }




    /**
     * 采样压缩，直到占用内存不超过10M
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Null input is returned as null.
        if (bitmap != null) {
            // Memory size is row bytes times height: a 4000×3000 ARGB_8888 bitmap takes 16000×3000
            // = 48,000,000 bytes, over the limit of 10,485,760.
            int bytecount = bitmap.getRowBytes() * bitmap.getHeight();
            while (bytecount > 10 * 1024 * 1024) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Each pass encodes to JPEG in memory and decodes at half width and height in
                // RGB_565 (2 bytes per pixel), so the example becomes 2000×1500×2 = 6,000,000
                // bytes and the loop stops after one pass.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                BitmapFactory.Options operation = new BitmapFactory.Options();
                operation.inSampleSize = 2;
                operation.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, operation);
                bytecount = bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
        return bitmap;
    }

    /**
     * Appends current millis to type, or uses the millis alone when type is null, so "img" becomes
     * "img<millis>".
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 32K
    private final static int IMAGE_MAX_SIZE = 32768;

    /**
     * 转为字节数组，超过32K时逐步降低JPEG质量；传入的bitmap会被回收
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, boolean checkSize) {
        // Tries lossless PNG first; JPEG is used only when that output exceeds IMAGE_MAX_SIZE
        // (32768 bytes).
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
        int options = 100;
        int currentSize = output.toByteArray().length;
        // JPEG quality steps through 100, 90 … 20; once options reaches 10 the loop breaks without
        // encoding again, so the result can still be larger than 32K.
        while (currentSize > IMAGE_MAX_SIZE) {
            if (options == 10) {
                break;
            }
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, output);
            currentSize = output.toByteArray().length;
            options -= 10;
        }
        // The input bitmap is recycled on every path, so callers must not draw or read it
        // afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Bytes are copied out before close; closing a ByteArrayOutputStream has no effect.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Decodes filePath and draws a new image with the logo centred at the top, the photo below it,
     * and a footer with a divider, a caption and an 80dp QR code on the right; the result is saved
     * as JPEG in cache/tmp and then compressed.
     */
    public static void addLogoForPhoto(Context context, String filePath, PhotoSaveInterface photoSaveInterface) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                int curWidth = bmp.getWidth();
                int curHeight = bmp.getHeight();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo, options);
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();

                Bitmap qrcode = ImageUtils.compressByScale(QrcodeUtils.getXcxQrcord(context), SizeUtils.dp2px(80), SizeUtils.dp2px(80));


                // Height is photo plus logo plus 120dp; because the photo starts at 20dp +
                // logoHeight, 100dp remain below it. At 3 px per dp, a 1080×1920 photo with a 300
                // px logo gives a 1080×2580 canvas.
                Bitmap bmpTagedAdd = Bitmap.createBitmap(curWidth, curHeight + logoHeight + SizeUtils.dp2px(120), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmpTagedAdd);
                // RGB_565 has no alpha, so the white fill is the background wherever nothing else
                // is drawn.
                canvas.drawColor(Color.WHITE);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawBitmap(logo, curWidth / 2 - logoWidth / 2, SizeUtils.dp2px(10), paint);
                canvas.drawBitmap(bmp, 0, SizeUtils.dp2px(20) + logoHeight, paint);

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(30);
                paint.setColor(Color.parseColor("#B4B6BB"));
                paint.measureText("@由随记备忘录发送");
                canvas.drawLine(SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(10), curWidth - SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(10), paint);
                canvas.drawText("@由随记备忘录发送", SizeUtils.dp2px(20), curHeight + logoHeight + SizeUtils.dp2px(35) + SizeUtils.dp2px(25), paint);
                // QR x = width − 80dp − 20dp keeps a 20dp right margin; at 3 px per dp on a
                // 1080-wide image it starts at 780.
                canvas.drawBitmap(qrcode, curWidth - SizeUtils.dp2px(80) - SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(20), new Paint(Paint.ANTI_ALIAS_FLAG));

                // A millisecond timestamp in the cache tmp folder keeps successive composites
                // apart.
                String path = NoteApplication.getAppContext().getCacheDir() + "/tmp/" + System.currentTimeMillis() + ".jpg";
                boolean isSuccess = ImageUtils.save(bmpTagedAdd, path, Bitmap.CompressFormat.JPEG);
                if (isSuccess) {
                    // After compression succeeds the compressed file is reported, if it fails the
                    // uncompressed composite is reported, and if saving failed the callback gets
                    // null.
                    CompressorUtil.compressImg(context, path, new CompressorUtil.OnCompressImgListener() {
                        @Override
                        public void onSuccessed(File file) {
                            photoSaveInterface.saved(file);
                        }

                        @Override
                        public void onFailed() {
                            photoSaveInterface.saved(new File(path));
                        }
                    });
                } else {
                    photoSaveInterface.saved(null);
                }
            }
        }).start();

    }

    /**
     * Builds the same composite as addLogoForPhoto and also draws a watermark drawable near the
     * photo's lower-right corner.
     */
    public static void addTagForPhoto(Context context, String filePath, PhotoSaveInterface photoSaveInterface) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                int curWidth = bmp.getWidth();
                int curHeight = bmp.getHeight();

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_logo, options);
                int logoWidth = logo.getWidth();
                int logoHeight = logo.getHeight();

                Bitmap tag = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_watermark_times, options);
                int tagWidth = tag.getWidth();
                int tagHeight = tag.getHeight();

                Bitmap qrcode = ImageUtils.compressByScale(QrcodeUtils.getXcxQrcord(context), SizeUtils.dp2px(80), SizeUtils.dp2px(80));


                Bitmap bmpTagedAdd = Bitmap.createBitmap(curWidth, curHeight + logoHeight + SizeUtils.dp2px(120), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmpTagedAdd);
                canvas.drawColor(Color.WHITE);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawBitmap(logo, curWidth / 2 - logoWidth / 2, SizeUtils.dp2px(10), paint);
                canvas.drawBitmap(bmp, 0, SizeUtils.dp2px(20) + logoHeight, paint);

                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(30);
                paint.setColor(Color.parseColor("#B4B6BB"));
                paint.measureText("@由随记备忘录发送");
                canvas.drawLine(SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(10), curWidth - SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(10), paint);
                canvas.drawText("@由随记备忘录发送", SizeUtils.dp2px(20), curHeight + logoHeight + SizeUtils.dp2px(35) + SizeUtils.dp2px(25), paint);
                canvas.drawBitmap(qrcode, curWidth - SizeUtils.dp2px(80) - SizeUtils.dp2px(20), logoHeight + curHeight + SizeUtils.dp2px(20), new Paint(Paint.ANTI_ALIAS_FLAG));
                // x = width − tagWidth − 10dp; y = curHeight − tagHeight + 20dp with no logoHeight
                // term, so at 3 px per dp a 1920 px photo and a 100 px tag give y = 1880.
                canvas.drawBitmap(tag, curWidth - tagWidth - SizeUtils.dp2px(10), curHeight - tagHeight + SizeUtils.dp2px(20), new Paint(Paint.ANTI_ALIAS_FLAG));

                String path = NoteApplication.getAppContext().getCacheDir() + "/tmp/" + System.currentTimeMillis() + ".jpg";
                boolean isSuccess = ImageUtils.save(bmpTagedAdd, path, Bitmap.CompressFormat.JPEG);
                if (isSuccess) {
                    CompressorUtil.compressImg(context, path, new CompressorUtil.OnCompressImgListener() {
                        @Override
                        public void onSuccessed(File file) {
                            photoSaveInterface.saved(file);
                        }

                        @Override
                        public void onFailed() {
                            photoSaveInterface.saved(new File(path));
                        }
                    });
                } else {
                    photoSaveInterface.saved(null);
                }
            }
        }).start();
    }


    /**
     * Receives the final file, or null when the composite could not be saved; it is called on the
     * worker thread, not the main thread.
     */
    public interface PhotoSaveInterface {
        void saved(File file);
    }

}
