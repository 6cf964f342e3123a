// Stand-in for the picture selector's sandbox helper (af.n_2): copies a picked file into the
// app's own storage.
package af;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class n_2 {

    /**
     * Copies the file at path into files/picker/ of the app and gives the copy's path, or null
     * when the file cannot be copied.
     */
    public static String a(Context context, String path, String mimeType) {
        File source = new File(path);
        File folder = new File(context.getFilesDir(), "picker");
        File copy = new File(folder, System.nanoTime() + "_" + source.getName());
        try {
            Files.createDirectories(folder.toPath());
            Files.copy(source.toPath(), copy.toPath());
            return copy.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
