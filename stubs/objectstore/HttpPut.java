// Used by the Tencent object storage client stand-in (com.tencent.cos.xml): a PUT of a file's
// bytes with progress over HttpURLConnection.
package objectstore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uploads a file by HTTP PUT in fixed-length streaming mode, calling progress with the running
 * byte count after each chunk of at most 8192 bytes, then reads the success or error body as UTF-8
 * (empty when there is none) into an Answer, whose element() takes an XML tag's text by regex.
 */
public final class HttpPut {

    public interface Progress {
        void onProgress(long current, long total);
    }

    /** The answer: its status and body. */
    public static final class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        /** The text of the body's XML element name, e.g. an error's Code, or fallback. */
        public String element(String name, String fallback) {
            Matcher matcher = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(body);
            return matcher.find() ? matcher.group(1) : fallback;
        }
    }

    public static Answer put(String url, File file, Map<String, String> headers, Progress progress) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            long total = file.length();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    progress.onProgress(current, total);
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    in.transferTo(text);
                }
            }
            return new Answer(status, text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
