// Stand-in for the media library's TransferListener (upstream.TransferListener); no member of it
// is called here.
package upstream;

public interface TransferListener {
}
