package com.lanririo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a chat attachment's download is named and typed. */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void namesAndFormatsComeFromTheLastPathSegment() {
        String url = "https://chat.example/files/2019/photo.final.jpg";
        assertEquals("photo.final", FileHelper.getFileNameFromUrl(url));
        assertEquals("photo.final.jpg", FileHelper.getFileNameWithExtension(url));
        assertEquals(".jpg", FileHelper.getFileFormatFromUrl(url));
        assertEquals("", FileHelper.getFileFormatFromUrl("https://chat.example/files/readme"));
        assertEquals("", FileHelper.getFileNameFromUrl("noseparator.jpg"));
    }

    @Test
    public void contentTypeAddsAnExtensionOnlyWhenThePathLacksIt() {
        assertEquals(".png", FileHelper.getFileFormatFromUrlAndContentType("files/abc", "image/png"));
        assertEquals("", FileHelper.getFileFormatFromUrlAndContentType("files/abc.png", "image/png"));
        assertEquals("", FileHelper.getFileFormatFromUrlAndContentType("files/abc", "text/plain"));
    }

    @Test
    public void sizesAreShownInKilobytesUpToOneMegabyte() {
        assertEquals("0", FileHelper.getFileSize(0L));
        assertEquals("1.5K", FileHelper.getFileSize(1536L));
        assertEquals("3M", FileHelper.getFileSize(3145728L));
    }
}
