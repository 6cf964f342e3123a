// Stand-in for the Ali object storage client's result callback of an asynchronous request.
package aliosscallback;

import alioss.AliClientException;
import alioss.AliServiceException;

public interface AliCompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, AliClientException clientException, AliServiceException serviceException);
}
