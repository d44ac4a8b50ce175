/*
 * Runs the device file commands of WifiDiskWebDavJNIDaoImpl against a temporary folder named in
 * the wd.device.root system property, after pointing the registered user's device at the one found
 * on loopback. Every command reports through Replies, which queues each callback with its task
 * type and recall type. finish drains that queue, collecting progress, until the next final reply,
 * and fails on a reply for another task or of the wrong type. Tests then check both the reply data
 * and the files on disk.
 */
package com.solmevel.devicelayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solmevel.handlerelated.dbmanage.table.DeviceInfoBean;
import com.solmevel.handlerelated.userrecord.RegistDeviceUserInfoInStance;
import com.solmevel.librelated.communicatemodule.DeviceCommunicateJniLibInstance;
import com.solmevel.librelated.communicatemodule.IRecallHandle;
import com.solmevel.librelated.searchmodule.DeviceSearchJniLibInstance;
import com.solmevel.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The device file commands the backup, transfer and photo areas send through
 * WifiDiskWebDavJNIDaoImpl, against a folder this test makes as the device's disk.
 */
@RunWith(RobolectricTestRunner.class)
public class DevWebDavDaoTest {

    /** Collects every reply the device layer hands to the task's handle. */
    static class Replies implements IRecallHandle {
        /**
         * Each entry is {task type id, recall type, TaskReceive}. A blocking queue lets the test
         * thread wait for callbacks with a timeout.
         */
        final LinkedBlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();

        /**
         * Recall types are coded 1 for success, 2 for progress, 3 for error and 4 for exception,
         * as the four callbacks below pass them.
         */
        private void add(int recallType, TaskSend ts, TaskReceive tr) {
            queue.add(new Object[]{ts.getTaskSendInfo().getTaskTypeID(), recallType, tr});
        }

        public void recallHandleSuccess(TaskSend ts, TaskReceive tr) { add(1, ts, tr); }
        public void recallHandleError(TaskSend ts, TaskReceive tr) { add(3, ts, tr); }
        public void recallHandleException(TaskSend ts, TaskReceive tr) { add(4, ts, tr); }
        public void recallHandleProcess(TaskSend ts, TaskReceive tr) { add(2, ts, tr); }

        /** The final reply of the next task, with the progress replies before it. */
        TaskReceive finish(int type, int recallType, List<Integer> progress) throws Exception {
            // Progress replies (type 2) add their percentage to progress and are skipped; the
            // first other reply must have the expected recall type and is returned. Ten seconds
            // with no reply fails the test, and a reply for another task type fails it at once, so
            // tasks must be awaited in the order they were sent.
            while (true) {
                Object[] r = queue.poll(10, TimeUnit.SECONDS);
                assertNotNull("no reply for task " + type, r);
                assertEquals(type, r[0]);
                TaskReceive tr = (TaskReceive) r[2];
                if ((Integer) r[1] == 2) {
                    progress.add(((RecallProgressInfo) tr.getReceiveData()).getPorgress());
                    continue;
                }
                assertEquals("reply type of task " + type, recallType, r[1]);
                return tr;
            }
        }

        /**
         * Same wait when the progress values are not needed; they go into a throwaway list.
         */
        TaskReceive finish(int type, int recallType) throws Exception {
            return finish(type, recallType, new ArrayList<Integer>());
        }
    }

    private File root;
    private final Replies replies = new Replies();
    private WifiDiskWebDavJNIDaoImpl dao;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh temporary folder holding Share/a.txt, and the property names it
        // as the device's disk until tearDown clears it.
        root = Files.createTempDirectory("devdisk").toFile();
        new File(root, "Share").mkdir();
        Files.write(new File(root, "Share/a.txt").toPath(), "text".getBytes("UTF-8"));
        System.setProperty("wd.device.root", root.getPath());

        // What a login leaves behind: the device found, its address and the user
        DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand();
        DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
        device.setDeviceSN(DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo().get(0).getmId());
        device.setDeviceIP("127.0.0.1");
        device.setPort(80);
        RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().setUname("admin");
        dao = new WifiDiskWebDavJNIDaoImpl();
    }

    @After
    public void tearDown() {
        System.clearProperty("wd.device.root");
    }

    /**
     * Maps listing entries to their file names in order, for compact comparisons such as
     * "[a.txt]".
     */
    private static List<String> names(List<ReceiveWebdavProfindFileInfo> infos) {
        List<String> names = new ArrayList<String>();
        for (ReceiveWebdavProfindFileInfo info : infos) {
            names.add(info.getFileName());
        }
        return names;
    }

    @Test
    public void listsCreatesAndDeletesFolders() throws Exception {
        dao.getUdirList(replies);
        // The directory list must hold only /Share, the one folder made in setUp.
        AclDirList dirs = (AclDirList) replies.finish(410, 1).getReceiveData();
        assertEquals(1, dirs.getListAclInfo().size());
        String share = ((AclPathInfo) dirs.getListAclInfo().get(0)).getPath();
        assertEquals("/Share", share);

        // The folder name contains a space; it must appear on disk as Share/New Folder.
        dao.sendMkcolFolderCommand(share + "/New Folder", replies);
        replies.finish(2115, 1);
        assertTrue(new File(root, "Share/New Folder").isDirectory());

        // With depth 1 the listing of /Share splits folders (New Folder) from other files (a.txt).
        dao.getFileListWithDepth(share, replies, 1);
        ReceiveWebdavProfindFileList list = (ReceiveWebdavProfindFileList) replies.finish(2101, 1).getReceiveData();
        assertEquals("[New Folder]", names(list.getListFolderInfo()).toString());
        assertEquals("[a.txt]", names(list.getListAppInfo()).toString());

        // This listing's first folder entry is the one deleted below, so it must be New Folder for
        // the final existence check to pass.
        dao.queryFileList(share, replies, 0);
        list = (ReceiveWebdavProfindFileList) replies.finish(2102, 1).getReceiveData();
        assertEquals("[a.txt]", names(list.getListAppInfo()).toString());

        dao.deleteFile(list.getListFolderInfo().get(0).getFilePath(), replies);
        replies.finish(2114, 1);
        assertFalse(new File(root, "Share/New Folder").exists());
    }

    @Test
    public void uploadsAndDownloadsWithProgress() throws Exception {
        // 300 KB of bytes from a seeded Random, so each run uploads the same content. The upload
        // must report more than one progress value, ending at 100.
        byte[] content = new byte[300 * 1024];
        new Random(1).nextBytes(content);
        File local = new File(root.getParentFile(), root.getName() + "-local.bin");
        Files.write(local.toPath(), content);

        List<Integer> progress = new ArrayList<Integer>();
        // The remote name is passed percent-encoded: "up%20load.bin" must land on disk as "up
        // load.bin", and the download below uses the encoded path.
        dao.sendUploadCommand(replies, local.getPath(), "up%20load.bin", "/Share");
        replies.finish(2112, 1, progress);
        assertTrue(progress.size() > 1);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(new File(root, "Share/up load.bin").toPath()));

        // The whole local file must arrive byte for byte as range.bin.
        dao.sendUploadRangeFile(replies, local.getPath(), "/Share", "range.bin", 0L, 1, 9);
        replies.finish(2120, 1);
        assertArrayEquals(content, Files.readAllBytes(new File(root, "Share/range.bin").toPath()));

        File back = new File(root.getParentFile(), root.getName() + "-back.bin");
        progress.clear();
        // 1011 is passed with the download; the cancel test passes the same value to cancelTask
        // along with the task type.
        dao.sendDownloadCommand(replies, "/Share/up%20load.bin", back.getPath(), 1011);
        replies.finish(2111, 1, progress);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(back.toPath()));
        local.delete();
        back.delete();
    }

    /**
     * The photo thumbnail upload makes its folder on a 404 listing; the copy judge reads 404 as "not
     * there"; the picture player ends a cancelled download through its error reply.
     */
    @Test
    public void missingPathsAndCancelComeBackAsErrors() throws Exception {
        // A missing folder, a download of a missing file and a delete of a missing file each end
        // in an error reply carrying code 404.
        dao.getFileListWithDepth("/Share/.thumb", replies, 0);
        assertEquals(404, replies.finish(2101, 3).getErrorinfo().getErrCode());

        dao.sendDownloadCommand(replies, "/Share/none.jpg", new File(root, "x").getPath(), 1011);
        assertEquals(404, replies.finish(2111, 3).getErrorinfo().getErrCode());

        dao.deleteFile("/Share/none.jpg", replies);
        assertEquals(404, replies.finish(2114, 3).getErrorinfo().getErrCode());

        // A 512 MiB file is made with setLength without writing its bytes, and its download is
        // cancelled right after it is sent.
        try (RandomAccessFile big = new RandomAccessFile(new File(root, "Share/big.bin"), "rw")) {
            big.setLength(512L * 1024 * 1024);
        }
        File target = new File(root.getParentFile(), root.getName() + "-big.bin");
        dao.sendDownloadCommand(replies, "/Share/big.bin", target.getPath(), 1011);
        dao.cancelTask(replies, 2111, 1011);
        // Progress replies are dropped until the first final reply. The cancel and the download
        // each give one final reply in either order, so the download's reply is picked by task
        // type 2111 and must be an error.
        Object[] first;
        do {
            first = replies.queue.poll(10, TimeUnit.SECONDS);
            assertNotNull(first);
        } while ((Integer) first[1] == 2);
        // The cancel's own reply and the download's error, in either order
        Object[] second = replies.queue.poll(10, TimeUnit.SECONDS);
        assertNotNull(second);
        Object[] download = (Integer) first[0] == 2111 ? first : second;
        assertEquals(3, download[1]);
        target.delete();
    }
}
