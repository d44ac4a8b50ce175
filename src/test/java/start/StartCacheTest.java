/*
 * Checks that the cache watcher started by the home page clears both cache folders once their
 * total goes over the chosen size. The files are written before the home page is built, so the
 * watcher finds them on its first look. The watcher is stopped at the end because it outlives the
 * test.
 */
package start;

import static org.junit.Assert.assertTrue;

import com.solmevel.common.utils.AppPathInfo;
import com.solmevel.handlerelated.cache.CacheSetHandle;
import com.solmevel.viewrelated.homepageac.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;

/** The cache watcher the home page starts (its own class: the watcher is a process-wide singleton). */
@RunWith(RobolectricTestRunner.class)
public class StartCacheTest {

    @Test
    public void cacheOverTheChosenSizeIsCleared() throws Exception {
        StartHost.resetProgram();
        StartHost.wifi(true);
        // 512M is the limit the watcher compares the cache against.
        CacheSetHandle.getInstance(StartHost.app()).setCahcheSize("512M");
        File thumb = new File(AppPathInfo.getThumbPath(), "big.png");
        File small = new File(AppPathInfo.getOpenFileSavePath(), "small.doc");
        thumb.getParentFile().mkdirs();
        small.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(small, "rw")) {
            f.setLength(1024);
        }
        try (RandomAccessFile f = new RandomAccessFile(thumb, "rw")) {
            // 600 × 1024 × 1024 = 629,145,600 bytes, which is over 512 MB (536,870,912 bytes) on
            // its own, while the 1024-byte file would not be.
            f.setLength(600L * 1024 * 1024);
        }
        // over 512 MB: the watcher the home page starts clears both cache folders
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // The small file must go too: going over the limit clears both folders, not just the large
        // file.
        assertTrue(StartHost.idleUntil(() -> !thumb.exists() && !small.exists(), 5000));
        // Stops the process-wide watcher so it does not keep running into later tests.
        CacheSetHandle.getInstance(StartHost.app()).setRunning(false);
    }
}
