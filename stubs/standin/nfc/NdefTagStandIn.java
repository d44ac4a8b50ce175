package standin.nfc;

import android.nfc.NdefMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for a writable NFC tag (what android.nfc.tech.Ndef writes to on a real phone). It keeps
 * the last message written, in memory and as bytes in a file: system property wd.nfc.tag, else
 * wd_nfc_tag.bin in the temp folder.
 */
public class NdefTagStandIn {
    private static NdefMessage lastMessage;

    public static File getTagFile() {
        return new File(System.getProperty("wd.nfc.tag",
                new File(System.getProperty("java.io.tmpdir"), "wd_nfc_tag.bin").getPath()));
    }

    /**
     * Writes the message to the tag; false when it cannot be written.
     */
    public static synchronized boolean writeNdefMessage(NdefMessage message) {
        try (FileOutputStream out = new FileOutputStream(getTagFile())) {
            out.write(message.toByteArray());
        } catch (IOException e) {
            return false;
        }
        lastMessage = message;
        return true;
    }

    public static synchronized NdefMessage getLastMessage() {
        return lastMessage;
    }
}
