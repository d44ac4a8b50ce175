package standin.camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera: each frame is read from an image file, system property
 * wd.camera.image, else wd_camera_frame.png in the temp folder. A frame is ARGB pixels, row by row.
 */
public class CameraStandIn {
    private int width;
    private int height;
    private int[] pixels;

    public static File getFrameFile() {
        return new File(System.getProperty("wd.camera.image",
                new File(System.getProperty("java.io.tmpdir"), "wd_camera_frame.png").getPath()));
    }

    /**
     * Takes a frame; false when there is no picture in front of the camera.
     */
    public boolean takeFrame() {
        File file = getFrameFile();
        if (!file.isFile()) {
            return false;
        }
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                return false;
            }
            width = image.getWidth();
            height = image.getHeight();
            pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getPixels() {
        return pixels;
    }
}
