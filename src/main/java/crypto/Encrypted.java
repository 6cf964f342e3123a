/*
 * Declares no members; it only carries the @NonNullApi annotation.
 */
package crypto;

import com.google.android.exoplayer2.util.NonNullApi;

@NonNullApi
public interface Encrypted {
}
