// Build step of the libs module: rewrites an AAR built on the old support library (ucrop 2.2.0, the only served
// version) to AndroidX with the served jetifier-processor, in place, before its classes and resources are unzipped.
// The support library itself can't stand beside androidx: both name their resources alike (abc_screen_simple's
// ContentFrameLayout, for one) and the app's resources can hold only one of them.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File aar = new File(args[0]);
        // The output path uses the AAR's name two directories up, so it never collides with the
        // input the processor is still reading. For example, x/libs/a/ucrop.aar is written to
        // x/libs/ucrop.aar.
        File jetified = new File(aar.getParentFile().getParentFile(), aar.getName());
        // loadDefaultConfig supplies the stock support-to-AndroidX mapping; the single FileMapping
        // pairs the input with that output.
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(Collections.singleton(new FileMapping(aar, jetified)), true, false);
        // REPLACE_EXISTING is needed because the original AAR is still in place; the move leaves
        // the rewritten AAR at the path the later steps read.
        Files.move(jetified.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
