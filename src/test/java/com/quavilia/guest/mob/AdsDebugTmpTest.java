package com.quavilia.guest.mob;

import android.AppInstaller;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import java.io.File;
import stub.server.StubServer;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsDebugTmpTest {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        FileDownloadLog.NEED_LOG = true;
        StubServer server = StubServer.start(8765, new File(System.getProperty("server.data", "stubs/server/data")));
        AdsFlowTest.Download d = new AdsFlowTest.Download();
        AppInstaller.getInstance().setListener(d);
        AppInstaller.getInstance().download(server.getBaseUrl() + "files/missing.zip");
        System.out.println("started services: " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedService());
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        for (int i = 0; i < 300 && d.error == 0; i++) { shadowOf(getMainLooper()).idle(); Thread.sleep(10); }
        System.out.println("error=" + d.error + " file=" + d.file);
        server.stop();
    }
}
