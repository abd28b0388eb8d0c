/*
 * Writes base64 image data into the app's external image cache and shrinks photos into JPEG files.
 * compressImage chains the helpers: decodeSampledBitmap reads the bounds and calculateInSampleSize
 * picks a subsampling factor against a 700 by 1000 target. readExifRotation and rotateBitmap then
 * turn the pixels upright before the bitmap is compressed to the target file. Failures in the
 * base64 save and the EXIF read are printed and become a null path or a zero rotation instead of
 * being thrown.
 */
package com.ixvator.zx.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     *
     * @param base64ImageData   图片base64编码字符串
     * @param imagename   图片文件名
     * @return  图片地址（请确认是否有）
     */
    public static String saveBase64Image(String base64ImageData,String imagename) {
            String paths = "";
            String imgPath = StorageUtils.getImagesCachePath();
            File dir = new File(imgPath);
            if (!dir.exists() && !dir.isDirectory()) {// 判断文件目录是否存在
                dir.mkdirs();
            }
            FileOutputStream fout = null;
            BufferedOutputStream bos = null;
            try {
                // Base64.decode throws IllegalArgumentException on malformed input; the catch
                // below turns that, like any write error, into a null return.
                byte[] bytes = Base64.decode(base64ImageData, Base64.DEFAULT);//将字符串转换为byte数组
                // An existing file with the same name is overwritten.
                File file = new File(imgPath +File.separator + imagename);
                fout = new FileOutputStream(file);
                bos = new BufferedOutputStream(fout);
                bos.write(bytes);
                paths = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                paths = null;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            //文件路径（路径+文件名）
            return paths;
        }

    /**
     * The smaller of the rounded height and width ratios is chosen, so the less oversized side
     * decides. Example: a 3000 wide by 4000 high photo against 700 by 1000 gives heightRatio
     * round(4.0)=4 and widthRatio round(4.29)=4, so 4. An image within both limits keeps 1.
     * BitmapFactory rounds non-power-of-two values down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / reqHeight);

            final int widthRatio = Math.round((float) width / reqWidth);

            inSampleSize = Math.min(heightRatio, widthRatio);

        }

        return inSampleSize;

    }

    public static String compressImage(String filePath, String targetPath, int quality) throws Exception {


        // decodeFile returns null when the file cannot be decoded; rotateBitmap passes null
        // through and the compress call then throws out of this method.
        Bitmap bm = ImageUtils.decodeSampledBitmap(filePath);

        // Detect rotation
        int rotation = ImageUtils.readExifRotation(filePath);
        if(rotation != 0){
            bm = ImageUtils.rotateBitmap(bm, rotation);
        }


        File outputFile = new File(targetPath);
        // try-with-resources closes the stream even when compress fails; quality is the JPEG
        // quality from 0 to 100.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return outputFile.getPath();
    }

    public static Bitmap decodeSampledBitmap(String imagePath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels; the second
        // pass decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = calculateInSampleSize(options, 700, 1000);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);

    }

    /**
     * Reads and returns the EXIF rotation of the supplied image path.
     *
     * @param imagePath the absolute path to the image file
     * @return returns the rotation, in degrees, of the image file if available, else 0
     */
    public static int readExifRotation(String imagePath) {
        int rotation = 0;
        try {
            ExifInterface exif;

                exif = new ExifInterface(imagePath);
                int exifRotation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                // Only the three plain rotations are mapped; normal, mirrored and transposed
                // orientations leave rotation at 0.
                switch (exifRotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:  rotation = 90;  break;
                    case ExifInterface.ORIENTATION_ROTATE_180: rotation = 180; break;
                    case ExifInterface.ORIENTATION_ROTATE_270: rotation = 270; break;
                }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Rotates the supplied bitmap by the supplied degrees.
     *
     * @param bitmap  the bitmap to rotate
     * @param degrees the degrees by which to rotate the supplied bitmap
     * @return a new Bitmap instance if the method successfully rotates the supplied one, else returns the supplied bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            // The filtered copy is a new bitmap, with width and height swapped for 90 and 270
            // degrees; the input bitmap is not recycled here.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }

        return bitmap;
    }
}
