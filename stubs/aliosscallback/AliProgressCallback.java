// Stand-in for the Ali object storage client's progress callback of an upload.
package aliosscallback;

public interface AliProgressCallback<Request> {

    void onProgress(Request request, long currentSize, long totalSize);
}
