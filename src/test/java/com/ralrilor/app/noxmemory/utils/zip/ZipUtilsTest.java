/*
 * Round-trips a folder through ZipUtils. A JSON file at the top and a picture in a themes
 * subfolder are zipped, then unzipped into a fresh folder and read back unchanged, so both
 * top-level and nested paths must survive.
 */
package com.ralrilor.app.noxmemory.utils.zip;

import static org.junit.Assert.assertEquals;

import com.ralrilor.app.noxmemory.utils.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipsAFolderAndUnzipsItBack() throws Exception {
        File src = tmp.newFolder("src");
        new File(src, "themes").mkdirs();
        FileUtils.onWrite("{\"events\":[]}", src.getPath(), "backup.json");
        FileUtils.onWrite("picture", new File(src, "themes").getPath(), "picture1.jpg");
        // The zip is written beside src, not inside it, so zipFolders does not read the folder it
        // writes into.
        File zip = new File(tmp.getRoot(), "backup.zip");
        ZipUtils.zipFolders(src, zip.getPath());

        File dest = tmp.newFolder("dest");
        ZipUtils.unZipFolder(zip.getPath(), dest.getPath());
        assertEquals("{\"events\":[]}", FileUtils.onRead(dest.getPath(), "backup.json"));
        assertEquals("picture", FileUtils.onRead(new File(dest, "themes").getPath(), "picture1.jpg"));
    }
}
