/*
 * Copies a picked file, given as a content or file Uri, into an orig folder under the app's
 * private files directory and returns a filesystem path. resolveUriToPath checks the Uri authority
 * and scheme to decide whether to build a path directly or to make a copy. Copies go through
 * copyContentUri or straight to writeResizedImage, which names its target with createCacheFile and
 * the display name from getDisplayName. On Android N and later, JPEG and PNG input is rotated by
 * its EXIF orientation, scaled so its longer side fits the density-based size from getTargetSize,
 * and recompressed, with a smaller thumbnail written beside it. Other files, and any file on older
 * systems, are copied byte for byte.
 */
package app.images;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger;
import kotlin.text.StringsKt;
import androidx.exifinterface.media.ExifInterface;

/**
 * Holds only static helpers and no fields, so every call works from the Context and Uri it is
 * given.
 */
public final class ImageCopier {
    /**
     * Returns the path of the written copy, or an empty string when a failure reaches the outer
     * catch. The passed stream is used for the decode or the plain copy, so the Uri is opened
     * again separately for EXIF and for the fallback copy.
     */
    public static String writeResizedImage(Context context, InputStream inputStream, Uri contentUri, String contentFileName) {
        boolean isImage = false;
        try {
            File output;
            FileOutputStream outputStream;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                String extension = mimeTypeMap != null ? mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(contentUri)) : null;
                // An unknown MIME type or an unmapped extension leaves extension empty, and the
                // file is then treated as not an image.
                if (extension == null) {
                    extension = "";
                }
                // The match ignores case and checks only the end of the extension, so jpg, JPEG
                // and png all count as images.
                isImage = StringsKt.endsWith(extension, "jpg", true) || StringsKt.endsWith(extension, "jpeg", true) || StringsKt.endsWith(extension, "png", true);

                // The target path is chosen before the branch, so the resized write and the raw
                // fallback copy go to the same file.
                output = createCacheFile(context, contentFileName);
                if (isImage) {
                    Matrix matrix = new Matrix();
                    // EXIF is read from a second stream on the same Uri, so the caller's stream
                    // stays unread for decoding.
                    InputStream exifStream = context.getContentResolver().openInputStream(contentUri);
                    if (exifStream != null) {
                        ExifInterface exifReader = new ExifInterface(exifStream);
                        int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                        float degrees = 0.0f;
                        // EXIF orientations 3, 6 and 8 are the plain 180, 90 and 270 degree turns.
                        // Any other value, including the mirrored ones and the default 0, leaves
                        // degrees at 0, so the matrix does nothing.
                        switch (orientation) {
                            case 3:
                                degrees = 180.0f;
                                break;
                            case 6:
                                degrees = 90.0f;
                                break;
                            case 8:
                                degrees = 270.0f;
                                break;
                        }
                        matrix.postRotate(degrees);
                        exifStream.close();
                    }

                    try {
                        float targetSize = getTargetSize(context);
                        // A stream that can't be decoded yields null, so the size checks below
                        // throw and control moves to the raw-copy fallback.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();

                        float newWidth;
                        float newHeight;
                        // Only a longer side that exceeds targetSize is scaled, and the aspect
                        // ratio is kept. With targetSize 1280, 4000x3000 becomes 1280x960 and
                        // 3000x4000 becomes 960x1280. A square image takes the height branch, and
                        // smaller images keep their size.
                        if (bitmap.getWidth() > bitmap.getHeight()) {
                            if (bitmap.getWidth() > targetSize) {
                                newWidth = targetSize;
                                newHeight = bitmap.getHeight() * targetSize / bitmap.getWidth();
                            } else {
                                newWidth = bitmap.getWidth();
                                newHeight = bitmap.getHeight();
                            }
                        } else if (bitmap.getHeight() > targetSize) {
                            newHeight = targetSize;
                            newWidth = bitmap.getWidth() * targetSize / bitmap.getHeight();
                        } else {
                            newWidth = bitmap.getWidth();
                            newHeight = bitmap.getHeight();
                        }

                        // Casting to int truncates, so a computed height of 959.7 becomes 959.
                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, true);
                        // Rotation is applied after scaling, so it works on the smaller bitmap.
                        // After a 90 or 270 degree turn the result has its width and height
                        // swapped.
                        Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0,
                                (int)newWidth, (int)newHeight, matrix, true);

                        // Write the resized image
                        FileOutputStream fileOutputStream = new FileOutputStream(output);
                        // A PNG is written as a PNG under its .png name, so its transparency stays.
                        Bitmap.CompressFormat format = StringsKt.endsWith(extension, "png", true) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                        // Quality 70 affects JPEG only, because PNG is lossless and ignores the
                        // value.
                        rotatedBitmap.compress(format, 70, fileOutputStream);
                        fileOutputStream.close();

                        // Create and write thumbnail
                        float thumbnailSize = 360.0f;
                        float thumbnailWidth, thumbnailHeight;

                        // The thumbnail is fitted to 360 in the same way, from the size before
                        // rotation. For example, 1280x960 gives 360x270.
                        if (newWidth > newHeight) {
                            if (newWidth > thumbnailSize) {
                                thumbnailWidth = thumbnailSize;
                                thumbnailHeight = newHeight * thumbnailSize / newWidth;
                            } else {
                                thumbnailWidth = newWidth;
                                thumbnailHeight = newHeight;
                            }
                        } else if (newHeight > thumbnailSize) {
                            thumbnailHeight = thumbnailSize;
                            thumbnailWidth = newWidth * thumbnailSize / newHeight;
                        } else {
                            thumbnailWidth = newWidth;
                            thumbnailHeight = newHeight;
                        }

                        try {
                            Bitmap thumbnail = Bitmap.createScaledBitmap(rotatedBitmap,
                                    (int)thumbnailWidth, (int)thumbnailHeight, true);
                            // Because output already exists on disk, createCacheFile gives the
                            // thumbnail a suffixed name, such as a(1).jpg beside a.jpg.
                            File thumbnailFile = createCacheFile(context, contentFileName);
                            FileOutputStream thumbnailStream = new FileOutputStream(thumbnailFile);
                            thumbnail.compress(format, 90, thumbnailStream);
                            thumbnailStream.close();
                        } catch (Exception e) {
                            // Thumbnail errors are only logged, so the full-size copy still counts
                            // as success.
                            Logger.logError(e);
                        }
                    } catch (Exception e) {
                        // Any failure in decoding, scaling or writing lands here. The Uri is
                        // opened fresh, since the caller's stream was partly read or already
                        // closed, and its raw bytes overwrite output.
                        outputStream = new FileOutputStream(output);
                        InputStream fallbackStream = context.getContentResolver().openInputStream(contentUri);
                        byte[] buffer = new byte[1024];
                        // A null stream throws here, and the outer catch then returns an empty
                        // string.
                        Intrinsics.checkNotNull(fallbackStream);
                        int bytesRead;
                        while ((bytesRead = fallbackStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        fallbackStream.close();
                        outputStream.close();
                    }
                } else {
                    // Handle non-image files
                    try {
                        // The nested finally blocks close the output and then the input, even when
                        // a read or write throws.
                        outputStream = new FileOutputStream(output);
                        try {
                            byte[] buffer = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, bytesRead);
                            }
                        } finally {
                            outputStream.close();
                        }
                    } finally {
                        inputStream.close();
                    }
                }
            } else {
                // Before Android N the file is copied as it is, with no type check, resizing or
                // thumbnail.
                output = createCacheFile(context, contentFileName);
                outputStream = new FileOutputStream(output);
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                outputStream.close();
            }

            String path = output.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "output.path");
            return path;

        } catch (Exception e) {
            // Every failure not handled above, including a failed fallback copy, is logged and
            // returns an empty string instead of a path.
            Logger.logError(e);
            return "";
        }
    }

    /**
     * Keeps only the text after the last slash or backslash, so a/b\c.jpg gives c.jpg. An empty
     * result, "." or ".." is replaced by file plus the current milliseconds, so the name can never
     * point at the folder or its parent. A null name is returned as null.
     */
    private static String lastNameComponent(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return "file" + System.currentTimeMillis();
        }
        return name;
    }

    /**
     * Returns a free path in the orig folder without creating the file. Uniqueness is checked only
     * against files already on disk, so two calls made before either file is written can return
     * the same path.
     */
    public static File createCacheFile(Context context, String fileName) throws IOException {
        File dir = new File(context.getFilesDir().toString() + "/orig/");
        if (!dir.exists()) {
            // mkdir creates only this one level, under the directory given by getFilesDir.
            dir.mkdir();
        }
        fileName = lastNameComponent(fileName);

        // The index from lastIndexOf('.') splits the name into base and extension. When it
        // returns -1, the extension is "" and the base is the whole name.
        String extension = (fileName.lastIndexOf('.') != -1) ?
                fileName.substring(fileName.lastIndexOf('.')) : "";
        String baseName = fileName.lastIndexOf('.') != -1 ?
                fileName.substring(0, fileName.lastIndexOf('.')) : fileName;

        // A name longer than 127 characters, extension included, becomes file plus the current
        // milliseconds plus the extension. For example, a 200-character report.pdf becomes
        // file<millis>.pdf.
        String validFileName = ((baseName + extension).length() > 127) ?
                "file" + System.currentTimeMillis() + extension : fileName;

        File file = new File(dir, validFileName);
        // Comparing canonical paths checks that the name resolves directly inside dir. If the
        // canonical parent differs, a timestamp name is used instead.
        if (!dir.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
            file = new File(dir, "file" + System.currentTimeMillis() + extension);
        }
        int index = 0;
        // Collisions add a counter to baseName. With a.jpg and a(1).jpg present, the loop tries
        // a(1).jpg and then settles on a(2).jpg. A counter name longer than 127 characters falls
        // back to a timestamp name.
        while (file.exists()) {
            index++;
            String newName = baseName + "(" + index + ")" + extension;
            if (newName.length() > 127) {
                newName = "file" + System.currentTimeMillis() + extension;
            }
            file = new File(dir, newName);
        }

        return file;
    }

    /**
     * Some branches return an existing path without copying: external storage documents and file
     * Uris. The Photos authority returns only the Uri's last path segment. Other branches return
     * the path of a fresh copy. An empty string means no branch matched or a copy failed.
     */
    public static String resolveUriToPath(Context context, Uri contentUri) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");

            if (DocumentsContract.isDocumentUri(context, contentUri)) {
                // Files from the Google Drive storage authorities are copied under the display
                // name read from the first cursor row.
                if ("com.google.android.apps.docs.storage".equals(contentUri.getAuthority()) ||
                        "com.google.android.apps.docs.storage.legacy".equals(contentUri.getAuthority())) {

                    Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
                    // A null cursor throws here, and the outer catch rethrows it to the caller
                    // instead of returning an empty string.
                    Intrinsics.checkNotNull(cursor);
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    String resolvedPath = "";

                    try {
                        cursor.moveToFirst();
                        String fileName = cursor.getString(nameIndex);
                        Intrinsics.checkNotNullExpressionValue(fileName, "returnCursor.getString(nameIndex)");
                        InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
                        String copiedPath = inputStream != null ?
                                writeResizedImage(context, inputStream, contentUri, fileName) : "";
                        resolvedPath = copiedPath;
                    } catch (Exception e) {
                        // Errors while reading the name or copying are only logged, so
                        // resolvedPath stays empty.
                        Logger.logError(e);
                    } finally {
                        cursor.close();
                    }
                    return resolvedPath;
                }
                else if ("com.android.externalstorage.documents".equals(contentUri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(contentUri);
                    Intrinsics.checkNotNullExpressionValue(docId, "getDocumentId(uri)");
                    // For docId "primary:DCIM/a.jpg", split holds "primary" and "DCIM/a.jpg". When
                    // replaceText accepts "primary" against the type, the path is built under
                    // the external storage root. Nothing is copied in this branch.
                    List<String> split = StringsKt.split(docId, new String[]{":"}, false, 0);
                    String type = split.get(0);
                    // The type is compared ignoring case. For a non-primary docId such as
                    // ABCD-1234:Pictures/b.png, every colon becomes a slash, giving
                    // /storage/ABCD-1234/Pictures/b.png. A primary docId with no colon part gives
                    // the storage root followed by a slash.
                    return StringsKt.equals("primary", type, true) ?
                            (split.size() > 1 ? Environment.getExternalStorageDirectory() + "/" + split.get(1) :
                                    Environment.getExternalStorageDirectory() + "/") :
                            "/storage/".concat(StringsKt.replace(docId, ":", "/", false));
                }
                else if ("com.android.providers.downloads.documents".equals(contentUri.getAuthority())) {
                    // The Downloads provider is read through a read-only descriptor. If no
                    // descriptor comes back, control falls through to the final empty string.
                    ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(contentUri, "r", null);
                    if (parcelFileDescriptor != null) {
                        FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                        String displayName = getDisplayName(context.getContentResolver(), contentUri);
                        String path = writeResizedImage(context, fileInputStream, contentUri, displayName);
                        // The descriptor is closed only after writeResizedImage has finished with
                        // the stream built on it.
                        parcelFileDescriptor.close();
                        return path;
                    }
                }
                else if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(contentUri);
                    Intrinsics.checkNotNullExpressionValue(docId, "getDocumentId(uri)");
                    // Media documents are copied through copyContentUri, which looks up the name
                    // itself.
                    return copyContentUri(context, contentUri);
                }
            }
            else if (StringsKt.equals("content", contentUri.getScheme(), true)) {
                String lastPathSegment;
                // For the Photos authority, the last path segment is returned as it is, with no
                // copy.
                if ("com.google.android.apps.photos.content".equals(contentUri.getAuthority())) {
                    lastPathSegment = contentUri.getLastPathSegment();
                    Intrinsics.checkNotNull(lastPathSegment);
                } else {
                    lastPathSegment = copyContentUri(context, contentUri);
                }
                return lastPathSegment;
            }
            else if (StringsKt.equals("file", contentUri.getScheme(), true)) {
                // A file Uri already names a local path. A Uri with no path throws from
                // checkNotNull and is rethrown.
                String path = contentUri.getPath();
                Intrinsics.checkNotNull(path);
                return path;
            }
            return "";
        } catch (Throwable throwable) {
            // Every throwable, checked or not, reaches the caller unchanged. The throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies a content Uri through writeResizedImage and returns the new path. It returns an empty
     * string when the stream can't be opened or anything throws, and it closes the cursor in every
     * case. The file name comes from a second query made in getDisplayName.
     */
    public static String copyContentUri(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{"_display_name", "_size"}, null, null, null);
        String fileName = "";

        try {
            // A null cursor throws here, and the catch below turns that into an empty string.
            Intrinsics.checkNotNull(cursor);
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();

            InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
            String outputPath = "";

            if (inputStream != null) {
                ContentResolver contentResolver = context.getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "context.contentResolver");
                String displayName = getDisplayName(contentResolver, contentUri);
                outputPath = writeResizedImage(context, inputStream, contentUri, displayName);
            }

            return outputPath;

        } catch (Exception e) {
            Logger.logError(e);
            return fileName;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads DISPLAY_NAME from the first row of the query. It returns an empty string when the
     * query gives no cursor, and it closes the cursor even when reading the name throws.
     */
    public static String getDisplayName(ContentResolver contentResolver, Uri uri) {
        Cursor returnCursor = contentResolver.query(uri, null, null, null, null);
        String fileName = "";

        if (returnCursor != null) {
            try {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                returnCursor.moveToFirst();
                fileName = returnCursor.getString(nameIndex);
                Intrinsics.checkNotNullExpressionValue(fileName, "returnCursor.getString(nameIndex)");
            } finally {
                returnCursor.close();
            }
        }

        return fileName;
    }

    /**
     * Maps the screen's densityDpi to the longest side, in pixels, for resized images. Below 160
     * gives 720, 160 to 319 gives 960, 320 to 419 gives 1120, 420 to 540 gives 1280, and 541 to
     * 640 gives 1440. Anything else, including negative values and values over 640, gives 960. For
     * example, a 480 dpi screen gets 1280.
     */
    public static float getTargetSize(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        float size;

        if (density >= 0 && density < 160) {
            Logger.log("DisplayMetrics.DENSITY_MEDIUM or DENSITY_LOW");
            size = 720.0f;
        } else if (160 <= density && density < 320) {
            Logger.log("DisplayMetrics.DENSITY_HIGH");
            size = 960.0f;
        } else if (320 <= density && density < 420) {
            Logger.log("DisplayMetrics.DENSITY_XHIGH");
            size = 1120.0f;
        } else if (420 <= density && density < 541) {
            Logger.log("DisplayMetrics.DENSITY_XXHIGH");
            size = 1280.0f;
        } else if (480 <= density && density < 641) {
            Logger.log("DisplayMetrics.DENSITY_XXXHIGH");
            size = 1440.0f;
        } else {
            size = 960.0f;
        }
        return size;
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts any
        // throwable here. Because of erasure, the cast performs no check at runtime.
        throw (T) thrown;
    }
}
